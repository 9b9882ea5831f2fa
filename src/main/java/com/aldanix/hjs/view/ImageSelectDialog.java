package com.aldanix.hjs.view;

import android.content.Context;

/**
 * 选择图片来源: 拍照 / 从相册选择 / 取消
 */
public class ImageSelectDialog extends SheetDialog<ImageSelectDialog> {
    private OnButtonListener listener;

    public ImageSelectDialog(Context context) {
        super(context);
    }

    public ImageSelectDialog setOnButtonListener(OnButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onBuild() {
        addItem("拍照", () -> {
            if (listener != null) listener.onTopButtonClick(this);
        });
        addItem("从相册选择", () -> {
            if (listener != null) listener.onBottomButtonClick(this);
        });
    }

    @Override
    protected void onCancelClick() {
        if (listener != null) listener.onCancelButtonClick(this);
    }

    public interface OnButtonListener {
        void onTopButtonClick(ImageSelectDialog dialog);

        void onBottomButtonClick(ImageSelectDialog dialog);

        void onCancelButtonClick(ImageSelectDialog dialog);
    }
}
