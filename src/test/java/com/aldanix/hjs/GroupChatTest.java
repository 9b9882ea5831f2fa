package com.aldanix.hjs;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldanix.hjs.activity.ConversationActivity;
import com.aldanix.hjs.activity.HjsPicturePagerActivity;
import com.aldanix.hjs.qrcode.QRCodeManager;
import com.aldanix.hjs.rongyun.plugin.TeleConferencingPlugin;
import com.aldanix.hjs.util.qrcode.QRCodeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups and chat: group create and management, notices, private and group chats, forwarding, pictures, plugins. */
public class GroupChatTest extends AppTest {

    private static final AtomicInteger PHONES = new AtomicInteger();

    /** A new complete user: {id, token, phone}. */
    static String[] user(String name) throws Exception {
        String phone = String.format("1390007%04d", PHONES.incrementAndGet());
        post("Sms/send", "username=" + phone + "&type=login");
        JsonObject u = infor(post("User/mobile_login", "username=" + phone + "&code=" + ApiServer.smsCode(phone, "login")));
        String token = u.get("token").getAsString();
        post("User/save", "token=" + token + "&realname=" + URLEncoder.encode(name, "UTF-8"));
        return new String[]{u.get("id").getAsString(), token, phone};
    }

    static void befriend(String[] a, String[] b) {
        post("Social/add_friend", "token=" + a[1] + "&id=" + b[0]);
        post("Social/new_friend_operate", "token=" + b[1] + "&id=" + a[0] + "&keytype=1");
    }

    /** A group the owner made on the server: its id. */
    static String group(String[] owner, String name, String[]... members) throws Exception {
        List<String> uids = new ArrayList<>();
        for (String[] m : members) {
            uids.add(m[0]);
        }
        return infor(post("Social/group_create", "token=" + owner[1] + "&name=" + URLEncoder.encode(name, "UTF-8")
                + "&uids=" + String.join(",", uids))).get("id").getAsString();
    }

    static JsonArray groupsOf(String[] u) {
        return JsonParser.parseString(post("Social/group_list", "token=" + u[1])).getAsJsonObject().getAsJsonArray("infor");
    }

