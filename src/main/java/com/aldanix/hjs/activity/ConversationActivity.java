/*
 * Hosts a chat screen built on the RongIM conversation fragment and sends taps inside it to the
 * app's own screens. getExras reads the conversation URI and sets chatType to "1" for private, "2"
 * for group and "3" for any other type, and that code then steers the title, the right title
 * button, the input extension, back handling and the background. For private and group chats
 * onResume asks the server for fresh data, and the replies arrive in callBackForServerSuccess,
 * which updates the title and the IM name caches or closes the chat when the peer is not a friend.
 * Rich-content messages carry a type tag in their extra and an id in their url; onMessageClick
 * maps each tag to a target activity, and live links first fetch room data before the room opens.
 * A per-conversation background image URL is read from shared preferences under a key built from
 * the chat type and target id, and drawn with Glide behind the conversation.
 */
package com.aldanix.hjs.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.chatroom.activity.RoomInfoActivity;
import com.aldanix.hjs.chatroom.model.RoleType;
import com.aldanix.hjs.fragment.ConversationFragmentEx;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.FriendFlag;
import com.aldanix.hjs.model.GetLive;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserDetail;
import com.aldanix.hjs.util.IMManager;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;
import com.pelvelor.frameWork.util.ThreeWindowSize;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.Locale;

