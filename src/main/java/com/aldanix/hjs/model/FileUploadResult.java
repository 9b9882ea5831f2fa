package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class FileUploadResult extends TBaseObject {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
