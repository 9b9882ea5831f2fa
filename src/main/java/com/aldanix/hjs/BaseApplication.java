/*
 * Application entry point that sets up process-wide state. A static block registers default
 * SmartRefreshLayout headers and footers, and onCreate copies config switches into ThreeConfig,
 * prepares SD card folders, runs the framework setup and builds shared image options. initRong and
 * initGt are not called from onCreate, so the IM, call, chat room, streaming and push SDKs start
 * only when those methods are called. The Rong providers start asynchronous BaseNetWorker requests
 * and deliver results later through IMManager caches or SDK callbacks instead of their return
 * values. The current user and system info are cached in fields backed by SQLite helpers, and
 * getResources pins the font scale to 1.
 */
package com.aldanix.hjs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.View;

import com.bratanix.GYManager;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.lljjcoder.bean.ProvinceBean;
import com.aldanix.BaseConfig;
import com.aldanix.hjs.activity.ChatOtherInfoActivity;
import com.aldanix.hjs.chatroom.ChatroomKit;
import com.aldanix.hjs.database.DatabaseMessage;
import com.aldanix.hjs.database.DatabaseMessageItemProvider;
import com.aldanix.hjs.db.SysInfoDBHelper;
import com.aldanix.hjs.db.UserDBHelper;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.SysInitInfo;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.qrcode.wx.WXManager;
import com.aldanix.hjs.rtc.SessionManager;
import com.aldanix.hjs.rtc.Utils;
import com.aldanix.hjs.rtc.message.RoomInfoMessage;
import com.aldanix.hjs.rtc.message.RoomKickOffMessage;
import com.aldanix.hjs.rtc.message.WhiteBoardInfoMessage;
import com.aldanix.hjs.util.DynamicTimeFormat;
import com.aldanix.hjs.util.IMManager;
import com.aldanix.hjs.util.SdCardUtil;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelvelor.ThreeConfig;
import com.pelvelor.frameWork.ThreeApplication;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeLogger;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import io.rong.callkit.RongCallKit;
import io.rong.contactcard.ContactCardExtensionModule;
import io.rong.contactcard.IContactCardClickListener;
import io.rong.contactcard.IContactCardInfoProvider;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.SightMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序入口
 */

public class BaseApplication extends ThreeApplication {
    private static final String TAG = "BaseApplication";
    /**
     * Assigned as the first step of onCreate; getInstance returns null before that point.
     */
    private static BaseApplication application;
    /**
     * Built at the end of onCreate, so getOptions returns null if it is called earlier.
     */
    private static DisplayImageOptions options;


    /**
     * Session user cache; getCurrentUser refills it from the database whenever it is null or
     * ThreeBaseUtil.isNull flags its token.
     */
    private User user;
    /**
     * Filled lazily from SysInfoDBHelper by getSysInitInfo and written through to the database by
     * setSysInitInfo.
     */
    private SysInitInfo sysInitInfo;

    /**
     * Held only in memory; nothing in this class loads or stores it.
     */
    private ArrayList<ProvinceBean> allBeans;

