package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class CommonBanner extends TBaseObject {

    private String name;
    private String image;
    private String flag;
    private String flag_value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag_value() {
        return flag_value;
    }

    public void setFlag_value(String flag_value) {
        this.flag_value = flag_value;
    }
}
