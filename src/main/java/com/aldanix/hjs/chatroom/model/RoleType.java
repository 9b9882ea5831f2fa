package com.aldanix.hjs.chatroom.model;

/**
 * 进入直播间的身份：主播或观众
 */
public enum RoleType {
    HOST, VIEWER
}
