// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi), which can't be had here. WeChat Pay is a billing
// service that can't be reached from here: sendReq answers false (unpaid) and nothing is ever paid, unless a test
// itself calls setPaidForTestOnly(true).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static boolean paidForTest;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return paidForTest;
            }
        };
    }

    /** For tests only: makes sendReq answer true (paid). */
    public static void setPaidForTestOnly(boolean paid) {
        paidForTest = paid;
    }
}
