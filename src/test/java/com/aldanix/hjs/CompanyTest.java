package com.aldanix.hjs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.activity.CompanyApplyAuditActivity;
import com.aldanix.hjs.activity.CompanyInviteInfoActivity;
import com.aldanix.hjs.activity.CompanyRzActivity;
import com.aldanix.hjs.activity.RzingActivity;
import com.aldanix.hjs.activity.SearchCompanyActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompanyTest extends AppTest {

    /** Signs in at the backend with an SMS code (the app's user stays as it is); returns the user with its token. */
    static JsonObject login(String phone) throws Exception {
        api("Sms/send", "username", phone, "type", "login");
        return api("User/mobile_login", "username", phone, "code", ApiServer.smsCode(phone, "login"))
                .getAsJsonArray("infor").get(0).getAsJsonObject();
    }

    static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** A new user who signed up and completed the profile; returns the user id. */
    static String newUser(String phone, String name) throws Exception {
        JsonObject u = login(phone);
        api("User/save", "token", s(u, "token"), "realname", name, "job", "工程师");
        return s(u, "id");
    }

    /** The user's company, certified over HTTP; returns its id. */
    static String ownCompany(String phone, String name) throws Exception {
        String token = ApiServer.tokenOf(phone);
        api("Company/save", "token", token, "id", "0", "name", name, "code", "9100" + phone, "license", "img/l.png");
        return s(api("Company/get", "token", token).getAsJsonArray("infor").get(0).getAsJsonObject(), "id");
    }

    /** The admin of company 1 lets the user in (applied or not). */
    static void joinCompany1(String phone, String uid) throws Exception {
        api("coope/apply_join_company", "token", ApiServer.tokenOf(phone), "id", "1");
        api("Company/auth_operate", "token", s(login("13800000001"), "token"), "company_id", "1", "id", uid, "status", "1", "job", "");
    }

    static JsonObject me(String phone) throws Exception {
        return api("User/get", "token", ApiServer.tokenOf(phone)).getAsJsonArray("infor").get(0).getAsJsonObject();
    }

    /** Clicks the view showing exactly this text. */
    static boolean clickFirst(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickFirst(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until a list shows a row with this text and returns the row. */
    static View row(ViewGroup list, String text) throws Exception {
        until(() -> rowWith(list, text) != null);
        return rowWith(list, text);
    }

    /** The row of a list that shows this text, or null. */
    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Types into EditextActivity, opened by clicking this view, and returns its result. */
    static void edit(Activity parent, int id, String text) throws Exception {
        parent.findViewById(id).performClick();
        Activity edit = follow(parent);
        ((EditText) edit.findViewById(R.id.et_content)).setText(text);
        edit.findViewById(R.id.button_title_right).performClick();
        back(parent, edit);
    }

    /** Picks a picture, as the picture selector hands it back (request 188). */
    static void pick(CompanyRzActivity a, int id) throws Exception {
        a.findViewById(id).performClick();
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCutPath(f.getPath());
        a.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(m)));
    }

    @Test
    public void certifyCompany() throws Exception {
        newUser("13900040001", "陈立");
        Activity main = startSignedIn("13900040001");
        main.findViewById(R.id.tv_tab_mine).performClick();
        until(() -> main.findViewById(R.id.ll_qiyerenzheng).getVisibility() == View.VISIBLE); // no company yet: certify one
        main.findViewById(R.id.tv_create_company).performClick();
        CompanyRzActivity rz = (CompanyRzActivity) follow(main);
        rz.findViewById(R.id.aply_rz).performClick();
        assertTrue(msg().contains("请选择企业LOGO"));

        pick(rz, R.id.iv_avatar);
        rz.findViewById(R.id.qynamenext).performClick();
        Activity qcc = follow(rz);
        ((EditText) qcc.findViewById(R.id.search)).setText("之江");
        row((ListView) qcc.findViewById(R.id.listview), "杭州之江建设工程有限公司").findViewById(R.id.allitem).performClick();
        back(rz, qcc);
        assertEquals("91330106MA00000006", ((TextView) rz.findViewById(R.id.tyshxydm)).getText().toString());
        until(() -> rz.getNetWorker().isNetTasksFinished());
        rz.findViewById(R.id.qyxznext).performClick();
        clickFirst(dialog().getWindow().getDecorView(), "施工总承包");
        edit(rz, R.id.fddbrnumnext, "330106198001010016");
        edit(rz, R.id.qyzcdnext, "杭州市西湖区文三路1号");
        edit(rz, R.id.contactnext, "0571-88000001");
        rz.findViewById(R.id.tv_district).performClick();
        Activity district = follow(rz);
        ListView places = (ListView) district.findViewById(R.id.listview);
        row(places, "北京市").findViewById(R.id.allitem).performClick();
        row(places, "北京市").findViewById(R.id.allitem).performClick();
        row(places, "朝阳区").findViewById(R.id.allitem).performClick();
        district.findViewById(R.id.login_confirm).performClick();
        back(rz, district);
        pick(rz, R.id.img01);
        pick(rz, R.id.img02);
        pick(rz, R.id.img03);
        rz.findViewById(R.id.aply_rz).performClick();
        assertTrue(msg().contains("请选择法人授权公函"));
        pick(rz, R.id.img04);
        until(() -> rz.getNetWorker().isNetTasksFinished());
        rz.findViewById(R.id.aply_rz).performClick();
        assertTrue(msg().contains("请同意示例平台企业用户协议"));
        rz.findViewById(R.id.ll_bottom).performClick();
        rz.findViewById(R.id.aply_rz).performClick();

        Activity audit = follow(rz);
        assertEquals(CompanyApplyAuditActivity.class, audit.getClass());
        assertTrue(texts(audit.getWindow().getDecorView()).contains("提交成功，请等待系统审核！"));
        JsonObject c = api("Company/get", "token", ApiServer.tokenOf("13900040001")).getAsJsonArray("infor").get(0).getAsJsonObject();
        assertEquals("杭州之江建设工程有限公司", c.get("name").getAsString());
        assertEquals("0", c.get("auth_flag").getAsString());
        assertEquals("110105", c.get("district_id").getAsString());
        assertEquals("330106198001010016", c.get("corp_code").getAsString());
        assertTrue(c.get("corp_missive").getAsString().startsWith("http"));
    }

    @Test
    public void joinCompanyAndSwitchMain() throws Exception {
        String uid = newUser("13900040002", "周岚");
        ownCompany("13900040002", "周岚设计工作室");
        Activity main = startSignedIn("13900040002");
        main.findViewById(R.id.tv_tab_mine).performClick();
        until(() -> main.findViewById(R.id.ll_jiaruqiye1).getVisibility() == View.VISIBLE); // in a company: join another
        main.findViewById(R.id.ll_jiaruqiye1).performClick();
        Activity search = follow(main);
        search.findViewById(R.id.iv_search).performClick();
        assertTrue(msg().contains("输入企业名称搜索"));
        ((EditText) search.findViewById(R.id.search)).setText("中建华宇");
        row((ListView) search.findViewById(R.id.listview), "中建华宇建设集团有限公司").findViewById(R.id.allitem).performClick();
        assertTrue(msg().contains("确定要加入此公司吗？"));
        clickFirst(dialog().getWindow().getDecorView(), "确定");
        Activity audit = follow(search);
        assertTrue(texts(audit.getWindow().getDecorView()).contains("提交成功，请等待管理员审核！"));
        joinCompany1("13900040002", uid);

        main.findViewById(R.id.ll_wdqy_1).performClick();
        Activity mine = follow(main);
        ViewGroup list = (ViewGroup) mine.findViewById(R.id.recyclerview);
        row(list, "中建华宇建设集团有限公司");
        mine.findViewById(R.id.button_title_right).performClick();
        assertEquals("请选择企业进行更换", ShadowToast.getTextOfLatestToast());
        row(list, "中建华宇建设集团有限公司").findViewById(R.id.allitem).performClick();
        assertTrue(texts(list.getChildAt(0)).contains("周岚设计工作室"));
        mine.findViewById(R.id.button_title_right).performClick();
        assertTrue(msg().contains("确定将中建华宇建设集团有限公司更换为主企业"));
        clickFirst(dialog().getWindow().getDecorView(), "确定");
        until(() -> texts(list.getChildAt(0)).contains("中建华宇建设集团有限公司"));
        assertEquals("1", s(me("13900040002"), "company_id"));
    }

    @Test
    public void acceptInvitation() throws Exception {
        String uid = newUser("13900040003", "郑航");
        api("Company/user_add", "token", s(login("13800000001"), "token"), "company_id", "1", "user_id", uid, "job", "预算员");
        startSignedIn("13900040003");
        Activity invite = start(new Intent(RuntimeEnvironment.getApplication(), CompanyInviteInfoActivity.class).putExtra("company_id", "1"));
        until(() -> texts(invite.getWindow().getDecorView()).contains("预算员"));
        assertTrue(texts(invite.getWindow().getDecorView()).contains("张伟"));
        invite.findViewById(R.id.iv_2).performClick();
        until(() -> dialog().isShowing() && msg().contains("已加入中建华宇建设集团有限公司"));
        until(invite::isFinishing);
        assertEquals("1", s(me("13900040003"), "company_id"));
        assertEquals("预算员", s(me("13900040003"), "job"));
    }

    @Test
    public void declineInvitation() throws Exception {
        String uid = newUser("13900040004", "江北");
        api("Company/user_add", "token", s(login("13800000001"), "token"), "company_id", "1", "user_id", uid, "job", "资料员");
        startSignedIn("13900040004");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompanyInviteInfoActivity.class).putExtra("company_id", "1");
        Activity invite = start(open);
        until(() -> texts(invite.getWindow().getDecorView()).contains("资料员"));
        invite.findViewById(R.id.iv_3).performClick();
        until(() -> dialog().isShowing() && msg().contains("已拒绝邀请"));
        assertEquals("0", s(me("13900040004"), "company_id"));
        Activity handled = start(open);
        until(() -> dialog().isShowing() && msg().contains("邀请不存在或已处理"));
        handled.findViewById(R.id.iv_1).performClick(); // no invitation to chat about: nothing happens
    }

    @Test
    public void withoutCompany() throws Exception {
        newUser("13900040005", "宋雨");
        Activity main = startSignedIn("13900040005");
        main.findViewById(R.id.tv_tab_mine).performClick();
        until(() -> main.findViewById(R.id.ll_wdqy).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ll_wdqy).performClick();
        Activity mine = follow(main);
        until(() -> mine.findViewById(R.id.create_cm).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.join_company).performClick();
        assertEquals(SearchCompanyActivity.class, follow(mine).getClass());

        RzingActivity rzing = (RzingActivity) start(new Intent(RuntimeEnvironment.getApplication(), RzingActivity.class));
        until(() -> rzing.getNetWorker().isNetTasksFinished());
        rzing.findViewById(R.id.confirm).performClick();
        assertEquals("请阅读并同意华建社企业认证协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) rzing.findViewById(R.id.checkbox)).setChecked(true);
        rzing.findViewById(R.id.confirm).performClick();
        assertEquals(CompanyRzActivity.class, follow(rzing).getClass());
    }
}
