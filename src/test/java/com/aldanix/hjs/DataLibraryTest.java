package com.aldanix.hjs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldanix.hjs.activity.DataCompanyActivity;
import com.aldanix.hjs.activity.DataCompanyDetailActivity;
import com.aldanix.hjs.activity.DataFileListActivity;
import com.aldanix.hjs.activity.DfzfActivity;
import com.aldanix.hjs.activity.DistrictDataListActivity;
import com.aldanix.hjs.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data library: local government data, bulletins, reporting companies, shared files (nothing in the app opens
 *  DfzfActivity, DataCompanyActivity or DataFileListActivity: they are started as their starters would). */
public class DataLibraryTest extends AppTest {

    private static final String ME = "13800000004";

    private static Activity dfzf(String keytype) throws Exception {
        Activity main = startSignedIn(ME);
        Activity dfzf = start(new Intent(main, DfzfActivity.class).putExtra("keytype", keytype).putExtra("title", "地方政府"));
        until(() -> findVisible(dfzf, "区划代码-110000") != null);
        return dfzf;
    }

    @Test
    public void cityDataAndItsDistricts() throws Exception {
        Activity dfzf = dfzf("1");
        findVisible(dfzf, "华东地区").performClick();
        until(() -> findVisible(dfzf, "苏州市") != null);
        click(findVisible(dfzf, "苏州市"));
        Activity city = next(dfzf);
        until(() -> findVisible(city, "苏州市宏观数据") != null);
        assertTrue(texts(city.getWindow().getDecorView()).containsAll(Arrays.asList("区划代码-320500", "Suzhou", "0512",
                "吴中区", "姑苏区", "2023年地区生产总值24653亿元。", "苏州市2023年国民经济和社会发展统计公报")));
        assertEquals(View.VISIBLE, city.findViewById(R.id.button_title_right).getVisibility());
        WebView tip = ((ViewGroup) city.findViewById(R.id.ll_file)).getChildAt(0).findViewById(R.id.tv_tip);
        assertTrue(shadowOf(tip).getLastLoadDataWithBaseURL().data.contains("统计公报"));

        click(findVisible(city, "苏州市2023年国民经济和社会发展统计公报"));
        Intent file = shadowOf(city).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), file.getComponent().getClassName());
        assertTrue(file.getStringExtra("keyid").endsWith("/web/doc/bulletin_3"));

        click(findVisible(city, "姑苏区"));
        Activity district = next(city);
        until(() -> findVisible(district, "姑苏区城市更新专项规划") != null);
        assertEquals("苏州市", ((TextView) district.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void bulletinsOfAProvince() throws Exception {
        Activity dfzf = dfzf("2");
        findVisible(dfzf, "北京市").performClick();
        Activity list = next(dfzf);
        until(() -> rows(list.findViewById(R.id.listview)).size() == 2);
        assertTrue(rows(list.findViewById(R.id.listview)).contains("北京市2022年国民经济和社会发展统计公报"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.button_title_right).getVisibility());
    }

    @Test
    public void companiesByTypeAreaProvinceAndCityThenDetailAndFiles() throws Exception {
        Activity main = startSignedIn(ME);
        Activity list = start(new Intent(main, DataCompanyActivity.class).putExtra("type_id", "1").putExtra("title", "施工总承包"));
        ListView lv = list.findViewById(R.id.listview);
        until(() -> rows(lv).size() == 2);

        findVisible(list, "全部地区").performClick();
        pick((ListView) popup().getContentView(), 2); // 华东地区
        until(() -> rows(lv).equals(Arrays.asList("江苏省建筑工程集团有限公司")));
        findVisible(list, "所在省市").performClick();
        View two = popup().getContentView();
        pick(two.findViewById(R.id.lv_left), 2); // 江苏
        pick(two.findViewById(R.id.lv_right), 2); // 苏州
        until(() -> rows(lv).isEmpty());
        findVisible(list, "苏州").performClick();
        pick(popup().getContentView().findViewById(R.id.lv_right), 0); // 全部城市
        until(() -> rows(lv).size() == 1);

        findVisible(list, "华东地区").performClick();
        pick((ListView) popup().getContentView(), 0); // 全部地区
        findVisible(list, "所在省市").performClick(); // a new area clears the province and city, and their tab's label
        pick(popup().getContentView().findViewById(R.id.lv_left), 0); // 全部省份
        until(() -> rows(lv).size() == 2);
        click(lv.getAdapter().getView(0, null, lv).findViewById(R.id.allitem));
        Activity detail = next(list);
        until(() -> findVisible(detail, "主体信用评级报告") != null);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("北京城建集团有限责任公司", "在业",
                "AAA", "2023年度审计报告", "2023年经营情况简报")));
        detail.findViewById(R.id.tv_finance_detail).performClick();
        Activity files = next(detail);
        assertEquals("财务数据精选", ((TextView) files.findViewById(R.id.text_title)).getText().toString());
        assertEquals(Arrays.asList("2023年度审计报告"), rows(files.findViewById(R.id.listview)));
    }

    @Test
    public void sharedFilesByTypeAndKeyword() throws Exception {
        Activity main = startSignedIn(ME);
        Activity files = start(new Intent(main, DataFileListActivity.class));
        ListView lv = files.findViewById(R.id.listview);
        until(() -> rows(lv).size() == 5 && findVisible(files, "行业报告") != null);
        findVisible(files, "行业报告").performClick();
        until(() -> rows(lv).equals(Arrays.asList("城市更新市场研究报告", "2023年中国建筑业发展统计分析报告")));
        ((EditText) files.findViewById(R.id.et_search)).setText("城市");
        until(() -> rows(lv).equals(Arrays.asList("城市更新市场研究报告")));
        ((EditText) files.findViewById(R.id.et_search)).setText("标准");
        until(() -> rows(lv).isEmpty());
        findVisible(files, "全部").performClick();
        until(() -> rows(lv).equals(Arrays.asList("装配式混凝土建筑技术标准")));
    }

    @Test
    public void sharedDistrictOpensItsData() throws Exception {
        Activity main = startSignedIn(ME);
        Activity district = start(new Intent(main, DistrictDataListActivity.class)
                .putExtra("district_id", "110105").putExtra("name", "朝阳区"));
        until(() -> findVisible(district, "朝阳区2023年国民经济和社会发展统计公报") != null);
        Activity empty = start(new Intent(main, DistrictDataListActivity.class)
                .putExtra("district_id", "440104").putExtra("name", "越秀区"));
        until(() -> empty.findViewById(R.id.fl_empty) != null && empty.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE
                && empty.findViewById(R.id.scrollview).getVisibility() == View.GONE);
    }

    @Test
    public void undisclosedPlacesAndCompanies() throws Exception {
        Activity dfzf = dfzf("1");
        findVisible(dfzf, "华东地区").performClick();
        until(() -> findVisible(dfzf, "上海市") != null);
        findVisible(dfzf, "上海市").performClick();
        Activity city = next(dfzf);
        until(city::isFinishing);
        assertEquals("未公开披露", ShadowToast.getTextOfLatestToast());

        Activity bulletins = start(new Intent(dfzf, com.aldanix.hjs.activity.DataBulletinListActivity.class)
                .putExtra("province_id", "310000").putExtra("city_id", "0").putExtra("title", "上海市"));
        ListView lv = bulletins.findViewById(R.id.listview);
        until(() -> lv.getAdapter() != null);
        assertEquals("未公开披露", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
        assertEquals(View.INVISIBLE, bulletins.findViewById(R.id.button_title_right).getVisibility());

        ShadowToast.reset();
        Activity company = start(new Intent(dfzf, DataCompanyDetailActivity.class).putExtra("id", "99"));
        until(company::isFinishing);
        assertEquals("未公开披露", ShadowToast.getTextOfLatestToast());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(ListView lv, int position) {
        lv.performItemClick(null, position, 0);
    }

    /** Names shown in the list's rows (tv_name of each row the adapter makes). */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; a != null && !a.isEmpty() && i < a.getCount(); i++) {
            out.add(((TextView) a.getView(i, null, lv).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    private static void click(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static TextView findVisible(Activity a, String text) {
        return findVisible(a.getWindow().getDecorView(), text);
    }

    private static TextView findVisible(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = findVisible(((ViewGroup) view).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
