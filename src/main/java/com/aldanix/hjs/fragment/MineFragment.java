/*
 * Profile screen that shows the signed-in user's details, membership status, profile completeness
 * and company verification, and routes taps to the related activities. On create, resume and
 * re-show it rereads the session user from BaseApplication and, if one exists, requests USER_GET
 * with the user's token. A successful USER_GET copies the detail into the shared User, redraws the
 * screen and may chain a COMPANY_GET request, whose result drives the company verification row.
 * user, userdetail and company are shared between the click handler and the network callbacks, and
 * each starts null until its source fills it. Avatar picks come back through onActivityResult and
 * are shown as a circular image, and the picker's cache is cleared on destroy.
 */
package com.aldanix.hjs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.ShareDialog;
import com.aldanix.hjs.activity.AdviceAddActivity;
import com.aldanix.hjs.activity.MinempActivity;
import com.aldanix.hjs.activity.MyBuyActivity;
import com.aldanix.hjs.activity.MySaveActivity;
import com.aldanix.hjs.activity.MyprojectActivity;
import com.aldanix.hjs.activity.NewLoginActivity;
import com.aldanix.hjs.activity.QrDetailActivity;
import com.aldanix.hjs.activity.QyjsActivity;
import com.aldanix.hjs.activity.RzingActivity;
import com.aldanix.hjs.activity.SetActivity;
import com.aldanix.hjs.activity.UserFavorActivity;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserDetail;
import com.aldanix.hjs.model.qrcode.QrCodeDisplayType;
import com.aldanix.hjs.view.ActionSheetDialog;
import com.aldanix.hjs.view.ActionSheetDialog.OnSheetItemClickListener;
import com.aldanix.hjs.view.ActionSheetDialog.SheetItemColor;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.aldanix.hjs.view.DateTimePickerDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Most rows send their clicks to this fragment's onClick; the login and share rows use their own
 * listeners.
 */
public class MineFragment extends BaseFragment implements OnClickListener{

	private CustomShapeImageView iv_avatar;// 头像
	private TextView login_confirm;// 登录
	private LinearLayout user_detail; // 用户信息
	private LinearLayout vip_huiyuan; // vip会员
	private LinearLayout mine_mp; // 名片
	private LinearLayout qiye_renz; // 企业认证
	private LinearLayout mine_project; // 建设项目
	private LinearLayout mine_buy; // 我的购买
	private LinearLayout mine_gz; // 我的关注
	private LinearLayout mine_save; // 我的收藏
	private LinearLayout mine_share; // 分享
	private LinearLayout mine_advice; // 意见反馈
	private LinearLayout mine_set; // 设置
	private LinearLayout mine_ercode; // 二维码

	private TextView name; // 姓名
	private TextView campany_name; // 企业名称
	private TextView job_bum; // 职位
	private TextView idnum; // id
	private TextView realname;
	private TextView vipinfo; // 会员信息
	private TextView vip_bottom; // 会员状态说明
	private TextView gototest; // 会员按钮
	private TextView peopleinfo; // 个人资料完善
	private ImageView iv_tiyan; // 是否使用过体验
	private TextView tv_club_count; // 好友
	private ImageView iv_sex; // 性别
	private TextView tv_company_status;// 企业认证状态
	private TextView tv_renzheng;
	private ImageView iv_auth;// 认证
	private LinearLayout ll_after_login;// 登录后状态
	private LinearLayout ll_not_login;// 未登录状态
	private View iv_divider;// 认证信息上面的线

