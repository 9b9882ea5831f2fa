/*
 * Binding callback that keeps the GtcService it was created for but takes no action when the
 * binding connects or disconnects.
 */
package com.getui.gtc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class GtcServiceConnection implements ServiceConnection {
    final GtcService service;

    GtcServiceConnection(GtcService service) {
        this.service = service;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // do nothing
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // do nothing
    }

}
