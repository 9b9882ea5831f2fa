package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragmentActivity;
import com.aldanix.hjs.R;
import com.aldanix.hjs.fragment.GuangChangFragment;
import com.aldanix.hjs.fragment.IndexV2Fragment;
import com.aldanix.hjs.fragment.MineV3Fragment;
import com.aldanix.hjs.fragment.ShejiaoFragment;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 首页：洞察、广场、社交、我的 四个标签页，用 show/hide 切换
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String[] TAGS = {"tab_index", "tab_guangchang", "tab_shejiao", "tab_mine"};

    private FrameLayout fl_content;
    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[4];
    private int current = -1;
    private boolean isMine;
    private String keytype, keyid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        if (BaseApplication.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(mContext, NewLoginActivity.class));
            finish();
            return;
        }
        ImmersionBar.with(this).transparentBar().init();
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = manager.findFragmentByTag(TAGS[i]);
        }
        showTab(isMine ? 3 : 0);
        if ("2".equals(keytype) && !isNull(keyid)) {
            Intent intent = new Intent(mContext, ZxDetailActivity.class);
            intent.putExtra("id", keyid);
            startActivity(intent);
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new IndexV2Fragment();
            case 1:
                return new GuangChangFragment();
            case 2:
                return new ShejiaoFragment();
            default:
                return new MineV3Fragment();
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null && !fragments[i].isHidden()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.fl_content, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.t_a : R.color.t_tab_n));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    @Override
    protected void getExras() {
        isMine = mIntent.getBooleanExtra("isMine", false);
        keytype = mIntent.getStringExtra("keytype");
        keyid = mIntent.getStringExtra("keyid");
    }

    @Override
    protected void findView() {
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_index),
                (TextView) findViewById(R.id.tv_tab_guangchang),
                (TextView) findViewById(R.id.tv_tab_shejiao),
                (TextView) findViewById(R.id.tv_tab_mine)};
    }

    @Override
    protected void setListener() {
        String[] names = {"洞察", "广场", "社交", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(names[i]);
            tabs[i].setOnClickListener(this);
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int type) {

    }
}
