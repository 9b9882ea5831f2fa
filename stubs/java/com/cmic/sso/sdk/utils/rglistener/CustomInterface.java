// Stand-in for the China Mobile (CMCC) login SDK's CustomInterface (com.cmic.sso.sdk.utils.rglistener):
// click handler of a custom view on the login page.
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
