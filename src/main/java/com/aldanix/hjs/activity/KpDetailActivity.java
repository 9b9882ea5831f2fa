/*
 * Shows one invoice application and lets the user ask for a resend once it has been sent. getExras
 * takes apply_id and a serialized InvoiceApply from the intent. onCreate requests the detail with
 * the user's token and that id, then renders the intent's apply at once. When the request
 * succeeds, the first returned object replaces apply and initPage renders again, so initPage runs
 * twice over possibly different data. Failed requests change nothing, leaving the intent's data on
 * screen.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.InvoiceApply;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class KpDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView tv_createtime;
	private TextView tv_title;
	private LinearLayout ll_type_1;
	private TextView tv_tax_num;
	private TextView tv_address;
	private TextView tv_telphone;
	private TextView tv_bank;
	private TextView tv_bank_account;
	private TextView tv_invoice_content;
	private TextView tv_invoice_total;
	private TextView tv_status;
	private TextView tv_email;
	private InvoiceApply apply;
	private User user;
	private Button login_confirm;
	private String apply_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_kp_detail);
        // The user is read before the request below, which sends its token together with apply_id.
        this.user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		getNetWorker().invoiceApplyInvoiceDetail(user.getToken(),apply_id);
		// Show the apply passed in the intent until the detail request returns
		initPage();
	}
	private void initPage() {
		// Type "1" shows the ll_type_1 block; any other type, null included, hides it.
		if ("1".equals(apply.getType())) {
			ll_type_1.setVisibility(View.VISIBLE);
		} else {
			ll_type_1.setVisibility(View.GONE);
		}
		// The create time goes through ThreeUtil.transTimeNew4 before display; the other fields
		// are shown as stored.
		tv_createtime.setText(ThreeUtil.transTimeNew4(apply.getCreatetime()));
		tv_title.setText(apply.getTitle());
		tv_tax_num.setText(apply.getTax_num());
		tv_address.setText(apply.getAddress());
		tv_telphone.setText(apply.getTelphone());
		tv_bank.setText(apply.getBank());
		tv_bank_account.setText(apply.getBank_account());
		tv_invoice_content.setText(apply.getInvoice_content());
		tv_invoice_total.setText(apply.getInvoice_total());
		tv_email.setText(apply.getEmail());
		String status = apply.getStatus();
		
		// The button is hidden first so that the second render, after the server reply, does not
		// leave it visible when the new status shows no button.
		login_confirm.setVisibility(View.GONE);
		// Status "0" and "2" show only a label; "1" and every other value, null included, also
		// show the resend button.
		if ("0".equals(status)) {
			tv_status.setText("待开票");
		} else if ("1".equals(status)) {
			tv_status.setText("已开票并发送至邮箱");
			login_confirm.setVisibility(View.VISIBLE);
			// Setting the listener on each render replaces the previous one; it opens
			// ApplyResendActivity with apply_id and R.anim.anim_no as both enter and exit
			// animation.
			login_confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,ApplyResendActivity.class);
					intent.putExtra("apply_id", apply_id);
					startActivity(intent);
					overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
				}
			});
		} else if ("2".equals(status)) {
			tv_status.setText("待重发");
		} else {
			// Reached for any status other than "0", "1" or "2"; the button opens the same resend
			// screen as status "1".
			tv_status.setText("已重新发送电子发票");
			login_confirm.setVisibility(View.VISIBLE);
			login_confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,ApplyResendActivity.class);
					intent.putExtra("apply_id", apply_id);
					startActivity(intent);
					overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
				}
			});
		}
	}
	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case INVOICE_APPLY_INVOICE_DETAIL:
			break;
		default:
			break;

		}
	
	}
	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case INVOICE_APPLY_INVOICE_DETAIL:
			
			break;
		default:
			break;

		}
	}
	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case INVOICE_APPLY_INVOICE_DETAIL:
			// Only the first object of the result is used; it replaces the intent's apply and the
			// page is drawn again from it.
			apply = (InvoiceApply) result.getObjects().get(0);
			initPage();
			break;
		default:
			break;
		}	
	}
	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		// Nothing is shown on a failed detail request; the page keeps the data it was opened with.
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case INVOICE_APPLY_INVOICE_DETAIL:
			break;
		default:
			break;
		}	
	}
	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int istry) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case INVOICE_APPLY_INVOICE_DETAIL:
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
		tv_createtime = (TextView) findViewById(R.id.tv_createtime);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_type_1 = (LinearLayout) findViewById(R.id.ll_type_1);
		tv_tax_num = (TextView) findViewById(R.id.tv_tax_num);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_telphone = (TextView) findViewById(R.id.tv_telphone);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_bank_account = (TextView) findViewById(R.id.tv_bank_account);
		tv_invoice_content = (TextView) findViewById(R.id.tv_invoice_content);
		tv_invoice_total = (TextView) findViewById(R.id.tv_invoice_total);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_email = (TextView) findViewById(R.id.tv_email);
		login_confirm = (Button) findViewById(R.id.login_confirm);
	}
	@Override
	protected void getExras() {
		// apply_id feeds both the detail request and the resend screen, while apply supplies the
		// first render before the server replies.
		apply_id = mIntent.getStringExtra("apply_id");
		apply = (InvoiceApply) mIntent.getSerializableExtra("apply");
	}
	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
        titleText.setText("开票详情");
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}

}
