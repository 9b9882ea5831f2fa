package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class DistrictBean extends TBaseObject {

    private String id;
    private String name;
    private String level;
    private boolean checked;

    public DistrictBean(String id, String name, String level, boolean checked) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
