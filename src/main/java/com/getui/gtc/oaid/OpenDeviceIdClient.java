/*
 * Gets the identifier from a system service over Binder. fetch stores the context and listener in
 * fields, then binds with OpenDeviceConnection. The result arrives later in onServiceConnected,
 * which reads through IdentifierProxy and calls back through the stored listener. Because these
 * are fields of one shared instance, a second fetch before the first connects replaces the
 * listener the first would use.
 */
package com.getui.gtc.oaid;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.getui.gtc.core.util.log.Logger;

public class OpenDeviceIdClient implements ResultCallbacks {

    IdentifierProxy service;
    /**
     * A single connection object per client, so the same instance is passed to both bindService
     * and unbindService.
     */
    ServiceConnection connection = new OpenDeviceConnection(this);

    Context context;
    ResultListener callback;

    String oaid;
    boolean supported;
    String versionName;
    boolean connected;

    private OpenDeviceIdClient() {
    }

    private static OpenDeviceIdClient instance;

    public static OpenDeviceIdClient getInstance() {
        if (instance == null) {
            synchronized (OpenDeviceIdClient.class) {
                if (instance == null) {
                    instance = new OpenDeviceIdClient();
                }
            }
        }
        return instance;
    }

    /**
     * Catches anything the listener throws, so an error path never propagates out of this method.
     */
    final void reportError(Throwable e) {
        try {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        } catch (Throwable cause) {
            Logger.logError(cause.toString());
        }
    }

    /**
     * Falls back to an empty string on any failure, including a null context.
     */
    final String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo("", 0).versionName;
        } catch (Throwable e) {
            Logger.logError(e.toString());
            return "";
        }
    }

    @Override
    public final void fetch(Context context, ResultListener listener) {
        try {
            this.context = context;
            this.callback = listener;
            Logger.logInfo(new String[]{});

            Intent intent = new Intent(
                    "com.uodis.opendevice.OPENIDS_SERVICE");
            intent.setPackage("");
            // BIND_AUTO_CREATE starts the service if needed; the answer comes back asynchronously
            // on the connection.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            Logger.logError(e.toString());
            reportError(e);
        }
    }

    /**
     * Binder proxy for the open device identifier service:
     * transaction 1 returns the OAID, transaction 2 whether it is supported.
     */
    static final class IdentifierProxy {

        private IBinder binder;

        IdentifierProxy(IBinder binder) {
            this.binder = binder;
        }

        /**
         * Writes the interface token, sends transaction 1 and reads a string back; readException
         * rethrows a remote-side exception before the reply is read. Both parcels are recycled in
         * finally on every path.
         */
        public final String getOaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(
                        "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();

            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Same protocol as getOaid but with transaction 2; any non-zero int in the reply means
         * true.
         */
        public final boolean isSupported() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(
                        "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                binder.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;

            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
