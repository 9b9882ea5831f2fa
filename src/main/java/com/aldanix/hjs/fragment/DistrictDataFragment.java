/*
 * Shows the files attached to one district. The district id comes from the fragment arguments, and
 * the details are fetched once when the fragment is created. On success, the first result object
 * is read as a DistrictDetail and its files are copied into items. initPage then builds one
 * clickable row per file that has a web URL, each opening that URL in WebviewActivity. A server
 * failure shows the empty view, while a transport failure leaves the screen unchanged.
 */
package com.aldanix.hjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.WebviewActivity;
import com.aldanix.hjs.model.DistrictDetail;
import com.aldanix.hjs.model.FileItem;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.ThreeWebView;

import java.util.ArrayList;

public class DistrictDataFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * District id read from the arguments and sent with the detail request.
	 */
	private String district_id;

	private LinearLayout ll_file;
	private ScrollView scrollview;
	private FrameLayout fl_empty;

	/**
	 * Files of the last loaded district, refilled on each successful reply.
	 */
	private ArrayList<FileItem> items = new ArrayList<FileItem>();

	private DistrictDetail districtDetail;
	private User user;
	private ThreeWebView webview;

	@Override
	public void onCreate(Bundle arg0) {
		setContentView(R.layout.fragment_district_data);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(arg0);
		// Expects arguments created by newInstance. Without them, getArguments() returns null and
		// this line fails.
		district_id = getArguments().getString("district_id");
		getList();
	}

	private void getList() {
		getNetWorker().dataDistrictDetail(user.getToken(), district_id);
	}

	/**
	 * Packs the district id into the arguments so onCreate can read it back.
	 */
	public static DistrictDataFragment newInstance(String district_id) {
		DistrictDataFragment frament = new DistrictDataFragment();
		Bundle b = new Bundle();
		b.putString("district_id", district_id);
		frament.setArguments(b);
		return frament;
	}

	@Override
	protected void findView() {
		webview = (ThreeWebView) findViewById(R.id.webview);
		ll_file = (LinearLayout) findViewById(R.id.ll_file);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		fl_empty = (FrameLayout) findViewById(R.id.fl_empty);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DATA_DISTRICT_DETAIL:
			break;

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DATA_DISTRICT_DETAIL:
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask,
			ThreeBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DATA_DISTRICT_DETAIL:
			// Uses only the first returned object as the district detail.
			districtDetail = (DistrictDetail) baseResult.getObjects().get(0);
			items.clear();
			items.addAll(districtDetail.getFiles());
			initPage();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the scroll view when there is at least one file and the empty view otherwise. If every
	 * file lacks a web URL, the scroll view is still shown but holds no rows.
	 */
	private void initPage() {
		if (items.size() > 0) {
			scrollview.setVisibility(View.VISIBLE);
			fl_empty.setVisibility(View.GONE);
			// Clearing first keeps a repeated successful reply from stacking duplicate rows.
			ll_file.removeAllViews();
			for (int i = 0; i < items.size(); i++) {
				final FileItem item = items.get(i);
				// Files without a web URL get no row, since their click target would be empty.
				if (isNull(item.getFileurl_web()))
					continue;
				View v = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_city_detail_file, null);
				ImageView iv_image = (ImageView) v.findViewById(R.id.iv_image);
				TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
				WebView tv_tip = (WebView) v.findViewById(R.id.tv_tip);
				View allitem = v.findViewById(R.id.allitem);
				View divider = v.findViewById(R.id.divider);
				// Chooses the icon from the file type: "doc" or "docx" gives the doc icon, "xls"
				// or "xlsx" gives the spreadsheet icon, and any other value, including null, gives
				// the pdf icon.
				if ("doc".equals(item.getFiletype())
						|| "docx".equals(item.getFiletype())) {
					iv_image.setImageResource(R.drawable.img_sjk_doc_new);
				} else if ("xls".equals(item.getFiletype())
						|| "xlsx".equals(item.getFiletype())) {
					iv_image.setImageResource(R.drawable.img_sjk_xls_new);
				} else {
					iv_image.setImageResource(R.drawable.img_sjk_pdf_new);
				}
				tv_name.setText(item.getName());
				// The tip is rendered as HTML in a WebView after BaseUtil.replaceText transforms
				// it, with no base URL.
				tv_tip.loadDataWithBaseURL(null,
						BaseUtil.replaceText(getActivity(), item.getTip()),
						"text/html", "UTF-8",
						null);
				// Storing the item on the view lets the shared click handler read back the file
				// that was tapped.
				allitem.setTag(R.id.TAG, item);
				allitem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FileItem item = (FileItem) v.getTag(R.id.TAG);
						// Opens the file's web URL in WebviewActivity, with the file name as the
						// title.
						Intent intent = new Intent(getActivity(),
								WebviewActivity.class);
						intent.putExtra("keytype", "7");
						intent.putExtra("keyid", item.getFileurl_web());
						intent.putExtra("title", item.getName());
						startActivity(intent);
					}
				});
				ll_file.addView(v);
			}
		} else {
			scrollview.setVisibility(View.GONE);
			fl_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
			ThreeBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DATA_DISTRICT_DETAIL:
			// A server-reported failure hides the file list and shows the empty placeholder.
			scrollview.setVisibility(View.GONE);
			fl_empty.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int errorType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DATA_DISTRICT_DETAIL:
			// On a transport failure, whatever was shown before stays on screen.
			break;
		default:
			break;
		}
	}

}
