// Stand-in for the China Mobile (CMCC) login SDK's obfuscated key helper (com.cmic.sso.sdk.utils.h): gives
// the name under which a value is kept in the SDK's "ssoconfigs" preferences (here the plain name).
package com.cmic.sso.sdk.utils;

public class h {
    public static String a(String key) {
        return key;
    }
}
