/*
 * Shows the statistical bulletin files for one province or city and lets the user forward that
 * collection as a chat message. onCreate sets the layout, reads the current user and sends one
 * DATA_BULLETIN_LIST request with the token and the province_id and city_id that getExras reads
 * from the launching intent. The result callbacks then drive the screen. After a reply the spinner
 * gives way to the list, success refills the shared items list and wires the forward button, and
 * both failure callbacks only show a dialog.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.DataBulletinAdapter;
import com.aldanix.hjs.model.DataFile;
import com.aldanix.hjs.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;

/*
数据公报页面
 */
public class DataBulletinListActivity extends BaseActivity{
    private SmartRefreshLayout layout;
    private ListView listview;
    private ProgressBar progressBar;
    private User user;
    private DataBulletinAdapter adapter;
    /**
     * The same list object is handed to the adapter, then cleared, refilled in place and followed
     * by a notify.
     */
    private ArrayList<DataFile> items = new ArrayList<DataFile>();
    private ImageButton titleLeft;
    private ImageButton titleRight;
    private TextView titleText;
    /**
     * A city_id of "0" marks a province-level listing, which decides what the forward message
     * carries.
     */
    private String province_id;
    private String city_id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_data_bulletin_list);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // province_id and city_id are assigned only in getExras, so they must be set by the time
        // this runs or null ids are sent.
        getNetWorker().dataBulletinList(user.getToken(), province_id,city_id);
    }

    /**
     * Builds and binds the adapter on the first call, then on later calls only resets the
     * empty-state text and image and notifies it. listview must already have been found by
     * findView.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new DataBulletinAdapter(mContext, items);
            adapter.setDrawableTop(R.drawable.img_no_sjk);
            adapter.setEmptyString("未公开披露");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("未公开披露");
            adapter.setDrawableTop(R.drawable.img_no_sjk);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask actionTask) {
        BaseHttpInformation information = ((BaseHttpInformation) actionTask.getHttpInformation());
        switch (information){
            case DATA_BULLETIN_LIST:


                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask actionTask) {
        BaseHttpInformation information = ((BaseHttpInformation) actionTask.getHttpInformation());
        switch (information){
            case DATA_BULLETIN_LIST:
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask actionTask, ThreeBaseResult result) {
        BaseHttpInformation information = ((BaseHttpInformation) actionTask.getHttpInformation());
        switch (information){
            case DATA_BULLETIN_LIST:
                // Each reply is treated as the full list, so old rows are dropped rather than
                // appended to.
                items.clear();
                items.addAll(result.getObjects());
                freshData();
                //判断右上角按钮是否显示
                if(items.size()>0){
                    // Shown only when at least one file came back; nothing in this activity hides
                    // it again.
                    titleRight.setVisibility(View.VISIBLE);
                }
                // The listener reads title, province_id and city_id when it is clicked, not when
                // it is registered.
                titleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RichContentMessage richContentMessage;
                        // "0" means the whole province, so the message carries province_id with
                        // extra "provincefile"; otherwise it carries city_id with "cityfile". For
                        // example, province_id "32" and city_id "0" give id "32" and
                        // "provincefile".
                        if ("0".equals(city_id)) {
                            richContentMessage = RichContentMessage.obtain(title,"统计公报汇编","",province_id);
                            richContentMessage.setExtra("provincefile");
                        }else{
                            richContentMessage = RichContentMessage.obtain(title,"统计公报汇编","",city_id);
                            richContentMessage.setExtra("cityfile");
                        }
                        // Wrapped as a single Message with an empty target id and type NONE, then
                        // handed to ForwardActivity under "forward_message_list" with
                        // "enable_toast" set to false.
                        Message message = Message.obtain("", Conversation.ConversationType.NONE,richContentMessage);
                        Intent intent = new Intent(DataBulletinListActivity.this, ForwardActivity.class);
                        ArrayList<Message> messages = new ArrayList<>();
                        messages.add(message);
                        intent.putParcelableArrayListExtra("forward_message_list", messages);
                        intent.putExtra("enable_toast", false);
                        startActivity(intent);
                    }
                });

                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask actionTask, ThreeBaseResult result) {
        BaseHttpInformation information = ((BaseHttpInformation) actionTask.getHttpInformation());
        switch (information){
            case DATA_BULLETIN_LIST:
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask actionTask, int code) {
        BaseHttpInformation information = ((BaseHttpInformation) actionTask.getHttpInformation());
        switch (information){
            case DATA_BULLETIN_LIST:
                showTextDialog("获取数据失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (ImageButton) findViewById(R.id.button_title_right);
        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
        // Pull-to-refresh and load-more are both off, so the list loads once, from onCreate.
        layout.setEnableRefresh(false);
        //是否启用加载
        layout.setEnableLoadMore(false);
    }

    @Override
    protected void getExras() {
        province_id = mIntent.getStringExtra("province_id");
        city_id = mIntent.getStringExtra("city_id");
        title = mIntent.getStringExtra("title");

    }

    @Override
    protected void setListener() {
        titleText.setText(title);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
