/*
 * Changes a group's picture and opens a friend-selection screen for the group. An image picked
 * from the camera or the gallery comes back through onActivityResult, which uploads the cropped
 * file as COMMON_UPLOAD. Only after a successful upload is SOCIAL_GROUP_UPDATE sent, carrying the
 * returned URL with the group's current name and id, so the two requests run in that order. Both
 * requests share the "saving" progress dialog and the same error dialogs. group is read from the
 * "group" extra and user from the application, and both are read before any request is made.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.FileUploadResult;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.ImageSelectDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 群管理
 * 
 */
public class GroupManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private TextView tv_group_image;
    private TextView tv_manage;

    private User user;
    private Group group;

    /**
     * Holds the picker's result. It is passed back into the picker as the preselection, then
     * replaced by the new result; the first item's crop path is what gets uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Built lazily on the first click and reused after that.
     */
    private ImageSelectDialog imageSelectDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and user are set before super.onCreate. No request is sent until an image has
        // been picked.
        setContentView(R.layout.activity_groupmanage);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            case COMMON_UPLOAD:
            case SOCIAL_GROUP_UPDATE:
                // The upload and the update each show the "saving" dialog, and each dismisses it
                // in callAfterDataBack. In the chained flow the dialog therefore appears twice in
                // a row.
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
            case SOCIAL_GROUP_UPDATE:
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
                // The first object of the upload result carries the file URL. It is sent with the
                // group's unchanged name and id and "1" as the last argument, which chains the
                // upload into the group update.
                FileUploadResult fileUploadResult = (FileUploadResult) result.getObjects().get(0);
                getNetWorker().socialGroupUpdate(user.getToken(), group.getName(), fileUploadResult.getUrl(), group.getId(), "1");
                break;
            case SOCIAL_GROUP_UPDATE:
                // Shows the server's message for the finished update; the screen stays open.
                showTextDialog(result.getMsg());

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
                // Server errors on either step show the server's message. After a failed upload,
                // no update is sent.
                showTextDialog(result.getMsg());
                break;
            case SOCIAL_GROUP_UPDATE:
                showTextDialog(result.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            case COMMON_UPLOAD:
            case SOCIAL_GROUP_UPDATE:
                // Network failures on either step show a "please retry" prompt; nothing is resent
                // automatically.
                showTextDialog("请重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        tv_group_image = (TextView) findViewById(R.id.tv_group_image);
        tv_manage = (TextView) findViewById(R.id.tv_manage);
    }

    @Override
    protected void getExras() {
        // getSerializableExtra returns null when the extra is missing. Both the upload chain and
        // the member button read group.getId().
        group = (Group) mIntent.getSerializableExtra("group");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText.setText("群管理");

        tv_group_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出对话框
                showSelectDialog();
            }
        });

        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectFriendsActivity.class);
                // Opens friend selection with keytype "5" and this group's id under request code
                // 1. An OK result for code 1 closes this screen in onActivityResult.
                intent.putExtra("keytype", "5");
                intent.putExtra("group_id", group.getId());
                startActivityForResult(intent, 1);
            }
        });
    }

    private void showSelectDialog() {

        // The dialog is built once and cannot be cancelled by the back key or by a touch outside.
        // Its top button opens the camera and its bottom button the gallery; both return to
        // onActivityResult with CHOOSE_REQUEST.
        if (imageSelectDialog == null) {
            imageSelectDialog = new ImageSelectDialog(mContext).setOnButtonListener(new ImageSelectDialog.OnButtonListener() {
                @Override
                public void onTopButtonClick(ImageSelectDialog dialog) {
                    initCameraSelector();
                }

                @Override
                public void onBottomButtonClick(ImageSelectDialog dialog) {
                    initImageSelector();
                }

                @Override
                public void onCancelButtonClick(ImageSelectDialog dialog) {

                }
            }).builder().setCancelable(false).setCanceledOnTouchOutside(false);
        }

        imageSelectDialog.show();
    }

    @Override
    public void onClick(View v) {
        // This method is not registered as a listener on any view in this class, and none of its
        // cases does anything. The back button gets its action from the listener set in
        // setListener.
        switch (v.getId()) {
            case R.id.button_title_left:

                break;
            case R.id.button_title_right:

                break;
            default:
                break;
        }
    }

    /**
     * start to camera、preview、crop
     */
    public void initCameraSelector() {
        // 以下是例子：用不到的api可以不写
        PictureSelector.create(GroupManageActivity.this)
                .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)// 主题样式设置 提供了几套样式.需要 values-v19
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 裁剪输出的图片格式 默认.jpeg (Android Q使用.PictureMimeType.PNG_Q)
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步false或异步true 压缩 默认同步
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * start to album、preview、crop
     */
    public void initImageSelector() {
        // 进入相册 以下是例子：用不到的api可以不写
        PictureSelector.create(GroupManageActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)// 主题样式设置 提供了几套样式.需要 values-v19
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 裁剪输出的图片格式 默认.jpeg (Android Q使用.PictureMimeType.PNG_Q)
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步false或异步true 压缩 默认同步
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelling the picker or the friend screen does nothing.
        // Request code 1 is the friend-selection screen, and a successful return from it closes
        // this screen.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        finish();
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择
                        selectList = PictureSelector.obtainMultipleResult(data);
                        // Uploads the crop path of the first picked image; both pickers enable
                        // cropping and allow one image at most. A successful upload continues in
                        // callBackForServerSuccess as COMMON_UPLOAD.
                        getNetWorker().commonUpload(user.getToken(), "0", "0",selectList.get(0).getCutPath());
                        break;
                }
        }
    }

    @Override
    protected void onDestroy() {
        // 清空图片缓存，包括裁剪、压缩后的图片 注意:必须要在上传完成后调用 必须要获取权限
        PictureFileUtils.deleteCacheDirFile(this);
        // The picture cache is cleared before super.onDestroy, when the screen is closing.
        super.onDestroy();
    }
}
