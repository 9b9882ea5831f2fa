/*
 * Shows a titled web page chosen by intent extras. getExras reads keytype, keyid and title, and
 * findView binds the title bar, WebView and loading image. setListener then maps keytype to a
 * title and a URL and loads that URL; the URL is either a page name appended to a base URL from
 * the application's system init info, or keyid itself. A WebChromeClient hides or shows the
 * animated loading image as page progress changes, and the network callbacks take no action for
 * any request.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Selects which page setListener loads; it is compared as a decimal string from "1" to "16".
	 */
	private String keytype;

	/**
	 * Holds the complete URL for keytype 5, 7, 8 and 9; the other types ignore it.
	 */
	private String keyid;

	private WebView webView;

	private TextView titleText;

	/**
	 * Sets the title bar text for every keytype except 1 to 4, which set fixed titles.
	 */
	private String title;

	private ImageButton titleLeft;

	private Button button_title_right;

	private ImageView iv_loadding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The content view is set before super.onCreate so that the findViewById lookups in
		// findView have a layout to search; without it they would return null.
		setContentView(R.layout.activity_webview);

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {

		BaseHttpInformation info = (BaseHttpInformation) task
				.getHttpInformation();

		// No request type has a case here, so every response falls through to default and nothing
		// happens; the other three callbacks behave the same way.
		switch (info) {

		default:
			break;

		}

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {

		BaseHttpInformation info = (BaseHttpInformation) task
				.getHttpInformation();

		switch (info) {

		default:
			break;

		}

	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {

		BaseHttpInformation info = (BaseHttpInformation) task
				.getHttpInformation();

		switch (info) {

		default:
			break;

		}

	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {

		BaseHttpInformation info = (BaseHttpInformation) task
				.getHttpInformation();

		switch (info) {

		default:
			break;

		}

	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int resultCode) {

		BaseHttpInformation info = (BaseHttpInformation) task
				.getHttpInformation();

		switch (info) {

		default:
			break;

		}

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		button_title_right = (Button) findViewById(R.id.button_title_right);
		// INVISIBLE rather than GONE hides the right button but keeps its space in the title bar.
		button_title_right.setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.webview);
		iv_loadding = (ImageView) findViewById(R.id.iv_loadding);
	}

	@Override
	protected void getExras() {
		keytype = mIntent.getStringExtra("keytype");
		keyid = mIntent.getStringExtra("keyid");
		title = mIntent.getStringExtra("title");

		log_d("keytype:" + keytype + ",keyid:" + keyid);
	}

	@Override
	protected void setListener() {

		titleLeft.setOnClickListener(this);

		/**
		 * 1：用户注册协议
		 */
		if ("1".equals(keytype)) {
			// Each branch compares a literal with equals, so a null or unknown keytype matches no
			// branch: nothing is loaded and the title keeps its layout text.
			titleText.setText("青禾用户注册协议");
			// The page name is appended with no separator, so the base URL from the init info must
			// already end with its own path separator.
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "protocol";
			log_e(path);
			webView.loadUrl(path);
		} else if ("2".equals(keytype)) {
			titleText.setText("软件介绍");
			// Only type 2 uses the web service base instead of the webview base, and it appends a
			// longer relative path.
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_web_service()
					+ "webview/parm/softinfo";
			webView.loadUrl(path);
		} else if ("3".equals(keytype)) {
			titleText.setText("关于我们");
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "aboutus";
			webView.loadUrl(path);
		} else if ("4".equals(keytype)) {
			titleText.setText("企业认证教程");
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "company_auth";
			webView.loadUrl(path);
		} else if ("5".equals(keytype)) {
			titleText.setText(title);
			// Types 5, 8 and 9 load keyid unchanged, so the caller must pass a full URL.
			webView.loadUrl(keyid);
		} else if ("6".equals(keytype)) {
			/**
			 * 用户注册协议
			 */
			titleText.setText(title);
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "member_protocol";
			webView.loadUrl(path);
		} else if ("7".equals(keytype)) {
			/**
			 * pdf链接地址
			 */
			webView.getSettings().setSupportZoom(true);
			// Zoom works with pinch gestures, while the on-screen zoom buttons stay hidden.
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			// Only URLs that do not contain ".pdf" get a fixed 100 percent initial scale; PDF
			// links keep the WebView's default scaling.
			if (!keyid.contains(".pdf")) {
				webView.setInitialScale(100);
			}
			titleText.setText(title);
			webView.loadUrl(keyid);

		} else if ("8".equals(keytype)) {
			titleText.setText(title);
			webView.loadUrl(keyid);
		} else if ("9".equals(keytype)) {
			titleText.setText(title);
			webView.loadUrl(keyid);
		} else if ("10".equals(keytype)) {
			/**
			 * 隐私保护
			 */
			titleText.setText(title);
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "privacy";
			webView.loadUrl(path);
		} else if ("11".equals(keytype)) {
			titleText.setText(title);
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "project";
			webView.loadUrl(path);
		} else if ("12".equals(keytype)) {
			/**
			 * 企业认证说明
			 */
			titleText.setText(title);
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "company_auth";
			// Types 4 and 12 load the same page and differ only in the title, which 4 fixes and 12
			// takes from the extra; types 10 and 13 are identical.
			webView.loadUrl(path);
		} else if ("13".equals(keytype)) {
			/**
			 * 隐私保护协议
			 */
			titleText.setText(title);
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "privacy";
			webView.loadUrl(path);
		} else if ("14".equals(keytype)) {
			/**
			 * 发票说明
			 */
			titleText.setText(title);
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "invoice";
			webView.loadUrl(path);
			log_e("path:" + path);
		} else if ("15".equals(keytype)) {
			/**
			 * 项目发布说明
			 */
			titleText.setText(title);
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "project_publish";
			webView.loadUrl(path);
			log_e("path:" + path);
		} else if ("16".equals(keytype)) {
			/**
			 * 项目隐私保护协议
			 */
			titleText.setText(title);
			String path = this.getApplicationContext().getSysInitInfo()
					.getSys_webview_url()
					+ "project_privacy";
			webView.loadUrl(path);
			log_e("path:" + path);
		}

		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView's own long-press
				// handling, such as text selection, does not start.
				return true;
			}
		});
		// The GIF starts here and stays visible until the chrome client sees progress reach 100.
		Glide.with(mContext).asGif().load(R.drawable.loading_new)
				.into(iv_loadding);
		webView.setWebChromeClient(new ThreeWebChromeClient());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	public class ThreeWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress runs from 0 to 100. For example, 40 shows the image and 100 hides it, and a
			// later load that reports 10 shows it again, because only GONE is switched back to
			// VISIBLE.
			if (newProgress == 100) {
				iv_loadding.setVisibility(View.GONE);
			} else {
				if (iv_loadding.getVisibility() == View.GONE)
					iv_loadding.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
