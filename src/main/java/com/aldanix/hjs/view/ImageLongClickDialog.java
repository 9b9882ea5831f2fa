package com.aldanix.hjs.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 长按图片: 发送给朋友 / 保存图片 / 识别图中二维码 (showThird() 后才显示) / 取消
 */
public class ImageLongClickDialog extends SheetDialog<ImageLongClickDialog> {
    private OnButtonListener listener;
    private TextView thirdItem;

    public ImageLongClickDialog(Context context) {
        super(context);
    }

    public ImageLongClickDialog setOnButtonListener(OnButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onBuild() {
        addItem("发送给朋友", () -> {
            if (listener != null) listener.onTopButtonClick(this);
        });
        addItem("保存图片", () -> {
            if (listener != null) listener.onBottomButtonClick(this);
        });
        thirdItem = addItem("识别图中二维码", () -> {
            if (listener != null) listener.onThirdButtonClick(this);
        });
        thirdItem.setVisibility(View.GONE);
    }

    public void showThird() {
        thirdItem.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCancelClick() {
        if (listener != null) listener.onCancelButtonClick(this);
    }

    public interface OnButtonListener {
        void onTopButtonClick(ImageLongClickDialog dialog);

        void onBottomButtonClick(ImageLongClickDialog dialog);

        void onThirdButtonClick(ImageLongClickDialog dialog);

        void onCancelButtonClick(ImageLongClickDialog dialog);
    }
}
