/*
 * Shows saved search terms and turns a typed keyword into a search on another screen. On each
 * resume the terms are reloaded from HistoryDBHelper on a background task. The grid is filled and
 * the delete icon shown only when terms exist. The title button and the Enter key pass a keyword
 * to select_search_str, which records a new term both in memory and in the database, then hands it
 * to gotofenleiactivity. That method picks a result screen by keytype and finishes this one, so
 * every search ends this screen.
 */
package com.aldanix.hjs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.SearchHistoryAdapter;
import com.aldanix.hjs.db.HistoryDBHelper;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;

public class SearchHistoryActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private TextView titleRight;
    private EditText et_search;
    private ImageView iv_delete;
    private GridView gridview;
    /**
     * Both come from the launching intent; keytype chooses the hint and the result screen, and
     * type_id is forwarded only to the keytype "1" screen.
     */
    private String keytype, type_id;
    private String keyword;
    private HistoryDBHelper helper;
    /**
     * Replaced by the background load on each resume and prepended to by select_search_str; the
     * grid's adapter is built on this list.
     */
    public ArrayList<String> search_strs;
    private SearchHistoryAdapter adapter;

    private User user;
    BaseApplication application;

    @Override
    protected void findView() {
        titleRight = (TextView) findViewById(R.id.button_title_right);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        gridview =  (GridView) findViewById(R.id.gridview);
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        type_id = mIntent.getStringExtra("type_id");
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int callbackTime) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        // The title button doubles as confirm and cancel: a non-empty trimmed keyword searches,
        // while an empty or whitespace-only one just closes the screen.
        titleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                keyword = et_search.getText().toString().trim();
                if (keyword.length() > 0) {
                    select_search_str(keyword, true);
                }else {
                	finish();
                }
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Clear_HistoryList();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Keeps the title button label in step with the input: Confirm while any text is
                // present, Cancel when the field is empty.
                if (s.toString().length() > 0) {
                    titleRight.setText("确定");
                } else {
                    titleRight.setText("取消");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });
        et_search.setOnKeyListener(new View.OnKeyListener() {// 输入完后按键盘上的回车键搜索

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter is handled, and both its down and up events are consumed so the field
                // never receives the key; only the up event hides the keyboard and searches, so
                // one press gives one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 先隐藏键盘
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        keyword = et_search.getText().toString().trim();
                        // Unlike the title button, an empty keyword here shows a prompt toast
                        // instead of closing the screen.
                        if (isNull(keyword)) {
                            ThreeToastUtil.showShortToast(mContext, "请输入关键字");
                        } else {
                            select_search_str(keyword, true);
                        }
                    } else {
                        return true;//捕获，不对该事件做任何处理
                    }
                    return true;//捕获，不对该事件做任何处理
                }
                return false;
            }
        });
        // Any keytype other than "1", including a missing extra, gets the company-name hint.
        if ("1".equals(keytype)) {
            et_search.setHint("输入标题名称搜索");
        } else {
            et_search.setHint("输入企业名称进行搜索");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the Search or Go IME actions; the text is taken untrimmed, and a value
        // ThreeBaseUtil.isNull rejects consumes the action without hiding the keyboard or
        // searching.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
            keyword = v.getText().toString();
            if (ThreeBaseUtil.isNull(keyword)) {
                return true;
            }
            // 隐藏键盘
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

            select_search_str(keyword, true);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_history);
        user = BaseApplication.getInstance().getCurrentUser();
        application = BaseApplication.getInstance();
        super.onCreate(savedInstanceState);

        // helper is set after super.onCreate and first used by the load started in onResume, which
        // Android calls after onCreate.
        helper=HistoryDBHelper.get(mContext);
    }

    @Override
    protected void onResume() {
        getHistoryList();
        super.onResume();
    }

    private void getHistoryList() {
        new LoadDBTask().execute();
    }

    /**
     * doInBackground reads the stored terms off the UI thread, and onPostExecute runs on the UI
     * thread, so views are touched only there; the null check below covers a null result from
     * helper.select.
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
        protected void onPostExecute(Void result) {
            getHistoryList_done();

            // INVISIBLE rather than GONE keeps the icon's place in the layout when there is
            // nothing to delete.
            if (search_strs != null && search_strs.size() > 0) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void getHistoryList_done() {
        // No adapter is built for a null or empty list; a non-empty list gets a fresh adapter on
        // every load.
        if (search_strs == null || search_strs.size() == 0) {
            return;
        }

        adapter = new SearchHistoryAdapter(SearchHistoryActivity.this, search_strs);
        adapter.setEmptyString("暂无搜索历史");
        gridview.setAdapter(adapter);
    }

    /**
     * 记录搜索词并跳转到搜索结果
     *
     * @param searchStr
     * @param isSeachStr 是否记入搜索历史
     */
    public void select_search_str(String searchStr, boolean isSeachStr) {
        // Duplicates are found with a case-sensitive equals over the in-memory list, and only a
        // new term is inserted. Example: with ["b","a"], searching "a" inserts nothing, while "c"
        // gives ["c","b","a"] and one database insert. With isSeachStr false the term is only
        // forwarded.
        boolean isAlreadyHas = false;
        if (isSeachStr) {
            // 先查询本地有没有这条记录
            if (search_strs != null && search_strs.size() > 0) {
                for (String str : search_strs) {
                    if (str.equals(searchStr)) {
                        isAlreadyHas = true;
                        break;
                    }
                }
            }
            if (!isAlreadyHas) {
                if (search_strs == null) {
                    search_strs = new ArrayList<String>();
                }
                search_strs.add(0, searchStr);
                helper.insert(searchStr);
            }
        }
        gotofenleiactivity(searchStr);
    }

    /**
     * 跳转到搜索结果界面
     *
     * @param data
     */
    private void gotofenleiactivity(String data) {
        // Clearing the field fires the TextWatcher, which sets the title label back to Cancel
        // before navigation.
        et_search.setText("");
        // keytype "1" opens ZxSearchActivity with the keyword and type_id, and "2" opens
        // CompanySearchActivity with the keyword. Anything else, including null, opens
        // SjkSearchActivity. Every branch finishes this screen.
        if ("1".equals(keytype)) {
            Intent intent = new Intent(mContext, ZxSearchActivity.class);
            intent.putExtra("keyword", data);
            intent.putExtra("type_id", type_id);
            startActivity(intent);
            finish();
        } else if("2".equals(keytype)){
            Intent intent = new Intent(mContext, CompanySearchActivity.class);
            intent.putExtra("keyword", data);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(mContext,SjkSearchActivity.class);
            intent.putExtra("keyword", data);
            startActivity(intent);
            finish();
        }

    }

    /**
     * 清空搜索历史
     */
    public void Clear_HistoryList() {
        // Clears the database first, then the list the adapter holds, then redraws the grid. It
        // expects a prior load to have built search_strs and adapter, which happens only when
        // terms existed, the same case in which the delete icon is shown.
        helper.clear();
        search_strs.clear();
        adapter.notifyDataSetChanged();
    }
}
