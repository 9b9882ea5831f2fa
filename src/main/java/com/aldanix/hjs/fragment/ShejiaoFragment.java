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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.IndexMessageSearchActivity;
import com.aldanix.hjs.activity.NewLoginActivity;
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

public class ShejiaoFragment extends BaseFragment{
    private View view;
    private ImageButton button_title_right;
    private SubConversationListFragment mConversationListFragment = null;
    private Conversation.ConversationType[] mConversationsTypes = null;
    private ConversationListAdapterEx conversationListAdapterEx;
    private SjTitlePopup titlePopup;
    private User user;
    private SocialIndex socialIndex;
    private LinearLayout ll_notice;
    int createtime;
    private TextView tv_title,tv_createtime,tv_content;
    private LinearLayout ll_tianqi,ll_search;
    private PushReceiver pushReceiver;
    private View looktype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and user are set before super.onCreate. The fields read by checkMsg
        // (looktype, button_title_right) are assigned only in findView, so they must exist before
        // checkMsg runs at the end of this method.
        setContentView(R.layout.fragment_shejiao);
        // user is read only here, so a login or logout after this fragment is created is not seen
        // until it is recreated.
        user= BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        view = findViewById(R.id.view);
        // Sizes the spacer view to the status bar height so the content below starts under the
        // immersive status bar.
        view.getLayoutParams().height= ImmersionBar.getStatusBarHeight(getActivity());
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarView(view)
                .init();
        registerPushReceiver();
        initPopWindow();
        initChat();
        getList();
        checkMsg();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment is switched by hide/show, onResume does not fire, so the refresh is
        // repeated here.
        if(!hidden){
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

    private void initChat(){
        // The chat list is attached only when both flags are "1" and a user exists. Otherwise
        // fl_chat stays empty, and this is checked only once, in onCreate.
        if("1".equals(ThreeSharedPreferencesUtil.get(getActivity(),"isNotice")) && "1".equals(ThreeSharedPreferencesUtil.get(getActivity(),"grant")) && user!=null){
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_chat,initConversationList());
            transaction.commit();
        }
    }

    private void getList(){
        // A logged-out user still sends the request, with an empty token.
        String token=user==null? "":user.getToken();
        getNetWorker().socialIndex(token);
    }

    @Override
    protected void findView() {
        button_title_right=(ImageButton)findViewById(R.id.button_title_right);
        ll_notice=(LinearLayout)findViewById(R.id.ll_notice);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_createtime=(TextView)findViewById(R.id.tv_createtime);
        tv_content=(TextView)findViewById(R.id.tv_content);
        ll_tianqi=(LinearLayout)findViewById(R.id.ll_tianqi);
        ll_search=(LinearLayout)findViewById(R.id.ll_search);
        looktype=(View)findViewById(R.id.looktype);
    }

