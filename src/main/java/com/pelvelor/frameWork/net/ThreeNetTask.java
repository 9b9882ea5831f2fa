package com.pelvelor.frameWork.net;

import com.pelvelor.frameWork.ThreeHttpInfomation;

import java.util.HashMap;

/**
 * 网络请求任务：请求信息、参数、上传文件（字段名 -> 本地路径）及结果元素类型
 */
public class ThreeNetTask {
    private ThreeHttpInfomation httpInformation;
    private HashMap<String, String> params;
    private HashMap<String, String> files;
    private Class<?> resultClass;

    public ThreeNetTask(ThreeHttpInfomation information, HashMap<String, String> params,
                        HashMap<String, String> files, Class<?> cls) {
        this.httpInformation = information;
        this.params = params;
        this.files = files;
        this.resultClass = cls;
    }

    public ThreeNetTask(ThreeHttpInfomation information, HashMap<String, String> params, Class<?> cls) {
        this(information, params, null, cls);
    }

    public ThreeHttpInfomation getHttpInformation() {
        return httpInformation;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public HashMap<String, String> getFiles() {
        return files;
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    public int getId() {
        return httpInformation.getId();
    }
}
