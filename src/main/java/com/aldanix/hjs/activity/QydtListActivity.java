/*
 * Shows a paged list of news items for the company given in the company_id extra, using the
 * framework's RefreshLoadmoreLayout and a QyDtAdapter. getList requests currentPage. The success
 * and failure callbacks read the "page" parameter of the returned task, replacing the list on page
 * 1 and appending on later pages. The news list is shared with the adapter, which is created once
 * and afterwards only notified. Load-more stays off until a full first page arrives, and a failed
 * load-more lowers currentPage again.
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
import com.aldanix.hjs.adapter.QyDtAdapter;
import com.aldanix.hjs.model.CompanyNews;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

public class QydtListActivity extends BaseActivity
{
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private RefreshLoadmoreLayout layout;
	private ListView listview;
	private ProgressBar progressBar;
	private User user;
	private String company_id;
	/**
	 * Backing list for the adapter. It is cleared and filled in place so the adapter's reference
	 * stays valid.
	 */
	private ArrayList<CompanyNews> news = new ArrayList();
	private Integer currentPage = Integer.valueOf(1);
	private QyDtAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_dt_company);
		this.user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		// The first page is requested right after creation; onStartRefresh repeats this after
		// resetting currentPage to 1.
		getList();
	}

	private void getList()
	{
		// Sends only the company id and the page number as a string, with no user token.
		getNetWorker().companyNews(company_id,currentPage.toString());
	}
	/**
	 * Builds the adapter on first use; later calls only set its empty text again and notify it.
	 */
	private void freshData()
	{
		if(adapter==null)
		{
			adapter = new QyDtAdapter(mContext,news);
			adapter.setEmptyString("暂无企业新鲜事");
			listview.setAdapter(adapter);
		}
		else
		{
			adapter.setEmptyString("暂无企业新鲜事");
			adapter.notifyDataSetChanged();
		}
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
		// Called once the request ends either way: the list is shown and the spinner hidden.
		case COMPANY_NEWS:{
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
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
		case COMPANY_NEWS:{
			String page = task.getParams().get("page");
			ArrayList<CompanyNews> _news = result.getObjects();
			if("1".equals(page))
			{
				layout.refreshSuccess();
				news.clear();
				news.addAll(_news);
				int pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
				// A full first page turns load-more on. With a page size of 10, a reply of 10
				// items enables it and a reply of 4 disables it.
				if(_news.size()<pagesize)
					layout.setLoadmoreable(false);
				else
					layout.setLoadmoreable(true);
				freshData();
			}
			else
			{
				layout.loadmoreSuccess();
				// An empty later page ends paging by turning load-more off.
				if(_news.size()>0)
				{
					news.addAll(_news);
					int index = listview.getFirstVisiblePosition();
					freshData();
				}
				else
				{
					layout.setLoadmoreable(false);
				}
			}
		}
		break;

		default:
			return;
		}
	}

	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result)
	{
		BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
		switch (information)
		{
		case COMPANY_NEWS:{

			String page = task.getParams().get("page");
			// When page 1 fails, the existing rows stay. freshData still creates the adapter, so a
			// failed first load can show the empty text.
			if("1".equals(page))
			{
				layout.refreshFailed();
				freshData();
			}
			else
			{
				// Load-more raised the page before asking, so it is stepped back and a retry
				// requests the same page. A failed page 2 sets currentPage to 1, and the next
				// load-more asks for 2 again.
				currentPage = Integer.valueOf(currentPage - 1);
				layout.loadmoreFailed();
			}
		}
		break;
		default:
			return;
		}
	}

	/**
	 * Same handling when no server reply was obtained, only a status code.
	 */
	protected void callBackForGetDataFailed(ThreeNetTask task, int statusCode)
	{
		BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
		switch (information)
		{
		case COMPANY_NEWS:{
			String page = task.getParams().get("page");
			if("1".equals(page))
			{
				layout.refreshFailed();
				freshData();
			}
			else
			{
				currentPage = Integer.valueOf(currentPage - 1);
				layout.loadmoreFailed();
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
		layout = ((RefreshLoadmoreLayout)findViewById(R.id.refreshLoadmoreLayout));
		progressBar = ((ProgressBar)findViewById(R.id.progressbar));
		listview = (ListView)findViewById(R.id.listview);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
	}

	protected void getExras()
	{
		this.company_id = this.mIntent.getStringExtra("company_id");
	}

	protected void setListener()
	{
		titleText.setText("新鲜事");
		titleRight.setVisibility(View.INVISIBLE);
		titleLeft.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				QydtListActivity.this.finish();
			}
		});
		this.layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener()
		{
			public void onStartRefresh(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout)
			{
				currentPage = Integer.valueOf(1);
				getList();
			}

			public void onStartLoadmore(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout)
			{
				QydtListActivity activity = QydtListActivity.this;
				// Adds one to currentPage before the request; the Integer is unboxed, summed and
				// boxed again.
				currentPage = Integer.valueOf(1 + activity.currentPage);
				getList();
			}
		});
		// Load-more starts disabled; the first full page from the server turns it on.
		layout.setLoadmoreable(false);
	}
}
