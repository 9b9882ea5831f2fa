/*
 * Hosts a tabbed news pager: it requests the list of news types and builds one ZxFragment page and
 * tab title per type. A local "首页" type with id "0" is always put before the server's types. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy. In between, a
 * RefreshEvent with keytype "1" requests the types again and rebuilds every page. Search and
 * channel-select buttons open other screens, and the search passes the id of the type on the
 * current tab.
 */
package com.aldanix.hjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.ChannelSelectActivity;
import com.aldanix.hjs.activity.NewLoginActivity;
import com.aldanix.hjs.activity.SearchHistoryActivity;
import com.aldanix.hjs.event.RefreshEvent;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.PagerSlidingTabStrip;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexFragment extends BaseFragment {
    /**
     * Tab titles, indexed the same way as types.
     */
    String[] titles; // 标题数组
    PagerSlidingTabStrip tabs; // 滑动标题栏
    ViewPager viewPager;
    private ContentAdapter contentAdapter;
    private ImageView iv_sx;
    private LinearLayout ll_search;
    /**
     * One ZxFragment per type that has both an id and a name, in types order.
     */
    public ArrayList<BaseFragment> fragments;
    /**
     * The first entry is always the local home type with id "0", followed by the types returned by
     * the server.
     */
    private ArrayList<Type> types = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_index);
        // The user is cached once. The token and login checks below depend on it.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive only while this fragment
        // exists.
        EventBus.getDefault().register(this);
        String token = user == null ? "" : user.getToken();
        getNetWorker().newsType(token);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only keytype "1" reloads the tabs. Other refresh events are ignored.
        if ("1".equals(event.getKeytype())){
            String token = user == null ? "" : user.getToken();
            getNetWorker().newsType(token);
        }
    }

    @Override
    protected void findView() {
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_sx = (ImageView) findViewById(R.id.iv_sx);
    }

    private void initPage() {
        // Pages and titles are rebuilt from scratch on every types reply, and a new adapter
        // replaces the old one.
        titles = new String[types.size()];
        fragments = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            Type type = types.get(i);
            if (!isNull(type.getId()) && !isNull(type.getName())) {
                fragments.add(ZxFragment.newInstance(type.getId()));
                titles[i] = type.getName();
            }
        }

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        contentAdapter = new ContentAdapter(getChildFragmentManager());
        viewPager.setAdapter(contentAdapter);
        // The strip is bound after the adapter is set, so it reads the titles from that adapter.
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_a)); // 滑块颜色
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_a));
        // 16 sp is converted to pixels and used for both normal and selected tab text.
        tabs.setTextSize(BaseUtil.sp2px(getActivity(), 16));
        tabs.setTextSelectSize(BaseUtil.sp2px(getActivity(), 16));
        tabs.setIndicatorinFollowerTv(true);
        tabs.setMsgToastPager(false);
        //当前页默认为第一页（索引从0开始）
        viewPager.setCurrentItem(0);
        //预加载全部页面
        viewPager.setOffscreenPageLimit(types.size());
    }

    @Override
    protected void setListener() {
        iv_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) {
                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ChannelSelectActivity.class);
                    startActivity(intent);
                    // Opens channel selection with the anim_no transition for both enter and exit.
                    getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                }
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
                intent.putExtra("keytype", "1");
                // Before the first reply, types is empty and no type_id is sent. Afterwards, tab 0
                // sends the home type's id "0".
                if (!types.isEmpty()) {
                    intent.putExtra("type_id", types.get(viewPager.getCurrentItem()).getId());
                }
                startActivity(intent);
            }
        });
    }

    private User user;

    @Override
    protected void callBeforeDataBack(ThreeNetTask netPort) {

        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netPort) {

        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netPort, ThreeBaseResult result) {

        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {
            case NEWS_TYPE:
                // Clear, then the home type, then the server's types. This keeps the home tab
                // first after every reload.
                types.clear();
                types.add(new Type("0", "首页"));
                types.addAll(result.getObjects());
                initPage();
                break;
        }

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netPort, ThreeBaseResult result) {

        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netPort, int errorCode) {

        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {
        }
    }

    /**
     * Reads the outer titles and fragments fields at call time, so initPage fills both before
     * calling setAdapter.
     */
    private class ContentAdapter extends FragmentStatePagerAdapter {
        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            //置标志位为POSITION_NONE，每次都刷新内容
            return POSITION_NONE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the base class. No request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }

}
