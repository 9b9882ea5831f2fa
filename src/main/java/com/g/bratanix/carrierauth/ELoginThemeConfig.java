package com.g.bratanix.carrierauth;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Look of the one-click-login page (ELoginActivity). Sizes are in dp (text in sp); offsets are from the top
 * of the page body. Bottom offsets and horizontal offsets are taken but the views are centred.
 */
public final class ELoginThemeConfig {
    private final Builder builder;

    private ELoginThemeConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        private String authBGImgPath;
        private int statusBarColor = Color.WHITE;
        private boolean lightStatusBar = true;
        private int navColor = Color.WHITE;
        private int navHeight = 49;
        private boolean navGone;
        private String navText = "";
        private int navTextColor = Color.BLACK;
        private int navTextSize = 17;
        private String navWebViewText = "服务条款";
        private int navWebViewTextColor = Color.BLACK;
        private int navWebViewTextSize = 17;
        private Typeface navTextTypeface = Typeface.DEFAULT;
        private Typeface navWebTextTypeface = Typeface.DEFAULT;
        private String navReturnImgPath;
        private int navReturnImgWidth = 24;
        private int navReturnImgHeight = 24;
        private boolean navReturnImgHidden;
        private int navReturnImgOffsetX = 12;
        private String logoImgPath;
        private int logoWidth = 80;
        private int logoHeight = 80;
        private boolean logoHidden;
        private int logoOffsetY = 60;
        private int numberColor = Color.BLACK;
        private int numberSize = 24;
        private int numberOffsetY = 160;
        private Typeface numberTypeface = Typeface.DEFAULT;
        private String switchText = "切换账号";
        private int switchColor = Color.BLUE;
        private int switchSize = 14;
        private boolean switchHidden;
        private int switchOffsetY = 250;
        private Typeface switchTypeface = Typeface.DEFAULT;
        private String logBtnImgPath;
        private int logBtnWidth = 268;
        private int logBtnHeight = 42;
        private int logBtnOffsetY = 300;
        private String logBtnText = "本机号码一键登录";
        private int logBtnTextColor = Color.WHITE;
        private int logBtnTextSize = 15;
        private int sloganColor = Color.GRAY;
        private int sloganSize = 10;
        private int sloganOffsetY = 200;
        private Typeface sloganTypeface = Typeface.DEFAULT;
        private int privacyWidth = 300;
        private int privacyOffsetY = 400;
        private String unCheckedImgPath;
        private String checkedImgPath;
        private boolean privacyChecked;
        private int checkBoxWidth = 12;
        private int checkBoxHeight = 12;
        private int clauseBaseColor = Color.GRAY;
        private int clauseColor = Color.BLUE;
        private int privacyTextSize = 12;
        private String privacyTv1 = "登录即同意";
        private String privacyTv2 = "和";
        private String privacyTv3 = "、";
        private String privacyTv4 = "";
        private Typeface clauseBaseTypeface = Typeface.DEFAULT;
        private Typeface clauseTypeface = Typeface.DEFAULT;
        private String clauseName;
        private String clauseUrl;
        private String clauseNameTwo;
        private String clauseUrlTwo;
        private String clauseNameThree;
        private String clauseUrlThree;
        private String unCheckedToastText = "请同意服务条款";
        private boolean useNormalWebActivity = true;

        public Builder setAuthBGImgPath(String path) {
            authBGImgPath = path;
            return this;
        }

        public Builder setStatusBar(int color, int navigationBarColor, boolean lightColor) {
            statusBarColor = color;
            lightStatusBar = lightColor;
            return this;
        }

        public Builder setAuthNavLayout(int color, int height, boolean transparent, boolean gone) {
            navColor = transparent ? Color.TRANSPARENT : color;
            navHeight = height;
            navGone = gone;
            return this;
        }

        public Builder setAuthNavTextView(String text, int textColor, int textSize, boolean normal,
                                          String webViewText, int webViewTextColor, int webViewTextSize) {
            navText = text;
            navTextColor = textColor;
            navTextSize = textSize;
            navWebViewText = webViewText;
            navWebViewTextColor = webViewTextColor;
            navWebViewTextSize = webViewTextSize;
            return this;
        }

