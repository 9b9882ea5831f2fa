/*
 * Shows a read-only list of file items passed in by the caller, under a caller-supplied title.
 * Both come from intent extras in getExras, and no request is made for them. The list shows as
 * soon as onCreate runs, with pull-to-refresh and load-more switched off, and an empty-state text
 * when the list has no entries.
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
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanyFileItemListAdapter;
import com.aldanix.hjs.model.FileItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class CompanyFileItemListActivity extends BaseActivity {

    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;

    private SmartRefreshLayout layout;
    private ListView listview;
    private ProgressBar progressBar;

    /**
     * Starts as an empty list, but getExras replaces it with the intent extra; a missing extra
     * makes it null.
     */
    private ArrayList<FileItem> items = new ArrayList<FileItem>();
    private CompanyFileItemListAdapter adapter;
    /**
     * Title text supplied by the caller and set on the title bar in setListener.
     */
    private String title;

    @Override
    protected void onCreate(Bundle paramBundle) {
        setContentView(R.layout.activity_company_file_item_list);
        super.onCreate(paramBundle);
        // The data is already in hand, so the progress bar is hidden and the list shown at once.
        progressBar.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        // Builds the adapter over items once; a later call reuses it and only refreshes the
        // display.
        freshData();
    }

    private void freshData(){
        if (adapter == null) {
            adapter = new CompanyFileItemListAdapter(mContext, items);
            // The empty-state text is set again on reuse so a refresh keeps it.
            adapter.setEmptyString("暂无相关文件");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无相关文件");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_FILE_TYPE:
                break;

        }

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_FILE_TYPE:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_FILE_TYPE:
                break;

        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_FILE_TYPE:
                break;

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int paramInt) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_FILE_TYPE:
                break;

        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);

        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);
        // Scroll bar and fast scroll are turned off on the list.
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void getExras() {
        title = mIntent.getStringExtra("title");
        // The "items" extra must be a serialized ArrayList of FileItem. getSerializableExtra
        // returns null when the extra is absent.
        items = (ArrayList<FileItem>) mIntent.getSerializableExtra("items");
    }

    @Override
    protected void setListener() {
        // The title read in getExras is applied here, and the right title button is hidden but
        // keeps its space.
        titleText.setText(title);
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both gestures are disabled because this screen has nothing to reload or page through.
        layout.setEnableRefresh(false);
        layout.setEnableLoadMore(false);
    }



}
