/*
 * Shows a static about-us page: it sets its layout and the title text, and makes the left title
 * button close the screen. It fills in the BaseActivity hooks for view lookup, extras and
 * listeners. Each network callback switches on the request type without any cases, so no request
 * result changes this screen.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity implements OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so any view lookup made during that
        // call can find views from this layout.
        setContentView(R.layout.activity_aboutus);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        // Casting the task's request info to BaseHttpInformation lets the switch use its
        // constants; with no cases, every task falls straight through.
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int error_code) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void findView() {
        titleText=(TextView)findViewById(R.id.text_title);
        titleLeft=(ImageButton)findViewById(R.id.button_title_left);
        titleRight=(Button)findViewById(R.id.button_title_right);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("关于我们");
    }

    @Override
    public void onClick(View v) {
        // No view IDs are matched, so clicks routed to this listener do nothing; the back button
        // has its own listener instead.
        switch (v.getId()) {
        } // switch
    } // onClick

}
