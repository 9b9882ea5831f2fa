/*
 * Builds and shows a bottom sheet for sharing a link, text and image through ShareSDK's one-key
 * share UI. The constructor stores the share data, builds the sheet through builder, and starts a
 * background thread that turns the image URL into a file in Glide's cache, which it keeps in path.
 * Each platform button calls showShare, which fills an OnekeyShare from the stored fields, and
 * then cancels the sheet. When a share completes, the registered ShareResultListener gets a
 * numeric string code for the platform from getPlatValue.
 */
package com.aldanix.hjs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeFileUtil;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * 分享dialog
 */
public class ShareDialog{
	
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_cancel;
	private View share_wechat,share_moment,share_qq,share_qzone,share_weibo;
	private Display display;
	private String share_url;//分享地址
	private String image_url;//分享图片地址;
	private String title;//分享的标题;
	private String desc;//分享的描述;
	private String path;//分享图片的路径;
	private ShareResultListener resultListener;
	private boolean isMine;//是否是自己的记录;

	public ShareDialog(Context context,String share_url,String image_url,String title,String desc,boolean isMine) {
		this.context = context;
		this.share_url=share_url;
		this.image_url=image_url;
		this.title=title;
		this.desc=desc;
		this.isMine=isMine;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// builder must run here because setTitle, setCancelable, show and the click handlers all
		// use the views and dialog it creates.
		builder();
		getPath();
	}
	
	//获取图片路径
	private void getPath(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// path is written only here, off the main thread, and showShare reads it when
					// a button is tapped, so it holds whatever this thread has stored by then.
					// Exceptions that getImgePathFromCache does not catch end here and leave path
					// unset.
					path=getImgePathFromCache(image_url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Blocks on Glide's download-only request until the image is in its disk cache and returns
	 * that file's absolute path. An interruption or failed load returns the empty string instead.
	 */
	private String getImgePathFromCache(String url) {
		FutureTarget<File> target = Glide.with(context)
				.load(url)
				.downloadOnly(120, 120);
		try {
			File cacheFile = target.get();//this must be done on worker thread
			return cacheFile.getAbsolutePath();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	private ShareDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_sharedialog, null);
		
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		//获取控件;
		share_wechat=view.findViewById(R.id.share_wechat);
		share_moment=view.findViewById(R.id.share_moment);
		share_qq=view.findViewById(R.id.share_qq);
		share_weibo=view.findViewById(R.id.share_weibo);
		share_qzone=view.findViewById(R.id.share_qzone);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		// These handlers use dialog, which is assigned further down; this works because no click
		// can arrive before builder returns.
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		share_wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare(Wechat.NAME);
				dialog.cancel();
			}
		});
		share_moment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare(WechatMoments.NAME);
				dialog.cancel();
			}
		});
		share_weibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The weibo and qzone buttons do not share: they only show a toast and leave the
				// sheet open.
				ThreeToastUtil.showShortToast(context,"敬请期待");
			}
		});
		share_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare(QQ.NAME);
				dialog.cancel();
			}
		});
		share_qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThreeToastUtil.showShortToast(context,"敬请期待");
			}
		});

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Left and bottom gravity with zero offsets, together with the screen-wide minimum width
		// set on the view, pins the sheet along the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ShareDialog setTitle(String title) {
		// Makes the header visible whatever visibility the layout gives it.
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ShareDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 设置分享结果回调
	 * @param resultListener 分享结果回调
	 */
    public void setResultListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

	public void show() {
		dialog.show();
	}

	/**
	 * 分享功能
	 */
	private void showShare(String platform) {
		OnekeyShare oks = new OnekeyShare();
		if(!ThreeBaseUtil.isNull(title)){
			// For the user's own record, a supplied title is replaced by a fixed one, with a
			// different text when sharing to WechatMoments. With no title, none is set.
			if(isMine){
				if(WechatMoments.NAME.equals(platform)){ // WeChatMoments
                    oks.setTitle("华建社欢迎您的到来！");
                }else {
                    oks.setTitle("华建社");
                }

			}else {
				oks.setTitle(title);
			}
		}
		if(!ThreeBaseUtil.isNull(desc)){
			oks.setText(desc);
		}
        // An image is attached only once the cache file has been found. The same file serves as
        // image path and file path, and the original URL is passed as well.
        if(!ThreeBaseUtil.isNull(path)){
			oks.setImagePath(path);
		    oks.setFilePath(path);
		oks.setImageUrl(image_url);
        }
		if(!ThreeBaseUtil.isNull(share_url)){
			oks.setUrl(share_url);
		}
		oks.setComment("给力，相当给力！");
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setPlatform(platform);
		oks.setCallback(new PlatformActionListener() {
			public void onError(Platform plat, int action, Throwable error) {
				System.out.println("arg2"+error);
				ThreeToastUtil.showShortToast(context,"分享失败");
			}

			public void onComplete(Platform plat, int action,
								   HashMap<String, Object> result) {
				// The listener is optional. The code comes from the platform given to showShare,
				// not from plat.
				if (resultListener!=null){
					resultListener.onShareSuccess(getPlatValue(platform));
				}
			}

			public void onCancel(Platform plat, int action) {

			}
		});
		oks.show(context);
	}

	/**
	 * On its first call, writes the launcher icon as icon.png into an images folder under the
	 * cache directory, creating the folders if needed, and reuses that file afterwards. Any error,
	 * such as a failed decode or write, makes it return null. Since PNG is lossless, the quality
	 * value 100 has no effect.
	 */
	private String initImagePath() {
		String path = null;
		try {
			String filePath = ThreeFileUtil.getCacheDir(context) +"/images/";
			File f=new File(filePath);
			if(!f.exists()){
				f.mkdirs();
			}
			path=filePath+"icon.png";
			File file2 = new File(path);
			// 文件不存在时才写入图标
			if (!file2.exists()) {
				file2.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file2);
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			path = null;
		}
		return path;
	}

	//列表项触发;
	public interface OnSheetItemClickListener {
		public void onClick(int which);
	}
		//dialog风格;
	public enum SheetItemColor {
		/**
		 * Each constant holds a #RRGGBB color string. setName changes it on the shared constant
		 * for the whole process.
		 */
		Blue("#037BFF"), Red("#FD4A2E"),
		Custom("#272727");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Because this is a non-static inner class, each SheetItem must be created through a
	 * ShareDialog instance.
	 */
	public class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		public SheetItem(String name, SheetItemColor color,
						 OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}
	
	/**
	 * 分享结果回调接口
	 */
	public interface ShareResultListener {
		/**
		 * 分享成功时回调此方法
		 * @param share_style 分享类型
		 */
        void onShareSuccess(String share_style);
    }

	/**
	 * 根据平台名称获取平台对应值
	 * @param platformName 平台名称
	 * @return 平台对应值
	 */
    private String getPlatValue(String platformName){
		// Maps a platform name to the code given to onShareSuccess. For example, tapping
		// share_moment passes WechatMoments.NAME, which gives "1" when that constant equals
		// "WechatMoments". Unlisted names give the empty string, and a null name throws because a
		// String switch dereferences its value.
		switch (platformName){
			case "WechatMoments"://微信朋友圈
				return "1";
			case "Wechat"://微信好友
				return "2";
			case "QQ"://qq好友
				return "3";
			case "SinaWeibo"://新浪微博
				return "4";
		}
		return "";
	}
}
