package com.bratanix;

/**
 * What checkLogin / checkRegister ask the server about.
 */
public class CheckBuilder {
    public String pn;
    public String token;
}
