package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class Question extends TBaseObject {

    private String title;
    private String subtitle;
    private String content_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
