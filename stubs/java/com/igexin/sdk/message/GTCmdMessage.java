// Stand-in for Getui push (com.igexin.sdk.message), which can't be had here: a command result (none arrive here).
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
