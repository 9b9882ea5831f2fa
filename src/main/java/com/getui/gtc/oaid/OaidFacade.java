/*
 * Public entry point for the identifier lookup, kept as a single instance behind FacadeHolder.
 * fetch first probes for the MDID SDK class. If the class is present, it runs MdidFetcher with a
 * FacadeFallbackCallback so that a failure falls through to fetchFromSelector; otherwise it goes
 * to the selector directly. The selector path is wrapped in SelectorFallbackCallback, which is the
 * last stage and reports failure to the caller. Each successful stage stores the value in the oaid
 * field before notifying.
 */
package com.getui.gtc.oaid;

import android.content.Context;

import com.getui.gtc.core.util.log.Logger;

public final class OaidFacade implements ResultCallbacks {

    String oaid;

    private OaidFacade() {
    }

    static void reportFailure(String message, ResultListener listener) {
        if (listener != null) {
            listener.onFailure(message);
        }
    }

    /**
     * Class.forName throws when the SDK is absent, and the catch turns that into false.
     */
    private static boolean isMdidSdkPresent() {
        try {
            return Class.forName("com.bun.miitmdid.core.MdidSdkHelper") != null;
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * Tries the MDID SDK first when it is on the classpath and falls back to the
     * ROM specific providers otherwise or when it fails.
     */
    @Override
    public final void fetch(Context context, ResultListener listener) {
        try {
            if (isMdidSdkPresent()) {
                Logger.logInfo(new String[]{});
                try {
                    MdidFetcher.MdidFetcherHolder.instance.fetch(context, new FacadeFallbackCallback(this,
                            listener, context));
                } catch (Throwable e) {
                    FacadeHolder.getInstance();
                    reportFailure(e.getMessage(), listener);
                }
            } else {
                Logger.logInfo(new String[]{});
                fetchFromSelector(context, listener);
            }
        } catch (Throwable e) {
            FacadeHolder.getInstance();
            reportFailure(e.getMessage(), listener);
        }
    }

    /**
     * Package-private so that FacadeFallbackCallback can call it after an MDID failure.
     */
    final void fetchFromSelector(Context context, ResultListener listener) {
        try {
            OaidSelector.SelectorHolder.instance.fetch(context, new SelectorFallbackCallback(this, listener));
        } catch (Throwable e) {
            FacadeHolder.getInstance();
            reportFailure(e.getMessage(), listener);
        }
    }

    public static final class FacadeHolder {

        private static final OaidFacade instance = new OaidFacade();

        public static OaidFacade getInstance() {
            return instance;
        }
    }
}
