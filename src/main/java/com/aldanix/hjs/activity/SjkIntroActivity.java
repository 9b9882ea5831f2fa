/*
 * Shows an intro page for a DataType that arrives in the intent under "type". It loads the top
 * image with Glide, fills in the description, feature and other text, and loads the item's content
 * URL into a web view. initPage dereferences type, so getExras must have stored it before initPage
 * runs; without the extra, type is null and initPage throws. The open button moves on to
 * MyBuyActivity and closes this page. Long presses on the web view are swallowed.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.aldanix.hjs.model.DataType;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;
import com.pelvelor.frameWork.view.ThreeWebView;

public class SjkIntroActivity extends BaseActivity {
	private ImageButton titleLeft;
	private TextView titleText;
	private ImageButton titleRight;
	private ImageView iv_top;
	private TextView tv_name;
	private TextView tv_desc;
	private CustomShapeImageView iv_image;
	private TextView tv_feature;
	private TextView tv_other;
	private ThreeWebView webview;
	private LinearLayout ll_bottom;
	private ImageView iv_open;

	private User user;
	/**
	 * The window width from ThreeWindowSize, used to size the image in a fixed ratio.
	 */
	private int width;
	private DataType type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sjk_intro);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		width=ThreeWindowSize.getWidth(mContext);
		initPage();
		ll_bottom.setVisibility(View.VISIBLE);
	}

	private void initPage() {
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.default_image_30_11)
				.fitCenter();
		ViewGroup.LayoutParams params = iv_image.getLayoutParams();
		// Scales the height to a 390:750 ratio. Multiplying before dividing keeps integer
		// precision: a width of 1080 gives 1080*390/750 = 561, whereas 390/750 alone would be 0.
		int imgHeight=width*390/750;
		params.height=imgHeight;
		// The placeholder is shown until the image loads, and fitCenter scales it inside the view.
		// The stored image path is turned into a full URL first.
		Glide.with(mContext).load(BaseUtil.getFullUrl(type.getImg())).apply(options).into(iv_top);
		// The name is fixed text here rather than taken from type.
		tv_name.setText("华建社数据库");
		tv_desc.setText(type.getDesc());
		tv_feature.setText(type.getFeature());
		tv_other.setText(type.getOther());
		webview.loadUrl(type.getContent_url());
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int step) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void findView() {
		titleText=(TextView)findViewById(R.id.text_title);
		titleLeft=(ImageButton)findViewById(R.id.button_title_left);
		titleRight=(ImageButton)findViewById(R.id.button_title_right);
		iv_top=(ImageView)findViewById(R.id.iv_top);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_desc=(TextView)findViewById(R.id.tv_desc);
		iv_image=(CustomShapeImageView)findViewById(R.id.iv_image);
		tv_feature=(TextView)findViewById(R.id.tv_feature);
		tv_other=(TextView)findViewById(R.id.tv_other);
		webview=(ThreeWebView)findViewById(R.id.webview);
		ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);
		iv_open=(ImageView)findViewById(R.id.iv_open);

		webview.setVerticalScrollBarEnabled(false);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.INVISIBLE);
		iv_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(mContext,MyBuyActivity.class);
				// MyBuyActivity reads keytype. Finishing here means going back from that screen
				// skips this intro.
				intent.putExtra("keytype","1");
				startActivity(intent);
				finish();
			}
		});
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
				// Returning true consumes the long press, so the web view's own long-press
				// handling does not run.
				return true;
            }
        });
    }

    @Override
    protected void getExras() {
		// The extra must hold a DataType or the cast fails. If it is absent, getSerializableExtra
		// returns null and type stays null.
		type = (DataType)mIntent.getSerializableExtra("type");
    }
}
