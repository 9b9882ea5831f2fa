/*
 * Collects a company's certification details and five images on one form, uploads each image as
 * soon as it is picked, and submits everything through companySave. onCreate sizes the four image
 * tiles and requests the district tree and the company type list; their replies arrive in
 * callBackForServerSuccess, which fills provinceBeans and types. Tapping an image sets the shared
 * slot code in type ("1" to "5") and opens the picture selector, and onActivityResult reads that
 * code to choose the field, the view and the upload. Upload replies carry the slot in their
 * "duration" parameter, so success stores the server URL in that field and failure clears it. Text
 * fields are edited in separate activities whose results come back through onActivityResult by
 * request code.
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
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.FileUploadResult;
import com.aldanix.hjs.model.QccCompany;
import com.aldanix.hjs.model.SysInitInfo;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.ActionSheetDialogV2;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CompanyRzActivity extends BaseActivity {


    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    /**
     * Submit button; its listener validates the form in a fixed order before calling companySave.
     */
    private TextView aply_rz;

    private CustomShapeImageView iv_avatar;

    private LinearLayout qynamenext;
    private TextView qyname;

    private LinearLayout qyxznext;
    private TextView qyxz;

    private LinearLayout tyshxydmnext;
    private TextView tyshxydm;

    private LinearLayout fddbrnext;
    private TextView fddbr;

    private LinearLayout fddbrnumnext;
    private TextView fddbrnum;

    private LinearLayout qyzcdnext;
    private TextView qyzcd;//详细地址


    private LinearLayout contactnext;
    private TextView contact;//联系方式


    /**
     * Last result from the picture selector; it is passed back through selectionMedia, so the
     * selector reopens with the previous pick.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ImageView img01;
    private ImageView img02;
    private ImageView img03;
    private ImageView img04;

    private ImageView imgdelete01;
    private ImageView imgdelete02;
    private ImageView imgdelete03;
    private ImageView imgdelete04;


    /**
     * Current user, read in onCreate; its token is sent with every upload and with the final save.
     */
    private User user;
    /**
     * Read only by initPage, which copies its values into the form and the image fields.
     */
    private Company company;


    private int width;//屏幕宽度
    /**
     * Shared height of the four image tiles, computed once in onCreate.
     */
    private int item_height;//图片高度


    private JDCityPicker cityPicker;
    /**
     * Filled by the COMMON_DISTRICT reply and handed to cityPicker in initJdArea.
     */
    private ArrayList<ProvinceBean> provinceBeans = new ArrayList<>();

    private TextView tv_district;

    /**
     * Region text sent with companySave; set either by the city picker as "province，city，district"
     * or by the DistrictSelectActivity result.
     */
    private String sDistrict;//区域中文字符
    /**
     * Region ids stay unset until a region is chosen; of the three, only province_id is checked
     * before submit.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    private CheckBox checkbox;
    private TextView tv_agreement;
    private LinearLayout ll_bottom;
    private TextView tv_download;



    @Override
    protected void getExras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and the user lookup come before super.onCreate, and img01 to img04 are
        // used straight after it, so the views must already be bound once super.onCreate returns.
        setContentView(R.layout.activity_compantrz);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        width = ThreeWindowSize.getWidth(mContext);
        // The two-column width is halved before scaling by 201/308, and integer division truncates
        // at each step. Example: width 1080 and a 30dp margin of 90px give (990 / 2) = 495, then
        // 495 * 201 / 308 = 323 px.
        item_height = (width - BaseUtil.dip2px(mContext, 30)) / 2 * 201 / 308;
        img01.getLayoutParams().height = item_height;
        img02.getLayoutParams().height = item_height;
        img03.getLayoutParams().height = item_height;
        img04.getLayoutParams().height = item_height;
        // District tree request; the reply fills provinceBeans and builds the city picker.
        getNetWorker().commonDistrict("0", "-1");
        // Company type request; the reply refills types and resets the cached type dialog.
        getNetWorker().companyType();
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        // The switch has only a default branch, so nothing happens here for any request.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        // Same as callBeforeDataBack: only a default branch, so no request gets extra handling.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    /**
     * Slot code of the tile tapped last: "1" logo, "2" ID card front, "3" ID card back, "4"
     * business license, "5" authorization letter. The click listeners set it and onActivityResult
     * reads it.
     */
    private String type;
    /**
     * Each image field holds the local cropped path right after picking, the server URL after a
     * successful upload, and an empty string after a delete or a failed upload.
     */
    private String photopath;
    private String yyzztxt;
    private String frsfztxt;
    private String frsfzback;
    private String frsghtxt;


    /**
     * Selected company type; its id is what companySave sends, while qyxz only shows the name.
     */
    private Type qyxzType;
    private ArrayList<Type> types = new ArrayList<>();

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
                // The uploaded file's URL is taken from the first object of the reply.
                ArrayList<FileUploadResult> list = result.getObjects();
                FileUploadResult fileUploadResult = list.get(0);
                // The slot comes from the task's own "duration" parameter, not from the type field
                // (which this local shadows). A late reply still lands in the right field even if
                // the user has meanwhile tapped another tile.
                String type = task.getParams().get("duration");
                // A code outside "1" to "5" matches no case and leaves every field unchanged.
                switch (type) {
                    case "1":
                        photopath = fileUploadResult.getUrl();
                        break;
                    case "2":
                        frsfztxt = fileUploadResult.getUrl();
                        break;
                    case "3":
                        frsfzback = fileUploadResult.getUrl();
                        break;
                    case "4":
                        yyzztxt = fileUploadResult.getUrl();
                        break;
                    case "5":
                        frsghtxt = fileUploadResult.getUrl();
                        break;
                }
                break;
            case COMPANY_SAVE:
                // After a successful save the audit screen opens with keytype "2", and finish
                // removes this form from the back stack.
                Intent intent = new Intent(mContext, CompanyApplyAuditActivity.class);
                intent.putExtra("keytype", "2");
                startActivity(intent);
                finish();
                break;
            case COMMON_DISTRICT:
                // Clearing before addAll makes a repeated reply replace the list instead of
                // appending to it.
                provinceBeans.clear();
                provinceBeans.addAll((Collection<? extends ProvinceBean>) result.getObjects());
                // initJdArea builds the picker only on the first reply; later replies just refill
                // provinceBeans.
                initJdArea();
                break;
            case COMPANY_TYPE:
                types.clear();
                types.addAll((Collection<? extends Type>) result.getObjects());
                // Dropping the cached dialog makes the next showTypeDialog rebuild its items from
                // the new types.
                typeDialog = null;
                break;
        }
    }


    /**
     * Prefills the form from company: it shows the logo and four images loaded from full URLs, and
     * fills the text views and region.
     */
    private void initPage() {
        Glide.with(mContext).load(BaseUtil.getFullUrl(company.getLogo())).into(iv_avatar);
        qyxz.setText(company.getType_name());
        tyshxydm.setText(company.getCode());
        fddbr.setText(company.getCorp());
        fddbrnum.setText(company.getCorp_code());
        qyzcd.setText(company.getAddress());
        tv_district.setText(company.getDistrict());
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        Glide.with(mContext).load(BaseUtil.getFullUrl(company.getCorp_img1())).apply(requestOptions).into(img01);
        Glide.with(mContext).load(BaseUtil.getFullUrl(company.getCorp_img2())).apply(requestOptions).into(img02);
        Glide.with(mContext).load(BaseUtil.getFullUrl(company.getLicense())).apply(requestOptions).into(img03);
        Glide.with(mContext).load(BaseUtil.getFullUrl(company.getCorp_missive())).apply(requestOptions).into(img04);

        // The stored server paths go into the same fields that uploads write, so submit passes the
        // image checks without new uploads.
        photopath = company.getLogo();
        frsfztxt = company.getCorp_img1();
        frsfzback = company.getCorp_img2();
        yyzztxt = company.getLicense();
        frsghtxt = company.getCorp_missive();

        // Each tile is put into the same state it has after a pick: delete icon visible and no
        // click listener, so it reopens the picker only after its delete icon is used.
        imgdelete01.setVisibility(View.VISIBLE);
        img01.setOnClickListener(null);
        imgdelete02.setVisibility(View.VISIBLE);
        img02.setOnClickListener(null);
        imgdelete03.setVisibility(View.VISIBLE);
        img03.setOnClickListener(null);
        imgdelete04.setVisibility(View.VISIBLE);
        img04.setOnClickListener(null);


        // Region ids, region text and type are restored so a submit without changes sends them as
        // they were.
        province_id=company.getProvince_id();
        city_id=company.getCity_id();
        district_id=company.getDistrict_id();
        sDistrict=company.getDistrict();
        qyxzType=new Type(company.getType_id(),company.getType_name());
    }


    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
                // No break: a failed upload clears its slot and then falls through to show the
                // server message, like a failed save.
                clearUpload(task.getParams().get("duration"));
            case COMPANY_SAVE:
                showTextDialog(result.getMsg());
                break;

            default:
                break;

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMMON_UPLOAD:
                // Same fall-through as the server-failure case, but with a fixed retry message;
                // other request types are ignored.
                clearUpload(task.getParams().get("duration"));
            case COMPANY_SAVE:
                showTextDialog("请重试");
                break;
        }
    }

    //上传失败, 清掉本地路径, 提交时重新提示选择
    private void clearUpload(String type) {
        // Comparing with the literal first means a null code matches nothing and doesn't throw;
        // any code outside "1" to "5" leaves all fields unchanged.
        if ("1".equals(type)) photopath = "";
        else if ("2".equals(type)) frsfztxt = "";
        else if ("3".equals(type)) frsfzback = "";
        else if ("4".equals(type)) yyzztxt = "";
        else if ("5".equals(type)) frsghtxt = "";
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        aply_rz = (TextView) findViewById(R.id.aply_rz);
        iv_avatar = (CustomShapeImageView) findViewById(R.id.iv_avatar);
        qynamenext = (LinearLayout) findViewById(R.id.qynamenext);
        qyname = (TextView) findViewById(R.id.qyname);
        qyxznext = (LinearLayout) findViewById(R.id.qyxznext);
        qyxz = (TextView) findViewById(R.id.qyxz);
        tyshxydmnext = (LinearLayout) findViewById(R.id.tyshxydmnext);
        tyshxydm = (TextView) findViewById(R.id.tyshxydm);
        fddbrnext = (LinearLayout) findViewById(R.id.fddbrnext);
        fddbr = (TextView) findViewById(R.id.fddbr);
        fddbrnumnext = (LinearLayout) findViewById(R.id.fddbrnumnext);
        fddbrnum = (TextView) findViewById(R.id.fddbrnum);
        qyzcdnext = (LinearLayout) findViewById(R.id.qyzcdnext);
        qyzcd = (TextView) findViewById(R.id.qyzcd);
        contactnext= (LinearLayout) findViewById(R.id.contactnext);
        contact =  (TextView) findViewById(R.id.contact);
        img01 = (ImageView) findViewById(R.id.img01);
        img02 = (ImageView) findViewById(R.id.img02);
        img03 = (ImageView) findViewById(R.id.img03);
        img04 = (ImageView) findViewById(R.id.img04);
        imgdelete01 = (ImageView) findViewById(R.id.imgdelete01);
        imgdelete02 = (ImageView) findViewById(R.id.imgdelete02);
        imgdelete03 = (ImageView) findViewById(R.id.imgdelete03);
        imgdelete04 = (ImageView) findViewById(R.id.imgdelete04);
        tv_district= (TextView) findViewById(R.id.tv_district);
        tv_download= (TextView) findViewById(R.id.tv_download);

        checkbox= (CheckBox) findViewById(R.id.checkbox);
        tv_agreement= (TextView) findViewById(R.id.tv_agreement);
        ll_bottom= (LinearLayout) findViewById(R.id.ll_bottom);
    }


    @Override
    protected void setListener() {
        // The title reads "create company", and the right title button is hidden but still takes
        // its space.
        titleText.setText("创建企业");
        titleRight.setVisibility(View.INVISIBLE);

        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tiles start with placeholder drawables; a picked image or initPage replaces them.
        Glide.with(mContext).load(R.drawable.img_mine_sfzz).into(img01);
        Glide.with(mContext).load(R.drawable.img_mine_sfzf).into(img02);
        Glide.with(mContext).load(R.drawable.img_mine_yyzz1).into(img03);
        Glide.with(mContext).load(R.drawable.img_mine_gh).into(img04);
        aply_rz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first empty value, showing its prompt.
                // The image fields are cleared to an empty string on delete or failed upload, so
                // those slots must fail here and ask for a new pick.
                if(isNull(photopath)){
                    showTextDialog("请选择企业LOGO");
                    return;
                }
                if(isNull(qyname.getText().toString())){
                    showTextDialog("请输入企业名称");
                    return;
                }
                if(isNull(qyxz.getText().toString())){
                    showTextDialog("请选择企业性质");
                    return;
                }
                if(isNull(tyshxydm.getText().toString())){
                    showTextDialog("请输入统一社会信用代码");
                    return;
                }
                if(isNull(fddbr.getText().toString())){
                    showTextDialog("请输入法定代表人");
                    return;
                }
                if(isNull(fddbrnum.getText().toString())){
                    showTextDialog("请输入法定代表人身份证号");
                    return;
                }
                // Only province_id is checked; city_id and district_id are sent as they are.
                if(isNull(province_id)){
                    showTextDialog("请选择企业注册地");
                    return;
                }
                if(isNull(qyzcd.getText().toString())){
                    showTextDialog("请输入详细地址");
                    return;
                }
                if(isNull(frsfztxt)){
                    showTextDialog("请选择法人身份证正面");
                    return;
                }
                if(isNull(frsfzback)){
                    showTextDialog("请选择法人身份证反面");
                    return;
                }
                if(isNull(yyzztxt)){
                    showTextDialog("请选择营业执照");
                    return;
                }
                if(isNull(frsghtxt)){
                    showTextDialog("请选择法人授权公函");
                    return;
                }

                // The agreement checkbox is checked last, so all field prompts come before it.
                if (!checkbox.isChecked()) {
                    showTextDialog("请同意示例平台企业用户协议");
                    return;
                }

                // The contact number is not validated and may be sent empty; the type is sent as
                // qyxzType's id, not as qyxz's text.
                getNetWorker().companySave(user.getToken(),
                        "0",
                        photopath,
                        qyname.getText().toString(),
                        qyxzType.getId(),
                        tyshxydm.getText().toString(),
                        fddbr.getText().toString(),
                        fddbrnum.getText().toString(),
                        qyzcd.getText().toString(),
                        contact.getText().toString(),
                        frsfztxt,
                        frsfzback,
                        yyzztxt,
                        frsghtxt,
                        province_id,
                        city_id,
                        district_id,
                        sDistrict);
            }
        });
        // Each tile sets its slot code before opening the picker, because onActivityResult decides
        // where the image goes by reading type.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                initPictureSelector();
            }
        });
        img01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                initPictureSelector();
            }
        });

        img02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "3";
                initPictureSelector();

            }
        });
        img03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "4";
                initPictureSelector();
            }
        });
        img04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "5";
                initPictureSelector();
            }
        });
        qynamenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11; the chosen company fills name, credit code and legal
                // representative together.
                Intent qyname = new Intent(mContext, SelectQccCompanyActivity.class);
                startActivityForResult(qyname, 11);
            }
        });

        qyxznext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });

        tyshxydmnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen gets a label and the current trimmed value, and returns the new
                // text under "nametxt"; request codes 3 to 7 tell onActivityResult which view to
                // fill.
                Intent nametxt = new Intent(mContext, EditextActivity.class);
                nametxt.putExtra("name", "统一社会信用代码");
                nametxt.putExtra("defaultValue", tyshxydm.getText().toString().trim());
                startActivityForResult(nametxt, 3);
            }
        });
        fddbrnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nametxt = new Intent(mContext, EditextActivity.class);
                nametxt.putExtra("name", "法定代表人");
                nametxt.putExtra("defaultValue", fddbr.getText().toString().trim());
                startActivityForResult(nametxt, 4);
            }
        });
        fddbrnumnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nametxt = new Intent(mContext, EditextActivity.class);
                nametxt.putExtra("name", "法定代表人身份证号");
                nametxt.putExtra("defaultValue", fddbrnum.getText().toString().trim());
                startActivityForResult(nametxt, 5);
            }
        });

        qyzcdnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nametxt = new Intent(mContext, EditextActivity.class);
                nametxt.putExtra("name", "详细地址");
                nametxt.putExtra("defaultValue", qyzcd.getText().toString().trim());
                startActivityForResult(nametxt, 6);
            }
        });
        contactnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent linkphone = new Intent(mContext, EditextActivity.class);
                linkphone.putExtra("name", "联系电话");
                linkphone.putExtra("defaultValue", contact.getText().toString().trim());
                startActivityForResult(linkphone, 7);
            }
        });
        // Delete restores the placeholder, hides the icon, clears the stored path so submit asks
        // again, and puts back the picker listener that a pick removed.
        imgdelete01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with((Activity) mContext).load(R.drawable.img_mine_sfzz).into(img01);
                imgdelete01.setVisibility(View.GONE);
                frsfztxt = "";
                img01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = "2";
                        initPictureSelector();
                    }
                });
            }
        });
        // Same delete steps for the ID card back tile, slot "3".
        imgdelete02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with((Activity) mContext).load(R.drawable.img_mine_sfzf).into(img02);
                imgdelete02.setVisibility(View.GONE);
                frsfzback = "";
                img02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = "3";
                        initPictureSelector();
                    }
                });
            }
        });
        // Same delete steps for the business license tile, slot "4".
        imgdelete03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with((Activity) mContext).load(R.drawable.img_mine_yyzz1).into(img03);
                imgdelete03.setVisibility(View.GONE);
                yyzztxt = "";
                img03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = "4";
                        initPictureSelector();
                    }
                });
            }
        });
        // Same delete steps for the authorization letter tile, slot "5".
        imgdelete04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with((Activity) mContext).load(R.drawable.img_mine_gh).into(img04);
                imgdelete04.setVisibility(View.GONE);
                frsghtxt = "";
                img04.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = "5";
                        initPictureSelector();
                    }
                });
            }
        });

        tv_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current ids are passed so the selector can open at the chosen region; its
                // result comes back under request code 15.
                Intent intent = new Intent(mContext, DistrictSelectActivity.class);
                intent.putExtra("province_id",province_id);
                intent.putExtra("city_id",city_id);
                intent.putExtra("district_id",district_id);
                startActivityForResult(intent,15);
            }
        });

        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the browser at the authorization letter template link held in the app's
                // system init info.
                SysInitInfo sysInitInfo = BaseApplication.getInstance().getSysInitInfo();
                BaseUtil.openBrowser(mContext, sysInitInfo.getCorp_missive());

            }
        });
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("keytype", "12");
                intent.putExtra("title", "示例平台企业用户协议");
                startActivity(intent);
            }
        });
        // The whole bottom row toggles the agreement checkbox, not just the box itself.
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed screen returns here without changes; the early return also skips
        // the branches below that read from data.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // The selector runs in single mode, so the list normally holds one image; it is
                // kept so the next launch can preselect it.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    switch (type) {
                        case "1":
                            // getCutPath is used because initPictureSelector enables cropping, so
                            // the cropped file is the one shown and uploaded.
                            photopath = media.getCutPath();
                            RequestOptions options = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
                            Glide.with(mContext).load(media.getCutPath()).apply(options).into(iv_avatar);
                            // The slot code goes into commonUpload as its second argument; the
                            // reply handlers read the slot back from the task's "duration"
                            // parameter.
                            getNetWorker().commonUpload(user.getToken(), "1", "0", photopath);
                            break;
                        case "2":
                            frsfztxt = media.getCutPath();
                            Glide.with(mContext).load(frsfztxt).into(img01);
                            imgdelete01.setVisibility(View.VISIBLE);
                            // Removing the listener locks the tile after a pick; only its delete
                            // icon puts the picker listener back.
                            img01.setOnClickListener(null);
                            getNetWorker().commonUpload(user.getToken(), "2", "0", frsfztxt);
                            break;
                        case "3":
                            frsfzback = media.getCutPath();
                            Glide.with(mContext).load(frsfzback).into(img02);
                            imgdelete02.setVisibility(View.VISIBLE);
                            img02.setOnClickListener(null);
                            getNetWorker().commonUpload(user.getToken(), "3", "0", frsfzback);
                            break;
                        case "4":
                            yyzztxt = media.getCutPath();
                            Glide.with(mContext).load(yyzztxt).into(img03);
                            imgdelete03.setVisibility(View.VISIBLE);
                            img03.setOnClickListener(null);
                            getNetWorker().commonUpload(user.getToken(), "4", "0", yyzztxt);
                            break;
                        case "5":
                            frsghtxt = media.getCutPath();
                            Glide.with(mContext).load(frsghtxt).into(img04);
                            imgdelete04.setVisibility(View.VISIBLE);
                            img04.setOnClickListener(null);
                            getNetWorker().commonUpload(user.getToken(), "5", "0", frsghtxt);
                            break;

                    }
                }
                break;
            // Request codes 1 and 2 write "nametxt" into the name and type views; request code 2
            // changes only the text, not qyxzType.
            case 1:
                qyname.setText(data.getStringExtra("nametxt"));
                break;
            case 2:
                qyxz.setText(data.getStringExtra("nametxt"));
                break;
            case 3:
                tyshxydm.setText(data.getStringExtra("nametxt"));
                break;
            case 4:
                fddbr.setText(data.getStringExtra("nametxt"));
                break;
            case 5:
                fddbrnum.setText(data.getStringExtra("nametxt"));
                break;
            case 6:
                qyzcd.setText(data.getStringExtra("nametxt"));
                break;
            case 7:
                contact.setText(data.getStringExtra("nametxt"));
                break;
            case 11:
                // Result of SelectQccCompanyActivity: the serialized company under "company" fills
                // three views at once.
                QccCompany company = (QccCompany) data.getSerializableExtra("company");
                qyname.setText(company.getName());
                tyshxydm.setText(company.getCreditCode());
                fddbr.setText(company.getOperName());
                break;
            case 15:
                // Result of DistrictSelectActivity: the text and all three ids are replaced
                // together, so they stay consistent.
                sDistrict = data.getStringExtra("sDistrict");
                province_id = data.getStringExtra("province_id");
                city_id = data.getStringExtra("city_id");
                district_id = data.getStringExtra("district_id");
                tv_district.setText(sDistrict);

                break;

        }
    }

    /**
     * Opens the gallery for one PNG image with camera capture and cropping on and compression off;
     * the result returns to onActivityResult under CHOOSE_REQUEST.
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
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    public void onDestroy() {

        // Deletes the picker's cache files before the base teardown; any local cropped paths still
        // held in the image fields point at deleted files from then on.
        PictureFileUtils.deleteCacheDirFile(mContext);
        super.onDestroy();
    }


    private void initJdArea(){
        // The null check builds the picker only once, however many district replies arrive.
        if (cityPicker == null) {
            cityPicker = new JDCityPicker();
            JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
            // Province, city and district levels are all shown, so onSelected always receives all
            // three beans.
            jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
            cityPicker.init(this,provinceBeans);
            cityPicker.setConfig(jdCityConfig);
            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                    log_e("城市选择结果：\n" + province.getName() + "(" + province.getId() + ")"

                            + "\n" + city.getName() + "(" + city.getId() + ")"

                            + "\n" + district.getName() + "(" + district.getId() + ")"

                    );
                    // The three names are joined with a full-width comma; this text is both shown
                    // and sent with companySave.
                    sDistrict = province.getName() + "，" + city.getName() + "，" + district.getName();
                    tv_district.setText(sDistrict);
                    // The ids are written together with the text, so region text and ids come from
                    // the same choice.
                    district_id= district.getId();
                    city_id= city.getId();
                    province_id=province.getId();

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void showJdArea(){
        // cityPicker exists only after initJdArea has run on the first district reply, so this
        // must not be called before then.
        cityPicker.showCityPicker();
    }

    /**
     * Cached type sheet; null means it must be rebuilt from types on the next showTypeDialog.
     */
    private ActionSheetDialogV2 typeDialog;

    private void showTypeDialog() {
        // If tapped before the type reply arrives, the sheet is built with no items and reused
        // until the COMPANY_TYPE reply resets it to null.
        if (typeDialog == null) {
            typeDialog = new ActionSheetDialogV2(mContext).builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            for (Type type : types) {
                typeDialog.addSheetItem(type.getName(), ActionSheetDialogV2.SheetItemColor.Custom,
                        new ActionSheetDialogV2.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The list index is which - 1, so which is treated as 1-based:
                                // tapping the first item gives which 1 and selects types.get(0).
                                qyxzType = types.get(which-1);
                                qyxz.setText(qyxzType.getName());

                            }
                        });
            }
            typeDialog.show();
        } else {
            // A cached sheet is shown again without rebuilding its items.
            typeDialog.showNoDataChange();
        }
    }


}
