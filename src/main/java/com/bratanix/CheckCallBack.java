package com.bratanix;

public interface CheckCallBack {
    void onCheck(boolean passed, GYResponse response);
}
