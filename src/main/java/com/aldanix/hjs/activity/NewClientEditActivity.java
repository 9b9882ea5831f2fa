/*
 * Collects a user's profile details (name, gender, company, job, region and an optional avatar),
 * checks them on confirm, and saves them to the server before opening MainActivity. Each field is
 * filled by a sub-screen started for a result, and onActivityResult copies the returned values
 * into fields and labels. On confirm, a newly picked avatar is uploaded first, and the
 * COMMON_UPLOAD success handler then sends the save, so upload and save always run in that order.
 * A successful save updates the cached User, may refresh IM user info and reconnect, and then
 * clears the tracked activities. The region tree is requested on create and stored in
 * provinceBeans and BaseApplication for the region pickers.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.FileUploadResult;
import com.aldanix.hjs.model.QccCompany;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.IMManager;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.aldanix.hjs.view.ImageSelectDialog;
import com.aldanix.hjs.view.TwoSelectDialog;
import com.pelvelor.ThreeActivityManager;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The network work runs through BaseActivity's callback hooks. Each hook switches on the
 * BaseHttpInformation of the finished task, so one request type can get different handling in each
 * phase.
 */
public class NewClientEditActivity extends BaseActivity {

    /**
     * API credential taken from the intent extra "token" and sent with every upload and save
     * request.
     */
    private String token;
    private String keyid;
    /**
     * sGender is the display text, while gender is the server code derived from it at submit.
     * realname starts from the extra "nickname" and is re-read from tv_nickname on confirm.
     * sDistrict and the three ids come from a region selection.
     */
    private String realname, avatarUrl, sGender, gender, job, district_id, province_id, city_id, sDistrict;
    private User user;
    /**
     * Set only by the company selector result (request 11). Submit refuses to continue while it is
     * null.
     */
    private QccCompany company;

