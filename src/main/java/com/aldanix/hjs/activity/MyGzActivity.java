/*
 * Shows two fragments, a QyFragment and a BqFragment, as swipeable pages under a
 * PagerSlidingTabStrip, with a title-bar button that closes the screen. findView builds the
 * fragment list and hands it to the inner ContentAdapter through the shared fragments field. It
 * then links the tab strip to the pager, and setListener wires the back button. None of the
 * methods start a network request, and the four response callbacks only switch on the task's
 * BaseHttpInformation with no cases.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseFragmentActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.fragment.BqFragment;
import com.aldanix.hjs.fragment.QyFragment;
import com.aldanix.hjs.view.PagerSlidingTabStrip;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/**
 * 我的关注
 */
public class MyGzActivity extends BaseFragmentActivity {


    private ImageButton button_title_left;

    PagerSlidingTabStrip tabs;
    ViewPager viewPager;

    //Fragment 供选择
    public ArrayList<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so any view lookup the base class makes
        // during its own onCreate already finds these views.
        setContentView(R.layout.activity_mine_gz);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {

        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {

        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int erro) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void findView() {

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        button_title_left = (ImageButton) findViewById(R.id.button_title_left);

        // Page order follows insertion order: position 0 is the QyFragment and position 1 the
        // BqFragment, and position i is titled titles[i].
        fragments = new ArrayList<>();
        fragments.add(QyFragment.newInstance("1"));
        fragments.add(BqFragment.newInstance("2"));

        // The adapter is set before tabs.setViewPager, so the strip is linked to a pager that
        // already has its pages.
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));

        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_a));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_a));
        // Normal and selected text get the same size, so switching tabs changes only the color.
        tabs.setTextSize(BaseUtil.sp2px(mContext, 16));
        tabs.setTextSelectSize(BaseUtil.sp2px(mContext, 16));
        tabs.setIndicatorinFollowerTv(true);
        tabs.setMsgToastPager(false);

        viewPager.setCurrentItem(0);
    }

    @Override
    protected void setListener() {

        button_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });
    }

    @Override
    protected void getExras() {

    }

    /**
     * Serves the prebuilt instances from the activity's fragments list instead of creating a
     * fragment per position.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        /**
         * getPageTitle indexes this by position, so it needs at least as many entries as fragments
         * has; both hold two.
         */
        String[] titles = new String[]{"企业", "标签"};

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance each time a position is asked for.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }


}
