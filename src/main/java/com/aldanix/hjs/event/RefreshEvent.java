package com.aldanix.hjs.event;

/**
 * 刷新事件（EventBus）：keytype 1 频道，2 项目，3 评论删除，4 评论新增；keyid 对象id
 */
public class RefreshEvent {
    private final String keytype;
    private final String keyid;

    public RefreshEvent(String keytype, String keyid) {
        this.keytype = keytype;
        this.keyid = keyid;
    }

    public String getKeytype() {
        return keytype;
    }

    public String getKeyid() {
        return keyid;
    }
}
