/*
 * Scans QR codes either live, through CaptureManager and DecoratedBarcodeView, or from an image
 * picked via PhotoUtils, and sends each decoded string to handleQrCode. A login code starts a
 * network login request whose success opens ScanLoginActivity. A user-info code opens
 * ChatOtherInfoActivity directly. A group-info code starts a join-group request; its success, or
 * an already-member reply, opens a RongIM group chat. While a login request is pending, the scan
 * animation, light control and tips are hidden, and the failure callbacks bring them back.
 * CaptureManager needs each lifecycle, permission and state-saving call forwarded to it.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.qrcode.QRCodeResult;
import com.aldanix.hjs.model.qrcode.QRCodeType;
import com.aldanix.hjs.qrcode.QRCodeManager;
import com.aldanix.hjs.rongyun.server.utils.photo.PhotoUtils;
import com.aldanix.hjs.util.NetworkUtils;
import com.aldanix.hjs.util.qrcode.QRCodeUtils;
import com.aldanix.hjs.util.qrcode.barcodescanner.BarcodeResult;
import com.aldanix.hjs.util.qrcode.barcodescanner.CaptureManager;
import com.aldanix.hjs.util.qrcode.barcodescanner.DecoratedBarcodeView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeLogger;

import io.rong.imkit.RongIM;

/*
 * Description:扫一扫(二维码扫描页面)
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG  = "ScanActivity";
    /**
     * Read in onCreate; its token is sent with both the login request and the join-group request.
     */
    private              User   user = null;

    private CaptureManager           capture;
    private DecoratedBarcodeView     barcodeScannerView;
    private TextView                 lightControlTv;
    private TextView                 tipsTv;
    private TextView                 selectPicTv;
    private QRCodeManager            manager;
    private ImageButton              titleLeft;
    private Button                   titleRight;
    private PhotoUtils               photoUtils;
    private TextView                 titleText;
    /**
     * Tracks the torch state reported by the scanner view's torch listener; switchCameraLight
     * reads it but never sets it.
     */
    private boolean                  isCameraLightOn = false;

    public ScanActivity() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // initView sets the content view, so the title bar lookups below must come after it.
        initView(savedInstanceState);

        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }

        });
        titleText.setText("扫一扫");
        // The album button is hidden but still wired; the zxing_select_pic text view offers the
        // same album scan.
        titleRight.setVisibility(View.INVISIBLE);
        titleRight.setText("相册");
        titleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scanFromAlbum();

            }

        });

        // A picked image is decoded from its file path; an empty result reaches handleQrCode,
        // which shows the cannot-recognize toast.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {

            @Override
            public void onPhotoResult(Uri uri) {
                String img_path = uri.getPath();
                String text = QRCodeUtils.analyzeImage(img_path);
                handleQrCode(text);
            }

            @Override
            public void onPhotoCancel() {
                //取消选择照片的时候会调用该方法
            }
        });
        manager = new QRCodeManager(mContext);


    }

    /**
     * 初始化扫描二维码页面
     *
     * @param savedInstanceState
     */
    private void initView(Bundle savedInstanceState) {
        barcodeScannerView = initializeContent();
        // The capture manager runs decoding inside barcodeScannerView and hands each decoded
        // result to the listener set next.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.setOnCaptureResultListener(new CaptureManager.OnCaptureResultListener() {
            @Override
            public void onCaptureResult(BarcodeResult barcodeResult) {
                String text = barcodeResult.toString();
                handleQrCode(text);
            }
        });
        // The finder view receives true when the network is down, the same condition that stops
        // decoding below.
        barcodeScannerView.getViewFinder().networkChange(!NetworkUtils.isNetWorkAvailable(this));
        //当网络为可用状态时才开始解码，否则停止解码
        if (!NetworkUtils.isNetWorkAvailable(this)) {
            capture.stopDecode();
        } else {
            capture.decode();
        }

        // The listener updates lightControlTv, which is assigned a few lines below, so no torch
        // event may arrive before initView returns.
        barcodeScannerView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                lightControlTv.setText(R.string.zxing_close_light);
                isCameraLightOn = true;
            }

            @Override
            public void onTorchOff() {
                lightControlTv.setText(R.string.zxing_open_light);
                isCameraLightOn = false;
            }
        });

        lightControlTv = (TextView) findViewById(R.id.zxing_open_light);
        lightControlTv.setOnClickListener(this);
        selectPicTv = (TextView) findViewById(R.id.zxing_select_pic);
        selectPicTv.setOnClickListener(this);

        tipsTv = (TextView) findViewById(R.id.zxing_user_tips);
    }

    /**
     * Override to use a different layout.
     *
     * @return the DecoratedBarcodeView
     */
    protected DecoratedBarcodeView initializeContent() {
        // Any override must still set a layout that contains zxing_barcode_scanner, or initView
        // receives null.
        setContentView(R.layout.zxing_capture);
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

    /**
     * 打开或关闭闪关灯
     */
    private void switchCameraLight() {
        // This only asks the view to switch; the label and the flag change when the torch listener
        // reports back.
        if (isCameraLightOn) {
            barcodeScannerView.setTorchOff();
        } else {
            barcodeScannerView.setTorchOn();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zxing_open_light:
                switchCameraLight();
                break;
            case R.id.zxing_select_pic:
                scanFromAlbum();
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

    }

    @Override
    protected void setListener() {

    }

    /**
     * 跳入图片选择界面
     */
    public void scanFromAlbum() {
        // The chosen image comes back through onActivityResult, which hands it to photoUtils.
        photoUtils.selectPicture(this);
    }

    /**
     * 处理二维码解析出来的信息
     */
    private void handleQrCode(String text) {
        // Empty text, from either the camera or the album, ends here with a toast and no request.
        if (TextUtils.isEmpty(text)) {
            ThreeLogger.d(TAG, "scanner result is null");
            ToastUtils.showShortToast(mContext, getResources().getString(R.string.zxing_qr_can_not_recognized));
            return;
        }
        ThreeLogger.d(TAG, "text:" + text);
        // Login codes are recognised by a fixed prefix; all other text goes to QRCodeManager.
        if (text.startsWith("key=hjs://user/login?qrid")) {  // 扫描登录二维码
            // Removing the prefix and its equals sign, then splitting on "&", leaves the qrid
            // first: a remainder of "abc&t=5" becomes ["abc", "t=5"], and "abc" is sent.
            String qrid = text.replace("key=hjs://user/login?qrid=", "");
            String[] arrays = qrid.split("&");
            if (arrays.length <= 0) {
                ToastUtils.showShortToast(mContext, getResources().getString(R.string.zxing_qr_can_not_recognized));
                return;
            }
            // Scanning feedback is hidden while the login request runs; both failure callbacks
            // show it again, and success leaves this screen.
            barcodeScannerView.getViewFinder().setAllowScanAnimation(false);
            lightControlTv.setVisibility(View.INVISIBLE);
            tipsTv.setVisibility(View.INVISIBLE);
            getNetWorker().userScanQrCodeLogin(user.getToken(), arrays[0], "1");
        } else {
            // Codes that are neither user info nor group info are dropped without any message.
            QRCodeResult result = manager.getQRCodeType(text);
            if (result.getType() == QRCodeType.USER_INFO) {
                Intent intent = new Intent(mContext, ChatOtherInfoActivity.class);
                intent.putExtra("user_id", result.getUserInfoResult().getUserId());
                startActivity(intent);
                // Finishing means that going back from the profile does not return to the scanner.
                finish();
            } else if (result.getType() == QRCodeType.GROUP_INFO) {
                // Joining is done by request; the chat opens from the success callback, or from
                // the failure callback when the server reports the user is already a member.
                getNetWorker().socialApplyAddGroup(user.getToken(), result.getGroupInfoResult().getGroupId());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is passed on after the activity's own handling, so CaptureManager
        // tracks the screen's state.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go only to CaptureManager; super is not called.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first, and the default handling runs only if the view does
        // not consume it.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case USER_SCAN_QRCODE_LOGIN:
                // The qrid is read back from the finished request's parameters rather than kept in
                // a field.
                String qrid = netTask.getParams().get("qrid");
                Intent intent = new Intent(mContext, ScanLoginActivity.class);
                intent.putExtra("qrid", qrid);
                startActivity(intent);
                finish();
                break;
            case SOCIAL_APPLY_ADD_GROUP:
                String group_id = netTask.getParams().get("group_id");
                // Opens the RongIM group chat with an empty title and leaves the scanner.
                RongIM.getInstance().startGroupChat(mContext, group_id, "");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case USER_SCAN_QRCODE_LOGIN:
                // On a refused login the server's message is shown, and the scan UI hidden in
                // handleQrCode is restored.
                showTextDialog(result.getMsg());
                barcodeScannerView.getViewFinder().setAllowScanAnimation(true);
                lightControlTv.setVisibility(View.VISIBLE);
                tipsTv.setVisibility(View.VISIBLE);
                break;
            case SOCIAL_APPLY_ADD_GROUP:
                final String group_id = netTask.getParams().get("group_id");
                if (result.getCode() == 407) {     //已是群成员
                    // Posting through titleText runs the chat launch on the UI thread 200 ms
                    // later.
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RongIM.getInstance().startGroupChat(mContext, group_id, "");
                            finish();
                        }
                    }, 200);

                } else {
                    showTextDialog(result.getMsg());
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int failType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case USER_SCAN_QRCODE_LOGIN:
                // A failed request, whatever its failType, shows a retry dialog; only the login
                // case restores the scan UI.
                showTextDialog("请重试");
                barcodeScannerView.getViewFinder().setAllowScanAnimation(true);
                lightControlTv.setVisibility(View.VISIBLE);
                tipsTv.setVisibility(View.VISIBLE);
                break;
            case SOCIAL_APPLY_ADD_GROUP:
                showTextDialog("请重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to PhotoUtils so that a picked image can reach the listener set in
        // onCreate.
        photoUtils.onActivityResult(ScanActivity.this, requestCode, resultCode, data);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {

    }

}
