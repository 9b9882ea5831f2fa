package com.aldanix.hjs.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择框 (个人资料页保留的字段类型; 目前没有页面弹出它)
 */
public class DateTimePickerDialog extends DatePickerDialog {

    public DateTimePickerDialog(Context context) {
        super(context);
    }
}
