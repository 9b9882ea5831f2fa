/*
 * A clickable agreement clause created by AuthUtils.buildClickableClause. A click reports the
 * clause text and url to OperatorAuthManager. It opens ELoginWebActivity only when the theme
 * enables the normal web activity, and a failed launch is only logged. updateDrawState applies the
 * theme clause color and typeface with no underline; errors there are ignored and leave the
 * default styling.
 */
package com.g.bratanix.carrierauth;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.g.bratanix.log.Logger;
import com.g.bratanix.view.ELoginWebActivity;

final class PrivacyClickSpan extends ClickableSpan {
    final String text;
    final String url;
    final ELoginThemeConfig.Builder themeConfig;
    final Context context;

    PrivacyClickSpan(String text, String url, ELoginThemeConfig.Builder themeConfig, Context context) {
        this.text = text;
        this.url = url;
        this.themeConfig = themeConfig;
        this.context = context;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View widget) {
        OperatorAuthManager.getInstance().onPrivacyClick(this.text, this.url);
        if (themeConfig.isUseNormalWebActivity()) {
            try {
                ELoginWebActivity.start(context, url, text);
            } catch (Throwable t) {
                Logger.log(t.toString());
            }
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint ds) {
        try {
            ds.setColor(themeConfig.getClauseColor());
            ds.setUnderlineText(false);
            ds.setTypeface(themeConfig.getPrivacyClauseTextViewTypeface());
        } catch (Throwable th) {
        }
    }
}
