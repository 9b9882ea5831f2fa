package com.getui.gtc.dyc.http;

public interface Call {
    Request request();

    void enqueue(Callback responseCallback);
}
