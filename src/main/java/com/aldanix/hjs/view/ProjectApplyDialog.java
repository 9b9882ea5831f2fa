package com.aldanix.hjs.view;

import android.content.Context;

/**
 * 无权查看项目时的提示: 左"关闭", 右"申请查看"
 */
public class ProjectApplyDialog extends ButtonDialog {

    public ProjectApplyDialog(Context context) {
        super(context);
        setTitleText("提示");
        setText("您还没有查看该项目的权限, 是否申请?");
        setLeftButtonText("关闭");
        setRightButtonText("申请查看");
        setCancelable(false);
    }

    public void setButtonListener(final OnButtonListener listener) {
        setActions(() -> listener.onCloseButtonClick(this), () -> listener.onApplyButtonClick(this));
    }

    public interface OnButtonListener {
        void onApplyButtonClick(ProjectApplyDialog dialog);

        void onCloseButtonClick(ProjectApplyDialog dialog);
    }
}
