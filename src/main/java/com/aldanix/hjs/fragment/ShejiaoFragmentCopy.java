package com.aldanix.hjs.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.IndexMessageSearchActivity;
import com.aldanix.hjs.activity.LoginActivity;
import com.aldanix.hjs.activity.NoticeItemListActivity;
import com.aldanix.hjs.activity.SelectFriendsActivity;
import com.aldanix.hjs.activity.TxlActivity;
import com.aldanix.hjs.activity.WebviewActivity;
import com.aldanix.hjs.adapter.ConversationListAdapterEx;
import com.aldanix.hjs.model.SocialIndex;
import com.aldanix.hjs.model.SysInitInfo;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.ActionItem;
import com.aldanix.hjs.view.MorePopWindow;
import com.aldanix.hjs.view.SjTitlePopup;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public class ShejiaoFragmentCopy extends BaseFragment {
    private ImageButton button_title_right;
    private LinearLayout ll_notice1, ll_tianqi1, ll_search;
    private TextView tv_title1, tv_createtime1, tv_content1;
    private PushReceiver pushReceiver;
    private SubConversationListFragment mConversationListFragment = null;
    private ConversationListAdapterEx conversationListAdapterEx;
    private View header, looktype;
    private SocialIndex socialIndex;
    private User user;
    int createtime;
    private Conversation.ConversationType[] mConversationsTypes = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.fragment_shejiao);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        registerPushReceiver();
        initPopWindow();
        initChat();
        getList();
        checkMsg();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getList();
            checkMsg();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        getList();
        checkMsg();
    }

    private void initChat() {
        if (user != null) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_chat, initConversationList());
            transaction.commit();
            View chat = findViewById(R.id.fl_chat);
            ViewGroup content = (ViewGroup) chat.getParent();
            header = getActivity().getLayoutInflater().inflate(R.layout.sj_header, content, false);
            content.addView(header, content.indexOfChild(chat));
            ll_notice1 = (LinearLayout) header.findViewById(R.id.ll_notice);
            tv_title1 = (TextView) header.findViewById(R.id.tv_title);
            tv_createtime1 = (TextView) header.findViewById(R.id.tv_createtime);
            tv_content1 = (TextView) header.findViewById(R.id.tv_content);
            looktype = header.findViewById(R.id.looktype);
            ll_tianqi1 = (LinearLayout) header.findViewById(R.id.ll_tianqi);
            ll_notice1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThreeSharedPreferencesUtil.save(getActivity(), "newMsg", "0");
                    Intent intent = new Intent(getActivity(), NoticeItemListActivity.class);
                    startActivity(intent);
                }
            });
            ll_tianqi1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SysInitInfo sys =BaseApplication.getInstance().getSysInitInfo();
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("keytype", "9");
                    intent.putExtra("keyid", sys.getWeather_url());
                    intent.putExtra("title", "示例出行小助手");
                    startActivity(intent);

                }
            });
        }

    }





    private void getList() {
        String token = user == null ? "" : user.getToken();
        getNetWorker().socialIndex(token);
    }

    @Override
    protected void findView() {
        button_title_right = (ImageButton) findViewById(R.id.button_title_right);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
    }

    @Override
    protected void setListener() {
        button_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (user == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    MorePopWindow menuWindow = new MorePopWindow(getActivity());
                    // 显示窗口
                    menuWindow.showPopupWindow(button_title_right);
                }
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), IndexMessageSearchActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();

        switch (information) {
            default:
                break;

        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();

        switch (information) {
            default:
                break;
        }
    }


    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SOCIAL_INDEX:
                socialIndex = (SocialIndex) baseResult.getObjects().get(0);
                ll_notice1.setVisibility(View.VISIBLE);
                ll_tianqi1.setVisibility(View.VISIBLE);
                initPage();
                break;
            default:
        }
    }

    private void initPage() {
        if(socialIndex.getNotice().getCreatetime()>0){
            createtime = socialIndex.getNotice().getCreatetime();
            tv_createtime1.setText(ThreeUtil.transTimeChat(socialIndex.getNotice().getCreatetime()+""));
            tv_content1.setText(socialIndex.getNotice().getContent());
        }
        if (socialIndex.getNews().getCreatetime() > createtime) {
            createtime = socialIndex.getNews().getCreatetime();
            tv_createtime1.setText(ThreeUtil.transTimeChat(socialIndex.getNews().getCreatetime()+""));
            tv_content1.setText(socialIndex.getNews().getContent());
        }
        if (socialIndex.getFriend().getCreatetime() > createtime) {
            createtime = socialIndex.getFriend().getCreatetime();
            tv_createtime1.setText(ThreeUtil.transTimeChat(socialIndex.getFriend().getCreatetime()+""));
            tv_content1.setText(socialIndex.getFriend().getContent());
        }
        if (socialIndex.getWait_user().getCreatetime() > createtime) {
            createtime = socialIndex.getWait_user().getCreatetime();
            tv_createtime1.setText(ThreeUtil.transTimeChat(socialIndex.getWait_user().getCreatetime()+""));
            tv_content1.setText(socialIndex.getWait_user().getContent());
        }
        if (socialIndex.getClub_notice().getCreatetime() > createtime) {
            createtime = socialIndex.getClub_notice().getCreatetime();
            tv_createtime1.setText(ThreeUtil.transTimeChat(socialIndex.getClub_notice().getCreatetime()+""));
            tv_content1.setText(socialIndex.getClub_notice().getContent());
        }
        if (socialIndex.getCompany_apply().getCreatetime() > createtime) {
            createtime = socialIndex.getCompany_apply().getCreatetime();
            tv_createtime1.setText(ThreeUtil.transTimeChat(socialIndex.getCompany_apply().getCreatetime()+""));
            tv_content1.setText(socialIndex.getCompany_apply().getContent());
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            default:
                break;

        }
    }


    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int connectState) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            default:
                break;

        }

    }


    private Fragment initConversationList() {
        if (mConversationListFragment == null) {
            mConversationListFragment = new SubConversationListFragment();
            conversationListAdapterEx = new ConversationListAdapterEx(RongContext.getInstance());
            mConversationListFragment.setAdapter(conversationListAdapterEx);
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .build();
            mConversationsTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
            mConversationListFragment.setUri(uri);


        }


        return mConversationListFragment;
    }

    private SjTitlePopup titlePopup;

    private void initPopWindow() {

        if (titlePopup == null) {

            titlePopup = new SjTitlePopup(getActivity(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titlePopup.setItemOnClickListener(onitemClick);
            titlePopup.addAction(new ActionItem(getActivity(), "发起群聊", R.drawable.img_group_create));
            titlePopup.addAction(new ActionItem(getActivity(), "通讯录", R.drawable.img_sj_top));

        }
    }

    private SjTitlePopup.OnItemOnClickListener onitemClick = new SjTitlePopup.OnItemOnClickListener() {

        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                case 0:
                    Intent intent1 = new Intent(getActivity(), SelectFriendsActivity.class);
                    intent1.putExtra("keytype", "3");
                    startActivity(intent1);
                    break;
                case 1:
                    Intent intent2 = new Intent(getActivity(), TxlActivity.class);
                    startActivity(intent2);
                    break;

                default:
                    break;
            }
        }
    };

    private class PushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleEvent(intent);
        }

        private void handleEvent(Intent intent) {
            if ("com.aldanix.hjs.msg".equals(intent.getAction())) {
                checkMsg();
            }
        }
    }

    private void registerPushReceiver() {
        if (pushReceiver == null) {
            pushReceiver = new PushReceiver();
            IntentFilter filter = new IntentFilter("com.aldanix.hjs.msg");
            getActivity().registerReceiver(pushReceiver, filter);
        }
    }

    private void unregisterPushReceiver() {
        if (pushReceiver != null) {
            getActivity().unregisterReceiver(pushReceiver);
        }
    }

    private void checkMsg() {
        // the header is only built for a logged-in user
        if (looktype == null) {
            return;
        }
        if("1".equals(ThreeSharedPreferencesUtil.get(getActivity(), "newMsg"))){
            looktype.setVisibility(View.VISIBLE);
        }else{
            looktype.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        unregisterPushReceiver();
        super.onDestroy();
    }


}
