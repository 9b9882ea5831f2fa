package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class HotWord extends TBaseObject {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
