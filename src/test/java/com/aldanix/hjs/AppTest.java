package com.aldanix.hjs;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.aldanix.hjs.model.SysInitInfo;
import com.aldanix.hjs.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvelor.ThreeActivityManager;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("hjs.sys_root", ApiServer.start());
    }

    /** A phone's user touches its screen: its windows are in touch mode, as on the phone (lists keep no selection). */
    @Before
    public void touchMode() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
    }

    /**
     * The user closes the app: what one test opened is not left to the next. Its windows (screens, dialogs, pop-ups)
     * close too, so an answer that comes late can't lay out a screen of this test while the next one starts.
     */
    @After
    public void closeApp() {
        ThreeActivityManager.finishAll();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /**
     * A user who signed in on this phone earlier: logs in at the backend with an SMS code, saves the user as the
     * login screens do, keeps the init info the earlier start saved, and gives the consent the start asks for. Returns the user's token.
     */
    protected static String signIn(String phone) throws Exception {
        BaseApplication.getInstance().setSysInitInfo(new Gson().fromJson(infor(post("Common/init", "")), SysInitInfo.class));
        post("Sms/send", "username=" + phone + "&type=login");
        User user = new Gson().fromJson(infor(post("User/mobile_login",
                "username=" + phone + "&code=" + ApiServer.smsCode(phone, "login"))), User.class);
        BaseApplication.getInstance().setUser(user);
        ThreeSharedPreferencesUtil.save(BaseApplication.getInstance(), "uid", user.getId());
        ThreeSharedPreferencesUtil.save(BaseApplication.getInstance(), "isNotice", "1");
        ThreeSharedPreferencesUtil.save(BaseApplication.getInstance(), "grant", "1");
        return user.getToken();
    }

    /** Signs in and starts the app, which opens MainActivity. */
    protected static Activity startSignedIn(String phone) throws Exception {
        signIn(phone);
        return follow(launch());
    }

    /** POSTs the form to the backend stand-in; returns the answer's body. */
    protected static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.start() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** POSTs the keys and values (URL-encoded) to the backend stand-in; returns the answer. */
    protected static JsonObject api(String path, String... kv) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(post(path, form.toString())).getAsJsonObject();
    }

    /** The first entry of an answer's infor. */
    protected static JsonObject infor(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("infor").get(0).getAsJsonObject();
    }

    /** Launches the manifest's launcher activity, as Android does. */
    protected static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, letting time pass, until the condition holds (network answers come from other threads). */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lets 100 ms pass on the main looper and gives the network threads time to answer. */
    protected static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(25);
    }

    /** Starts the activity that the given one started last, as Android would. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Waits until the activity starts another one, then starts it. */
    protected static Activity follow(Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Visible texts of a view tree. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the TextView with this id. */
    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView (visible or not) showing exactly this text, or null. */
    protected static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks every view under root that shows exactly this text. */
    protected static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The texts of the latest dialog. */
    protected static String msg() {
        return texts(dialog().getWindow().getDecorView()).toString();
    }

    /** Delivers the result the child screen set to the screen that opened it. */
    protected static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
