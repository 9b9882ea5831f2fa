package com.aldanix.hjs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.io.File;
import java.util.List;

/**
 * 设置聊天背景：keytype 1 单聊（keyid 为对方id），2 群聊（keyid 为群id）；存于 defaultBg_user_/defaultBg_group_
 */
public class ChangeBackground1Activity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private LinearLayout ll_album, ll_default;
    private String keytype, keyid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_background1);
        super.onCreate(savedInstanceState);
    }

    private String prefKey() {
        return ("2".equals(keytype) ? "defaultBg_group_" : "defaultBg_user_") + keyid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.isEmpty()) {
            return;
        }
        LocalMedia media = selectList.get(0);
        String path = isNull(media.getCutPath()) ? media.getPath() : media.getCutPath();
        ThreeSharedPreferencesUtil.save(mContext, prefKey(), Uri.fromFile(new File(path)).toString());
        ThreeToastUtil.showShortToast(mContext, "设置成功");
        finish();
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        keyid = mIntent.getStringExtra("keyid");
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleText = (TextView) findViewById(R.id.text_title);
        ll_album = (LinearLayout) findViewById(R.id.ll_album);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
    }

    @Override
    protected void setListener() {
        titleText.setText("设置聊天背景");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(ChangeBackground1Activity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(false)
                        .isCamera(true)
                        .enableCrop(false)
                        .compress(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreeSharedPreferencesUtil.save(mContext, prefKey(), "");
                ThreeToastUtil.showShortToast(mContext, "已恢复默认背景");
                finish();
            }
        });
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