	/**
	 * Session user read from BaseApplication; null means nobody is logged in, and onClick then
	 * sends every tap to login.
	 */
	private User user;
	/**
	 * Latest USER_GET result; stays null until the first successful fetch, so each read in onClick
	 * checks for null first.
	 */
	private UserDetail userdetail;
	/**
	 * Set only by a successful COMPANY_GET and read by the company verification click.
	 */
	private Company company;// 公司
	private ShareDialog shareDialog;
	/**
	 * Holds the last picker result and is passed back through selectionMedia, so the picker
	 * reopens with that selection.
	 */
	private List<LocalMedia> selectList = new ArrayList<>();
	private DateTimePickerDialog dialog;
	private ActionSheetDialog sexDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The user is read before the view is built so the login branch below can be chosen right
		// away.
		user = BaseApplication.getInstance().getCurrentUser();
		setContentView(R.layout.fragment_mine);
		super.onCreate(savedInstanceState);
		// ll_after_login and the other view fields are assigned only in findView, so this code
		// relies on the views being bound by the time super.onCreate returns.
		if (user == null) {
			ll_after_login.setVisibility(View.GONE);
			ll_not_login.setVisibility(View.VISIBLE);
		} else {
			setData();
			// The screen is first drawn from the cached User, then refreshed when USER_GET
			// returns.
			getNetWorker().userGet(user.getToken());
		}

	}

	// 有用户信息时
	private void setData() {
		ll_after_login.setVisibility(View.VISIBLE);
		ll_not_login.setVisibility(View.GONE);
		vip_huiyuan.setVisibility(View.VISIBLE);
		name.setText(user.getNickname());
		campany_name.setText(user.getQcc_company_name());
		job_bum.setText(user.getJob());
		idnum.setText("ID：" + user.getId());
		realname.setText("SAMPLE PLATFORM");
		// Checks run in order: an end date that is present and accepted by BaseUtil.compareDate
		// means an active membership (renew text); otherwise a vip_try of "1" means the trial was
		// used (open text); anything else offers the 30-day trial. isNull runs first, so
		// compareDate never sees an empty date.
		if (user != null && !isNull(user.getVip_enddate())
				&& BaseUtil.compareDate(user.getVip_enddate())) {

			vipinfo.setText("示例平台数据库");
			vip_bottom.setText("已开通，" + user.getVip_enddate() + "到期");
			gototest.setText("立即续费");
		} else if ("1".equals(user.getVip_try())) {
			vipinfo.setText("示例平台数据库");
			vip_bottom.setText("阅览海量高品质行业数据");
			gototest.setText("立即开通");

		} else {
			vipinfo.setText("示例平台数据库");
			vip_bottom.setText("点击领取30日试用体验");
			gototest.setText("立即领取");
		}

		// Only the exact string "1" counts as a completed profile; null or any other value shows
		// the incomplete text.
		if ("1".equals(user.getComplete_info())) {
			peopleinfo.setText("已完善");
		} else {
			peopleinfo.setText("未完善");
		}
		tv_club_count.setText(user.getClub_count());
		if ("10".equals(user)) {
			iv_auth.setVisibility(View.VISIBLE);
		} else {
			iv_auth.setVisibility(View.GONE);
		}

	}

	/**
	 * Opens the login screen; onClick and the login button both use it.
	 */
	private void toLogin() {
		startActivity(new Intent(getActivity(), NewLoginActivity.class));
	}

	// 头像
	private void initPage() {
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.img_default_avatar).centerCrop();
		if (!BaseUtil.isDestroy(getActivity())) {
			Glide.with(getActivity())
					.load(BaseUtil.getFullUrl(user.getAvatar()))
					.apply(options).into(iv_avatar);
		}
	}

	@Override
	protected void findView() {
		iv_avatar = (CustomShapeImageView) findViewById(R.id.iv_avatar);
		login_confirm = (TextView) findViewById(R.id.login_confirm);
		user_detail = (LinearLayout) findViewById(R.id.user_detail);
		vip_huiyuan = (LinearLayout) findViewById(R.id.vip_huiyuan);
		mine_mp = (LinearLayout) findViewById(R.id.mine_mp);
		qiye_renz = (LinearLayout) findViewById(R.id.qiye_renz);
		mine_project = (LinearLayout) findViewById(R.id.mine_project);
		mine_buy = (LinearLayout) findViewById(R.id.mine_buy);
		mine_gz = (LinearLayout) findViewById(R.id.mine_gz);
		mine_save = (LinearLayout) findViewById(R.id.mine_save);
		mine_set = (LinearLayout) findViewById(R.id.mine_set);
		name = (TextView) findViewById(R.id.name);
		campany_name = (TextView) findViewById(R.id.campany_name);
		job_bum = (TextView) findViewById(R.id.job_bum);
		idnum = (TextView) findViewById(R.id.idnum);
		realname = (TextView) findViewById(R.id.realname);
		vipinfo = (TextView) findViewById(R.id.vipinfo);
		vip_bottom = (TextView) findViewById(R.id.vip_bottom);
		gototest = (TextView) findViewById(R.id.gototest);
		peopleinfo = (TextView) findViewById(R.id.peopleinfo);
		iv_tiyan = (ImageView) findViewById(R.id.iv_tiyan);
		tv_club_count = (TextView) findViewById(R.id.tv_club_count);
		tv_company_status = (TextView) findViewById(R.id.tv_company_status);
		ll_after_login = (LinearLayout) findViewById(R.id.ll_after_login);
		tv_renzheng = (TextView) findViewById(R.id.tv_renzheng);
		iv_auth = (ImageView) findViewById(R.id.iv_auth);
		ll_not_login = (LinearLayout) findViewById(R.id.ll_not_login);
		mine_share = (LinearLayout) findViewById(R.id.mine_share);
		mine_advice = (LinearLayout) findViewById(R.id.mine_advice);
		iv_divider = findViewById(R.id.iv_divider);
		mine_ercode = (LinearLayout) findViewById(R.id.mine_ercode);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
	}

	/**
	 * Copies each profile field from the fetched detail into the shared User and hands it to
	 * BaseApplication.setUser, then redraws the screen from the detail. It uses the same
	 * membership branches as setData(), and also sets the trial badge, the gender icon and the
	 * auth badge from getCompany_auth_flag.
	 */
	private void setData(UserDetail userdetail) {
		user.setNickname(userdetail.getNickname());
		user.setRealname(userdetail.getRealname());
		user.setAvatar(userdetail.getAvatar());
		user.setGender(userdetail.getGender());
		user.setCompany_id(userdetail.getCompany_id());
		user.setCompany_name(userdetail.getCompany_name());
		user.setJob(userdetail.getJob());
		user.setDistrict_id(userdetail.getDistrict_id());
		user.setDistrict(userdetail.getDistrict());
		user.setComplete_info(userdetail.getComplete_info());
		user.setVip_enddate(userdetail.getVip_enddate());
		user.setVip_try(userdetail.getVip_try());
		user.setMobile(userdetail.getMobile());
		user.setPhone(userdetail.getPhone());
		user.setEmail(userdetail.getEmail());
		user.setIntro(userdetail.getIntro());
		user.setClub_count(userdetail.getClub_count());
		user.setAuth_flag(userdetail.getAuth_flag());
		user.setCity_id(userdetail.getCity_id());
		user.setProvince_id(userdetail.getProvince_id());
		user.setRy_token(userdetail.getRy_token());
		user.setQcc_company_name(userdetail.getQcc_company_name());
		BaseApplication.getInstance().setUser(user);

		// Text comes from userdetail, not user, though both now hold the same copied values.
		name.setText(userdetail.getNickname());
		campany_name.setText(userdetail.getQcc_company_name());
		job_bum.setText(userdetail.getJob());
		idnum.setText("ID：" + userdetail.getId());
		realname.setText("SAMPLE PLATFORM");
		if (userdetail != null && !isNull(userdetail.getVip_enddate())
				&& BaseUtil.compareDate(userdetail.getVip_enddate())) {

			vipinfo.setText("示例平台数据库");
			vip_bottom.setText("已开通，" + userdetail.getVip_enddate() + "到期");
			gototest.setText("立即续费");

		} else if ("1".equals(userdetail.getVip_try())) {
			vipinfo.setText("示例平台数据库");
			vip_bottom.setText("阅览海量高品质行业数据");
			gototest.setText("立即开通");
		} else {
			vipinfo.setText("示例平台数据库");
			vip_bottom.setText("点击领取30日试用体验");
			gototest.setText("立即领取");
		}

		// The trial badge shows only while vip_try is not "1", which means the trial has not been
		// claimed.
		if ("1".equals(userdetail.getVip_try())) {
			iv_tiyan.setVisibility(View.GONE);
		} else {
			iv_tiyan.setVisibility(View.VISIBLE);
		}

		if ("1".equals(userdetail.getComplete_info())) {
			peopleinfo.setText("已完善");
		} else {
			peopleinfo.setText("未完善");
		}
		tv_club_count.setText(userdetail.getClub_count());
		// The auth badge shows only when the company auth flag is exactly "10".
		if ("10".equals(userdetail.getCompany_auth_flag())) {
			iv_auth.setVisibility(View.VISIBLE);
		} else {
			iv_auth.setVisibility(View.GONE);
		}
		// Gender "1" shows the male icon and "2" the female icon; any other value, including null,
		// hides the icon.
		if ("1".equals(userdetail.getGender())) {
			iv_sex.setVisibility(View.VISIBLE);
			iv_sex.setImageResource(R.drawable.img_sex_male);
		} else if ("2".equals(userdetail.getGender())) {
			iv_sex.setVisibility(View.VISIBLE);
			iv_sex.setImageResource(R.drawable.img_sex_female);
		} else {
			iv_sex.setVisibility(View.GONE);
		}

	}

	@Override
	protected void setListener() {
		mine_mp.setOnClickListener(this);
		qiye_renz.setOnClickListener(this);
		mine_project.setOnClickListener(this);
		mine_buy.setOnClickListener(this);
		mine_gz.setOnClickListener(this);
		mine_save.setOnClickListener(this);
		mine_set.setOnClickListener(this);
		gototest.setOnClickListener(this);
		login_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toLogin();
			}
		});
		mine_advice.setOnClickListener(this);
		mine_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});
		mine_ercode.setOnClickListener(this);
	}

	/**
	 * The share dialog is built on first use and reused after that, so its link, image and text
	 * are fixed after the first call.
	 */
	private void showShareDialog() {
		if (shareDialog == null) {
			shareDialog = new ShareDialog(getActivity(),
					"https://app.sample-host.example/index.php/index/webview/download",
					"https://app.sample-host.example/assets/img/logo.png",
					"示例平台", "社交●数据●洞察●企业品牌馆●项目工场", true);
		}
		shareDialog.show();

	}

	@Override
	public void onClick(View v) {
		if (user != null) {
			switch (v.getId()) {
			case R.id.iv_avatar:
				initPictureSelector();

				break;
			case R.id.mine_mp:
				Intent intent = new Intent(getActivity(), MinempActivity.class);
				intent.putExtra("userdetail", userdetail);
				startActivity(intent);
				break;
			case R.id.qiye_renz:
				// Unverified users, or those whose userdetail has not loaded, go to the
				// verification screen. A verified user whose loaded company also has auth_flag
				// "10" goes to QyjsActivity. For example, user flag "10" with company still null
				// or company flag "1" still lands on RzingActivity.
				if (userdetail == null || !"10".equals(userdetail.getAuth_flag())) {
					startActivity(new Intent(getActivity(), RzingActivity.class));
				} else {
					if (company != null
							&& "10".equals(company.getAuth_flag())) {
						startActivity(new Intent(getActivity(),
								QyjsActivity.class));
					} else {
						startActivity(new Intent(getActivity(),
								RzingActivity.class));
					}
				}
				break;
			case R.id.mine_project:
				Intent intent2 = new Intent(getActivity(), MyprojectActivity.class);
				// keytype "2" and the "1" used for purchases below are passed as strings and read
				// by the target activities.
				intent2.putExtra("keytype", "2");
				startActivity(intent2);
				break;
			case R.id.mine_buy:
				Intent intent1 = new Intent(getActivity(), MyBuyActivity.class);
				intent1.putExtra("keytype", "1");
				startActivity(intent1);
				break;
			case R.id.mine_gz:
				startActivity(new Intent(getActivity(), UserFavorActivity.class));
				break;
			case R.id.mine_save:
				startActivity(new Intent(getActivity(), MySaveActivity.class));
				break;
			case R.id.mine_advice:
				startActivity(new Intent(getActivity(), AdviceAddActivity.class));
				break;
			case R.id.mine_set:
				startActivity(new Intent(getActivity(), SetActivity.class));
				break;
			case R.id.gototest:
				// Mirrors the membership branches in setData: an active or already-tried
				// membership opens the purchase screen. Only a user with no trial sends
				// userVipTry, whose success triggers a fresh USER_GET.
				if (userdetail != null && !isNull(userdetail.getVip_enddate())
						&& BaseUtil.compareDate(userdetail.getVip_enddate())) {
					Intent intentbuy = new Intent(getActivity(), MyBuyActivity.class);
					intentbuy.putExtra("keytype", "1");
					startActivity(intentbuy);
				} else if (userdetail != null
						&& "1".equals(userdetail.getVip_try())) {
					Intent intentbuy1 = new Intent(getActivity(), MyBuyActivity.class);
					intentbuy1.putExtra("keytype", "1");
					startActivity(intentbuy1);
				} else {
					getNetWorker().userVipTry(user.getToken());
				}
				break;
			case R.id.mine_ercode:
				Intent intent3 = new Intent(getActivity(), QrDetailActivity.class);
				// Opens the user's own QR code in the PRIVATE display mode.
				intent3.putExtra("target_id", user.getId());
				intent3.putExtra("qrcode_display", QrCodeDisplayType.PRIVATE);
				startActivity(intent3);
				break;
			default:
				break;
			}

		} else {
			toLogin();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		user = BaseApplication.getInstance().getCurrentUser();
		if (user != null) {
			getNetWorker().userGet(user.getToken());
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			user = BaseApplication.getInstance().getCurrentUser();
			if (user != null) {
				getNetWorker().userGet(user.getToken());
			}
		}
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
	protected void callBackForServerSuccess(ThreeNetTask netTask,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case USER_VIP_TRY:
			getNetWorker().userGet(user.getToken());
			break;
		case USER_GET:
			// Only the first returned object is used as the user detail.
			userdetail = (UserDetail) result.getObjects().get(0);
			setData(userdetail);
			ll_after_login.setVisibility(View.VISIBLE);
			ll_not_login.setVisibility(View.GONE);
			vip_huiyuan.setVisibility(View.VISIBLE);
			initPage();
			// 已加入企业但不是管理员时不显示企业认证
			if ("0".equals(userdetail.getCompany_id())
					|| !"0".equals(userdetail.getAdmin_flag())) {
				getNetWorker().companyGet(user.getToken());
			} else {
				iv_divider.setVisibility(View.GONE);
				qiye_renz.setVisibility(View.GONE);
			}

			break;
		case COMPANY_GET:
			// The company's auth_flag picks the row text: "10" shows the built state, "1" a failed
			// verification, and any other value pending. Every branch makes the row visible.
			company = (Company) result.getObjects().get(0);
			iv_divider.setVisibility(View.VISIBLE);
			String auth_flag = company.getAuth_flag();
			if ("10".equals(auth_flag)) {
				tv_renzheng.setText("企业建设");
				qiye_renz.setVisibility(View.VISIBLE);
				tv_company_status.setText("已认证");
			} else if ("1".equals(auth_flag)) {
				tv_renzheng.setText("企业认证");
				qiye_renz.setVisibility(View.VISIBLE);
				tv_company_status.setText("认证失败");
			} else {
				tv_renzheng.setText("企业认证");
				qiye_renz.setVisibility(View.VISIBLE);
				tv_company_status.setText("待认证");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case USER_VIP_TRY:
			showTextDialog(result.getMsg());
			break;
		case COMPANY_GET:
			tv_company_status.setText("待认证");
			tv_renzheng.setText("企业认证");
			iv_divider.setVisibility(View.VISIBLE);
			qiye_renz.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int statusCode) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case USER_VIP_TRY:
			showTextDialog("请重试");
			break;
		default:
			break;
		}
	}

	/**
	 * Built once on first display; later calls use showNoDataChange and reuse the same sheet.
	 */
	private ActionSheetDialog avatarDialog;

	private void showAvatarDialog() {
		if (avatarDialog == null) {
			avatarDialog = new ActionSheetDialog(getActivity()).builder()
					.addSheetItem("拍照", SheetItemColor.Custom,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {

								}

							})
					.addSheetItem("从相册中选择", SheetItemColor.Custom,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {

								}
							}).setCancelable(false).setCanceledOnTouchOutside(false);
			avatarDialog.show();
		} else {
			avatarDialog.showNoDataChange();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 10:
			data.getStringExtra("value");
			break;
		// Picker results arrive here. Because crop is enabled, the cropped file from getCutPath is
		// displayed, not the original path.
		case PictureConfig.CHOOSE_REQUEST:
			// 选择照片结果码

			selectList = PictureSelector.obtainMultipleResult(data);
			for (LocalMedia media : selectList) {
				Log.i("图片-----》", media.getPath());
				Log.i("图片-----》", "cut path:" + media.getCutPath());
				RequestOptions options = new RequestOptions()
						.placeholder(R.drawable.img_default_avatar)
						.centerCrop();
				// Loaded as a bitmap so setResource below can wrap it before it reaches the view.
				Glide.with(getActivity()).asBitmap()
						.load(media.getCutPath()).apply(options)
						.into(new BitmapImageViewTarget(iv_avatar) {
							@Override
							protected void setResource(Bitmap resource) {
								RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
										.create(getResources(), resource);
								circularBitmapDrawable.setCircular(true);
								iv_avatar
										.setImageDrawable(circularBitmapDrawable);
							}
						});

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选择图片
	 */
	public void initPictureSelector() {
		PictureSelector.create(MineFragment.this)
				// 只选择图片
				.openGallery(PictureMimeType.ofImage())
				// 主题样式
				.theme(R.style.picture_white_style)
				// 每行显示个数 int
				.imageSpanCount(4)
				// 单选
				.selectionMode(PictureConfig.SINGLE)
				// 是否预览图片 true or false
				.previewImage(false)
				// 是否预览视频 true or false
				.previewVideo(false)
				// 是否预览音频 true or false
				.enablePreviewAudio(false)
				// 是否拍照 true or false
				.isCamera(true)
				// 图片格式
				.imageFormat(".png")
				.isZoomAnim(true)
				.sizeMultiplier(0.5f)
				// 自定义相机输出目录
				.setOutputCameraPath("/CustomPath")
				// 是否裁剪功能 true or false
				.enableCrop(true)
				.compress(false)
				.glideOverride(160, 160)
				.hideBottomControls(false)
				.isGif(true)// 是否显示gif
				.selectionMedia(selectList)
				.minimumCompressSize(100)
				.synOrAsy(true)
				.isDragFrame(false)
				.forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult

	}

	@Override
	public void onDestroy() {
		PictureFileUtils.deleteCacheDirFile(getActivity());
		super.onDestroy();
	}
}
