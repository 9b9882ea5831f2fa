package com.aldanix.hjs.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * 带标题, 内容, 确定/取消按钮的 DialogFragment; 按钮回调时带回 Builder 设的参数 Bundle
 */
public class CommonDialog extends DialogFragment {
    protected String title;
    protected String content;
    protected String positiveText = "确定";
    protected String negativeText = "取消";
    private Bundle expandParams;
    private OnDialogButtonClickListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重建后回调已丢失, 按钮无法响应, 不再显示
        if (savedInstanceState != null && listener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener == null) {
                    return;
                }
                View button = ((AlertDialog) dialog).getButton(which);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onPositiveClick(button, expandParams);
                } else {
                    listener.onNegativeClick(button, expandParams);
                }
            }
        };
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positiveText, click)
                .setNegativeButton(negativeText, click)
                .create();
    }

    public interface OnDialogButtonClickListener {
        void onPositiveClick(View v, Bundle bundle);

        void onNegativeClick(View v, Bundle bundle);
    }

    public static class Builder {
        private Bundle expandParams;
        private OnDialogButtonClickListener listener;

        public Builder setExpandParams(Bundle expandParams) {
            this.expandParams = expandParams;
            return this;
        }

        public Builder setDialogButtonClickListener(OnDialogButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        protected CommonDialog getCurrentDialog() {
            return new CommonDialog();
        }

        public CommonDialog build() {
            CommonDialog dialog = getCurrentDialog();
            dialog.expandParams = expandParams;
            dialog.listener = listener;
            return dialog;
        }
    }
}
