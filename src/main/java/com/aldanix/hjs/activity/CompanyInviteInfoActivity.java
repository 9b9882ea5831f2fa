/*
 * Shows a company invitation and lets the invited user answer it. onCreate requests the invite
 * details for the company id taken from the launching intent. When SOCIAL_COMPANY_INVITE_INFO
 * succeeds, the first returned InviteInfo is stored and initPage copies its personal and contact
 * parts into the views. Until that reply arrives inviteInfo stays null, which the chat button
 * checks for. The two answer buttons send SOCIAL_COMPANY_INVITE_OPTATE with different codes; only
 * that request shows a progress dialog, and its success closes the screen half a second after
 * showing the server message.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.ContactInfo;
import com.aldanix.hjs.model.InviteInfo;
import com.aldanix.hjs.model.PersonalInfo;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imkit.RongIM;

public class CompanyInviteInfoActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Logged-in user read once in onCreate; its token goes with both the info request and the
	 * answer request.
	 */
	private User user;
	/**
	 * Filled from the intent extra "company_id" and sent unchanged with both requests.
	 */
	private String company_id;
	/**
	 * Null until the info request succeeds; the chat button returns early while it is still null.
	 */
	private InviteInfo inviteInfo;

	private TextView tv_createtime;// 创建时间
	private TextView tv_campany_name;// 公司信息
	private TextView tv_nickname;// 个人昵称
	private TextView tv_company_name;// 邀请信息
	private TextView tv_job;// 岗位
	/**
	 * Action images wired in setListener: iv_1 opens a chat with the contact, iv_2 and iv_3 answer
	 * the invitation with codes "1" and "2".
	 */
	private ImageView iv_1, iv_2, iv_3;

	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;

	private TextView tv_nickname_1;// 联系人
	private TextView tv_company_name_1;// 公司信息
	private TextView tv_job_1;// 岗位
	private CustomShapeImageView iv_avatar_1;
	private TextView tv_phone_1;// 电话
	private TextView tv_email_1;// 邮箱
	private TextView tv_address_1;// 公司地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated and the user is read before super.onCreate, so both are ready for
		// anything the base setup does.
		setContentView(R.layout.activity_company_invite_info);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// company_id is assigned only in getExras, so that hook must have run before this line or
		// the request carries a null id.
		getNetWorker().socialCompanyInviteInfo(user.getToken(), company_id);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		// Only answering the invitation blocks the screen with a progress dialog; the initial info
		// load runs without one.
		switch (information) {
		case SOCIAL_COMPANY_INVITE_OPTATE:
			showProgressDialog("请稍后");
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SOCIAL_COMPANY_INVITE_OPTATE:
			// Closes the dialog opened in callBeforeDataBack for the same request, so the two
			// switches must keep the same cases.
			cancelProgressDialog();
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			final ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SOCIAL_COMPANY_INVITE_OPTATE:
			showTextDialog(result.getMsg());
			// The Runnable runs on the UI thread, and the 500 ms delay keeps the message on screen
			// briefly before finish closes the screen.
			titleLeft.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 500);
			break;
		case SOCIAL_COMPANY_INVITE_INFO:
			// Uses only the first object, so the reply must hold a non-empty list with the
			// InviteInfo at index 0.
			inviteInfo = (InviteInfo) result.getObjects().get(0);
			initPage();
			break;

		}
	}

	private void initPage() {
		// The personal part fills the views without a suffix and the contact part fills the views
		// ending in _1.
		PersonalInfo personal = inviteInfo.getPersonal();
		ContactInfo contact = inviteInfo.getContact();
		tv_createtime.setText(ThreeUtil.transTimeChat(inviteInfo
				.getCreatetime()));
		// The company name is wrapped in a red font tag and rendered through Html.fromHtml,
		// followed by the fixed invitation text.
		tv_company_name.setText(Html.fromHtml("<font color=\"#FF2840\">"
				+ contact.getCompany_name() + "</font>邀请您加入该公司，请尽快确认信息并对个人信息进行确认"));

		// A remark, when isNull does not report it as missing, is shown in place of the nickname;
		// the contact block below follows the same rule.
		if (!isNull(personal.getRemark())) {
			tv_nickname.setText(personal.getRemark());
		} else {
			tv_nickname.setText(personal.getNickname());
		}

		tv_campany_name.setText(personal.getCompany_name());
		tv_job.setText(personal.getJob());

		if (!isNull(contact.getRemark())) {
			tv_nickname_1.setText(contact.getRemark());
		} else {
			tv_nickname_1.setText(contact.getNickname());
		}

		tv_company_name_1.setText(contact.getCompany_name());
		tv_job_1.setText(contact.getJob());

		// The placeholder avatar shows until Glide finishes loading, and centerCrop fills the
		// shaped view without distortion.
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.img_default_avatar)
				.centerCrop();
		Glide.with(mContext).load(BaseUtil.getFullUrl(contact.getAvatar()))
				.apply(options).into(iv_avatar_1);

		tv_phone_1.setText(contact.getPhone());
		tv_email_1.setText(contact.getEmail());
		tv_address_1.setText(contact.getCompany_address());

	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		// The server answered with an error, so its own message is shown for either request.
		switch (information) {

		case SOCIAL_COMPANY_INVITE_OPTATE:
			showTextDialog(result.getMsg());
			break;
		case SOCIAL_COMPANY_INVITE_INFO:
			showTextDialog(result.getMsg());
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int reason) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();

		// The request did not complete, so a fixed text is shown and the reason code is not used.
		switch (information) {

		case SOCIAL_COMPANY_INVITE_OPTATE:
			showTextDialog("请重试");
			break;
		case SOCIAL_COMPANY_INVITE_INFO:
			showTextDialog("获取失败");
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		tv_createtime = (TextView) findViewById(R.id.tv_createtime);

		tv_campany_name = (TextView) findViewById(R.id.tv_campany_name);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_job = (TextView) findViewById(R.id.tv_job);

		tv_nickname_1 = (TextView) findViewById(R.id.tv_nickname_1);
		tv_company_name_1 = (TextView) findViewById(R.id.tv_company_name_1);
		tv_job_1 = (TextView) findViewById(R.id.tv_job_1);
		iv_avatar_1 = (CustomShapeImageView) findViewById(R.id.iv_avatar_1);
		tv_phone_1 = (TextView) findViewById(R.id.tv_phone_1);
		tv_email_1 = (TextView) findViewById(R.id.tv_email_1);
		tv_address_1 = (TextView) findViewById(R.id.tv_address_1);
		iv_1 = (ImageView) findViewById(R.id.iv_1);
		iv_2 = (ImageView) findViewById(R.id.iv_2);
		iv_3 = (ImageView) findViewById(R.id.iv_3);

	}

	@Override
	protected void getExras() {
		company_id = mIntent.getStringExtra("company_id");
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("企业邀请");

		iv_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping before the info reply arrives does nothing, instead of dereferencing a
				// null InviteInfo.
				if (inviteInfo == null) {
					return;
				}
				ContactInfo contact = inviteInfo.getContact();
				// Opens a RongIM private conversation keyed by the contact's id and titled with
				// the contact's real name.
				RongIM.getInstance().startPrivateChat(mContext,
						contact.getId(), contact.getRealname());
			}
		});

		iv_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// iv_2 and iv_3 send the same request and differ only in this code string.
				getNetWorker().socialCompanyInviteOptate(user.getToken(), "1",
						company_id);
			}
		});

		iv_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getNetWorker().socialCompanyInviteOptate(user.getToken(), "2",
						company_id);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
}
