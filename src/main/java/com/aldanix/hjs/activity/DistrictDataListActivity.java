/*
 * Shows the detail data for one district by hosting a DistrictDataFragment in the content frame.
 * The display name and district id come from the launching intent: the name becomes the title text
 * and the id is passed to the fragment as its "district_id" argument. Every network callback
 * switches on the request type but acts on none, and the left title button closes the screen.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.fragment.DistrictDataFragment;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 区域详细数据
 */
public class DistrictDataListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    /**
     * Display name read from the intent extra "name"; stays null when the extra is absent.
     */
    private String name;
    /**
     * District id read from the intent extra "district_id" and forwarded unchanged to the fragment
     * under the same key.
     */
    private String district_id;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        setContentView(R.layout.activity_district_data_list);
        // The fragment is added after super.onCreate returns, so it receives whatever district_id
        // holds at that moment.
        super.onCreate(savedInstanceState);
        toogleFragment(DistrictDataFragment.class);
    }

    @Override
    protected void callBeforeDataBack (ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }

    }

    @Override
    protected void callAfterDataBack (ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }

    }

    @Override
    protected void callBackForServerSuccess (ThreeNetTask task, ThreeBaseResult threeResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }

    }

    @Override
    protected void callBackForServerFailed (ThreeNetTask task, ThreeBaseResult threeResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed (ThreeNetTask task, int statusCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }


    }

    @Override
    protected void findView () {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
    }

    @Override
    protected void getExras () {
        // getStringExtra yields null for a missing key, so both fields may be null here.
        name = mIntent.getStringExtra("name");
        district_id = mIntent.getStringExtra("district_id");

    }

    @Override
    protected void setListener () {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
        // The title is set here rather than in findView, so it shows the name stored by getExras.
        titleText.setText(name);
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }

    /**
     * Builds the given fragment class through its no-argument constructor, adds it to
     * content_frame with an empty tag, attaches a bundle holding district_id, then shows and
     * commits it in one transaction. Each call adds another instance and leaves any earlier one in
     * place.
     */
    public void toogleFragment (Class<? extends Fragment> c) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        Fragment f = null;
        try {
            f = c.newInstance();

            tran.add(R.id.content_frame, f, "");
        } catch (Exception e) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("district_id", district_id);
        // Arguments are set before commit, so the fragment can read "district_id" once it is
        // attached.
        f.setArguments(bundle);
        tran.show(f);
        tran.commit();

    }
}
