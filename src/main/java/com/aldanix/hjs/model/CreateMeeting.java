/*
 * Wraps one meeting_id string, shown in the sample as 10, with a plain getter and setter.
 */
package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

/**
 * 创建项目
 */
public class CreateMeeting extends TBaseObject {


    /**
     * meeting_id : 10
     */

    private String meeting_id;

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }
}
