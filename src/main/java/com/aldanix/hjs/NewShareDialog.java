package com.aldanix.hjs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享dialog：分享给华建社好友（由调用方转发），或经 ShareSDK 分享到微信、朋友圈、QQ
 */
public class NewShareDialog {

    /**
     * 选择分享给华建社好友
     */
    public interface HjsShareListener {
        void onHjsShare();
    }

    private final Context context;
    private final String share_url;
    private final String image_url;
    private final String title;
    private final String desc;
    private final boolean isMine;
    private final Dialog dialog;
    private String path;//分享图片的本地路径
    private HjsShareListener hjsShareListener;

    public NewShareDialog(Context context, String share_url, String image_url, String title, String desc, boolean isMine) {
        this.context = context;
        this.share_url = share_url;
        this.image_url = image_url;
        this.title = title;
        this.desc = desc;
        this.isMine = isMine;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(buildView());
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadImagePath();
    }

    public void setHjsShareListener(HjsShareListener hjsShareListener) {
        this.hjsShareListener = hjsShareListener;
    }

    public void show() {
        dialog.show();
    }

    private View buildView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(text("分享到", 15, Color.GRAY, null));

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        items.addView(text("华建社好友", 14, Color.BLACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (hjsShareListener != null) {
                    hjsShareListener.onHjsShare();
                }
            }
        }), itemParams());
        items.addView(text("微信好友", 14, Color.BLACK, platformClick(Wechat.NAME)), itemParams());
        items.addView(text("朋友圈", 14, Color.BLACK, platformClick(WechatMoments.NAME)), itemParams());
        items.addView(text("QQ", 14, Color.BLACK, platformClick(QQ.NAME)), itemParams());
        root.addView(items);

        root.addView(text("取消", 16, Color.BLACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        return root;
    }

    private TextView text(String s, int sp, int color, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        return view;
    }

    private static LinearLayout.LayoutParams itemParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private View.OnClickListener platformClick(final String platform) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                share(platform);
            }
        };
    }

    //在子线程把分享图片下载到本地
    private void loadImagePath() {
        if (ThreeBaseUtil.isNull(image_url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    path = Glide.with(context).load(image_url).downloadOnly(120, 120).get().getAbsolutePath();
                } catch (Exception e) {
                    path = null;
                }
            }
        }).start();
    }

    private void share(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (!ThreeBaseUtil.isNull(title)) {
            if (!isMine) {
                oks.setTitle(title);
            } else if (WechatMoments.NAME.equals(platform)) {
                oks.setTitle("华建社欢迎您的到来！");
            } else {
                oks.setTitle("华建社");
            }
        }
        if (!ThreeBaseUtil.isNull(desc)) {
            oks.setText(desc);
        }
        if (!ThreeBaseUtil.isNull(path)) {
            oks.setImagePath(path);
            oks.setImageUrl(image_url);
        }
        if (!ThreeBaseUtil.isNull(share_url)) {
            oks.setUrl(share_url);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setPlatform(platform);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> result) {
            }

            @Override
            public void onError(Platform plat, int action, Throwable error) {
                ThreeToastUtil.showShortToast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform plat, int action) {
            }
        });
        oks.show(context);
    }
}
