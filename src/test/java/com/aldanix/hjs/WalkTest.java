package com.aldanix.hjs;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.aldanix.hjs.activity.MainActivity;
import com.aldanix.hjs.activity.ZxDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Supplier;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A user on a phone of 360 by 740 dp goes from the first screen to each tab by touch: every control on the way has a
 * size, lies on the screen (or in a list or scroll view) and takes a touch at its centre.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkTest extends AppTest {

    @Test
    public void fromTheFirstScreenToEachTabByTouch() throws Exception {
        Activity logo = launch();
        until(() -> dialog() != null && dialog().isShowing());
        check(dialog().getWindow().getDecorView());
        tap(find(dialog().getWindow().getDecorView(), "同意"));
        Activity newLogin = follow(follow(logo));
        check(newLogin);
        tap(newLogin.findViewById(R.id.iv_login));
        Activity code = follow(newLogin);
        check(code);
        String phone = "13800000006";
        tap(code.findViewById(R.id.login_username));
        ((EditText) code.findViewById(R.id.login_username)).setText(phone);
        tap(code.findViewById(R.id.sendcode));
        until(() -> text(code, R.id.textview).startsWith("验证码已发送到"));
        tap(code.findViewById(R.id.login_code));
        ((EditText) code.findViewById(R.id.login_code)).setText(ApiServer.smsCode(phone, "login"));
        tap(code.findViewById(R.id.checkbox));
        tap(code.findViewById(R.id.login_confirm));
        Activity main = follow(code);
        assertEquals(MainActivity.class, main.getClass());

        ListView news = shown(() -> main.findViewById(R.id.listview));
        until(() -> news.getChildCount() > 1);
        check(main);
        tap(main.findViewById(R.id.tv_tab_guangchang));
        ViewGroup companies = shown(() -> main.findViewById(R.id.ll_company));
        until(() -> companies.getChildCount() > 0);
        check(main);
        tap(main.findViewById(R.id.tv_tab_shejiao));
        shown(() -> main.findViewById(R.id.ll_notice));
        check(main);
        tap(main.findViewById(R.id.tv_tab_mine));
        until(() -> main.findViewById(R.id.name) != null && "赵敏".equals(text(main, R.id.name)));
        check(main);

        tap(main.findViewById(R.id.tv_tab_index));
        tap(news.getChildAt(1));
        Activity detail = follow(main);
        assertEquals(ZxDetailActivity.class, detail.getClass());
        until(() -> text(detail, R.id.tv_title).length() > 0);
        check(detail);
    }

    /** Waits until the screen shows the view. */
    private static <T extends View> T shown(Supplier<T> view) throws InterruptedException {
        until(() -> view.get() != null && view.get().isShown());
        return view.get();
    }

    /** Checks the control, then touches its centre as a finger would. */
    private static void tap(View control) throws InterruptedException {
        check(control.getRootView(), control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Every control the screen shows has a size, lies on the screen and takes a touch at its centre. */
    private static void check(Activity a) {
        check(a.getWindow().getDecorView());
    }

    /** The same for a window of its own, such as a dialog's. */
    private static void check(View window) {
        check(window, window);
    }

    private static void check(View root, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((view.isClickable() || view instanceof EditText) && !(view instanceof AdapterView && ((AdapterView<?>) view).getCount() == 0)) {
            String name = view.getClass().getSimpleName() + " " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "");
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
            boolean onScreen = visibleAt(view, x, y);
            assertTrue(name + " is off the screen", onScreen || scrolls(view));
            if (onScreen) {
                View hit = hit(root, x, y);
                assertTrue(name + " is covered by " + hit, hit != null && isIn(hit, view));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Whether (x, y) lies on the view and on each view around it, which clip what they hold to their bounds. */
    private static boolean visibleAt(View view, int x, int y) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the view lies in a list, a pager or a scroll view, which bring it onto the screen. */
    private static boolean scrolls(View view) {
        for (View p = view; p.getParent() instanceof View; p = (View) p.getParent()) {
            View parent = (View) p.getParent();
            if (parent instanceof ScrollView || parent instanceof AbsListView || parent instanceof ViewPager || parent.canScrollHorizontally(1)
                    || parent.canScrollHorizontally(-1) || parent.canScrollVertically(1) || parent.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at (x, y) goes to: the topmost one there that takes touches. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() || view instanceof AbsListView ? view : null;
    }

    private static boolean isIn(View view, View parent) {
        for (View p = view; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }
}
