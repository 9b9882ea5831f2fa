package com.aldanix.hjs;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.aldanix.hjs.activity.AddProjectActivity;
import com.aldanix.hjs.activity.CompanySearchActivity;
import com.aldanix.hjs.activity.MyCompanyActivity;
import com.aldanix.hjs.activity.ProjectDetailActivity;

import com.aldanix.hjs.model.Company;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlazaTest extends AppTest {

    static final String ME = "13800000003";

    static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The texts of every row a list's adapter shows. */
    static String rows(Activity a, int listId) {
        AdapterView<?> list = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(row(list, i)));
        }
        return out.toString();
    }

    static void clickRow(Activity a, int listId, int i) {
        row(a.findViewById(listId), i).findViewById(R.id.allitem).performClick();
    }

    /** Clicks the row of a list that shows the text. */
    static void clickRow(Activity a, int listId, String text) throws Exception {
        AdapterView<?> list = a.findViewById(listId);
        until(() -> rows(a, listId).contains(text));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) {
                row.findViewById(R.id.allitem).performClick();
                return;
            }
        }
    }

    static String dialogText() {
        return dialog() == null || !dialog().isShowing() ? "" : texts(dialog().getWindow().getDecorView()).toString();
    }

    /** Picks an entry of the drop-down menu's tab (the popup's list, or the given list of its content). */
    static void pick(Activity a, int tab, int listId, int i) throws Exception {
        ((ViewGroup) a.findViewById(R.id.dropDownMenu)).getChildAt(tab).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AdapterView<?> list = listId == 0 ? (AdapterView<?>) content : content.findViewById(listId);
        until(() -> list.getAdapter().getCount() > i);
        list.performItemClick(row(list, i), i, i);
    }

    /** The user presses Enter in a text field. */
    static void enter(View edit) {
        edit.requestFocus();
        shadowOf((Activity) edit.getContext()).setCurrentFocus(edit); // Robolectric's getCurrentFocus does not follow focus
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static Activity plaza() throws Exception {
        return plaza(ME);
    }

    static Activity plaza(String phone) throws Exception {
        Activity main = startSignedIn(phone);
        main.findViewById(R.id.tv_tab_guangchang).performClick();
        until(() -> main.findViewById(R.id.ll_company) != null
                && ((ViewGroup) main.findViewById(R.id.ll_company)).getChildCount() > 0);
        return main;
    }

    @Test
    public void plazaShowsHotCompaniesClubAndMyCompanies() throws Exception {
        Activity main = plaza();
        String shown = texts(main.findViewById(R.id.ll_company)).toString();
        assertTrue(shown, shown.contains("中建华宇建设集团有限公司") && shown.contains("广州粤城市政工程有限公司"));
        assertTrue(shown, !shown.contains("深圳鹏远建材科技有限公司"));
        ViewGroup page = (ViewGroup) main.findViewById(R.id.ll_company).getParent();
        View club = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            club = page.getChildAt(i).getId() == R.id.iv_image ? page.getChildAt(i) : club;
        }
        View featured = club;
        until(() -> featured.getTag(R.id.TAG) != null);
        featured.performClick();
        assertEquals(ProjectDetailActivity.class, next(main).getClass());
        main.findViewById(R.id.tv_my_company).performClick();
        Activity mine = follow(main);
        assertEquals(MyCompanyActivity.class, mine.getClass());
        until(() -> texts(mine.getWindow().getDecorView()).contains("苏州恒筑装饰工程有限公司"));
    }

    @Test
    public void allCompaniesFilterByTypeAndCity() throws Exception {
        Activity main = plaza();
        main.findViewById(R.id.tv_all_company).performClick();
        Activity all = follow(main);
        until(() -> rows(all, R.id.listview).contains("成都蜀信工程咨询有限公司"));
        pick(all, 0, 0, 2); // 装饰装修
        until(() -> !rows(all, R.id.listview).contains("成都蜀信工程咨询有限公司"));
        assertTrue(rows(all, R.id.listview).contains("苏州恒筑装饰工程有限公司"));
        pick(all, 0, 0, 0); // 全部行业
        pick(all, 1, R.id.lv_left, 4); // 广东
        pick(all, 1, R.id.lv_right, 2); // 深圳
        until(() -> rows(all, R.id.listview).equals("[深圳鹏远建材科技有限公司, 建材供应, 广东省 深圳市 南山区]"));
        pick(all, 1, R.id.lv_right, 0); // 广东 全部城市
        until(() -> rows(all, R.id.listview).contains("广州粤城市政工程有限公司"));
        assertTrue(rows(all, R.id.listview).contains("深圳鹏远建材科技有限公司"));
    }

    @Test
    public void companySearchByKeyword() throws Exception {
        startSignedIn(ME); // SearchHistoryActivity (keytype 2), no longer linked, opened it so
        Activity search = start(new Intent(RuntimeEnvironment.getApplication(), CompanySearchActivity.class)
                .putExtra("keyword", "装饰"));
        until(() -> rows(search, R.id.listview).contains("苏州恒筑装饰工程有限公司"));
        assertTrue(!rows(search, R.id.listview).contains("中建华宇建设集团有限公司"));
        EditText et = search.findViewById(R.id.et_search);
        et.setText("");
        enter(et);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        et.setText("市政");
        search.findViewById(R.id.button_title_right).performClick();
        until(() -> rows(search, R.id.listview).contains("广州粤城市政工程有限公司"));
        clickRow(search, R.id.listview, 0);
        assertEquals("广州粤城市政工程有限公司", ((Company) shadowOf(search).getResultIntent().getSerializableExtra("company")).getName());
    }

    @Test
    public void companyDetailFollowLikeComment() throws Exception {
        Activity main = plaza();
        ((ViewGroup) main.findViewById(R.id.ll_company)).getChildAt(0).findViewById(R.id.allitem).performClick();
        Activity detail = follow(main);
        until(() -> text(detail, R.id.tv_name).equals("中建华宇建设集团有限公司"));
        assertEquals("注册地址：北京市朝阳区建国路88号", text(detail, R.id.tv_address));
        detail.findViewById(R.id.iv_favor).performClick();
        until(() -> dialogText().contains("关注成功"));
        String likes = text(detail, R.id.tv_count_1);
        detail.findViewById(R.id.fl_zan).performClick();
        until(() -> dialogText().contains("点赞成功"));
        assertEquals(String.valueOf(likes.isEmpty() ? 1 : Integer.parseInt(likes) + 1), text(detail, R.id.tv_count_1));
        EditText comment = detail.findViewById(R.id.et_comment);
        comment.setText("施工质量过硬");
        enter(comment);
        until(() -> post("Comment/lists", "keytype=2&keyid=1&page=1").contains("施工质量过硬"));
        main.findViewById(R.id.tv_tab_mine).performClick();
        idle();
        main.findViewById(R.id.ll_gaunzhu).performClick();
        Activity favour = follow(main);
        until(() -> rows(favour, R.id.listview).contains("中建华宇建设集团有限公司"));
    }

    @Test
    public void companyPerformanceNewsAndFiles() throws Exception {
        Activity main = plaza();
        ((ViewGroup) main.findViewById(R.id.ll_company)).getChildAt(0).findViewById(R.id.allitem).performClick();
        Activity detail = follow(main);
        clickRow(detail, R.id.gridview, "雄安新区安置房一期");
        Activity performance = next(detail);
        until(() -> text(performance, R.id.tv_intro).equals("装配式住宅，装配率达65%。"));
        detail.findViewById(R.id.tv_detail).performClick();
        Activity files = next(detail);
        until(() -> rows(files, R.id.listview).contains("中建华宇企业宣传册.pdf"));
        detail.findViewById(R.id.qydt).performClick();
        Activity news = next(detail);
        clickRow(news, R.id.listview, "装配式建筑技术交流会在京召开");
        Activity article = next(news);
        until(() -> text(article, R.id.tv_title).equals("装配式建筑技术交流会在京召开"));
        article.findViewById(R.id.iv_collect).performClick();
        EditText comment = article.findViewById(R.id.et_comment);
        comment.setText("期待更多交流");
        enter(comment);
        until(() -> dialogText().contains("评论成功"));
        assertEquals("1", text(article, R.id.tv_count));
        assertTrue(post("User/favor_company_news", "token=" + ApiServer.tokenOf(ME) + "&page=1").contains("装配式建筑技术交流会在京召开"));
    }

    @Test
    public void clubListDetailAndQuit() throws Exception {
        Activity main = plaza();
        main.findViewById(R.id.tv_club).performClick();
        Activity clubs = follow(main);
        until(() -> rows(clubs, R.id.gridlist).contains("星河会·工程咨询沙龙"));
        clickRow(clubs, R.id.gridlist, "星河会·绿色建造俱乐部");
        Activity club = next(clubs);
        until(() -> text(club, R.id.tv_members_1).equals("共3人"));
        assertTrue(texts(club.findViewById(R.id.ll_project)).contains("装配式构件产能合作"));
        club.findViewById(R.id.iv_more).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "退出俱乐部");
        until(() -> club.findViewById(R.id.ll_bottom_not_join).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_tab_mine).performClick();
        idle();
        main.findViewById(R.id.ll_julebu).performClick();
        Activity mine = follow(main);
        until(() -> rows(mine, R.id.gridlist).contains("星河会·城市更新俱乐部"));
        assertTrue(!rows(mine, R.id.gridlist).contains("星河会·绿色建造俱乐部"));
    }

    @Test
    public void clubJoinApplication() throws Exception {
        Activity main = plaza();
        main.findViewById(R.id.tv_club).performClick();
        Activity clubs = follow(main);
        clickRow(clubs, R.id.gridlist, "星河会·工程咨询沙龙");
        Activity club = next(clubs);
        until(() -> text(club, R.id.tv_name).equals("星河会·工程咨询沙龙"));
        assertEquals(View.VISIBLE, club.findViewById(R.id.ll_bottom_not_join).getVisibility());
        club.findViewById(R.id.tv_join).performClick();
        Activity apply = next(club);
        ((EditText) apply.findViewById(R.id.et_corp)).setText("王强");
        ((EditText) apply.findViewById(R.id.et_corp_phone)).setText("13800000003");
        ((EditText) apply.findViewById(R.id.et_company_admin)).setText("王强");
        ((EditText) apply.findViewById(R.id.et_company_phone)).setText("0512-66880003");
        ((CheckBox) apply.findViewById(R.id.checkbox)).setChecked(true);
        apply.findViewById(R.id.login_confirm).performClick();
        until(() -> dialogText().contains("申请已提交，请等待审核"));
        assertTrue(club.isFinishing());
        clickRow(clubs, R.id.gridlist, "星河会·工程咨询沙龙");
        Activity again = next(clubs);
        until(() -> dialogText().contains("您已申请，即将上线，敬请期待！"));
    }

    @Test
    public void clubApplicationChecksEachField() throws Exception {
        startSignedIn(ME);
        Activity apply = start(new Intent(RuntimeEnvironment.getApplication(), AddProjectActivity.class).putExtra("club_id", "3"));
        String[][] steps = {{"et_corp", "请输入法定代表人姓名"}, {"et_corp_phone", "请输入法定代表人联系方式"},
                {"et_company_admin", "请输入企业管理员姓名"}, {"et_company_phone", "请输入企业管理员联系方式"}};
        for (String[] step : steps) {
            apply.findViewById(R.id.login_confirm).performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
            ((EditText) apply.findViewById(apply.getResources().getIdentifier(step[0], "id", apply.getPackageName()))).setText("1");
        }
        apply.findViewById(R.id.login_confirm).performClick();
        assertTrue(dialogText().contains("请同意星河会项目工场服务协议"));
    }

    @Test
    public void clubApplicationNeedsACertifiedCompany() throws Exception {
        String phone = "13900030001";
        post("User/save", "token=" + signIn(phone) + "&realname=" + URLEncoder.encode("周敏", "UTF-8")); // the profile a new user fills in
        Activity main = plaza(phone);
        main.findViewById(R.id.tv_club).performClick();
        Activity clubs = follow(main);
        clickRow(clubs, R.id.gridlist, "星河会·工程咨询沙龙");
        Activity club = next(clubs);
        until(() -> text(club, R.id.tv_name).equals("星河会·工程咨询沙龙"));
        assertEquals(View.VISIBLE, club.findViewById(R.id.ll_bottom_not_join).getVisibility());
        club.findViewById(R.id.tv_join).performClick();
        assertTrue(dialogText().contains("您的企业尚未认证"));
        assertEquals(null, next(club));
    }

    @Test
    public void clubProjectJoinCommentNoticesAndQuit() throws Exception {
        Activity main = plaza();
        main.findViewById(R.id.tv_club).performClick();
        Activity clubs = follow(main);
        clickRow(clubs, R.id.gridlist, "星河会·城市更新俱乐部");
        Activity club = next(clubs);
        until(() -> texts(club.findViewById(R.id.ll_project)).contains("老旧小区改造联合体招募"));
        ((ViewGroup) club.findViewById(R.id.ll_project)).getChildAt(0).findViewById(R.id.allitem).performClick();
        Activity project = next(club);
        until(() -> text(project, R.id.add_project).equals("项目报名"));
        assertEquals("共2人", text(project, R.id.tv_members_1));
        project.findViewById(R.id.add_project).performClick();
        click(dialog().getWindow().getDecorView(), "确定");
        until(() -> dialogText().contains("报名成功"));
        EditText comment = project.findViewById(R.id.et_comment);
        comment.setText("我司可提供装饰施工");
        enter(comment);
        until(() -> texts(project.findViewById(R.id.ll_reply)).contains("我司可提供装饰施工"));
        assertEquals(1, post("Comment/lists", "keytype=4&keyid=" + project.getIntent().getStringExtra("project_id") + "&page=1")
                .split("我司可提供装饰施工", -1).length - 1); // one Enter, one comment
        project.findViewById(R.id.tv_notices).performClick();
        Activity notices = next(project);
        clickRow(notices, R.id.listview, "现场踏勘安排");
        Activity notice = next(notices);
        assertTrue(text(notice, R.id.tv_desc).startsWith("6月20日上午9点"));
        until(() -> text(project, R.id.add_project).equals("进入群聊"));
        project.findViewById(R.id.add_project).performClick();
        click(dialog().getWindow().getDecorView(), "确定");
        until(() -> text(project, R.id.add_project).equals("项目报名"));
    }
}
