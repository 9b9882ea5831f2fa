package com.aldanix.hjs.qrcode;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;

import com.aldanix.hjs.common.ErrorCode;
import com.aldanix.hjs.model.Resource;
import com.aldanix.hjs.util.SdCardUtil;
import com.aldanix.hjs.util.qrcode.QRCodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 二维码名片页面的数据：生成个人/群二维码图片，把名片图片存到相册目录或缓存（分享用）
 */
public class DisplayQRCodeViewModel extends AndroidViewModel {
    private static final int DEFAULT_SIZE_DP = 240;

    private final MutableLiveData<Resource<Bitmap>> qrCode = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> saveLocalBitmapResult = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> saveCacheBitmapResult = new MutableLiveData<>();
    private final QRCodeManager manager;

    public DisplayQRCodeViewModel(Application application) {
        super(application);
        manager = new QRCodeManager(application);
    }

    public LiveData<Resource<Bitmap>> getQRCode() {
        return qrCode;
    }

    public LiveData<Resource<String>> getSaveLocalBitmapResult() {
        return saveLocalBitmapResult;
    }

    public LiveData<Resource<String>> getSaveCacheBitmapResult() {
        return saveCacheBitmapResult;
    }

    public void requestUserQRCode(String userId, int width, int height) {
        generate(manager.getUserQRCodeContent(userId), width, height);
    }

    public void requestGroupQRCode(String groupId, String fromUserId, int width, int height) {
        generate(manager.getGroupQRCodeContent(groupId, fromUserId), width, height);
    }

    /**
     * 保存到手机（SD卡 hjs/img 目录）
     */
    public void saveQRCodeToLocal(Bitmap bitmap) {
        File file = new File(SdCardUtil.getPath(), "qrcode_" + System.currentTimeMillis() + ".png");
        saveLocalBitmapResult.setValue(save(bitmap, file));
    }

    /**
     * 保存到缓存，供分享使用
     */
    public void saveQRCodeToCache(Bitmap bitmap) {
        File file = new File(getApplication().getCacheDir(), "qrcode/qrcode_share.png");
        saveCacheBitmapResult.setValue(save(bitmap, file));
    }

    // 控件尺寸未定（如 wrap_content）时用默认大小
    private void generate(String content, int width, int height) {
        if (width <= 0 || height <= 0) {
            float density = getApplication().getResources().getDisplayMetrics().density;
            width = height = (int) (DEFAULT_SIZE_DP * density);
        }
        Bitmap bitmap = QRCodeUtils.generateImage(content, width, height);
        qrCode.setValue(bitmap == null ? Resource.<Bitmap>error(ErrorCode.QRCODE_ERROR.getCode(), null)
                : Resource.success(bitmap));
    }

    private static Resource<String> save(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return Resource.success(file.getAbsolutePath());
            }
        } catch (IOException e) {
            // 保存失败，见下
        }
        return Resource.error(ErrorCode.SAVE_FILE_ERROR.getCode(), null);
    }
}
