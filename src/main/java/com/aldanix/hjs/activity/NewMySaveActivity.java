/*
 * Shows the current user's saved news items as a list with pull-to-refresh and load-more paging.
 * getList asks the network worker for the page in currentPage. The server callbacks then either
 * replace the list (page "1") or append to it, and set whether more pages can load. freshData
 * redraws the list and shows the divider only when there are items. A failed later page rolls
 * currentPage back so the next load-more asks for the same page again.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.ZxAdapter;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

public class NewMySaveActivity extends BaseActivity
{
	private TextView				titleText;

	private ImageButton				titleLeft;

	private Button					titleRight;

	private TextView				tv_divider;

	private RefreshLoadmoreLayout	layout;				// 刷新加载布局

	private ProgressBar				progressBar;

	private ListView				listview;		// 数据条目

	private ArrayList<News>			news		= new ArrayList<News>();
	/**
	 * Page number of the latest request: starts at 1, is reset to 1 on refresh, goes up by one on
	 * load-more and back down by one when that load-more fails.
	 */
	private Integer					currentPage	= 1;
	private User					user;
	private ZxAdapter				adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_buy_list);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		getList();
	}

	private void getList()
	{
		// The request uses the current user's token, so user must be non-null here or getToken
		// throws.
		getNetWorker().userFavorNews(user.getToken(), currentPage.toString());
	}

	private void freshData()
	{
		// The adapter is built and attached to the list once; later calls only reset its
		// empty-state text and icon and notify it, so the same news list object stays bound.
		if (adapter == null)
		{
			adapter = new ZxAdapter(mContext, news, "", "", "0");
			adapter.setEmptyString("您尚未收藏任何资讯");
			adapter.setDrawableTop(R.drawable.img_no_empty);
			listview.setAdapter(adapter);
		} else
		{
			adapter.setEmptyString("您尚未收藏任何资讯");
			adapter.setDrawableTop(R.drawable.img_no_empty);
			adapter.notifyDataSetChanged();
		}
		if (news.size() > 0)
		{
			tv_divider.setVisibility(View.VISIBLE);
		} else
		{
			tv_divider.setVisibility(View.GONE);
		}
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task)
	{
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information)
		{

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task)
	{
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information)
		{
		case USER_FAVOR_NEWS:
			// When the favorites request comes back, the spinner is hidden and the refresh layout
			// is shown in place of it.
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result)
	{
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information)
		{
		case USER_FAVOR_NEWS:
			// The page sent with the request, not the current value of currentPage, decides
			// whether this response replaces or extends the list.
			String page = task.getParams().get("page");
			ArrayList<News> newList = (ArrayList<News>) result.getObjects();
			if ("1".equals(page))
			{
				layout.refreshSuccess();
				news.clear();
				news.addAll(newList);
				int pageSize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
				// With a page size of 10, a first page of 7 items turns load-more off, while
				// exactly 10 turns it on, since a full page may have more after it.
				if (newList.size() < pageSize)
				{
					layout.setLoadmoreable(false);
				} else
				{
					layout.setLoadmoreable(true);
				}
				freshData();
			} else
			{
				layout.loadmoreSuccess();
				// An empty later page leaves the list as it is and stops further load-more.
				if (newList.size() > 0)
				{
					news.addAll(newList);
					int position = listview.getFirstVisiblePosition();
					freshData();
				} else
				{
					layout.setLoadmoreable(false);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result)
	{
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information)
		{
		case USER_FAVOR_NEWS:
			String page = task.getParams().get("page");
			// A failed first page still calls freshData so the adapter can show its empty message.
			// A failed later page undoes the increment: from page 2 currentPage returns to 1, and
			// the next load-more asks for 2 again.
			if ("1".equals(page))
			{
				layout.refreshFailed();
				freshData();
			} else
			{
				layout.loadmoreFailed();
				currentPage--;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int resultType)
	{
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information)
		{
		case USER_FAVOR_NEWS:
			// Failures to get any data are handled the same way as failures reported by the
			// server.
			String page = task.getParams().get("page");
			if ("1".equals(page))
			{
				layout.refreshFailed();
				freshData();
			} else
			{
				layout.loadmoreFailed();
				currentPage--;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void findView()
	{
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		tv_divider = (TextView) findViewById(R.id.tv_divider);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listview = (ListView) findViewById(R.id.listview);

		// The scroll bar and fast-scroll thumb are both turned off for the list.
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
	}

	@Override
	protected void setListener()
	{
		titleText.setText("我收藏的资讯");
		titleRight.setVisibility(View.INVISIBLE);

		titleLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener()
		{

			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout)
			{
				currentPage = 1;
				getList();
			}

			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout)
			{
				currentPage++;
				getList();
			}
		});
		// Load-more stays off until a first page comes back full.
		layout.setLoadmoreable(false);
	}

	@Override
	protected void getExras()
	{
	}
}
