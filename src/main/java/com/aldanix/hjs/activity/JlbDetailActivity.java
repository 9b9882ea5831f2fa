/*
 * Shows one club project's detail page and lets the user join or quit it, like comments, post a
 * comment and share it. Loading is a chain driven by server callbacks: getList requests the
 * detail, its success fills the page in initPage, which then requests the first comment page,
 * whose success builds the comment rows. Join and quit go through a confirm dialog whose wording
 * and request both depend on the keytype field, and their responses flip the project's join flag
 * and redraw the join button.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.ShareDialog;
import com.aldanix.hjs.model.Comment;
import com.aldanix.hjs.model.Member;
import com.aldanix.hjs.model.Project;
import com.aldanix.hjs.model.ProjectNotice;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.ActionItem;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.aldanix.hjs.view.TitlePopup;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.dialog.ThreeButtonDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;

import java.util.ArrayList;

public class JlbDetailActivity extends BaseActivity implements View.OnClickListener {
	private User user;
    /**
     * Screen width in pixels, used only to size the header image in initPage.
     */
    private int width; // 屏幕的宽度
	private ImageButton button_title_left;
	private EditText et_comment;
	private ImageView iv_image,iv_more,iv_collect,iv_reply,iv_share;
	private TextView tv_name,tv_org,tv_intro,tv_members_1,tv_club_desc,tv_createtime
	,tv_members,add_project,tv_notices;
	private LinearLayout ll_member,ll_reply,ll_notice,ll_bottom_join;
	/**
	 * Comes from the launching intent's "project_id" extra and is sent with every project, comment
	 * and navigation request here.
	 */
	private String project_id;
	private TitlePopup titlePopup;
	/**
	 * Rows shown under the project; replaced wholesale on each COMMENT_LISTS response, never
	 * appended to.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();
	/**
	 * Null until the CLUB_PROJECT_DETAIL response arrives; the join button, share and join-state
	 * code all read it.
	 */
	private Project project;
	private ShareDialog shareDialog;
	/**
	 * Like icon for comments not yet liked (good_flag "0"); rightDrawableS below is the liked
	 * icon.
	 */
	Drawable rightDrawable = null;
	Drawable rightDrawableS= null;
	private ThreeButtonDialog confirmDialog;
	/**
	 * Set to "1" (sign up) or "2" (quit) by the join button before the confirm dialog opens; both
	 * the dialog text and the request sent on confirm read it.
	 */
	String keytype;
	/**
	 * The comment whose like icon was tapped last; the COMMENT_GOOD response updates whatever
	 * comment this holds when it arrives.
	 */
	private Comment sComment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_jlb_detail);
		// The user is read before super.onCreate, and every request here needs its token.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
        width = ThreeWindowSize.getWidth(mContext);
        rightDrawable = mContext.getResources().getDrawable(R.drawable.img_zan);
        // Bounds must be set because setCompoundDrawables draws with the drawable's own bounds;
        // unset bounds would leave the icon at zero size.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
        rightDrawableS = mContext.getResources().getDrawable(R.drawable.img_zan_press);
        rightDrawableS.setBounds(0, 0, rightDrawableS.getMinimumWidth(),rightDrawableS.getMinimumHeight());
		initPopWindow();
		// Needs project_id, which only getExras assigns, so getExras must have run before this
		// point.
		getList();
	}
	private void getList() {
		getNetWorker().clubProjectDetail(user.getToken(), project_id);
	}
	/**
	 * Only join and quit show a blocking progress dialog; detail, comment and like requests load
	 * silently.
	 */
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLUB_PROJECT_JOIN:
		case CLUB_PROJECT_QUIT:
			showProgressDialog("正在保存");
			break;
		default:
			break;
		}
	}
	/**
	 * Closes the dialog opened in callBeforeDataBack for the same two request types.
	 */
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLUB_PROJECT_JOIN:
		case CLUB_PROJECT_QUIT:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case CLUB_PROJECT_JOIN:
				showTextDialog(result.getMsg());
				// The join flag is changed locally instead of reloading the detail, so the button
				// text updates at once.
				project.setJoinflag("1");
				initJoin();
				break;
			case CLUB_PROJECT_QUIT:
				project.setJoinflag("0");
				initJoin();
				break;
			case CLUB_PROJECT_DETAIL:
				// The detail response is expected to hold the project as its first object; an
				// empty list would throw here.
				project = (Project) result.getObjects().get(0);
				initPage();
				break;
			case COMMENT_LISTS:
				comments.clear();
				comments.addAll(result.getObjects());
				initComments();
				break;
			case COMMENT_GOOD:
				// The "keytype" param was "1" for like and "2" for unlike when the request was
				// sent; anything other than "1" is handled as unlike.
				String flag = task.getParams().get("keytype");
				if("1".equals(flag)) {
					sComment.setGood_flag("1");
					// Goodnum is stored as text, so it is parsed, changed by one and stored back,
					// e.g. "5" becomes "6" on like; a non-numeric value throws
					// NumberFormatException.
					Integer num = Integer.valueOf(sComment.getGoodnum()) + 1;
					sComment.setGoodnum(String.valueOf(num));
					
				} else {
					sComment.setGood_flag("0");
					Integer num = Integer.valueOf(sComment.getGoodnum()) - 1;
					sComment.setGoodnum(String.valueOf(num));
				}
				initComments();
				break;
			case COMMENT_ADD:
				showTextDialog("评论成功");
				// Reloads the first comment page with the same arguments initPage uses, so the new
				// comment appears in the list.
				getNetWorker().commentLists(user.getToken(), "1", "4", project_id, "1");
				break;
			default:
				break;
			}
		}
	private void initPage() {
		// Keeps a 750:420 aspect ratio; on a 1080-pixel-wide screen, 1080*420/750 = 604.8,
		// truncated by integer division to 604.
		iv_image.getLayoutParams().height= width*420/750;
		RequestOptions options = new RequestOptions().placeholder(R.drawable.default_image_30_11);
		Glide.with(mContext).load(BaseUtil.getFullUrl(project.getImage()))
				.apply(options)
				.into(iv_image);
		tv_name.setText(project.getName());
		tv_org.setText(project.getOrg());
		initJoin();
		tv_createtime.setText(ThreeUtil.transTimeChat(project.getCreatetime()));
		tv_members.setText(project.getMembers());
		tv_members_1.setText("共"+project.getMembers()+"人");
		// Rows are cleared first so a second detail response does not append a duplicate member
		// list.
		ll_member.removeAllViews();
		RequestOptions avatarOptions = new RequestOptions()
				.placeholder(R.drawable.default_image_130_130)
				.centerCrop();
		for(Member member : project.getMemberList()) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_hymd, null);
			CustomShapeImageView iv_avatar = (CustomShapeImageView) view.findViewById(R.id.iv_avatar);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_admin_flag = (TextView) view.findViewById(R.id.tv_admin_flag);
			TextView tv_chat = (TextView) view.findViewById(R.id.tv_chat);
			Glide.with(mContext).load(member.getAvatar()).apply(avatarOptions).into(iv_avatar);
			// Joins real name, company and job with dots, e.g. "Li.Acme.Engineer".
			tv_name.setText(member.getRealname()+"."+member.getCompany_name()+"."+member.getJob());
			String admin_flag = member.getAdmin_flag();
			// Admin flag "2" gets the convener label, "1" the administrator label, and any other
			// value, null included, the ordinary-member label.
			if("2".equals(admin_flag)){
				tv_admin_flag.setText("召集人");
			} else {
				if("1".equals(admin_flag)){
					tv_admin_flag.setText("管理员");
				}else{
					tv_admin_flag.setText("普通会员");
				}
			}
			ll_member.addView(view);
		}
		tv_notices.setText("共"+project.getNotices()+"条");
		ll_notice.removeAllViews();
		for(ProjectNotice notice : project.getNoticeList()) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_project_notice, null);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			TextView tv_createtime = (TextView) view.findViewById(R.id.tv_createtime);
			tv_title.setText(notice.getTitle());
			tv_createtime.setText(ThreeUtil.transTimeChat(notice.getCreatetime()));
			View allitem = view.findViewById(R.id.allitem);
			// The notice is stored on the row's view so the click handler can read it back from
			// the clicked view.
			allitem.setTag(R.id.TAG, notice);
			allitem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectNotice notice =(ProjectNotice) v.getTag(R.id.TAG);
					Intent intent = new Intent(mContext,ProjectNoticeDetailActivity.class);
					intent.putExtra("notice", notice);
					mContext.startActivity(intent);
				}
			});
			ll_notice.addView(view);
		}
		
		tv_intro.setText(project.getIntro());
		tv_club_desc.setText(project.getClub_desc());
		// Comments are requested only after the detail is shown, which is what starts the
		// COMMENT_LISTS callback.
		getNetWorker().commentLists(user.getToken(), "1", "4", project_id, "1");
	}
	//初始化加入按钮状态
	private void initJoin() {
		// Called both from initPage and after join/quit responses, so it must only depend on
		// project's join flag.
		add_project.setVisibility(View.VISIBLE);
		String flag = project.getJoinflag();
		if("1".equals(flag)) {
			// The more icon is visible only to members, since its popup offers quitting.
			iv_more.setVisibility(View.VISIBLE);
			add_project.setText("进入群聊");
		} else {
			iv_more.setVisibility(View.INVISIBLE);
			add_project.setText("项目报名");
		}
	}
	 /**
	  * Rebuilds every comment row from the comments field; called after the list loads and after
	  * each like toggle.
	  */
	 private void initComments() {
		 ll_reply.removeAllViews();
		 	RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
	            .centerCrop();
	        for (final Comment comment : comments) {
	            View view = LayoutInflater.from(mContext).inflate(
	                    R.layout.listitem_reply, null);
	            View allitem = view.findViewById(R.id.allitem);
	            CustomShapeImageView iv_avatar = (CustomShapeImageView) view
	                    .findViewById(R.id.iv_avatar);
	            TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
	            TextView tv_createtime = (TextView) view
	                    .findViewById(R.id.tv_createtime);
	            TextView tv_goodnum = (TextView) view.findViewById(R.id.tv_goodnum);
	            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
	            Glide.with(mContext).load(BaseUtil.getFullUrl(comment.getAvatar()))
						.apply(options)
						.into(iv_avatar);
	            // A non-empty remark is shown in place of the commenter's nickname.
	            if (!isNull(comment.getRemark())) {
	            	tv_nickname.setText(comment.getRemark());
				} else {
					tv_nickname.setText(comment.getNickname());
				}
	            tv_createtime.setText(ThreeUtil.transTimeChat(comment.getCreatetime()));
	            tv_goodnum.setText(comment.getGoodnum());
	            tv_content.setText(comment.getContent());
	            // Only good_flag "0" counts as not liked; any other value shows the liked icon.
	            if("0".equals(comment.getGood_flag())) {
	            	tv_goodnum.setCompoundDrawables(null, null, rightDrawable, null);
	            } else {
	            	tv_goodnum.setCompoundDrawables(null, null, rightDrawableS, null);
	            }
	            tv_goodnum.setTag(R.id.TAG, comment);
	            tv_goodnum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Records the tapped comment so the COMMENT_GOOD response knows which row
						// to update.
						sComment = (Comment)v.getTag(R.id.TAG);
						if("0".equals(sComment.getGood_flag())) {
							// Sends "1" to like when not yet liked, otherwise "2" to remove the
							// like.
							getNetWorker().commentGood(user.getToken(), sComment.getId(), "1");
						} else {
							getNetWorker().commentGood(user.getToken(), sComment.getId(), "2");
						}
					}
				});
	            ll_reply.addView(view);
	        }
	 }
	/**
	 * The server rejected the request: join and quit show the server's message; other failures
	 * stay silent.
	 */
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLUB_PROJECT_JOIN:
		case CLUB_PROJECT_QUIT:
			showTextDialog(result.getMsg());
			break;
		default:
			break;
		}
	}
	/**
	 * The request itself failed, so no server message exists and a fixed failure text is shown for
	 * join and quit.
	 */
	protected void callBackForGetDataFailed(ThreeNetTask task, int status) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLUB_PROJECT_JOIN:
		case CLUB_PROJECT_QUIT:
			showTextDialog("保存失败");
			break;
		default:
			break;
		}
	}
	@Override
	protected void findView() {
		button_title_left = (ImageButton) findViewById(R.id.button_title_left);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_org = (TextView) findViewById(R.id.tv_org);
		add_project = (TextView) findViewById(R.id.add_project);
		tv_createtime = (TextView) findViewById(R.id.tv_createtime);
		tv_members = (TextView) findViewById(R.id.tv_members);
		tv_members_1 = (TextView) findViewById(R.id.tv_members_1);
		ll_member = (LinearLayout) findViewById(R.id.ll_member);
		tv_notices = (TextView) findViewById(R.id.tv_notices);
		ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
		tv_intro = (TextView) findViewById(R.id.tv_intro);
		tv_club_desc = (TextView) findViewById(R.id.tv_club_desc);
		ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
		ll_bottom_join = (LinearLayout) findViewById(R.id.ll_bottom_join);
		et_comment = (EditText) findViewById(R.id.et_comment);
		iv_reply = (ImageView) findViewById(R.id.iv_reply);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		iv_share = (ImageView) findViewById(R.id.iv_share);
	}

	@Override
	protected void getExras() {
		project_id = mIntent.getStringExtra("project_id");
	}

	@Override
	protected void setListener() {
		button_title_left.setOnClickListener(this);
		iv_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ReplyListActivity.class);
				// Passes the same "4" used with commentAdd and commentLists, so the reply list
				// shows this project's comments.
				intent.putExtra("keytype", "4");
				intent.putExtra("keyid", project_id);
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
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles the keyboard's search action and the IME_NULL case that hardware Enter
				// sends.
				if (actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_SEARCH) {
					// A null event means the soft keyboard action; with a key event only
					// ACTION_DOWN sends, so one key press does not post twice.
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						String content = et_comment.getText().toString().trim();
						// Blank or whitespace-only input is not sent and falls through to return
						// false.
						if (!isNull(content)) {
							getNetWorker().commentAdd(user.getToken(), "4", project_id, content);
							return true;
						}
					} else {
						return false;
					}
				}
				return false;
			}
		});
		iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		add_project.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//已加入则确认退出项目
				if("1".equals(project.getJoinflag())) {
					keytype = "2";
					showConfirmDialog();
				} else {
					//未加入则确认报名
					keytype = "1";
					showConfirmDialog();
				}
			}
		});
		tv_notices.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ProjectNoticeListActivity.class);
				intent.putExtra("project_id", project_id);
				startActivity(intent);
			}
		});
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
	// 分享
	private void showShareDialog() {
		// Does nothing until the detail has loaded.
		if (project != null) {
			// The dialog is built once from the project as it was then and reused afterwards.
			if (shareDialog == null)
				shareDialog = new ShareDialog(mContext,
						project.getShare_url(), BaseUtil.getFullUrl(project.getImage()),
						project.getName(),project.getIntro(), false);
			shareDialog.show();
		}
	}
	private void showConfirmDialog() {
		// Built once and reused; only its text changes between sign-up and quit.
		if (confirmDialog == null) {
			confirmDialog = new ThreeButtonDialog(mContext);
			confirmDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			confirmDialog.setLeftButtonText("取消");
			confirmDialog.setRightButtonText("确定");
			confirmDialog.setButtonListener(new ButtonConfirmListener());
		}
		if("1".equals(keytype)) {
			confirmDialog.setText("确定要报名吗？");
		} else {
			confirmDialog.setText("确定要退出项目");
		}
		confirmDialog.show();
	}
	/**
	 * The right button reads keytype at click time, so one listener serves both sign-up and quit.
	 */
	private class ButtonConfirmListener implements ThreeButtonDialog.OnButtonListener{
		@Override
			public void onLeftButtonClick(ThreeButtonDialog dialog) {
				dialog.cancel();
			}
		@Override
		public void onRightButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
			if("1".equals(keytype)) {
				getNetWorker().clubProjectJoin(user.getToken(), project_id);
			} else {
				getNetWorker().clubProjectQuit(user.getToken(), project_id);
			}
		}
	}
	//初始化弹出窗口
	private void initPopWindow() {
		// The popup holds one item, so position 0 is the quit action below.
		if (titlePopup == null) {
			titlePopup = new TitlePopup(mContext, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			titlePopup.setItemOnClickListener(onitemClick);
			titlePopup.addAction(new ActionItem(mContext, "退出项目"));
		}
	}

	private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
		@Override
		public void onItemClick(ActionItem item, int position) {
			switch (position) {
			case 0:
				// Quits directly, without the confirm dialog used by the join button.
				getNetWorker().clubProjectQuit(user.getToken(), project_id);
				break;
			}
		}
	};
}
