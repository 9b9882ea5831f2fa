package com.getui.gtc.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback receiving the gicid GTC obtained (transaction 1) or why it failed (transaction 2).
 */
public interface GtcIdCallback extends IInterface {
    String DESCRIPTOR = "com.getui.gtc.api.GtcIdCallback";

    void onSuccess(String gicid);

    void onFailure(String message);

    abstract class Stub extends Binder implements GtcIdCallback {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1 || code == 2) {
                data.enforceInterface(DESCRIPTOR);
                String value = data.readString();
                if (code == 1) {
                    onSuccess(value);
                } else {
                    onFailure(value);
                }
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
