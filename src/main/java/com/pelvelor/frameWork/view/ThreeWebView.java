package com.pelvelor.frameWork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 启用JavaScript、页面内跳转不离开应用的WebView
 */
public class ThreeWebView extends WebView {
    public ThreeWebView(Context context) {
        this(context, null);
    }

    public ThreeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
