package com.aldanix.hjs.view;

import android.content.Context;

/**
 * 视频会议: 发起会议 / 预约会议 / 取消
 */
public class RtcSelectDialog extends SheetDialog<RtcSelectDialog> {
    private OnButtonListener listener;

    public RtcSelectDialog(Context context) {
        super(context);
    }

    public RtcSelectDialog setOnButtonListener(OnButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onBuild() {
        addItem("发起会议", () -> {
            if (listener != null) listener.onTopButtonClick(this);
        });
        addItem("预约会议", () -> {
            if (listener != null) listener.onBottomButtonClick(this);
        });
    }

    @Override
    protected void onCancelClick() {
        if (listener != null) listener.onCancelButtonClick(this);
    }

    public interface OnButtonListener {
        void onTopButtonClick(RtcSelectDialog dialog);

        void onBottomButtonClick(RtcSelectDialog dialog);

        void onThirdButtonClick(RtcSelectDialog dialog);

        void onCancelButtonClick(RtcSelectDialog dialog);
    }
}
