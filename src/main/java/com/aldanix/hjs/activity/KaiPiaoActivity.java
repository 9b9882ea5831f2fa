/*
 * Lists the records the user can invoice and totals the checked ones before handing off to
 * KaiPiao2Activity. Each onResume requests the list with the current user's token. On success, the
 * result's total fee and tips fill the header, items is refilled in place, and the adapter is
 * bound or notified. checkBototm writes the selected total into tv_total_fee_1 and toggles the
 * confirm button, and confirm reads that same text back, so the label is the state shared between
 * selection and submission. A failed fetch shows a dialog and closes the screen after one second.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.KaiPiaoAdapter;
import com.aldanix.hjs.model.ApplyInvoiceItem;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class KaiPiaoActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titleText;
	private ImageButton titleLeft;
	private TextView tv_total_fee;
	private User user;
	private LinearLayout ll_title;
	private TextView tv_tip_1;
	private TextView confirm;
	private TextView tv_total_fee_1;
	private ListView listview;
	private KaiPiaoAdapter adapter;
	private ArrayList<ApplyInvoiceItem> items = new ArrayList<>();
	private String tip_2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView resolves ids against this layout, so the content view has to be set first; the
		// user is read here because every list request sends its token.
		setContentView(R.layout.activity_kaipiao);
		user = BaseApplication.getInstance().getCurrentUser();
		isLight = false;
		super.onCreate(savedInstanceState);
		ImmersionBar.with(this)
		.fullScreen(true).titleBar(ll_title,true)
		.transparentBar().init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume replaces items with fresh objects from the server, so checks
		// made before leaving the screen are not kept.
		getList();
	}
	private void getList() {
		getNetWorker().invoiceApplyInvoiceList(user.getToken());
	}
	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case INVOICE_APPLY_INVOICE_LIST:
			break;
		default:
			break;
		}

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INVOICE_APPLY_INVOICE_LIST:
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
		case INVOICE_APPLY_INVOICE_LIST:
			tv_total_fee.setText(result.getTotal_fee());
			// tip1 is shown inside the prompt's parentheses, while tip_2 is only stored to be
			// passed on to the next screen.
			tv_tip_1.setText("请选择消费记录("+result.getTip1()+")");
			tip_2 = result.getTip2();
			// items is cleared and refilled rather than reassigned because the adapter holds this
			// same list instance.
			items.clear();
			items.addAll(result.getObjects());
			initPage();
		default:
			break;
		}
	}
	private void initPage() {
		freshData();
	}
	private void freshData() {
		// The adapter is created once over items; later fetches only notify it, which works
		// because items is mutated in place.
		if (adapter == null) {
			adapter = new KaiPiaoAdapter(mContext, items);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {

		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case INVOICE_APPLY_INVOICE_LIST:
			showTextDialog(result.getMsg());
		default:
			break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int istry) {

		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case INVOICE_APPLY_INVOICE_LIST:
			showTextDialog("获取数据失败");
			// Posted on titleText's handler so the dialog stays up for 1000 ms before the activity
			// finishes.
			titleText.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 1000);
		default:
			break;
		}

	}
	@Override
	protected void findView() {
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
		listview = (ListView) findViewById(R.id.listview);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_total_fee_1 = (TextView) findViewById(R.id.tv_total_fee_1);
		confirm = (TextView) findViewById(R.id.confirm);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
	}
	@Override
	protected void getExras() {
	}
	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("数据库开票");
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The total is parsed from the label checkBototm wrote, so it reflects the current
				// checks; only a positive total proceeds.
				double d = Double.valueOf(tv_total_fee_1.getText().toString());
				if (d>0) {
					String buy_id = getSelectIds();
					Intent intent = new Intent(mContext,KaiPiao2Activity.class);
					intent.putExtra("tip_2", tip_2);
					intent.putExtra("total", tv_total_fee_1.getText().toString());
					intent.putExtra("buy_id", buy_id);
					// The next screen receives tip_2, the total text and the comma-joined ids;
					// finishing afterwards means back does not return here.
					startActivity(intent);
					finish();
				}else {
					showTextDialog("请选择开票内容");
				}
				
			}
		});
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}
	/**
	 * Sums Double.valueOf(getPrice()) over checked items and shows it with at most two decimals:
	 * checked prices "0.1" and "0.2" give 0.30000000000000004, shown as "0.3"; "12.5" and "7.50"
	 * give 20.0, shown as "20". With nothing checked the label shows "0".
	 */
	public void checkBototm() {
		Double d = 0.0d;
		for (ApplyInvoiceItem item : items) {
			if (item.isChecked()) {
				d+=Double.valueOf(item.getPrice());
			}
		}
		DecimalFormat df = new DecimalFormat("0.##");
		tv_total_fee_1.setText(df.format(d)); 
		checkEnable();
	}
	
	// Comma-separated ids of the checked items
	public String getSelectIds() {
		// The buffer is created on the first checked item so no leading comma is written, e.g.
		// checked ids 3 and 7 give "3,7". The confirm handler calls this only after the total is
		// above zero.
		StringBuffer buffer = null;
		for (ApplyInvoiceItem item : items) {
			if (item.isChecked()) {
				if (buffer==null) {
					buffer = new StringBuffer();
					buffer.append(item.getId());
				} else {
					buffer.append(",");
					buffer.append(item.getId());
				}
			}
		}
		return buffer.toString();
	}
	private void checkEnable() {
		// Reads back the text just formatted in checkBototm; confirm is enabled exactly when that
		// total is positive, so "0" disables it.
		double d = Double.valueOf(tv_total_fee_1.getText().toString());
		if (d>0) {
			confirm.setEnabled(true);
		} else {
			confirm.setEnabled(false);
		}
	}
	
}
