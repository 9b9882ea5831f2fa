/*
 * Shows the activity_rtc_meeting layout with a title bar whose left button closes the activity.
 * The network callbacks inherited from BaseActivity are overridden but handle no request type, so
 * any response falls through to the empty default branch. Nothing here starts a request, and the
 * right title button is looked up but given no listener.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class RtcMeetingActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton titleLeft;
    private TextView titleText;
    private Button    titleRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout's views already exist
        // during the base class's creation step.
        setContentView(R.layout.activity_rtc_meeting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int failType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        // These lookups rely on the layout set in onCreate; a missing id would leave the field
        // null, and the calls in setListener would then throw.
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
    }

    @Override
    protected void setListener() {

        // The back arrow only finishes this activity, which returns to whatever screen started it.
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }

        });

        // The title text is fixed here rather than taken from the layout or from an extra.
        titleText.setText("关于我们");
    }

    @Override
    protected void getExras() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


}
