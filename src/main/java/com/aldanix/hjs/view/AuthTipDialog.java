package com.aldanix.hjs.view;

import android.content.Context;

/**
 * 企业认证提示: 左"取消", 右"去认证"
 */
public class AuthTipDialog extends ButtonDialog {

    public AuthTipDialog(Context context) {
        super(context);
        setTitleText("提示");
        setText("您的企业尚未认证, 认证后才能使用此功能");
        setLeftButtonText("取消");
        setRightButtonText("去认证");
    }

    public void setButtonListener(final OnButtonListener listener) {
        setActions(() -> listener.onLeftButtonClick(this), () -> listener.onRightButtonClick(this));
    }

    public interface OnButtonListener {
        void onLeftButtonClick(AuthTipDialog dialog);

        void onRightButtonClick(AuthTipDialog dialog);
    }
}
