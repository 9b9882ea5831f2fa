/*
 * Groups NewFriendItem entries into two lists, latestList and agoList. Each list is set and read
 * by reference, with no copy, merge or null check, so either may be null.
 */
package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

import java.util.ArrayList;

public class NewFriend extends TBaseObject {

    private ArrayList<NewFriendItem> latestList;
    private ArrayList<NewFriendItem> agoList;

    public ArrayList<NewFriendItem> getLatestList() {
        return latestList;
    }

    public void setLatestList(ArrayList<NewFriendItem> latestList) {
        this.latestList = latestList;
    }

    public ArrayList<NewFriendItem> getAgoList() {
        return agoList;
    }

    public void setAgoList(ArrayList<NewFriendItem> agoList) {
        this.agoList = agoList;
    }
}
