/*
 * Lists the current company's users so the current user can pick a new administrator, then returns
 * that pick to the caller. getList requests the list with the current keyword. The success
 * callback drops the current user, sorts the rest and refreshes the adapter, which holds the
 * selection in selectUser. The title's right button requires a selection and asks for confirmation
 * in a two-button dialog. The dialog's right button passes the selection to setResult, which
 * returns it with RESULT_OK and finishes.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanyUserSelectAdapter;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.SortUtils;
import com.aldanix.hjs.view.NewTwoButtonDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;

public class CompanyUserSelectActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageButton titleLeft;
    private TextView titleRight;
    private ListView listview;
    /**
     * This one list object is handed to the adapter once and then refilled in place. That is why
     * freshData can simply call notifyDataSetChanged.
     */
    private ArrayList<CompanyUser> users = new ArrayList<>();
    private CompanyUserSelectAdapter adapter;
    private EditText search;
    private User user;
    private ImageView iv_search;
    /**
     * Starts empty, so the first request asks for the unfiltered list. Each search replaces it
     * with the trimmed search text.
     */
    private String keyword = "";
    /**
     * Created on first use and reused, with only its message changed between shows.
     */
    private NewTwoButtonDialog buttonDialog;
    private CompanyUser companyUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_user_select);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // This first load uses the empty keyword.
        getList();
    }

    @Override
    protected void getExras() {
    }

    private void getList() {
        // The token, company id, the fixed argument "1" and the keyword are passed through. The
        // reply arrives as COMPANY_USER.
        getNetWorker().companyUser(user.getToken(), user.getCompany_id(),"1", keyword);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
        }

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
        }

    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
            case COMPANY_USER:
                ArrayList<CompanyUser> temps = (ArrayList<CompanyUser>)result.getObjects();
                users.clear();
                // the current user is not offered as a candidate
                for(CompanyUser user:temps) {
                    // The loop variable shadows the field, so this.user is needed to reach the
                    // logged-in user. Candidates whose id equals theirs are dropped.
                    if(!user.getId().equals(this.user.getId())) {
                        users.add(user);
                    }
                }
                // Sorting happens in place before the adapter is told, so the list shows in sorted
                // order.
                SortUtils.sortContacts3(users);
                freshData();
                break;
        }
    }

    private void freshData() {
        // The first response creates and attaches the adapter. Later searches only notify it,
        // because it already holds the same list.
        if (adapter==null) {
            adapter = new CompanyUserSelectAdapter(mContext,users);
            listview.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
            case COMPANY_USER:
                showTextDialog(result.getMsg());
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorId) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
            case COMPANY_USER:
                showTextDialog("获取数据失败");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();


    }

    /**
     * This overloads Activity.setResult. It puts the chosen user on mIntent under "companyUser",
     * returns that intent with RESULT_OK, and closes the page.
     */
    public void setResult(CompanyUser user) {
        mIntent.putExtra("companyUser",user);
        setResult(RESULT_OK,mIntent);
        finish();
    }
    private void showButtonDialog(){

        if (buttonDialog == null) {
            buttonDialog = new NewTwoButtonDialog(mContext);
            buttonDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            buttonDialog.setLeftButtonText("取消");
            buttonDialog.setRightButtonText("确定");
            buttonDialog.setButtonListener(new ButtonListener());
        }
        // The message is rebuilt on every show, so it names whoever is selected at that moment.
        // Callers make sure adapter and selectUser are non-null before getting here.
        buttonDialog.setText("确定"+adapter.selectUser.getNickname()+"为新管理员");
        buttonDialog.show();
    }


    private class ButtonListener implements NewTwoButtonDialog.OnButtonListener{
        @Override
        public void onLeftButtonClick(NewTwoButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(NewTwoButtonDialog dialog) {
            dialog.cancel();
            // The confirmed user is read again from the adapter here, not from companyUser.
            setResult(adapter.selectUser);
        }

    }

    @Override
    protected void findView() {

        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (TextView) findViewById(R.id.button_title_right);
        listview = (ListView) findViewById(R.id.listview);
        search = (EditText) findViewById(R.id.search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("选择新管理员");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is blocked both before the list has loaded, when adapter is
                // null, and when nothing is selected.
                if(adapter==null || adapter.selectUser==null) {
                    ThreeToastUtil.showShortToast(mContext,"请选择转让目标");
                    return;
                }
                showButtonDialog();
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs for the keyboard's search action and for unspecified actions
                // such as a hardware Enter.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A hardware Enter delivers a down and an up event. Accepting only
                    // ACTION_DOWN, or a null event from the soft keyboard's button, means each
                    // press sends one request, not two.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        keyword = search.getText().toString().trim();
                        getList();
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon follows the same path as the keyboard search: it stores the
                // trimmed text and reloads.
                keyword = search.getText().toString().trim();
                getList();
            }
        });
    }


}