    @Override
    protected void setListener() {
        ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing "0" makes the "newMsg" check in checkMsg fail, which hides the dot on
                // the next refresh.
                ThreeSharedPreferencesUtil.save(getActivity(),"newMsg","0");
                Intent intent=new Intent(getActivity(),NoticeItemListActivity.class);
                startActivity(intent);
            }
        });
        button_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null){
                    Intent intent=new Intent(getActivity(),NewLoginActivity.class);
                    startActivity(intent);
                }else{
                    new MorePopWindow(getActivity()).showPopupWindow(button_title_right);
                    // Writing "" makes the "newMsg3" check in checkMsg fail, which restores the
                    // normal title icon.
                    ThreeSharedPreferencesUtil.save(getActivity(),"newMsg3","");
                }
            }
        });

        ll_tianqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysInitInfo sysInitInfo= BaseApplication.getInstance().getSysInitInfo();
                Intent intent=new Intent(getActivity(),WebviewActivity.class);
                intent.putExtra("keytype","9");
                intent.putExtra("keyid",sysInitInfo.getWeather_url());
                intent.putExtra("title","华建社出行小助手");
                startActivity(intent);
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),IndexMessageSearchActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info){

        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info){

        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info){
            case SOCIAL_INDEX:
                // Only the first result object is used.
                socialIndex=(SocialIndex)result.getObjects().get(0);
                if(user!=null){
                    ll_notice.setVisibility(View.VISIBLE);
                }
                ll_tianqi.setVisibility(View.VISIBLE);
                initPage();
                break;
        }

    }

    private void initPage(){
        // Shows whichever of the six entries has the largest createtime. Later entries win only
        // when strictly newer, so on a tie the earlier one stays. Example: notice 100, news 300,
        // friend 200 leaves news (300) shown. The notice uses > 0 rather than > createtime, so a
        // positive notice time resets the baseline. The field is not cleared between refreshes, so
        // without a positive notice an older entry cannot replace text shown from an earlier,
        // newer one.
        if(socialIndex.getNotice().getCreatetime()>0){
            createtime=socialIndex.getNotice().getCreatetime();
            tv_createtime.setText(ThreeUtil.transTimeChat(String.valueOf(socialIndex.getNotice().getCreatetime())));
            tv_content.setText(socialIndex.getNotice().getContent());
        }
        if(socialIndex.getNews().getCreatetime()>createtime){
            createtime=socialIndex.getNews().getCreatetime();
            tv_createtime.setText(ThreeUtil.transTimeChat(String.valueOf(socialIndex.getNews().getCreatetime())));
            tv_content.setText(socialIndex.getNews().getContent());
        }
        if(socialIndex.getFriend().getCreatetime()>createtime){
            createtime=socialIndex.getFriend().getCreatetime();
            tv_createtime.setText(ThreeUtil.transTimeChat(String.valueOf(socialIndex.getFriend().getCreatetime())));
            tv_content.setText(socialIndex.getFriend().getContent());
        }
        if(socialIndex.getWait_user().getCreatetime()>createtime){
            createtime=socialIndex.getWait_user().getCreatetime();
            tv_createtime.setText(ThreeUtil.transTimeChat(String.valueOf(socialIndex.getWait_user().getCreatetime())));
            tv_content.setText(socialIndex.getWait_user().getContent());
        }
        if(socialIndex.getClub_notice().getCreatetime()>createtime){
            createtime=socialIndex.getClub_notice().getCreatetime();
            tv_createtime.setText(ThreeUtil.transTimeChat(String.valueOf(socialIndex.getClub_notice().getCreatetime())));
            tv_content.setText(socialIndex.getClub_notice().getContent());
        }
        if(socialIndex.getCompany_apply().getCreatetime()>createtime){
            createtime=socialIndex.getCompany_apply().getCreatetime();
            tv_createtime.setText(ThreeUtil.transTimeChat(String.valueOf(socialIndex.getCompany_apply().getCreatetime())));
            tv_content.setText(socialIndex.getCompany_apply().getContent());
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info){

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int status) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info){

        }
    }

    private Fragment initConversationList() {
        // Built once and reused, so replacing fl_chat again does not create a second list or
        // adapter.
        if (mConversationListFragment == null) {
            SubConversationListFragment listFragment = new SubConversationListFragment();
            conversationListAdapterEx=new ConversationListAdapterEx(RongContext.getInstance());
            listFragment.setAdapter(conversationListAdapterEx);
            // Private and group conversations are passed as "false", which lists each conversation
            // on its own instead of folding them into one row.
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话，该会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话，该会话非聚合显示
                    .build();
            mConversationsTypes = new Conversation.ConversationType[] {Conversation.ConversationType.PRIVATE,Conversation.ConversationType.GROUP};
            listFragment.setUri(uri);
            mConversationListFragment = listFragment;

        }
        return mConversationListFragment;
    }

    private void initPopWindow(){
        if(titlePopup==null){
            titlePopup=new SjTitlePopup(getActivity(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
           // onitemClick is a field initializer, so it is already set when onCreate calls this
           // method.
           titlePopup.setItemOnClickListener(onitemClick);
           // 给标题栏弹窗添加子类
           titlePopup.addAction(new ActionItem(getActivity(),"发起群聊", R.drawable.img_group_create));
           titlePopup.addAction(new ActionItem(getActivity(),"通讯录", R.drawable.img_sj_top));
        }
    }

    private SjTitlePopup.OnItemOnClickListener onitemClick=new SjTitlePopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position){
                case 0:
                    Intent intent1=new Intent(getActivity(),SelectFriendsActivity.class);
                    intent1.putExtra("keytype","3");
                    startActivity(intent1);
                    break;
                case 1:
                    Intent intent=new Intent(getActivity(),TxlActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };



    private void registerPushReceiver() {
        // The null check keeps the receiver from being registered twice. It is unregistered in
        // onDestroy.
        if(pushReceiver==null){
            pushReceiver = new PushReceiver();
            IntentFilter intentFilter = new IntentFilter("com.aldanix.hjs.msg");
            getActivity().registerReceiver(pushReceiver, intentFilter);
        }
    }

    private void unregisterPushReceiver(){
        if(pushReceiver!=null){
            getActivity().unregisterReceiver(pushReceiver);
        }
    }

    private class PushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleEvent(intent);
        }

        private void handleEvent(Intent intent) {
            // The action is checked again even though the filter only admits this action.
            if ("com.aldanix.hjs.msg".equals(intent.getAction())) {
                    checkMsg();
            }
        }
    }

    private void checkMsg() {
       // "newMsg" equal to "1" shows the dot. Any other value, including a missing one, hides it.
       if("1".equals(ThreeSharedPreferencesUtil.get(getActivity(),"newMsg"))){
           looktype.setVisibility(View.VISIBLE);
       }else{
           looktype.setVisibility(View.INVISIBLE);
       }
        // This check runs second, so a "newMsg3" of "1" keeps the dot visible even when "newMsg"
        // is not "1".
        if("1".equals(ThreeSharedPreferencesUtil.get(getActivity(),"newMsg3"))){
            button_title_right.setImageResource(R.drawable.img_title_sj_right_2);
            looktype.setVisibility(View.VISIBLE);
        }else{
            button_title_right.setImageResource(R.drawable.img_title_sj_right_1);
        }
    }

    @Override
    public void onDestroy() {
        unregisterPushReceiver();
        super.onDestroy();
    }
}
