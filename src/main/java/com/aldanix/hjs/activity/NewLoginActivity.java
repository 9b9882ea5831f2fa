/*
 * Runs the carrier one-tap login screen: a scrolling splash image list sits behind a login button,
 * and the GYManager SDK is pre-logged-in at creation so that a later tap can go straight to its
 * authorization page. A successful authorization yields a carrier token, which is sent to the app
 * server through userGtLogin. The server reply is handled alike for CLIENT_LOGIN and
 * USER_GT_LOGIN: an incomplete profile goes to NewClientEditActivity; otherwise the user is
 * stored, RongIM is optionally connected and MainActivity opens. When pre-login cannot be
 * obtained, or the user picks the other-number button, CodeLoginActivity opens instead.
 */
package com.aldanix.hjs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;
import com.bratanix.GYManager;
import com.bratanix.GYResponse;
import com.bratanix.GyCallBack;
import com.g.bratanix.carrierauth.AuthPageListener;
import com.g.bratanix.carrierauth.ELoginThemeConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.IMManager;
import com.aldanix.hjs.view.scrollimage.adapter.SplashAdapter;
import com.aldanix.hjs.view.scrollimage.view.scroll.ScollLinearLayoutManager;
import com.pelvelor.ThreeActivityManager;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity {
    private ImageButton titleRight;
    private ImageView iv_login;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_login);
        isLight = false;
        super.onCreate(savedInstanceState);
        // titleRight is used right after super.onCreate, so the view must already be bound by
        // then; the bar is made full screen and transparent, with titleRight as the title bar.
        ImmersionBar.with(this).titleBar(titleRight, true).fullScreen(true).transparentBar().init();
        // Starts pre-login early with a timeout value of 3000; both outcomes are only logged, and
        // checkELogin later checks whether the result is still valid.
        GYManager.getInstance().ePreLogin(3000, new GyCallBack() {

            @Override
            public void onSuccess(GYResponse response) {
                log_d("提前预登录成功:" + response);
            }

            @Override
            public void onFailed(GYResponse response) {
                log_d("提前预登录失败:" + response);
            }
        });
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask mNetTask) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        // Both login paths share one progress dialog, and callAfterDataBack dismisses it for the
        // same two cases.
        switch (info) {
            case CLIENT_LOGIN:
            case USER_GT_LOGIN:
                showProgressDialog("正在登录");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask mNetTask) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        switch (info) {
            case CLIENT_LOGIN:
            case USER_GT_LOGIN:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask mNetTask,
                                            ThreeBaseResult mBaseResult) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        switch (info) {
            case CLIENT_LOGIN:
            case USER_GT_LOGIN:
                User user = (User) mBaseResult.getObjects().get(0);
                // A complete_info of "0" clears every activity and opens the profile editor with
                // the token and user as extras; on this path the user is not stored in the
                // application or in preferences.
                if ("0".equals(user.getComplete_info())) {//未完善个人资料
                    ThreeActivityManager.finishAll();
                    Intent editIntent = new Intent(NewLoginActivity.this, NewClientEditActivity.class);
                    editIntent.putExtra("token", user.getToken());
                    editIntent.putExtra("user", user);
                    startActivity(editIntent);
                    finish();
                } else {
                    // Otherwise the user is stored in the application and its id is saved as uid
                    // in preferences before any navigation.
                    getApplicationContext().setUser(user);
                    ThreeSharedPreferencesUtil.save(mContext, "uid",
                            user.getId());
                    // RongIM is connected only when both the isNotice and grant preferences equal
                    // "1"; in every other case MainActivity opens at once.
                    if ("1".equals(ThreeSharedPreferencesUtil.get(mContext, "isNotice"))) {
                        if ("1".equals(ThreeSharedPreferencesUtil.get(mContext, "grant"))) {
                            IMManager.getInstance();
                            // Puts the user's id, real name and full avatar URL into IMManager's
                            // user info cache before connecting.
                            IMManager.updateUserInfoCache(user.getId(), user.getRealname(), Uri.parse(BaseUtil.getFullUrl(user.getAvatar())));
                            String ryToken = user.getRy_token();//融云Token
                            reconnect(ryToken);

                        } else {
                            toMain();
                        }
                    } else {
                        toMain();
                    }
                }
                break;
        }
    }

    /**
     * 重连
     *
     * @param token
     */
    private void reconnect(String token) {

        // All three connect outcomes, including a rejected token, lead to MainActivity, so
        // navigation never waits on or depends on the chat connection; only the log lines differ.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                log_e("---onTokenIncorrect--");
                toMain();
            }

            @Override
            public void onSuccess(String userid) {
                log_e("---onSuccess--" + userid);
                toMain();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                log_e("---onError--" + errorCode);
                toMain();
            }
        });

    }

    private void toMain() {
        // Clears the activities held by ThreeActivityManager before starting MainActivity, and
        // finish() then closes this screen as well.
        ThreeActivityManager.finishAll();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask mNetTask,
                                           ThreeBaseResult mBaseResult) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        switch (info) {
            case CLIENT_LOGIN:
            case USER_GT_LOGIN:
                // A server-side rejection shows the server's message; a transport failure, handled
                // below, shows a fixed text instead.
                showTextDialog(mBaseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask mNetTask,
                                            int failedType) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        switch (info) {
            case CLIENT_LOGIN:
            case USER_GT_LOGIN:
                showTextDialog("登录失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleRight = (ImageButton) findViewById(R.id.button_title_right);
        iv_login = (ImageView) findViewById(R.id.iv_login);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // The splash adapter is paired with the custom layout manager and smooth-scrolled toward
        // position Integer.MAX_VALUE / 2, which is 1073741823; the + 0 leaves that value
        // unchanged.
        mRecyclerView.setAdapter(new SplashAdapter(this));
        mRecyclerView.setLayoutManager(new ScollLinearLayoutManager(this));
        mRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE / 2 + 0);  //默认初始位置
    }

    @Override
    protected void setListener() {
        // The top-corner button simply closes this screen.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkELogin();
            }
        });

        // Every authorization page callback only writes a debug log.
        GYManager.getInstance().setAuthPageListener(new AuthPageListener() {

            @Override
            public void onPrivacyClick(String privacyName, String privacyUrl) {
                log_d("隐私条款点击回调:" + privacyName + ":" + privacyUrl);
            }

            @Override
            public void onPrivacyCheckBoxClick(boolean checked) {
                log_d("隐私条款复选框点击回调:" + checked);
            }

            @Override
            public void onLoginButtonClick() {
                log_d("一键登录按钮点击回调");
            }

            @Override
            public void onAuthActivityCreate(Activity activity) {
                log_d("授权页面启动回调");
            }

            @Override
            public void onAuthWebActivityCreate(Activity activity) {
                log_d("隐私条款页面启动回调");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending one-tap login after the base teardown, once this screen is
        // destroyed.
        GYManager.getInstance().cancelELogin();
    }

    private void checkELogin() {
        // A still-valid pre-login result goes straight to eLogin; otherwise a fresh pre-login with
        // a timeout value of 5000 is tried first, and if it fails CodeLoginActivity opens while
        // this screen stays open.
        if (GYManager.getInstance().isPreLoginResultValid()) {
            eLogin();
        } else {
            GYManager.getInstance().ePreLogin(5000, new GyCallBack() {

                @Override
                public void onSuccess(GYResponse response) {
                    eLogin();
                }

                @Override
                public void onFailed(GYResponse response) {
                    Intent intent = new Intent(mContext, CodeLoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void eLogin() {
        // The custom views are registered before each login request so that they are in place for
        // the authorization page it opens.
        setCustomConfig();
        GYManager.getInstance().eAccountLogin(getConfig(), new GyCallBack() {

            @Override
            public void onSuccess(GYResponse response) {
                log_d("response:" + response);
                // The authorization page is closed before parsing, on success and on failure
                // alike.
                GYManager.getInstance().finishAuthActivity();
                try {
                    // response.getMsg() is parsed as JSON, and its data object must hold token and
                    // expiredTime; bad JSON or a missing key throws, is caught and printed, and
                    // then no server login is sent.
                    JSONObject jdata = new JSONObject(response.getMsg())
                            .getJSONObject("data");
                    log_e("data received");
                    String uid = response.getGyuid();
                    String token = jdata.getString("token");
                    // expiredTime is only logged and plays no part in the request.
                    long expireTime = jdata.getLong("expiredTime");
                    log_d("expiredTime:" + expireTime);
                    // Sends the carrier token together with the SDK's gyuid to the app server.
                    getNetWorker().userGtLogin(token, uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(GYResponse response) {
                log_d("一键登录失败:" + response);
                GYManager.getInstance().finishAuthActivity();
            }
        });
    }

    private void setCustomConfig() {
        // The first button, labelled for logging in with another number, is right-aligned with a
        // 15dp right margin and registered as title_button on root view 1; tapping it opens
        // CodeLoginActivity.
        Button registerBtn1 = new Button(this);
        registerBtn1.setText("其他号码登录");
        registerBtn1.setTextColor(0xff757575);
        registerBtn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        registerBtn1.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams layoutParamsRegister = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParamsRegister.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParamsRegister.setMargins(0, 0, BaseUtil.dip2px(mContext, 15), 0);
        registerBtn1.setLayoutParams(layoutParamsRegister);
        // The second button has empty text and sits centred 400dp from the top; it is registered
        // as text_button on root view 0 with a click handler that does nothing.
        Button registerBtn = new Button(this);
        registerBtn.setText("");
        registerBtn.setTextColor(0xff3a404c);
        registerBtn.setBackgroundColor(Color.TRANSPARENT);
        registerBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams layoutParamsRegister2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParamsRegister2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        layoutParamsRegister2.setMargins(0, BaseUtil.dip2px(this, 400f), 0, 0);
        registerBtn.setLayoutParams(layoutParamsRegister2);

        GYManager
                .getInstance()
                .addRegisterViewConfig(
                        "title_button",
                        new AuthRegisterViewConfig.Builder()
                                .setView(registerBtn1)
                                .setRootViewId(1)
                                .setCustomInterface(new CustomInterface() {

                                    @Override
                                    public void onClick(Context context) {
                                        Intent intent = new Intent(mContext, CodeLoginActivity.class);
                                        startActivity(intent);
                                    }
                                }).build());
        GYManager
                .getInstance()
                .addRegisterViewConfig(
                        "text_button",
                        new AuthRegisterViewConfig.Builder()
                                .setView(registerBtn)
                                .setRootViewId(0)
                                .setCustomInterface(new CustomInterface() {
                                    @Override
                                    public void onClick(Context context) {
                                    }
                                }).build());

    }

    private ELoginThemeConfig getConfig() {

        // Builds the authorization page theme, passing sizes and offsets straight to the SDK
        // builder. Both privacy links are formed by appending "protocol" or "privacy" to the
        // server-provided sys_webview_url, so getSysInitInfo() must already return a value when
        // this runs.
        ELoginThemeConfig.Builder builder = new ELoginThemeConfig.Builder();

        // 标题
        builder.setAuthBGImgPath("login_bg_new") //背景图，如果填充全屏请设置图片分辨率为屏幕分辨率
                .setStatusBar(android.graphics.Color.WHITE, android.graphics.Color.WHITE, true) //透明沉浸
                .setAuthNavLayout(android.graphics.Color.WHITE, 50, true, false)//设置导航栏 背景颜色，高度，隐藏导航栏
                .setAuthNavTextView("", android.graphics.Color.BLACK, 17, false, "服务条款", android.graphics.Color.BLACK, 17)//标题
                .setAuthNavTextViewTypeface(Typeface.DEFAULT_BOLD, Typeface.DEFAULT_BOLD)// 标题粗体
                .setAuthNavReturnImgView("zls06", 10, 16, false, 15)// 返回按钮（母板）
                .setLogoImgView("img_login_new_middle", 222, 222, false, 60, 0, 0) // Logo
                .setNumberView(android.graphics.Color.BLACK, 24, 320, 0, 0) // 手机号
                .setNumberViewTypeface(Typeface.DEFAULT)// 字体
                .setSwitchView("", android.graphics.Color.rgb(57, 115, 255), 14, false, 249, 0, 0) //切换账号
                .setSwitchViewTypeface(Typeface.DEFAULT) // 切换账号字体
                .setLogBtnLayout("cornerbg_button_login_new_n", 268, 42, 380, 0, 0)//登录按钮
                .setLogBtnTextView("同意协议并登录", android.graphics.Color.WHITE, 15)//登录按钮字体
                .setSloganView(0xffffff, 10, 382, 0, 0) // 登录按钮展示内容
                .setSloganViewTypeface(Typeface.defaultFromStyle(Typeface.ITALIC))
                .setPrivacyLayout(268, 450, 0, 0)//登录账号所在行，包括checkbox + 协议页面关键字
                .setPrivacyCheckBox("login_unchecked", "login_checked", true, 9, 9) //设置隐私条款checkbox
                .setPrivacyClauseView(0xFF757575, 0xffff2840, 12) //移动协议栏位样式
                .setPrivacyTextView("登录注册代表您已同意", "和", "以及", "")   //设置隐私条款关键字
                .setPrivacyClauseViewTypeface(Typeface.DEFAULT, Typeface.DEFAULT_BOLD)
                .setPrivacyClauseText("华建社用户注册协议", getApplicationContext().getSysInitInfo().getSys_webview_url() + "protocol", "华建社隐私保护政策", getApplicationContext().getSysInitInfo().getSys_webview_url() + "privacy", "", "")//设置隐私条款名称以及URL地址
                .setPrivacyUnCheckedToastText("请同意服务条款");

        return builder.build();
    }

}
