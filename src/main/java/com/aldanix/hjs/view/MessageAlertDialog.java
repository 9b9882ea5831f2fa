package com.aldanix.hjs.view;

import android.content.Context;

/**
 * 首次启动时的隐私政策提示: 左"不同意", 右"同意"
 */
public class MessageAlertDialog extends ButtonDialog {

    public MessageAlertDialog(Context context) {
        super(context);
        setTitleText("温馨提示");
        setText("欢迎使用华建社! 我们依据《用户协议》和《隐私政策》处理您的个人信息, "
                + "用于登录、消息推送和即时通讯等服务. 同意后我们才会初始化推送和即时通讯服务.");
        setLeftButtonText("不同意");
        setRightButtonText("同意");
        setCancelable(false);
    }

    public void setButtonListener(final OnButtonListener listener) {
        setActions(() -> listener.onLeftButtonClick(this), () -> listener.onRightButtonClick(this));
    }

    public interface OnButtonListener {
        void onLeftButtonClick(MessageAlertDialog dialog);

        void onRightButtonClick(MessageAlertDialog dialog);
    }
}