public class ConversationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by every Glide load on this screen, so each background picture is center-cropped to
     * fill iv_backgroud.
     */
    RequestOptions options = new RequestOptions().centerCrop();
    /**
     * Id of the user or group the chat is with; getExras takes it from the URI query so it matches
     * the conversation the fragment opens.
     */
    private String mTargetId;
    private ImageButton titleLeft;
    private ImageButton titleRight;
    private TextView titleText;
    /**
     * One of "1", "2" or "3", assigned in every branch of getExras, so it is not null once
     * getExras has run; it is always compared as a string.
     */
    private String chatType;
    /**
     * Conversation URI from the launching intent, handed unchanged to the fragment so both work on
     * the same conversation.
     */
    Uri uri;
    private String title;
    private User user;
    ConversationFragmentEx mConversationFragment;
    private FrameLayout fl_conversation;
    /**
     * Background URL last drawn into iv_backgroud, or empty when none; onResume compares it with
     * the stored value so an unchanged picture is not reloaded.
     */
    String defaultBg;
    private ImageView iv_backgroud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // iv_backgroud and uri are used right after super.onCreate but are only assigned in
        // findView and getExras, so the base onCreate is relied on to run those, which needs the
        // content view set before it.
        setContentView(R.layout.activity_conversation);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        mConversationFragment = new ConversationFragmentEx();
        // The URI is given to the fragment before the transaction adds it, so the fragment has it
        // when it starts.
        mConversationFragment.setUri(uri);
        // Sizes the background view to the full window so a center-cropped picture covers the
        // whole chat area.
        iv_backgroud.getLayoutParams().width = ThreeWindowSize.getWidth(mContext);
        iv_backgroud.getLayoutParams().height = ThreeWindowSize.getHeight(mContext);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_conversation, mConversationFragment);
        // commit() only schedules the transaction; the fragment is not yet created when it
        // returns.
        transaction.commit();
        // The extension change waits 100 ms so the fragment committed above has been added; chat
        // type "3" gets the customised extension, private and group chats the regular one.
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("3".equals(chatType)){
                    mConversationFragment.changeCusExtension();
                }else {
                    mConversationFragment.changeExtension();
                }
            }
        }, 100);

        // Registered with RongIM for conversation clicks; each callback returns true when the
        // click is fully handled here and false to let the library's default handling run as well.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            /**
             * 当点击用户头像时触发该方法
             *
             * @param context          上下文
             * @param conversationType 会话类型
             * @param userInfo         被点击的用户的信息
             * @return 如果用户自己处理了点击后的逻辑，则返回 true，否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, final UserInfo userInfo) {
                // For private and group chats a tapped avatar opens that user's profile, yet false
                // is still returned so the library's own handling also runs; in chat type "3" only
                // the library acts.
                if (!"3".equals(chatType)) {
                    Intent intent = new Intent(mContext, ChatOtherInfoActivity.class);
                    intent.putExtra("user_id", userInfo.getUserId());
                    mContext.startActivity(intent);
                }
                return false;
            }

            /**
             * 当长按用户头像时触发该方法
             *
             * @param context          上下文
             * @param conversationType 会话类型
             * @param userInfo         被点击的用户的信息
             * @return 如果用户自己处理了点击后的逻辑，则返回 true，否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                // Long presses on avatars are left entirely to the library.
                return false;
            }

            /**
             * 当点击消息时触发该方法
             *
             * @param context 上下文。
             * @param view    触发点击的 View。
             * @param message 被点击的消息的实体信息
             * @return 如果用户自己处理了点击后的逻辑，则返回 true， 否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onMessageClick(final Context context, View view, final Message message) {

                // Image messages open the app's own picture pager with the whole message in the
                // intent, and true keeps the library's viewer from opening too.
                if (message.getContent() instanceof ImageMessage) {
                    Intent intent = new Intent(view.getContext(), HjsPicturePagerActivity.class);
                    intent.setPackage(view.getContext().getPackageName());
                    intent.putExtra("message", message);
                    view.getContext().startActivity(intent);
                    return true;
                }
                if (message.getContent() instanceof RichContentMessage) {
                    RichContentMessage content = (RichContentMessage) message.getContent();

                    // The extra works as a type tag and the url as the target id; a null extra or
                    // an unknown tag falls through to return false.
                    if (content.getExtra() != null) {
                        if ("zhibo".equals(content.getExtra())) {//直播
                            String title = content.getTitle();
                            String id = content.getUrl();
                            // Live links carry "liveId;roomId" in the url, e.g. "15;300" gives
                            // liveId "15" and roomId "300"; the room only opens once the
                            // ACCOUNT_GET_LIVE reply arrives. A url without ";" is not handled and
                            // falls through to return false.
                            if (id.length() > 0 && id.contains(";")) {
                                String[] strs = id.split(";");
                                liveId = strs[0];
                                roomId = strs[1];
                                getNetWorker().accountGetLive(user.getToken(), liveId);
                                return true;
                            }
                        } else if ("telegraphdetail".equals(content.getExtra())) {//资讯详情
                            // The article id comes from the url; isClose true is passed along to
                            // the detail screen.
                            Intent intent = new Intent(mContext, ZxDetailActivity.class);
                            intent.putExtra("id", content.getUrl());
                            intent.putExtra("isClose", true);
                            startActivity(intent);
                            return true;
                        } else if ("citydetail".equals(content.getExtra())//城市详情
                                || "provincedetail".equals(content.getExtra())//省级详情
                                || "provincefile".equals(content.getExtra())//省级文件
                                || "cityfile".equals(content.getExtra())//市级文件
                                || "companydetail".equals(content.getExtra())//公司详细资料
                                || "areadetail".equals(content.getExtra()))//区域详细资料
                        {
                            // Kept in a field so the USER_GET reply can later route this same
                            // message with the same tag-to-screen mapping.
                            richContentMessage = (RichContentMessage) message.getContent();
                            if ("citydetail".equals(richContentMessage.getExtra())) {
                                CityBean cityBean = null;
                                String parentRgion_id = "";
                                // Scans every province the application holds for a city whose id
                                // equals the url and remembers that city's province id; when no
                                // city matches, nothing opens.
                                for (ProvinceBean bean : BaseApplication.getInstance().getAllBeans()) {
                                    for (CityBean cityBean_c : bean.getCity()) {
                                        if (cityBean_c.getId().equals(richContentMessage.getUrl())) {
                                            parentRgion_id = bean.getId();
                                            cityBean = cityBean_c;
                                            break;
                                        }
                                    }
                                }
                                if (cityBean != null) {
                                    Intent intent = new Intent(mContext, CityDetailActivity.class);
                                    intent.putExtra("city_id", cityBean.getId());
                                    intent.putExtra("province_id", parentRgion_id);
                                    intent.putExtra("cityBean", cityBean);
                                    mContext.startActivity(intent);
                                }
                            } else if ("provincedetail".equals(richContentMessage.getExtra())) {
                                // A province detail reuses CityDetailActivity with city_id "0" and
                                // passes the province bean in place of a city bean.
                                ProvinceBean provinceBean = null;
                                for (ProvinceBean bean : BaseApplication.getInstance().getAllBeans()) {
                                    if (bean.getId().equals(richContentMessage.getUrl())) {
                                        provinceBean = bean;
                                        break;
                                    }
                                }
                                if (provinceBean != null) {
                                    Intent intent = new Intent(mContext, CityDetailActivity.class);
                                    intent.putExtra("city_id", "0");
                                    intent.putExtra("province_id", provinceBean.getId());
                                    intent.putExtra("provinceBean", provinceBean);
                                    mContext.startActivity(intent);
                                }
                            } else if ("provincefile".equals(richContentMessage.getExtra())) {
                                // Province files open the bulletin list with city_id "0", the url
                                // as province id and the message title as the list title.
                                Intent intent = new Intent(mContext, DataBulletinListActivity.class);
                                intent.putExtra("city_id", "0");
                                intent.putExtra("province_id", richContentMessage.getUrl());
                                intent.putExtra("title", richContentMessage.getTitle());
                                mContext.startActivity(intent);
                            } else if ("cityfile".equals(richContentMessage.getExtra())) {
                                // Only the parent province id is wanted here; if the city id is
                                // not found, province_id is sent as an empty string and the list
                                // still opens.
                                String parentRgion_id = "";
                                for (ProvinceBean bean : BaseApplication.getInstance().getAllBeans()) {
                                    for (CityBean cityBean_c : bean.getCity()) {
                                        if (cityBean_c.getId().equals(richContentMessage.getUrl())) {
                                            parentRgion_id = bean.getId();
                                            break;
                                        }
                                    }
                                }
                                Intent intent = new Intent(mContext, DataBulletinListActivity.class);
                                intent.putExtra("city_id", richContentMessage.getUrl());
                                intent.putExtra("province_id", parentRgion_id);
                                intent.putExtra("title", richContentMessage.getTitle());
                                mContext.startActivity(intent);
                            } else if ("companydetail".equals(richContentMessage.getExtra())) {
                                Intent intent = new Intent(mContext, DataCompanyDetailActivity.class);
                                intent.putExtra("id", richContentMessage.getUrl());
                                mContext.startActivity(intent);
                            } else if ("areadetail".equals(richContentMessage.getExtra())) {
                                Intent intent = new Intent(mContext, DistrictDataListActivity.class);
                                intent.putExtra("district_id", richContentMessage.getUrl());
                                intent.putExtra("name", richContentMessage.getTitle());
                                mContext.startActivity(intent);
                            }
                            // Every data tag returns true, even when the city or province lookup
                            // found nothing and no screen opened.
                            return true;
                        }
                    }


                }
                // Reached for other message types, null extras, unknown tags and live links
                // without ";", leaving the click to the library.
                return false;
            }

            /**
             * 当点击消息中的链接时触发该方法
             *
             * @param context 上下文。
             * @param link    被点击的链接
             * @return 如果用户自己处理了点击后的逻辑，则返回 true， 否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onMessageLinkClick(Context context, String link) {
                // Links inside messages are left to the library.
                return false;
            }

            @Override
            public boolean onMessageLongClick(final Context context, View view, final Message message) {
                // Long presses on messages are left to the library.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the title, friendship and member names stay current; chat type
        // "3" sends no request. All replies land in callBackForServerSuccess.
        switch (chatType) {
            case "1":
                // A reply saying the peer is not a friend closes this screen, see
                // SOCIAL_CHECK_FRIEND.
                getNetWorker().socialCheckFriend(user.getToken(), mTargetId);
                getNetWorker().getUserInfo(user.getToken(), mTargetId);// 用户
                break;
            case "2":
                getNetWorker().socialGroupDetail(user.getToken(), mTargetId);// 群组
                // The member list feeds the group member name cache; the empty third argument is
                // passed as is.
                getNetWorker().socialGroupUser(user.getToken(), mTargetId, "");// 群成员
                break;

        }
        // Chat type "3" never gets a custom background.
        if (!"3".equals(chatType)){
            if (fl_conversation!=null) {
                // With nothing drawn yet, the stored URL is read again, so a background saved
                // while this screen was hidden shows on return.
                if (TextUtils.isEmpty(defaultBg)) {
                    if ("1".equals(chatType)) {
                        // The key is per target, e.g. target "42" in a private chat reads
                        // "defaultBg_user_42"; group chats use the "defaultBg_group_" prefix.
                        defaultBg = ThreeSharedPreferencesUtil.get(mContext, "defaultBg_user_" + mTargetId);
                    } else {
                        defaultBg = ThreeSharedPreferencesUtil.get(mContext, "defaultBg_group_" + mTargetId);
                    }
                    if (!TextUtils.isEmpty(defaultBg)) {
                        // Glide first shows a thumbnail at 1% of the full size, then the
                        // center-cropped picture; the frame is made transparent so the picture
                        // behind it shows through.
                        Glide.with(mContext).load(Uri.parse(defaultBg)) // Uri of the picture
                                .thumbnail(0.01f)
                                .apply(options)
                                .into(iv_backgroud);
                        fl_conversation.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                    } else {
                        // No picture stored, so the frame keeps the library's normal chat
                        // background colour.
                        fl_conversation.setBackgroundColor(mContext.getResources().getColor(R.color.rc_normal_bg));
                    }
                } else {
                    String bgurl;
                    if ("1".equals(chatType)) {
                        bgurl = ThreeSharedPreferencesUtil.get(mContext, "defaultBg_user_" + mTargetId);
                    } else {
                        bgurl = ThreeSharedPreferencesUtil.get(mContext, "defaultBg_group_" + mTargetId);
                    }

                    // The stored value was cleared: the drawn URL is forgotten and the normal
                    // colour restored on the frame.
                    if (TextUtils.isEmpty(bgurl)) {
                        defaultBg = "";
                        fl_conversation.setBackgroundColor(mContext.getResources().getColor(R.color.rc_normal_bg));
                    } else if (!bgurl.equals(defaultBg)) {
                        defaultBg = bgurl;
                        Glide.with(mContext).load(Uri.parse(defaultBg)) // Uri of the picture
                                .thumbnail(0.01f)
                                .apply(options)
                                .into(iv_backgroud);
                        fl_conversation.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                }
            }
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        // No request type needs work before its reply is handled; the switch has no cases.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            // friend_flag "0" marks a non-friend: the private conversation is removed from the IM
            // list, a prompt is shown and the screen closes 500 ms later, giving the prompt a
            // moment on screen first.
            case SOCIAL_CHECK_FRIEND:
                ArrayList<FriendFlag> list = baseResult.getObjects();
                // Each reply here is read as a list whose first element is the answer.
                FriendFlag flag = list.get(0);
                if ("0".equals(flag.getFriend_flag())) {//不是好友
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId,
                            null
                    );
                    showTextDialog("请先添加好友");
                    titleRight.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
                break;
            case SOCIAL_GROUP_DETAIL:
                ArrayList<Group> groupDetail = baseResult.getObjects();
                Group group = groupDetail.get(0);
                // Long group names are cut to 12 characters, e.g. a 15-character name with 8
                // members shows its first 12 characters followed by "...(8)"; 12 characters or
                // fewer show in full with the count.
                if (group.getName().length() > 12) {
                    titleText.setText(group.getName().substring(0, 12) + "...(" + group.getMembers() + ")");
                } else {
                    titleText.setText(group.getName() + "(" + group.getMembers() + ")");
                }

                break;
            case USER_GET_USER_INFO:
                ArrayList<com.aldanix.hjs.model.UserInfo> friends = baseResult.getObjects();
                com.aldanix.hjs.model.UserInfo userInfo = friends.get(0);
                UserInfo userInfo_r;
                // A set remark replaces the real name in both the title and RongIM's user cache,
                // so chat bubbles and title agree; the avatar path is expanded with
                // BaseUtil.getFullUrl either way.
                if (isNull(userInfo.getRemark())) {
                    userInfo_r = new UserInfo(userInfo.getId(), userInfo.getRealname(), Uri.parse(BaseUtil.getFullUrl(userInfo.getAvatar())));
                    IMManager.updateUserInfoCache(userInfo.getId(), userInfo.getRealname(),
                            Uri.parse(BaseUtil.getFullUrl(userInfo.getAvatar())));
                } else {
                    userInfo_r = new UserInfo(userInfo.getId(), userInfo.getRemark(), Uri.parse(BaseUtil.getFullUrl(userInfo.getAvatar())));
                    IMManager.updateUserInfoCache(userInfo.getId(), userInfo.getRemark(),
                            Uri.parse(BaseUtil.getFullUrl(userInfo.getAvatar())));
                }
                titleText.setText(userInfo_r.getName());
                break;
            case SOCIAL_GROUP_USER:

                final ArrayList<Friend> friends_r = baseResult.getObjects();
                // The member names are written into the IM group cache after a 100 ms delay;
                // isContained is worked out once per reply, not once per member.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean isContained = BaseUtil.isContained(mContext, user.getId(), mTargetId);

                        // Name order for each member: remark if set; else the group nickname when
                        // it is set and isContained is false; else the real name.
                        for (Friend f : friends_r) {
                            String remarkname = "";
                            if (!isNull(f.getRemark())) {
                                remarkname = f.getRemark();
                            } else {
                                if (!isNull(f.getGroup_nickname()) && !isContained) {
                                    remarkname = f.getGroup_nickname();
                                } else {
                                    remarkname = f.getRealname();
                                }
                            }
                            IMManager.updateGroupMemberInfoCache(mTargetId, f.getId(), remarkname);
                        }
                    }
                }, 100);
                break;
            case ACCOUNT_GET_LIVE:
                ArrayList<GetLive> item = baseResult.getObjects();
                // Opens the live room as a viewer with the first live record returned for the
                // liveId taken from the tapped message.
                RoomInfoActivity.jumpTo(this, item.get(0), RoleType.VIEWER);
                break;

            case USER_GET:
                // With a VIP end date for which BaseUtil.compareDate is true, the stored message
                // is routed to its data screen; otherwise, including a null detail or an empty
                // date, the purchase screen opens with keytype "1".
                UserDetail userDetail = (UserDetail) baseResult.getObjects().get(0);
                if (userDetail != null && !isNull(userDetail.getVip_enddate()) &&
                        BaseUtil.compareDate(userDetail.getVip_enddate())) {
                    // Needs richContentMessage set by an earlier tap in onMessageClick; the
                    // branches below mirror that method, so a new tag has to be added in both
                    // places.
                    if ("citydetail".equals(richContentMessage.getExtra())) {
                        CityBean cityBean = null;
                        String parentRgion_id = "";
                        for (ProvinceBean bean : BaseApplication.getInstance().getAllBeans()) {
                            for (CityBean cityBean_c : bean.getCity()) {
                                if (cityBean_c.getId().equals(richContentMessage.getUrl())) {
                                    parentRgion_id = bean.getId();
                                    cityBean = cityBean_c;
                                    break;
                                }
                            }
                        }
                        if (cityBean != null) {
                            Intent intent = new Intent(mContext, CityDetailActivity.class);
                            intent.putExtra("city_id", cityBean.getId());
                            intent.putExtra("province_id", parentRgion_id);
                            intent.putExtra("cityBean", cityBean);
                            mContext.startActivity(intent);
                        }
                    } else if ("provincedetail".equals(richContentMessage.getExtra())) {
                        ProvinceBean provinceBean = null;
                        for (ProvinceBean bean : BaseApplication.getInstance().getAllBeans()) {
                            if (bean.getId().equals(richContentMessage.getUrl())) {
                                provinceBean = bean;
                                break;
                            }
                        }
                        if (provinceBean != null) {
                            Intent intent = new Intent(mContext, CityDetailActivity.class);
                            intent.putExtra("city_id", "0");
                            intent.putExtra("province_id", provinceBean.getId());
                            intent.putExtra("provinceBean", provinceBean);
                            mContext.startActivity(intent);
                        }
                    } else if ("provincefile".equals(richContentMessage.getExtra())) {
                        Intent intent = new Intent(mContext, DataBulletinListActivity.class);
                        intent.putExtra("city_id", "0");
                        intent.putExtra("province_id", richContentMessage.getUrl());
                        intent.putExtra("title", richContentMessage.getTitle());
                        mContext.startActivity(intent);
                    } else if ("cityfile".equals(richContentMessage.getExtra())) {
                        String parentRgion_id = "";
                        for (ProvinceBean bean : BaseApplication.getInstance().getAllBeans()) {
                            for (CityBean cityBean_c : bean.getCity()) {
                                if (cityBean_c.getId().equals(richContentMessage.getUrl())) {
                                    parentRgion_id = bean.getId();
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent(mContext, DataBulletinListActivity.class);
                        intent.putExtra("city_id", richContentMessage.getUrl());
                        intent.putExtra("province_id", parentRgion_id);
                        intent.putExtra("title", richContentMessage.getTitle());
                        mContext.startActivity(intent);
                    } else if ("companydetail".equals(richContentMessage.getExtra())) {
                        Intent intent = new Intent(mContext, DataCompanyDetailActivity.class);
                        intent.putExtra("id", richContentMessage.getUrl());
                        mContext.startActivity(intent);
                    } else if ("areadetail".equals(richContentMessage.getExtra())) {
                        Intent intent = new Intent(mContext, DistrictDataListActivity.class);
                        intent.putExtra("district_id", richContentMessage.getUrl());
                        intent.putExtra("name", richContentMessage.getTitle());
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent7 = new Intent(mContext, MyBuyActivity.class);
                    intent7.putExtra("keytype", "1");
                    startActivity(intent7);
                }
                break;
        }
    }

    /**
     * Set from a live link in onMessageClick and sent with the live request.
     */
    private String liveId;
    private String roomId;
    /**
     * The last data-tag rich message tapped, read again when the USER_GET reply arrives.
     */
    RichContentMessage richContentMessage;

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int statusCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    /**
     * Besides looking up views, applies the stored background once at start-up; chatType and
     * mTargetId must already be set, so getExras has to run before this method.
     */
    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (ImageButton) findViewById(R.id.button_title_right);
        fl_conversation = (FrameLayout) findViewById(R.id.fl_conversation);
        iv_backgroud = (ImageView) findViewById(R.id.iv_backgroud);
        //设置默认聊天背景
        if (!"3".equals(chatType)) {
            if ("1".equals(chatType)) {
                defaultBg = ThreeSharedPreferencesUtil.get(mContext, "defaultBg_user_" + mTargetId);
            } else {
                defaultBg = ThreeSharedPreferencesUtil.get(mContext, "defaultBg_group_" + mTargetId);
            }
            if (!TextUtils.isEmpty(defaultBg)) {
                Glide.with(mContext).load(Uri.parse(defaultBg)) // Uri of the picture
                        .thumbnail(0.01f)
                        .apply(options)
                        .into(iv_backgroud);
                fl_conversation.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            } else {
                fl_conversation.setBackgroundColor(mContext.getResources().getColor(R.color.rc_normal_bg));
            }
        }
    }

    @Override
    protected void getExras() {
        // The intent extra is read first but is overwritten by the URI's targetId query parameter,
        // so the URI value is the one used; getData must not return null here.
        mTargetId = mIntent.getStringExtra("targetId");
        uri = mIntent.getData();
        mTargetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");
        // The path is matched against the lowercased names of the PRIVATE and GROUP types, checked
        // in that order, e.g. a path containing the PRIVATE name gives "1"; any other path gives
        // "3".
        if (uri.getPath().contains(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))) {
            chatType = "1";
        } else if (uri.getPath().contains(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))) {
            chatType = "2";
        } else {
            chatType = "3";
        }
        log_e("chatType:" + chatType);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The URI title shows until a private or group reply in callBackForServerSuccess replaces
        // it.
        titleText.setText(title);

        // Chat type "3" hides the info button with INVISIBLE, so it still takes up its place in
        // the title bar.
        if ("3".equals(chatType)) {
            titleRight.setVisibility(View.INVISIBLE);
        } else {
            titleRight.setVisibility(View.VISIBLE);
        }
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat type "1" opens the other user's info; every other type opens the group info
                // with the target id as group_id.
                if ("1".equals(chatType)) {
                    Intent intent = new Intent(mContext, ChatOtherInfoActivity.class);
                    intent.putExtra("user_id", mTargetId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ChatGroupInfoActivity.class);
                    intent.putExtra("group_id", mTargetId);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks routed to this listener do nothing.
        switch (v.getId()) {
        }
    }

    @Override
    public void onBackPressed() {
        // In chat type "3" the fragment gets first chance at Back; when it returns false the
        // activity finishes, otherwise the press is consumed by the fragment.
        if ("3".equals(chatType)) {
            ConversationFragmentEx fragment = (ConversationFragmentEx) getSupportFragmentManager().findFragmentById(R.id.fl_conversation);
            if (!fragment.onBackPressed()) {
                finish();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
