package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.SocialIndex;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息通知分类
 */
public class NoticeItemListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private LinearLayout ll_notice, ll_friend, ll_wait_user, ll_company_apply, ll_club_notice;
    private TextView tv_notice_content, tv_friend_content, tv_wait_user_content, tv_company_apply_content, tv_club_notice_content;
    private TextView tv_notice_time, tv_friend_time, tv_wait_user_time, tv_company_apply_time, tv_club_notice_time;

    private User user;
    private SocialIndex socialIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice_item_list);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNetWorker().socialIndex(user == null ? "" : user.getToken());
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_INDEX:
                socialIndex = (SocialIndex) result.getObjects().get(0);
                initPage();
                break;
            default:
                break;
        }
    }

    private void initPage() {
        setItem(socialIndex.getNotice(), tv_notice_content, tv_notice_time, "暂无系统消息");
        setItem(socialIndex.getFriend(), tv_friend_content, tv_friend_time, "暂无好友申请");
        setItem(socialIndex.getWait_user(), tv_wait_user_content, tv_wait_user_time, "暂无待审核员工");
        setItem(socialIndex.getCompany_apply(), tv_company_apply_content, tv_company_apply_time, "暂无企业邀请");
        setItem(socialIndex.getClub_notice(), tv_club_notice_content, tv_club_notice_time, "暂无俱乐部公告");
    }

    private void setItem(SocialIndex.IndexItem item, TextView tv_content, TextView tv_time, String empty) {
        if (item == null || item.getCreatetime() <= 0) {
            tv_content.setText(empty);
            tv_time.setText("");
        } else {
            tv_content.setText(item.getContent());
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(item.getCreatetime() * 1000L));
            tv_time.setText(ThreeUtil.transTimeChat(time));
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_INDEX:
                showTextDialog(result.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_INDEX:
                showTextDialog("获取数据失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
        ll_friend = (LinearLayout) findViewById(R.id.ll_friend);
        ll_wait_user = (LinearLayout) findViewById(R.id.ll_wait_user);
        ll_company_apply = (LinearLayout) findViewById(R.id.ll_company_apply);
        ll_club_notice = (LinearLayout) findViewById(R.id.ll_club_notice);
        tv_notice_content = (TextView) findViewById(R.id.tv_notice_content);
        tv_friend_content = (TextView) findViewById(R.id.tv_friend_content);
        tv_wait_user_content = (TextView) findViewById(R.id.tv_wait_user_content);
        tv_company_apply_content = (TextView) findViewById(R.id.tv_company_apply_content);
        tv_club_notice_content = (TextView) findViewById(R.id.tv_club_notice_content);
        tv_notice_time = (TextView) findViewById(R.id.tv_notice_time);
        tv_friend_time = (TextView) findViewById(R.id.tv_friend_time);
        tv_wait_user_time = (TextView) findViewById(R.id.tv_wait_user_time);
        tv_company_apply_time = (TextView) findViewById(R.id.tv_company_apply_time);
        tv_club_notice_time = (TextView) findViewById(R.id.tv_club_notice_time);
    }

    @Override
    protected void setListener() {
        titleText.setText("消息通知");
        titleLeft.setOnClickListener(this);
        ll_notice.setOnClickListener(this);
        ll_friend.setOnClickListener(this);
        ll_wait_user.setOnClickListener(this);
        ll_company_apply.setOnClickListener(this);
        ll_club_notice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.ll_notice:
            case R.id.ll_company_apply:
                startActivity(new Intent(mContext, NoticeActivity.class));
                break;
            case R.id.ll_friend:
                startActivity(new Intent(mContext, NewFriendActivity.class));
                break;
            case R.id.ll_wait_user:
                startActivity(new Intent(mContext, CompanyUserWaitActivity.class));
                break;
            case R.id.ll_club_notice:
                Intent intent = new Intent(mContext, MyprojectActivity.class);
                intent.putExtra("keytype", "2");
                startActivity(intent);
                break;
        }
    }
}
