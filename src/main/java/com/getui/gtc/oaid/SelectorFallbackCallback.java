/*
 * Final stage of the facade's chain, wrapping the caller's listener around the selector's result.
 * A success is stored on the facade before being forwarded. A failure becomes a direct onFailure
 * on the caller's listener, with no further fallback.
 */
package com.getui.gtc.oaid;

import com.getui.gtc.core.util.log.Logger;

final class SelectorFallbackCallback implements ResultCallbacks.ResultListener {

    final OaidFacade owner;

    final ResultCallbacks.ResultListener callback;

    SelectorFallbackCallback(OaidFacade facade, ResultCallbacks.ResultListener listener) {
        owner = facade;
        callback = listener;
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
        OaidFacade.FacadeHolder.getInstance();

        OaidFacade.reportFailure(message, callback);
    }
}
