package com.aldanix.hjs.model;

import io.rong.imlib.model.Message;

import com.pelvelor.frameWork.TBaseObject;

public class ImageVideo extends TBaseObject {

    private Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
