/*
 * Handles the binding started by OpenDeviceIdClient.fetch. On connect it wraps the binder and
 * reads the identifier and support flag through two transactions. It records them, with the
 * version name, on the client and then notifies the client's stored listener. The service is then
 * unbound whether or not reading succeeded.
 */
package com.getui.gtc.oaid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.getui.gtc.core.util.log.Logger;

final class OpenDeviceConnection implements ServiceConnection {

    final OpenDeviceIdClient owner;

    OpenDeviceConnection(OpenDeviceIdClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            owner.service = new OpenDeviceIdClient.IdentifierProxy(binder);
            try {
                // If getOaid throws, supported, versionName and connected keep their old values,
                // and the error goes to reportError instead of onSuccess.
                owner.oaid = owner.service.getOaid();
                owner.supported = owner.service.isSupported();
                owner.versionName = owner.getVersionName();
                owner.connected = true;
                Logger.logInfo(new String[]{});

                if (owner.callback != null) {
                    owner.callback.onSuccess(owner.oaid);
                }
            } catch (Throwable e) {
                Logger.logError(e.toString());
                owner.reportError(e);
            }
            // The identifier is read once, so the service is released right away.
            owner.context.unbindService(owner.connection);
            Logger.logInfo(new String[]{});
        } catch (Throwable e) {
            Logger.logError(e.toString());
            owner.reportError(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Logger.logInfo(new String[]{});
    }
}
