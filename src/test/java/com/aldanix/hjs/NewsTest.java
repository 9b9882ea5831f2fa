package com.aldanix.hjs;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldanix.hjs.activity.LabelDetailActivity;
import com.aldanix.hjs.activity.NewMySaveActivity;
import com.aldanix.hjs.activity.NewSearchActivity;
import com.aldanix.hjs.activity.ReplyListActivity;
import com.aldanix.hjs.activity.WddzActivity;
import com.aldanix.hjs.activity.ZxDetailActivity;
import com.aldanix.hjs.fragment.GuangChangFragment;
import com.aldanix.hjs.fragment.IndexV2Fragment;
import com.aldanix.hjs.fragment.MineV3Fragment;
import com.aldanix.hjs.fragment.ShejiaoFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {
    private static final String PHONE = "13800000002";

    @Test
    public void tabsSwitch() throws Exception {
        Activity main = startSignedIn(PHONE);
        Fragment[] tabs = new Fragment[4];
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs[i] = tab(main, i);
            assertTrue(tabs[i].isVisible());
            for (int j = 0; j < 4; j++) {
                assertTrue(j == i || tabs[j] == null || tabs[j].isHidden());
            }
        }
        assertTrue(tabs[0] instanceof IndexV2Fragment && tabs[1] instanceof GuangChangFragment
                && tabs[2] instanceof ShejiaoFragment && tabs[3] instanceof MineV3Fragment);
    }

    @Test
    public void feedPagesAndBanner() throws Exception {
        Activity main = startSignedIn(PHONE);
        IndexV2Fragment index = (IndexV2Fragment) tab(main, 0);
        until(() -> index.fragments != null && index.fragments.get(0).getView() != null);
        BaseFragment home = index.fragments.get(0);
        ListView list = home.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        SmartRefreshLayout more = home.findViewById(R.id.refreshLoadmoreLayout);
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        more.autoLoadMore();
        until(() -> !texts(more).contains("正在加载..."));
        shadowOf(net).setActiveNetworkInfo(online);
        more.autoLoadMore();
        until(() -> list.getAdapter().getCount() == 23);

        until(() -> find(list, "项目工场火热招募中") != null);
        ViewGroup pages = (ViewGroup) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        Activity detail = follow(main);
        until(() -> "住建部发布建筑业企业资质管理新规".equals(text(detail, R.id.tv_title)));
    }

    @Test
    public void readLikeFavourShare() throws Exception {
        Activity main = startSignedIn(PHONE);
        until(() -> find(main.getWindow().getDecorView(), "装配式建筑占新建建筑比例持续提升") != null);
        tap(main, "装配式建筑占新建建筑比例持续提升");
        Activity detail = follow(main);
        assertTrue(detail instanceof ZxDetailActivity);
        until(() -> texts(detail.getWindow().getDecorView()).contains("装配式建筑新开工面积同比增长。"));
        detail.findViewById(R.id.iv_zan).performClick();
        until(() -> "1".equals(text(detail, R.id.tv_count_1)));
        detail.findViewById(R.id.iv_collect).performClick();
        until(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("收藏成功"));
        detail.findViewById(R.id.iv_share).performClick();
        tap(dialog().getWindow().getDecorView(), "微信好友");
        until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        Fragment mine = tab(main, 3);
        mine.getView().findViewById(R.id.ll_shoucang).performClick();
        Activity saved = follow(main);
        assertTrue(saved instanceof NewMySaveActivity);
        until(() -> find(saved.getWindow().getDecorView(), "装配式建筑占新建建筑比例持续提升") != null);
    }

    @Test
    public void commentGoodDelete() throws Exception {
        Activity main = startSignedIn(PHONE);
        Activity detail = openNews(main, "智能建造试点城市经验交流会召开");
        detail.findViewById(R.id.iv_reply).performClick();
        Activity replies = follow(detail);
        assertTrue(replies instanceof ReplyListActivity);
        until(() -> find(replies.getWindow().getDecorView(), "暂无评论哦") != null);
        ((EditText) replies.findViewById(R.id.edittext)).setText("交流会很有收获");
        replies.findViewById(R.id.tv_send).performClick();
        until(() -> find(replies.getWindow().getDecorView(), "交流会很有收获") != null);
        until(() -> "1".equals(text(detail, R.id.tv_count)));

        ListView list = replies.findViewById(R.id.listview);
        until(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.tv_goodnum) != null);
        TextView good = list.getChildAt(0).findViewById(R.id.tv_goodnum);
        assertEquals("0", good.getText().toString());
        good.performClick();
        until(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_goodnum)).getText().toString()));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> find(replies.getWindow().getDecorView(), "交流会很有收获") == null);
        assertFalse(detail.findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
    }

    @Test
    public void channelsAndTags() throws Exception {
        Activity main = startSignedIn(PHONE);
        until(() -> find(main.getWindow().getDecorView(), "装配式建筑") != null);
        main.findViewById(R.id.iv_sx).performClick();
        Activity wddz = follow(main);
        assertTrue(wddz instanceof WddzActivity);
        until(() -> find(wddz.getWindow().getDecorView(), "+ 绿色建材") != null);
        tap(wddz, "+ 绿色建材");
        tap(wddz, "完成");
        until(() -> find(main.getWindow().getDecorView(), "绿色建材") != null);
        wddz.finish();

        until(() -> find(main.getWindow().getDecorView(), "#工程招标") != null); // the feed loads again for the new channels
        tap(main, "#工程招标");
        Activity label = follow(main);
        assertTrue(label instanceof LabelDetailActivity);
        until(() -> "+关注".equals(text(label, R.id.tv_care))
                && find(label.getWindow().getDecorView(), "某医院新院区建设项目设计招标") != null);
        assertFalse(texts(label.getWindow().getDecorView()).contains("绿色建材产品认证目录扩容"));
        assertEquals("0人关注", text(label, R.id.tv_care_num));
        label.findViewById(R.id.tv_care).performClick();
        until(() -> "-关注".equals(text(label, R.id.tv_care)));
        assertEquals("1人关注", text(label, R.id.tv_care_num));
        tap(main, "#工程招标");
        Activity again = follow(main);
        until(() -> "-关注".equals(text(again, R.id.tv_care)));
        again.findViewById(R.id.tv_care).performClick();
        until(() -> "+关注".equals(text(again, R.id.tv_care)));
    }

    @Test
    public void search() throws Exception {
        Activity main = startSignedIn(PHONE);
        until(() -> find(main.getWindow().getDecorView(), "首页") != null);
        main.findViewById(R.id.ll_search).performClick();
        Activity search = follow(main);
        assertTrue(search instanceof NewSearchActivity);
        until(() -> find(search.getWindow().getDecorView(), "绿色建材") != null);
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        tap(search, "招标");
        until(() -> find(search.getWindow().getDecorView(), "某医院新院区建设项目设计招标") != null);
        assertTrue(texts(search.getWindow().getDecorView()).contains("某市政道路改造工程施工总承包招标公告"));
        assertFalse(texts(search.getWindow().getDecorView()).contains("绿色建材产品认证目录扩容"));
        tap(search, "某医院新院区建设项目设计招标");
        assertTrue(follow(search) instanceof ZxDetailActivity);
    }

    @Test
    public void undoLikeAndFavour() throws Exception {
        Activity main = startSignedIn(PHONE);
        Activity detail = openNews(main, "城市更新", "上半年全国城市更新项目开工超两万个");
        detail.findViewById(R.id.iv_zan).performClick();
        until(() -> "1".equals(text(detail, R.id.tv_count_1)));
        detail.findViewById(R.id.iv_zan).performClick();
        until(() -> detail.findViewById(R.id.tv_count_1).getVisibility() == View.GONE);
        detail.findViewById(R.id.iv_collect).performClick();
        until(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("收藏成功"));
        detail.findViewById(R.id.iv_collect).performClick();
        until(() -> texts(dialog().getWindow().getDecorView()).contains("取消收藏"));
        tab(main, 3).getView().findViewById(R.id.ll_shoucang).performClick();
        Activity saved = follow(main);
        until(() -> ((ListView) saved.findViewById(R.id.listview)).getAdapter() != null);
        assertNull(find(saved.getWindow().getDecorView(), "上半年全国城市更新项目开工超两万个"));
    }

    @Test
    public void commentRules() throws Exception {
        Activity main = startSignedIn(PHONE);
        Activity detail = openNews(main, "首页", "住建部发布建筑业企业资质管理新规");
        until(() -> "2".equals(text(detail, R.id.tv_count)));
        detail.findViewById(R.id.tv_send).performClick();
        idle();
        assertNull(dialog());
        ((EditText) detail.findViewById(R.id.edittext)).setText("新规利好中小企业");
        detail.findViewById(R.id.tv_send).performClick();
        until(() -> "3".equals(text(detail, R.id.tv_count)));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("评论成功"));

        detail.findViewById(R.id.iv_reply).performClick();
        Activity replies = follow(detail);
        until(() -> find(replies.getWindow().getDecorView(), "新规利好中小企业") != null);
        ListView list = replies.findViewById(R.id.listview);
        int others = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!"李娜".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText().toString())) {
                others = i;
            }
        }
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(others), others, 0));
    }

    @Test
    public void channelsNeedOneSelected() throws Exception {
        Activity main = startSignedIn(PHONE);
        until(() -> find(main.getWindow().getDecorView(), "城市更新") != null);
        main.findViewById(R.id.iv_sx).performClick();
        Activity wddz = follow(main);
        until(() -> find(wddz.getWindow().getDecorView(), "编辑") != null
                && find(wddz.getWindow().getDecorView(), "城市更新") != null);
        tap(wddz, "编辑");
        for (String name : new String[]{"装配式建筑", "城市更新", "绿色建材", "工程招标", "资质改革", "智能建造"}) {
            if (find(wddz.getWindow().getDecorView(), name + " ×") != null) {
                tap(wddz, name + " ×");
            }
        }
        tap(wddz, "完成");
        assertTrue(wddz.isFinishing());
        idle();
        assertTrue(find(main.getWindow().getDecorView(), "城市更新") != null);
    }

    @Test
    public void searchNothingFoundAndHistory() throws Exception {
        Activity main = startSignedIn(PHONE);
        until(() -> find(main.getWindow().getDecorView(), "首页") != null);
        main.findViewById(R.id.ll_search).performClick();
        Activity search = follow(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("隧道");
        search.findViewById(R.id.iv_search).performClick();
        until(() -> find(search.getWindow().getDecorView(), "没有相关信息") != null);
        search.finish();
        main.findViewById(R.id.ll_search).performClick();
        Activity again = follow(main);
        until(() -> find(again.getWindow().getDecorView(), "隧道") != null);
        again.findViewById(R.id.tv_delete).performClick();
        idle();
        assertNull(find(again.getWindow().getDecorView(), "隧道"));
    }

    private static Activity openNews(Activity main, String title) throws Exception {
        return openNews(main, "首页", title);
    }

    /** Picks the channel tab, then the news in it. */
    private static Activity openNews(Activity main, String channel, String title) throws Exception {
        until(() -> find(main.getWindow().getDecorView(), channel) != null);
        tap(main, channel);
        idle();
        until(() -> find(main.getWindow().getDecorView(), title) != null || scroll(main.getWindow().getDecorView()));
        tap(main, title);
        Activity detail = follow(main);
        until(() -> title.equals(text(detail, R.id.tv_title)));
        return detail;
    }

    /** Scrolls every list down a little, as a user's swipe; never "done". */
    private static boolean scroll(View view) {
        if (view instanceof ListView) {
            ((ListView) view).scrollListBy(200);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
        return false;
    }

    private static Fragment tab(Activity main, int index) throws Exception {
        String[] ids = {"tab_index", "tab_guangchang", "tab_shejiao", "tab_mine"};
        main.findViewById(new int[]{R.id.tv_tab_index, R.id.tv_tab_guangchang, R.id.tv_tab_shejiao, R.id.tv_tab_mine}[index]).performClick();
        idle();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(ids[index]);
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
