package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class FriendTag extends TBaseObject {

    private String id;
    private String name;
    private String members;
    private String member_names;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getMember_names() {
        return member_names;
    }

    public void setMember_names(String member_names) {
        this.member_names = member_names;
    }
}
