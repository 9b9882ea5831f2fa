package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class FileItem extends TBaseObject {

    private String name;
    private String tip;
    private String filetype;
    private String fileurl_web;
    private String first_flag;
    private String createtime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFileurl_web() {
        return fileurl_web;
    }

    public void setFileurl_web(String fileurl_web) {
        this.fileurl_web = fileurl_web;
    }

    public String getFirst_flag() {
        return first_flag;
    }

    public void setFirst_flag(String first_flag) {
        this.first_flag = first_flag;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
