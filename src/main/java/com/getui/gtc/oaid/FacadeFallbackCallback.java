/*
 * Wraps the caller's listener while the MDID SDK is tried first. A success stores the identifier
 * on the facade and forwards it. A failure is not passed on: it restarts the lookup through the
 * ROM-based selector with the same context and listener.
 */
package com.getui.gtc.oaid;

import android.content.Context;

import com.getui.gtc.core.util.log.Logger;

final class FacadeFallbackCallback implements ResultCallbacks.ResultListener {

    final OaidFacade owner;
    final ResultCallbacks.ResultListener callback;
    final Context context;

    FacadeFallbackCallback(OaidFacade owner, ResultCallbacks.ResultListener callback, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onSuccess(String oaid) {
        owner.oaid = oaid;
        OaidFacade.FacadeHolder.getInstance();

        if (callback != null) {
            callback.onSuccess(oaid);
        }

        Logger.logInfo(new String[]{});
    }

    @Override
    public final void onFailure(String message) {
        Logger.logInfo(new String[]{});

        owner.fetchFromSelector(context, callback);
    }
}
