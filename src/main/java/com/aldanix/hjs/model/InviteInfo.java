package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class InviteInfo extends TBaseObject {

    private PersonalInfo personal;
    private ContactInfo contact;
    private String createtime;

    public PersonalInfo getPersonal() {
        return personal;
    }

    public void setPersonal(PersonalInfo personal) {
        this.personal = personal;
    }

    public ContactInfo getContact() {
        return contact;
    }

    public void setContact(ContactInfo contact) {
        this.contact = contact;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
