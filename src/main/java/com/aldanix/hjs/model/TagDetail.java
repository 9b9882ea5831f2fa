package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class TagDetail extends TBaseObject {

    private String name;
    private String desc;
    private String care_num;
    private String care_flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCare_num() {
        return care_num;
    }

    public void setCare_num(String care_num) {
        this.care_num = care_num;
    }

    public String getCare_flag() {
        return care_flag;
    }

    public void setCare_flag(String care_flag) {
        this.care_flag = care_flag;
    }
}