    /**
     * Media returned by the picture selector. A non-empty list makes submit upload the first
     * item's crop before saving. The list is also handed back to the selector as the current
     * selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String avatar_imgstr = "";

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private Button loginBtn;

    private CustomShapeImageView avatar;
    private TextView tv_nickname;
    private TextView tv_job;
    private TextView tv_sex;
    private TextView tv_company;
    private TextView tv_district;
    private LinearLayout ll_avatar;

    private TwoSelectDialog sexDialog;
    private ImageSelectDialog imageSelectDialog;
    private TwoSelectDialog avatarDialog;
    /**
     * Filled from the COMMON_DISTRICT response and handed to the city picker when it is built.
     */
    private ArrayList<ProvinceBean> provinceBeans = new ArrayList<>();
    private JDCityPicker cityPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. initPage reads avatarUrl and tv_nickname, which
        // are assigned only in getExras and findView, so those hooks must have run before initPage
        // is called.
        setContentView(R.layout.activity_new_client_edit);
        super.onCreate(savedInstanceState);
        //加载行政区域信息
        getNetWorker().commonDistrict("0","-1");
        initPage();
    }

    /**
     * Prefills the form from intent extras. Each view is set only when its value is non-empty, so
     * empty extras leave the layout defaults in place. The avatar is resolved through
     * BaseUtil.getFullUrl and shows the default image while it loads.
     */
    private void initPage() {
        if (!isNull(avatarUrl)) {
            RequestOptions options=new RequestOptions()
                    .placeholder(R.drawable.img_default_avatar)
                    .centerCrop();
            Glide.with(mContext).load(BaseUtil.getFullUrl(avatarUrl)).apply(options).into(avatar);
        }

        if (!isNull(realname)) {
            tv_nickname.setText(realname);
        }
        if (!isNull(sGender)) {
            tv_sex.setText(sGender);
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask threeNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) threeNetTask.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
            case USER_SAVE:
            case USER_GET:
                String msg = "正在保存";
                showProgressDialog(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask threeNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) threeNetTask.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
            case USER_SAVE:
            case USER_GET:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask threeNetTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) threeNetTask.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
                // Only the first returned object is read as the upload result. Its URL is kept in
                // avatarUrl so that the USER_SAVE branch stores it on the user.
                FileUploadResult fileUploadResult = (FileUploadResult) result.getObjects().get(0);
                avatarUrl = fileUploadResult.getUrl();
                // Uses the same argument list as the direct save in the confirm handler, with the
                // new URL in the avatar slot. This is the second half of the upload-then-save
                // chain.
                getNetWorker().userSave(token, realname, fileUploadResult.getUrl(), gender, "", "", "", "", job, province_id, city_id,
                        district_id, sDistrict, company.getName(),realname);
                break;
            case USER_SAVE:
                // Copies the submitted values into the User. realname is written as both the real
                // name and the nickname.
                user.setRealname(realname);
                user.setNickname(realname);
                // Keeps the existing avatar when avatarUrl is empty, for example when the intent
                // had no avatar and nothing was uploaded.
                user.setAvatar(isNull(avatarUrl) ? user.getAvatar() : avatarUrl);
                user.setGender(gender);
                user.setJob(job);
                user.setProvince_id(province_id);
                user.setCity_id(city_id);
                user.setDistrict_id(district_id);
                user.setDistrict(sDistrict);
                user.setQcc_company_name(company.getName());
                // Marks the profile as completed on the cached user.
                user.setComplete_info("1");
                // Publishes the updated user to the application-level holder and stores its id in
                // preferences under "uid".
                getApplicationContext().setUser(user);
                ThreeSharedPreferencesUtil.save(mContext, "uid", user.getId());
                String isNotice = ThreeSharedPreferencesUtil.get(mContext, "isNotice");
                // Both preferences "isNotice" and "grant" must equal "1" to refresh the IM user
                // cache and reconnect. Every other combination goes straight to toMain, so each
                // path ends in navigation.
                if ("1".equals(isNotice)) {
                    String grant = ThreeSharedPreferencesUtil.get(mContext, "grant");
                    if("1".equals(grant)){
                        //去刷新融云信息
                        IMManager.getInstance().updateUserInfoCache(user.getId(),
                                user.getRealname(),
                                Uri.parse(BaseUtil.getFullUrl(user.getAvatar())));
                        reconnect(user.getRy_token());
                    }else{
                        toMain();
                    }
                }else{
                    toMain();
                }

                break;
            case COMMON_DISTRICT:
                // Clearing first means a repeated district load replaces the list instead of
                // appending duplicates.
                provinceBeans.clear();
                provinceBeans.addAll(result.getObjects());
                BaseApplication.getInstance().setAllBeans(provinceBeans);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter is the IM token (user.getRy_token()), not the API token field it shadows. Each
     * of the three callbacks logs and then calls toMain, so navigation continues whether the
     * connection succeeds, fails or rejects the token.
     */
    private void reconnect(String token) {

        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                log_e("---onTokenIncorrect--");
                toMain();
            }

            @Override
            public void onSuccess(String s) {
                log_e("---onSuccess--" + s);
                toMain();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                log_e("---onError--" + errorCode);
                toMain();
            }
        });
    }

    private void toMain() {
        // Finishes every activity tracked by ThreeActivityManager, then starts MainActivity as the
        // new screen.
        ThreeActivityManager.finishAll();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask threeNetTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) threeNetTask.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
            case USER_SAVE:
                showTextDialog(result.getMsg());
                break;
            case CLIENT_LOGIN:
                ThreeActivityManager.finishAll();
                Intent loginIntent = new Intent(NewClientEditActivity.this, NewLoginActivity.class);
                startActivity(loginIntent);
                break;
        }
    }


    @Override
    protected void callBackForGetDataFailed(ThreeNetTask threeNetTask, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) threeNetTask.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
                showTextDialog("保存失败");
                break;
            case CLIENT_LOGIN:
                ThreeActivityManager.finishAll();
                Intent loginIntent = new Intent(NewClientEditActivity.this, NewLoginActivity.class);
                startActivity(loginIntent);
                break;
            case USER_SAVE:
                showTextDialog("保存失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        loginBtn = (Button) findViewById(R.id.login_confirm);

        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_district = (TextView) findViewById(R.id.tv_district);

        avatar = (CustomShapeImageView) findViewById(R.id.avatar);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_job = (TextView) findViewById(R.id.tv_job);

        titleText.setText("完善信息");
        titleRight.setText("跳过");
        titleRight.setVisibility(View.INVISIBLE);
        ll_avatar = (LinearLayout) findViewById(R.id.ll_avatar);
    }

    @Override
    protected void getExras() {
        token = mIntent.getStringExtra("token");
        keyid = mIntent.getStringExtra("keyid");
        realname = mIntent.getStringExtra("nickname");
        avatarUrl = mIntent.getStringExtra("avatar");
        sGender = mIntent.getStringExtra("gender");
        user = (User) mIntent.getSerializableExtra("user");
        log_i("keyid = " + keyid);
        log_i("nickname = " + realname);
        log_i("avatarUrl = " + avatarUrl);
        log_i("gender = " + sGender);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip does what toMain does and also finishes this activity explicitly.
                ThreeActivityManager.finishAll();
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        ll_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });

        tv_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,GenderSelectActivity.class);
                // Passes the current gender text so the selector can show it. The choice comes
                // back under request 14 as the extra "gender".
                intent.putExtra("gender",tv_sex.getText().toString().trim());
                startActivityForResult(intent,14);
            }
        });
        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectQccCompanyActivity.class);
                startActivityForResult(intent, 11);
            }
        });

        tv_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EditextActivity is reused for the name (request 12) and the job (request 13).
                // Both return their text in "nametxt", and the request code decides which label
                // gets it.
                Intent intent = new Intent(mContext, EditextActivity.class);
                intent.putExtra("name", "姓名");
                intent.putExtra("hint", "请输入您的姓名");
                intent.putExtra("defaultValue", tv_nickname.getText().toString().trim());
                startActivityForResult(intent, 12);
            }
        });

        tv_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditextActivity.class);
                intent.putExtra("name", "职位");
                intent.putExtra("hint", "请输入您当前的职位");
                intent.putExtra("defaultValue", tv_job.getText().toString().trim());
                startActivityForResult(intent, 13);
            }
        });

        tv_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current ids so the region screen can start from the previous choice.
                // Request 15 returns the display string and all three ids.
                Intent intent = new Intent(mContext, DistrictSelectActivity.class);
                intent.putExtra("province_id",province_id);
                intent.putExtra("city_id",city_id);
                intent.putExtra("district_id",district_id);
                startActivityForResult(intent, 15);
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交保存，跳转到主界面
                //1.姓名

                realname = tv_nickname.getText().toString().trim();
                // Validation runs in a fixed order: name, gender, company, job, region. The first
                // missing value shows its prompt and stops the submit.
                if (isNull(realname)) {
                    showTextDialog("请输入您的姓名");
                    return;
                }
                //2.性别
                sGender = tv_sex.getText().toString().trim();
                if (isNull(sGender)) {
                    showTextDialog("请选择您的性别");
                    return;
                } else {
                    // "男" maps to "1" and any other non-empty text maps to "2". For example, "女"
                    // gives "2".
                    if ("男".equals(sGender)) {
                        gender = "1";
                    } else {
                        gender = "2";
                    }
                }
                //3.公司
                if (null == company) {
                    showTextDialog("请选择您的公司");
                    return;
                }
                //4.职位
                job = tv_job.getText().toString().trim();
                if (isNull(job)) {
                    showTextDialog("请输入您当前的职位");
                    return;
                }

                //5.区域
                if (isNull(sDistrict)) {
                    showTextDialog("请选择您所在的地区");
                    return;
                }
                //6.头像
                if (selectList.size() > 0) {
                    //上传图片
                    getNetWorker().commonUpload(token, "0","0",selectList.get(0).getCutPath());
                } else {
                    //直接保存
                    getNetWorker().userSave(token, realname, avatarUrl, gender, "", "", "", "", job, province_id, city_id,
                            district_id, sDistrict, company.getName(),realname);
                }
            }
        });

        // Each of the five watchers calls checkNextable on every text change, so the confirm
        // button tracks whichever field changed last.
        tv_sex.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNextable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_company.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNextable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_district.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNextable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_nickname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNextable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_job.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNextable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the two-choice dialog once and reuses it afterwards. The left button opens the camera
     * and the right opens the gallery. The dialog cannot be dismissed by back or an outside tap.
     */
    private void showAvatarDialog() {
        if (avatarDialog == null) {
            avatarDialog = new TwoSelectDialog(mContext).
                    setOnButtonListener(new TwoSelectDialog.OnButtonListener() {
                        @Override
                        public void onLeftButtonClick(TwoSelectDialog dialog) {
                            initCameraSelector();
                        }

                        @Override
                        public void onRightButtonClick(TwoSelectDialog dialog) {
                            initImageSelector();
                        }
                    }).builder().
                            setResAndText(R.drawable.img_mine_photopz, "拍照", R.drawable.img_mine_paiz, "相册").
                            setCancelable(false).setCanceledOnTouchOutside(false);
        }
        avatarDialog.show();
    }

    /**
     * This is the chooser shown by the avatar row. Top opens the camera and bottom opens the
     * gallery. Cancel does nothing in this code.
     */
    private void showSelectDialog(){
        if (imageSelectDialog == null) {
            imageSelectDialog = new ImageSelectDialog(mContext).setOnButtonListener(new ImageSelectDialog.OnButtonListener() {
                @Override
                public void onTopButtonClick(ImageSelectDialog dialog) {
                    initCameraSelector();
                }

                @Override
                public void onBottomButtonClick(ImageSelectDialog dialog) {
                    initImageSelector();
                }

                @Override
                public void onCancelButtonClick(ImageSelectDialog dialog) {

                }
            }).builder().setCancelable(false).setCanceledOnTouchOutside(false);
        }
        imageSelectDialog.show();
    }

    /**
     * Enables confirm only when all five labels are non-empty after trimming. For example, a job
     * label of "  " trims to empty and disables the button.
     */
    private void checkNextable() {
        boolean nextable = true;
        if (isNull(tv_sex.getText().toString().trim())) {
            nextable = false;
        }
        if (isNull(tv_company.getText().toString().trim())) {
            nextable = false;
        }
        if (isNull(tv_nickname.getText().toString().trim())) {
            nextable = false;
        }
        if (isNull(tv_job.getText().toString().trim())) {
            nextable = false;
        }
        if (isNull(tv_district.getText().toString().trim())) {
            nextable = false;
        }
        if (nextable) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    /**
     * Writes "男" or "女" straight into tv_sex, which fires its watcher and rechecks the confirm
     * button. Unlike the avatar chooser, this dialog can be dismissed.
     */
    private void showSexDialog() {
        if (sexDialog == null) {
            sexDialog = new TwoSelectDialog(this).
                    setOnButtonListener(new TwoSelectDialog.OnButtonListener() {
                        @Override
                        public void onLeftButtonClick(TwoSelectDialog dialog) {
                            tv_sex.setText("男");
                        }

                        @Override
                        public void onRightButtonClick(TwoSelectDialog dialog) {
                            tv_sex.setText("女");
                        }
                    }).builder().
                            setResAndText(R.drawable.img_mine_boy, "男", R.drawable.img_mine_girl, "女").
                            setCancelable(true).setCanceledOnTouchOutside(true);
        }
        sexDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed sub-screens return early, so every previously chosen value stays
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Replaces the whole selection. Each item's cropped path is loaded into the same
                // avatar view, so with one allowed pick that image is the one displayed.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                    Log.i("图片-----》", "cut path:" + media.getCutPath());
                    RequestOptions options=new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
                    Glide.with(mContext).load(media.getCutPath()).apply(options).into(avatar);

                }
                break;
            case 11:
                // Keeps the company object for submit and shows its name, which also rechecks the
                // confirm button through the watcher.
                company = (QccCompany) data.getSerializableExtra("company");
                tv_company.setText(company.getName());
                break;
            case 12:
                tv_nickname.setText(data.getStringExtra("nametxt"));
                break;
            case 13:
                tv_job.setText(data.getStringExtra("nametxt"));
                break;
            case 14:
                tv_sex.setText(data.getStringExtra("gender"));
                break;
            case 15:
                // Stores the display string used at submit and the three ids sent to the server.
                // The display string is also shown as the label.
                sDistrict=data.getStringExtra("sDistrict");
                province_id=data.getStringExtra("province_id");
                city_id=data.getStringExtra("city_id");
                district_id=data.getStringExtra("district_id");
                tv_district.setText(sDistrict);
                break;
        }
    }


    /**
     * 开启相机
     */
    public void initCameraSelector() {
        PictureSelector.create(NewClientEditActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(true)
                .compress(false)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(true)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 开启图库
     */
    public void initImageSelector() {
        PictureSelector.create(NewClientEditActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(true)
                .compress(false)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(true)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 京东android地区选择器
     * **/
    //初始化地址选择器
    private void initJdArea() {
        // Builds the picker only once, from provinceBeans as they are at that moment. If the
        // district reply has not arrived yet, the list is empty.
        if (cityPicker == null) {
            cityPicker = new JDCityPicker();
            JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
            jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
            cityPicker.init(this,provinceBeans);
            cityPicker.setConfig(jdCityConfig);
            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    log_e("城市选择结果：\n" + province.getName() + "(" + province.getId() + ")\n" + city.getName() + "(" + city.getId() + ")\n" + district.getName() + "(" + district.getId() + ")");
                    // The label joins names with no separator, while sDistrict joins them with
                    // "，". For names A, B and C, the label shows "ABC" and sDistrict holds
                    // "A，B，C".
                    tv_district.setText(province.getName()+city.getName()+district.getName());
                    //记录地址信息，提交时保存至服务端
                    sDistrict=province.getName()+"，"+city.getName()+"，"+district.getName();
                    district_id=district.getId();
                    province_id=province.getId();
                    city_id=city.getId();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
    //显示
    private void showJdArea() {
        // cityPicker stays null until initJdArea has run, so that call must come first.
        cityPicker.showCityPicker();
    }

    @Override
    protected void onDestroy() {
        // Clears the picture selector's cache directory before the activity is torn down.
        PictureFileUtils.deleteCacheDirFile(this);
        super.onDestroy();
    }
}
