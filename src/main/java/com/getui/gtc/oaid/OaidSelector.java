/*
 * Picks one ROM-specific identifier source from the manufacturer name and the detected ROM family.
 * The sources are a reflective provider lookup, the bound identifier service, or a content
 * provider query. The first matching branch wins and sets romType; if none match, the listener
 * gets onFailure.
 */
package com.getui.gtc.oaid;

import android.content.Context;

public final class OaidSelector implements ResultCallbacks {

    private String romType;

    private OaidSelector() {
    }

    @Override
    public final void fetch(Context context, ResultListener listener) {
        try {
            // The checks run in this order, so a device matching several conditions uses the
            // earliest branch.
            if (RomUtils.isManufacturer("") || RomUtils.isRom("")) {
                romType = "";
                new ReflectOaidFetcher(this).fetch(context, listener);

            } else if (RomUtils.isManufacturer("") || RomUtils.isRom("EMUI")) {
                romType = "";
                OpenDeviceIdClient.getInstance().fetch(context, listener);

            } else if (RomUtils.isManufacturer("vivo") || RomUtils.isRom("VIVO")) {
                romType = "vivo";
                new VivoOaidFetcher(this).fetch(context, listener);

            } else {
                if (listener != null) {
                    listener.onFailure("");
                }
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
        }
    }

    static final class SelectorHolder {
        static final OaidSelector instance = new OaidSelector();
    }

}
