// Stand-in for Getui push (com.igexin.sdk.message), which can't be had here: a notification push (none arrive here).
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String title;

    public String getTitle() {
        return title;
    }
}
