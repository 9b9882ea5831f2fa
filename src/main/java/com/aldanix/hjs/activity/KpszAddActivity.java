package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.InvoiceApply;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 添加/编辑发票抬头
 */
public class KpszAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private TextView titleRight;
    private TextView tv_type_1;
    private TextView tv_type_2;
    private EditText et_title;
    private LinearLayout ll_type_1;
    private EditText et_tax_num;
    private EditText et_address;
    private EditText et_telphone;
    private EditText et_bank;
    private EditText et_bank_account;
    private EditText et_email;

    private User user;
    private InvoiceApply apply;
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kpsz_add);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        initPage();
    }

    @Override
    protected void getExras() {
        apply = (InvoiceApply) mIntent.getSerializableExtra("apply");
    }

    private void initPage() {
        if (apply != null) {
            type = "2".equals(apply.getType()) ? "2" : "1";
            et_title.setText(apply.getTitle());
            et_tax_num.setText(apply.getTax_num());
            et_address.setText(apply.getAddress());
            et_telphone.setText(apply.getTelphone());
            et_bank.setText(apply.getBank());
            et_bank_account.setText(apply.getBank_account());
            et_email.setText(apply.getEmail());
        }
        initType();
    }

    private void initType() {
        tv_type_1.setSelected("1".equals(type));
        tv_type_2.setSelected("2".equals(type));
        tv_type_1.setTextColor("1".equals(type) ? 0xff3d7bd4 : 0xff666666);
        tv_type_2.setTextColor("2".equals(type) ? 0xff3d7bd4 : 0xff666666);
        ll_type_1.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        et_title.setHint("1".equals(type) ? "请输入单位名称" : "请输入个人姓名");
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INVOICE_SAVE:
                showProgressDialog("正在保存");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INVOICE_SAVE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INVOICE_SAVE:
                showTextDialog(result.getMsg());
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INVOICE_SAVE:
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
            case INVOICE_SAVE:
                showTextDialog("保存失败，请重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (TextView) findViewById(R.id.button_title_right);
        tv_type_1 = (TextView) findViewById(R.id.tv_type_1);
        tv_type_2 = (TextView) findViewById(R.id.tv_type_2);
        et_title = (EditText) findViewById(R.id.et_title);
        ll_type_1 = (LinearLayout) findViewById(R.id.ll_type_1);
        et_tax_num = (EditText) findViewById(R.id.et_tax_num);
        et_address = (EditText) findViewById(R.id.et_address);
        et_telphone = (EditText) findViewById(R.id.et_telphone);
        et_bank = (EditText) findViewById(R.id.et_bank);
        et_bank_account = (EditText) findViewById(R.id.et_bank_account);
        et_email = (EditText) findViewById(R.id.et_email);
    }

    @Override
    protected void setListener() {
        titleText.setText(apply == null ? "添加发票抬头" : "编辑发票抬头");
        titleRight.setText("保存");
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        tv_type_1.setOnClickListener(this);
        tv_type_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_type_1:
                type = "1";
                initType();
                break;
            case R.id.tv_type_2:
                type = "2";
                initType();
                break;
            case R.id.button_title_right:
                save();
                break;
        }
    }

    private void save() {
        String title = et_title.getText().toString().trim();
        String tax_num = et_tax_num.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        if (isNull(title)) {
            showTextDialog("请输入发票抬头");
            return;
        }
        if ("1".equals(type) && isNull(tax_num)) {
            showTextDialog("请输入税号");
            return;
        }
        if (!isNull(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showTextDialog("请输入正确的邮箱");
            return;
        }
        boolean company = "1".equals(type);
        getNetWorker().invoiceSave(user.getToken(), apply == null ? "0" : apply.getId(), type, title,
                company ? tax_num : "",
                company ? et_address.getText().toString().trim() : "",
                company ? et_telphone.getText().toString().trim() : "",
                company ? et_bank.getText().toString().trim() : "",
                company ? et_bank_account.getText().toString().trim() : "",
                email);
    }
}
