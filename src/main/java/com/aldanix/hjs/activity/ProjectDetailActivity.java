/*
 * Shows one club's detail screen and switches between a member view and a non-member view. The
 * screen requests the club detail, plus the user's detail when someone is logged in. Every
 * response comes back through the callback methods, switched on BaseHttpInformation, and updates
 * the shared fields club, userDetail, comments and sComment. initPage then draws either the joined
 * layout, with project and member lists, the latest comments, a comment bar and a more menu, or
 * the not-joined layout, with a web description and an apply button. A like tap must set sComment
 * before the COMMENT_GOOD success arrives, because that handler updates sComment in place.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.ShareDialog;
import com.aldanix.hjs.event.RefreshEvent;
import com.aldanix.hjs.model.Club;
import com.aldanix.hjs.model.ClubItem;
import com.aldanix.hjs.model.Comment;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserDetail;
import com.aldanix.hjs.view.ActionItem;
import com.aldanix.hjs.view.AuthTipDialog;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.aldanix.hjs.view.TitlePopup;
import com.aldanix.hjs.view.TitlePopup.OnItemOnClickListener;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;
import com.pelvelor.frameWork.view.ThreeWebView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click listener, but only the back button is routed to onClick; every
 * other view gets an anonymous listener.
 */
public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Screen width in pixels, used only to give the cover image a 16:9 height in initPage.
	 */
	private int width;
	/**
	 * Club id from the intent extra "id"; it is sent with the detail, comment and quit requests
	 * and compared with the key id of each RefreshEvent.
	 */
	private String id;
	/**
	 * Null until CLUB_DETAIL succeeds; CLUB_USER_QUIT changes its join flag locally, and
	 * showShareDialog skips when it is still null.
	 */
	private Club club;
	
	private ImageButton button_title_left;		//返回
	private ImageView iv_more;					//更多
	private ImageView iv_image;
	private TextView tv_name;
	private TextView tv_company_name;
	private TextView tv_createtime;
	private TextView tv_members;
	private LinearLayout ll_purpose;
	private TextView tv_purpose;
	private LinearLayout ll_not_join;		//未加入
	private TextView tv_purpose_1;
	private TextView tv_desc;
	private LinearLayout ll_join;			//已加入
	private LinearLayout ll_project;
	private TextView tv_members_1;
	private LinearLayout ll_member;
	private LinearLayout ll_reply;
	private LinearLayout ll_bottom_join;		//封底，已经加入
	private EditText et_comment;
	private ImageView iv_reply;
	private ImageView iv_collect;
	private ImageView iv_share;
	private LinearLayout ll_bottom_not_join;	//封底，未加入
	private TextView tv_join;
	private ThreeWebView descWebview;
	
	private ShareDialog shareDialog;
	private AuthTipDialog confirmDialog;//企业认证提示dialog
	//--------------------------------------------------
	
	private User user;
	/**
	 * Filled only by a USER_GET success and null before that; the apply button reads it to pick
	 * between the auth dialog, the add-project screen and a refusal.
	 */
	private UserDetail userDetail;
	/**
	 * Latest comments, replaced as a whole on each COMMENT_LISTS success and redrawn by
	 * initComments.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();

	//--------------------------------------------------
	
	/**
	 * 我的俱乐部 / 退出俱乐部 菜单
	 */
	private TitlePopup titlePopup;

	/**
	 * Plain and pressed like icons, drawn to the right of each like count; setCompoundDrawables
	 * draws nothing unless bounds are set, so onCreate sets them.
	 */
	Drawable rightDrawable=null,rightDrawableS=null;
	/**
	 * Assigned by a like tap, then updated in place by the COMMENT_GOOD success handler, so the
	 * list redraws without a new fetch.
	 */
	private Comment sComment;		//选中的评论
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the current user read before super.onCreate; getList then relies
		// on id, which only getExras assigns.
		setContentView(R.layout.activity_project_detail);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// Registration is undone in onDestroy, so events stop once the screen is gone.
		EventBus.getDefault().register(this);
		width = ThreeWindowSize.getWidth(mContext);
		
		rightDrawable = mContext.getResources().getDrawable(R.drawable.img_zan);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		rightDrawableS = mContext.getResources().getDrawable(R.drawable.img_zan_press);
		rightDrawableS.setBounds(0, 0, rightDrawableS.getMinimumWidth(), rightDrawableS.getMinimumHeight());
		
		// Starts the first requests; the page is drawn only when their responses arrive, and the
		// popup menu is built once here.
		getList();
		initPopWindow();
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Subscribe
	public void onEventMainThread(RefreshEvent event) {
		// Closes the screen when a type "2" refresh names this club; calling equals on the literal
		// keeps a null key type from throwing.
		if("2".equals(event.getKeytype()) && id.equals(event.getKeyid())) {
			finish();
		}
	}
	
	/**
	 * A logged-out viewer sends an empty token and skips the user-detail request, so userDetail
	 * stays null.
	 */
	private void getList(){
		String token = "";
		if(user==null){
			token = "";
		}else{
			token = user.getToken();
			getNetWorker().userGet(token);
		}
		getNetWorker().clubDetail(token, id);

	}
	
	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		
		// Only the quit request shows a progress dialog, and callAfterDataBack closes it for the
		// same case.
		switch (information) {	
		case CLUB_USER_QUIT:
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
		case CLUB_USER_QUIT:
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
        case CLUB_USER_QUIT://退出俱乐部
        	// After a successful quit the join flag is set to "0" locally and the page is redrawn,
        	// which switches to the not-joined layout without fetching again.
        	club.setJoinflag("0");
        	initPage();
            break;
            
        case CLUB_DETAIL://俱乐部详情

        	// The first object in the result is taken as the club, and initPage redraws everything
        	// from it.
        	club = (Club) result.getObjects().get(0);
        	initPage();
            break;

        case COMMENT_LISTS://最新评论列表
        	// Clearing before adding keeps only the latest response on screen.
        	comments.clear();
        	comments.addAll(result.getObjects());
        	initComments();
        	break;
        	
        case COMMENT_GOOD://手指赞
        	// Reads the keytype that was sent with the request: "1" was a like, anything else an
        	// unlike. For example, a count of "5" becomes "6" after a like and "4" after an
        	// unlike.
        	String keytype = task.getParams().get("keytype");
        	if("1".equals(keytype)){
        		sComment.setGood_flag("1");
        		Integer goodnum = Integer.valueOf(sComment.getGoodnum())+1;
        		sComment.setGoodnum(String.valueOf(goodnum));
        	}else{
        		sComment.setGood_flag("0");	
        		Integer goodnum = Integer.valueOf(sComment.getGoodnum())-1;
        		sComment.setGoodnum(String.valueOf(goodnum));
        	}
        	initComments();
        	break;
        
        case COMMENT_ADD://添加最新留言
        	showTextDialog("评论成功");
        	// After a comment is saved, the list is requested again with the same arguments
        	// initPage uses, so the new comment appears in the bottom list.
        	getNetWorker().commentLists(user.getToken(), "1", "3", id, "1");

        	break;
        	
        case COMPANY_GET://查询企业信息
        	Company company = (Company) result.getObjects().get(0);
        	// The add-project screen opens only when the company auth flag is "10" and userDetail
        	// has admin flag "1"; any other auth flag shows the auth dialog.
        	if("10".equals(company.getAuth_flag())){
        		if(userDetail!=null && "1".equals(userDetail.getAdmin_flag())){
        			Intent intent = new Intent(mContext,AddProjectActivity.class);
        			intent.putExtra("club_id", id);
        			startActivity(intent);
        		}else{
        			showTextDialog("您不是企业管理员，无法申请开通此功能");
        		}
        	}else{
        		showConfirmDialog();
        	}
        	break;
        	
        case USER_GET:
        	// Only stored here with no redraw; the apply button reads it on a later tap.
        	userDetail = (UserDetail) result.getObjects().get(0);
        	
        	break;
        	
        default:
            break;
        }
	}

	/*
	 * 封底，最新留言
	 */
	private void initComments(){
		// Old rows are removed first, so redrawing after a like does not add the comments twice.
		ll_reply.removeAllViews();
		// One options object is shared by every avatar row: a default avatar as placeholder and a
		// center crop.
		RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
		for(Comment comment:comments){
			View item = LayoutInflater.from(mContext).inflate(R.layout.listitem_reply, null);
			View allitem = (View) item.findViewById(R.id.allitem);
			CustomShapeImageView iv_avatar = (CustomShapeImageView) item.findViewById(R.id.iv_avatar);
			TextView tv_nickname = (TextView) item.findViewById(R.id.tv_nickname);
			TextView tv_createtime = (TextView) item.findViewById(R.id.tv_createtime);
			TextView tv_goodnum = (TextView) item.findViewById(R.id.tv_goodnum);
			TextView tv_content = (TextView) item.findViewById(R.id.tv_content);
			
			Glide.with(mContext)
			.load(BaseUtil.getFullUrl(comment.getAvatar()))
			.apply(requestOptions)
			.into(iv_avatar);

			// The remark is shown instead of the nickname whenever isNull reports it as set.
			if(!isNull(comment.getRemark())){
				tv_nickname.setText(comment.getRemark());
			}else{
				tv_nickname.setText(comment.getNickname());
			}
			tv_createtime.setText(ThreeUtil.transTimeNew(comment.getCreatetime()));
			tv_goodnum.setText(comment.getGoodnum());
			tv_content.setText(comment.getContent());
			// Good flag "0" shows the plain icon; any other value shows the pressed one.
			if("0".equals(comment.getGood_flag())){
				tv_goodnum.setCompoundDrawables(null, null, rightDrawable, null);
			}else{
				tv_goodnum.setCompoundDrawables(null, null, rightDrawableS, null);

			}
			
			// The comment is stored on the view, so the click handler can find which row was
			// tapped.
			tv_goodnum.setTag(R.id.TAG, comment);
			
			tv_goodnum.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// sComment is set before the request, because the success handler updates
					// whatever sComment holds when the response arrives.
					sComment = (Comment) v.getTag(R.id.TAG);
					if(user==null){
						Intent loginIntent = new Intent(mContext,NewLoginActivity.class);
						startActivity(loginIntent);
					}else{
						if("0".equals(sComment.getGood_flag())){
							// Sends "1" to like an unliked comment and "2" to unlike; the success
							// handler treats "1" as a like and any other value as an unlike.
							getNetWorker().commentGood(user.getToken(),sComment.getId(),"1");
						}else{
							getNetWorker().commentGood(user.getToken(),sComment.getId(),"2");
						}
					}
				}
			});
			
			ll_reply.addView(item);
		}
	}
	
	/*
	 * 封面，活动计划，会员名单
	 */
	private void initPage(){
		log_e("add_flag:"+club.getAdd_flag());
		// Add flag "1" shows a notice and then closes the screen 1000 ms later; the delay is
		// posted through a view so it runs on the UI thread.
		if("1".equals(club.getAdd_flag())){
			showTextDialog("您已申请，即将上线，敬请期待！");
			button_title_left.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}else{
			// For example, a width of 1080 gives 1080*9/16 = 607 after integer division.
			iv_image.getLayoutParams().height = width*9/16;
	        RequestOptions simpleOptions = new RequestOptions()
	                .placeholder(R.drawable.default_image_30_11);

	        // Used for the member avatars; the cover image uses simpleOptions without a crop.
	        RequestOptions requestOptions = new RequestOptions()
	                .placeholder(R.drawable.default_image_130_130)
	                .centerCrop();

	        Glide.with(mContext)
	                .load(BaseUtil.getFullUrl(club.getImage()))
	                .apply(simpleOptions)
	                .into(iv_image);

	        tv_name.setText(club.getName());
	        tv_company_name.setText(club.getCompany_name());
	        tv_createtime.setText(ThreeUtil.transTimeNew(club.getCreatetime()));
	        tv_members.setText(club.getMembers());
	        
	        // Join flag "1" draws the member layout; any other value draws the not-joined layout.
	        if("1".equals(club.getJoinflag())){
	        	ll_purpose.setVisibility(View.VISIBLE);
	        	tv_purpose.setText(club.getPurpose());
	        	ll_not_join.setVisibility(View.GONE);
	        	ll_join.setVisibility(View.VISIBLE);
	        	
	        	ll_project.removeAllViews();//当前活动计划
	        	// Each project row declares its own tv_name and tv_createtime, which shadow the
	        	// fields of the same names.
	        	for(ClubItem item : club.getProjectList()){
	        		View projectView = LayoutInflater.from(mContext).inflate(R.layout.item_zjdt, null);
	        		
	        		View allitem = (View) projectView.findViewById(R.id.allitem);
	        		TextView tv_name = (TextView) projectView.findViewById(R.id.tv_name);
	        		TextView tv_org = (TextView) projectView.findViewById(R.id.tv_org);
	        		TextView tv_intro = (TextView) projectView.findViewById(R.id.tv_intro);
	        		TextView tv_createtime = (TextView) projectView.findViewById(R.id.tv_createtime);
	        		tv_name.setText(item.getName());
	        		tv_org.setText(item.getOrg());
	        		tv_intro.setText(item.getIntro());
					tv_createtime.setText(ThreeUtil.transTimeNew(item.getCreatetime()));
	        		
					// The project item is stored on the row, so the listener opens
					// JlbDetailActivity with that item's id.
					allitem.setTag(R.id.TAG, item);
					allitem.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ClubItem item = (ClubItem) v.getTag(R.id.TAG);
							Intent intent = new Intent(mContext,JlbDetailActivity.class);
							intent.putExtra("project_id", item.getId());
							mContext.startActivity(intent);
						}
					});
					
	        		ll_project.addView(projectView);
	        	}
	        	
	        	// Shows "N people in total" using the club's member count.
	        	tv_members_1.setText("共"+club.getMembers()+"人");
	        	ll_member.removeAllViews();
	        	
	        	for(ClubItem item : club.getMemberList()){
	        		View memberView = LayoutInflater.from(mContext).inflate(R.layout.item_hymd, null);
	        		
	        		CustomShapeImageView iv_avatar = (CustomShapeImageView) memberView.findViewById(R.id.iv_avatar);
	        		TextView tv_name = (TextView) memberView.findViewById(R.id.tv_name);
	        		TextView tv_admin_flag = (TextView) memberView.findViewById(R.id.tv_admin_flag);
	        		TextView tv_chat = (TextView) memberView.findViewById(R.id.tv_chat);
	        		
	        		Glide.with(mContext)
	        		.load(item.getAvatar())
	        		.apply(requestOptions)
	        		.into(iv_avatar);
	        		
	        		// Shows real name, company and job joined by dots, for example "A.B.C".
	        		tv_name.setText(item.getRealname()+"."+item.getCompany_name()+"."+item.getJob());
	        		String admin_flag = item.getAdmin_flag();
	        		// Admin flag "2" is labeled convener, "1" administrator, and any other value
	        		// ordinary member.
	        		if("2".equals(admin_flag)){
		        		tv_admin_flag.setText("召集人");
	        		}else if("1".equals(admin_flag)){
		        		tv_admin_flag.setText("管理员");
	        		}else{
		        		tv_admin_flag.setText("普通会员");
	        		}
	        		ll_member.addView(memberView);
	        	}
	        	
	        	ll_bottom_join.setVisibility(View.VISIBLE);
	        	ll_bottom_not_join.setVisibility(View.GONE);		
	        	String token = "";
	    		if(user==null){
	    			token = "";
	    		}else{
	    			token = user.getToken();
	    		}
	            // Comments are requested only in the joined layout, with an empty token when
	            // nobody is logged in.
	            getNetWorker().commentLists(token, "1", "3", id, "1");
	
	        	
	        	// The more menu appears only for members; findView starts it INVISIBLE, which
	        	// keeps its space in the title bar.
	        	iv_more.setVisibility(View.VISIBLE);
	        }else{
	        	ll_purpose.setVisibility(View.GONE);
	        	ll_not_join.setVisibility(View.VISIBLE);
	        	tv_purpose_1.setText(club.getPurpose());
	    		ll_join.setVisibility(View.GONE);
	    		
	    		// Non-members see the club description as a web page loaded from desc_url.
	    		descWebview.loadUrl(club.getDesc_url());
	    		
	    		ll_bottom_not_join.setVisibility(View.VISIBLE);
	    		ll_bottom_join.setVisibility(View.GONE);
	    		
	    		iv_more.setVisibility(View.INVISIBLE);
	        }

		}

	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        
        switch (information) {
        // Server rejections of a quit or a comment show the server's message, and a rejected
        // company lookup falls back to the auth dialog.
        case CLUB_USER_QUIT://退出俱乐部
        	showTextDialog(result.getMsg());
            break;
            
        case COMPANY_GET://查询企业信息
        	showConfirmDialog();
            break;
            
        case COMMENT_ADD://添加最新留言
        	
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
        case CLUB_USER_QUIT:
        	showTextDialog("退出失败");
            break;
            
        case COMPANY_GET://查询企业信息
        	showConfirmDialog();
            break;
            
        case COMMENT_ADD://添加最新留言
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
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_createtime = (TextView) findViewById(R.id.tv_createtime);
		tv_members = (TextView) findViewById(R.id.tv_members);
		ll_purpose = (LinearLayout) findViewById(R.id.ll_purpose);
		tv_purpose = (TextView) findViewById(R.id.tv_purpose);
		ll_not_join = (LinearLayout) findViewById(R.id.ll_not_join);
		tv_purpose_1 = (TextView) findViewById(R.id.tv_purpose_1);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		ll_join = (LinearLayout) findViewById(R.id.ll_join);
		ll_project = (LinearLayout) findViewById(R.id.ll_project);
		tv_members_1 = (TextView) findViewById(R.id.tv_members_1);
		ll_member = (LinearLayout) findViewById(R.id.ll_member);
		ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
		ll_bottom_join = (LinearLayout) findViewById(R.id.ll_bottom_join);
		et_comment = (EditText) findViewById(R.id.et_comment);
		iv_reply = (ImageView) findViewById(R.id.iv_reply);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		ll_bottom_not_join = (LinearLayout) findViewById(R.id.ll_bottom_not_join);
		tv_join = (TextView) findViewById(R.id.tv_join);
		descWebview = (ThreeWebView) findViewById(R.id.descWebview);	//计划说明WebView
		
		// Stays hidden until initPage finds that the viewer has joined.
		iv_more.setVisibility(View.INVISIBLE);
		descWebview.setVerticalScrollBarEnabled(false);
	}

	@Override
	protected void getExras() {
        // Must run before getList, which sends this id with the detail request.
        id = mIntent.getStringExtra("id");

	}

	@Override
	protected void setListener() {
		button_title_left.setOnClickListener(this);
		//点评
		iv_reply.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ReplyListActivity.class);
				intent.putExtra("keytype", "3");
				intent.putExtra("keyid", id);
				startActivity(intent);
			}
		});
		//分享
		iv_share.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});
		//发表评论
		et_comment.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean pass = false;
				// Accepts the hardware Enter key (IME_NULL) or the search action. IME actions
				// arrive with a null event, and the ACTION_DOWN check keeps a key press from
				// sending twice.
				if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						String content = et_comment.getText().toString().trim();

						if(user==null){
							Intent loginIntent = new Intent(mContext,NewLoginActivity.class);
							startActivity(loginIntent);
						}else{
							// Blank or whitespace-only text sends nothing, and the method returns
							// false; it returns true only after a comment request is sent.
							if(!isNull(content)){
								getNetWorker().commentAdd(user.getToken(),"3",id,content);
								pass = true;
							}
						}
					}
				}
				return pass;
			}
		});
		//收藏
		iv_collect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		//申请
		tv_join.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Apply flow: a logged-out user goes to login; a missing user detail is fetched,
				// so a second tap is needed; a missing or non-positive company id shows the auth
				// dialog; only an admin with flag "1" opens the add-project screen.
				if(user==null){
					Intent loginIntent = new Intent(mContext,NewLoginActivity.class);
					startActivity(loginIntent);
				}else if(userDetail==null){
					getNetWorker().userGet(user.getToken());
				}else{
					// The isNull check runs first, so Integer.valueOf is not given an unset
					// company id.
					if(isNull(userDetail.getCompany_id())||Integer.valueOf(userDetail.getCompany_id())<=0){
						showConfirmDialog();
					}else{
						if("1".equals(userDetail.getAdmin_flag())){
							Intent intent = new Intent(mContext,AddProjectActivity.class);
							intent.putExtra("club_id", id);
							startActivity(intent);
						}else{
							showTextDialog("您不是企业管理员，无法申请开通此功能");
						}
					}
				}
			}
		});
		//更多
		iv_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(user==null){
					Intent loginIntent = new Intent(mContext,NewLoginActivity.class);
					startActivity(loginIntent);
				}else{
					titlePopup.show(iv_more);
				}
			}
		});
		
		descWebview.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the web view runs no default
				// long-press handling.
				return true;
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
	
    private void showShareDialog() {
    	// The dialog is built once from the club data present at the first tap and reused for
    	// later taps.
    	if(club!=null){
    		if (shareDialog == null) {
        		shareDialog = new ShareDialog(mContext, club.getShare_url(), BaseUtil.getFullUrl(club
                        .getImage()), club.getName(), club.getDesc(), false);
            }
            shareDialog.show();	
    	}

    }
    
	/**
	 * Left button only dismisses the auth dialog; right button dismisses it and opens
	 * RzingActivity.
	 */
	private class ButtonListener implements AuthTipDialog.OnButtonListener {
		@Override
		public void onLeftButtonClick(AuthTipDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(AuthTipDialog dialog) {
			dialog.cancel();
			Intent intent = new Intent(mContext, RzingActivity.class);//认证中  
			startActivity(intent);
		}
	}
	
    private void showConfirmDialog() {
    	// One dialog is created lazily and reused by every path that asks for company
    	// authentication.
    	if(confirmDialog==null){
    		confirmDialog = new AuthTipDialog(mContext);
    		confirmDialog.setButtonListener(new ButtonListener());
    	}
    	confirmDialog.show();
    }
    
    //--------------------------------------------------------------------------
    //退出俱乐部
    //--------------------------------------------------------------------------

    private void initPopWindow() {
		// The guard builds the menu only once, and the order of the two addAction calls fixes
		// positions 0 and 1 used in onItemClick.
		if(titlePopup==null){
			titlePopup = new TitlePopup(mContext,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        titlePopup.setItemOnClickListener(onitemClick);
	        titlePopup.addAction(new ActionItem(mContext,"我的俱乐部"));
	        titlePopup.addAction(new ActionItem(mContext,"退出俱乐部"));
		}
	}
    
	private OnItemOnClickListener onitemClick = new OnItemOnClickListener(){
        @Override
        public void onItemClick(ActionItem item, int position) {
        	
        	// Position 0 opens the user's club list with keytype "2"; position 1 sends the quit
        	// request.
        	switch(position){
        	case 0://我的俱乐部
        	{
	        	Intent intent = new Intent(mContext,MyprojectActivity.class);
				intent.putExtra("keytype", "2");
				startActivity(intent);
	            break;
        	}
        	case 1://退出俱乐部
        	{
        		// user is non-null here, because the more button shows this popup only after the
        		// login check.
        		getNetWorker().clubUserQuit(user.getToken(),id);
        		break;
        	}
        	}
        }
    };

}
