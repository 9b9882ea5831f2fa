/*
 * Collects a user's profile (name, gender, company, job, region and an optional avatar), saves it,
 * and logs the client in before opening the main screen. On creation it requests the district
 * tree, and that request's success callback builds the region picker once. The confirm button
 * validates the inputs in a fixed order and then starts a chain of network calls: an optional
 * image upload, then the profile save, then the client login. Each success callback fires the next
 * request. Company and avatar choices come back through onActivityResult. Listeners and callbacks
 * share field state such as the gender code, the region ids and the chosen image.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.FileUploadResult;
import com.aldanix.hjs.model.QccCompany;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.IMManager;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.aldanix.hjs.view.TwoSelectDialog;
import com.pelvelor.ThreeActivityManager;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class ClientEditActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private Button loginBtn;
    private EditText et_nickname;
    private EditText et_job;
    private TextView tv_sex;
    private TextView tv_company;
    private TextView tv_district;
    private CustomShapeImageView avatar;

    private TwoSelectDialog sexDialog;
    private TwoSelectDialog avatarDialog;

    /**
     * Session token passed to the upload and save requests; inside reconnect a parameter with the
     * same name hides it.
     */
    private String token;
    /**
     * Key passed to clientLogin once the profile save succeeds.
     */
    private String keyid;
    /**
     * Taken from the intent extra "nickname", then overwritten with the trimmed name field on
     * confirm; it is sent in two argument positions of userSave.
     */
    private String realname;
    /**
     * Numeric gender code for the server: "1" when the label is 男 and "2" for any other label.
     */
    private String gender;
    /**
     * Avatar path from the intent; it is sent unchanged when no new image is chosen, and is
     * expanded with BaseUtil.getFullUrl only for display.
     */
    private String avatarUrl;
    private String job;
    /**
     * Region names joined with commas; it stays null until the picker reports a choice, and the
     * confirm check rejects it while it is null.
     */
    private String sDistrict;
    /**
     * Ids of the city, district and province picked in the region picker, sent to userSave
     * alongside sDistrict.
     */
    private String city_id;
    private String district_id;
    private String province_id;
    /**
     * Gender label as shown in tv_sex, seeded from the intent extra and re-read from the view on
     * confirm.
     */
    private String sGender;

    private String avatar_imgstr = "";

    /**
     * Company returned by the company search screen; it is null until one is chosen, and the
     * confirm check rejects it while it is null.
     */
    private QccCompany company;

    /**
     * Created when the district list arrives and stays null before that, so clicks on the region
     * field do nothing until then.
     */
    private JDCityPicker cityPicker;
    /**
     * Images from the picker; only the first entry's cropped path is uploaded, and the list is
     * handed back to the picker as its preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    /**
     * Province tree from the COMMON_DISTRICT response, cleared and refilled on each response.
     */
    private ArrayList<ProvinceBean> provinceBeans = new ArrayList<ProvinceBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_client_edit);
        super.onCreate(savedInstanceState);

        // Requests the district tree with arguments "0" and "-1"; the region picker is only built
        // when this succeeds, in the COMMON_DISTRICT branch of the success callback.
        getNetWorker().commonDistrict("0", "-1");

        // initPage fills et_nickname, tv_sex and avatar without null checks, so the intent extras
        // and view fields must already be set at this point.
        initPage();

    }

    private void initPage() {
        // Each prefill is skipped when isNull reports the value as absent, which leaves the
        // layout's own content in place.
        if (!isNull(avatarUrl)) {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
            Glide.with(mContext).load(BaseUtil.getFullUrl(avatarUrl)).apply(requestOptions).into(avatar);
        }
        if (!isNull(realname)) {
            et_nickname.setText(realname);
            // Moves the cursor to the end of the prefilled name; for example, after a 3-character
            // name it sits at index 3.
            et_nickname.setSelection(realname.length());
        }
        if (!isNull(sGender)) {
            tv_sex.setText(sGender);
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask threeNetTask) {
        BaseHttpInformation httpInformation = (BaseHttpInformation) threeNetTask.getHttpInformation();
        // Only the three requests of the save chain show a progress dialog; the district load runs
        // without one.
        switch (httpInformation) {
            case COMMON_UPLOAD:
            case USER_SAVE:
            case CLIENT_LOGIN:
                showProgressDialog("正在保存");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask threeNetTask) {
        // Closes the dialog that callBeforeDataBack opened for the same three requests.
        BaseHttpInformation httpInformation = (BaseHttpInformation) threeNetTask.getHttpInformation();
        switch (httpInformation) {
            case COMMON_UPLOAD:
            case USER_SAVE:
            case CLIENT_LOGIN:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask threeNetTask, ThreeBaseResult threeBaseResult) {
        BaseHttpInformation httpInformation = (BaseHttpInformation) threeNetTask.getHttpInformation();
        switch (httpInformation) {
            case COMMON_UPLOAD:
                // Uses the URL returned for the uploaded image as the avatar and saves the profile
                // with the same other values the no-image path uses; company is non-null here
                // because the confirm check ran before the upload.
                FileUploadResult fileUploadResult = (FileUploadResult) threeBaseResult.getObjects().get(0);
                getNetWorker().userSave(token, realname, fileUploadResult.getUrl(), gender, "", "", "", "",
                        job, province_id, city_id, district_id, sDistrict, company.getName(), realname);
                break;
            case USER_SAVE:
                // A saved profile is followed by a client login with keyid, whose result carries
                // the User to store.
                getNetWorker().clientLogin(keyid);
                break;
            case CLIENT_LOGIN:
                User user = (User) threeBaseResult.getObjects().get(0);
                getApplicationContext().setUser(user);

                // IM setup happens only when both stored flags equal "1"; every other combination,
                // including missing values, goes straight to the main screen.
                if ("1".equals(ThreeSharedPreferencesUtil.get(mContext, "isNotice"))) {
                    if ("1".equals(ThreeSharedPreferencesUtil.get(mContext, "grant"))) {
                        IMManager.getInstance();
                        // Caches the user's name and full avatar URL for the IM layer, then
                        // connects with the user's IM token.
                        IMManager.updateUserInfoCache(user.getId(), user.getRealname(), Uri.parse(BaseUtil.getFullUrl(user.getAvatar())));
                        reconnect(user.getRy_token());
                    } else {
                        toMain();
                    }
                } else {
                    toMain();
                }
                break;
            case COMMON_DISTRICT:
                // Clearing first means a repeated response does not duplicate provinces.
                provinceBeans.clear();
                provinceBeans.addAll(threeBaseResult.getObjects());
                initJdArea();
                break;
        }
    }

    /**
     * Every outcome of the IM connect ends at toMain, including a bad token or an error, so the IM
     * result never stops the move to the main screen.
     */
    private void reconnect(String token) {

        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {//token过期或者不正确。
                log_e("---onTokenIncorrect--");
                toMain();
            }

            @Override
            public void onSuccess(String userId) {
                log_e("---onSuccess--" + userId);
                toMain();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                log_e("---onError--" + errorCode);
                toMain();
            }
        });
    }

    /**
     * Calls ThreeActivityManager.finishAll before starting MainActivity; the login success path
     * and every IM outcome end here.
     */
    private void toMain() {
        ThreeActivityManager.finishAll();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask threeNetTask, ThreeBaseResult threeBaseResult) {
        BaseHttpInformation httpInformation = (BaseHttpInformation) threeNetTask.getHttpInformation();
        switch (httpInformation) {
            // Upload and save failures show the server's message and leave the form filled so the
            // user can retry; a failed login instead restarts at NewLoginActivity.
            case COMMON_UPLOAD:
                showTextDialog(threeBaseResult.getMsg());
                break;
            case USER_SAVE:
                showTextDialog(threeBaseResult.getMsg());
                break;
            case CLIENT_LOGIN:
                ThreeActivityManager.finishAll();
                startActivity(new Intent(this, NewLoginActivity.class));
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask threeNetTask, int i) {
        BaseHttpInformation httpInformation = (BaseHttpInformation) threeNetTask.getHttpInformation();
        switch (httpInformation) {
            // When the request itself fails, the upload and save show a fixed message instead of
            // server text; a login failure again restarts at NewLoginActivity.
            case COMMON_UPLOAD:
                showTextDialog("保存失败");
                break;
            case USER_SAVE:
                showTextDialog("保存失败");
                break;
            case CLIENT_LOGIN:
                ThreeActivityManager.finishAll();
                startActivity(new Intent(this, NewLoginActivity.class));
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        loginBtn = (Button) findViewById(R.id.login_confirm);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_district = (TextView) findViewById(R.id.tv_district);
        avatar = (CustomShapeImageView) findViewById(R.id.avatar);
        et_job = (EditText) findViewById(R.id.et_job);


        titleText.setText("完善信息");
        titleRight.setText("跳过");
        titleRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void getExras() {
        // The name arrives under the key "nickname" and the gender label under "gender".
        token = mIntent.getStringExtra("token");
        keyid = mIntent.getStringExtra("keyid");
        realname = mIntent.getStringExtra("nickname");
        avatarUrl = mIntent.getStringExtra("avatar");
        sGender = mIntent.getStringExtra("gender");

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
            public void onClick(View view) {
                // Does the same as toMain, and also finishes this activity explicitly.
                ThreeActivityManager.finishAll();
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAvatarDialog();
            }
        });

        tv_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });

        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelectQccCompanyActivity.class);
                // Request code 11 is matched in onActivityResult to read the chosen company.
                startActivityForResult(intent, 11);
            }
        });

        tv_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showJdArea();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure: name, gender,
                // company, job, region; each shows its own prompt.
                realname = et_nickname.getText().toString().trim();
                if (isNull(realname)) {
                    showTextDialog("请输入姓名");
                    return;
                }

                sGender = tv_sex.getText().toString().trim();
                if (isNull(sGender)) {
                    showTextDialog("请选择性别");
                    return;
                } else {
                    // For example, label 男 gives "1" and 女 gives "2"; any other non-empty text
                    // also gives "2".
                    if ("男".equals(sGender)) {
                        gender = "1";
                    } else {
                        gender = "2";
                    }
                }

                if (company == null) {
                    showTextDialog("请选择公司");
                    return;
                }

                job = et_job.getText().toString().trim();
                if (isNull(job)) {
                    showTextDialog("请输入职位");
                    return;
                }

                if (isNull(sDistrict)) {
                    showTextDialog("请选择所在地区");
                    return;
                }

                // With a chosen image, the save waits for the upload, whose success callback calls
                // userSave; without one, the profile is saved right away with the original
                // avatarUrl.
                if (selectList.size() > 0) {
                    // The cropped path is uploaded, since both picker setups enable cropping.
                    getNetWorker().commonUpload(token, "0", "0", selectList.get(0).getCutPath());
                } else {
                    getNetWorker().userSave(token, realname, avatarUrl, gender, "", "", "", "",
                            job, province_id, city_id, district_id, sDistrict, company.getName(), realname);
                }
            }
        });
    }


    private void showAvatarDialog() {
        // The dialog is built once and reused; back presses and outside touches do not dismiss it.
        if (avatarDialog == null) {
            avatarDialog = new TwoSelectDialog(mContext)
                    .setOnButtonListener(new TwoSelectDialog.OnButtonListener() {
                        @Override
                        public void onLeftButtonClick(TwoSelectDialog dialog) {
                            initCameraSelector();
                        }

                        @Override
                        public void onRightButtonClick(TwoSelectDialog dialog) {
                            initImageSelector();
                        }
                    }).builder()
                    .setResAndText(R.drawable.img_mine_photopz, "拍照", R.drawable.img_mine_paiz, "相册")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
        }
        avatarDialog.show();
    }


    private void showSexDialog() {
        // Built once and reused; unlike the avatar dialog it can be dismissed without a choice,
        // which leaves tv_sex unchanged.
        if (sexDialog == null) {
            sexDialog = new TwoSelectDialog(this)
                    .setOnButtonListener(new TwoSelectDialog.OnButtonListener() {
                        @Override
                        public void onLeftButtonClick(TwoSelectDialog dialog) {
                            tv_sex.setText("男");
                        }

                        @Override
                        public void onRightButtonClick(TwoSelectDialog dialog) {
                            tv_sex.setText("女");
                        }
                    }).builder()
                    .setResAndText(R.drawable.img_mine_boy, "男", R.drawable.img_mine_girl, "女")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
        }
        sexDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, keeping the previous company and image.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 11:
                // Expects a Serializable QccCompany under the key "company".
                company = (QccCompany) data.getSerializableExtra("company");
                tv_company.setText(company.getName());
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // Replaces the previous selection; each image's cropped path is loaded into the
                // same avatar view, so the last one shown wins, and maxSelectNum caps the
                // selection at one.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                    Log.i("图片-----》", "cut path:" + media.getCutPath());
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
                    Glide.with(mContext).load(media.getCutPath()).apply(requestOptions).into(avatar);
                }
                break;
        }
    }

    //====================================================================相机 + 图库
    public void initCameraSelector() {
        // The camera and gallery setups differ only in openCamera versus openGallery; both return
        // under PictureConfig.CHOOSE_REQUEST, which onActivityResult handles.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .sizeMultiplier(0.5f) // glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .selectionMedia(selectList)// 传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步false或异步true 压缩
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void initImageSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .sizeMultiplier(0.5f) // glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .selectionMedia(selectList)// 传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步false或异步true 压缩
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    private void initJdArea() {
        // The picker is built only on the first district response; later responses refresh
        // provinceBeans but keep this picker and its listener.
        if (cityPicker == null) {
            cityPicker = new JDCityPicker();
            JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
            jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
            cityPicker.init(this, provinceBeans);
            cityPicker.setConfig(jdCityConfig);
            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean county) {
                    //返回结果
                    log_e("城市选择结果：\n" + province.getName() + "(" + province.getId() + ")\n" + city.getName() + "(" + city.getId() + ")\n" + county.getName() + "(" + county.getId() + ")");
                    tv_district.setText(province.getName() + city.getName() + county.getName());
                    // The display text joins the names with no separator while sDistrict uses
                    // commas; for example, names A, B and C show "ABC" but are stored as "A,B,C".
                    sDistrict = province.getName() + "," + city.getName() + "," + county.getName();
                    district_id = county.getId();
                    province_id = province.getId();
                    city_id = city.getId();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void showJdArea() {
        // the picker only exists once the district list has been loaded
        if (cityPicker != null) {
            cityPicker.showCityPicker();
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the picture selector's cache directory, where cropped images are kept, before the
        // activity is destroyed.
        PictureFileUtils.deleteCacheDirFile(this);
        super.onDestroy();
    }
}
