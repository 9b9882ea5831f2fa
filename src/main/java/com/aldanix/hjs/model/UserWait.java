package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

import java.util.ArrayList;

public class UserWait extends TBaseObject {

    private ArrayList<WaitItem> latestList;
    private ArrayList<WaitItem> agoList;

    public ArrayList<WaitItem> getLatestList() {
        return latestList;
    }

    public void setLatestList(ArrayList<WaitItem> latestList) {
        this.latestList = latestList;
    }

    public ArrayList<WaitItem> getAgoList() {
        return agoList;
    }

    public void setAgoList(ArrayList<WaitItem> agoList) {
        this.agoList = agoList;
    }
}
