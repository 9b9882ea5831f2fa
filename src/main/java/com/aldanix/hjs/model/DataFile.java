package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class DataFile extends TBaseObject {

    private String name;
    private String realname;
    private String filetype;
    private String fileurl_web;
    private String createtime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
