package com.aldanix.hjs.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.aldanix.hjs.activity.FriendAddActivity;
import com.aldanix.hjs.activity.ScanActivity;
import com.aldanix.hjs.activity.SelectFriendsActivity;
import com.aldanix.hjs.activity.TxlActivity;

/**
 * 社交页右上角"+"菜单: 发起群聊 / 添加好友 / 扫一扫 / 通讯录
 */
public class MorePopWindow extends TitlePopup {
    private final Activity activity;

    public MorePopWindow(Activity activity) {
        super(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        addAction(new ActionItem(activity, "发起群聊"));
        addAction(new ActionItem(activity, "添加好友"));
        addAction(new ActionItem(activity, "扫一扫"));
        addAction(new ActionItem(activity, "通讯录"));
        setItemOnClickListener(new OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                open(position);
            }
        });
    }

    private void open(int position) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(activity, SelectFriendsActivity.class);
                intent.putExtra("keytype", "3");
                break;
            case 1:
                intent = new Intent(activity, FriendAddActivity.class);
                break;
            case 2:
                intent = new Intent(activity, ScanActivity.class);
                break;
            default:
                intent = new Intent(activity, TxlActivity.class);
                break;
        }
        activity.startActivity(intent);
    }

    public void showPopupWindow(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent);
        }
    }
}
