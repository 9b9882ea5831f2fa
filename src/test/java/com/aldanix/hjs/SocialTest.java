package com.aldanix.hjs;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldanix.hjs.fragment.ShejiaoFragmentCopy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialTest extends AppTest {

    static final String ME = "13800000005";

    /** A new user on another phone, signed in there and named; returns its token. */
    static String party(String phone, String name) throws Exception {
        api("Sms/send", "username", phone, "type", "login");
        String token = api("User/mobile_login", "username", phone, "code", ApiServer.smsCode(phone, "login"))
                .getAsJsonArray("infor").get(0).getAsJsonObject().get("token").getAsString();
        api("User/save", "token", token, "realname", name, "gender", "男", "job", "工程师", "company_name", name + "工程公司");
        return token;
    }

    static String idOf(String token) throws Exception {
        return api("User/get", "token", token).getAsJsonArray("infor").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** A new user whose friend request I (signed in) have accepted; returns its token. */
    static String friend(String phone, String name) throws Exception {
        String token = party(phone, name);
        api("Social/add_friend", "token", token, "id", "5");
        api("Social/new_friend_operate", "token", ApiServer.tokenOf(ME), "id", idOf(token), "keytype", "1");
        return token;
    }

    static String text(View root) {
        return texts(root).toString();
    }

    static String shown(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /** Clicks the visible view showing exactly this text. */
    static void tap(View root, String label) {
        View v = findVisible(root, label);
        assertTrue(label + " in " + text(root), v != null);
        v.performClick();
    }

    private static View findVisible(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findVisible(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static AdapterView<?> listIn(View v) {
        while (!(v instanceof AdapterView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (AdapterView<?>) v;
    }

    static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** MainActivity's social tab, once its summary has come. */
    static View socialTab(Activity main) throws Exception {
        main.findViewById(R.id.tv_tab_shejiao).performClick();
        final View[] tab = new View[1];
        until(() -> (tab[0] = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab_shejiao").getView()) != null
                && tab[0].findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE);
        return tab[0];
    }

    /** The contacts screen, as the social tab's "+" menu opens it. */
    static Activity contacts(Activity main) throws Exception {
        socialTab(main).findViewById(R.id.button_title_right).performClick();
        popup("通讯录");
        Activity txl = follow(main);
        AdapterView<?> list = txl.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null);
        return txl;
    }

    static int rowOf(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(list, i)).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    static void enter(EditText edit, String text) {
        edit.setText(text);
        edit.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The result as it crosses to the other activity (Robolectric hands over the very objects). */
    static Intent parceled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(p);
    }

    static void resume(Activity a) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
    }

    static void popup(String item) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(p.getContentView(), item);
    }

    @Test
    public void socialTabShowsTheLatestRequestAndTheChatOnceAccepted() throws Exception {
        String sun = party("13900060001", "孙立");
        api("Social/add_friend", "token", sun, "id", "5");
        Activity main = startSignedIn(ME);
        View tab = socialTab(main);
        until(() -> "孙立请求添加您为好友".equals(((TextView) tab.findViewById(R.id.tv_content)).getText().toString()));
        Activity requests = messages(main, R.id.ll_friend);
        AdapterView<?> list = requests.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && rowOf(list, "孙立") == 0);
        row(list, 0).findViewById(R.id.iv_operate).performClick();
        tap(dialog().getWindow().getDecorView(), "同意");
        until(() -> text(row(list, 0)).contains("已添加"));
        AdapterView<?> chats = listIn(tab.findViewById(R.id.fl_chat));
        until(() -> chats.getAdapter().getCount() > 0 && text(row(chats, 0)).contains("我通过了你的好友验证请求"));
        assertTrue(text(row(chats, 0)), text(row(chats, 0)).contains("孙立"));
        assertTrue(api("Social/friend_list", "token", sun, "keyword", "").toString().contains("陈静"));
        AdapterView<?> friends = contacts(main).findViewById(R.id.listview);
        until(() -> rowOf(friends, "孙立") >= 0);
    }

    /** The social tab's other version shows its summary header above the chats. */
    @Test
    public void socialTabCopyShowsTheLatestRequestInItsHeader() throws Exception {
        api("Social/add_friend", "token", party("13900060010", "钱航"), "id", "5");
        FragmentActivity main = (FragmentActivity) startSignedIn(ME);
        Fragment copy = new ShejiaoFragmentCopy();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, copy).commit();
        until(() -> copy.getView() != null && texts(copy.getView()).contains("钱航请求添加您为好友"));
    }

    @Test
    public void contactsListFriendsByInitialAndDeleteOne() throws Exception {
        Activity main = startSignedIn(ME);
        String zhang = friend("13900060002", "张伟");
        friend("13900060003", "艾青");
        Activity txl = contacts(main);
        AdapterView<?> list = txl.findViewById(R.id.listview);
        until(() -> rowOf(list, "张伟") >= 0 && rowOf(list, "艾青") >= 0);
        assertTrue(rowOf(list, "艾青") < rowOf(list, "张伟"));
        assertTrue(text(row(list, rowOf(list, "张伟"))), texts(row(list, rowOf(list, "张伟"))).contains("Z"));
        int z = rowOf(list, "张伟");
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, z), z, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        until(() -> rowOf(list, "张伟") < 0);
        assertTrue(rowOf(list, "艾青") >= 0);
        assertTrue(!api("Social/friend_list", "token", zhang, "keyword", "").toString().contains("陈静"));
    }

    @Test
    public void findAUserAndSendAFriendRequest() throws Exception {
        Activity main = startSignedIn(ME);
        String qian = party("13900060004", "钱多多");
        Activity txl = contacts(main);
        txl.findViewById(R.id.ll_addfriend).performClick();
        Activity add = follow(txl);
        EditText search = add.findViewById(R.id.search);
        enter(search, " ");
        until(() -> dialog() != null && text(dialog().getWindow().getDecorView()).contains("请输入关键字"));
        enter(search, "钱多多");
        AdapterView<?> found = add.findViewById(R.id.listview);
        until(() -> found.getAdapter() != null && rowOf(found, "钱多多") >= 0);
        row(found, rowOf(found, "钱多多")).findViewById(R.id.ll_allitem).performClick();
        Activity card = follow(add);
        until(() -> shown(card).contains("钱多多工程公司"));
        tap(card.getWindow().getDecorView(), "添加好友");
        until(() -> text(dialog().getWindow().getDecorView()).contains("好友申请已发送"));
        assertTrue(api("Social/new_friend_list", "token", qian).toString().contains("陈静"));
    }

    /** The card of a friend, opened from the contacts list. */
    static Activity card(Activity main, String name) throws Exception {
        Activity txl = contacts(main);
        AdapterView<?> list = txl.findViewById(R.id.listview);
        until(() -> rowOf(list, name) >= 0);
        list.performItemClick(row(list, rowOf(list, name)), rowOf(list, name), 0);
        Activity card = follow(txl);
        until(() -> shown(card).contains(name));
        return card;
    }

    @Test
    public void setARemarkAndTagsOnAFriendsCard() throws Exception {
        Activity main = startSignedIn(ME);
        friend("13900060005", "周杰");
        Activity card = card(main, "周杰");
        card.findViewById(R.id.tv_remarks).performClick();
        Activity remark = follow(card);
        remark.findViewById(R.id.tv_tag).performClick();
        Activity tags = follow(remark);
        ViewGroup flow = tags.findViewById(R.id.flowlayout);
        until(() -> flow.getChildCount() > 0);
        ((EditText) flow.getChildAt(flow.getChildCount() - 1)).setText("甲方");
        tags.findViewById(R.id.login_confirm).performClick();
        until(tags::isFinishing);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("周工");
        remark.findViewById(R.id.login_confirm).performClick();
        until(remark::isFinishing);
        resume(card);
        until(() -> shown(card).contains("周工") && shown(card).contains("甲方"));
        assertTrue(api("FriendTag/lists", "token", ApiServer.tokenOf(ME)).toString().contains("周工"));
        card.findViewById(R.id.tv_remarks).performClick();
        Activity again = follow(card);
        again.findViewById(R.id.tv_tag).performClick();
        Activity retag = follow(again);
        until(() -> shown(retag).contains("甲方"));
        tap(retag.getWindow().getDecorView(), "甲方");
        assertTrue(shown(retag), shown(retag).contains("甲方 ×"));
        retag.findViewById(R.id.login_confirm).performClick();
        until(retag::isFinishing);
        String tagsNow = api("FriendTag/lists", "token", ApiServer.tokenOf(ME)).toString();
        assertTrue(tagsNow, tagsNow.contains("\"name\":\"甲方\",\"members\":\"1\"") && !tagsNow.contains("×"));
    }

    @Test
    public void blacklistAFriendThenRestoreFromTheBlacklist() throws Exception {
        Activity main = startSignedIn(ME);
        String wu = friend("13900060006", "吴磊");
        Activity card = card(main, "吴磊");
        card.findViewById(R.id.switchview2).performClick();
        until(() -> shown(card).contains("移出黑名单"));
        card.finish();
        Activity txl = contacts(main);
        txl.findViewById(R.id.button_title_right).performClick();
        Activity black = follow(txl);
        AdapterView<?> list = black.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && rowOf(list, "吴磊") >= 0);
        tap(black.getWindow().getDecorView(), "恢复");
        until(() -> text(dialog().getWindow().getDecorView()).contains("请先选择要恢复的人员"));
        row(list, rowOf(list, "吴磊")).findViewById(R.id.ll_allitem).performClick();
        tap(black.getWindow().getDecorView(), "恢复");
        until(() -> rowOf(list, "吴磊") < 0);
        assertTrue(text(dialog().getWindow().getDecorView()).contains("已移出黑名单"));
        assertTrue(api("User/get_user_info", "token", ApiServer.tokenOf(ME), "user_id", idOf(wu)).toString().contains("\"blacklist_flag\":\"0\""));
    }

    @Test
    public void makeAFriendTagWithMembers() throws Exception {
        Activity main = startSignedIn(ME);
        friend("13900060007", "郑和");
        Activity txl = contacts(main);
        txl.findViewById(R.id.ll_biaoqian).performClick();
        Activity tags = follow(txl);
        AdapterView<?> list = tags.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.tv_add).performClick();
        Activity tag = follow(tags);
        View page = tag.getWindow().getDecorView();
        tap(page, "完成");
        until(() -> text(dialog().getWindow().getDecorView()).contains("请输入标签名字"));
        ((EditText) tag.findViewById(R.id.et_name)).setText("同学");
        tap(page, "完成");
        until(() -> text(dialog().getWindow().getDecorView()).contains("请选择成员"));
        tag.findViewById(R.id.tv_add).performClick();
        Activity pick = follow(tag);
        AdapterView<?> friends = pick.findViewById(R.id.listview);
        until(() -> friends.getAdapter() != null && rowOf(friends, "郑和") >= 0);
        row(friends, rowOf(friends, "郑和")).findViewById(R.id.ll_allitem).performClick();
        tap(pick.getWindow().getDecorView(), "确定");
        shadowOf(tag).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), parceled(shadowOf(pick).getResultIntent()));
        until(() -> shown(tag).contains("标签成员(1)"));
        tap(page, "完成");
        until(tag::isFinishing);
        resume(tags);
        until(() -> rowOf(list, "同学") >= 0 && text(row(list, rowOf(list, "同学"))).contains("郑和"));
        row(list, rowOf(list, "同学")).findViewById(R.id.allitem).performClick();
        Activity opened = follow(tags);
        AdapterView<?> members = opened.findViewById(R.id.listview);
        until(() -> members.getAdapter() != null && rowOf(members, "郑和") >= 0);
        assertTrue(text(row(members, rowOf(members, "郑和"))).contains("Z")); // under its initial, as the contacts list
    }

    /** The list of one kind of message (系统消息 or 新的好友), as the social tab opens it. */
    static Activity messages(Activity main, int kind) throws Exception {
        socialTab(main).findViewById(R.id.ll_notice).performClick();
        Activity kinds = follow(main);
        kinds.findViewById(kind).performClick();
        return follow(kinds);
    }

    static boolean unread(AdapterView<?> list, int i) {
        return row(list, i).findViewById(R.id.looktype).getVisibility() == View.VISIBLE;
    }

    @Test
    public void readAndDeleteSystemNotices() throws Exception {
        Activity main = startSignedIn(ME);
        Activity notices = messages(main, R.id.ll_notice);
        AdapterView<?> list = notices.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(text(row(list, 0)), text(row(list, 0)).contains("华建社新版本已发布"));
        assertTrue(unread(list, 0) && unread(list, 1));
        list.performItemClick(row(list, 0), 0, 0);
        until(() -> !unread(list, 0));
        assertTrue(unread(list, 1));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        until(() -> list.getAdapter().getCount() == 2);
        assertTrue(!text(row(list, 1)).contains("正在审核中"));
        tap(notices.getWindow().getDecorView(), "全部已读");
        until(() -> !unread(list, 1));
        String stored = api("Social/notice_list", "token", ApiServer.tokenOf(ME), "page", "1").toString();
        assertTrue(stored, !stored.contains("\"looktype\":\"1\"") && !stored.contains("正在审核中"));
    }

    @Test
    public void rejectedRequestMakesNoFriends() throws Exception {
        String feng = party("13900060008", "冯远");
        api("Social/add_friend", "token", feng, "id", "5");
        Activity main = startSignedIn(ME);
        Activity requests = messages(main, R.id.ll_friend);
        AdapterView<?> list = requests.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && rowOf(list, "冯远") >= 0);
        row(list, rowOf(list, "冯远")).findViewById(R.id.iv_operate).performClick();
        tap(dialog().getWindow().getDecorView(), "拒绝");
        until(() -> text(row(list, rowOf(list, "冯远"))).contains("已拒绝"));
        assertTrue(!api("Social/friend_list", "token", feng, "keyword", "").toString().contains("陈静"));
        assertTrue(!api("Social/friend_list", "token", ApiServer.tokenOf(ME), "keyword", "").toString().contains("冯远"));
    }

    @Test
    public void whoBlacklistedMeTurnsMyRequestDown() throws Exception {
        String chu = party("13900060009", "褚明");
        api("Social/add_blacklist", "token", chu, "user_id", "5");
        Activity main = startSignedIn(ME);
        Activity txl = contacts(main);
        txl.findViewById(R.id.ll_addfriend).performClick();
        Activity add = follow(txl);
        enter(add.findViewById(R.id.search), "13900060009");
        AdapterView<?> found = add.findViewById(R.id.listview);
        until(() -> found.getAdapter() != null && rowOf(found, "褚明") >= 0);
        row(found, 0).findViewById(R.id.ll_allitem).performClick();
        Activity card = follow(add);
        until(() -> shown(card).contains("添加好友"));
        tap(card.getWindow().getDecorView(), "添加好友");
        until(() -> text(dialog().getWindow().getDecorView()).contains("对方拒绝接收您的好友申请"));
    }
}
