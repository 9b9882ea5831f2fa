package com.bratanix;

public interface PicCallBack extends GyCallBack {
    void onPicReady(GYResponse response);
}