        public Builder setAuthNavTextViewTypeface(Typeface textTypeface, Typeface webTextTypeface) {
            navTextTypeface = textTypeface;
            navWebTextTypeface = webTextTypeface;
            return this;
        }

        public Builder setAuthNavReturnImgView(String imgPath, int width, int height, boolean hidden, int offsetX) {
            navReturnImgPath = imgPath;
            navReturnImgWidth = width;
            navReturnImgHeight = height;
            navReturnImgHidden = hidden;
            navReturnImgOffsetX = offsetX;
            return this;
        }

        public Builder setLogoImgView(String imgPath, int width, int height, boolean hidden, int offsetY,
                                      int offsetYBottom, int offsetX) {
            logoImgPath = imgPath;
            logoWidth = width;
            logoHeight = height;
            logoHidden = hidden;
            logoOffsetY = offsetY;
            return this;
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetYBottom, int offsetX) {
            numberColor = color;
            numberSize = size;
            numberOffsetY = offsetY;
            return this;
        }

        public Builder setNumberViewTypeface(Typeface typeface) {
            numberTypeface = typeface;
            return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY,
                                     int offsetYBottom, int offsetX) {
            switchText = text;
            switchColor = color;
            switchSize = size;
            switchHidden = hidden;
            switchOffsetY = offsetY;
            return this;
        }

        public Builder setSwitchViewTypeface(Typeface typeface) {
            switchTypeface = typeface;
            return this;
        }

        public Builder setLogBtnLayout(String imgPath, int width, int height, int offsetY, int offsetYBottom,
                                       int offsetX) {
            logBtnImgPath = imgPath;
            logBtnWidth = width;
            logBtnHeight = height;
            logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            logBtnText = text;
            logBtnTextColor = color;
            logBtnTextSize = size;
            return this;
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetYBottom, int offsetX) {
            sloganColor = color;
            sloganSize = size;
            sloganOffsetY = offsetY;
            return this;
        }

        public Builder setSloganViewTypeface(Typeface typeface) {
            sloganTypeface = typeface;
            return this;
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetYBottom, int offsetX) {
            privacyWidth = width;
            privacyOffsetY = offsetY;
            return this;
        }

        public Builder setPrivacyCheckBox(String unCheckedImg, String checkedImg, boolean checked, int width,
                                          int height) {
            unCheckedImgPath = unCheckedImg;
            checkedImgPath = checkedImg;
            privacyChecked = checked;
            checkBoxWidth = width;
            checkBoxHeight = height;
            return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int color, int size) {
            clauseBaseColor = baseColor;
            clauseColor = color;
            privacyTextSize = size;
            return this;
        }

        public Builder setPrivacyTextView(String tv1, String tv2, String tv3, String tv4) {
            privacyTv1 = tv1;
            privacyTv2 = tv2;
            privacyTv3 = tv3;
            privacyTv4 = tv4;
            return this;
        }

        public Builder setPrivacyClauseViewTypeface(Typeface baseTypeface, Typeface typeface) {
            clauseBaseTypeface = baseTypeface;
            clauseTypeface = typeface;
            return this;
        }

        public Builder setPrivacyClauseText(String name, String url, String nameTwo, String urlTwo,
                                            String nameThree, String urlThree) {
            clauseName = name;
            clauseUrl = url;
            clauseNameTwo = nameTwo;
            clauseUrlTwo = urlTwo;
            clauseNameThree = nameThree;
            clauseUrlThree = urlThree;
            return this;
        }

        public Builder setPrivacyUnCheckedToastText(String text) {
            unCheckedToastText = text;
            return this;
        }

        public ELoginThemeConfig build() {
            return new ELoginThemeConfig(this);
        }

