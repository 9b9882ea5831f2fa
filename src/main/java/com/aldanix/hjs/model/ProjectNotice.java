package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class ProjectNotice extends TBaseObject {

    private String title;
    private String desc;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
