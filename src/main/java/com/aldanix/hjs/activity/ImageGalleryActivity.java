package com.aldanix.hjs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.R;
import com.aldanix.hjs.util.PreviewerViewPager;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

/**
 * 图片浏览
 */
public class ImageGalleryActivity extends BaseActivity {

    private PreviewerViewPager vp_image;
    private TextView tv_index;
    private TextView tv_desc;
    private ImageView iv_save;

    private String[] images;
    private int position;
    private String desc;
    private boolean needSaveLocal;
    private ImageView currentView;

    public static void show(Context context, String[] images, int position, String desc, boolean needSaveLocal) {
        if (images == null || images.length == 0) {
            return;
        }
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("position", position);
        intent.putExtra("desc", desc);
        intent.putExtra("needSaveLocal", needSaveLocal);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_gallery);
        isLight = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        images = mIntent.getStringArrayExtra("images");
        position = mIntent.getIntExtra("position", 0);
        desc = mIntent.getStringExtra("desc");
        needSaveLocal = mIntent.getBooleanExtra("needSaveLocal", false);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
    }

    @Override
    protected void findView() {
        vp_image = (PreviewerViewPager) findViewById(R.id.vp_image);
        tv_index = (TextView) findViewById(R.id.tv_index);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_save = (ImageView) findViewById(R.id.iv_save);
    }

    @Override
    protected void setListener() {
        if (isNull(desc)) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(desc);
        }
        iv_save.setVisibility(needSaveLocal ? View.VISIBLE : View.GONE);
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        vp_image.isInterceptable(true);
        vp_image.setAdapter(new GalleryAdapter());
        vp_image.setCurrentItem(position);
        tv_index.setText((position + 1) + "/" + images.length);
    }

    private void saveImage() {
        Drawable drawable = currentView == null ? null : currentView.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                    ((BitmapDrawable) drawable).getBitmap(), "hjs_" + System.currentTimeMillis(), desc);
            ThreeToastUtil.showShortToast(mContext, url == null ? "保存失败" : "已保存到相册");
        } else {
            ThreeToastUtil.showShortToast(mContext, "图片未加载完成");
        }
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext).load(images[pos]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int pos, Object object) {
            super.setPrimaryItem(container, pos, object);
            currentView = (ImageView) object;
            tv_index.setText((pos + 1) + "/" + images.length);
        }
    }
}
