package com.aldanix.hjs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.aldanix.hjs.activity.CodeLoginActivity;
import com.aldanix.hjs.activity.LoginActivity;
import com.aldanix.hjs.activity.MainActivity;
import com.aldanix.hjs.activity.NewClientEditActivity;
import com.aldanix.hjs.activity.NewLoginActivity;
import com.aldanix.hjs.activity.PhoneBindActivity;
import com.aldanix.hjs.activity.SetActivity;
import com.aldanix.hjs.model.User;
import com.bratanix.GYManager;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A first start: the consent is asked, agreed to, and with no user the login screen opens. */
    private static Activity loginScreen() throws Exception {
        Activity logo = launch();
        until(() -> dialog() != null && dialog().isShowing());
        click(dialog().getWindow().getDecorView(), "同意");
        return follow(follow(logo));
    }

    /** One-click login on a phone without a carrier SIM: pre-login fails and the code login opens. */
    private static Activity codeScreen(Activity newLogin) throws Exception {
        newLogin.findViewById(R.id.iv_login).performClick();
        Activity code = follow(newLogin);
        assertEquals(CodeLoginActivity.class, code.getClass());
        assertFalse(GYManager.getInstance().isPreLoginResultValid());
        return code;
    }

    /** Sends the SMS code and logs in with it, or with the given wrong code. */
    private static Activity codeLogin(Activity code, String phone, String wrong) throws Exception {
        type(code, R.id.login_username, phone);
        code.findViewById(R.id.sendcode).performClick();
        until(() -> text(code, R.id.textview).startsWith("验证码已发送到"));
        assertEquals(View.VISIBLE, code.findViewById(R.id.ll_again).getVisibility());
        type(code, R.id.login_code, wrong != null ? wrong : ApiServer.smsCode(phone, "login"));
        ((CheckBox) code.findViewById(R.id.checkbox)).setChecked(true);
        code.findViewById(R.id.login_confirm).performClick();
        return code;
    }

    @Test
    public void startWithSavedUserOpensMainAndCachesForIm() throws Exception {
        loginScreen(); // an earlier run of the app on this phone, before signing in
        String friend = signIn("13900010006");
        String id = BaseApplication.getInstance().getCurrentUser().getId();
        post("User/save", "token=" + friend + "&realname=%E7%8E%8B%E7%A3%8A");
        post("Social/add_friend", "token=" + friend + "&id=5");
        String me = signIn("13800000005");
        post("Social/new_friend_operate", "token=" + me + "&id=" + id + "&keytype=1");
        String group = post("Social/group_create", "token=" + me + "&uids=" + id + "&name=%E9%80%A0%E4%BB%B7%E7%BE%A4");
        Activity main = follow(launch());
        assertEquals(MainActivity.class, main.getClass());
        RongUserInfoManager im = RongUserInfoManager.getInstance();
        assertEquals("陈静", im.getUserInfo("5").getName());
        assertEquals("王磊", im.getUserInfo(id).getName());
        assertEquals("造价群", im.getGroupInfo(JsonParser.parseString(group).getAsJsonObject()
                .getAsJsonArray("infor").get(0).getAsJsonObject().get("id").getAsString()).getName());
    }

    @Test
    public void startAsksConsentAndWithoutValidUserOpensLogin() throws Exception {
        Activity login = loginScreen();
        assertEquals(NewLoginActivity.class, login.getClass());
        assertEquals("1", ThreeSharedPreferencesUtil.get(login, "isNotice"));
        assertEquals("1", ThreeSharedPreferencesUtil.get(login, "grant"));

        signIn("13900010009");
        User user = BaseApplication.getInstance().getCurrentUser();
        user.setToken("refused");
        BaseApplication.getInstance().setUser(user);
        Activity next = follow(follow(launch()));
        assertEquals(NewLoginActivity.class, next.getClass());
        assertNull(BaseApplication.getInstance().getCurrentUser());
    }

    @Test
    public void codeLoginNewUserCompletesProfile() throws Exception {
        Activity edit = follow(codeLogin(codeScreen(loginScreen()), "13900010001", null));
        assertEquals(NewClientEditActivity.class, edit.getClass());
        edit.findViewById(R.id.login_confirm).performClick();
        assertTrue(msg(), msg().contains("请输入您的姓名"));

        edit.findViewById(R.id.tv_nickname).performClick();
        Activity name = follow(edit);
        type(name, R.id.et_content, "周明");
        name.findViewById(R.id.button_title_right).performClick();
        back(edit, name);
        edit.findViewById(R.id.tv_job).performClick();
        Activity job = follow(edit);
        type(job, R.id.et_content, "项目经理");
        job.findViewById(R.id.button_title_right).performClick();
        back(edit, job);

        edit.findViewById(R.id.tv_sex).performClick();
        Activity gender = follow(edit);
        gender.findViewById(R.id.ll_gender_2).performClick();
        gender.findViewById(R.id.login_confirm).performClick();
        back(edit, gender);

        edit.findViewById(R.id.tv_district).performClick();
        Activity district = follow(edit);
        AdapterView<?> list = district.findViewById(R.id.listview);
        for (String place : new String[]{"江苏省", "苏州市", "姑苏区"}) {
            until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains(place)) {
                    row.findViewById(R.id.allitem).performClick();
                    break;
                }
            }
        }
        district.findViewById(R.id.login_confirm).performClick();
        back(edit, district);

        edit.findViewById(R.id.tv_company).performClick();
        Activity qcc = follow(edit);
        type(qcc, R.id.search, "恒筑");
        AdapterView<?> companies = qcc.findViewById(R.id.listview);
        until(() -> companies.getAdapter() != null && texts(companies.getAdapter().getView(0, null, companies))
                .contains("苏州恒筑装饰工程有限公司"));
        companies.getAdapter().getView(0, null, companies).findViewById(R.id.allitem).performClick();
        back(edit, qcc);

        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        edit.findViewById(R.id.ll_avatar).performClick();
        click(dialog().getWindow().getDecorView(), "从相册选择");
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCutPath(picture.getPath());
        shadowOf(edit).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));

        edit.findViewById(R.id.login_confirm).performClick();
        Activity main = follow(edit);
        assertEquals(MainActivity.class, main.getClass());
        User cached = BaseApplication.getInstance().getCurrentUser();
        assertEquals("周明", cached.getRealname());
        assertTrue(cached.getAvatar(), cached.getAvatar().contains("upload"));
        String saved = post("User/get", "token=" + ApiServer.tokenOf("13900010001"));
        for (String s : new String[]{"周明", "项目经理", "苏州恒筑装饰工程有限公司", "320508", "\"complete_info\":\"1\"", "upload"}) {
            assertTrue(saved, saved.contains(s));
        }
    }

    @Test
    public void codeLoginChecksPhoneAndCode() throws Exception {
        Activity code = codeScreen(loginScreen());
        code.findViewById(R.id.sendcode).performClick();
        assertTrue(msg(), msg().contains("请输入手机号"));
        type(code, R.id.login_username, "1390001");
        code.findViewById(R.id.sendcode).performClick();
        assertTrue(msg(), msg().contains("您输入的手机号不正确"));
        code.findViewById(R.id.login_confirm).performClick();
        assertTrue(msg(), msg().contains("请输入验证码"));

        codeLogin(code, "13900010002", "0000000");
        until(() -> msg().contains("验证码错误"));
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void wechatLoginIsRefusedAndPhoneBindRegisters() throws Exception {
        loginScreen();
        Activity wx = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        wx.findViewById(R.id.login_confirm).performClick();
        until(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindActivity.class)
                .putExtra("keyid", "wx_union_13900010003").putExtra("nickname", "微信用户").putExtra("gender", "女");
        Activity bind = start(intent);
        type(bind, R.id.login_username, "13900010003");
        bind.findViewById(R.id.sendcode).performClick();
        until(() -> ApiServer.smsCode("13900010003", "register") != null);
        type(bind, R.id.login_code, ApiServer.smsCode("13900010003", "register"));
        ((CheckBox) bind.findViewById(R.id.checkbox)).setChecked(true);
        bind.findViewById(R.id.login_confirm).performClick();
        Activity edit = follow(bind);
        assertEquals(NewClientEditActivity.class, edit.getClass());
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("微信用户", "女")));
        assertTrue(post("User/login", "keyid=wx_union_13900010003").contains("13900010003"));
    }

    @Test
    public void logoutClearsUserAndOpensLogin() throws Exception {
        post("User/save", "token=" + signIn("13900010004") + "&realname=%E5%88%98%E6%B3%A2");
        Activity main = startSignedIn("13900010004");
        main.findViewById(R.id.tv_tab_mine).performClick();
        until(() -> main.findViewById(R.id.iv_set) != null);
        main.findViewById(R.id.iv_set).performClick();
        Activity set = follow(main);
        assertEquals(SetActivity.class, set.getClass());
        set.findViewById(R.id.login_confirm).performClick();
        click(dialog().getWindow().getDecorView(), "退出");
        Activity login = follow(follow(set));
        assertEquals(NewLoginActivity.class, login.getClass());
        assertNull(BaseApplication.getInstance().getCurrentUser());
        assertEquals(MainActivity.class, follow(codeLogin(codeScreen(login), "13900010004", null)).getClass());
    }
}
