package com.aldanix.hjs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

import static com.aldanix.hjs.MineTest.mine;
import static com.aldanix.hjs.MineTest.open;
import static com.aldanix.hjs.MineTest.result;
import static com.aldanix.hjs.MineTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Purchases and invoices of the seeded user 13800000001 (touches only its orders, invoices and titles). */
public class InvoiceTest extends AppTest {
    private static final String PHONE = "13800000001";

    @Test
    public void invoiceChosenOrdersWithSavedTitle() throws Exception {
        Activity pick = open(fapiao(), R.id.ll_kaipiao);
        until(() -> "请选择消费记录(2)".equals(text(pick, R.id.tv_tip_1)));
        ListView orders = pick.findViewById(R.id.listview);
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("30.00", text(row, R.id.tv_price));
        row.findViewById(R.id.allitem).performClick();
        assertEquals("30", text(pick, R.id.tv_total_fee_1));
        Activity apply = open(pick, R.id.confirm);
        assertEquals("30元", text(apply, R.id.tv_total));

        Activity titles = open(apply, R.id.ll_invoice);
        ListView list = titles.findViewById(R.id.listview);
        until(() -> rows(list).contains("中建华宇建设集团有限公司"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        result(apply, titles);
        assertEquals("中建华宇建设集团有限公司", text(apply, R.id.tv_title));
        assertEquals("finance@zjhy.example.cn", text(apply, R.id.et_email));
        apply.findViewById(R.id.confirm).performClick();
        until(() -> "申请已提交".equals(shown()));
        Activity history = follow(apply);
        until(() -> rows(history.findViewById(R.id.listview)).contains("待开票"));
        assertEquals(1, MineTest.infor("Invoice/apply_invoice_list", "token=" + ApiServer.tokenOf(PHONE)).size());
    }

    @Test
    public void resendIssuedInvoiceToAnotherEmail() throws Exception {
        Activity history = open(fapiao(), R.id.ll_kpls);
        ListView list = history.findViewById(R.id.listview);
        until(() -> rows(list).contains("已开票并发送至邮箱"));
        View row = null;
        for (int i = 0; row == null; i++) {
            View v = list.getAdapter().getView(i, null, list);
            row = "已开票并发送至邮箱".equals(text(v, R.id.tv_status)) ? v : null;
        }
        row.findViewById(R.id.allitem).performClick();
        Activity detail = follow(history);
        until(() -> "98.00".equals(text(detail, R.id.tv_invoice_total)));
        Activity resend = open(detail, R.id.login_confirm);
        ((EditText) resend.findViewById(R.id.et_email)).setText("caiwu@");
        resend.findViewById(R.id.login_confirm).performClick();
        until(() -> "请输入正确的邮箱".equals(shown()));
        ((EditText) resend.findViewById(R.id.et_email)).setText("caiwu@zjhy.example.cn");
        resend.findViewById(R.id.login_confirm).performClick();
        until(resend::isFinishing);
        assertEquals("已提交重发申请，发票将发送至caiwu@zjhy.example.cn", shown());
        row.findViewById(R.id.allitem).performClick();
        Activity again = follow(history);
        until(() -> "待重发".equals(text(again, R.id.tv_status)) && "caiwu@zjhy.example.cn".equals(text(again, R.id.tv_email)));
    }

    @Test
    public void addAndDeleteInvoiceTitle() throws Exception {
        Activity fapiao = fapiao();
        Activity titles = open(fapiao, R.id.ll_kpsz);
        Activity add = open(titles, R.id.button_title_right);
        add.findViewById(R.id.tv_type_2).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.ll_type_1).getVisibility());
        ((EditText) add.findViewById(R.id.et_title)).setText("张伟个人");
        add.findViewById(R.id.button_title_right).performClick();
        until(add::isFinishing);
        assertEquals("保存成功", shown());

        Activity list = open(fapiao, R.id.ll_kpsz);
        ListView lv = list.findViewById(R.id.listview);
        until(() -> rows(lv).contains("张伟个人"));
        int pos = 0;
        while (!texts(lv.getAdapter().getView(pos, null, lv)).contains("张伟个人")) {
            pos++;
        }
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(pos), pos, 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        until(() -> !rows(lv).contains("张伟个人"));
        assertFalse(MineTest.infor("Invoice/lists", "token=" + ApiServer.tokenOf(PHONE) + "&type=&keyword=").toString().contains("张伟个人"));
    }

    @Test
    public void invoiceInputChecks() throws Exception {
        Activity fapiao = fapiao();
        Activity pick = open(fapiao, R.id.ll_kaipiao);
        until(() -> text(pick, R.id.tv_tip_1).startsWith("请选择消费记录"));
        pick.findViewById(R.id.confirm).performClick();
        assertEquals("请选择开票内容", shown());

        Activity add = open(open(fapiao, R.id.ll_kpsz), R.id.button_title_right);
        add.findViewById(R.id.button_title_right).performClick();
        assertEquals("请输入发票抬头", shown());
        ((EditText) add.findViewById(R.id.et_title)).setText("某某公司");
        add.findViewById(R.id.button_title_right).performClick();
        assertEquals("请输入税号", shown());
        ((EditText) add.findViewById(R.id.et_tax_num)).setText("91110000000000000X");
        ((EditText) add.findViewById(R.id.et_email)).setText("abc");
        add.findViewById(R.id.button_title_right).performClick();
        assertEquals("请输入正确的邮箱", shown());
    }

    /** Signs in, opens Mine, the purchase list (which shows the paid orders), then "开发票". */
    private static Activity fapiao() throws Exception {
        Activity main = mine(startSignedIn(PHONE));
        Activity buys = open(main, R.id.ll_xiaofeijilu);
        ListView list = buys.findViewById(R.id.listview);
        until(() -> rows(list).contains("898.00"));
        return open(buys, R.id.button_title_right);
    }

    /** The texts of every row of a list. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && !a.isEmpty() && i < a.getCount(); i++) {
            out.addAll(texts(a.getView(i, null, list)));
        }
        return out;
    }
}
