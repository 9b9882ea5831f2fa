/*
 * Reads the identifier by instantiating a provider class reflectively and calling its
 * getOAID(Context) method. The result goes through String.valueOf, so a null return reaches
 * onSuccess as the text "null". Any failure, including a missing class, goes to onFailure.
 */
package com.getui.gtc.oaid;

import android.content.Context;

final class ReflectOaidFetcher implements ResultCallbacks {

    final OaidSelector owner;

    ReflectOaidFetcher(OaidSelector owner) {
        this.owner = owner;
    }

    @Override
    public final void fetch(Context context, ResultListener listener) {
        try {
            // The provider class is only present on some ROMs, so it is looked up reflectively.
            Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object instance = clazz.newInstance();
            Object oaid = clazz.getMethod("getOAID", Context.class).invoke(instance, context);

            if (listener != null) {
                listener.onSuccess(String.valueOf(oaid));
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
        }
    }
}