    static {
        // Runs once when the class loads, so these creators apply to every SmartRefreshLayout in
        // the process that does not set its own header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                new DefaultRefreshHeaderCreator() {
                    @Override
                    @NonNull
                    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                        // The header shows the time of the last refresh, formatted by
                        // DynamicTimeFormat with the given pattern.
                        return new ClassicsHeader(context).setEnableLastTime(true).setTimeFormat(new DynamicTimeFormat("最后更新 %s"));
                    }
                });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
                new DefaultRefreshFooterCreator() {
                    @Override
                    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                        // The footer's indicator drawable is sized to 20.
                        return new ClassicsFooter(context).setDrawableSize(20);
                    }
                });
    }

    @Override
    public void onCreate() {
        // 首先初始化全局的Application
        application = this;
        // These switches are set before super.onCreate so the framework initialisation already
        // sees them; with DEBUG false, ThreeConfig.LOG is false.
        ThreeConfig.LOG = BaseConfig.DEBUG;
        ThreeConfig.UMENG_ENABLE = BaseConfig.UMENG_ENABLE;
        ThreeConfig.DIGITAL_CHECK = true;
        ThreeConfig.DATAKEY = "YOUR_DATA_KEY";
        ThreeLogger.i(TAG, "onCreate");
        Utils.init(this);
        // 创建基础的文件目录
        if (SdCardUtil.checkSdCard()) {
            SdCardUtil.createFileDir("/hjs");
            SdCardUtil.createFileDir("/hjs/img");
        } else {
            ThreeLogger.d("BaseApplication", "create file exception...");
        }
        // 继续其他的基础方法
        super.onCreate();

        WXManager.getInstance().init(this);

        // Every image loaded with these options shows the default avatar while loading, on failure
        // and for an empty URI, fades in over 300 ms and is cached both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.img_default_avatar)
                .showImageOnFail(R.drawable.img_default_avatar)
                .showImageOnLoading(R.drawable.img_default_avatar)
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * RongIM.init runs first because the registrations and providers below go through the
     * initialised RongIM instance; the providers answer later, once their network requests
     * succeed.
     */
    public void initRong() {
        RongIM.init(this, "YOUR_RONG_APP_KEY");
        //聊天室
        ChatroomKit.init(this);
        // Each custom message type is registered together with its item provider, so it can be
        // both decoded and shown in a conversation.
        RongIM.registerMessageType(SightMessage.class);
        RongIM.registerMessageTemplate(new SightMessageItemProvider());
        RongExtensionManager.getInstance().registerExtensionModule(createContactCardExtensionModule());
        RongIM.registerMessageType(DatabaseMessage.class);
        RongIM.registerMessageTemplate(new DatabaseMessageItemProvider());
        //默认采用高音质发送语音.
        RongIM.getInstance().setVoiceMessageType(RongIM.VoiceMessageType.HighQuality);

        // These room and whiteboard messages are registered on the client only. If one class lacks
        // its message annotation, the exception is printed and the types after it in this block
        // are left unregistered.
        try {
            RongIMClient.registerMessageType(RoomInfoMessage.class);
            RongIMClient.registerMessageType(WhiteBoardInfoMessage.class);
            RongIMClient.registerMessageType(RoomKickOffMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }

        // Rong calls this for each user id it needs to show. It starts a request and returns the
        // userInfo field at once, and the fetched data reaches Rong later through
        // IMManager.updateUserInfoCache. The true flag asks Rong to cache what the provider
        // supplies.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // With no logged-in user no request is made and only the field is returned.
                User u = BaseApplication.getInstance().getCurrentUser();
                if (u != null) {
                    // Each lookup gets its own worker and listener, so concurrent lookups do not
                    // share callbacks.
                    BaseNetWorker worker = new BaseNetWorker(application);
                    worker.setOnTaskExecuteListener(
                            new BaseNetTaskExecuteListener(application) {
                                @Override
                                public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                    // Only the first result object is read and cast to the app's
                                    // UserInfo model; an empty result list would make get(0)
                                    // throw.
                                    ArrayList item = result.getObjects();
                                    com.aldanix.hjs.model.UserInfo fu = (com.aldanix.hjs.model.UserInfo) item.get(0);
                                    //如果有备注的话，显示备注名称，没有备注的话，显示实名。
                                    if (isNull(fu.getRemark())) {
                                        IMManager.updateUserInfoCache(fu.getId(), fu.getRealname(), Uri.parse(BaseUtil.getFullUrl(fu.getAvatar())));
                                    } else {
                                        IMManager.updateUserInfoCache(fu.getId(), fu.getRemark(), Uri.parse(BaseUtil.getFullUrl(fu.getAvatar())));
                                    }

                                }

                                // Failed requests and server errors are ignored here, so the cache
                                // simply stays as it was.
                                @Override
                                public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode) {
                                }

                                @Override
                                public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                }

                                @Override
                                public void onPreExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }

                                @Override
                                public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }
                            }
                    );
                    // The logged-in user's token authorises the lookup of the requested userId.
                    worker.getUserInfo(u.getToken(), userId);
                }
                return userInfo;

            }
        }, true);

        // 设置群组列表界面、聊天界面的群头像、名称提供者
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                // Records the most recently requested group id in a field shared by every lookup.
                sGroupId = groupId;
                // Reads the user field directly rather than getCurrentUser, so no database reload
                // happens here; when it is null both requests are skipped and only the group field
                // is returned.
                if (user != null) {
                    BaseNetWorker worker = new BaseNetWorker(application);
                    worker.setOnTaskExecuteListener(
                            new BaseNetTaskExecuteListener(application) {
                                @Override
                                public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                    ArrayList item = result.getObjects();
                                    // Only the first result object is used, cast to the app's
                                    // Group model, and its name and full image URL go into Rong's
                                    // group cache.
                                    com.aldanix.hjs.model.Group f = (com.aldanix.hjs.model.Group) item.get(0);
                                    IMManager.updateGroupInfoCache(f.getId(), f.getName(), Uri.parse(BaseUtil.getFullUrl(f.getImage())));

                                }

                                @Override
                                public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode) {
                                }

                                @Override
                                public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                }

                                @Override
                                public void onPreExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }

                                @Override
                                public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }
                            }
                    );
                    worker.socialGroupDetail(user.getToken(), groupId);

                    // A second, independent request fetches the member list; its success handler
                    // runs on its own, in whatever order the two responses arrive.
                    BaseNetWorker worker2 = new BaseNetWorker(application);
                    worker2.setOnTaskExecuteListener(
                            new BaseNetTaskExecuteListener(application) {
                                @Override
                                public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                    ArrayList<Friend> group_members = result.getObjects();
                                    // Evaluated once for the current user and this group, and the
                                    // result applies to every member in the loop.
                                    boolean isfriend = BaseUtil.isContained(mContext, user.getId(), groupId);
                                    for (Friend fu : group_members) {
                                        //群成员显示备注优先，然后是群昵称，最后是实名。
                                        String name_group = "";//用来显示的字符串
                                        // The order is remark, then real name when the group
                                        // nickname is missing or isfriend is true, then group
                                        // nickname. For example, with no remark, nickname "Tom"
                                        // and real name "Li", isfriend false gives "Tom" and
                                        // isfriend true gives "Li".
                                        if (!isNull(fu.getRemark())) {
                                            name_group = fu.getRemark();
                                        } else if (isNull(fu.getGroup_nickname()) || isfriend) {
                                            name_group = fu.getRealname();
                                        } else {
                                            name_group = fu.getGroup_nickname();
                                        }
                                        // groupId 是群id，fu.getId()是用户id，name_group是显示名称
                                        IMManager.updateGroupMemberInfoCache(groupId, fu.getId(), name_group);
                                    }

                                }

                                @Override
                                public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode) {
                                }

                                @Override
                                public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                }

                                @Override
                                public void onPreExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }

                                @Override
                                public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }
                            }
                    );
                    worker2.socialGroupUser(user.getToken(), groupId, "");
                }
                return group;

            }


        }, true);

        //set rtc provider
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {

            @Override
            public ArrayList<String> getMemberList(String groupId, final RongCallKit.OnGroupMembersResult membersResult) {
                // Supplies member ids for group calls. The method returns null and sends ids later
                // through membersResult, and only when the request succeeds with at least one
                // member; on an empty list or any failure the callback is never invoked.
                User u = BaseApplication.getInstance().getCurrentUser();
                if (u != null) {
                    BaseNetWorker worker1 = new BaseNetWorker(application);
                    worker1.setOnTaskExecuteListener(
                            new BaseNetTaskExecuteListener(application) {
                                @Override
                                public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                    ArrayList<Friend> group_members = result.getObjects();
                                    if (group_members.size() > 0) {
                                        ArrayList<String> ids = new ArrayList<>();
                                        for (Friend fu : group_members) {
                                            // Null entries are skipped, so ids can hold fewer
                                            // entries than group_members.
                                            if (fu != null) {
                                                ids.add(fu.getId());
                                            }
                                        }
                                        membersResult.onGotMemberList(ids);
                                    }
                                }

                                @Override
                                public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode) {
                                }

                                @Override
                                public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                }

                                @Override
                                public void onPreExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }

                                @Override
                                public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }
                            }
                    );
                    worker1.socialGroupUser(u.getToken(), groupId, "");
                }
                return null;
            }
        });


        // Streaming setup is tied to this method, so streaming is ready only after initRong has
        // run.
        StreamingEnv.init(getApplicationContext());
    }

    /**
     * Starts the push SDK with the push service class, registers the intent service that parses
     * incoming messages, listens for the GY broadcast, then sets debug and channel on GYManager
     * before calling its init. userPushService is assigned when the application object is
     * constructed, so it is already set here.
     */
    public void initGt() {
        ThreeLogger.e("Application", "initGt");
        PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);

        // 注册自定义的IntentService，解析新消息
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);

        // A new receiver is registered on every call, so calling initGt twice registers two
        // receivers.
        registerReceiver(new GYReceiver(), new IntentFilter("com.getui.gy.action.YOUR_GETUI_APP_ID"));

        GYManager.getInstance().setDebug(true);
        GYManager.getInstance().setChannel("getui");

        GYManager.getInstance().init(this.getApplicationContext());
    }

    /**
     * The info provider answers either with the whole friend list or with one chosen contact, and
     * the click listener opens the profile screen of the contact on the card.
     */
    private ContactCardExtensionModule createContactCardExtensionModule() {
        return new ContactCardExtensionModule(new IContactCardInfoProvider() {
            @Override
            public void getContactAllInfoProvider(final IContactCardInfoProvider.IContactCardInfoCallback contactInfoCallback) {
                // Answers the callback once, and only when the friend list request succeeds; with
                // no user or on failure the callback is never invoked.
                User u = BaseApplication.getInstance().getCurrentUser();
                if (u != null) {
                    BaseNetWorker worker = new BaseNetWorker(application);
                    worker.setOnTaskExecuteListener(
                            new BaseNetTaskExecuteListener(application) {
                                @Override
                                public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                    ArrayList item = result.getObjects();
                                    List users = new ArrayList();
                                    UserInfo ui;
                                    // Each Friend becomes a Rong UserInfo named by its remark or,
                                    // without one, its real name. The extra JSON carries
                                    // displayName, jobName and companyName, so remark "Boss" gives
                                    // both the name and the displayName "Boss".
                                    for (Object o : item) {
                                        Friend fu = (Friend) o;
                                        if (!isNull(fu.getRemark())) {
                                            ui = new UserInfo(fu.getId(), fu.getRemark(), Uri.parse(BaseUtil.getFullUrl(fu.getAvatar())));
                                            JsonObject json = new JsonObject();
                                            json.addProperty("displayName", fu.getRemark());
                                            json.addProperty("jobName", fu.getJob());
                                            json.addProperty("companyName", fu.getCompany_name());
                                            ui.setExtra(json.toString());
                                            users.add(ui);
                                        } else {
                                            ui = new UserInfo(fu.getId(), fu.getRealname(), Uri.parse(BaseUtil.getFullUrl(fu.getAvatar())));
                                            JsonObject json = new JsonObject();
                                            json.addProperty("displayName", fu.getRealname());
                                            json.addProperty("jobName", fu.getJob());
                                            json.addProperty("companyName", fu.getCompany_name());
                                            ui.setExtra(json.toString());
                                            users.add(ui);
                                        }
                                    }
                                    contactInfoCallback.getContactCardInfoCallback(users);

                                }

                                @Override
                                public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode) {
                                }

                                @Override
                                public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                }

                                @Override
                                public void onPreExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }

                                @Override
                                public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }
                            }
                    );
                    worker.socialFriendList(u.getToken(), "");
                }
            }

            @Override
            public void getContactAppointedInfoProvider(String contactId, String contactName, String contactExt, final IContactCardInfoProvider.IContactCardInfoCallback contactInfoCallback) {
                // Looks up a single contact by contactId; contactName and contactExt are not used,
                // and the answer always carries the real name, never the remark.
                User u = BaseApplication.getInstance().getCurrentUser();
                if (u != null) {
                    BaseNetWorker worker1 = new BaseNetWorker(application);
                    worker1.setOnTaskExecuteListener(
                            new BaseNetTaskExecuteListener(application) {
                                @Override
                                public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                    ArrayList item = result.getObjects();
                                    List users = new ArrayList();
                                    UserInfo ui;
                                    // Only the first result object is read, and the list passed to
                                    // the callback holds just that one user.
                                    com.aldanix.hjs.model.UserInfo fu = (com.aldanix.hjs.model.UserInfo) item.get(0);
                                    ui = new UserInfo(fu.getId(), fu.getRealname(), Uri.parse(BaseUtil.getFullUrl(fu.getAvatar())));
                                    users.add(ui);
                                    contactInfoCallback.getContactCardInfoCallback(users);

                                }

                                @Override
                                public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode) {
                                }

                                @Override
                                public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                                }

                                @Override
                                public void onPreExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }

                                @Override
                                public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {

                                }
                            }
                    );
                    worker1.getUserInfo(u.getToken(), contactId);
                }

            }
        }, new IContactCardClickListener() {
            @Override
            public void onContactCardClick(View view, ContactMessage contactMessage) {
                // The activity is started from the clicked view's context, with the card's id
                // passed under "user_id".
                Context context = view.getContext();
                Intent intent;
                intent = new Intent(context, ChatOtherInfoActivity.class);
                intent.putExtra("user_id", contactMessage.getId());
                context.startActivity(intent);
            }
        });
    }

    UserInfo userInfo;
    String sGroupId;
    Group group;
    com.aldanix.hjs.model.Group groupDetail;

    /**
     * Returns the instance saved at the start of onCreate, or null before that.
     */
    public static BaseApplication getInstance() {
        return application;
    }

    /**
     * The reload looks up the row keyed by the "uid" preference. The result can still be null when
     * no row matches, and then the next call queries the database again.
     */
    public User getCurrentUser() {
        if (user == null || ThreeBaseUtil.isNull(user.getToken())) {
            UserDBHelper helper = new UserDBHelper(this);
            user = helper.select(ThreeSharedPreferencesUtil.get(BaseApplication.this, "uid"));
            helper.close();
        }
        return user;
    }

    /**
     * A null user, or one whose token ThreeBaseUtil.isNull flags, is ignored and the previous user
     * stays; otherwise the user is cached and upserted into the database.
     */
    public void setUser(User user) {
        if (user != null && !ThreeBaseUtil.isNull(user.getToken())) {
            this.user = user;
            UserDBHelper helper = new UserDBHelper(this);
            helper.insertOrUpdate(user);
            helper.close();
        }
    }

    /**
     * Drops the in-memory user, blanks the "keyid" preference and calls the helper's clear; the
     * "uid" preference is left untouched here.
     */
    public void clearUser() {
        user = null;
        ThreeSharedPreferencesUtil.save(application, "keyid", "");
        UserDBHelper helper = new UserDBHelper(this);
        helper.clear();
    }

    /**
     * Only the helper's clear is called; the in-memory user and the preferences stay, so
     * getCurrentUser keeps returning the cached user while its token passes the check.
     */
    public void clearUser1() {
        UserDBHelper helper = new UserDBHelper(this);
        helper.clear();
    }

    public SysInitInfo getSysInitInfo() {
        // The database is read only while the field is null, so a null select result leads to
        // another read on the next call.
        if (sysInitInfo == null) {
            SysInfoDBHelper helper = new SysInfoDBHelper(this);
            sysInitInfo = helper.select();
            helper.close();
        }
        return sysInitInfo;
    }

    public void setSysInitInfo(SysInitInfo sysInitInfo) {
        // A null argument clears the cached value but leaves the stored row, so the next
        // getSysInitInfo reads that row back from the database.
        this.sysInitInfo = sysInitInfo;
        if (sysInitInfo != null) {
            SysInfoDBHelper helper = new SysInfoDBHelper(this);
            helper.insertOrUpdate(sysInitInfo);
            helper.close();
        }
    }

    /**
     * 用户推送服务的实现类
     */
    private Class userPushService = DemoPushService.class;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A font scale other than 1 triggers getResources for its side effect of resetting the
        // scale; its return value is not needed here.
        if (newConfig.fontScale != 1)//非默认值
        {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    // 固定字体缩放为默认值，不随系统字体大小变化
    @Override
    public Resources getResources() {
        // For a system font scale of 1.3, fontScale is set to 1, and on API 17 and later
        // scaledDensity becomes density times 1 (e.g. 3.0 for density 3.0), so sp sizes render
        // like dp.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (res != null && config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            // Older platforms lack createConfigurationContext, so there the existing resources are
            // updated in place instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context newContext = createConfigurationContext(config);
                res = newContext.getResources();
                dm.scaledDensity = dm.density * config.fontScale;
            } else {
                res.updateConfiguration(config, dm);
            }
        }
        return res;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must run here, before code from secondary dex files is loaded;
        // SessionManager receives this application as its context before onCreate runs.
        super.attachBaseContext(base);

        MultiDex.install(base);
        SessionManager.initContext(this);
    }

    public ArrayList<ProvinceBean> getAllBeans() {
        return allBeans;
    }

    public void setAllBeans(ArrayList<ProvinceBean> allBeans) {
        this.allBeans = allBeans;
    }

    /**
     * Null until onCreate has built the options.
     */
    public static DisplayImageOptions getOptions() {
        return options;
    }
}
