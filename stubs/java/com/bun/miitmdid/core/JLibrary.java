// Stand-in for the MSA device-identifier SDK's JLibrary (com.bun.miitmdid.core): the context the SDK was
// loaded with; never loaded here, so it stays null.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static Context context;
}
