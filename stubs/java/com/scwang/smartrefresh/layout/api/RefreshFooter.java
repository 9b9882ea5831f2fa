// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api): the view shown
// below the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Loading has ended; returns a delay in ms (unused here). */
    int onFinish(RefreshLayout layout, boolean success);
}
