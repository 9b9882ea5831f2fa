/*
 * Shows the current user's company profile and links to four company-member screens. onCreate
 * reads the current user, then getList asks the network worker for the company using the user's
 * token. The reply arrives in callBackForServerSuccess, which stores the first returned object as
 * company and calls initPage to fill the header views that findView looked up. Server-side and
 * transport failures for the same request each end in a text dialog. setListener wires the title
 * back button and the four rows, and each row opens another activity.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class QyjsActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	//用户信息
	private User user;

	//界面
	private CustomShapeImageView iv_image;//logo图片
	private TextView tv_name;//名称
	private TextView tv_auth;//认证
	private TextView tv_is_business;//入驻
	private TextView tv_type_name;//类型名
	private TextView tv_city;

	// 选择
	private LinearLayout ll_drzyg;//待入
	private LinearLayout ll_tjyg;//添加
	private LinearLayout ll_yggl;//人员列表
	private LinearLayout ll_glyzr;//关联

	// 数据
	private Company company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_qyjs);
		// The user is read before super.onCreate and must be non-null by the time getList runs,
		// because its token is read directly there.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		// The request is sent once per creation. The header views keep their layout defaults until
		// the COMPANY_GET success callback arrives.
		getList();
	}

	private void getList() {
		getNetWorker().companyGet(user.getToken());
	}


	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case COMPANY_GET:// 公司详情
				// Only the first element of the result list is used, and an empty list throws
				// before initPage is reached. company must be set before initPage, since every
				// view update there reads from it.
				company = (Company) result.getObjects().get(0);
				initPage();
			default:
				break;
		}
	}

	private void initPage(){
		// Glide shows the placeholder drawable until the logo loads, then center-crops the image
		// into the custom image view. The logo path is passed through BaseUtil.getFullUrl first.
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.default_image_130_130)
				.centerCrop();
		Glide.with(mContext).load(BaseUtil.getFullUrl(company.getLogo()))
				.apply(options)
				.into(iv_image);

		tv_name.setText(company.getName());

		// The badge appears only for the exact string "10". Any other value, including null, hides
		// it, because equals is called on the literal.
		if ("10".equals(company.getAuth_flag())) {
			tv_auth.setVisibility(View.VISIBLE);
		} else {
			tv_auth.setVisibility(View.GONE);
		}

		// This tag is hidden whatever the company data holds.
		tv_is_business.setVisibility(View.GONE);
		// When isNull reports no type name, the label is hidden rather than left showing blank
		// text.
		if (isNull(company.getType_name())) {
			tv_type_name.setVisibility(View.GONE);
		} else {
			tv_type_name.setVisibility(View.VISIBLE);
			tv_type_name.setText(company.getType_name());
		}
		tv_city.setText(company.getDistrict());
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
										   ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case COMPANY_GET:// 公司详情
				// A server-side failure shows the message carried in the result.
				showTextDialog(result.getMsg());
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int code) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case COMPANY_GET:// 公司详情
				// A transport failure ignores the numeric code and shows a fixed message.
				showTextDialog("获取信息失败");
			default:
				break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);

		iv_image = (CustomShapeImageView) findViewById(R.id.iv_image);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_auth = (TextView) findViewById(R.id.tv_auth);
		tv_is_business = (TextView) findViewById(R.id.tv_is_business);
		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_city = (TextView) findViewById(R.id.tv_city);

		ll_drzyg = (LinearLayout) findViewById(R.id.ll_drzyg);
		ll_tjyg = (LinearLayout) findViewById(R.id.ll_tjyg);
		ll_yggl = (LinearLayout) findViewById(R.id.ll_yggl);
		ll_glyzr = (LinearLayout) findViewById(R.id.ll_glyzr);

	}

	@Override
	protected void setListener() {

		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is set here, so it relies on findView having already assigned titleText.
		titleText.setText("企业建设");
		ll_drzyg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each of the four rows starts its target activity with a bare intent, so nothing
				// about this company is passed along.
				Intent intent = new Intent(mContext, CompanyUserWaitActivity.class);
				startActivity(intent);
			}
		});
		ll_tjyg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, CompanyUserAddActivity.class);
				startActivity(intent);
			}
		});
		ll_yggl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, CompanyUserActivity.class);
				startActivity(intent);
			}
		});
		ll_glyzr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, CompanyMoveActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

	@Override
	protected void getExras() {
	}
}
