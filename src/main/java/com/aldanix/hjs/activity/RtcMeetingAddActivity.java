package com.aldanix.hjs.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 视频会议：keytype 1 发起会议，2 预约会议（另选开始时间）
 */
public class RtcMeetingAddActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private EditText et_title;
    private LinearLayout ll_time;
    private TextView tv_time;
    private Button btn_submit;
    private String keytype;
    private final Calendar startTime = Calendar.getInstance();
    private boolean timeSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rtc_meeting_add);
        super.onCreate(savedInstanceState);
    }

    private void pickTime() {
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                startTime.set(year, month, dayOfMonth);
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        startTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        startTime.set(Calendar.MINUTE, minute);
                        timeSet = true;
                        tv_time.setText(String.format(Locale.CHINA, "%1$tY-%1$tm-%1$td %1$tH:%1$tM", startTime));
                    }
                }, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), true).show();
            }
        }, startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void submit() {
        if (isNull(et_title.getText().toString().trim())) {
            ThreeToastUtil.showShortToast(mContext, "请输入会议主题");
            return;
        }
        if ("2".equals(keytype) && !timeSet) {
            ThreeToastUtil.showShortToast(mContext, "请选择会议开始时间");
            return;
        }
        // 会议室是外部音视频服务，BaseNetWorker 中没有创建会议的接口
        showTextDialog("视频会议服务暂未开通");
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleText = (TextView) findViewById(R.id.text_title);
        et_title = (EditText) findViewById(R.id.et_title);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void setListener() {
        boolean book = "2".equals(keytype);
        titleText.setText(book ? "预约会议" : "发起会议");
        btn_submit.setText(book ? "预约会议" : "发起会议");
        et_title.setHint("请输入会议主题");
        ll_time.setVisibility(book ? View.VISIBLE : View.GONE);
        tv_time.setHint("请选择开始时间");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int type) {

    }
}
