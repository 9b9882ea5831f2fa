package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

import java.util.ArrayList;

public class SecondAdmin extends TBaseObject {

    private ArrayList<CompanyUser> admins;
    private ArrayList<CompanyUser> users;

    public ArrayList<CompanyUser> getAdmins() {
        return admins;
    }

    public void setAdmins(ArrayList<CompanyUser> admins) {
        this.admins = admins;
    }

    public ArrayList<CompanyUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<CompanyUser> users) {
        this.users = users;
    }
}
