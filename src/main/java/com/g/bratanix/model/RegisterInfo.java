package com.g.bratanix.model;

/**
 * A session handed out by the server at registration.
 */
public final class RegisterInfo {
    public String sid;
    public long expire;
    public String etype;
    public String key;
}
