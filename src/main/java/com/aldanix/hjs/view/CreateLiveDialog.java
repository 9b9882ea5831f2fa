package com.aldanix.hjs.view;

import android.app.Activity;
import android.widget.EditText;

/**
 * 创建直播: 输入直播标题, 左右两个按钮
 */
public class CreateLiveDialog extends ButtonDialog {
    private final EditText editText;

    public CreateLiveDialog(Activity activity) {
        super(activity);
        setTitleText("创建直播");
        editText = new EditText(activity);
        editText.setHint("请输入直播标题");
        editText.setSingleLine(true);
        addContent(editText);
    }

    public EditText getmTextView() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setButtonListener(final OnButtonListener listener) {
        setActions(() -> listener.onLeftButtonClick(this), () -> listener.onRightButtonClick(this));
    }

    public interface OnButtonListener {
        void onLeftButtonClick(CreateLiveDialog dialog);

        void onRightButtonClick(CreateLiveDialog dialog);
    }
}
