// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbase), which can't be had here: WeChat's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
