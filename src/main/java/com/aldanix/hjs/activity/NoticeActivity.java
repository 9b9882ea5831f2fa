/*
 * Shows the user's system notices in a pull-to-refresh list, with swipe-to-delete, a mark-all-read
 * title button and paging. getList sends a list request for one page. The success callback reads
 * that page back from the task's params and either replaces the list (page 1) or appends to it,
 * then freshData pushes the shared notices list to the adapter. Notice operations go through
 * socialNoticeOperate, and each callback branches on the task's keytype param to show or cancel a
 * progress dialog, update the local list, or report a failure.
 */
package com.aldanix.hjs.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.NoticeAdapter;
import com.aldanix.hjs.model.Notice;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.swipemenulistview.SwipeMenu;
import com.aldanix.hjs.swipemenulistview.SwipeMenuCreator;
import com.aldanix.hjs.swipemenulistview.SwipeMenuItem;
import com.aldanix.hjs.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.dialog.ThreeButtonDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/**
 * 系统消息
 */
public class NoticeActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private SmartRefreshLayout layout;
	private User user;
	private SwipeMenuListView listView;
	private SwipeMenuCreator creator;
	/**
	 * Backing list passed to NoticeAdapter; it is cleared and refilled in place rather than
	 * replaced, so the adapter keeps seeing changes after notifyDataSetChanged.
	 */
	private ArrayList<Notice> notices = new ArrayList<>();
	/**
	 * Item most recently tapped or swiped; the keytype "1" and "3" success branches act on it, so
	 * it must be set before the matching request is sent.
	 */
	private Notice notice;
	private NoticeAdapter noticeAdapter;
	private ThreeButtonDialog clearDialog;
	private ProgressBar progressbar;
	/**
	 * Page last requested; refresh sets it to 1, load-more increments it before the request, and a
	 * failed load-more decrements it again.
	 */
	private Integer currentPage = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_notice);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		// The first page is requested at creation; the progress bar stays visible until
		// callAfterDataBack hides it.
		getList(currentPage.toString());
	}

	private void getList(String page){
		String userToken = BaseApplication.getInstance().getCurrentUser().getToken();
		getNetWorker().socialNoticeList(userToken,"0",page);
	}


	@Override
	protected void getExras() {
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case SOCIAL_NOTICE_OPERATE:
				// keytype comes from the request params, so one callback can tell the operations
				// apart; keytype "1" gets no progress dialog.
				String keytype = task.getParams().get("keytype");
				if("1".equals(keytype)){

				}else if("2".equals(keytype)){
					showProgressDialog("正在全部已读");
				}else if("3".equals(keytype)){
					showProgressDialog("正在删除");
				}else if("4".equals(keytype)){
					showProgressDialog("正在清空");
				}else if("5".equals(keytype)){
					showProgressDialog("正在同意好友请求");
				}
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case SOCIAL_NOTICE_LIST:
				// Reveals the list and hides the initial progress bar once a list response comes
				// back.
				layout.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
				break;
			case SOCIAL_NOTICE_OPERATE:
				String keytype = task.getParams().get("keytype");
				if("1".equals(keytype)){

				}else if("2".equals(keytype)){
					cancelProgressDialog();
				}else if("3".equals(keytype)){
					cancelProgressDialog();
				}else if("4".equals(keytype)){
					cancelProgressDialog();
				}else if("5".equals(keytype)){
					cancelProgressDialog();
				}
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case SOCIAL_NOTICE_LIST:
				String page = task.getParams().get("page");
				ArrayList<Notice> mList = result.getObjects();
				// Page 1 replaces the list. With a system page size of 10, a first page of 7 items
				// disables load-more, while 10 items enable it. A later page disables load-more
				// only when it comes back empty, so one extra request is spent after a full last
				// page.
				if("1".equals(page)){
					layout.finishRefresh();
					this.notices.clear();
					notices.addAll(mList);
					int pageSize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
					if(mList.size() < pageSize){
						layout.setEnableLoadMore(false);
					}else {
						layout.setEnableLoadMore(true);
					}
				}else {
					layout.finishLoadMore();
					if(mList.size() > 0){
						notices.addAll(mList);
					}else {
						layout.setEnableLoadMore(false);
					}
				}
				// The swipe menu is installed only when there is something to delete, so an empty
				// list offers no delete action.
				if(notices.size() > 0){
					listView.setMenuCreator(creator);
				}else {
					listView.setMenuCreator(null);
				}
				freshData();
				break;
			case SOCIAL_NOTICE_OPERATE:
				String keytype = task.getParams().get("keytype");
				if("1".equals(keytype)){
					notice.setLooktype("2");
					noticeAdapter.notifyDataSetChanged();
				}else if("2".equals(keytype)){
					// Mark-all-read is applied locally by setting looktype "2" on every loaded
					// notice, the same value the single mark-read branch sets.
					for (Notice item : notices) {
						item.setLooktype("2");
					}
					noticeAdapter.notifyDataSetChanged();
				}else if("3".equals(keytype)){
					// ArrayList.remove(Object) drops the first element that equals notice.
					notices.remove(notice);
					noticeAdapter.notifyDataSetChanged();
				}else if("4".equals(keytype)){
					// Clearing also removes the swipe menu, matching what a list load does when it
					// returns no items.
					listView.setMenuCreator(null);
					notices.clear();
					noticeAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	/**
	 * Creates the adapter on the first response and afterwards only notifies it; in both cases it
	 * is bound to the same notices list.
	 */
	private void freshData() {
		if (noticeAdapter == null) {
			noticeAdapter = new NoticeAdapter(NoticeActivity.this, notices);
			noticeAdapter.setEmptyString("您没有消息");
			listView.setAdapter(noticeAdapter);
		}else {
			noticeAdapter.setEmptyString("您没有消息");
			noticeAdapter.notifyDataSetChanged();
		}
	}


	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case SOCIAL_NOTICE_LIST:
				String page = task.getParams().get("page");
				if("1".equals(page)){
					// A failed refresh keeps the notices already loaded, but still calls freshData
					// so the adapter exists and can show its empty text on a first load.
					layout.finishRefresh(false);
					freshData();
				}else {
					// Undoes the increment made by load-more: if page 3 fails, currentPage goes
					// back to 2 and the next load-more asks for page 3 again.
					currentPage--;
					layout.finishLoadMore(false);
				}
				break;
			case SOCIAL_NOTICE_OPERATE:
				String keytype = task.getParams().get("keytype");
				if("1".equals(keytype)){
					showTextDialog(baseResult.getMsg());
				}else if("2".equals(keytype)){
					showTextDialog(baseResult.getMsg());
				}else if("3".equals(keytype)){
					showTextDialog(baseResult.getMsg());
				}else if("4".equals(keytype)){
					showTextDialog(baseResult.getMsg());
				}
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int returnCode) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case SOCIAL_NOTICE_LIST:
				String page = task.getParams().get("page");
				if("1".equals(page)){
					layout.finishRefresh(false);
					freshData();
				}else {
					currentPage--;
					layout.finishLoadMore(false);
				}
				break;
			case SOCIAL_NOTICE_OPERATE:
				String keytype = task.getParams().get("keytype");
				if("1".equals(keytype)){
					showTextDialog("置为已读失败");
				}else if("2".equals(keytype)){
					showTextDialog("全部已读失败");
				}else if("3".equals(keytype)){
					showTextDialog("删除失败");
				}else if("4".equals(keytype)){
					showTextDialog("清空失败");
				}
				break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (SwipeMenuListView) findViewById(R.id.listview);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		// Each swipe menu gets one item, 90dp wide, with a reddish background and the delete icon;
		// no title is set.
		creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				openItem.setWidth(BaseUtil.dip2px(mContext, 90));
				// set item icon
				openItem.setIcon(R.drawable.img_side_delete);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
	}

	@Override
	protected void setListener() {
		titleText.setText("系统消息");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("全部已读");
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks every notice as read; the third argument "2" pairs with the keytype "2"
				// branches in the callbacks.
				getNetWorker().socialNoticeOperate(user.getToken(),"0","2","1");
			}
		});

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes notices directly, and the chosen item is kept in notice so the
				// delete success branch can remove it.
				notice = notices.get(position);
				getNetWorker().socialNoticeOperate(user.getToken(),notice.getId(),"3","1");
				return false;
			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				// Guards the get against an empty list before recording the tapped notice and
				// passing it to the adapter's saveRead.
				if(notices.size() > 0){
					notice = notices.get(pos);
					log_d("notice"+notice.getContent());
					noticeAdapter.saveRead(notice);
				}
			}
		});

		layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback replace the list instead of
                // appending to it.
                currentPage = 1;
                getList(currentPage.toString());
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                getList(currentPage.toString());
            }
        });
	}

	/**
	 * Confirmation buttons for clearing: the left button only dismisses, and the right button
	 * dismisses and sends the clear operation with keytype "4", using the current user from the
	 * application.
	 */
	private class ButtonListener implements ThreeButtonDialog.OnButtonListener{

		@Override
		public void onLeftButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
			User user = BaseApplication.getInstance().getCurrentUser();
			getNetWorker().socialNoticeOperate(user.getToken(),"0","4","1");
		}
	}

	private void showClearDialog(){
		// The dialog is built once and reused, so its texts and listener are set only before the
		// first show.
		if(clearDialog == null){
			clearDialog = new ThreeButtonDialog(mContext);
			clearDialog.setText("您确定要清空吗？");
			clearDialog.setLeftButtonText("取消");
			clearDialog.setRightButtonText("清空");
			clearDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			clearDialog.setButtonListener(new ButtonListener());
		}
		clearDialog.show();
	}

}
