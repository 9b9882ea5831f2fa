/*
 * Shows a news home screen as a horizontally paged set of category feeds under a scrollable tab
 * strip. On creation it requests the category list, and it re-requests it when a RefreshEvent with
 * keytype "1" arrives. A successful NEWS_TYPE response puts a fixed first category before the
 * server's categories and calls initPage, which builds one ZxFragment per usable category, a tab
 * strip and an overlay drawable, and binds them to the ViewPager. The fields types, fragments,
 * titles and current are shared between the response handler, initPage, the click listeners and
 * the adapter.
 */
package com.aldanix.hjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.NewLoginActivity;
import com.aldanix.hjs.activity.NewSearchActivity;
import com.aldanix.hjs.activity.WddzActivity;
import com.aldanix.hjs.event.RefreshEvent;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.xtablayout.XTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexV2Fragment extends BaseFragment {
    /**
     * Category list in page order; the response handler rebuilds it, and the search click and
     * initPage read it.
     */
    private ArrayList<Type> types = new ArrayList<>();
    public ArrayList<BaseFragment> fragments;
    private ContentAdapter contentAdapter;

    private LinearLayout ll_search;
    ViewPager viewPager;
    XTabLayout tabLayout;
    String[] titles;
    FrameLayout fl_tab;
    private ImageView iv_sx;
    /**
     * Index of the page to show when initPage rebuilds the pager, so a reload can return to the
     * same position.
     */
    private int current;
    /**
     * Captured once in onCreate; the event handler and the filter click read this same value and
     * do not read the current user again.
     */
    private User user;
    private View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_index_v2);
        // The user is read before super.onCreate, so it is already set when the rest of onCreate
        // reads it.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        view = findViewById(R.id.view);//设置状态栏高度一致
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Sizing the placeholder view to the status bar height lets ImmersionBar draw behind it
        // without covering the content below.
        params.height = ImmersionBar.getStatusBarHeight(getActivity());
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(view).init();

        // Registered here and unregistered in onDestroy, so login events are only received while
        // the fragment exists.
        EventBus.getDefault().register(this);

        // With no user, the request is sent with an empty token.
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
        // Only keytype "1" reloads categories; the token still comes from the user field captured
        // in onCreate.
        if ("1".equals(event.getKeytype())){//登录
            String token = user == null ? "" : user.getToken();
            getNetWorker().newsType(token);
        }
    }

    @Override
    protected void findView() {
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_sx = (ImageView) findViewById(R.id.iv_sx);
        fl_tab = (FrameLayout) findViewById(R.id.fl_tab);
    }

    private void initPage() {
        // titles is sized to all types, while fragments only gets entries for types with both an
        // id and a name, so a skipped type adds no page.
        titles = new String[types.size()];
        fragments = new ArrayList<>();
        for (int i = 0; i < types.size(); i++){
            Type type = types.get(i);
            if (isNull(type.getId()) || isNull(type.getName())){
                continue;
            }
            fragments.add(ZxFragment.newInstance(type.getId()));
            titles[i] = type.getName();
        }

        // A fresh tab strip is created on every reload, and fl_tab.removeAllViews below drops the
        // previous one.
        tabLayout = new XTabLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BaseUtil.dip2px(getActivity(), 38));
        tabLayout.setLayoutParams(params);
        tabLayout.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.t_a));
        // 0: scrollable tab mode
        tabLayout.setTabMode(0);
        tabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.t_tab_n),
                getActivity().getResources().getColor(R.color.t_a));
        tabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        // Child order matters: the tab strip is added first and the decorative overlay second, so
        // the overlay draws on top of the tabs.
        fl_tab.removeAllViews();
        fl_tab.addView(tabLayout);
        // These params stay attached to the overlay view, so the page listener below can change
        // rightMargin on this object and relayout fl_tab to apply it.
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View view = new View(getActivity());
        view.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_index_top));
        view.setLayoutParams(ivParams);

        fl_tab.addView(view);

        contentAdapter = new ContentAdapter(getChildFragmentManager());
        viewPager.setAdapter(contentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Restores the page that was selected before the reload; with current at 0 the first page
        // is shown.
        viewPager.setCurrentItem(current);
        // An offscreen limit equal to the category count keeps every feed page alive instead of
        // letting the pager destroy distant ones.
        viewPager.setOffscreenPageLimit(types.size());

        // Replaces any listener set earlier on the pager. When the last page is selected, the
        // overlay's right margin becomes 40dp, leaving the strip's right end uncovered; otherwise
        // the overlay spans the full width.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) { }
            @Override public void onPageSelected(int i) {
                if (i == fragments.size() - 1){
                    ivParams.rightMargin = BaseUtil.dip2px(getActivity(), 40);
                }else{
                    ivParams.rightMargin = 0;
                }
                fl_tab.invalidate();
                fl_tab.forceLayout();
                fl_tab.requestLayout();
            }
            @Override public void onPageScrollStateChanged(int i) { }
        });
        // Posted so it runs after the tab strip has been attached and laid out, when tab views and
        // their text widths exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field field;
                    // Assumes the strip's first child is the LinearLayout holding the tab views;
                    // any exception in the loop leaves the tabs unchanged.
                    LinearLayout childView = (LinearLayout) tabLayout.getChildAt(0);
                    int tabPaddingL = BaseUtil.dip2px(tabLayout.getContext(), 0);
                    for (int i = 0; i < childView.getChildCount(); i++) {
                        View view = childView.getChildAt(i);
                        // Reads each tab view's private mTextView field by reflection to get the
                        // label's width.
                        field = view.getClass().getDeclaredField("mTextView");
                        field.setAccessible(true);
                        TextView mTV = (TextView) field.get(view);
                        view.setPadding(0, 0, 0, 0);
                        //内容宽度
                        int width = mTV.getWidth();
                        if (0 == width) {
                            // measure(0, 0) passes UNSPECIFIED specs, so the label reports its
                            // natural width before it has been laid out.
                            mTV.measure(0, 0);
                            width = mTV.getMeasuredWidth();
                        }
                        //设置tab左右间距 注意：这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        params.width = width;
                        // tabPaddingL is 0dp, so each tab's margins are zero and its width equals
                        // its label's width.
                        params.leftMargin = tabPaddingL;
                        params.rightMargin = tabPaddingL;
                        view.setLayoutParams(params);
                        view.invalidate();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void setListener() {
        iv_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user captured, the filter icon opens login instead of WddzActivity.
                if (user == null){
                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                    IndexV2Fragment.this.startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), WddzActivity.class);
                    IndexV2Fragment.this.startActivity(intent);
                }
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewSearchActivity.class);
                intent.putExtra("keytype", "1");
                // When categories are loaded, the id of the category under the current page is
                // passed to search; with none loaded, no type_id is sent.
                if (!types.isEmpty()) {
                    intent.putExtra("type_id", types.get(viewPager.getCurrentItem()).getId());
                }
                IndexV2Fragment.this.startActivity(intent);
            }
        });

        // Keeps current in step with the visible page so initPage can restore it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) { }
            @Override public void onPageSelected(int i) { current = i; }
            @Override public void onPageScrollStateChanged(int i) { }
        });
    }

    /**
     * Serves pages and titles from the fragments and titles fields that initPage fills.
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
            // POSITION_NONE makes the pager treat every existing page as changed, so it recreates
            // them from the current fragments list when the data set changes.
            return POSITION_NONE;
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information){
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information){
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information){
            case NEWS_TYPE:
                // Clearing first means repeated responses, such as after a login event, replace
                // the list rather than append to it.
                types.clear();
                // A fixed category with id "0" is always placed first, before the server's
                // categories.
                types.add(new Type("0", "首页"));
                types.addAll(result.getObjects());
                initPage();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information){
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int state) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information){
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
