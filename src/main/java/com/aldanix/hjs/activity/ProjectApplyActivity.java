/*
 * Collects an applicant's name, sex, company, job and phone plus a business-card image, then
 * submits a project entry application. Each field row opens another screen with a request code
 * from 1 to 5, and onActivityResult writes the returned value into the matching TextView. Picking
 * a card goes through PictureSelector and returns with CHOOSE_REQUEST; the cropped image is shown
 * and a COMMON_UPLOAD is started, whose success callback stores the uploaded URL in sCard.
 * Submitting checks every field, sCard and the agreement checkbox before calling projectApply. On
 * success it opens CompanyApplyAuditActivity and closes this screen.
 */
package com.aldanix.hjs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;

import java.util.ArrayList;
import java.util.List;

public class ProjectApplyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the current user are set before super.onCreate. img01 is used below
        // without being looked up here, so it must already be assigned by the time super.onCreate
        // returns.
        setContentView(R.layout.activity_project_apply);
        // Supplies the token passed to both projectApply and commonUpload.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        width = ThreeWindowSize.getWidth(mContext);
        // Card slot height from half the usable width at a 308:201 ratio, in integer math. For
        // example, width 1080 with 30dp = 90px gives (990 / 2) = 495, then 495 * 201 = 99495, and
        // 99495 / 308 = 323.
        item_height = (width - BaseUtil.dip2px(mContext,30)) / 2 * 201 / 308;
        img01.getLayoutParams().height = item_height;
    }

    private TextView aply_rz;
    /**
     * Read from the "project_id" intent extra in getExras and sent unchanged with the application.
     */
    private String project_id;//项目id
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private User user;
    private int width;
    /**
     * Computed once in onCreate and applied only to img01's height.
     */
    private int item_height;
    private LinearLayout ll_name;
    private LinearLayout ll_sex;
    private LinearLayout ll_company_name;
    private LinearLayout ll_job;
    private LinearLayout ll_tel;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_company_name;
    private TextView tv_job;
    private TextView tv_tel;
    private ImageView img01;
    /**
     * Stays null until a COMMON_UPLOAD succeeds, and is set back to null by the delete button.
     * Submission is refused while it is null.
     */
    private String sCard;//名片
    private ImageView imgdelete01;
    private CheckBox checkbox;
    private TextView tv_agreement;
    private LinearLayout ll_bottom;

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

    /**
     * COMMON_UPLOAD keeps the URL of the first returned object. If several uploads finish, the
     * last one to arrive sets sCard.
     */
    @Override
    protected void callBackForServerSuccess(ThreeNetTask task,
                                            ThreeBaseResult parseResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
                FileUploadResult fileUploadResult = (FileUploadResult) parseResult.getObjects().get(0);
                sCard = fileUploadResult.getUrl();
                break;
            // Finishing here keeps the back button from returning to the submitted form.
            case PROJECT_APPLY://申请入场
                Intent intent = new Intent(mContext,CompanyApplyAuditActivity.class);
                intent.putExtra("keytype","3");//3-项目入场
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only the application reports server-side failures, using the server's message. A failed
     * upload leaves sCard null, and that is caught only when the user submits.
     */
    @Override
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult parseResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case PROJECT_APPLY://申请入场
                showTextDialog(parseResult.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * A request that fails to get data shows a generic retry prompt, again only for the
     * application.
     */
    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int parseCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case PROJECT_APPLY:
                showTextDialog("请重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        aply_rz = (TextView) findViewById(R.id.aply_rz);
        img01 = (ImageView) findViewById(R.id.img01);
        imgdelete01 = (ImageView) findViewById(R.id.imgdelete01);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_company_name = (LinearLayout) findViewById(R.id.ll_company_name);
        ll_job = (LinearLayout) findViewById(R.id.ll_job);
        ll_tel = (LinearLayout) findViewById(R.id.ll_tel);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
    }

    @Override
    protected void getExras() {
        // Null if the starter did not pass "project_id".
        project_id = mIntent.getStringExtra("project_id");
    }

    @Override
    protected void setListener() {
        titleText.setText("审核申请");
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Shows the default card image until the user picks one.
        Glide.with(mContext).load(R.drawable.img_card_default).into(img01);
        aply_rz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in screen order and stop at the first empty value, so only one prompt
                // shows per tap. Values are trimmed, so whitespace alone counts as empty.
                if (isNull(tv_name.getText().toString().trim())) {
                    showTextDialog("请填写个人姓名");
                    return;
                }
                if (isNull(tv_sex.getText().toString().trim())) {
                    showTextDialog("请选择性别");
                    return;
                }
                if (isNull(tv_company_name.getText().toString().trim())) {
                    showTextDialog("请填写所在公司");
                    return;
                }
                if (isNull(tv_job.getText().toString().trim())) {
                    showTextDialog("请填写职位");
                    return;
                }
                if (isNull(tv_tel.getText().toString().trim())) {
                    showTextDialog("请填写联系方式");
                    return;
                }
                // Because sCard is set only after the upload succeeds, tapping submit while the
                // upload is still running shows this prompt.
                if (isNull(sCard)) {
                    showTextDialog("请上传名片");
                    return;
                }

                if(!checkbox.isChecked()){
                    showTextDialog("请同意项目工场服务协议");
                    return;
                }

                // Sends the same trimmed values that were just checked.
                getNetWorker().projectApply(user.getToken(),project_id,tv_name.getText().toString().trim(),tv_sex.getText().toString().trim(),tv_company_name.getText().toString().trim()
                        ,tv_job.getText().toString().trim(),tv_tel.getText().toString().trim(),sCard);
            }
        });
        // 打开相册、或拍照
        img01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initPictureSelector();
            }
        });
        // Request code 1. EditextActivity gets a label and the current value, and the edited text
        // comes back as "nametxt".
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,EditextActivity.class);
                intent.putExtra("name","姓名");
                intent.putExtra("defaultValue",tv_name.getText().toString().trim());
                startActivityForResult(intent,1);
            }
        });

        // Request code 2. The picked company comes back as a serialized QccCompany, and only its
        // name is shown.
        ll_company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SelectQccCompanyActivity.class);
                startActivityForResult(intent,2);
            }
        });
        // Request code 3 reuses EditextActivity for the job title.
        ll_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,EditextActivity.class);
                intent.putExtra("name","职位");
                intent.putExtra("defaultValue",tv_job.getText().toString().trim());
                startActivityForResult(intent,3);
            }
        });
        // Request code 4 reuses EditextActivity for the contact number.
        ll_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,EditextActivity.class);
                intent.putExtra("name","联系方式");
                intent.putExtra("defaultValue",tv_tel.getText().toString().trim());
                startActivityForResult(intent,4);
            }
        });
        // Request code 5. The current gender is passed in, and the choice comes back under
        // "gender".
        ll_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,GenderSelectActivity.class);
                intent.putExtra("gender",tv_sex.getText().toString().trim());
                startActivityForResult(intent,5);
            }
        });



        // Resets the card slot to the default image, hides this button and clears sCard so
        // submission needs a new upload. It then sets img01's click listener again so tapping the
        // slot reopens the picker.
        imgdelete01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with((Activity) mContext).load(R.drawable.img_card_default).into(img01);
                imgdelete01.setVisibility(View.GONE);
                sCard = null;
                img01.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        initPictureSelector();
                    }
                });
            }
        });

        // Opens the service agreement in WebviewActivity with keytype "16".
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,WebviewActivity.class);
                intent.putExtra("keytype","16");
                intent.putExtra("title","项目工场服务协议");
                startActivity(intent);
            }
        });
        // Makes the whole bottom row toggle the checkbox, not only the box itself.
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkbox.isChecked()){
                    checkbox.setChecked(false);
                }else{
                    checkbox.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, so the existing field
        // values and image stay as they were.
        if(resultCode != RESULT_OK){
            return;
        }

        switch (requestCode){
            case 1:
                tv_name.setText(data.getStringExtra("nametxt"));
                break;
            case 2:
                QccCompany qccCompany = (QccCompany) data.getSerializableExtra("company");
                tv_company_name.setText(qccCompany.getName());
                break;
            case 3:
                tv_job.setText(data.getStringExtra("nametxt"));
                break;
            case 4:
                tv_tel.setText(data.getStringExtra("nametxt"));
                break;
            case 5:
                tv_sex.setText(data.getStringExtra("gender"));
                break;

            // The picker result replaces selectList. That list is handed back to the picker the
            // next time it opens.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);

                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 这里取裁剪后的路径
                for (LocalMedia media : selectList) {
                    // The same cropped path is used for both the preview and the upload. It is
                    // present here because initPictureSelector enables cropping.
                    String path = media.getCutPath();
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.img_card_default)
                            .centerCrop();
                    Glide.with(mContext).load(media.getCutPath()).apply(options).into(img01);
                    imgdelete01.setVisibility(View.VISIBLE);

                    // Each selected item starts its own upload. Single selection mode means one
                    // item is normally returned, so one upload runs.
                    getNetWorker().commonUpload(user.getToken(),"1","0",path);
                }
                break;
        }
    }

    /**
     * Passed to selectionMedia so the last pick shows as already selected when the picker reopens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Opens a single-image picker with a camera option, cropping on and compression off. The
     * result arrives in onActivityResult under CHOOSE_REQUEST.
     */
    public void initPictureSelector() {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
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

    @Override
    public void onDestroy() {
        // Clears PictureSelector's cached files for this context when the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(mContext);
        super.onDestroy();
    }
}
