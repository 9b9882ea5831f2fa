/*
 * Fetches the identifier through the MDID SDK, which answers asynchronously through an
 * MdidListener that writes the result into this fetcher's oaid field. Problems before that point
 * are reported straight to the listener: an unset SDK context, a non-zero init code, or any
 * throwable.
 */
package com.getui.gtc.oaid;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;

final class MdidFetcher implements ResultCallbacks {

    String oaid;

    private MdidFetcher() {
    }

    @Override
    public final void fetch(Context context, ResultCallbacks.ResultListener listener) {
        try {
            // A null JLibrary.context is treated as the SDK not being ready, so InitSdk is never
            // called in that case.
            if (JLibrary.context == null) {
                if (listener != null) {
                    listener.onFailure("");
                }
                return;
            }
            // A non-zero return code means the SDK could not be initialised.
            int ret = MdidSdkHelper.InitSdk(context, true, new MdidListener(this, listener));
            if (ret != 0) {
                if (listener != null) {
                    listener.onFailure(String.valueOf(ret));
                }
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
        }
    }

    static final class MdidFetcherHolder {
        static final MdidFetcher instance = new MdidFetcher();
    }
}
