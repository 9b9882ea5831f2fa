/*
 * Shows another user's profile card, loaded by the id passed in the intent, and offers actions
 * that depend on that user's relation to the current user. `getUserInfo` fills `userInfo`, and
 * `initPage` then renders the fields and rebinds the two action buttons. Removing a blacklist
 * entry or a friend reloads the profile, so `initPage` runs again with the new flags. The social
 * requests show a progress dialog while in flight, and all failures are reported in a dialog.
 */
package com.aldanix.hjs.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserInfo;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

import io.rong.imkit.RongIM;

public class UserInfoActivity extends BaseActivity {

    private TextView tv_nickname;
    private ImageView iv_auth;
    private TextView tv_campany_name;
    private TextView tv_bmzw;
    private CustomShapeImageView iv_avatar;
    private TextView tv_phone;
    private TextView tv_email;
    private TextView tv_copy;
    private TextView tv_address;
    private TextView tv_intro;
    private TextView tv_left;
    private TextView tv_right;
    private ImageView iv_close;
    /**
     * Id of the profile to show, read from the "user_id" intent extra in getExras; the request in
     * onCreate is sent only after super.onCreate and relies on it having been set.
     */
    private String user_id;
    private User user;
    /**
     * Null until the first profile response arrives; the copy button checks for this.
     */
    private UserInfo userInfo;
    private TextView tv_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_user_info);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // Loads the profile as the current user, whose token is sent with the request.
        getNetWorker().getUserInfo(user.getToken(), user_id);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            // Only the friend and blacklist actions get a blocking progress dialog; loading the
            // profile itself shows none.
            case SOCIAL_DEL_BKACKLIST:
            case SOCIAL_DEL_FRIEND:
            case SOCIAL_ADD_FRIEND:
            case SOCIAL_ADD_BLACKLIST:
                showProgressDialog("请稍后");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case SOCIAL_DEL_BKACKLIST:
            case SOCIAL_DEL_FRIEND:
            case SOCIAL_ADD_FRIEND:
            case SOCIAL_ADD_BLACKLIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_GET_USER_INFO:
                ArrayList<UserInfo> objects = (ArrayList<UserInfo>) result.getObjects();
                // The profile is taken as the first object of the result list.
                userInfo = objects.get(0);
                initPage();
                break;
            // After a blacklist or friend removal the profile is fetched again, so the buttons are
            // rebuilt from the server's updated flags instead of being patched locally.
            case SOCIAL_DEL_BKACKLIST:
            case SOCIAL_DEL_FRIEND:
                getNetWorker().getUserInfo(user.getToken(), user_id);
                break;
            // Adding a friend only shows the server's message; the profile is not reloaded, so the
            // buttons keep their current state.
            case SOCIAL_ADD_FRIEND:
                showTextDialog(result.getMsg());
                break;
        }
    }

    private void initPage() {
        tv_nickname.setText(userInfo.getRealname());
        tv_campany_name.setText(userInfo.getCompany_name());
        tv_bmzw.setText(userInfo.getJob());

        // The verification badge is shown only when the auth flag is exactly "10"; any other
        // value, including null, hides it.
        if("10".equals(userInfo.getAuth_flag())) {
            iv_auth.setVisibility(View.VISIBLE);
        } else {
            iv_auth.setVisibility(View.GONE);
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
        // Avatar paths are turned into full URLs by BaseUtil.getFullUrl, and the default avatar
        // shows until the image loads.
        Glide.with(mContext)
                .load(BaseUtil.getFullUrl(userInfo.getAvatar()))
                .apply(options)
                .into(iv_avatar);

        tv_phone.setText(userInfo.getPhone());
        tv_email.setText(userInfo.getEmail());
        tv_address.setText(userInfo.getCompany_address());
        tv_intro.setText(userInfo.getIntro());
        tv_id.setText("ID:" + userInfo.getId());

        // On one's own profile both action buttons are hidden, so no friend or blacklist action
        // can target oneself.
        if(userInfo.getId().equals(user.getId())) {
            tv_left.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
        } else {
            if("1".equals(userInfo.getBlacklist_flag())) {
                //已在黑名单中
                tv_left.setVisibility(View.GONE);
                // A blacklisted user gets only the right button, which removes the entry; the flag
                // is checked before the friend flag, so blacklisting wins when both are "1".
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("移除黑名单");
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each initPage call replaces the previous click listeners, so after a
                        // reload the buttons act on the new state.
                        getNetWorker().socialDeleteBlackList(user.getToken(), userInfo.getId());
                    }
                });
            } else if("1".equals(userInfo.getFriend_flag())) {
                //已成为好友
                tv_left.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
                // For a friend, the left button opens a private chat with the profile's id and
                // real name through RongIM and closes this card.
                tv_left.setText("私聊");
                tv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.getInstance().startPrivateChat(mContext,  userInfo.getId(), userInfo.getRealname());
                        finish();
                    }
                });
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNetWorker().socialDelFriend(user.getToken(), userInfo.getId());
                    }
                });
            } else {
                // Anyone who is neither blacklisted nor a friend gets a single button that sends a
                // friend request.
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("添加好友");
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNetWorker().socialAddFriend(user.getToken(), userInfo.getId());
                    }
                });
            }
        }

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_GET_USER_INFO:
            case SOCIAL_DEL_BKACKLIST:
            case SOCIAL_DEL_FRIEND:
            case SOCIAL_ADD_FRIEND:
                // Server-side failures show the server's own message; SOCIAL_ADD_BLACKLIST is not
                // handled here.
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_GET_USER_INFO:
            case SOCIAL_DEL_BKACKLIST:
            case SOCIAL_DEL_FRIEND:
            case SOCIAL_ADD_FRIEND:
                // A request that got no usable data back shows a generic retry prompt instead.
                showTextDialog("请重试");
                break;
        }
    }

    @Override
    protected void getExras() {
        user_id = mIntent.getStringExtra("user_id");
    }

    @Override
    protected void findView() {
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_campany_name = findViewById(R.id.tv_campany_name);
        tv_bmzw = findViewById(R.id.tv_bmzw);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_phone = findViewById(R.id.tv_phone);
        tv_email = findViewById(R.id.tv_email);
        tv_copy = findViewById(R.id.tv_copy);
        tv_address = findViewById(R.id.tv_address);
        tv_intro = findViewById(R.id.tv_intro);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        iv_close = findViewById(R.id.iv_close);
        tv_id = findViewById(R.id.tv_id);
        iv_auth = findViewById(R.id.iv_auth);
    }

    @Override
    protected void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping copy before the profile has loaded does nothing.
                if (userInfo == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clip = ClipData.newPlainText("Label", userInfo.getEmail());
                clipboard.setPrimaryClip(clip);
                showTextDialog("已复制到剪贴板");

            }
        });
    }

    @Override protected void onPause(){
        super.onPause();
        // Passing 0 for both animations removes the transition when this screen goes to the
        // background.
        overridePendingTransition(0, 0);
    }
}
