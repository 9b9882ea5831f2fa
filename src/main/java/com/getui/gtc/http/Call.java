package com.getui.gtc.http;

import java.io.IOException;

public interface Call {
    Request request();

    void enqueue(Callback responseCallback);

    Response execute() throws IOException;
}
