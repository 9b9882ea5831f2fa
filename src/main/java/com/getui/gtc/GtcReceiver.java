/*
 * Receives broadcasts for the service it was built with. When the extras carry action 10002, it
 * stores their "clientid" string as cid on the shared GtcConfig instance.
 */
package com.getui.gtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.getui.gtc.config.GtcConfig;
import com.getui.gtc.core.util.log.Logger;

final class GtcReceiver extends BroadcastReceiver {
    final GtcService service;

    GtcReceiver(GtcService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any exception during handling is logged as a warning and swallowed, so onReceive never
        // throws.
        try {
            Bundle bundle = intent.getExtras();

            // Intents without extras are ignored. A missing "action" key reads as 0 and matches
            // nothing.
            if (null != bundle) {
                int action = bundle.getInt("action");

                if (action == 10002) {
                    GtcConfig.Holder.getInstance().cid = bundle.getString("clientid");
                    Logger.logInfo();
                }
            }
        } catch (Exception e) {
            Logger.logWarn(e.toString());
        }
    }
}
