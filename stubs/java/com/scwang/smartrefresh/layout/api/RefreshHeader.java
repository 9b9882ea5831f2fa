// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api): the view shown
// above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Refreshing has ended; returns a delay in ms (unused here). */
    int onFinish(RefreshLayout layout, boolean success);
}
