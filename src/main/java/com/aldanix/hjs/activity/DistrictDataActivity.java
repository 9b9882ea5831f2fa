/*
 * Tabbed pager with one DistrictDataFragment for each county of the CityBean passed in the intent.
 * It opens on the tab whose county name equals the "name" extra. The current field follows the
 * selected tab. The title-right button is hidden, but its listener builds a RichContentMessage for
 * the current county and hands it to ForwardActivity. initPage runs after super.onCreate and reads
 * cityBean, name, tabs and viewPager.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseFragmentActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.fragment.DistrictDataFragment;
import com.aldanix.hjs.view.NewPagerSlidingTabStrip;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;

/***
 * 城市下面各个区域（区县）的数据
 *
 */
public class DistrictDataActivity extends BaseFragmentActivity {


    private TextView titleText;
    private ImageButton titleLeft;
    private ImageButton titleRight;

    /**
     * Serializable intent extra; its county list decides how many tabs there are, their order and
     * their titles.
     */
    private CityBean cityBean;
    private String name;
    private String tempUrl;
    NewPagerSlidingTabStrip tabs;
    ViewPager viewPager;

    private ContentAdapter contentAdapter;

    /**
     * Parallel to titles: element i is the fragment for county i and titles[i] is its tab label.
     */
    public ArrayList<BaseFragment> fragments;
    String[] titles;
    /**
     * Index of the selected tab. It stays 0 if no county name matches, and it is updated as the
     * user changes pages.
     */
    private int current;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_district_data);
        super.onCreate(savedInstanceState);

        initPage();

    }

    private void initPage() {
        titles = new String[cityBean.getCounty().size()];
        fragments = new ArrayList<BaseFragment>();
        for (int i = 0; i < cityBean.getCounty().size(); i++) {
            DistrictBean bean = cityBean.getCounty().get(i);
            fragments.add(DistrictDataFragment.newInstance(bean.getId()));
            titles[i] = bean.getName();
            // For example, with counties [A, B, C] and name "B", current becomes 1. If several
            // counties share the name, the last match wins, and a null name throws here.
            if(name.equals(bean.getName())){
                current = i;
            }
        }
        contentAdapter = new ContentAdapter(getSupportFragmentManager());
        viewPager.setAdapter (contentAdapter);
        // Binding the strip after the pager has its adapter lets the strip take its tab titles
        // from getPageTitle.
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_a));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_a));
        tabs.setTextSize(BaseUtil.sp2px(mContext, 16));// 设置默认大小
        tabs.setTextSelectSize(BaseUtil.sp2px(mContext, 16));// 设置选中大小
        tabs.setIndicatorinFollowerTv(false);
        tabs.setMsgToastPager(false);
        tabs.setTabsScroll(true); //设置成滚动

        // Set after the strip is bound, so both the pager and the strip open on the matching
        // county.
        viewPager.setCurrentItem(current);
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {


            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void findView() {

        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        tabs = (NewPagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText(cityBean.getName());

        // The page listener is registered on the tab strip, and it keeps current in step with the
        // visible county.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleRight.setVisibility(View.INVISIBLE);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The county's name and id are used as the message title and final argument. The
                // extra "areadetail" tags the kind of content.
                RichContentMessage richContentMessage = RichContentMessage.obtain(
                        (cityBean.getCounty().get(current).getName()),
                        "",
                        "",
                        (cityBean.getCounty().get(current).getId()));

                richContentMessage.setExtra("areadetail");

                // Wrapped in a Message with an empty target id and conversation type NONE, so that
                // it can be handed on as a list to the forwarding screen.
                Message myMessage = Message.obtain("", Conversation.ConversationType.NONE, richContentMessage);
                Intent intent = new Intent(
                DistrictDataActivity.this,
                        ForwardActivity.class);

                ArrayList<Message> messageArrayList = new ArrayList<>();
                messageArrayList.add(myMessage);
                intent.putParcelableArrayListExtra("forward_message_list", messageArrayList);
                // Sent together with the message list, set to false.
                intent.putExtra("enable_toast", false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
    }

    @Override
    protected void getExras() {
        cityBean = (CityBean) mIntent.getSerializableExtra("cityBean");
        name = mIntent.getStringExtra("name");
        tempUrl = mIntent.getStringExtra("tempUrl");
    }

    /**
     * Serves the prebuilt fragments and titles by position, so tab count and order follow
     * cityBean's county list exactly.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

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
    }

}
