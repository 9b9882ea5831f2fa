// Stand-in for the MSA device-identifier SDK's MdidSdkHelper (com.bun.miitmdid.core), which can't be had
// here. It answers as a device without the MSA identifier service: InitSdk returns 1008612 (device not
// supported) and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return 1008612;
    }
}
