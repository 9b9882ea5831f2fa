package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class Comment extends TBaseObject {

    private String id;
    private String user_id;
    private String nickname;
    private String remark;
    private String avatar;
    private String content;
    private String createtime;
    private String goodnum;
    private String good_flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getGood_flag() {
        return good_flag;
    }

    public void setGood_flag(String good_flag) {
        this.good_flag = good_flag;
    }
}
