package com.aldanix.hjs.view;

import android.content.Context;

/**
 * 处理好友或加入申请: 左"同意", 右"拒绝", 取消
 */
public class FriendOperateDialog extends SheetDialog<FriendOperateDialog> {
    private OnButtonListener listener;

    public FriendOperateDialog(Context context) {
        super(context);
    }

    public FriendOperateDialog setOnButtonListener(OnButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onBuild() {
        addItem("同意", () -> {
            if (listener != null) listener.onLeftButtonClick(this);
        });
        addItem("拒绝", () -> {
            if (listener != null) listener.onRightButtonClick(this);
        });
    }

    public interface OnButtonListener {
        void onLeftButtonClick(FriendOperateDialog dialog);

        void onRightButtonClick(FriendOperateDialog dialog);
    }
}
