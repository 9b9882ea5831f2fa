package com.aldanix.hjs.activity;

import android.app.Activity;
import android.content.Intent;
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
 * 数据库开票-填写发票信息
 */
public class KaiPiao2Activity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_INVOICE = 1;

    private TextView titleText;
    private ImageButton titleLeft;
    private TextView tv_total;
    private TextView tv_type_1;
    private TextView tv_type_2;
    private LinearLayout ll_invoice;
    private TextView tv_title;
    private LinearLayout ll_tax_num;
    private TextView tv_tax_num;
    private EditText et_email;
    private TextView tv_tip;
    private TextView confirm;

    private User user;
    private String tip_2;
    private String total;
    private String buy_id;
    private String type = "1";
    private InvoiceApply apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kaipiao2);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        initType();
    }

    @Override
    protected void getExras() {
        tip_2 = mIntent.getStringExtra("tip_2");
        total = mIntent.getStringExtra("total");
        buy_id = mIntent.getStringExtra("buy_id");
    }

    private void initType() {
        tv_type_1.setSelected("1".equals(type));
        tv_type_2.setSelected("2".equals(type));
        tv_type_1.setTextColor("1".equals(type) ? 0xff3d7bd4 : 0xff666666);
        tv_type_2.setTextColor("2".equals(type) ? 0xff3d7bd4 : 0xff666666);
        ll_tax_num.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        initApply();
    }

    private void initApply() {
        if (apply == null) {
            tv_title.setText("");
            tv_title.setHint("请选择发票抬头");
            tv_tax_num.setText("");
        } else {
            tv_title.setText(apply.getTitle());
            tv_tax_num.setText(apply.getTax_num());
            if (!isNull(apply.getEmail())) {
                et_email.setText(apply.getEmail());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_INVOICE:
                apply = (InvoiceApply) data.getSerializableExtra("apply");
                initApply();
                break;
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INVOICE_APPLY:
                showProgressDialog("正在提交");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INVOICE_APPLY:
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
            case INVOICE_APPLY:
                showTextDialog(result.getMsg());
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(mContext, KplsActivity.class));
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
            case INVOICE_APPLY:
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
            case INVOICE_APPLY:
                showTextDialog("提交失败，请重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_type_1 = (TextView) findViewById(R.id.tv_type_1);
        tv_type_2 = (TextView) findViewById(R.id.tv_type_2);
        ll_invoice = (LinearLayout) findViewById(R.id.ll_invoice);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_tax_num = (LinearLayout) findViewById(R.id.ll_tax_num);
        tv_tax_num = (TextView) findViewById(R.id.tv_tax_num);
        et_email = (EditText) findViewById(R.id.et_email);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        confirm = (TextView) findViewById(R.id.confirm);
    }

    @Override
    protected void setListener() {
        titleText.setText("开具发票");
        tv_total.setText(total + "元");
        tv_tip.setText(tip_2);
        titleLeft.setOnClickListener(this);
        tv_type_1.setOnClickListener(this);
        tv_type_2.setOnClickListener(this);
        ll_invoice.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_type_1:
            case R.id.tv_type_2:
                String t = v.getId() == R.id.tv_type_1 ? "1" : "2";
                if (!t.equals(type)) {
                    type = t;
                    apply = null;
                    initType();
                }
                break;
            case R.id.ll_invoice:
                Intent intent = new Intent(mContext, KpszListActivity.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, REQUEST_INVOICE);
                break;
            case R.id.confirm:
                String email = et_email.getText().toString().trim();
                if (apply == null) {
                    showTextDialog("请选择发票抬头");
                    return;
                }
                if (isNull(email)) {
                    showTextDialog("请输入接收电子发票的邮箱");
                    return;
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showTextDialog("请输入正确的邮箱");
                    return;
                }
                getNetWorker().invoiceApply(user.getToken(), apply.getId(), buy_id, email);
                break;
        }
    }
}
