package com.aldanix.hjs.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 左右两个带图标的选项 (如 拍照/相册, 男/女), 下方取消
 */
public class TwoSelectDialog extends SheetDialog<TwoSelectDialog> {
    private OnButtonListener listener;
    private TextView left;
    private TextView right;

    public TwoSelectDialog(Context context) {
        super(context);
    }

    public TwoSelectDialog setOnButtonListener(OnButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onBuild() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        left = newItem("", () -> {
            if (listener != null) listener.onLeftButtonClick(this);
        });
        right = newItem("", () -> {
            if (listener != null) listener.onRightButtonClick(this);
        });
        row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        items.addView(row);
    }

    public TwoSelectDialog setResAndText(int leftRes, String leftText, int rightRes, String rightText) {
        left.setText(leftText);
        left.setCompoundDrawablesWithIntrinsicBounds(0, leftRes, 0, 0);
        right.setText(rightText);
        right.setCompoundDrawablesWithIntrinsicBounds(0, rightRes, 0, 0);
        return this;
    }

    public interface OnButtonListener {
        void onLeftButtonClick(TwoSelectDialog dialog);

        void onRightButtonClick(TwoSelectDialog dialog);
    }
}
