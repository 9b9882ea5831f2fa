/*
 * Shows one news item with its comment list, plus a bottom bar for commenting, favouriting and
 * opening replies. onCreate reads the current user, then requests the item detail and the first
 * comment page using the user's token and the intent id. Success responses drive the UI: the
 * detail fills the header through initPage, and the comment list refills the comments list that
 * ReplyAdapter shares. Favourite, comment-like and comment-add results update local state or
 * reload the list. The listeners set in setListener send those follow-up requests.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.ShareDialog;
import com.aldanix.hjs.adapter.ReplyAdapter;
import com.aldanix.hjs.model.Comment;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class ZxDetailActivityBak extends BaseActivity {

	/**
	 * This is the news id from the intent; it is sent with the detail, comment list, comment add
	 * and favourite requests, and it is passed to the reply list screen.
	 */
	private String id;

	/**
	 * This is the page number sent with each comment list request; nothing in this class changes
	 * it from 1.
	 */
	private Integer currentPage = 1;

	private TextView titleText;

	private ImageButton titleLeft;

	private Button titleRight;

	private LinearLayout ll_dx;

	private TextView tv_text;

	private LinearLayout ll_label;

	private LinearLayout ll_yw;

	private ImageView iv_image;

	private TextView tv_title;

	private TextView tv_createtime;

	private TextView tv_views;

	private ListView listview;

	/**
	 * This same list object is handed to ReplyAdapter, so it must be changed in place with clear
	 * and addAll for the adapter to see new data.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();

	private ReplyAdapter adapter;

	private User user;

	private LinearLayout ll_bottom;

	private EditText et_comment;

	private ImageView iv_reply;

	private ImageView iv_share;

	private ImageView iv_collect;

	/**
	 * Stays null until the detail response arrives; the favourite click checks for that.
	 */
	private News news;

	private ShareDialog shareDialog;

	private TextView tv_admin_name;

	private LinearLayout ll_label_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zx_detail);

		// The user is read here and later used without a null check for its token, so a current
		// user must exist when this activity opens.
		user = BaseApplication.getInstance().getCurrentUser();

		// id must be filled from the intent by the time super.onCreate returns, because both
		// requests that follow send it.
		super.onCreate(savedInstanceState);

		// 资讯详情
		getNetWorker().newsDetail(user.getToken(), id);
		// 评论列表
		getNetWorker().commentLists(user.getToken(), "1", "1", id,
				currentPage.toString());

	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {

		BaseHttpInformation info = (BaseHttpInformation) task
				.getHttpInformation();

		// Before and after each request, and on any failure, every request type reaches default,
		// so none of these callbacks does anything.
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

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {

		BaseHttpInformation info = (BaseHttpInformation) task
				.getHttpInformation();

		switch (info) {

		case NEWS_DETAIL:
			// Only the first object in the result is used as the detail.
			news = (News) result.getObjects().get(0);
			initPage();
			break;
		case COMMENT_LISTS:
			String page = task.getParams().get("page");
			ArrayList<Comment> data = result.getObjects();
			// The list is replaced, not appended to, so each response shows exactly one page of
			// comments.
			comments.clear();
			comments.addAll(data);
			freshData();
			break;
		case NEWS_OPERATE:
			String keytype = task.getParams().get("keytype");

			// The request keytype repeats the action that was sent: "1" marks the item favourited,
			// and anything else, such as the "2" the click sends, clears it.
			if ("1".equals(keytype)) {
				news.setFavor_flag("1");
			} else {
				news.setFavor_flag("0");
			}
			initFavor();

			break;

		case COMMENT_GOOD:

			String g_keytype = task.getParams().get("keytype");

			if ("1".equals(g_keytype)) {
				// The count on the adapter's comment field moves by one; for example, goodnum "4"
				// becomes "5" on a like and "3" on an unlike. goodnum must therefore be a decimal
				// integer string, or Integer.valueOf throws.
				adapter.comment.setGood_flag("1");
				Integer m = Integer.valueOf(adapter.comment.getGoodnum())
						.intValue() + 1;
				adapter.comment.setGoodnum(String.valueOf(m));
			} else {
				adapter.comment.setGood_flag("0");
				Integer m = Integer.valueOf(adapter.comment.getGoodnum())
						.intValue() - 1;
				adapter.comment.setGoodnum(String.valueOf(m));
			}

			adapter.notifyDataSetChanged();

			break;

		case COMMENT_ADD:
			// After a comment is added, the list is fetched again for the current page so the new
			// comment can appear.
			showTextDialog(result.getMsg());
			getNetWorker().commentLists(user.getToken(), "1", "1", id,
					currentPage.toString());
			break;

		default:
			break;

		}

	}

	private void initFavor() {

		// The _s icon appears only when favor_flag is exactly "1"; any other value, including
		// null, shows the plain icon.
		if ("1".equals(news.getFavor_flag())) {
			iv_collect.setImageResource(R.drawable.img_bottom_collect_s);
		} else {
			iv_collect.setImageResource(R.drawable.img_bottom_collect);
		}
	}

	private void initPage() {

		// Type "1" uses the text block and the ll_label tag row; every other type uses the
		// image-and-title block, the ll_label_2 tag row and the admin name.
		if ("1".equals(news.getType_id())) {
			titleText.setText("青禾电报");
			ll_dx.setVisibility(View.VISIBLE);
			ll_yw.setVisibility(View.GONE);

			tv_text.setText(news.getDesc());

			// Clearing the row first stops tags from doubling if the detail is loaded again.
			ll_label.removeAllViews();

			for (Type type : news.getTags()) {

				View v = LayoutInflater.from(mContext).inflate(
						R.layout.item_label, null);
				TextView tv = (TextView) v.findViewById(R.id.tv_label);
				tv.setText("#" + type.getName());
				// The Type is stored on the view under R.id.TAG so the click handler can read back
				// which tag was tapped and open its label page.
				tv.setTag(R.id.TAG, type);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Type type = (Type) v.getTag(R.id.TAG);

						Intent intent = new Intent(mContext,
								LabelDetailActivity.class);
						intent.putExtra("id", type.getId());
						mContext.startActivity(intent);

					}
				});
				ll_label.addView(v);
			}

			tv_admin_name.setVisibility(View.GONE);

		} else {
			titleText.setText("资讯");

			ll_yw.setVisibility(View.VISIBLE);
			ll_dx.setVisibility(View.GONE);

			Glide.with(mContext).load(BaseUtil.getFullUrl(news.getImage()))
					.into(iv_image);
			tv_title.setText(news.getTitle());
			tv_admin_name.setVisibility(View.VISIBLE);
			tv_admin_name.setText(news.getAdmin_name());
			ll_label_2.removeAllViews();

			for (Type type : news.getTags()) {
				View v = LayoutInflater.from(mContext).inflate(
						R.layout.item_label, null);
				TextView tv = (TextView) v.findViewById(R.id.tv_label);
				tv.setText("#" + type.getName());
				tv.setTag(R.id.TAG, type);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Type type = (Type) v.getTag(R.id.TAG);

						Intent intent = new Intent(mContext,
								LabelDetailActivity.class);
						intent.putExtra("id", type.getId());
						mContext.startActivity(intent);

					}
				});
				ll_label_2.addView(v);
			}
		}

		// These header fields and the favourite icon are set for both layouts.
		tv_createtime.setText(ThreeUtil.transTimeChat(news.getCreatetime()));
		tv_views.setText("阅 " + news.getViews());
		initFavor();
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
		titleRight = (Button) findViewById(R.id.button_title_right);

		ll_dx = (LinearLayout) findViewById(R.id.ll_dx);
		tv_text = (TextView) findViewById(R.id.tv_text);
		ll_label = (LinearLayout) findViewById(R.id.ll_label);

		ll_yw = (LinearLayout) findViewById(R.id.ll_yw);
		iv_image = (ImageView) findViewById(R.id.iv_image);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_admin_name = (TextView) findViewById(R.id.tv_admin_name);
		ll_label_2 = (LinearLayout) findViewById(R.id.ll_label_2);

		tv_createtime = (TextView) findViewById(R.id.tv_createtime);
		tv_views = (TextView) findViewById(R.id.tv_views);

		listview = (ListView) findViewById(R.id.listview);

		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		et_comment = (EditText) findViewById(R.id.et_comment);
		iv_reply = (ImageView) findViewById(R.id.iv_reply);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);

		// The title starts empty, and initPage sets it once the detail type is known.
		titleText.setText("");
	}

	@Override
	protected void getExras() {
		id = mIntent.getStringExtra("id");
	}

	@Override
	protected void setListener() {

		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						ReplyListActivity.class);
				intent.putExtra("keytype", "1");
				intent.putExtra("keyid", id);
				startActivity(intent);
			}
		});
		iv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog();

			}
		});

		et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// A comment is submitted on IME_NULL, which is Enter from a hardware key, or on
				// the search action. A hardware Enter delivers both a down and an up event, so
				// only ACTION_DOWN or a null event passes, giving one request per press. Blank
				// trimmed text is not sent and returns false, so the default editor handling
				// proceeds.
				if (actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_SEARCH) {

					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {

						String message = et_comment.getText().toString().trim();

						if (!isNull(message)) {

							getNetWorker().commentAdd(user.getToken(), "1",
									id, message);

							return true;
						}

					}

				}

				return false;
			}
		});

		iv_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The favourite state is unknown until the detail arrives, so clicks before then
				// do nothing.
				if (news == null) {
					return;
				}

				if ("1".equals(news.getFavor_flag())) {

					// A favourited item sends "2" to remove and any other item sends "1" to add;
					// the icon changes only when the NEWS_OPERATE response arrives.
					getNetWorker().newsOperate(user.getToken(), id, "2");

				} else {
					getNetWorker().newsOperate(user.getToken(), id, "1");
				}
			}
		});

	}

	private void freshData() {

		// The adapter is created on the first comment response and reused afterwards; later calls
		// only notify it, since it already holds the comments list.
		if (adapter == null) {
			adapter = new ReplyAdapter(mContext, comments, "1");
			adapter.setEmptyString("没有相关信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("没有相关信息");
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Sends a like or unlike for the given comment. The COMMENT_GOOD response updates
	 * adapter.comment rather than the comment looked up by comment_id, so that field must refer to
	 * the same comment when this is called.
	 */
	public void commentGood(String comment_id, String flag) {
		getNetWorker().commentGood(user.getToken(), comment_id, flag);

	}

	private void showShareDialog() {
	}

}
