/*
 * Sets up the screen for a recent-contacts list: it inflates the layout, records the current user,
 * and finds the RecyclerView. It sends no requests, so every network callback is empty, and
 * nothing yet fills rv_contacts or reads user.
 */
package com.aldanix.hjs.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class ForwordRecentListFragment extends BaseFragment{
    private RecyclerView rv_contacts;
    private User user;

    /**
     * As in the other fragments here, the layout and user are set before super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_forword_recent_list);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        rv_contacts = (RecyclerView) findViewById(R.id.rv_contacts);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask threeNetTask) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask threeNetTask) {

    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask threeNetTask, ThreeBaseResult threeBaseResult) {

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask threeNetTask, ThreeBaseResult threeBaseResult) {

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask threeNetTask, int i) {

    }

    @Override
    protected void setListener() {

    }
}
