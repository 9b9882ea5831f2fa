package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 开发票
 */
public class FaPiaoActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private LinearLayout ll_kaipiao;
    private LinearLayout ll_kpls;
    private LinearLayout ll_kpsz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fapiao);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        ll_kaipiao = (LinearLayout) findViewById(R.id.ll_kaipiao);
        ll_kpls = (LinearLayout) findViewById(R.id.ll_kpls);
        ll_kpsz = (LinearLayout) findViewById(R.id.ll_kpsz);
    }

    @Override
    protected void setListener() {
        titleText.setText("开发票");
        titleLeft.setOnClickListener(this);
        ll_kaipiao.setOnClickListener(this);
        ll_kpls.setOnClickListener(this);
        ll_kpsz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.ll_kaipiao:
                startActivity(new Intent(mContext, KaiPiaoActivity.class));
                break;
            case R.id.ll_kpls:
                startActivity(new Intent(mContext, KplsActivity.class));
                break;
            case R.id.ll_kpsz:
                startActivity(new Intent(mContext, KpszListActivity.class));
                break;
        }
    }
}
