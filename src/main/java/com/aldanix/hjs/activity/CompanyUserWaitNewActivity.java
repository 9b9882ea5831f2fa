/*
 * Lists pending employees for a company id passed in the launching intent and tags each entry with
 * type "1" for latest or "2" for earlier. The list request, its callbacks and the reload after a
 * successful COMPANY_AUTH_OPERATE work as in the sibling list page. Approving or rejecting has two
 * steps: companyAuthOperate stores the chosen item in a field and opens an operate dialog. That
 * dialog's left button sends status "1" and its right button sends "2", each for the stored item
 * and the intent's company_id.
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
import com.aldanix.hjs.adapter.CompanyUserWaitNewAdapter;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserWait;
import com.aldanix.hjs.model.WaitItem;
import com.aldanix.hjs.view.FriendOperateDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

public class CompanyUserWaitNewActivity extends BaseActivity {

    private RefreshLoadmoreLayout layout;

    private TextView titleText;//页面标题显示文字
    private ImageButton titleLeft;//左边图片按钮
    private Button titleRight;//右边按钮
    private ListView listview;
    private ProgressBar progressBar;

    private CompanyUserWaitNewAdapter adapter;
    private ArrayList<WaitItem> waits = new ArrayList<>();

    private User user;
    private FriendOperateDialog operateDialog;
    /**
     * The item last passed to companyAuthOperate; the dialog listeners read this field at click
     * time, so a reused dialog acts on the latest choice.
     */
    private WaitItem item;
    /**
     * Filled by getExras from the intent; it is sent with both the list and the authentication
     * requests.
     */
    private String company_id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_list);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    private void getList() {
        // Uses the intent's company id rather than the current user's, so this page can load the
        // list for whichever company it was opened for.
        getNetWorker().companyUserWait(user.getToken(), company_id);
    }

    /**
     * Lazily creates the adapter on the first successful load; later loads re-apply the empty text
     * and image, then notify.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new CompanyUserWaitNewAdapter(mContext, waits);
            adapter.setEmptyString("暂无待认证员工");
            adapter.setDrawableTop(R.drawable.img_no_empty);
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无待认证员工");
            adapter.setDrawableTop(R.drawable.img_no_empty);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                showProgressDialog("请稍后");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                cancelProgressDialog();
                break;
            case COMPANY_USER_WAIT:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                getList();
                break;
            case COMPANY_USER_WAIT:
                UserWait userWait = (UserWait) result.getObjects().get(0);
                layout.refreshSuccess();
                waits.clear();
                // The loop variable shadows the item field, so the field is left alone. Types are
                // set on the returned objects themselves: latest [A, B] and earlier [C] give waits
                // A(1), B(1), C(2).
                for (WaitItem item : userWait.getLatestList()) {
                    item.setType("1");
                    waits.add(item);
                }
                for (WaitItem item : userWait.getAgoList()) {
                    item.setType("2");
                    waits.add(item);
                }
                freshData();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                showTextDialog(result.getMsg());
                break;
            case COMPANY_USER_WAIT:
                layout.refreshFailed();
                showTextDialog(result.getMsg());
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                showTextDialog("请重试");
                break;
            case COMPANY_USER_WAIT:
                layout.refreshFailed();
                showTextDialog("获取失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void getExras() {
        // Yields null if the extra is absent, and that null is then sent with every request.
        company_id = mIntent.getStringExtra("company_id");
    }

    @Override
    protected void setListener() {
        titleText.setText("待认证员工");
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout) {
                getList();
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout) {

            }
        });
        layout.setLoadmoreable(false);
    }

    /**
     * Only records the choice and opens the dialog; no request is sent until a dialog button is
     * pressed.
     */
    public void companyAuthOperate(WaitItem item) {
        this.item = item;
        showOperateDialog();
    }

    /**
     * 显示操作对话框
     */
    private void showOperateDialog() {
        // The dialog is built once and then reused. Because it can be cancelled by Back or an
        // outside touch, the user can close it without any request being sent.
        if (operateDialog == null) {
            operateDialog = new FriendOperateDialog(this).setOnButtonListener(new FriendOperateDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(FriendOperateDialog dialog) {
                    // The left button sends status "1" for the stored item.
                    getNetWorker().companyAuthOperate(user.getToken(), company_id, item.getId(), "1", item.getJob());
                }

                @Override
                public void onRightButtonClick(FriendOperateDialog dialog) {
                    // The right button sends status "2" for the stored item.
                    getNetWorker().companyAuthOperate(user.getToken(), company_id, item.getId(), "2", item.getJob());
                }
            }).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        }
        operateDialog.show();
    }

}
