/*
 * Receives the MDID SDK's asynchronous answer and copies the OAID from the supplier into the
 * owning fetcher before notifying the caller's listener. Any throwable, including one raised by
 * the listener itself, ends up as an onFailure call.
 */
package com.getui.gtc.oaid;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

final class MdidListener implements IIdentifierListener {

    final MdidFetcher owner;
    final ResultCallbacks.ResultListener callback;

    MdidListener(MdidFetcher fetcher, ResultCallbacks.ResultListener listener) {
        owner = fetcher;
        callback = listener;
    }

    @Override
    public final void OnSupport(boolean support, IdSupplier supplier) {

        try {
            // The support flag is not consulted; only a null supplier counts as a failure here.
            if (supplier == null) {
                if (callback != null) {
                    callback.onFailure("idSupplier is null");
                }
                return;
            }
            owner.oaid = supplier.getOAID();

            if (callback != null) {
                callback.onSuccess(owner.oaid);
            }

            supplier.shutDown();

        } catch (Throwable e) {

            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

}
