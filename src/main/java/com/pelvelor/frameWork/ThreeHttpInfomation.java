package com.pelvelor.frameWork;

/**
 * 网络请求信息
 */
public interface ThreeHttpInfomation {
    int getId();

    String getUrlPath();

    String getDescription();

    boolean isRootPath();
}
