/*
 * Holds one friend_flag string, with 0 as the sample value, exposed through a plain getter and
 * setter.
 */
package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class FriendFlag extends TBaseObject {

    /**
     * friend_flag : 0
     */

    private String friend_flag;

    public String getFriend_flag() {
        return friend_flag;
    }

    public void setFriend_flag(String friend_flag) {
        this.friend_flag = friend_flag;
    }
}
