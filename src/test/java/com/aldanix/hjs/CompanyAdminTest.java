package com.aldanix.hjs;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.activity.CompanySjlxrActivity;
import com.aldanix.hjs.activity.CompanyUserEditInfoActivity;
import com.aldanix.hjs.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

import static com.aldanix.hjs.CompanyTest.clickFirst;
import static com.aldanix.hjs.CompanyTest.joinCompany1;
import static com.aldanix.hjs.CompanyTest.login;
import static com.aldanix.hjs.CompanyTest.me;
import static com.aldanix.hjs.CompanyTest.newUser;
import static com.aldanix.hjs.CompanyTest.ownCompany;
import static com.aldanix.hjs.CompanyTest.row;
import static com.aldanix.hjs.CompanyTest.rowWith;
import static com.aldanix.hjs.CompanyTest.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyAdminTest extends AppTest {

    /** The admin opens 我的 → 企业管理, unfolds the company and taps one of its actions. */
    private static Activity manage(String phone, String company, int action) throws Exception {
        return manage(startSignedIn(phone), company, action);
    }

    private static Activity manage(Activity main, String company, int action) throws Exception {
        main.findViewById(R.id.tv_tab_mine).performClick();
        until(() -> main.findViewById(R.id.ll_qygl).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ll_qygl).performClick();
        Activity manage = follow(main);
        ExpandableListView list = (ExpandableListView) manage.findViewById(R.id.listview);
        View group = row(list, company);
        list.performItemClick(group, list.getPositionForView(group), 0);
        until(() -> list.getChildCount() > 1);
        list.getChildAt(list.getPositionForView(group) + 1).findViewById(action).performClick();
        return follow(manage);
    }

    private static String staff(String token, String company) throws Exception {
        return api("Company/user", "token", token, "company_id", company, "keyword", "").toString();
    }

    @Test
    public void listSearchAndRemoveEmployee() throws Exception {
        joinCompany1("13900040011", newUser("13900040011", "何青"));
        Activity users = manage("13800000001", "中建华宇建设集团有限公司", R.id.tv_yggl);
        ListView list = (ListView) users.findViewById(R.id.listview);
        until(() -> list.getChildCount() > 1);
        ((EditText) users.findViewById(R.id.search)).setText("张伟");
        users.findViewById(R.id.iv_search).performClick();
        until(() -> list.getChildCount() == 1 && texts(list).contains("张伟"));
        list.getChildAt(0).findViewById(R.id.tv_operate).performClick();
        clickFirst(dialog().getWindow().getDecorView(), "确定");
        until(() -> dialog().isShowing() && msg().contains("不能移除企业管理员"));

        ((EditText) users.findViewById(R.id.search)).setText("何青");
        users.findViewById(R.id.iv_search).performClick();
        until(() -> list.getChildCount() == 1 && texts(list).contains("何青"));
        list.getChildAt(0).findViewById(R.id.tv_operate).performClick();
        assertTrue(msg().contains("确定将何青从该企业中删除!"));
        clickFirst(dialog().getWindow().getDecorView(), "确定");
        until(() -> dialog().isShowing() && msg().contains("已移除"));
        assertFalse(staff(s(login("13800000001"), "token"), "1").contains("何青"));
        assertEquals("0", s(me("13900040011"), "company_id"));
    }

    @Test
    public void addFriendAsEmployee() throws Exception {
        String uid = newUser("13900040012", "罗松");
        api("Social/add_friend", "token", ApiServer.tokenOf("13900040012"), "id", "1");
        api("Social/new_friend_operate", "token", s(login("13800000001"), "token"), "id", uid, "keytype", "1");
        Activity add = manage("13800000001", "中建华宇建设集团有限公司", R.id.tv_tjyg);
        ((EditText) add.findViewById(R.id.search)).setText("罗松");
        add.findViewById(R.id.iv_search).performClick();
        row((ListView) add.findViewById(R.id.listview), "罗松").findViewById(R.id.ll_allitem).performClick();
        Activity info = follow(add);
        until(() -> texts(info.getWindow().getDecorView()).contains("添加员工"));
        ((EditText) info.findViewById(R.id.et_job)).setText("");
        info.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入职位", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_job)).setText("监理");
        info.findViewById(R.id.tv_right).performClick();
        until(() -> dialog().isShowing() && msg().contains("已发送邀请，等待对方确认"));
        until(info::isFinishing);
        JsonObject invite = api("Social/company_invite_info", "token", ApiServer.tokenOf("13900040012"), "company_id", "1");
        assertTrue(invite.toString().contains("监理"));
    }

    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"钱多", "139 0004 0013"});
            c.addRow(new Object[]{"老邻居", "+86 137 0000 9999"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addEmployeeFromPhoneContacts() throws Exception {
        newUser("13900040013", "钱多");
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity add = manage("13800000001", "中建华宇建设集团有限公司", R.id.tv_tjyg);
        add.findViewById(R.id.ll_addphone).performClick();
        Activity book = follow(add);
        ListView list = (ListView) book.findViewById(R.id.listview);
        row(list, "老邻居");
        row(list, "钱多").findViewById(R.id.ll_allitem).performClick();
        Activity info = follow(book);
        until(() -> texts(info.getWindow().getDecorView()).contains("钱多"));
        info.findViewById(R.id.tv_right).performClick();
        until(() -> dialog().isShowing() && msg().contains("已发送邀请，等待对方确认"));
        assertTrue(api("Social/company_invite_info", "token", ApiServer.tokenOf("13900040013"), "company_id", "1")
                .get("success").getAsBoolean());
    }

    @Test
    public void emptyAddressBook() throws Exception {
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        start(new android.content.Intent(RuntimeEnvironment.getApplication(), CompanySjlxrActivity.class));
        assertEquals("通讯录为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editEmployeeJob() throws Exception {
        String uid = newUser("13900040019", "邓伟");
        joinCompany1("13900040019", uid);
        startSignedIn("13800000001");
        Activity card = start(new android.content.Intent(RuntimeEnvironment.getApplication(), CompanyUserEditInfoActivity.class)
                .putExtra("user_id", uid).putExtra("flag", "2"));
        until(() -> texts(card.getWindow().getDecorView()).contains("邓伟"));
        ((EditText) card.findViewById(R.id.et_job)).setText("安全员");
        until(() -> "安全员".equals(field("13900040019", "job")));
    }

    @Test
    public void approveAndRejectApplicants() throws Exception {
        newUser("13900040014", "冯远");
        newUser("13900040015", "曹宁");
        api("coope/apply_join_company", "token", ApiServer.tokenOf("13900040014"), "id", "1");
        api("coope/apply_join_company", "token", ApiServer.tokenOf("13900040015"), "id", "1");
        Activity main = startSignedIn("13800000001");
        Activity wait = manage(main, "中建华宇建设集团有限公司", R.id.tv_drzyg);
        ListView list = (ListView) wait.findViewById(R.id.listview);
        row(list, "冯远").findViewById(R.id.iv_operate).performClick();
        clickFirst(dialog().getWindow().getDecorView(), "同意");
        until(() -> texts(rowWith(list, "冯远")).contains("已认证"));

        main.findViewById(R.id.tv_tab_shejiao).performClick();
        until(() -> main.findViewById(R.id.ll_notice) != null && main.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ll_notice).performClick();
        Activity notices = follow(main);
        notices.findViewById(R.id.ll_wait_user).performClick();
        Activity older = follow(notices);
        row((ListView) older.findViewById(R.id.listview), "曹宁").findViewById(R.id.ll_jujue).performClick();
        until(() -> ((BaseActivity) older).getNetWorker().isNetTasksFinished());
        assertTrue(api("Social/notice_list", "token", ApiServer.tokenOf("13900040015"), "page", "1").toString().contains("申请未通过"));
        assertEquals("1", s(me("13900040014"), "company_id"));
        assertEquals("0", s(me("13900040015"), "company_id"));
    }

    @Test
    public void transferAdmin() throws Exception {
        newUser("13900040016", "韩梅");
        String company = ownCompany("13900040016", "韩梅装饰有限公司");
        String uid = newUser("13900040017", "马良");
        api("coope/apply_join_company", "token", ApiServer.tokenOf("13900040017"), "id", company);
        api("Company/auth_operate", "token", ApiServer.tokenOf("13900040016"), "company_id", company, "id", uid, "status", "1", "job", "");
        Activity move = manage("13900040016", "韩梅装饰有限公司", R.id.tv_zglyzr);
        move.findViewById(R.id.login_confirm).performClick();
        assertTrue(msg().contains("选择转让目标"));
        move.findViewById(R.id.ll_select).performClick();
        Activity select = follow(move);
        row((ListView) select.findViewById(R.id.listview), "马良").findViewById(R.id.ll_allitem).performClick();
        select.findViewById(R.id.button_title_right).performClick();
        assertTrue(msg().contains("确定马良为新管理员"));
        clickFirst(dialog().getWindow().getDecorView(), "确定");
        back(move, select);
        assertEquals("马良", ((TextView) move.findViewById(R.id.tv_nickname)).getText().toString());

        ((EditText) move.findViewById(R.id.login_username)).setText("13900040016");
        move.findViewById(R.id.sendcode).performClick();
        until(() -> ApiServer.smsCode("13900040016", "company_move") != null);
        ((EditText) move.findViewById(R.id.login_code)).setText("000000".equals(ApiServer.smsCode("13900040016", "company_move")) ? "111111" : "000000");
        move.findViewById(R.id.login_confirm).performClick();
        until(() -> dialog().isShowing() && msg().contains("验证码"));
        ((EditText) move.findViewById(R.id.login_code)).setText(ApiServer.smsCode("13900040016", "company_move"));
        move.findViewById(R.id.login_confirm).performClick();
        Activity main = follow(move);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("1", s(me("13900040017"), "admin_flag"));
        assertEquals("0", s(me("13900040016"), "admin_flag"));
    }

    @Test
    public void setAndUnsetDeputyAdmin() throws Exception {
        joinCompany1("13900040018", newUser("13900040018", "吕方"));
        Activity admins = manage("13800000001", "中建华宇建设集团有限公司", R.id.tv_fglysz);
        ListView list = (ListView) admins.findViewById(R.id.listview);
        ((EditText) admins.findViewById(R.id.search)).setText("吕方");
        admins.findViewById(R.id.iv_search).performClick();
        until(() -> texts(list).contains("员工(1)"));
        list.getChildAt(0).findViewById(R.id.iv_operate).performClick();
        assertTrue(msg().contains("确定将吕方设置为副管理员？"));
        clickFirst(dialog().getWindow().getDecorView(), "确定");
        until(() -> texts(list).contains("副管理员(1)"));
        assertEquals("2", field("13900040018", "admin_flag"));
        list.getChildAt(0).findViewById(R.id.iv_operate).performClick();
        assertTrue(msg().contains("确定要取消吕方副管理员吗？"));
        clickFirst(dialog().getWindow().getDecorView(), "确定");
        until(() -> texts(list).contains("员工(1)"));
        assertEquals("0", field("13900040018", "admin_flag"));
    }

    private static String field(String phone, String key) {
        try {
            return s(me(phone), key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
