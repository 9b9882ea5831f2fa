package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class LiveCreate extends TBaseObject {

    private String id;
    private String chatroom_id;
    private String publish_rtmp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public String getPublish_rtmp() {
        return publish_rtmp;
    }

    public void setPublish_rtmp(String publish_rtmp) {
        this.publish_rtmp = publish_rtmp;
    }
}
