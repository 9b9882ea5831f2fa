/*
 * Shows a paged list of notices for one project, fetched through the shared net worker and drawn
 * by a ProjectNoticeAdapter inside a SmartRefreshLayout. getList asks for currentPage of
 * project_id. The server callbacks read the "page" parameter back off the finished task: a
 * pull-to-refresh on page 1 replaces the list, and a load-more on a later page appends to it.
 * notices is the one list the adapter holds, so it is changed in place and the adapter is only
 * notified. currentPage is raised before a load-more request and lowered again when that request
 * fails.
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
import com.aldanix.hjs.adapter.ProjectNoticeAdapter;
import com.aldanix.hjs.model.ProjectNotice;
import com.aldanix.hjs.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class ProjectNoticeListActivity extends BaseActivity
{
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private ListView listview;
	private ProgressBar progressBar;
	private User user;
	private String project_id;
	/**
	 * Shared with the adapter by reference. It is only cleared and appended to, never replaced, so
	 * notifyDataSetChanged sees every change.
	 */
	private ArrayList<ProjectNotice> notices = new ArrayList();
	/**
	 * Page number of the latest request, starting at 1; it is sent as a string.
	 */
	private Integer currentPage = Integer.valueOf(1);

	private SmartRefreshLayout layout;
	private ProjectNoticeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The content view and current user are set before super.onCreate, and the first page is
		// requested only after it, since getList reads the user's token.
		setContentView(R.layout.activity_project_notice_list);
		this.user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		getList();
	}

	private void getList()
	{
		// Sends token, project id and page. The reply comes back through the callBack methods
		// below under CLUB_PROJECT_NOTICE.
		getNetWorker().clubProjectNotice(user.getToken(),project_id,currentPage.toString());
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	protected void callBeforeDataBack(ThreeNetTask task)
	{
		BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
		switch (information)
		{
		default:
			return;
		}

	}

	protected void callAfterDataBack(ThreeNetTask task)
	{
		BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
		switch (information)
		{
			// Runs once the request ends, whether it worked or not, and swaps the loading spinner
			// for the list.
			case CLUB_PROJECT_NOTICE:{
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
			}
			break;

			default:
				return;
		}
	}

	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result)
	{
		BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
		switch (information)
		{
		case CLUB_PROJECT_NOTICE:{
			// The page is read from the task's own params rather than from currentPage, so each
			// reply is matched to the page it asked for.
			String page = task.getParams().get("page");
			ArrayList<ProjectNotice> _notices=result.getObjects();
			if("1".equals(page))
			{
				layout.finishRefresh();
				notices.clear();
				notices.addAll(_notices);
				int pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
				// A short first page means there is nothing more to fetch. With a system page size
				// of 20, a reply of 7 notices turns load-more off, and 20 or more turns it on.
				if(_notices.size()<pagesize)
					layout.setEnableLoadMore(false);
				else
					layout.setEnableLoadMore(true);
				freshData();
			}
			else
			{
				layout.finishLoadMore();
				// An empty later page marks the end of the list and stops further load-more.
				if(_notices.size()>0)
				{
					notices.addAll(_notices);
					freshData();
				}
				else
				{
					layout.setEnableLoadMore(false);
				}
			}
		}
		break;

		default:
			return;
		}
	}
	private void freshData()
	{
		// The adapter is built on the first reply and afterwards only notified, because it already
		// holds the same notices list.
		if(adapter==null)
		{
			adapter = new ProjectNoticeAdapter(mContext,notices);
			adapter.setEmptyString("暂无相关信息");
			listview.setAdapter(adapter);
		}
		else
		{
			adapter.setEmptyString("暂无相关信息");
			adapter.notifyDataSetChanged();
		}
	}

	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result)
	{
		BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
		switch (information)
		{
		case CLUB_PROJECT_NOTICE:
		{
			String page = task.getParams().get("page");
			// A failed refresh keeps the old rows but still calls freshData, so the adapter exists
			// and its empty text can show.
			if("1".equals(page))
			{
				layout.finishRefresh(false);
				freshData();
			}
			else
			{
				// Undoes the increment made in onLoadMore so the next pull asks for the same page.
				// A failed page 3 sets currentPage back to 2, and the retry requests 3 again.
				currentPage = Integer.valueOf(currentPage.intValue() - 1);
				layout.finishLoadMore(false);
			}
		}
		break;

		default:
			return;
		}
	}

	/**
	 * Same recovery as callBackForServerFailed, for a request that got no usable server reply and
	 * only a status code.
	 */
	protected void callBackForGetDataFailed(ThreeNetTask task, int statusCode)
	{
		BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
		switch (information)
		{
		case CLUB_PROJECT_NOTICE:
		{
			String page = task.getParams().get("page");
			if("1".equals(page))
			{
				layout.finishRefresh(false);
				freshData();
			}
			else
			{
				currentPage = Integer.valueOf(currentPage.intValue() - 1);
				layout.finishLoadMore(false);
			}
		}
		break;

		default:
			return;
		}
	}

	protected void findView()
	{
		titleText = ((TextView)findViewById(R.id.text_title));
		titleLeft = ((ImageButton)findViewById(R.id.button_title_left));
		titleRight = ((Button)findViewById(R.id.button_title_right));
		layout = ((SmartRefreshLayout)findViewById(R.id.refreshLoadmoreLayout));
		progressBar = ((ProgressBar)findViewById(R.id.progressbar));
		listview = ((ListView)findViewById(R.id.listview));
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
	}

	protected void getExras()
	{
		this.project_id = this.mIntent.getStringExtra("project_id");
	}

	protected void setListener()
	{
		titleText.setText("项目公告");
		titleLeft.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				ProjectNoticeListActivity.this.finish();
			}
		});
		titleRight.setVisibility(View.INVISIBLE);
		layout.setOnRefreshListener(new OnRefreshListener()
		{
			public void onRefresh(RefreshLayout refreshLayout)
			{
				// A refresh restarts from page 1; the success handler then clears and refills
				// notices.
				currentPage = Integer.valueOf(1);
				getList();
			}
		});
		layout.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			public void onLoadMore(RefreshLayout refreshLayout)
			{
				currentPage = Integer.valueOf(currentPage.intValue() + 1);
				getList();
			}
		});
	}
}
