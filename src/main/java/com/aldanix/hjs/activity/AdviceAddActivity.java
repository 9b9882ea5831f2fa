/*
 * Collects a feedback message of up to a displayed 1000 characters and up to five images, then
 * submits them through a chain of network calls. Images picked in the gallery are kept in
 * selectList and shown in a grid with an extra add tile. On submit, fileUpload uploads the first
 * image. Each upload success appends the returned URL to a comma-separated buffer, drops that
 * image and calls fileUpload again. When the list is empty, it sends the text and the joined URLs,
 * then closes the screen half a second after success.
 */
package com.aldanix.hjs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.FileUploadResult;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;
import com.pelvelor.frameWork.util.ThreeWindowSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class AdviceAddActivity extends BaseActivity {

	private TextView                 titleText;
	private ImageButton              titleLeft;
	private TextView                 titleRight;
	private EditText                 et_content;
	private GridView                 gridview;
	private TextView                 tv_count;
	private TextView                 tv_submit;
	private LinearLayout             ll_line;
	private String                   content;
	private int                      width;
	private int                      item_width;
	/**
	 * Shared by the grid adapter, the picker and the upload chain; its order matters because
	 * uploads always take index 0.
	 */
	private List<LocalMedia>         selectList = new ArrayList<>();
	private ImageAdapter             adapter;
	private User                     user;
	/**
	 * Stays null until the first upload succeeds, so the first URL is written without a leading
	 * comma.
	 */
	private StringBuffer             imgurl_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_advice_add);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		width = ThreeWindowSize.getWidth(mContext);
		// Five cells share the width left after a 65dp margin; for example, 1080px wide with 65dp
		// at 195px gives (1080 - 195) / 5 = 177px per cell.
		item_width = (width - BaseUtil.dip2px(mContext, 65)) / 5;
		freshData();
	}

	@Override
	protected void callBeforeDataBack(final ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMMON_UPLOAD:
		case USER_ADVICE:
			// Uploads and the final submit share one progress dialog, which callAfterDataBack
			// dismisses for the same two cases.
			showProgressDialog("正在保存");
			break;

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMMON_UPLOAD:
		case USER_ADVICE:
			cancelProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMMON_UPLOAD:
			// Only the first returned object is read, as each upload sends one file.
			FileUploadResult _fileUploadResult = (FileUploadResult) result.getObjects().get(0);
			// Builds the joined list, for example "a" after the first upload and "a,b" after the
			// second.
			if (imgurl_str == null) {
				imgurl_str = new StringBuffer();
			} else {
				imgurl_str.append(",");
			}
			imgurl_str.append(_fileUploadResult.getUrl());
			// Removing the uploaded image puts the next one at index 0 for fileUpload and shrinks
			// the grid as uploads progress.
			selectList.remove(0);
			freshData();
			// Continues the chain, and once the list is empty this call sends the advice request
			// instead of another upload.
			fileUpload();
			break;
		case USER_ADVICE:
			showTextDialog("保存成功");
			// The title view is only used to post a delayed task, which closes the screen 500 ms
			// after the success dialog is shown.
			titleRight.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 500);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMMON_UPLOAD:
		case USER_ADVICE:
			showTextDialog(result.getMsg());
			break;
		default:
			break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMMON_UPLOAD:
			// A failed upload stops the chain, but URLs already gathered stay in imgurl_str and
			// uploaded images are already gone from selectList, so pressing submit again resumes
			// with the first image not yet uploaded.
			showTextDialog("上传图片失败");
			break;
		case USER_ADVICE:
			showTextDialog("保存失败");
			break;
		default:
			break;
		}

	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (TextView) findViewById(R.id.button_title_right);
		et_content = (EditText) findViewById(R.id.et_content);
		gridview = (GridView) findViewById(R.id.gridview);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		ll_line = (LinearLayout) findViewById(R.id.ll_line);
		ll_line.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("意见反馈");
		// INVISIBLE keeps the view attached, so it can still post the delayed finish.
		titleRight.setVisibility(View.INVISIBLE);

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept in a field because the advice request is sent only at the end of the
				// asynchronous upload chain, which reads it there.
				content = et_content.getText().toString().trim();
				if (isNull(content)) {
					ThreeToastUtil.showShortToast(mContext, "请填写下内容吧亲～");
					return;
				}
				// Starts either the first image upload or, with no images, the advice request
				// directly.
				fileUpload();
			}
		});
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String contentStr = et_content.getText().toString();
				// Counts the untrimmed text; this listener only shows the count against 1000 and
				// does not block longer input.
				tv_count.setText(contentStr.length() + "/1000");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Opens a multi-select gallery capped at five images, seeded with the current selection so
	 * earlier picks stay checked; the result comes back in onActivityResult under CHOOSE_REQUEST.
	 */
	public void initPictureSelector(int num) {
		PictureSelector.create(AdviceAddActivity.this).openGallery(PictureMimeType.ofImage()).theme(R.style.picture_white_style)// 主题样式
				.maxSelectNum(5)// 最大图片选择数量
				.minSelectNum(1)// 最小选择数量
				.imageSpanCount(4)// 每行显示个数
				.selectionMode(PictureConfig.MULTIPLE)// 多选
				.previewImage(false)// 是否可预览图片
				.previewVideo(false)// 是否可预览视频
				.enablePreviewAudio(false) // 是否可播放音频
				.isCamera(true)// 是否显示拍照按钮
				.imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
				.isZoomAnim(true)// 图片列表点击 缩放效果
				.sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
				.setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
				.enableCrop(false)// 是否裁剪
				.compress(true)// 是否压缩
				.glideOverride(160, 160)// glide 加载宽高
				.hideBottomControls(false)// 是否隐藏底部工具栏
				.isGif(true)// 是否显示gif图片
				.selectionMedia(selectList)// 传入已选图片
				.minimumCompressSize(100)// 小于100kb的图片不压缩
				.synOrAsy(true)// 同步压缩
				.isDragFrame(false)
				.forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == PictureConfig.CHOOSE_REQUEST) {
				// 图片选择结果回调
				selectList = PictureSelector.obtainMultipleResult(data);
				for (LocalMedia media : selectList) {
					Log.i("图片-----》", media.getPath());
				}
				// The adapter reads the outer selectList field on each call, so notifying it is
				// enough to show the new list.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 刷新数据
	 */
	private void freshData() {
		// The adapter is built and attached once, and later calls only refresh it.
		if (adapter == null) {
			adapter = new ImageAdapter(mContext);
			gridview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	class ImageAdapter extends BaseAdapter {

		LayoutInflater inflater;
		Context        context;

		public ImageAdapter(Context context) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			int count = selectList.size();
			// Adds the add tile while fewer than five images exist, for example 3 images give 4
			// cells and 5 images give 5 cells.
			if (count < 5) {
				count = count + 1;
			}
			return count;
		}

		@Override
		public String getItem(int position) {
			return selectList.get(position).getPath();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated for every cell instead of reusing convertView, which is why
			// the ViewHolder lint warning is suppressed.
			View grid = inflater.inflate(R.layout.item_gridview_image, null);
			ImageView image = (ImageView) grid.findViewById(R.id.sdv_image);
			image.getLayoutParams().height = item_width;
			image.getLayoutParams().width = item_width;
			ImageView iv_delete = (ImageView) grid.findViewById(R.id.iv_delete);
			// The cell just past the last image is the add tile, which exists only while under
			// five images.
			if (position == selectList.size() && selectList.size() < 5) {
				iv_delete.setVisibility(View.GONE);
				image.setImageResource(R.drawable.img_group_member_add);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initPictureSelector(5 - selectList.size());
					}
				});
			} else {
				String url = getItem(position);
				if (mContext != null) {
					Glide.with((Activity) mContext).load(url).into(image);
				}
				iv_delete.setVisibility(View.VISIBLE);
				// The tag holds the media object itself, so deletion removes by identity rather
				// than by a position that may have shifted.
				iv_delete.setTag(R.id.TAG, selectList.get(position));
				iv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LocalMedia deleteLocalMedia = (LocalMedia) v.getTag(R.id.TAG);
						selectList.remove(deleteLocalMedia);
						freshData();
					}
				});
			}
			return grid;
		}
	}

	private void fileUpload() {
		if (selectList.size() > 0) {
			LocalMedia localMedia = this.selectList.get(0);
			// Uploads the compressed file when one exists and falls back to the original path.
			String url = isNull(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
			getNetWorker().commonUpload(user.getToken(), "0", "0", url);
		} else {
			// With no uploaded images, the advice request sends an empty image string.
			String imgurl = "";
			if (imgurl_str != null) {
				imgurl = imgurl_str.toString();
			}
			getNetWorker().userAdvice(user.getToken(), content, "", imgurl);
		}
	}

	@Override
	protected void onDestroy() {
		// 清空图片缓存，包括裁剪、压缩后的图片
		PictureFileUtils.deleteCacheDirFile(AdviceAddActivity.this);
		// Cache files are cleared before the base teardown.
		super.onDestroy();
	}
}