    /** A chat sent earlier on this phone. */
    static void sent(String to, MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(to, Conversation.ConversationType.PRIVATE, content), null, null, null);
    }

    /** Like follow, resolving an implicit intent (the IM kit's rong:// chats) as Android does. */
    static Activity open(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (next[0].getComponent() == null) {
            ResolveInfo info = from.getPackageManager().resolveActivity(next[0], 0);
            next[0].setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return start(next[0]);
    }

    /** Back from the child: its result to the parent, which shows again. */
    static void backAndResume(Activity parent, Activity child) throws Exception {
        until(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        new Instrumentation().callActivityOnResume(parent);
    }

    /** Picks an item of the social tab's "+" menu. */
    static Activity menu(Activity main, int item) throws Exception {
        main.findViewById(R.id.tv_tab_shejiao).performClick();
        idle();
        main.findViewById(R.id.button_title_right).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
        return follow(main);
    }

    /** Signs in and opens the group's chat from the contacts' group list. */
    static Activity groupChat(String[] me, String name) throws Exception {
        Activity txl = menu(startSignedIn(me[2]), 3);
        txl.findViewById(R.id.ll_qunliao).performClick();
        Activity groups = follow(txl);
        AdapterView<?> list = groups.findViewById(R.id.listview);
        until(() -> listed(list).contains(name));
        row(list, name).findViewById(R.id.allitem).performClick();
        Activity chat = open(groups);
        until(() -> text(chat, R.id.text_title).startsWith(name + "("));
        return chat;
    }

    /** The group chat's settings. */
    static Activity groupInfo(String[] me, String name) throws Exception {
        Activity chat = groupChat(me, name);
        chat.findViewById(R.id.button_title_right).performClick();
        Activity info = follow(chat);
        until(() -> listed(info.findViewById(R.id.gridview)).size() > 0);
        return info;
    }

    /** Types the text into the EditextActivity the screen opened and confirms it. */
    static void edit(Activity from, String text) throws Exception {
        Activity edit = follow(from);
        ((EditText) edit.findViewById(R.id.et_content)).setText(text);
        edit.findViewById(R.id.button_title_right).performClick();
        backAndResume(from, edit);
    }

    static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view showing the text in the latest dialog. */
    static void press(String text) {
        View found = find(dialog().getWindow().getDecorView(), text);
        assertTrue(text + " not in " + shown(), found != null);
        found.performClick();
    }

    static String shown() {
        return dialog() == null ? "" : texts(dialog().getWindow().getDecorView()).toString();
    }

    /** Texts of all the list's (or grid's) rows. */
    static List<String> listed(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The row showing the text; its position is the row's tag. */
    static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).toString().contains(text)) {
                row.setTag(i);
                return row;
            }
        }
        throw new AssertionError(text + " not in " + listed(list));
    }

    static void tapRow(AdapterView<?> list, String text) {
        row(list, text).findViewById(R.id.ll_allitem).performClick();
    }

    static View gridItem(Activity info, int fromEnd) {
        AdapterView<?> grid = info.findViewById(R.id.gridview);
        return grid.getAdapter().getView(grid.getAdapter().getCount() - fromEnd, null, grid).findViewById(R.id.avatar);
    }

    static ListView conversations(Activity main) {
        return (ListView) find(main.findViewById(R.id.fl_chat), v -> v instanceof ListView);
    }

    /** Opens the chat from the social tab's conversation list once it shows the texts. */
    static Activity chatFromList(Activity main, String... shown) throws Exception {
        main.findViewById(R.id.tv_tab_shejiao).performClick();
        until(() -> conversations(main) != null && listed(conversations(main)).containsAll(Arrays.asList(shown)));
        conversations(main).performItemClick(null, 0, 0);
        return open(main);
    }

    static void tapMessage(Activity chat, String text) {
        ListView messages = chat.findViewById(R.id.rc_list);
        View row = row(messages, text);
        messages.performItemClick(row, (Integer) row.getTag(), 0);
    }

    /** Long-presses the chat's message showing the text and taps the forward action. */
    static Activity forward(Activity chat, String text) throws Exception {
        ListView messages = chat.findViewById(R.id.rc_list);
        View row = row(messages, text);
        messages.getOnItemLongClickListener().onItemLongClick(messages, row, (Integer) row.getTag(), 0);
        ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.rc_layout_msg_list).getParent()).getChildAt(1)).getChildAt(0).performClick();
        return follow(chat);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static View recyclerRow(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void createsGroupFromChosenFriends() throws Exception {
        String[] me = user("周群主");
        String[] a = user("钱一");
        String[] b = user("孙二");
        befriend(me, a);
        befriend(me, b);
        Activity main = startSignedIn(me[2]);
        new File(Environment.getExternalStorageDirectory(), "hjs/img").mkdirs(); // as the app makes it on a phone with its card in
        Activity select = menu(main, 0);
        AdapterView<?> list = select.findViewById(R.id.listview);
        until(() -> listed(list).containsAll(Arrays.asList("钱一", "孙二")));
        tapRow(list, "钱一");
        tapRow(list, "孙二");
        select.findViewById(R.id.button_title_right).performClick();
        Activity chat = open(select);
        assertEquals(ConversationActivity.class, chat.getClass());
        until(() -> texts(chat.findViewById(R.id.rc_list)).contains("我已创建了群聊，现在大家可以开始聊天了"));
        JsonObject group = groupsOf(a).get(0).getAsJsonObject();
        assertEquals("3", group.get("members").getAsString());
        assertTrue(group.get("name").getAsString().startsWith("周群主、"));
        until(() -> text(chat, R.id.text_title).equals(group.get("name").getAsString() + "(3)"));
    }

    @Test
    public void ownerAddsAndRemovesMembersFromGroupList() throws Exception {
        String[] me = user("吴群主");
        String[] a = user("郑一");
        String[] b = user("王二");
        String[] c = user("冯三");
        befriend(me, a);
        befriend(me, b);
        befriend(me, c);
        group(me, "增删测试群", a, b);
        Activity info = groupInfo(me, "增删测试群");
        AdapterView<?> grid = info.findViewById(R.id.gridview);
        until(() -> listed(grid).containsAll(Arrays.asList("吴群主", "郑一", "王二")));
        gridItem(info, 2).performClick();
        Activity add = follow(info);
        until(() -> listed(add.findViewById(R.id.listview)).contains("冯三"));
        tapRow(add.findViewById(R.id.listview), "冯三");
        add.findViewById(R.id.button_title_right).performClick();
        backAndResume(info, add);
        until(() -> listed(grid).contains("冯三"));
        gridItem(info, 1).performClick();
        Activity remove = follow(info);
        until(() -> listed(remove.findViewById(R.id.listview)).contains("冯三"));
        tapRow(remove.findViewById(R.id.listview), "王二");
        remove.findViewById(R.id.button_title_right).performClick();
        backAndResume(info, remove);
        until(() -> !listed(grid).contains("王二") && listed(grid).contains("冯三"));
    }

    @Test
    public void ownerRenamesGroupSetsNicknameAndDismissesIt() throws Exception {
        String[] me = user("陈群主");
        String[] a = user("褚一");
        befriend(me, a);
        group(me, "改名前的群", a);
        Activity info = groupInfo(me, "改名前的群");
        info.findViewById(R.id.tv_group_name).performClick();
        edit(info, "改名后的群");
        until(() -> groupsOf(a).toString().contains("改名后的群"));
        info.findViewById(R.id.ll_group_nickname).performClick();
        edit(info, "陈总");
        until(() -> groupsOf(me).toString().contains("\"group_nickname\":\"陈总\""));
        info.findViewById(R.id.tv_all_member).performClick();
        Activity members = follow(info);
        until(() -> listed(members.findViewById(R.id.listview)).containsAll(Arrays.asList("陈总", "褚一")));
        info.findViewById(R.id.login_delete).performClick();
        assertTrue(shown().contains("您确定要解散本群吗？"));
        press("确定");
        until(info::isFinishing);
        assertEquals(0, groupsOf(a).size());
    }

    @Test
    public void ownerChangesAvatarAndTransfersOwnerRole() throws Exception {
        String[] me = user("蒋群主");
        String[] a = user("沈一");
        befriend(me, a);
        group(me, "转让测试群", a);
        Activity info = groupInfo(me, "转让测试群");
        info.findViewById(R.id.tv_manage).performClick();
        Activity manage = follow(info);
        manage.findViewById(R.id.tv_group_image).performClick();
        press("从相册选择");
        File photo = new File(manage.getCacheDir(), "group.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setCutPath(photo.getPath());
        shadowOf(manage).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        until(() -> shown().contains("修改成功"));
        assertTrue(groupsOf(a).get(0).getAsJsonObject().get("image").getAsString().length() > 0);
        manage.findViewById(R.id.tv_manage).performClick();
        Activity select = follow(manage);
        until(() -> listed(select.findViewById(R.id.listview)).contains("沈一"));
        tapRow(select.findViewById(R.id.listview), "沈一");
        select.findViewById(R.id.button_title_right).performClick();
        backAndResume(manage, select);
        backAndResume(info, manage);
        assertEquals(a[0], groupsOf(me).get(0).getAsJsonObject().get("admin_id").getAsString());
        until(() -> info.findViewById(R.id.ll_manage).getVisibility() == View.GONE && text(info, R.id.login_delete).equals("删除并退出"));
    }

    @Test
    public void ownerPublishesEditsAndDeletesGroupNotices() throws Exception {
        String[] me = user("韩群主");
        String[] a = user("杨一");
        befriend(me, a);
        String notices = "token=" + a[1] + "&page=1&group_id=" + group(me, "公告测试群", a);
        Activity info = groupInfo(me, "公告测试群");
        until(() -> info.findViewById(R.id.ll_manage).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.tv_notice).performClick();
        Activity page = follow(info);
        ListView list = page.findViewById(R.id.listview);
        until(() -> listed(list).contains("没有群公告"));
        page.findViewById(R.id.iv_send).performClick();
        Activity edit = follow(page);
        edit.findViewById(R.id.login_confirm).performClick();
        assertTrue(shown().contains("请输入公告内容"));
        ((EditText) edit.findViewById(R.id.extext)).setText("周五下午开会");
        edit.findViewById(R.id.login_confirm).performClick();
        backAndResume(page, edit);
        until(() -> listed(list).contains("周五下午开会"));
        tapRow(list, "周五下午开会");
        Activity edit2 = follow(page);
        ((EditText) edit2.findViewById(R.id.extext)).setText("改到周六上午");
        edit2.findViewById(R.id.login_confirm).performClick();
        backAndResume(page, edit2);
        until(() -> listed(list).contains("改到周六上午") && !listed(list).contains("周五下午开会"));
        assertTrue(post("Social/group_notice_list", notices).contains("改到周六上午"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        until(() -> !listed(list).contains("改到周六上午"));
        assertTrue(post("Social/group_notice_list", notices).contains("\"infor\":[]"));
    }

    @Test
    public void privateChatFromProfileKeepsMessageInConversationList() throws Exception {
        String[] me = user("朱聊天");
        String[] a = user("秦一");
        befriend(me, a);
        Activity main = startSignedIn(me[2]);
        Activity txl = menu(main, 3);
        ListView friends = txl.findViewById(R.id.listview);
        until(() -> listed(friends).contains("秦一"));
        friends.performItemClick(null, 0, 0);
        Activity profile = follow(txl);
        until(() -> text(profile, R.id.login_delete).equals("私聊"));
        profile.findViewById(R.id.login_delete).performClick();
        Activity chat = open(profile);
        until(() -> text(chat, R.id.text_title).equals("秦一"));
        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.rc_extension)).getChildAt(0);
        ((EditText) bar.getChildAt(0)).setText("秦总，明天见");
        bar.getChildAt(1).performClick();
        until(() -> texts(chat.findViewById(R.id.rc_list)).contains("秦总，明天见"));
        assertTrue(!chat.isFinishing());
        main.findViewById(R.id.tv_tab_shejiao).performClick();
        until(() -> conversations(main) != null && listed(conversations(main)).toString().contains("秦一, 秦总，明天见"));
    }

    @Test
    public void textPictureAndGroupMessageReachTheirReceivers() throws Exception {
        String[] me = user("葛发送");
        String[] b = user("范接收");
        String[] c = user("彭群友");
        befriend(me, b);
        befriend(me, c);
        String gid = group(me, "送达测试群", b, c);
        Activity main = startSignedIn(me[2]);
        RongIM.getInstance().sendMessage(Message.obtain(gid, Conversation.ConversationType.GROUP, TextMessage.obtain("周五开工")), null, null, null);
        sent(b[0], TextMessage.obtain("李经理，标书周五前给您"));
        Activity chat = chatFromList(main, "范接收");
        until(() -> find(chat.findViewById(R.id.rc_extension), "图片") != null);
        find(chat.findViewById(R.id.rc_extension), "图片").performClick();
        File png = new File(chat.getCacheDir(), "plan.png");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        Files.write(png.toPath(), out.toByteArray());
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // the picker answers the chat pane, as Android hands a fragment's result back
        ((FragmentActivity) chat).getSupportFragmentManager().findFragmentById(R.id.fl_conversation).onActivityResult(
                PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        until(() -> ((ListView) chat.findViewById(R.id.rc_list)).getCount() == 2);
        closeApp();

        Activity other = startSignedIn(b[2]);
        Activity chatB = chatFromList(other, "葛发送", "[图片]", "2");
        ListView messages = chatB.findViewById(R.id.rc_list);
        until(() -> texts(messages).contains("李经理，标书周五前给您") && messages.getCount() == 2);
        messages.performItemClick(messages.getAdapter().getView(1, null, messages), 1, 0);
        assertEquals(HjsPicturePagerActivity.class, follow(chatB).getClass());
        until(() -> listed(conversations(other)).containsAll(Arrays.asList("送达测试群", "周五开工")) && !listed(conversations(other)).contains("2"));
        closeApp();

        chatFromList(startSignedIn(c[2]), "送达测试群", "周五开工", "1");
    }

    @Test
    public void chatWithSomeoneNoLongerAFriendIsClosed() throws Exception {
        String[] me = user("许聊天");
        String[] a = user("何一");
        befriend(me, a);
        Activity main = startSignedIn(me[2]);
        sent(a[0], TextMessage.obtain("在吗"));
        post("Social/del_friend", "token=" + a[1] + "&id=" + me[0]);
        Activity chat = chatFromList(main, "在吗");
        until(() -> shown().contains("请先添加好友"));
        until(chat::isFinishing);
        until(() -> !listed(conversations(main)).contains("在吗"));
    }

    @Test
    public void forwardsMessageToRecentChatAndThroughSearchToGroup() throws Exception {
        String[] me = user("吕转发");
        String[] a = user("施一");
        String[] b = user("张二");
        befriend(me, a);
        befriend(me, b);
        group(me, "转发目标群", a);
        Activity main = startSignedIn(me[2]);
        sent(b[0], TextMessage.obtain("张总好"));
        sent(a[0], TextMessage.obtain("合同已发你邮箱"));
        Activity chat = chatFromList(main, "施一", "张二");
        until(() -> texts(chat.findViewById(R.id.rc_list)).contains("合同已发你邮箱"));
        Activity pick = forward(chat, "合同已发你邮箱");
        RecyclerView recent = pick.findViewById(R.id.rv_contacts);
        until(() -> recyclerRow(recent, "张二") != null);
        recyclerRow(recent, "张二").findViewById(R.id.allitem).performClick();
        idle();
        press("发送");
        until(pick::isFinishing);
        assertEquals("转发完成", ShadowToast.getTextOfLatestToast());
        until(() -> listed(conversations(main)).toString().contains("张二, 合同已发你邮箱"));
        Activity pick2 = forward(chat, "合同已发你邮箱");
        pick2.findViewById(R.id.ll_search).performClick();
        Activity search = follow(pick2);
        ((EditText) search.findViewById(R.id.et_search)).setText("转发目标");
        until(() -> texts(search.findViewById(R.id.ll_group)).contains("转发目标群"));
        search.findViewById(R.id.ll_group).findViewById(R.id.allitem).performClick();
        idle();
        press("发送");
        backAndResume(pick2, search);
        until(pick2::isFinishing);
        until(() -> listed(conversations(main)).toString().contains("转发目标群, 合同已发你邮箱"));
    }

    @Test
    public void chatPictureShowsAndItsGroupQrCodeJoinsTheGroup() throws Exception {
        String[] me = user("孔看图");
        String[] a = user("曹一");
        String[] b = user("严二");
        befriend(me, a);
        befriend(a, b);
        String gid = group(a, "扫码加入群", b);
        Activity main = startSignedIn(me[2]);
        File png = new File(main.getCacheDir(), "qr.png");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        QRCodeUtils.generateImage(new QRCodeManager(main).getGroupQRCodeContent(gid, a[0]), 300, 300)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        Files.write(png.toPath(), out.toByteArray());
        sent(a[0], ImageMessage.obtain(Uri.fromFile(png), Uri.fromFile(png), true));
        Activity chat = chatFromList(main, "曹一");
        until(() -> listed(chat.findViewById(R.id.rc_list)).size() > 0);
        tapMessage(chat, "孔看图");
        Activity pager = follow(chat);
        View picture = find(pager.findViewById(android.R.id.content), v -> v instanceof ImageView);
        assertTrue(((ImageView) picture).getDrawable() != null);
        picture.performLongClick();
        assertTrue(shown(), shown().contains("发送给朋友"));
        press("识别图中二维码");
        Activity group = open(pager);
        until(() -> text(group, R.id.text_title).equals("扫码加入群(3)"));
        assertTrue(groupsOf(me).toString().contains("扫码加入群"));
    }

    @Test
    public void chatPluginsStartLiveThatMembersWatchAndMeeting() throws Exception {
        String[] me = user("魏直播");
        String[] a = user("陶一");
        befriend(me, a);
        group(me, "直播测试群", a);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity chat = groupChat(me, "直播测试群");
        until(() -> find(chat.findViewById(R.id.rc_extension), "项目现场") != null);
        find(chat.findViewById(R.id.rc_extension), "项目现场").performClick();
        press("确定");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) find(dialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText("工地直播");
        press("确定");
        Activity room = follow(chat);
        assertTrue(texts(room.getWindow().getDecorView()).containsAll(Arrays.asList("工地直播", "主播", "结束直播")));
        until(() -> texts(chat.findViewById(R.id.rc_list)).toString().contains("工地直播"));
        tapMessage(chat, "工地直播");
        Activity watch = follow(chat);
        assertTrue(texts(watch.getWindow().getDecorView()).containsAll(Arrays.asList("工地直播", "观众", "退出直播间")));
        // nothing adds the meeting plugin to the input bar: run it as the kit runs a plugin
        new TeleConferencingPlugin().onClick(((FragmentActivity) chat).getSupportFragmentManager().findFragmentById(R.id.fl_conversation),
                chat.findViewById(R.id.rc_extension));
        press("发起会议");
        Activity meeting = follow(chat);
        meeting.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入会议主题", ShadowToast.getTextOfLatestToast());
        ((EditText) meeting.findViewById(R.id.et_title)).setText("周例会");
        meeting.findViewById(R.id.btn_submit).performClick();
        assertTrue(shown().contains("视频会议服务暂未开通"));
    }

    @Test
    public void memberCannotManageGroupButQuitsIt() throws Exception {
        String[] owner = user("柏群主");
        String[] me = user("水成员");
        String[] other = user("窦三");
        befriend(owner, me);
        befriend(owner, other);
        group(owner, "成员规则群", me, other);
        Activity info = groupInfo(me, "成员规则群");
        until(() -> text(info, R.id.login_delete).equals("删除并退出"));
        assertEquals(View.GONE, info.findViewById(R.id.ll_manage).getVisibility());
        info.findViewById(R.id.tv_group_name).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
        info.findViewById(R.id.tv_notice).performClick();
        assertEquals(View.GONE, follow(info).findViewById(R.id.iv_send).getVisibility());
        info.findViewById(R.id.tv_all_member).performClick();
        Activity members = follow(info);
        EditText search = members.findViewById(R.id.search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(shown().contains("请输入关键字"));
        search.setText("窦");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        until(() -> listed(members.findViewById(R.id.listview)).contains("窦三") && !listed(members.findViewById(R.id.listview)).contains("柏群主"));
        info.findViewById(R.id.login_delete).performClick();
        assertTrue(shown().contains("您确定要删除并退出吗？"));
        press("确定");
        until(info::isFinishing);
        assertEquals(0, groupsOf(me).size());
        assertEquals("2", groupsOf(owner).get(0).getAsJsonObject().get("members").getAsString());
    }

    @Test
    public void pickersAskForAChoice() throws Exception {
        String[] me = user("鲁群主");
        String[] a = user("韦一");
        befriend(me, a);
        group(me, "选择规则群", a);
        Activity select = menu(startSignedIn(me[2]), 0);
        until(() -> listed(select.findViewById(R.id.listview)).contains("韦一"));
        select.findViewById(R.id.button_title_right).performClick();
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        Activity info = groupInfo(me, "选择规则群");
        info.findViewById(R.id.tv_manage).performClick();
        Activity manage = follow(info);
        manage.findViewById(R.id.tv_manage).performClick();
        Activity owner = follow(manage);
        until(() -> listed(owner.findViewById(R.id.listview)).contains("韦一"));
        owner.findViewById(R.id.button_title_right).performClick();
        assertTrue(shown().contains("请选择新的群主"));
        assertEquals(me[0], groupsOf(me).get(0).getAsJsonObject().get("admin_id").getAsString());
    }
}
