package com.aldanix.hjs;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.activity.ChatOtherInfoActivity;
import com.aldanix.hjs.activity.ConversationActivity;
import com.aldanix.hjs.activity.MainActivity;
import com.aldanix.hjs.activity.MyBuyActivity;
import com.aldanix.hjs.fragment.VipFragment;
import com.aldanix.hjs.qrcode.QRCodeManager;
import com.aldanix.hjs.util.qrcode.QRCodeUtils;
import com.aldanix.hjs.util.qrcode.barcodescanner.DecoratedBarcodeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, the business card, settings, help and feedback, QR codes and paid services. */
public class MineTest extends AppTest {

    @Test
    public void mineShowsUserAndEditsCard() throws Exception {
        Activity main = mine(user("13900080001", "李明"));
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("李明", "明远科技有限公司", "工程师")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_jiaruqiye).getVisibility()); // no company yet: join one
        assertEquals(View.GONE, main.findViewById(R.id.ll_wdqy_1).getVisibility());

        Activity card = open(main, R.id.ll_mingpian);
        assertEquals("李明", text(card, R.id.realname));
        Activity edit = open(card, R.id.user_jobnext);
        ((EditText) edit.findViewById(R.id.et_content)).setText("项目经理");
        edit.findViewById(R.id.button_title_right).performClick();
        result(card, edit);
        assertEquals("项目经理", text(card, R.id.user_job));
        card.findViewById(R.id.finish).performClick();
        until(() -> "保存成功".equals(shown()));
        JsonObject me = api("User/get", "token=" + ApiServer.tokenOf("13900080001"));
        assertEquals("项目经理", me.get("job").getAsString());
        assertEquals("明远科技有限公司", me.get("qcc_company_name").getAsString());
    }

    @Test
    public void cardTakesContactPhone() throws Exception {
        String token = signIn("13900080009"); // signed up in the app: no contact phone yet
        api("User/save", "token=" + token + "&realname=" + enc("孙丽") + "&nickname=" + enc("孙丽") + "&job=" + enc("工程师") + "&company_name=" + enc("明远科技有限公司")
                + "&email=u13900080009@example.cn");
        Activity card = open(mine(follow(launch())), R.id.ll_mingpian);
        card.findViewById(R.id.finish).performClick();
        assertEquals("请输入联系电话", shown());
        Activity edit = open(card, R.id.phone_telnext);
        ((EditText) edit.findViewById(R.id.et_content)).setText("0512-66880008");
        edit.findViewById(R.id.button_title_right).performClick();
        result(card, edit);
        card.findViewById(R.id.finish).performClick();
        until(() -> "保存成功".equals(shown()));
        assertEquals("0512-66880008", api("User/get", "token=" + token).get("phone").getAsString());
    }

    @Test
    public void settingsAccountChangesPhone() throws Exception {
        Activity main = mine(user("13900080002", "王芳"));
        Activity set = open(main, R.id.iv_set);
        Activity account = open(set, R.id.tv_pass);
        assertEquals("13900080002", text(account, R.id.tv_phone));
        Activity change = open(account, R.id.tel_phone);
        ((EditText) change.findViewById(R.id.login_username)).setText("13900080012");
        change.findViewById(R.id.sendcode).performClick();
        until(() -> text(change, R.id.textview).startsWith("验证码已发送到"));
        ((EditText) change.findViewById(R.id.login_code)).setText(ApiServer.smsCode("13900080012", "changemobile"));
        change.findViewById(R.id.login_confirm).performClick();
        until(() -> "手机号修改成功".equals(shown()));
        assertEquals("13900080012", BaseApplication.getInstance().getCurrentUser().getMobile());
        assertEquals("13900080012", api("User/get", "token=" + ApiServer.tokenOf("13900080012")).get("mobile").getAsString());
    }

    @Test
    public void helpAboutAndFeedbackWithImage() throws Exception {
        Activity main = mine(user("13900080003", "赵强"));
        Activity help = open(main, R.id.ll_bangzhuzhongxin);
        LinearLayout questions = help.findViewById(R.id.ll_question);
        until(() -> questions.getChildCount() > 0);
        questions.getChildAt(0).findViewById(R.id.tv_name).performClick();
        Activity page = follow(help);
        assertEquals("企业认证", text(page, R.id.text_title));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("web/question/1"));
        help.findViewById(R.id.phone).performClick();
        assertEquals("您确定要拨打400-800-1234吗？", texts(dialog().getWindow().getDecorView()).get(0));

        Activity set = open(main, R.id.iv_set);
        assertEquals("1.0.0", text(set, R.id.tv_update));
        set.findViewById(R.id.tv_update).performClick();
        until(() -> "当前已经是最新版本了哦！".equals(shown()));
        Activity about = open(set, R.id.tv_aboutus);
        assertEquals("关于我们", text(about, R.id.text_title));
        assertTrue(shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("web/aboutus"));

        Activity advice = open(main, R.id.ll_yijianfankui);
        advice.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写下内容吧亲～", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        File photo = new File(advice.getCacheDir(), "advice.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(advice).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        advice.findViewById(R.id.tv_submit).performClick();
        until(advice::isFinishing);
        assertEquals("保存成功", shown());
    }

    @Test
    public void qrCodeScanJoinsGroupAndLogsInOnTheWeb() throws Exception {
        String owner = signIn("13900080014");
        String friend = signIn("13900080024");
        String friendId = api("User/get", "token=" + friend).get("id").getAsString();
        JsonObject group = api("Social/group_create", "token=" + owner + "&name=扫码群&uids=" + friendId);
        Activity main = mine(user("13900080004", "孙丽"));
        String me = BaseApplication.getInstance().getCurrentUser().getId();

        Activity qr = open(main, R.id.ll_ercode);
        assertEquals("我的二维码", text(qr, R.id.text_title));
        until(() -> "孙丽".equals(text(qr, R.id.profile_tv_qr_info_main)));
        assertNotNull(((ImageView) qr.findViewById(R.id.profile_iv_qr_code)).getDrawable());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.findViewById(R.id.profile_tv_qr_save_phone).performClick(); // 保存到手机: the card as a picture in the album
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("图片已保存至:"));
        assertEquals(new QRCodeManager(main).getUserQRCodeContent(me), QRCodeUtils.analyzeImage(saved.substring("图片已保存至:".length())));

        Intent chat = scan(main, new QRCodeManager(main).getGroupQRCodeContent(group.get("id").getAsString(), me));
        assertEquals(ConversationActivity.class.getName(), main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(group.get("id").getAsString(), chat.getData().getQueryParameter("targetId"));
        JsonArray mine = infor("Social/group_list", "token=" + ApiServer.tokenOf("13900080004"));
        assertEquals("扫码群", mine.get(0).getAsJsonObject().get("name").getAsString());

        Intent card = scan(main, new QRCodeManager(main).getUserQRCodeContent(friendId));
        assertEquals(ChatOtherInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(friendId, card.getStringExtra("user_id"));

        Activity login = start(scan(main, "key=hjs://user/login?qrid=web1&t=1"));
        assertEquals("扫码登录", text(login, R.id.text_title));
        login.findViewById(R.id.login_confirm).performClick();
        until(login::isFinishing);
        Activity again = open(main, R.id.ll_sys);
        ((DecoratedBarcodeView) again.findViewById(R.id.zxing_barcode_scanner)).deliverDecodedText("key=hjs://user/login?qrid=web1");
        until(() -> "二维码已失效，请刷新后重试".equals(shown()));
    }

    @Test
    public void paidServiceStaysLockedWhenUnpaid() throws Exception {
        Activity main = mine(user("13900080005", "钱进"));
        Activity buy = open(main, R.id.ll_shujuku);
        assertEquals("华建社数据库", text(buy, R.id.text_title));
        GridView grid = buy.findViewById(R.id.gridview);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("支付金额：98.00", text(buy, R.id.tv_total_price));
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.allitem).performClick();
        assertEquals("支付金额：898.00", text(buy, R.id.tv_total_price));
        buy.findViewById(R.id.confirm).performClick();
        assertEquals("请同意华建社付费用户协议", shown());
        buy.findViewById(R.id.ll_bottom).performClick();
        assertTrue(((CheckBox) buy.findViewById(R.id.checkbox)).isChecked());
        buy.findViewById(R.id.confirm).performClick();
        Activity wechat = follow(buy); // the trade is made and handed to WeChat, which answers the app's WXPayEntryActivity
        assertTrue(wechat.isFinishing());
        new Instrumentation().callActivityOnResume(buy);
        assertEquals("支付失败!", shown()); // unpaid
        JsonObject me = api("User/get", "token=" + ApiServer.tokenOf("13900080005"));
        assertEquals("", me.get("vip_enddate").getAsString());
        assertEquals(0, infor("User/buy", "token=" + ApiServer.tokenOf("13900080005") + "&page=1").size());
        Activity list = open(main, R.id.ll_xiaofeijilu);
        until(() -> texts(list.getWindow().getDecorView()).contains("暂无消费信息"));
    }

    @Test
    public void serviceTrialWorksOnce() throws Exception {
        Activity main = user("13900080006", "周航");
        VipFragment vip = VipFragment.newInstance("2");
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(R.id.fl_content, vip).commit();
        idle();
        TextView go = vip.getView().findViewById(R.id.gototest);
        until(() -> "免费领取音频通话30分钟".equals(text(vip.getView(), R.id.vip_bottom)));
        assertEquals("立即领取", go.getText().toString());
        go.performClick();
        until(() -> "已开通，剩余30分钟".equals(text(vip.getView(), R.id.vip_bottom)));
        go.performClick();
        Activity buy = follow(main);
        assertEquals(MyBuyActivity.class.getName(), buy.getClass().getName());
        until(() -> "音频通话剩余30分钟".equals(text(buy, R.id.tv_vip)));
        JsonObject account = api("Account/get_info", "token=" + ApiServer.tokenOf("13900080006") + "&keytype=0");
        assertEquals("30", account.get("voice_total").getAsString());
    }

    @Test
    public void changePhoneInputChecks() throws Exception {
        Activity set = open(mine(user("13900080007", "吴刚")), R.id.iv_set);
        Activity change = open(open(set, R.id.tv_pass), R.id.tel_phone);
        EditText phone = change.findViewById(R.id.login_username), code = change.findViewById(R.id.login_code);
        View send = change.findViewById(R.id.sendcode), ok = change.findViewById(R.id.login_confirm);
        send.performClick();
        assertEquals("请输入手机号", shown());
        phone.setText("1390008");
        send.performClick();
        assertEquals("您输入的手机号不正确", shown());
        phone.setText("13800000001");
        send.performClick();
        until(() -> "该手机号已被使用".equals(shown()));
        phone.setText("13900080017");
        send.performClick();
        until(() -> text(change, R.id.textview).startsWith("验证码已发送到"));
        ok.performClick();
        assertEquals("请输入验证码", shown());
        code.setText("000000".equals(ApiServer.smsCode("13900080017", "changemobile")) ? "111111" : "000000");
        phone.setText("13900080027");
        ok.performClick();
        assertEquals("请重新验证手机号", shown());
        phone.setText("13900080017");
        ok.performClick();
        until(() -> "验证码错误".equals(shown()));
        assertEquals("13900080007", api("User/get", "token=" + ApiServer.tokenOf("13900080007")).get("mobile").getAsString());
    }

    @Test
    public void scanLoginCancelAndEmptyCode() throws Exception {
        Activity main = mine(user("13900080008", "郑洁"));
        Activity login = start(scan(main, "key=hjs://user/login?qrid=web2"));
        login.findViewById(R.id.tv_cancel).performClick();
        assertTrue(login.isFinishing());
        until(() -> ((BaseActivity) login).getNetWorker().isNetTasksFinished()); // the cancel reaches the backend
        Activity scan = open(main, R.id.ll_sys);
        ((DecoratedBarcodeView) scan.findViewById(R.id.zxing_barcode_scanner)).deliverDecodedText("key=hjs://user/login?qrid=web2");
        until(() -> "二维码已失效，请刷新后重试".equals(shown()));
        Activity empty = open(main, R.id.ll_sys);
        ((DecoratedBarcodeView) empty.findViewById(R.id.zxing_barcode_scanner)).deliverDecodedText("");
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** A new user who completed the card at the backend, then started the app. */
    private static Activity user(String phone, String name) throws Exception {
        String token = signIn(phone);
        api("User/save", "token=" + token + "&realname=" + enc(name) + "&nickname=" + enc(name) + "&job=" + enc("工程师")
                + "&company_name=" + enc("明远科技有限公司") + "&phone=" + phone + "&email=u" + phone + "@example.cn");
        return follow(launch());
    }

    /** Opens the Mine tab and waits until it shows the user from the backend. */
    static Activity mine(Activity main) throws Exception {
        assertEquals(MainActivity.class.getName(), main.getClass().getName());
        main.findViewById(R.id.tv_tab_mine).performClick();
        String name = BaseApplication.getInstance().getCurrentUser().getRealname();
        until(() -> main.findViewById(R.id.name) != null && name.equals(text(main, R.id.name))
                && main.findViewById(R.id.ll_wdqy).getVisibility() != main.findViewById(R.id.ll_wdqy_1).getVisibility());
        return main;
    }

    /** Opens the scanner from Mine and hands the camera stand-in a code; returns what the scanner starts. */
    private static Intent scan(Activity main, String code) throws Exception {
        Activity scan = open(main, R.id.ll_sys);
        assertTrue(((DecoratedBarcodeView) scan.findViewById(R.id.zxing_barcode_scanner)).deliverDecodedText(code));
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(scan).getNextStartedActivity()) != null);
        return started[0];
    }

    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return follow(from);
    }

    static void result(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The text of the latest dialog (a message shows briefly). */
    static String shown() {
        return dialog() == null ? null : String.join("|", texts(dialog().getWindow().getDecorView()));
    }

    static JsonArray infor(String path, String form) throws Exception {
        JsonObject o = JsonParser.parseString(post(path, form)).getAsJsonObject();
        assertTrue(o.toString(), o.get("success").getAsBoolean());
        return o.getAsJsonArray("infor");
    }

    static JsonObject api(String path, String form) throws Exception {
        JsonArray a = infor(path, form);
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
