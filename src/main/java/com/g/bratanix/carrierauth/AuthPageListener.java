package com.g.bratanix.carrierauth;

import android.app.Activity;

/**
 * What the user does on the one-click-login page.
 */
public interface AuthPageListener {
    void onPrivacyClick(String title, String url);

    void onPrivacyCheckBoxClick(boolean checked);

    void onLoginButtonClick();

    void onAuthActivityCreate(Activity activity);

    void onAuthWebActivityCreate(Activity activity);
}
