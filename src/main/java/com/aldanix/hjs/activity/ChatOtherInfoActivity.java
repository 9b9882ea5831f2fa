/*
 * Shows another user's profile inside the chat feature and lets the logged-in user act on that
 * person: call, e-mail copy, private chat, add or delete as a friend, blacklist, mute, pin, clear
 * history, and forward a contact card. Each time the screen resumes it asks the server for the
 * profile, and the success callback stores the result in userInfo and redraws everything through
 * initPage. Friend and blacklist changes go through the app's net worker, and its callbacks either
 * update userInfo locally or fetch the profile again. Mute, pin and message clearing go straight
 * to the RongIM client. Phone calls need the CALL_PHONE permission, which is granted first.
 */
package com.aldanix.hjs.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.FriendTag;
import com.aldanix.hjs.model.SealSearchConversationResult;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserInfo;
import com.aldanix.hjs.rongyun.server.utils.OperationRong;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.dialog.ThreeButtonDialog;
import com.pelvelor.frameWork.dialog.ThreeButtonDialog.OnButtonListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ChatOtherInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the profile being shown, read from the "user_id" extra; it is the target of every
     * server request and the RongIM private-conversation id.
     */
    private String user_id;

    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;

    private TextView tv_nickname;
    private TextView tv_campany_name;
    private TextView tv_job;
    private CustomShapeImageView iv_avatar;
    private ImageView iv_auth;
    private ImageView iv_sex;
    private LinearLayout ll_email;
    private LinearLayout ll_intro;
    private TextView tv_email;
    private TextView tv_copy;
    private TextView tv_address;
    private TextView tv_intro;
    private TextView tv_phone;
    private TextView tv_record;
    private LinearLayout ll_bottom;
    private TextView tv_remarks;
    private TextView tv_recommend;
    private SwitchView switchview;
    private SwitchView switchview1;

    /**
     * Blacklist switch; initPage sets its state from the blacklist flag, and a click sends the add
     * or remove request.
     */
    private SwitchView switchview2;
    /**
     * Main action button. Its label and click action depend on the relation to this person: remove
     * from blacklist, private chat or add friend; it is hidden on one's own profile.
     */
    private Button login_delete;
    private TextView tv_remark;
    private TextView tv_clear;
    private TextView tv_change_background;
    private LinearLayout ll_remark;

    /**
     * Last profile received from the server; null until the first user-info response arrives.
     */
    private UserInfo userInfo;
    /**
     * Logged-in user; its token is sent with every request and its id detects one's own profile.
     */
    private User user;
    /**
     * Request code that links the CALL_PHONE permission request to onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    private ThreeButtonDialog clearDialog;
    private ThreeButtonDialog deleteDialog;
    private ThreeButtonDialog logCallDialog;

    /**
     * Search result built when opening the history search and passed to that screen as an extra.
     */
    private SealSearchConversationResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and current user are set before super.onCreate, so they are ready for
        // anything the base class runs during creation.
        setContentView(R.layout.activity_chat_other_info);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Fetches the profile on every resume, not only the first, so edits made on screens opened
        // from here (remarks, tags) show up when the user returns.
        getNetWorker().getUserInfo(user.getToken(), user_id);
        super.onResume();
    }

    // 在数据请求之前的操作，如出现dialog表示正在获取数据
    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        // Only the four friend and blacklist writes show a "saving" progress dialog; the profile
        // fetch runs without one.
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case SOCIAL_ADD_BLACKLIST:
            case SOCIAL_DEL_BKACKLIST:
            case SOCIAL_DEL_FRIEND:
            case SOCIAL_ADD_FRIEND:
                showProgressDialog("正在保存");
                break;
        }

    }

    // 在数据请求之后的操作如dialog消失，关闭数据库等
    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        // Closes the progress dialog for the same four request kinds that opened it in
        // callBeforeDataBack.
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case SOCIAL_ADD_BLACKLIST:
            case SOCIAL_DEL_BKACKLIST:
            case SOCIAL_DEL_FRIEND:
            case SOCIAL_ADD_FRIEND:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask,
            ThreeBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case SOCIAL_ADD_BLACKLIST:
                // The blacklist result is applied to the cached profile and the page redrawn, with
                // no new fetch; initPage then turns switchview2 on and shows the remove button.
                this.userInfo.setBlacklist_flag("1");
                initPage();
                break;
            case SOCIAL_DEL_BKACKLIST:
                this.userInfo.setBlacklist_flag("0");
                initPage();
                break;
            case SOCIAL_DEL_FRIEND: {
                // Deleting a friend fetches the profile again, so the page redraws from the
                // server's new friend flag.
                getNetWorker().getUserInfo(user.getToken(), user_id);
                break;
            }
            case SOCIAL_ADD_FRIEND: {
                getNetWorker().getUserInfo(user.getToken(), user_id);
                // Shows the server message, then closes the screen after 500 ms; the delay is
                // posted on the title button's view, which uses the main thread.
                showTextDialog(baseResult.getMsg());
                titleLeft.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
            }
            case USER_GET_USER_INFO:
                // Takes the first object of the result as the profile and redraws the whole page
                // from it.
                this.userInfo = (UserInfo) baseResult.getObjects().get(0);
                initPage();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds every view from userInfo, so it must run only after the profile has arrived. The
     * bottom section runs in a fixed order: one's own profile first, then blacklisted, then
     * friend, then stranger. Each case replaces the click listener of login_delete.
     */
    private void initPage() {
        // The remark set by the logged-in user takes priority over the real name as the displayed
        // name.
        if (isNull(userInfo.getRemark())) {
            tv_nickname.setText(userInfo.getRealname());
        } else {
            tv_nickname.setText(userInfo.getRemark());
        }
        tv_campany_name.setText(userInfo.getCompany_name());
        tv_job.setText(userInfo.getJob());
        // The verified-company badge shows only when the auth flag is the string "10".
        if ("10".equals(userInfo.getCompany_auth_flag())) {
            iv_auth.setVisibility(View.VISIBLE);
        } else {
            iv_auth.setVisibility(View.GONE);
        }
        // Gender "1" shows the male icon and "2" the female icon; any other value, including null,
        // hides the icon.
        if ("1".equals(userInfo.getGender())) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.img_sex_male);
        } else if ("2".equals(userInfo.getGender())) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.img_sex_female);
        } else {
            iv_sex.setVisibility(View.GONE);
        }

        // Glide shows the default avatar until the image loads and center-crops the result into
        // the custom-shaped view.
        RequestOptions bo = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
        Glide.with(mContext)
                .load(BaseUtil.getFullUrl(userInfo.getAvatar()))
                .apply(bo)
                .into(iv_avatar);
        tv_phone.setText(userInfo.getMobile());
        if (isNull(userInfo.getEmail())) {
            ll_email.setVisibility(View.GONE);
        } else {
            ll_email.setVisibility(View.VISIBLE);
            tv_email.setText(userInfo.getEmail());
        }

        // Turns ASCII commas into full-width commas for display, e.g. "Block A,Room 3" becomes
        // "Block A，Room 3".
        tv_address.setText(userInfo.getCompany_address().replace(",", "，"));

        if (isNull(userInfo.getIntro())) {
            ll_intro.setVisibility(View.GONE);
        } else {
            ll_intro.setVisibility(View.VISIBLE);
            tv_intro.setText(userInfo.getIntro());
        }


        // Asks RongIM for the pin and mute state of this conversation; the switches are updated
        // later, in asynchronous callbacks.
        getState(user_id);

        // On one's own profile all relation actions are hidden.
        if (this.userInfo.getId().equals(user.getId())) {
            ll_bottom.setVisibility(View.GONE);
            login_delete.setVisibility(View.GONE);
        } else {
            // A blacklisted user gets no chat section, and the button only offers removal from the
            // blacklist.
            if ("1".equals(this.userInfo.getBlacklist_flag())) {
                switchview2.setOpened(true);
                ll_bottom.setVisibility(View.GONE);
                login_delete.setVisibility(View.VISIBLE);
                login_delete.setText("移出黑名单");
                login_delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses userInfo's id here, while switchview2 uses user_id; both point to
                        // the person shown.
                        getNetWorker()
                                .socialDeleteBlackList(user.getToken(),
                                        userInfo.getId());
                    }
                });

            } else {
                switchview2.setOpened(false);
                // Friend flag "1" opens the bottom section with tags, settings and a private-chat
                // button.
                if ("1".equals(this.userInfo.getFriend_flag())) {
                    ll_bottom.setVisibility(View.VISIBLE);
                    // 标签
                    if (userInfo.getTags().size() > 0) {
                        ll_remark.setVisibility(View.VISIBLE);
                        StringBuffer tag = null;
                        // Joins tag names with commas, e.g. tags "Client" and "Partner" give
                        // "Client,Partner".
                        for (FriendTag bean : userInfo.getTags()) {
                            if (tag == null) {
                                tag = new StringBuffer();
                                tag.append(bean.getName());
                            } else {
                                tag.append(",");
                                tag.append(bean.getName());
                            }
                        }
                        if (tag != null) {
                            tv_remark.setText(tag.toString());
                        } else {
                            tv_remark.setText("");
                        }
                    } else {
                        ll_remark.setVisibility(View.GONE);
                    }
                    login_delete.setVisibility(View.VISIBLE);
                    login_delete.setText("私聊");
                    login_delete.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The chat title follows the same rule as the displayed name: remark
                            // if set, otherwise real name.
                            if (isNull(userInfo.getRemark())) {
                                RongIM.getInstance()
                                        .startPrivateChat(mContext,
                                                userInfo.getId(),
                                                userInfo.getRealname());
                            } else {
                                RongIM.getInstance()
                                        .startPrivateChat(mContext,
                                                userInfo.getId(),
                                                userInfo.getRemark());
                            }
                        }
                    });

                } else {
                    // Anyone who is not a friend and not blacklisted is offered an add-friend
                    // button.
                    ll_bottom.setVisibility(View.GONE);
                    login_delete.setVisibility(View.VISIBLE);
                    login_delete.setText("添加好友");
                    login_delete.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getNetWorker()
                                    .socialAddFriend(
                                            user.getToken(), userInfo.getId());
                        }
                    });
                }
            }
        }
    }


    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask,
            ThreeBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only a rejected add-friend request shows the server's message; other server failures
        // show nothing.
        switch (info) {
            case SOCIAL_ADD_FRIEND:
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int errorCode) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Network-level failures of the five request kinds this screen sends all show the same
        // "please retry" prompt.
        switch (info) {
            case SOCIAL_ADD_BLACKLIST:
            case SOCIAL_DEL_BKACKLIST:
            case SOCIAL_DEL_FRIEND:
            case SOCIAL_ADD_FRIEND:
            case USER_GET_USER_INFO:
                showTextDialog("请重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        // Views not named here, such as ll_bottom's contents, are found by their ids in
        // activity_chat_other_info.
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_campany_name = (TextView) findViewById(R.id.tv_campany_name);
        tv_job = (TextView) findViewById(R.id.tv_job);
        iv_avatar = (CustomShapeImageView) findViewById(R.id.iv_avatar);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);
        iv_auth = (ImageView) findViewById(R.id.iv_auth);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_record = (TextView) findViewById(R.id.tv_record);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_recommend = (TextView) findViewById(R.id.tv_recommend);
        switchview = (SwitchView) findViewById(R.id.switchview);
        switchview1 = (SwitchView) findViewById(R.id.switchview1);
        switchview2 = (SwitchView) findViewById(R.id.switchview2);
        login_delete = (Button) findViewById(R.id.login_delete);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_change_background = (TextView) findViewById(R.id.tv_change_background);
        ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        ll_intro = (LinearLayout) findViewById(R.id.ll_intro);
    }

    @Override
    protected void getExras() {
        // Every request and RongIM call on this screen uses this id.
        user_id = mIntent.getStringExtra("user_id");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is cleared; the profile name is shown in tv_nickname instead.
        titleText.setText("");
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the e-mail address as plain text to the system clipboard.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", userInfo.getEmail()));
                showTextDialog("已复制到剪贴板");
            }
        });
        tv_phone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The profile may not have loaded yet; the call dialog needs the phone number, so
                // the click is ignored until then.
                if (userInfo == null) {
                    return;
                }
                showCallDialog();
            }
        });

        tv_record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens message search for this private conversation with an empty filter and an
                // empty preloaded message list, so the search screen starts from the conversation
                // itself.
                Intent intent = new Intent(ChatOtherInfoActivity.this, ChatMessageSearchActivity.class);
                intent.putExtra("filterString", "");
                final List<Message> messages = new ArrayList<Message>();
                intent.putParcelableArrayListExtra("filterMessages", (ArrayList<? extends Parcelable>) messages);
                mResult = new SealSearchConversationResult();
                Conversation conversation = new Conversation();
                conversation.setTargetId(user_id);
                conversation.setConversationType(Conversation.ConversationType.PRIVATE);
                mResult.setConversation(conversation);
                String portraitUri = BaseUtil.getFullUrl(userInfo.getAvatar());

                mResult.setId(userInfo.getId());

                // Portrait and title are set only when non-empty, so the search screen gets no
                // blank values.
                if (!TextUtils.isEmpty(portraitUri)) {
                    mResult.setPortraitUri(portraitUri);
                }
                if (!TextUtils.isEmpty(userInfo.getRealname())) {
                    mResult.setTitle(userInfo.getRealname());
                }
                intent.putExtra("searchConversationResult", mResult);
                startActivity(intent);
            }
        });

        //消息免打扰
        switchview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's state at click time decides whether RongIM mutes or unmutes the
                // private conversation with user_id.
                boolean opened = switchview.isOpened();
                log_d("initPage switchview isOpened:" + opened);
                if (opened) {
                    //设置免打扰
                    OperationRong.setConverstionNotif(ChatOtherInfoActivity.this.mContext, Conversation.ConversationType.PRIVATE, user_id, true);
                } else {
                    //取消免打扰
                    OperationRong.setConverstionNotif(ChatOtherInfoActivity.this.mContext, Conversation.ConversationType.PRIVATE, user_id, false);
                }

            }
        });

        //置顶聊天
        switchview1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean opened = switchview1.isOpened();
                log_d("initPage switchview1 isOpened:" + opened);
                if (opened) {
                    // Pins or unpins the conversation, then reads the state back through getState
                    // so the pin switch shows what RongIM holds.
                    OperationRong.setConversationTop(ChatOtherInfoActivity.this.mContext, Conversation.ConversationType.PRIVATE, user_id, true);
                } else {
                    OperationRong.setConversationTop(ChatOtherInfoActivity.this.mContext, Conversation.ConversationType.PRIVATE, user_id, false);
                }
                getState(ChatOtherInfoActivity.this.user_id);
            }
        });

        //添加黑名单
        switchview2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blacklist switch only sends the request; on success callBackForServerSuccess
                // updates the flag and initPage resets the switch.
                if (switchview2.isOpened()) {
                    getNetWorker()
                            .socialAddBlackList(user.getToken(),
                                    user_id);
                } else {
                    getNetWorker()
                            .socialDeleteBlackList(user.getToken(), user_id);
                }
            }
        });

        //清空聊天记录
        tv_clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing asks first, because the confirmation removes both local and server-side
                // history.
                showClearDialog();
            }
        });

        //删除好友
        login_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // initPage replaces this listener on every profile other than one's own, so this
                // delete dialog is reached only before the first redraw.
                showDeleteDialog();
            }
        });

        tv_change_background.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChangeBackground1Activity.class);
                // Key type "1" together with this user's id tells the background screen which chat
                // the background belongs to.
                intent.putExtra("keytype", "1");
                intent.putExtra("keyid", userInfo.getId());
                startActivity(intent);
            }
        });
        tv_remarks.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RemarkAddActivity.class);
                // Hands the whole profile to the remark screen; onResume fetches it again when the
                // user comes back.
                intent.putExtra("userInfo", ChatOtherInfoActivity.this.userInfo);
                startActivity(intent
                );
            }
        });
        tv_recommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建名片消息内容
                ContactMessage cardMessage;
                // The card's name uses the same remark-or-real-name rule. The id and name are
                // passed twice, as the card's owner and as its shown contact, with an empty third
                // string, then job and company.
                if (isNull(ChatOtherInfoActivity.this.userInfo.getRemark())) {
                    cardMessage = ContactMessage.obtain(ChatOtherInfoActivity.this.userInfo.getId(), ChatOtherInfoActivity.this.userInfo.getRealname(), BaseUtil.getFullUrl(ChatOtherInfoActivity.this.userInfo.getAvatar()),
                            ChatOtherInfoActivity.this.userInfo.getId(), ChatOtherInfoActivity.this.userInfo.getRealname(), "", ChatOtherInfoActivity.this.userInfo.getJob(), ChatOtherInfoActivity.this.userInfo.getCompany_name());
                } else {
                    cardMessage = ContactMessage.obtain(ChatOtherInfoActivity.this.userInfo.getId(), ChatOtherInfoActivity.this.userInfo.getRemark(), BaseUtil.getFullUrl(ChatOtherInfoActivity.this.userInfo.getAvatar()),
                            ChatOtherInfoActivity.this.userInfo.getId(), ChatOtherInfoActivity.this.userInfo.getRemark(), "", ChatOtherInfoActivity.this.userInfo.getJob(), ChatOtherInfoActivity.this.userInfo.getCompany_name());
                }
                //创建融云消息实例
                Message forwardMessage = Message.obtain("", Conversation.ConversationType.NONE, cardMessage);
                //转发 传入融云消息实体
                Intent share = new Intent(ChatOtherInfoActivity.this, ForwardActivity.class);
                // The forward screen takes a list, so the single card is wrapped in a list of one.
                ArrayList<Message> list = new ArrayList<>();
                list.add(forwardMessage);
                share.putParcelableArrayListExtra("forward_message_list", list);
                share.putExtra("enable_toast", false);// 转发页面点击转发之后是否需要弹出 toast 。
                startActivity(share);

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every view has its own anonymous listener, so this activity-wide handler has no case to
        // handle.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * The dialog is built once and reused; its text includes the phone number from the first time
     * it was built.
     */
    private void showCallDialog() {
        if (logCallDialog == null) {
            logCallDialog = new ThreeButtonDialog(mContext);
            logCallDialog.setRightButtonTextColor(getResources().getColor(
                    R.color.t_a));
            logCallDialog.setText("您确定要拨打" + this.userInfo.getMobile() + "吗？");
            logCallDialog.setLeftButtonText("取消");
            logCallDialog.setRightButtonText("确定");
            logCallDialog.setButtonListener(new ButtonCallListener());
        }
        logCallDialog.show();
    }

    private class ButtonCallListener implements OnButtonListener {

        @Override
        public void onLeftButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();

            // The dialog is closed before dialing, so it is not left open behind the call screen.
            call();
        }
    }

    /**
     * Dials right away with ACTION_CALL only if CALL_PHONE is already granted; otherwise the
     * permission request is sent and onRequestPermissionsResult calls this again.
     */
    public void call() {
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            String mobileNumber = this.userInfo.getMobile();
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + mobileNumber));
            startActivity(intent);
        }
    }

    /**
     * 检查权限
     *
     * @param permission  权限标识
     * @param requestCode 请求需要回调的时候的标识
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only when the permission is already granted. Otherwise it starts the system
        // request under requestCode and returns false at once, so the caller has to wait for the
        // result callback.
        int permissionState = ContextCompat.checkSelfPermission(this, permission);
        boolean gotPermission = true;
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            gotPermission = false;
        }
        return gotPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // A denial shows a toast. A grant, or an empty permissions array from an
                // interrupted request, goes to call(), which checks the permission again.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ThreeToastUtil.showShortToast(mContext, "请允许拨号权限后再试");
                } else {
                    call();
                }
                break;
        }
    }

    // 置顶聊天和消息免打扰
    private void getState(final String targetId) {
        // Nothing is queried if the target is unknown or the RongIM instance is missing; the
        // switches then keep their current state.
        if (targetId == null || RongIM.getInstance() == null)
            return;
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation means RongIM has no record for this target yet, so the pin
                // switch is left as it is.
                if (conversation == null) {
                    return;
                }
                if (conversation.isTop()) {
                    switchview1.setOpened(true);
                } else {
                    switchview1.setOpened(false);
                }
            }

            // Errors are ignored, so the pin switch keeps its previous state.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus value) {

                // Only DO_NOT_DISTURB turns the mute switch on; any other status turns it off.
                if (value == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    switchview.setOpened(true);
                } else {
                    switchview.setOpened(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

    }

    /**
     * Built once and reused, like the call dialog.
     */
    private void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new ThreeButtonDialog(mContext);
            clearDialog.setRightButtonTextColor(getResources().getColor(
                    R.color.t_a));
            clearDialog.setText("您确定要清空聊天记录吗？");
            clearDialog.setLeftButtonText("取消");
            clearDialog.setRightButtonText("确定");
            clearDialog.setButtonListener(new ButtonClearListener());
        }
        clearDialog.show();
    }

    private class ButtonClearListener implements OnButtonListener {

        @Override
        public void onLeftButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
            // Clears local messages of this private conversation and reports success or failure in
            // a toast.
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, user_id, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    ThreeToastUtil.showShortToast(mContext, "清除成功");

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ThreeToastUtil.showShortToast(mContext, "清除失败");
                }
            });

            //清空服务端历史消息
            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, user_id, System.currentTimeMillis(), null);
        }
    }

    /**
     * Built once and reused; this dialog opens from the original login_delete listener set in
     * setListener.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ThreeButtonDialog(mContext);
            deleteDialog.setRightButtonTextColor(getResources().getColor(
                    R.color.t_a));
            deleteDialog.setText("您确定要删除好友吗？");
            deleteDialog.setLeftButtonText("取消");
            deleteDialog.setRightButtonText("确定");
            deleteDialog.setButtonListener(new ButtonDeleteListener());
        }
        deleteDialog.show();
    }

    private class ButtonDeleteListener implements OnButtonListener {

        @Override
        public void onLeftButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
            // Sends the friend deletion; on success the profile is fetched again and initPage
            // redraws the page as a non-friend.
            getNetWorker().socialDelFriend(user.getToken(), user_id);

        }
    }
}
