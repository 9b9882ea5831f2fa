// Stand-in for RongCloud IMKit (io.rong.imkit.fragment), which can't be had here: a kit fragment told what to show by a
// rong:// uri; while resumed it follows the in-memory store (refresh() on each change).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imlib.RongIMClient;

public abstract class UriFragment extends Fragment {
    private Uri uri;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeChangeListener(refresher);
        super.onPause();
    }

    /** Stand-in only: shows what the store now holds. */
    protected void refresh() {
    }
}
