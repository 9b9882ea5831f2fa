package com.aldanix.hjs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中弹出的对话框: 标题, 文字, 可选的内容区, 左右两个按钮. 各对话框在此基础上接自己的监听
 */
abstract class ButtonDialog extends Dialog {
    protected final LinearLayout body;
    protected final TextView titleView;
    protected final TextView textView;
    protected final Button leftButton;
    protected final Button rightButton;
    private Runnable leftAction;
    private Runnable rightAction;

    ButtonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        body.setPadding(pad, pad, pad, pad / 2);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF212121);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        body.addView(titleView);

        textView = new TextView(context);
        textView.setTextSize(15);
        textView.setTextColor(0xFF333333);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, pad / 2, 0, pad);
        body.addView(textView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = addButton(buttons, "取消");
        rightButton = addButton(buttons, "确定");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(leftAction);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(rightAction);
            }
        });
        body.addView(buttons);
        setContentView(body);
    }

    private Button addButton(LinearLayout row, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** 在文字和按钮之间加入内容 */
    protected void addContent(View view) {
        body.addView(view, body.getChildCount() - 1);
    }

    protected void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    /** 按钮点击时执行的动作 (子类接到自己的监听); 没设时点击只关闭对话框 */
    protected void setActions(Runnable left, Runnable right) {
        leftAction = left;
        rightAction = right;
    }

    private void click(Runnable action) {
        if (action == null) {
            cancel();
        } else {
            action.run();
        }
    }
}
