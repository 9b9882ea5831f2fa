/*
 * Shows one company performance record. When the activity is created, it asks the network worker
 * for the record by the id from the launching intent. The success callback stores the first
 * returned object and fills the header image, name, intro, features and an awards list from it.
 * initPage needs the views from findView and a set performance, so it is only called from the
 * COMPANY_PERFORMANCE success branch. The other network callbacks take no action.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.CompanyPerformance;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;

public class PerformanceDetailActivity extends BaseActivity {

    /**
     * Glide request options with a placeholder drawable, rebuilt on each initPage call.
     */
    RequestOptions options;
    private ImageButton titleLeft,  titleRight;
    private TextView titleText;
    // ==========业务相关==========
    private String id;
    private CompanyPerformance performance;


    /**
     * Current user from the application; its token authorises the request sent in onCreate.
     */
    private User user;
    /**
     * Window width in pixels, used to size the header image.
     */
    private int width;

    /** findivewById */
    private ImageView iv_image;
    private TextView tv_name;
    private TextView tv_intro;
    private TextView tv_features;

    private LinearLayout ll_awards;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the user read before super.onCreate runs; id is used only after
        // super.onCreate returns, and getExras is the only method that assigns it.
        setContentView(R.layout.activity_performance_detail);
        user= BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        width= ThreeWindowSize.getWidth(mContext);
        // The reply arrives in callBackForServerSuccess under COMPANY_PERFORMANCE.
        getNetWorker().companyPerformance(user.getToken(),id);
    }
    private void initPage(){
        options=new RequestOptions().placeholder(R.drawable.default_image_30_11);

        // Keeps a 750:390 aspect ratio against the window width; with integer maths a 1080 px wide
        // window gives 1080*390/750 = 561 px.
        iv_image.getLayoutParams().height=width*390/750;
        Glide.with(mContext).load(BaseUtil.getFullUrl(performance.getImage())).apply(options).into(iv_image);
        tv_name.setText(performance.getName());
        tv_intro.setText(performance.getIntro());
        tv_features.setText(performance.getFeatures());

        // Cleared first so a repeated success callback replaces the award rows instead of
        // appending a second set.
        ll_awards.removeAllViews();
        // An empty awards string adds no rows; otherwise each comma-separated entry becomes one
        // inflated row, so "a,b" gives two rows, and String.split drops trailing empty entries so
        // "a,b," also gives two.
        if (performance.getAwards().length()>0){
            String[] awards=performance.getAwards().split(",");
            for (int i=0;i<awards.length;i++){
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_awards,null);
                TextView tv_award=view.findViewById(R.id.tv_award);
                tv_award.setText(awards[i]);
                ll_awards.addView(view);
            }
        }



    }




    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {


            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case COMPANY_PERFORMANCE:
                // Only the first object of the result list is used; it replaces any earlier record
                // before the page is redrawn.
                performance=(CompanyPerformance) result.getObjects().get(0);
                initPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int netTaskState) {

        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);

        iv_image=(ImageView) findViewById(R.id.iv_image);
        tv_name=(TextView) findViewById(R.id.tv_name);
        tv_intro=(TextView) findViewById(R.id.tv_intro);
        ll_awards=(LinearLayout) findViewById(R.id.ll_awards);
        tv_features=(TextView) findViewById(R.id.tv_features);


    }

    @Override
    protected void setListener() {

        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title button is hidden but still takes up its space in the layout.
        titleRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void getExras() {
        // Record id sent with the request in onCreate; null if the launching intent has no "id"
        // extra.
        id=mIntent.getStringExtra("id");
    }


}
