// Stand-in for the China Mobile (CMCC) login SDK's obfuscated log switch (com.cmic.sso.sdk.utils.f).
package com.cmic.sso.sdk.utils;

public class f {
    public static boolean a;
}
