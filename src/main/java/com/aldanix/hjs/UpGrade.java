package com.aldanix.hjs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aldanix.hjs.model.SysInitInfo;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeToastUtil;

/**
 * 软件升级：用系统浏览器打开服务器给出的安装包下载地址
 */
public class UpGrade {
    private final Context context;

    public UpGrade(Context context) {
        this.context = context;
    }

    public void upGrade(SysInitInfo info) {
        String url = info == null ? null : info.getAndroid_update_url();
        if (ThreeBaseUtil.isNull(url)) {
            ThreeToastUtil.showShortToast(context, "暂无下载地址");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ThreeToastUtil.showShortToast(context, "无法打开下载地址");
        }
    }
}
