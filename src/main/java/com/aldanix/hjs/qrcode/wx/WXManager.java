package com.aldanix.hjs.qrcode.wx;

import android.content.Context;

import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 微信分享（经 ShareSDK 的微信好友平台）
 */
public class WXManager {
    private static final WXManager instance = new WXManager();
    private Context context;

    public static WXManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 把本地图片分享给微信好友
     */
    public void sharePicture(String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.setImagePath(imagePath);
        oks.setPlatform(Wechat.NAME);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ThreeToastUtil.showShortToast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        oks.show(context);
    }
}
