/*
 * Searches news by keyword and shows the results in a pull-to-refresh, load-more list, keeping a
 * search history alongside. getList sends a news list request for the keyword field at
 * currentPage, and the callback methods handle the answer by reading the page back from the task
 * params. When that page is "1" the news list is replaced; any other page is appended. A failed
 * later page steps currentPage back. The history is read from HistoryDBHelper in a background task
 * on each resume, and checkHistory adds new keywords both to that list and to the database.
 */
package com.aldanix.hjs.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.ZxAdapter;
import com.aldanix.hjs.db.HistoryDBHelper;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

public class ZxSearchActivity extends BaseActivity {
    private String keyword;
    private String type_id;
    private TextView titleRight;
    private EditText et_search;
    private RefreshLoadmoreLayout layout;
    private ListView listview;
    private ProgressBar progressBar;
    private User user;
    private HistoryDBHelper helper;

    private ZxAdapter adapter;

    private ArrayList<News> news = new ArrayList<>();
    /**
     * Page number sent with each request. It is reset to 1 for a new search or a refresh, raised
     * before each load-more, and lowered again when that load-more fails, so it stays on the last
     * page that actually loaded.
     */
    private Integer currentPage = 1;
    /**
     * Searched keywords, newest first. It is null until LoadDBTask fills it from the database or
     * checkHistory creates it.
     */
    public ArrayList<String> search_strs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zx_search);
        user = BaseApplication.getInstance().getCurrentUser();
        // The current user is captured here so getList can attach its token; with no user,
        // requests go out with an empty token.
        super.onCreate(savedInstanceState);
        helper = HistoryDBHelper.get(mContext);
        // Loads the first page straight away, since currentPage still holds its initial 1.
        getList();
    }

    /**
     * Only sends the request; results arrive later through the callBack methods, which take the
     * page from the task params rather than from currentPage.
     */
    private void getList() {
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        // The page goes out as text, which is why the callbacks compare the page param against the
        // string "1" to tell a refresh from a load-more.
        getNetWorker().newsList(token, "0", keyword, currentPage.toString());
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        // Once a news list request has come back, the progress bar is hidden and the list layout
        // is shown.
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case NEWS_LIST:
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            // Page 1 replaces the whole list and decides from its size whether load-more is
            // offered; later pages are appended.
            case NEWS_LIST:
                String page = task.getParams().get("page");
                ArrayList<?> temp_list = result.getObjects();
                if ("1".equals(page)) {
                    layout.refreshSuccess();
                    news.clear();
                    news.addAll((ArrayList<News>) temp_list);
                    // Worked example: with a system page size of 10, a first page of 7 items means
                    // there are no more pages, so load-more is switched off; a page of exactly 10
                    // leaves it on.
                    Integer pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    if (temp_list.size() < pagesize) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                    freshData();
                } else {
                    layout.loadmoreSuccess();
                    // An empty later page marks the end of the results, so load-more is turned off
                    // and the list stays as it was.
                    if (temp_list.size() > 0) {
                        news.addAll((ArrayList<News>) temp_list);
                        int position = listview.getFirstVisiblePosition();
                        freshData();
                    } else {
                        layout.setLoadmoreable(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter on first use, bound to the news list itself, so later clears and
     * additions to news show up on the next notifyDataSetChanged. After that it only pushes the
     * current keyword and redraws.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new ZxAdapter(mContext, news, type_id, keyword, "1");
            adapter.setEmptyString("没有相关信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有相关信息");
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case NEWS_LIST:
                String page = task.getParams().get("page");
                // A failed page 1 still redraws, so the adapter can show its empty text. A failed
                // later page rolls currentPage back, so the next load-more asks for the same page
                // again.
                if ("1".equals(page)) {
                    layout.refreshFailed();
                    freshData();
                } else {
                    currentPage--;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        // Handled in the same way as callBackForServerFailed.
        switch (info) {
            case NEWS_LIST:
                String page = task.getParams().get("page");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                    freshData();
                } else {
                    currentPage--;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleRight = (TextView) findViewById(R.id.button_title_right);
        et_search = (EditText) findViewById(R.id.et_search);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (ListView) findViewById(R.id.listview);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void getExras() {
        keyword = mIntent.getStringExtra("keyword");
        type_id = mIntent.getStringExtra("type_id");
    }

    @Override
    protected void setListener() {
        // The title button runs the search when the box has text and closes the screen when it is
        // empty; the text watcher below switches its label to match.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = et_search.getText().toString().trim();
                if (keyword.length()>0){
                    checkHistory(keyword);
                    // A new search restarts at page 1, so the success callback replaces the list
                    // instead of appending to it.
                    currentPage = 1;
                    getList();
                } else {
                    finish();
                }
            }
        });
        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(final ThreeRefreshLoadmoreLayout view) {
                currentPage = 1;
                getList();
            }

            @Override
            public void onStartLoadmore(final ThreeRefreshLoadmoreLayout view) {
                // currentPage is advanced before the request; the failure callbacks undo this if
                // the page does not arrive.
                currentPage++;
                getList();
            }
        });
        // Load-more stays off until a full first page has arrived.
        layout.setLoadmoreable(false);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    titleRight.setText("确定");
                } else {
                    titleRight.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode ==  KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                    // Only the key-up of Enter runs a search. The key-down is consumed as well, so
                    // the field never handles Enter itself.
                    if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = et_search.getText().toString().trim();
                    // An empty keyword shows a toast instead of searching, whereas the title
                    // button closes the screen in that case.
                    if (isNull(keyword)) {
                        ThreeToastUtil.showShortToast(mContext, "请输入关键字");
                    } else {
                        checkHistory(keyword);
                        currentPage = 1;
                        getList();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds the keyword to the front of the in-memory history and to the database only when an
     * exact, case-sensitive match is not already in search_strs, so a repeated keyword is not
     * inserted again.
     */
    private void checkHistory(String keyword) {
        boolean isExist = false;
        if (search_strs != null && search_strs.size() > 0) {
            for (String str : search_strs) {
                if (str.equals(keyword)) {
                    isExist = true;
                    break;
                }
            }
        }
        if (!isExist) {
            if (search_strs == null) {
                search_strs = new ArrayList<>();
            }
            search_strs.add(0, keyword);
            helper.insert(keyword);
        }
    }

    @Override
    protected void onResume() {
        // The history is reloaded from the database on each resume.
        getHistoryList();
        super.onResume();
    }

    private void getHistoryList() {
        new LoadDBTask().execute();
    }

    /**
     * Reads the saved history off the main thread and writes the result straight into search_strs;
     * the pre and post steps do nothing.
     */
    private class LoadDBTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            search_strs = helper.select();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }
}
