/*
 * Shows a QR code card for either a group or a single user, chosen by the qrcode_display extra.
 * The user can save the card image or pass it to two share targets. findView fetches the card's
 * name and avatar through the net worker while DisplayQRCodeViewModel builds the QR bitmap, and
 * LiveData observers push each result into the views. Saving and sharing both capture the
 * qrCodeCardLl layout as a bitmap and hand it to the view model. Sharing takes two steps: the
 * shareType field remembers which target asked, and the cache-save observer calls that share
 * method again once the file path is ready.
 */
package com.aldanix.hjs.activity;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.Resource;
import com.aldanix.hjs.model.Status;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserInfo;
import com.aldanix.hjs.model.qrcode.QrCodeDisplayType;
import com.aldanix.hjs.qrcode.DisplayQRCodeViewModel;
import com.aldanix.hjs.qrcode.wx.WXManager;
import com.aldanix.hjs.util.GlideUtils;
import com.aldanix.hjs.util.ViewCapture;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.ArrayList;

public class QrDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private User user;

    /**
     * Group or private. getExras sets it, and it must be set before findView reads it to pick
     * titles and requests.
     */
    private QrCodeDisplayType qrType;
    /**
     * Id of the group or user whose code is shown; fromId is passed only when asking for a group
     * code.
     */
    private String targetId;
    private String fromId;

    private TextView qrNoCodeDescribeTv;
    private TextView qrCodeDescribeTv;
    private LinearLayout qrCodeCardLl;
    private ImageView portraitIv;
    private TextView mainInfoTv;
    private TextView subInfoTv;

    private ImageView qrCodeIv;

    private DisplayQRCodeViewModel qrCodeViewModel;

    /**
     * Request code used when the forward screen is started for a result.
     */
    private final int REQUEST_CODE_FORWARD_TO_SEALTALK = 1000;
    private final int SHARE_TYPE_SEALTALK = 0;
    private final int SHARE_TYPE_WECHAT = 1;
    /**
     * Share target waiting for a cache save, with -1 meaning none is pending. It is set just
     * before saveQRCodeToCache and reset to -1 when the share actually runs.
     */
    private int shareType = -1;

    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout and current user are set before super.onCreate; the network calls made in
        // findView use this user's token.
        setContentView(R.layout.activity_qr_detail);
        this.user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
    }

    protected void callBeforeDataBack(ThreeNetTask task)
    {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information)
        {
            default:
                return;
        }

    }

    protected void callAfterDataBack(ThreeNetTask task)
    {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information)
        {

            default:
                return;
        }
    }

    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result)
    {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information)
        {
            case SOCIAL_GROUP_DETAIL:
                // Both group detail and user info replies carry their object as the first element
                // of getObjects.
                Group group = (Group)result.getObjects().get(0);
                updateGroupInfo(group);
                break;
            case USER_GET_USER_INFO:
                UserInfo userInfo = (UserInfo)result.getObjects().get(0);
                updateUserInfo(userInfo);
            default:
                return;
        }
    }

    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result)
    {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information)
        {
            default:
                return;
        }
    }

    protected void callBackForGetDataFailed(ThreeNetTask task, int statusCode)
    {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information)
        {
            default:
                return;
        }
    }

    protected void findView()
    {
        titleText = ((TextView)findViewById(R.id.text_title));
        titleLeft = ((ImageButton)findViewById(R.id.button_title_left));
        titleRight = ((Button)findViewById(R.id.button_title_right));
        qrNoCodeDescribeTv = findViewById(R.id.profile_tv_qr_card_info_no_code_describe);
        qrCodeDescribeTv = findViewById(R.id.profile_tv_qr_card_info_describe);
        // Any other qrType leaves the title and tip at their layout defaults, and below it no
        // request is sent.
        if (qrType == QrCodeDisplayType.GROUP) {
            titleText.setText(R.string.profile_group_qrcode);
            qrCodeDescribeTv.setText(R.string.profile_qrcode_group_tips);
        } else if (qrType == QrCodeDisplayType.PRIVATE) {
            titleText.setText(R.string.seal_main_mine_qrcode);
            qrCodeDescribeTv.setText(R.string.profile_qrcode_private_tips);
        }
        qrCodeCardLl = findViewById(R.id.profile_fl_card_capture_area_container);
        portraitIv = findViewById(R.id.profile_iv_card_info_portrait);
        mainInfoTv = findViewById(R.id.profile_tv_qr_info_main);
        subInfoTv = findViewById(R.id.profile_tv_qr_info_sub);
        qrCodeIv = findViewById(R.id.profile_iv_qr_code);

        findViewById(R.id.profile_tv_qr_save_phone).setOnClickListener(this);
        findViewById(R.id.profile_tv_qr_share_to_sealtalk).setOnClickListener(this);
        findViewById(R.id.profile_tv_qr_share_to_wechat).setOnClickListener(this);
        qrCodeViewModel = ViewModelProviders.of(this).get(DisplayQRCodeViewModel.class);
        // Fires whenever the view model publishes a QR result. A resource without data leaves the
        // image as it is.
        qrCodeViewModel.getQRCode().observe(this, new Observer<Resource<Bitmap>>() {
            @Override
            public void onChanged(@Nullable Resource<Bitmap> bitmapResource) {
                if (bitmapResource.data != null) {
                    qrCodeIv.setImageBitmap(bitmapResource.data);
                }
            }
        });
        // The QR bitmap is requested at the width and height in the image view's layout params, so
        // it matches the view's declared size.
        ViewGroup.LayoutParams lp = qrCodeIv.getLayoutParams();
        if (qrType == QrCodeDisplayType.GROUP) {
            // Two requests run side by side: the card details arrive in callBackForServerSuccess,
            // and the bitmap arrives through the observer above.
            getNetWorker().socialGroupDetail(user.getToken(),targetId);
            qrCodeViewModel.requestGroupQRCode(targetId, fromId, lp.width, lp.height);
        } else if (qrType == QrCodeDisplayType.PRIVATE) {
            getNetWorker().getUserInfo(user.getToken(),targetId);
            qrCodeViewModel.requestUserQRCode(targetId, lp.width, lp.height);
        }

        qrCodeViewModel.getSaveLocalBitmapResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(@Nullable Resource<String> bitmapResource) {
                // Only a successful save is acted on; data holds the saved file's path.
                if (bitmapResource.status == Status.SUCCESS) {
                    // Asks the media scanner to index the new file so other apps can find it. It
                    // passes no MIME types and no completion callback.
                    MediaScannerConnection.scanFile(
                            getApplicationContext(),
                            new String[] { bitmapResource.data }, null, null);
                    String message = getString(R.string.profile_save_picture_at) + ":" + bitmapResource.data;
                    ToastUtils.showShortToast(mContext, message);
                }
            }
        });

        qrCodeViewModel.getSaveCacheBitmapResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(@Nullable Resource<String> bitmapResource) {
                // Completes a share that a click started: shareToWeChat or shareToSealTalk runs
                // again and this time finds the cached path.
                if (bitmapResource.status == Status.SUCCESS) {
                    if (shareType == SHARE_TYPE_WECHAT) {
                        shareToWeChat();
                    } else if (shareType == SHARE_TYPE_SEALTALK) {
                        shareToSealTalk();
                    }
                }
            }
        });
    }

    private void shareToWeChat() {
        // This local shareType holds the last cache-save result and hides the field of the same
        // name; this.shareType below is the field.
        Resource<String> shareType = qrCodeViewModel.getSaveCacheBitmapResult().getValue();
        // With no cached file yet, the method checks storage permission, records the target,
        // captures the card and saves it to cache, and the cache observer calls back here. Once a
        // file exists it is reused for both share targets without a new capture.
        if (shareType == null || shareType.data == null) {
            if (!checkHasStoragePermission()) {
                return;
            }
            this.shareType = SHARE_TYPE_WECHAT;
            qrCodeViewModel.saveQRCodeToCache(ViewCapture.getViewBitmap(qrCodeCardLl));
            return;
        }
        this.shareType = -1;
        WXManager.getInstance().sharePicture(shareType.data);
    }

    private boolean checkHasStoragePermission() {
        // Runtime checks apply only from Android M on; older versions report true. A missing grant
        // fires requestPermissions with request code 100 and returns false, so the caller stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                return false;
            }
        }
        return true;
    }

    private void shareToSealTalk() {
        Resource<String> shareType = qrCodeViewModel.getSaveCacheBitmapResult().getValue();
        if (shareType == null || shareType.data == null) {
            if (!checkHasStoragePermission()) {
                return;
            }
            this.shareType = SHARE_TYPE_SEALTALK;
            qrCodeViewModel.saveQRCodeToCache(ViewCapture.getViewBitmap(qrCodeCardLl));
            return;
        }
        this.shareType = -1;
        // The cached path becomes a file URI, used for both image arguments of
        // ImageMessage.obtain.
        Uri imageUri = Uri.fromFile(new File(shareType.data));
        ImageMessage imageMessage = ImageMessage.obtain(imageUri, imageUri, true);
        // The image is wrapped in a Message with an empty target id and ConversationType.NONE,
        // then sent to ForwardActivity as a one-element list in the forward_message_list extra.
        Message message = Message.obtain("", Conversation.ConversationType.NONE, imageMessage);

        Intent intent = new Intent(this, ForwardActivity.class);
        ArrayList<Message> messageList = new ArrayList<>();
        messageList.add(message);

        intent.putParcelableArrayListExtra("forward_message_list", messageList);
        // enable_toast is sent as false alongside the message list.
        intent.putExtra("enable_toast", false);
        startActivityForResult(intent, REQUEST_CODE_FORWARD_TO_SEALTALK);
    }

    private void updateGroupInfo(Group group) {
        GlideUtils.loadCircleImage(mContext, portraitIv, BaseUtil.getFullUrl(group.getImage()), R.drawable.img_default_avatar);
        mainInfoTv.setText(group.getName());
        // The member count is formatted into the common_member_count string resource.
        subInfoTv.setText(getString(R.string.common_member_count, group.getMembers()));
    }

    private void updateUserInfo(UserInfo userInfo) {
        GlideUtils.loadCircleImage(mContext, portraitIv, BaseUtil.getFullUrl(userInfo.getAvatar()), R.drawable.img_default_avatar);
        mainInfoTv.setText(userInfo.getRealname());
        // A user card shows only the real name, so the sub line is hidden.
        subInfoTv.setVisibility(View.GONE);
    }

    protected void getExras()
    {
        // qrcode_display is read as a serialized QrCodeDisplayType. A null or other value matches
        // neither branch in findView.
        this.qrType = (QrCodeDisplayType) this.mIntent.getSerializableExtra("qrcode_display");
        this.targetId = this.mIntent.getStringExtra("target_id");
        this.fromId = this.mIntent.getStringExtra("from_id");
    }

    protected void setListener()
    {
        titleLeft.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                QrDetailActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // All three card actions share this listener, registered in findView; the back button has
        // its own listener in setListener.
        switch (view.getId()) {
            case R.id.profile_tv_qr_save_phone:
                saveQRCodeToLocal();
                break;
            case R.id.profile_tv_qr_share_to_sealtalk:
                shareToSealTalk();
                break;
            case R.id.profile_tv_qr_share_to_wechat:
                shareToWeChat();
                break;
        }
    }

    /**
     * Unlike sharing, a local save captures the card again on every click, and its result arrives
     * in the save-local observer.
     */
    private void saveQRCodeToLocal() {
        if (!checkHasStoragePermission()) {
            return;
        }
        qrCodeViewModel.saveQRCodeToLocal(ViewCapture.getViewBitmap(qrCodeCardLl));
    }

}
