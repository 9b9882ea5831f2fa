package com.getui.gtc.dyc.http;

public interface Callback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, Exception e);
}