        public String getAuthBGImgPath() { return authBGImgPath; }
        public int getStatusBarColor() { return statusBarColor; }
        public boolean isLightStatusBar() { return lightStatusBar; }
        public int getNavColor() { return navColor; }
        public int getNavHeight() { return navHeight; }
        public boolean isNavGone() { return navGone; }
        public String getNavText() { return navText; }
        public int getNavTextColor() { return navTextColor; }
        public int getNavTextSize() { return navTextSize; }
        public String getNavWebViewText() { return navWebViewText; }
        public int getNavWebViewTextColor() { return navWebViewTextColor; }
        public int getNavWebViewTextSize() { return navWebViewTextSize; }
        public Typeface getNavTextTypeface() { return navTextTypeface; }
        public Typeface getNavWebTextTypeface() { return navWebTextTypeface; }
        public String getNavReturnImgPath() { return navReturnImgPath; }
        public int getNavReturnImgWidth() { return navReturnImgWidth; }
        public int getNavReturnImgHeight() { return navReturnImgHeight; }
        public boolean isNavReturnImgHidden() { return navReturnImgHidden; }
        public int getNavReturnImgOffsetX() { return navReturnImgOffsetX; }
        public String getLogoImgPath() { return logoImgPath; }
        public int getLogoWidth() { return logoWidth; }
        public int getLogoHeight() { return logoHeight; }
        public boolean isLogoHidden() { return logoHidden; }
        public int getLogoOffsetY() { return logoOffsetY; }
        public int getNumberColor() { return numberColor; }
        public int getNumberSize() { return numberSize; }
        public int getNumberOffsetY() { return numberOffsetY; }
        public Typeface getNumberTypeface() { return numberTypeface; }
        public String getSwitchText() { return switchText; }
        public int getSwitchColor() { return switchColor; }
        public int getSwitchSize() { return switchSize; }
        public boolean isSwitchHidden() { return switchHidden; }
        public int getSwitchOffsetY() { return switchOffsetY; }
        public Typeface getSwitchTypeface() { return switchTypeface; }
        public String getLogBtnImgPath() { return logBtnImgPath; }
        public int getLogBtnWidth() { return logBtnWidth; }
        public int getLogBtnHeight() { return logBtnHeight; }
        public int getLogBtnOffsetY() { return logBtnOffsetY; }
        public String getLogBtnText() { return logBtnText; }
        public int getLogBtnTextColor() { return logBtnTextColor; }
        public int getLogBtnTextSize() { return logBtnTextSize; }
        public int getSloganColor() { return sloganColor; }
        public int getSloganSize() { return sloganSize; }
        public int getSloganOffsetY() { return sloganOffsetY; }
        public Typeface getSloganTypeface() { return sloganTypeface; }
        public int getPrivacyWidth() { return privacyWidth; }
        public int getPrivacyOffsetY() { return privacyOffsetY; }
        public String getUnCheckedImgPath() { return unCheckedImgPath; }
        public String getCheckedImgPath() { return checkedImgPath; }
        public boolean isPrivacyChecked() { return privacyChecked; }
        public int getCheckBoxWidth() { return checkBoxWidth; }
        public int getCheckBoxHeight() { return checkBoxHeight; }
        public int getClauseBaseColor() { return clauseBaseColor; }
        public int getClauseColor() { return clauseColor; }
        public int getPrivacyTextSize() { return privacyTextSize; }
        public String getPrivacyTextViewTv1() { return privacyTv1; }
        public String getPrivacyTextViewTv2() { return privacyTv2; }
        public String getPrivacyTextViewTv3() { return privacyTv3; }
        public String getPrivacyTextViewTv4() { return privacyTv4; }
        public Typeface getPrivacyClauseBaseTextViewTypeface() { return clauseBaseTypeface; }
        public Typeface getPrivacyClauseTextViewTypeface() { return clauseTypeface; }
        public String getClause_name() { return clauseName; }
        public String getClause_url() { return clauseUrl; }
        public String getClause_name_two() { return clauseNameTwo; }
        public String getClause_url_two() { return clauseUrlTwo; }
        public String getClause_name_three() { return clauseNameThree; }
        public String getClause_url_three() { return clauseUrlThree; }
        public String getPrivacyUnCheckedToastText() { return unCheckedToastText; }
        public boolean isUseNormalWebActivity() { return useNormalWebActivity; }
    }
}
