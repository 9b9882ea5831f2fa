package com.aldanix.hjs;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aldanix.hjs.activity.CompanyApplyAuditActivity;
import com.aldanix.hjs.activity.NewProjectDetailActivity;
import com.aldanix.hjs.activity.ProjectApplyActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static com.aldanix.hjs.PlazaTest.ME;
import static com.aldanix.hjs.PlazaTest.clickRow;
import static com.aldanix.hjs.PlazaTest.dialogText;
import static com.aldanix.hjs.PlazaTest.pick;
import static com.aldanix.hjs.PlazaTest.plaza;
import static com.aldanix.hjs.PlazaTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectTest extends AppTest {

    /** The PPP projects of the plaza. */
    private static Activity pppProjects(Activity main) throws Exception {
        main.findViewById(R.id.ll_ppp).performClick();
        Activity list = follow(main);
        until(() -> rows(list, R.id.listview).contains("老旧小区改造联合体招募"));
        return list;
    }

    private static Activity project(Activity list, String title) throws Exception {
        clickRow(list, R.id.listview, title);
        Activity detail = next(list);
        until(() -> text(detail, R.id.tv_name).equals(title));
        return detail;
    }

    /** The screen asked for a result: the user fills the child screen, which answers the one that opened it. */
    private static Activity child(Activity parent) throws Exception {
        return start(shadowOf(parent).peekNextStartedActivityForResult().intent);
    }

    private static void reply(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void type(Activity parent, int row, String value) throws Exception {
        parent.findViewById(row).performClick();
        Activity edit = child(parent);
        ((EditText) edit.findViewById(R.id.et_content)).setText(value);
        edit.findViewById(R.id.button_title_right).performClick();
        reply(parent, edit);
    }

    @Test
    public void projectListFiltersByRegionStatusAndKeyword() throws Exception {
        Activity list = pppProjects(plaza());
        String all = rows(list, R.id.listview);
        assertTrue(all, all.contains("苏州古城保护更新PPP项目") && all.contains("广州地铁上盖综合开发PPP"));
        assertFalse(all, all.contains("装配式构件产能合作"));
        pick(list, 0, R.id.lv_left, 4); // 广东
        pick(list, 0, R.id.lv_right, 1); // 广州
        until(() -> !rows(list, R.id.listview).contains("老旧小区改造联合体招募"));
        assertTrue(rows(list, R.id.listview).contains("广州地铁上盖综合开发PPP"));
        pick(list, 0, R.id.lv_left, 0); // 全部省份
        pick(list, 1, R.id.listView1, 2); // 已成交
        until(() -> !rows(list, R.id.listview).contains("老旧小区改造联合体招募"));
        assertTrue(rows(list, R.id.listview).contains("苏州古城保护更新PPP项目"));
        pick(list, 1, R.id.listView1, 0); // 全部
        pick(list, 0, R.id.lv_left, 4); // 广东
        pick(list, 0, R.id.lv_right, 0); // 全部城市: the whole province
        until(() -> !rows(list, R.id.listview).contains("苏州古城保护更新PPP项目"));
        assertTrue(rows(list, R.id.listview).contains("广州地铁上盖综合开发PPP"));
        pick(list, 0, R.id.lv_left, 0); // 全部省份
        until(() -> rows(list, R.id.listview).contains("苏州古城保护更新PPP项目"));
        ((EditText) list.findViewById(R.id.et_search)).setText("老旧");
        list.findViewById(R.id.iv_search).performClick();
        until(() -> !rows(list, R.id.listview).contains("苏州古城保护更新PPP项目"));
        assertTrue(rows(list, R.id.listview).contains("老旧小区改造联合体招募"));
    }

    @Test
    public void projectDetailFavourAndLike() throws Exception {
        Activity main = plaza();
        Activity detail = project(pppProjects(main), "广州地铁上盖综合开发PPP");
        assertEquals("发布中", text(detail, R.id.tv_status));
        assertEquals("￥12亿元", text(detail, R.id.tv_budget));
        detail.findViewById(R.id.iv_favor).performClick();
        until(() -> dialogText().contains("关注成功"));
        detail.findViewById(R.id.iv_zan).performClick();
        until(() -> dialogText().contains("点赞成功"));
        assertEquals("1", text(detail, R.id.tv_count_1));
        main.findViewById(R.id.tv_tab_mine).performClick();
        idle();
        main.findViewById(R.id.ll_project).performClick();
        Activity mine = follow(main);
        until(() -> rows(mine, R.id.listview).contains("广州地铁上盖综合开发PPP"));
    }

    @Test
    public void projectApplication() throws Exception {
        Activity list = pppProjects(plaza());
        Activity detail = project(list, "老旧小区改造联合体招募");
        detail.findViewById(R.id.tv_left).performClick();
        click(dialog().getWindow().getDecorView(), "申请查看");
        Activity apply = next(detail);
        assertEquals(ProjectApplyActivity.class, apply.getClass());
        type(apply, R.id.ll_name, "王强");
        apply.findViewById(R.id.ll_sex).performClick();
        Activity gender = child(apply);
        gender.findViewById(R.id.ll_gender_1).performClick();
        gender.findViewById(R.id.login_confirm).performClick();
        reply(apply, gender);
        apply.findViewById(R.id.ll_company_name).performClick();
        Activity qcc = child(apply);
        EditText search = qcc.findViewById(R.id.search);
        search.setText("恒筑");
        PlazaTest.enter(search);
        clickRow(qcc, R.id.listview, "王强");
        reply(apply, qcc);
        type(apply, R.id.ll_job, "董事长");
        type(apply, R.id.ll_tel, "13800000003");
        File card = File.createTempFile("card", ".png");
        Files.write(card.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setCutPath(card.getPath());
        ((ProjectApplyActivity) apply).onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        ((CheckBox) apply.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("苏州恒筑装饰工程有限公司", text(apply, R.id.tv_company_name));
        until(() -> ((ProjectApplyActivity) apply).getNetWorker().isNetTasksFinished()); // the card's upload
        while (shadowOf(apply).getNextStartedActivity() != null) {
            idle(); // the screens opened for the fields
        }
        apply.findViewById(R.id.aply_rz).performClick();
        Activity audit = follow(apply);
        assertEquals(CompanyApplyAuditActivity.class, audit.getClass());
        Activity again = project(list, "老旧小区改造联合体招募");
        again.findViewById(R.id.tv_right).performClick();
        assertEquals(CompanyApplyAuditActivity.class, next(again).getClass());
    }

    @Test
    public void projectApplicationChecksEachField() throws Exception {
        startSignedIn(ME);
        Activity apply = start(new Intent(RuntimeEnvironment.getApplication(), ProjectApplyActivity.class).putExtra("project_id", "2"));
        int[] fields = {R.id.tv_name, R.id.tv_sex, R.id.tv_company_name, R.id.tv_job, R.id.tv_tel};
        String[] messages = {"请填写个人姓名", "请选择性别", "请填写所在公司", "请填写职位", "请填写联系方式", "请上传名片"};
        for (int i = 0; i < messages.length; i++) {
            apply.findViewById(R.id.aply_rz).performClick();
            assertTrue(dialogText().contains(messages[i]));
            if (i < fields.length) {
                ((TextView) apply.findViewById(fields[i])).setText("x");
            }
        }
    }

    @Test
    public void projectFilesAndContacts() throws Exception {
        Activity detail = project(pppProjects(plaza()), "苏州古城保护更新PPP项目");
        assertEquals("已成交", text(detail, R.id.tv_status));
        detail.findViewById(R.id.tv_left).performClick();
        Activity files = next(detail);
        until(() -> rows(files, R.id.listview).contains("古城保护更新实施方案.pdf"));
        detail.findViewById(R.id.tv_right).performClick();
        Activity contacts = next(detail);
        until(() -> rows(contacts, R.id.listview).contains("张伟"));
        assertTrue(rows(contacts, R.id.listview).contains("中建华宇建设集团有限公司"));
        assertEquals(NewProjectDetailActivity.class, detail.getClass());
    }
}
