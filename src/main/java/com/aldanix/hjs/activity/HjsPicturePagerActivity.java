/*
 * Extends the messaging SDK's picture pager with a "more" button that opens a media browser for
 * the current conversation, and with a long-press dialog on each picture. A long press resolves
 * the picture to a file, decodes any QR code in it and shows the dialog, with forward and save
 * actions and a third action that appears when decoding produced text. That action hands the text
 * to handleQRCodeResult, which either sends a scan-login request or asks QRCodeManager to classify
 * it as user or group info. The dialog is built once and reused, so the fields qrCodeResult and
 * longClickImageFile carry each press's state into its callbacks.
 */
package com.aldanix.hjs.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseNetTaskExecuteListener;
import com.aldanix.hjs.BaseNetWorker;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.qrcode.QRCodeResult;
import com.aldanix.hjs.model.qrcode.QRCodeType;
import com.aldanix.hjs.qrcode.QRCodeManager;
import com.aldanix.hjs.util.qrcode.QRCodeUtils;
import com.aldanix.hjs.view.ImageLongClickDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeLogger;

import io.rong.common.FileUtils;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.PicturePagerActivity;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;

public class HjsPicturePagerActivity extends PicturePagerActivity {

    /**
     * Read from the "message" intent extra; both the more button and the forward action use its
     * conversation.
     */
    Message message;
    private String qrCodeResult;
    private User user;
    private ImageLongClickDialog longClickDialog;
    private File longClickImageFile;
    private QRCodeManager manager;
    private ImageView iv_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The current user's token is what both network requests in handleQRCodeResult send.
        user= BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // findViewById returns null until a content view is set, so this lookup has to come after
        // super.onCreate.
        iv_more= (ImageView) findViewById(R.id.iv_more);
        manager=new QRCodeManager(this);
        message=getIntent().getParcelableExtra("message");
        // Opens MessageImageVideoActivity for the same conversation, identified by its type and
        // target id.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HjsPicturePagerActivity.this,MessageImageVideoActivity.class);
                intent.putExtra("conversationType",message.getConversationType());
                intent.putExtra("targetId",message.getTargetId());
                startActivity(intent);
            }
        });
    }

    /**
     * Returns false only when there is no original URI; every other path returns true, including
     * when no file can be found, in which case no dialog appears.
     */
    @Override
    public boolean onPictureLongClick(View v, Uri imageUri, Uri originalUri) {

        if (originalUri == null) {

            return false;
        }

        File imageFile;

        if (originalUri.getScheme().startsWith("http") || originalUri.getScheme().startsWith("https")) {
            imageFile = ImageLoader.getInstance().getDiskCache().get(originalUri.toString());
        } else {
            imageFile = new File(originalUri.getPath());
        }

        // The disk cache returns null when the remote image has not been cached yet.
        if (imageFile == null || !imageFile.exists()) {
            return true;
        }
        //扫描二维码图片结果
        qrCodeResult= QRCodeUtils.analyzeImage(imageFile.getPath());

        // The dialog listener is created on the first press only, so it reads the file through
        // this field to act on the latest press.
        longClickImageFile = imageFile;
        // Built lazily once; setCancelable(false) and setCanceledOnTouchOutside(false) keep the
        // back key and outside taps from dismissing it.
        if (longClickDialog==null){
            longClickDialog=new ImageLongClickDialog(this).setOnButtonListener(new ImageLongClickDialog.OnButtonListener() {
                @Override
                public void onTopButtonClick(ImageLongClickDialog dialog) {
                    // Forwards the single message as a one-element list, with the forward screen's
                    // toast turned off.
                    Intent intent1 = new Intent(HjsPicturePagerActivity.this,ForwardActivity.class);
                    ArrayList<Message> messageArrayList= new ArrayList<>();
                    messageArrayList.add(message);
                    intent1.putParcelableArrayListExtra("forward_message_list",messageArrayList);
                    intent1.putExtra("enable_toast",false);
                    startActivity(intent1);
                }

                @Override
                public void onBottomButtonClick(ImageLongClickDialog dialog) {
                    String storagePermission[] = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };

                    // When the storage permissions are not all granted the call returns false and
                    // this tap saves nothing; the user has to tap Save again after granting.
                    if(!PermissionCheckUtil.requestPermissions(HjsPicturePagerActivity.this, storagePermission))
                        return;

                    String imageSavePath = RongUtils.getImageSavePath(HjsPicturePagerActivity.this);
                    File target = longClickImageFile;
                    if (target != null && target.exists()) {
                        // The copy is named from the current time in milliseconds plus ".jpg",
                        // whatever the source format, which keeps repeated saves from overwriting
                        // each other.
                        String targetName = System.currentTimeMillis() + ".jpg";
                        FileUtils.copyFile(target, imageSavePath + File.separator, targetName);
                        // 通知更新图库  start
                        MediaScannerConnection.scanFile(HjsPicturePagerActivity.this, new String[]{imageSavePath + File.separator + targetName}, null, null);
                        // 通知更新图库  end
                        ToastUtils.showShortToast(HjsPicturePagerActivity.this,getString(R.string.rc_save_picture_at));
                    } else {
                        ToastUtils.showShortToast(HjsPicturePagerActivity.this,getString(R.string.rc_src_file_not_found));
                    }
                }

                @Override
                public void onThirdButtonClick(ImageLongClickDialog dialog) {
                    handleQRCodeResult(qrCodeResult);
                }

                @Override
                public void onCancelButtonClick(ImageLongClickDialog dialog) {

                }
            }).builder().setCancelable(false).setCanceledOnTouchOutside(false);

        }

        // Logs the decoded text for every long press, including presses where nothing was decoded.
        ThreeLogger.e("HjsPciturePagerActivity", "SealPicturePagerActivity scan QR Code is "+qrCodeResult);

        // The third button is revealed only when the image actually decoded to text.
        if (!TextUtils.isEmpty(qrCodeResult)){
            longClickDialog.showThird();
        }

        longClickDialog.show();
        return true;
    }

    /**
     * Routes decoded QR text: a login prefix goes to the scan-login request, anything else to
     * QRCodeManager, and unrecognised or empty text ends in a toast.
     */
    private void handleQRCodeResult(String qrCodeResult) {

        if (TextUtils.isEmpty(qrCodeResult))
        {
            ThreeLogger.d("HjsPicturePagerActivity","scanner result is null");
            ToastUtils.showShortToast(this,getResources().getString(R.string.zxing_qr_can_not_recognized));
            return;
        }

        if (qrCodeResult.startsWith("key=hjs://user/login?qrid")){
            String qrCode=qrCodeResult.replace("key=hjs://user/login?qrid=","");
            String[] qrCodes=qrCode.split("&");
            if (qrCodes.length<=0){
                ToastUtils.showShortToast(this,getResources().getString(R.string.zxing_qr_can_not_recognized));
                return;
            }
            // On success the qrid is read back from the request's own parameters, the login
            // confirmation screen opens and this viewer closes.
            BaseNetWorker worker=new BaseNetWorker(this);
            worker.setOnTaskExecuteListener(new BaseNetTaskExecuteListener(this) {
                @Override
                public void onPreExecute(ThreeNetWorker worker, ThreeNetTask task) {

                }

                @Override
                public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                    String qrId= task.getParams().get("qrid");
                    Intent intent=new Intent(mContext, ScanLoginActivity.class);
                    intent.putExtra("qrid",qrId);
                    HjsPicturePagerActivity.this.startActivity(intent);
                    HjsPicturePagerActivity.this.finish();
                }

                @Override
                public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                    ToastUtils.showShortToast(HjsPicturePagerActivity.this,result.getMsg());
                }

                // A transport-level failure shows a retry prompt, while onServerFailed shows the
                // server's message.
                @Override
                public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode) {
                    ToastUtils.showShortToast(HjsPicturePagerActivity.this,"请重试");
                }

                @Override
                public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {

                }
            });
            // Sends the current user's token and the extracted qrid; the activity reacts only
            // through the listener above.
            worker.userScanQrCodeLogin(user.getToken(),qrCodes[0],"1");

        }else {

            // Everything without the login prefix is classified by QRCodeManager, which supplies
            // the user or group id in its result.
            QRCodeResult result=manager.getQRCodeType(qrCodeResult);
            if (result.getType()== QRCodeType.USER_INFO){
                // A user code opens that user's profile screen and closes the viewer.
                Intent intent=new Intent(HjsPicturePagerActivity.this,ChatOtherInfoActivity.class);
                intent.putExtra("user_id",result.getUserInfoResult().getUserId());
                startActivity(intent);
                finish();
            }else if (result.getType()== QRCodeType.GROUP_INFO){

                // A group code sends a join request; success opens the group chat and closes the
                // viewer.
                BaseNetWorker worker=new BaseNetWorker(this);
                worker.setOnTaskExecuteListener(new BaseNetTaskExecuteListener(this) {
                    @Override
                    public void onPreExecute(ThreeNetWorker worker, ThreeNetTask task) {

                    }

                    @Override
                    public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                        String group_id= task.getParams().get("group_id");
                        RongIM.getInstance().startGroupChat(mContext,group_id,"");
                        HjsPicturePagerActivity.this.finish();
                    }

                    @Override
                    public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
                        String group_id= task.getParams().get("group_id");
                        // A failure with code 407 is handled the same way as success and opens the
                        // chat; any other failure code only shows the server's message.
                        if (result.getCode()==407){
                            RongIM.getInstance().startGroupChat(mContext,group_id,"");
                            HjsPicturePagerActivity.this.finish();
                        }else {
                            ToastUtils.showShortToast(HjsPicturePagerActivity.this,result.getMsg());
                        }
                    }

                    @Override
                    public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode) {
                        ToastUtils.showShortToast(HjsPicturePagerActivity.this,"请重试");
                    }

                    @Override
                    public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {

                    }
                });
                worker.socialApplyAddGroup(user.getToken(),result.getGroupInfoResult().getGroupId());
            }else {
                // Reached when QRCodeManager returns a type other than user or group info.
                ToastUtils.showShortToast(HjsPicturePagerActivity.this,getResources().getString(R.string.zxing_qr_can_not_recognized));
            }
        }
    }


}
