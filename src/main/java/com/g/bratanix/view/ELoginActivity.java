package com.g.bratanix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.g.bratanix.carrierauth.AuthUtils;
import com.g.bratanix.carrierauth.CarrierTokenCache;
import com.g.bratanix.carrierauth.ELoginCallBack;
import com.g.bratanix.carrierauth.ELoginThemeConfig;
import com.g.bratanix.carrierauth.OperatorAuthManager;
import com.g.bratanix.request.RequestSender;

import java.util.Map;

/**
 * The one-click-login page: the number the carrier found, the login button and the privacy terms, laid out
 * from ELoginThemeConfig, with the caller's custom views. Login trades the carrier's pre-login code for a
 * GY token; the result goes to the caller's callback.
 */
public class ELoginActivity extends Activity implements OperatorAuthManager.PhaseCallback {
    private static final int NAV_ID = 0x7f0e0001;

    private OperatorAuthManager manager;
    private ELoginThemeConfig.Builder theme;
    private CheckBox privacyBox;
    private Button loginButton;
    private ProgressBar loading;

    public static void start(Context context, ELoginCallBack callBack) {
        if (callBack == null) {
            throw new IllegalStateException("no eLogin callback");
        }
        Intent intent = new Intent(context, ELoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        manager = OperatorAuthManager.getInstance();
        ELoginThemeConfig config = manager.themeConfig;
        theme = config != null ? config.getBuilder() : new ELoginThemeConfig.Builder();
        getWindow().setStatusBarColor(theme.getStatusBarColor());
        if (theme.isLightStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(buildPage());
        manager.phaseCallback = this;
        manager.onAuthActivityCreate(this);
        onPrepared();
    }

    private View buildPage() {
        RelativeLayout root = new RelativeLayout(this);
        int bg = drawable(theme.getAuthBGImgPath());
        if (bg != 0) {
            root.setBackgroundResource(bg);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }

        RelativeLayout nav = new RelativeLayout(this);
        nav.setId(NAV_ID);
        nav.setBackgroundColor(theme.getNavColor());
        nav.setVisibility(theme.isNavGone() ? View.GONE : View.VISIBLE);
        root.addView(nav, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(theme.getNavHeight())));
        ImageView back = new ImageView(this);
        int backImg = drawable(theme.getNavReturnImgPath());
        back.setImageResource(backImg != 0 ? backImg : android.R.drawable.ic_menu_close_clear_cancel);
        back.setVisibility(theme.isNavReturnImgHidden() ? View.GONE : View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dp(theme.getNavReturnImgWidth()), dp(theme.getNavReturnImgHeight()));
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.leftMargin = dp(theme.getNavReturnImgOffsetX());
        nav.addView(back, backParams);
        TextView title = text(theme.getNavText(), theme.getNavTextColor(), theme.getNavTextSize());
        title.setTypeface(theme.getNavTextTypeface());
        RelativeLayout.LayoutParams titleParams = wrap();
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nav.addView(title, titleParams);

        RelativeLayout body = new RelativeLayout(this);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bodyParams.addRule(RelativeLayout.BELOW, NAV_ID);
        root.addView(body, bodyParams);

        int logoImg = drawable(theme.getLogoImgPath());
        if (logoImg != 0 && !theme.isLogoHidden()) {
            ImageView logo = new ImageView(this);
            logo.setImageResource(logoImg);
            body.addView(logo, centered(dp(theme.getLogoWidth()), dp(theme.getLogoHeight()), theme.getLogoOffsetY()));
        }

        int operatorType = manager.operatorType;
        CarrierTokenCache.CacheEntry entry = CarrierTokenCache.Holder.getInstance().getEntry(operatorType);
        TextView number = text(entry != null ? entry.phoneNumber : "", theme.getNumberColor(), theme.getNumberSize());
        number.setTypeface(theme.getNumberTypeface());
        body.addView(number, centered(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, theme.getNumberOffsetY()));

        TextView slogan = text(slogan(operatorType), theme.getSloganColor(), theme.getSloganSize());
        slogan.setTypeface(theme.getSloganTypeface());
        body.addView(slogan, centered(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, theme.getSloganOffsetY()));

        if (!theme.isSwitchHidden()) {
            TextView switchView = text(theme.getSwitchText(), theme.getSwitchColor(), theme.getSwitchSize());
            switchView.setTypeface(theme.getSwitchTypeface());
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fail(30002, "用户点击了切换账号");
                }
            });
            body.addView(switchView, centered(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, theme.getSwitchOffsetY()));
        }

        loginButton = new Button(this);
        loginButton.setText(theme.getLogBtnText());
        loginButton.setTextColor(theme.getLogBtnTextColor());
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.getLogBtnTextSize());
        int btnImg = drawable(theme.getLogBtnImgPath());
        if (btnImg != 0) {
            loginButton.setBackgroundResource(btnImg);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        body.addView(loginButton, centered(dp(theme.getLogBtnWidth()), dp(theme.getLogBtnHeight()), theme.getLogBtnOffsetY()));

        LinearLayout privacy = new LinearLayout(this);
        privacy.setOrientation(LinearLayout.HORIZONTAL);
        privacyBox = new CheckBox(this);
        int checkedImg = drawable(theme.getCheckedImgPath());
        int uncheckedImg = drawable(theme.getUnCheckedImgPath());
        if (checkedImg != 0 && uncheckedImg != 0) {
            StateListDrawable box = new StateListDrawable();
            box.addState(new int[]{android.R.attr.state_checked}, getDrawable(checkedImg));
            box.addState(new int[0], getDrawable(uncheckedImg));
            privacyBox.setButtonDrawable(box);
        }
        privacyBox.setChecked(theme.isPrivacyChecked());
        privacyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                manager.onPrivacyCheckBoxClick(isChecked);
            }
        });
        privacy.addView(privacyBox, new LinearLayout.LayoutParams(dp(theme.getCheckBoxWidth() + 16), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView terms = text("", theme.getClauseBaseColor(), theme.getPrivacyTextSize());
        AuthUtils.applyPrivacyText(terms, clauseName(operatorType), clauseUrl(operatorType), theme, this);
        privacy.addView(terms, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        body.addView(privacy, centered(dp(theme.getPrivacyWidth()), ViewGroup.LayoutParams.WRAP_CONTENT, theme.getPrivacyOffsetY()));

        for (Map.Entry<String, AuthRegisterViewConfig> custom : manager.viewConfigs.entrySet()) {
            addCustomView(custom.getValue(), custom.getValue().getRootViewId() == 1 ? nav : body);
        }

        loading = new ProgressBar(this);
        RelativeLayout.LayoutParams loadingParams = wrap();
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loading, loadingParams);
        return root;
    }

    private void addCustomView(final AuthRegisterViewConfig config, RelativeLayout parent) {
        View view = config.getView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.getCustomInterface() != null) {
                    config.getCustomInterface().onClick(ELoginActivity.this);
                }
            }
        });
        parent.addView(view);
    }

    private void login() {
        manager.onLoginButtonClick();
        if (!isReady()) {
            Toast.makeText(this, theme.getPrivacyUnCheckedToastText(), Toast.LENGTH_SHORT).show();
            return;
        }
        ELoginCallBack callBack = manager.loginCallBack;
        if (callBack == null) {
            finish();
            return;
        }
        loading.setVisibility(View.VISIBLE);
        loginButton.setEnabled(false);
        RequestSender.getInstance().requestELogin(manager.operatorType, callBack);
    }

    private void fail(int code, String msg) {
        if (manager.loginCallBack != null) {
            manager.loginCallBack.onFailed(code, msg);
        }
        finish();
    }

    private void cancel() {
        fail(30003, "用户关闭验证界面");
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onDestroy() {
        if (manager.phaseCallback == this) {
            manager.phaseCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isReady() {
        return privacyBox != null && privacyBox.isChecked();
    }

    @Override
    public void onPrepared() {
        onReset();
    }

    @Override
    public void onReset() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
    }

    @Override
    public void stopLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onReset();
            }
        });
    }

    private static String slogan(int operatorType) {
        switch (operatorType) {
            case 1:
                return "中国移动提供认证服务";
            case 2:
                return "中国联通提供认证服务";
            case 3:
                return "天翼账号提供认证服务";
            default:
                return "";
        }
    }

    private static String clauseName(int operatorType) {
        switch (operatorType) {
            case 1:
                return "《中国移动认证服务条款》";
            case 2:
                return "《联通统一认证服务条款》";
            default:
                return "《天翼账号服务与隐私协议》";
        }
    }

    private static String clauseUrl(int operatorType) {
        switch (operatorType) {
            case 1:
                return "https://wap.cmpassport.com/resources/html/contract.html";
            case 2:
                return "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            default:
                return "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
        }
    }

    private TextView text(String value, int color, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private RelativeLayout.LayoutParams centered(int width, int height, int offsetYDp) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = dp(offsetYDp);
        return params;
    }

    private static RelativeLayout.LayoutParams wrap() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int drawable(String name) {
        return name == null ? 0 : AuthUtils.getDrawableId(this, name);
    }

    private int dp(int value) {
        return AuthUtils.dpToPx(this, value);
    }
}
