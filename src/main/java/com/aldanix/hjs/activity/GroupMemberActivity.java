/*
 * Lists the members of one group, sorted, with a keyword search and a tap-through to each member's
 * profile. getList sends SOCIAL_GROUP_USER with the user's token, group_id and the current
 * keyword. A successful reply replaces the contents of friends, sorts them with SortUtils and
 * rebinds the list through freshData. The search box updates keyword and repeats the same request,
 * and tapping a row opens ChatOtherInfoActivity for the member at that position. group_id and
 * showGroupNickname come from the intent extras.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.FriendAdapter;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.SortUtils;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/**
 * @description   群成员列表
 *
 */
public class GroupMemberActivity extends BaseActivity implements View.OnClickListener {
    private ListView listview;
    private TextView titleText;
    private ImageButton titleLeft;
    private ImageButton titleRight;
    private EditText search;//支持搜索

    private FriendAdapter adapter;

    private User user;
    /**
     * Starts empty, so the first request sends no filter. Only a non-blank search ever replaces
     * it.
     */
    private String keyword = ""; //搜索内容
    private String group_id;
    /**
     * Read from the extras, defaulting to true, and handed to the adapter only when the adapter is
     * created.
     */
    private boolean showGroupNickname;//是否显示组内昵称

    private ArrayList<Friend> friends = new ArrayList<Friend>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_member);

        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        // Loads the members after the base setup. getList sends whatever group_id holds at this
        // point.
        getList();
    }

    //搜索列表
    private void getList() {
        getNetWorker().socialGroupUser(user.getToken(),group_id,keyword);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            case SOCIAL_GROUP_USER:
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {

        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_GROUP_USER:
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_GROUP_USER:
                // Clearing and refilling the same list keeps the adapter bound to it. Sorting
                // happens before freshData, so the adapter shows the sorted order.
                friends.clear();
                friends.addAll(result.<Friend>getObjects());
                //对成员列表进行排序
                if (friends != null) {
                    SortUtils.sortContacts(friends);
                }
                freshData();
                break;
        }
    }

    //刷新数据
    private void freshData() {
        if (adapter == null) {
            // The adapter is created on the first successful load; later loads only notify it, and
            // showGroupNickname is fixed at this point.
            adapter = new FriendAdapter(mContext, friends,showGroupNickname);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_GROUP_USER:
                // Server errors show the server's text, and the current list stays as it was.
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            case SOCIAL_GROUP_USER:
                // Network failures show a fixed "failed to get data" message, and the list is
                // kept.
                showTextDialog("获取数据失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (ImageButton) findViewById(R.id.button_title_right);
        // The right button gets an icon but is hidden in setListener, and nothing here makes it
        // visible again.
        titleRight.setImageResource(R.drawable.img_sj_phonep);
        listview = (ListView) findViewById(R.id.listview);
        search = (EditText) findViewById(R.id.search);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void getExras() {
        group_id = mIntent.getStringExtra("group_id");
        showGroupNickname = mIntent.getBooleanExtra("showGroupNickname",true);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupMemberActivity.this.finish();
            }
        });
        titleText.setText("群成员名单");
        titleRight.setVisibility(View.INVISIBLE);

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A search runs on IME_ACTION_SEARCH, or on IME_NULL with a non-null key event, as
                // from an Enter key. Example: typing " Li " and searching sends keyword "Li". A
                // blank box only shows "please enter a keyword" and keeps the old list, so the
                // full list cannot be reloaded from here. Returning false leaves the event to
                // default handling.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
                        keyword = search.getText().toString().trim();
                        if( isNull(keyword) ){
                            showTextDialog("请输入关键字");
                        }else{
                            getList();
                        }
                    }
                }
                return false;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes friends directly, which matches the rows because the adapter
                // uses the same list. The size check ignores taps while there are no members.
                if(friends.size()>0){
                    Friend friend = friends.get(position);
                    Intent intent = new Intent(mContext, ChatOtherInfoActivity.class);
                    intent.putExtra("user_id", friend.getId());
                    mContext.startActivity(intent);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // This method is not set as a listener on any view in this class, and its switch has only
        // the default case.
        switch (v.getId()) {

            default:
                break;
        }
    }

}
