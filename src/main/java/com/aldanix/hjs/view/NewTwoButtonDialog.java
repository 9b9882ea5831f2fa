package com.aldanix.hjs.view;

import android.content.Context;

/**
 * 文字加"取消/确定"两个按钮的确认框
 */
public class NewTwoButtonDialog extends ButtonDialog {

    public NewTwoButtonDialog(Context context) {
        super(context);
    }

    public void setButtonListener(final OnButtonListener listener) {
        setActions(() -> listener.onLeftButtonClick(this), () -> listener.onRightButtonClick(this));
    }

    public interface OnButtonListener {
        void onLeftButtonClick(NewTwoButtonDialog dialog);

        void onRightButtonClick(NewTwoButtonDialog dialog);
    }
}
