package com.aldanix.hjs.chatroom.model;

import java.io.Serializable;

/**
 * 一场直播：直播id、聊天室id、标题、推流地址、主播id
 */
public class ChatroomInfo implements Serializable {
    private final String id;
    private final String chatroomId;
    private final String title;
    private final String publishUrl;
    private final String anchorId;

    public ChatroomInfo(String id, String chatroomId, String title, String publishUrl, String anchorId) {
        this.id = id;
        this.chatroomId = chatroomId;
        this.title = title;
        this.publishUrl = publishUrl;
        this.anchorId = anchorId;
    }

    public String getId() {
        return id;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public String getAnchorId() {
        return anchorId;
    }
}
