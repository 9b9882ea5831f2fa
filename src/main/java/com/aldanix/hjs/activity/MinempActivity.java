/*
 * Shows the user's business card and lets the user edit it, starting from the UserDetail passed in
 * the "userdetail" intent extra. setData fills the TextViews once. Each editable row opens
 * EditextActivity or SelectQccCompanyActivity with its own request code, and onActivityResult
 * writes the returned text back into those same TextViews. The TextViews are therefore the working
 * state that the finish button validates and sends to userSave. A new avatar is cropped, shown as
 * a circle at once, and uploaded; the COMMON_UPLOAD success stores its URL in photopath, which
 * userSave then sends.
 */
package com.aldanix.hjs.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.FileUploadResult;
import com.aldanix.hjs.model.QccCompany;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserDetail;
import com.aldanix.hjs.util.GlideUtils;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：个人名片
 */

public class MinempActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private LinearLayout select_company;//选择公司

    /**
     * Logged-in user taken from BaseApplication in onCreate; its token is sent with every request
     * here, and its avatar and gender are used instead of userdetail's.
     */
    private User user;
    /**
     * Last company returned by the picker; only its name is shown and later sent.
     */
    private QccCompany company;

    private TextView finish;//完成
    private TextView nickname;//昵称
    private TextView campany_name;//公司
    private TextView bmzw;//部门职位
    private TextView phone;//手机
    private TextView email;//邮箱
    private TextView address;//地址
    private TextView realname;//真实姓名
    private LinearLayout realname_next;//姓名

    /**
     * Editable company name: this value, not campany_name, is validated and saved.
     */
    private TextView campanyname;//完善公司信息的公司
    private TextView renzheng_flg;

    private TextView user_job;//职位
    private LinearLayout user_jobnext;
    private TextView jobflg;

    private TextView phone_tel;//联系电话
    private LinearLayout phone_telnext;
    private TextView email_txt;//邮箱
    private LinearLayout email_txtnext;
    private TextView detail;//个性签名
    private LinearLayout detail_next;
    /**
     * Source of every initial value; it is read only, and edits go to the TextViews.
     */
    private UserDetail userdetail;
    private ImageView iv_avatar;
    /**
     * Last picker result; it is passed back to the picker so the previous choice shows as
     * selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * URL of the uploaded avatar. It stays null until a COMMON_UPLOAD succeeds, and it is sent as
     * is with userSave.
     */
    private String photopath;

    private ImageView img_flg, imgflg;
    private TextView copy;
    private ImageView iv_rz;// 认证标识
    private ImageView iv_sex;// 性别标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the current user are set before super.onCreate, because setData, run from
        // setListener, reads user.getAvatar() and looks up views in this layout.
        setContentView(R.layout.activity_minemp);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
                // Uses the first object of the upload result as the file record and keeps only its
                // URL for the next save.
                FileUploadResult imgResult = (FileUploadResult) result.getObjects().get(0);
                photopath = imgResult.getUrl();
                break;
            case USER_SAVE:
                // After a successful save the user is marked as having completed the profile, and
                // the screen closes 2000 ms later so the dialog stays visible first.
                showTextDialog("保存成功");
                //用来判断是否完善了信息
                user.setComplete_info("1");
                BaseApplication.getInstance().getCurrentUser();
                // Posting through the finish view runs the close on the UI thread after the delay.
                finish.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int statusCode) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        select_company = (LinearLayout) findViewById(R.id.select_company);
        finish = (TextView) findViewById(R.id.finish);
        nickname = (TextView) findViewById(R.id.nickname);
        campany_name = (TextView) findViewById(R.id.campany_name);
        bmzw = (TextView) findViewById(R.id.bmzw);
        phone = (TextView) findViewById(R.id.phone);
        email = (TextView) findViewById(R.id.email);
        address = (TextView) findViewById(R.id.address);
        realname = (TextView) findViewById(R.id.realname);
        realname_next = (LinearLayout) findViewById(R.id.realname_next);
        campanyname = (TextView) findViewById(R.id.campanyname);
        renzheng_flg = (TextView) findViewById(R.id.renzheng_flg);
        imgflg = (ImageView) findViewById(R.id.imgflg);
        user_job = (TextView) findViewById(R.id.user_job);
        user_jobnext = (LinearLayout) findViewById(R.id.user_jobnext);
        jobflg = (TextView) findViewById(R.id.jobflg);
        img_flg = (ImageView) findViewById(R.id.img_flg);
        phone_tel = (TextView) findViewById(R.id.phone_tel);
        phone_telnext = (LinearLayout) findViewById(R.id.phone_telnext);
        email_txt = (TextView) findViewById(R.id.email_txt);
        email_txtnext = (LinearLayout) findViewById(R.id.email_txtnext);
        detail = (TextView) findViewById(R.id.detail);
        detail_next = (LinearLayout) findViewById(R.id.detail_next);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        copy = (TextView) findViewById(R.id.copy);
        iv_rz = (ImageView) findViewById(R.id.iv_rz);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);

    }

    @Override
    protected void getExras() {
        // setData reads this object without a null check, so the launching screen must put a
        // UserDetail under "userdetail".
        userdetail = (UserDetail) getIntent().getSerializableExtra("userdetail");
        log_e("userDetial");
    }

    @Override
    protected void setListener() {
        titleText.setText("个人名片");
        // The title's right button is hidden; saving goes through the finish view instead.
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        select_company.setOnClickListener(this);
        finish.setOnClickListener(this);
        realname_next.setOnClickListener(this);
        user_jobnext.setOnClickListener(this);
        phone_telnext.setOnClickListener(this);
        email_txtnext.setOnClickListener(this);
        detail_next.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        copy.setOnClickListener(this);

        // setData runs last, after findView has bound every view it writes to.
        setData();
    }

    private void setData() {

        nickname.setText(userdetail.getNickname());//昵称
        campany_name.setText(userdetail.getQcc_company_name());//公司
        bmzw.setText(userdetail.getJob());//职位
        phone.setText(userdetail.getPhone());//手机
        email.setText(userdetail.getEmail());//邮箱
        // The district text has its ASCII commas swapped for full-width commas for display only;
        // the raw district is still what userSave sends.
        address.setText(userdetail.getDistrict().replace(",", "，"));//地址
        realname.setText(userdetail.getRealname());//真实姓名

        if (!isNull(userdetail.getAuth_flag())) {
            switch (userdetail.getAuth_flag()) {
                case "0":
                    break;
                case "1":
                    break;
                case "10":
                    break;
            }
        }

        // Company verification badge: only the exact string "10" shows it, and null or any other
        // value hides it.
        if ("10".equals(userdetail.getCompany_auth_flag())) {// 认证状态
            iv_rz.setVisibility(View.VISIBLE);
        } else {// 未认证状态
            iv_rz.setVisibility(View.GONE);
        }
        // Gender "1" shows the male icon and "2" the female icon; any other value, including null,
        // hides the icon.
        if ("1".equals(userdetail.getGender())) {// 性别
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.img_mine_male);
        } else if ("2".equals(userdetail.getGender())) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.img_mine_female);
        } else {
            iv_sex.setVisibility(View.GONE);
        }

        // These editable copies start with the same values as the display fields above, but only
        // these copies change when edits come back.
        user_job.setText(userdetail.getJob());//职位
        phone_tel.setText(userdetail.getPhone());//手机
        email_txt.setText(userdetail.getEmail());//邮箱
        campanyname.setText(userdetail.getQcc_company_name());//完善公司的公司
        detail.setText(userdetail.getIntro());//个性签名

        // The avatar comes from the logged-in user, expanded to a full URL, with the default
        // avatar as placeholder.
        GlideUtils.loadCircleImage(mContext, iv_avatar, BaseUtil.getFullUrl(user.getAvatar()), R.drawable.img_default_avatar);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.finish://完成

                // Checks run in order and stop at the first empty field, so only one message
                // shows; the signature (detail) may be empty.
                if (isNull(realname.getText().toString())) {
                    showTextDialog("请输入姓名");
                    return;
                } else if (isNull(campanyname.getText().toString())) {
                    showTextDialog("请选择公司");
                    return;
                } else if (isNull(user_job.getText().toString())) {
                    showTextDialog("请输入职位");
                    return;
                } else if (isNull(phone_tel.getText().toString())) {
                    showTextDialog("请输入联系电话");
                    return;
                } else if (isNull(email_txt.getText().toString())) {
                    showTextDialog("请输入邮箱");
                    return;
                }
                // realname's text is passed twice, as the second and last arguments. Gender comes
                // from the logged-in user, the region ids and district text come unchanged from
                // userdetail, and the company goes by name from campanyname.
                getNetWorker().userSave(user.getToken(), realname.getText().toString(), photopath, user.getGender(), phone_tel.getText().toString(),
                        email_txt.getText().toString(), detail.getText().toString(), "", user_job.getText().toString(),
                        userdetail.getProvince_id(), userdetail.getCity_id(), userdetail.getDistrict_id(),
                        userdetail.getDistrict(), campanyname.getText().toString(), realname.getText().toString());
                break;
            case R.id.realname_next://姓名

                // Request codes 1 to 5 must match the cases in onActivityResult; EditextActivity
                // returns its text under "nametxt" and receives its title under "name".
                Intent intent = new Intent(mContext, EditextActivity.class);
                intent.putExtra("name", "姓名");
                intent.putExtra("defaultValue", userdetail.getNickname());
                startActivityForResult(intent, 1);
                break;
            case R.id.user_jobnext://职位
                Intent intent2 = new Intent(mContext, EditextActivity.class);
                intent2.putExtra("name", "职位");
                intent2.putExtra("defaultValue", userdetail.getJob());
                startActivityForResult(intent2, 2);
                break;
            case R.id.phone_telnext://联系电话
                Intent intent3 = new Intent(mContext, EditextActivity.class);
                intent3.putExtra("name", "联系电话");
                intent3.putExtra("defaultValue", userdetail.getPhone());
                startActivityForResult(intent3, 3);
                break;
            case R.id.email_txtnext://邮箱

                Intent intent4 = new Intent(mContext, EditextActivity.class);
                intent4.putExtra("name", "邮箱");
                intent4.putExtra("defaultValue", userdetail.getEmail());
                startActivityForResult(intent4, 4);
                break;
            case R.id.detail_next://个性签名
                Intent intent5 = new Intent(mContext, EditextActivity.class);
                intent5.putExtra("name", "个人签名");
                intent5.putExtra("defaultValue", userdetail.getIntro());
                // Only the signature editor is asked for multi-line input.
                intent5.putExtra("multi", true);
                startActivityForResult(intent5, 5);
                break;
            case R.id.iv_avatar://头像
                //选照片
                initPictureSelector();
                break;
            case R.id.select_company:

                // A user whose auth flag is "10" cannot change the company; isNull is checked
                // first so a null flag falls through to the picker.
                if (!isNull(userdetail.getAuth_flag()) && userdetail.getAuth_flag().equals("10")) {
                    ThreeToastUtil.showShortToast(mContext, "您已认证，无需修改!");
                } else {
                    Intent intent6 = new Intent(mContext, SelectQccCompanyActivity.class);
                    startActivityForResult(intent6, 6);
                }
                break;
            //点击复制邮箱
            case R.id.copy:
                // Copies the text of the display field email, which setData filled from
                // userdetail; edits made in email_txt do not reach it.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", email.getText().toString());
                clipboard.setPrimaryClip(clip);
                showTextDialog("已复制到剪贴板");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child screen leaves every field unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String txt = "";
        switch (requestCode) {
            case 1:
                txt = data.getStringExtra("nametxt");
                realname.setText(txt);

                break;
            case 2:

                txt = data.getStringExtra("nametxt");
                user_job.setText(txt);
                break;
            case 3:

                txt = data.getStringExtra("nametxt");
                phone_tel.setText(txt);
                break;
            case 4:

                txt = data.getStringExtra("nametxt");
                email_txt.setText(txt);
                break;
            case 5:

                txt = data.getStringExtra("nametxt");
                detail.setText(txt);
                break;
            case 6:
                // The picker returns a QccCompany under "company".
                company = (QccCompany) data.getSerializableExtra("company");
                campanyname.setText(company.getName());
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // Single selection with cropping enabled, so the first item's crop path is the
                // image to use.
                String cutPath = selectList.get(0).getCutPath();
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.img_default_avatar)
                        .centerCrop();
                // Shows the cropped file at once as a circular bitmap, before the upload finishes;
                // the placeholder covers the load time.
                Glide.with(mContext)
                        .asBitmap()
                        .load(cutPath)
                        .apply(options)//设置占位图
                        .into(new BitmapImageViewTarget(iv_avatar) {

                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                iv_avatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                // Uploads the same cropped file; photopath is set only when
                // callBackForServerSuccess receives COMMON_UPLOAD.
                getNetWorker().commonUpload(user.getToken(), "1", "0", cutPath);
                break;
        }

    }

    /**
     * open PictureSelector
     */
    public void initPictureSelector() {

        // Opens the gallery for one image with camera and cropping, preselects selectList, and
        // returns through onActivityResult with PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .theme(R.style.picture_white_style)
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 单选
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)//裁剪功能
                .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(false)// 是否隐藏裁剪底部控制栏
                .isGif(true)// 是否显示gif图片 true or false
                .selectionMedia(selectList)// 当前已选中的图片 List
                .minimumCompressSize(100)// 小于kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST); // 结果回调onActivityResult code
    }

}
