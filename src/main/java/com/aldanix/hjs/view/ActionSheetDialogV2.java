package com.aldanix.hjs.view;

import android.content.Context;

/**
 * 选项较多时用的底部列表 (可滚动), 用法同 ActionSheetDialog
 */
public class ActionSheetDialogV2 extends ActionSheetDialog {

    public ActionSheetDialogV2(Context context) {
        super(context);
    }

    @Override
    public ActionSheetDialogV2 builder() {
        super.builder();
        return this;
    }

    @Override
    public ActionSheetDialogV2 setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public ActionSheetDialogV2 setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        return this;
    }
}
