/*
 * Lets the user pick contacts for one of five group actions chosen by the "keytype" extra: "1"
 * removes members, "2" adds members, "3" creates a group, "4" returns a pick to the caller and "5"
 * hands group ownership to another member. It fetches either the group's members or the user's
 * friends, gives each entry a check flag, sorts the list and shows it through
 * SelectFriendsAdapter, with a letter index bar for jumping. The confirm button reads the flags
 * back: "2" means picked and "0" marks entries the code presets. It then sends the matching
 * request. Group creation is a chain of calls: combine avatars, save the image, upload it, create
 * the group, then send a greeting or forward messages. Every server reply comes back through the
 * callBack hooks, which switch on the BaseHttpInformation of the task.
 */
package com.aldanix.hjs.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.SelectFriendsAdapter;
import com.aldanix.hjs.common.RongyunSendUtil;
import com.aldanix.hjs.model.FileUploadResult;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.SdCardUtil;
import com.aldanix.hjs.util.SortUtils;
import com.aldanix.hjs.view.QuickIndexBar;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SelectFriendsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set from the SOCIAL_GROUP_CREATE reply. It supplies the id and name used for the greeting,
     * for opening the chat and for forwarding.
     */
    Group group;
    /**
     * The file and path for the combined group avatar, written in onComplete and then passed to
     * commonUpload.
     */
    File file;
    String savePath;
    private ImageButton titleLeft;
    private TextView titleRight, titleText;

    /**
     * The logged-in user. Its token goes with every request, and its id is compared against list
     * entries to exclude or lock the user.
     */
    private User user;
    private ListView listview;
    /**
     * Only used in mode "4". It holds the caller's earlier picks and is cleared and refilled on
     * confirm before being sent back.
     */
    private ArrayList<Friend> selectFriends;
    /**
     * The single list backing the adapter. Handlers always clear and refill it rather than replace
     * it, so the adapter built in freshData keeps seeing the current data.
     */
    private ArrayList<Friend> friends = new ArrayList<Friend>();
    /**
     * Holds the latest friend-list reply before it is merged into friends.
     */
    private ArrayList<Friend> myfriends = new ArrayList<>();
    private SelectFriendsAdapter adapter;
    /**
     * keyword starts empty, so the first fetch is unfiltered. name and uids carry the group name
     * and member ids from the confirm click to the COMMON_UPLOAD reply, which needs them to create
     * the group.
     */
    private String keyword = "", keytype, group_id, uids, name;
    private EditText search;
    private QuickIndexBar qib;
    private TextView tvLetter;
    /**
     * Time of the last accepted confirm click. It starts at 0, so the first click always passes
     * the one-second debounce.
     */
    private long currentTime;
    /**
     * Messages to forward into a newly created group. When null or empty, creation sends a
     * greeting instead.
     */
    private ArrayList<Message> messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the current user are set before super.onCreate. getList then reads
        // keytype, group_id and user, so all of them must be in place before it is called here.
        setContentView(R.layout.activity_select_friends);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    private void getList() {
        // Modes "1", "2" and "5" start from the group's member list, and "3" and "4" start from
        // the friend list. Any other keytype sends no request, so the list stays empty.
        if ("1".equals(keytype))//删除成员
            getNetWorker().socialGroupUser(user.getToken(), group_id, keyword);
        else if ("2".equals(keytype))//添加成员
            getNetWorker().socialGroupUser(user.getToken(), group_id, keyword);
        else if ("3".equals(keytype))//创建群组
            getNetWorker().socialFriendList(user.getToken(), keyword);
        else if ("4".equals(keytype))//选择成员
            getNetWorker().socialFriendList(user.getToken(), keyword);
        else if ("5".equals(keytype))//更改群主
            getNetWorker().socialGroupUser(user.getToken(), group_id, keyword);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask baseTask) {
        BaseHttpInformation info = (BaseHttpInformation) baseTask.getHttpInformation();
        // Only the write requests show a "saving" dialog. List fetches load without one.
        switch (info) {
            case SOCIAL_ADD_GROUP_USER:
            case SOCIAL_DEL_GROUP_USER:
            case COMMON_UPLOAD:
            case SOCIAL_GROUP_CREATE:
            case SOCIAL_TRANSFER_GROUP_ADMIN:
                showProgressDialog("正在保存");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask baseTask) {
        BaseHttpInformation info = (BaseHttpInformation) baseTask.getHttpInformation();
        // Closes the dialog opened in callBeforeDataBack for the same set of requests, whatever
        // the outcome.
        switch (info) {
            case SOCIAL_ADD_GROUP_USER:
            case SOCIAL_DEL_GROUP_USER:
            case COMMON_UPLOAD:
            case SOCIAL_GROUP_CREATE:
            case SOCIAL_TRANSFER_GROUP_ADMIN:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask baseTask, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) baseTask.getHttpInformation();
        switch (info) {
            case SOCIAL_ADD_GROUP_USER:
            case SOCIAL_DEL_GROUP_USER:
                showTextDialog(result.getMsg());
                // The 500 ms delay leaves the server's message on screen briefly before the
                // activity closes. titleRight is only used as a handler to post the delay.
                titleRight.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
            case COMMON_UPLOAD:
                // The upload came from the combined avatar. Its returned URL, together with the
                // name and uids stored at confirm time, creates the group.
                FileUploadResult fileUploadResult = (FileUploadResult) result.getObjects().get(0);
                getNetWorker().socialGroupCreate(user.getToken(), name, fileUploadResult.getUrl(), uids);
                break;
            case SOCIAL_GROUP_CREATE:
                group = (Group) result.getObjects().get(0);
                // With nothing to forward, the new group gets the fixed greeting and the chat
                // opens. With several messages the forwarding goes to RongyunSendUtil. A single
                // message is sent directly.
                if (messageList == null || messageList.size() <= 0) {
                    sendText(group.getId());
                    RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
                    finish();
                } else {
                    ArrayList<Conversation> conversations = new ArrayList<>();
                    Conversation conversation = Conversation.obtain(Conversation.ConversationType.GROUP, group.getId(), "");
                    conversations.add(conversation);
                    if (messageList.size() > 1) {
                        RongyunSendUtil.forwardMessage(conversation.getConversationType(),
                                conversation.getTargetId(), messageList, SelectFriendsActivity.this);
                    } else {
                        MessageContent message = messageList.get(0).getContent();
                        if (message != null) {
                            // Clears the user info carried on the message content before it is
                            // sent under the new group's id.
                            message.setUserInfo(null);
                        }
                        Message myMessage = Message.obtain(conversation.getTargetId(), conversation.getConversationType(), message);
                        RongIM.getInstance().sendMediaMessage(myMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
                            @Override
                            public void onProgress(Message message, int i) {

                            }

                            @Override
                            public void onCanceled(Message message) {

                            }

                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                // Only a successful single forward closes with RESULT_OK. A
                                // failure just shows a toast and keeps the screen open.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                ThreeToastUtil.showShortToast(mContext, "发送失败");
                            }
                        });

                    }
                }
                break;
            case SOCIAL_TRANSFER_GROUP_ADMIN:
                showTextDialog(result.getMsg());
                titleRight.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 500);
                break;
            case SOCIAL_GROUP_USER:
                // Removing members: everyone is listed, but the current user gets "0" and every
                // other member gets "1".
                if ("1".equals(keytype)) {
                    friends.clear();
                    friends.addAll(result.getObjects());
                    for (Friend friend : friends) {
                        if (friend.getId().equals(user.getId()))
                            friend.setCheckflag("0");
                        else friend.setCheckflag("1");
                    }
                    SortUtils.sortContacts(friends);
                    freshData();
                } else if ("2".equals(keytype)) {
                    // Adding members takes two steps. The current members are kept in friends,
                    // then the friend list is fetched, and the SOCIAL_FRIEND_LIST branch for mode
                    // "2" compares against them.
                    friends.clear();
                    friends.addAll(result.getObjects());
                    getNetWorker().socialFriendList(user.getToken(), keyword);
                } else if ("5".equals(keytype)) {
                    friends.clear();
                    // Choosing a new owner: the current user is left out of the list, and each
                    // other member gets "1".
                    for (Friend friend : (ArrayList<Friend>) result.getObjects()) {
                        if (!friend.getId().equals(user.getId())) {
                            friend.setCheckflag("1");
                            friends.add(friend);
                        }
                    }
                    SortUtils.sortContacts(friends);
                    freshData();
                }
                break;
            case SOCIAL_FRIEND_LIST:
                myfriends.clear();
                myfriends.addAll(result.getObjects());
                if ("2".equals(keytype)) {
                    // Each friend is compared to the current group members, kept in friends. A
                    // match sets "0" and stops the scan. Every earlier non-match sets "1", so the
                    // final flag is "1" whenever the member list is non-empty and has no match. If
                    // the member list is empty, the flag stays as the server sent it. The user's
                    // own entry is always "0".
                    for (Friend friend : myfriends) {
                        if (friend.getId().equals(user.getId())) {
                            friend.setCheckflag("0");
                            continue;
                        }
                        for (Friend friend2 : friends) {
                            if (friend.getId().equals(friend2.getId())) {
                                friend.setCheckflag("0");
                                break;
                            }
                            friend.setCheckflag("1");
                        }
                    }
                    // The friend list, now flagged, replaces the member list as what the adapter
                    // shows.
                    friends.clear();
                    friends.addAll(myfriends);
                    SortUtils.sortContacts(friends);
                    freshData();
                } else if ("3".equals(keytype)) {
                    // Creating a group: every friend is selectable and nobody is preset.
                    for (Friend friend : myfriends) {
                        friend.setCheckflag("1");
                    }
                    friends.clear();
                    friends.addAll(myfriends);
                    SortUtils.sortContacts(friends);
                    freshData();
                } else if ("4".equals(keytype)) {
                    // Friends whose id is among the caller's earlier picks get "0". Because
                    // confirm in mode "4" also collects "0", they stay in the returned selection.
                    for (Friend friend : myfriends) {
                        for (Friend friend1 : selectFriends) {
                            if (friend.getId().equals(friend1.getId()))
                                friend.setCheckflag("0");
                        }
                    }
                    friends.clear();
                    friends.addAll(myfriends);
                    // Any entry still without a flag, meaning isNull reports its flag as empty,
                    // becomes "1". Flags the server already set are kept.
                    for (Friend friend : friends) {
                        if (isNull(friend.getCheckflag())) {
                            friend.setCheckflag("1");
                        }
                    }
                    SortUtils.sortContacts(friends);
                    freshData();
                }
                break;
        }
    }

    /**
     * 发送第一条聊天消息
     *
     * @param targetId
     */
    private void sendText(String targetId) {
        // The greeting is sent without waiting on its result. All three callbacks are empty, so a
        // failed send is not reported.
        TextMessage textMessage = TextMessage.obtain("我已创建了群聊，现在大家可以开始聊天了");
        Message myMessage = Message.obtain(targetId,
                Conversation.ConversationType.GROUP, textMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void freshData() {
        // The adapter is built once around the friends list itself. Later refreshes only notify
        // it, which works because friends is never reassigned.
        if (adapter == null) {
            adapter = new SelectFriendsAdapter(mContext, friends, keytype);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask baseTask, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) baseTask.getHttpInformation();
        // Every failed reply shows the server's own message. The cases are split by request type
        // but all do the same thing.
        switch (info) {
            case SOCIAL_ADD_GROUP_USER:
            case SOCIAL_DEL_GROUP_USER:
                showTextDialog(result.getMsg());
                break;
            case COMMON_UPLOAD:
            case SOCIAL_GROUP_CREATE:
                showTextDialog(result.getMsg());
                break;
            case SOCIAL_TRANSFER_GROUP_ADMIN:
                showTextDialog(result.getMsg());
                break;
            case SOCIAL_FRIEND_LIST:
            case SOCIAL_GROUP_USER:
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask baseTask, int errorNo) {
        BaseHttpInformation info = (BaseHttpInformation) baseTask.getHttpInformation();
        // Network-level failures show a fixed text per request type. Upload and create failures
        // both read as creation failed.
        switch (info) {
            case SOCIAL_ADD_GROUP_USER:
            case SOCIAL_DEL_GROUP_USER:
                showTextDialog("请重试");
                break;
            case COMMON_UPLOAD:
            case SOCIAL_GROUP_CREATE:
                showTextDialog("创建失败");
                break;
            case SOCIAL_TRANSFER_GROUP_ADMIN:
                showTextDialog("请重试");
                break;
            case SOCIAL_FRIEND_LIST:
            case SOCIAL_GROUP_USER:
                showTextDialog("获取数据失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        // The right title button is the confirm button. Its click handler is set in setListener.
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("确定");
        listview = (ListView) findViewById(R.id.listview);
        search = (EditText) findViewById(R.id.search);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
        qib = (QuickIndexBar) findViewById(R.id.qib);
        tvLetter = (TextView) findViewById(R.id.tvLetter);
        qib.setVisibility(View.VISIBLE);
        qib.invalidate();
    }

    @Override
    protected void getExras() {
        group_id = mIntent.getStringExtra("group_id");
        keytype = mIntent.getStringExtra("keytype");
        // The forwarded message list is read for every mode, but only the group-creation reply
        // uses it.
        messageList = mIntent.
                getParcelableArrayListExtra("forward_message_list");
        // Only mode "4" receives earlier picks. In other modes selectFriends stays null.
        if ("4".equals(keytype)) {
            selectFriends = (ArrayList<Friend>) mIntent.getSerializableExtra("selectFriends");
        }
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The title depends on the mode: add members for "4", new owner for "5", and choose
        // contacts for everything else.
        if ("4".equals(keytype))
            titleText.setText("添加成员");
        else if ("5".equals(keytype))
            titleText.setText("选择新群主");
        else
            titleText.setText("选择联系人");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 1000 ms of the last accepted one are dropped. For example, a click
                // at 1500 ms after a click at 1000 ms returns early. This stops repeated requests.
                if ((System.currentTimeMillis() - currentTime) < 1000) return;
                currentTime = System.currentTimeMillis();
                // The new owner is the first entry flagged "2" in list order. At least one must be
                // picked.
                if ("5".equals(keytype)) {
                    ArrayList<Friend> friendList = new ArrayList<>();
                    for (Friend friend : friends) {
                        if ("2".equals(friend.getCheckflag()))
                            friendList.add(friend);
                    }
                    if (friendList.size() < 1) {
                        showTextDialog("请选择新的群主");
                        return;
                    }
                    getNetWorker().socialTransferGroupAdmin(user.getToken(), group_id, friendList.get(0).getId());
                } else if ("4".equals(keytype)) {
                    // The caller's list object is cleared and refilled with entries flagged "0"
                    // (preset) or "2" (picked). It is then returned in the same intent it arrived
                    // in.
                    selectFriends.clear();
                    for (Friend friend : friends) {
                        if ("0".equals(friend.getCheckflag()) || "2".equals(friend.getCheckflag()))
                            selectFriends.add(friend);
                    }
                    if (selectFriends.size() < 1) {
                        ThreeToastUtil.showShortToast(mContext, "请选择成员");
                        return;
                    }
                    mIntent.putExtra("selectFriends", selectFriends);
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    // Both builders stay null until the first picked entry, so uid == null
                    // afterwards means nothing was picked.
                    StringBuilder uid = null;
                    StringBuilder name = null;
                    ArrayList<String> imgList = new ArrayList<>();
                    for (Friend friend : friends) {
                        if ("2".equals(friend.getCheckflag())) {
                            // The first pick opens the builders. The name starts with the user's
                            // nickname, and the user's avatar goes before the friend's. For
                            // example, picks with ids 12 and 34, named "Bo" by remark and "Cy" by
                            // nickname, give uid "12,34" and name "<nickname>、Bo、Cy".
                            if (uid == null) {
                                uid = new StringBuilder();
                                uid.append(friend.getId());
                                name = new StringBuilder();
                                name.append(user.getNickname());
                                name.append("、");
                                if (!isNull(friend.getRemark()))
                                    name.append(friend.getRemark());
                                else name.append(friend.getNickname());
                                if (!isNull(user.getAvatar())) {
                                    // At most nine avatar URLs are collected. If the user and
                                    // eight friends all have avatars, a ninth friend's avatar is
                                    // dropped. Entries without an avatar add nothing.
                                    if (imgList.size() < 9)
                                        imgList.add(BaseUtil.getFullUrl(user.getAvatar()));
                                }
                                if (!isNull(friend.getAvatar())) {
                                    if (imgList.size() < 9)
                                        imgList.add(BaseUtil.getFullUrl(friend.getAvatar()));
                                }
                            } else {
                                uid.append(",");
                                uid.append(friend.getId());
                                name.append("、");
                                if (!isNull(friend.getRemark()))
                                    name.append(friend.getRemark());
                                else name.append(friend.getNickname());
                                if (!isNull(friend.getAvatar())) {
                                    if (imgList.size() < 9)
                                        imgList.add(BaseUtil.getFullUrl(friend.getAvatar()));
                                }
                            }
                        }
                    }
                    if (uid == null) {
                        ThreeToastUtil.showShortToast(mContext, "请选择联系人");
                        return;
                    }
                    // Modes "1" and "2" send the comma-joined ids straight away. Mode "3" first
                    // builds the group avatar.
                    if ("1".equals(keytype)) {
                        getNetWorker().socialDelGroupUser(user
                                .getToken(), group_id, uid.toString());
                    } else if ("2".equals(keytype)) {
                        getNetWorker().socialAddGroupUser(user.getToken(), group_id,
                                uid.toString());
                    } else if ("3".equals(keytype)) {
                        // The group name is cut to its first 20 characters. A 25-character name
                        // keeps characters 0 to 19.
                        if (name.length() > 20) {
                            SelectFriendsActivity.this.name = name.substring(0, 20);
                        } else {
                            SelectFriendsActivity.this.name = name.toString();
                        }
                        // uids and name are stored on the activity because the group is created
                        // only later, in the COMMON_UPLOAD reply.
                        SelectFriendsActivity.this.uids = uid.toString();
                        String[] urls = imgList.toArray(new String[]{});
                        // The listed URLs are combined into one 180-pixel image with gaps of 3,
                        // drawn into a throwaway ImageView. The result arrives in onComplete.
                        CombineBitmap.init(SelectFriendsActivity.this)
                                //创建类型，有宫格、微信样式
                                .setLayoutManager(new WechatLayoutManager())
                                //合成图片大小
                                .setSize(180)
                                //合成图片时壁与壁的间距
                                .setGap(3)
                                //合成图片时图片间的间隙颜色
                                .setGapColor(Color.parseColor("#E8E8E8"))
                                //图片url
                                .setUrls(urls)
                                .setImageView(new ImageView(mContext))
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onComplete(Bitmap bitmap) {
                                        // Each composite gets a new file name stamped with the
                                        // current milliseconds. The upload is issued right after
                                        // the save.
                                        savePath = SdCardUtil.getSdPath()
                                                + "/hjs/img/hjs_"
                                                + System.currentTimeMillis() + ".jpg";
                                        file = new File(savePath);
                                        saveBitmapFile(bitmap, file);
                                        getNetWorker().commonUpload(user.getToken(), "0", "0", savePath);
                                    }
                                }).build();

                    }
                }
            }
        });
        search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs on the keyboard's search action, or on an unspecified action
                // that comes with a key event. An empty trimmed keyword shows a prompt instead of
                // fetching.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
                        keyword = search.getText().toString().trim();
                        if (isNull(keyword)) {
                            showTextDialog("请输入关键字");
                        } else {
                            getList();
                        }
                    }
                }
                // Returning false lets the default editor handling run after this one.
                return false;
            }
        });
        qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                showLetter(letter);//显示字母
                // The two symbol entries do not search for a letter. Both flip stackFromBottom on
                // and then back off, so it always ends false.
                if ("↑".equalsIgnoreCase(letter)) {
                    if (listview.isStackFromBottom() == false) {
                        listview.setStackFromBottom(true);
                    }
                    listview.setStackFromBottom(false);
                } else if ("☆".equalsIgnoreCase(letter)) {
                    if (listview.isStackFromBottom() == false) {
                        listview.setStackFromBottom(true);
                    }
                    listview.setStackFromBottom(false);
                } else {
                    // Scans for the first entry whose letter matches, ignoring case, and scrolls
                    // there on a posted runnable. If no entry matches, nothing moves.
                    for (int i = 0; i < friends.size(); i++) {
                        String pinyin = friends.get(i).getLetter();
                        if (!isNull(pinyin)) {
                            if (pinyin.equalsIgnoreCase(letter)) {
                                final int finalI = i;
                                listview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listview.smoothScrollToPosition(finalI);
                                    }
                                });
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onLetterCancel() {
                // The letter overlay shows while the bar is being touched and hides when the touch
                // ends.
                hideLetter();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void saveBitmapFile(Bitmap bitmap, File file) {
        try {
            // Writes the bitmap as a JPEG at quality 100. An IOException only prints its stack
            // trace, and the method returns normally.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //显示字母
    private void showLetter(String letter) {
        tvLetter.setVisibility(View.VISIBLE);
        tvLetter.setText(letter);

    }

    //隐藏字母
    private void hideLetter() {
        tvLetter.setVisibility(View.GONE);

    }

    /**
     * Public finish step for a multi-message forward: shows a done toast and closes after 500 ms.
     */
    public void sendFinish() {
        ThreeToastUtil.showShortToast(mContext, "转发完成");
        titleRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

}
