package com.g.bratanix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.g.bratanix.carrierauth.AuthUtils;
import com.g.bratanix.carrierauth.ELoginThemeConfig;
import com.g.bratanix.carrierauth.OperatorAuthManager;

/**
 * Shows a privacy clause of the one-click-login page.
 */
public class ELoginWebActivity extends Activity {
    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ELoginWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ELoginThemeConfig config = OperatorAuthManager.getInstance().themeConfig;
        ELoginThemeConfig.Builder theme = config != null ? config.getBuilder() : new ELoginThemeConfig.Builder();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout nav = new LinearLayout(this);
        nav.setGravity(Gravity.CENTER_VERTICAL);
        nav.setBackgroundColor(theme.getNavColor());
        TextView back = new TextView(this);
        back.setText("‹");
        back.setTextColor(theme.getNavWebViewTextColor());
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        back.setPadding(AuthUtils.dpToPx(this, 12), 0, AuthUtils.dpToPx(this, 12), 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nav.addView(back);
        TextView title = new TextView(this);
        String clause = getIntent().getStringExtra("title");
        title.setText(clause != null ? clause : theme.getNavWebViewText());
        title.setTextColor(theme.getNavWebViewTextColor());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.getNavWebViewTextSize());
        title.setTypeface(theme.getNavWebTextTypeface());
        nav.addView(title);
        root.addView(nav, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AuthUtils.dpToPx(this, theme.getNavHeight())));

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        OperatorAuthManager.getInstance().onAuthWebActivityCreate(this);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
