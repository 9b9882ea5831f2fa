package com.getui.gtc.http;

public interface Callback {
    void onResponse(Response response);

    void onFailure(Exception e);
}
