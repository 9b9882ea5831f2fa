package com.aldanix.hjs.util.qrcode.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * 扫码控件：取景框加闪光灯开关。
 * 本环境没有摄像头，不会自己扫出结果；由 {@link #deliverDecodedText(String)} 交给它一段识别出的文字，
 * 它在正在扫码（已 resume 且有等待中的回调）时把结果交给回调，只交一次。
 */
public class DecoratedBarcodeView extends FrameLayout {

    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();
    }

    private final ViewfinderView viewFinder;
    private TorchListener torchListener;
    private BarcodeCallback callback;
    private boolean resumed;

    public DecoratedBarcodeView(Context context) {
        this(context, null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewFinder = new ViewfinderView(context);
        addView(viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewfinderView getViewFinder() {
        return viewFinder;
    }

    public void setTorchListener(TorchListener listener) {
        torchListener = listener;
    }

    public void setTorchOn() {
        if (torchListener != null) {
            torchListener.onTorchOn();
        }
    }

    public void setTorchOff() {
        if (torchListener != null) {
            torchListener.onTorchOff();
        }
    }

    /**
     * 音量上键开灯、下键关灯
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorchOn();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorchOff();
                return true;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void decodeSingle(BarcodeCallback callback) {
        this.callback = callback;
    }

    public void stopDecoding() {
        callback = null;
    }

    public void resume() {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    /**
     * 交给控件一段识别出的文字（代替摄像头扫到的码）
     *
     * @return 是否交给了等待中的回调
     */
    public boolean deliverDecodedText(String text) {
        if (!resumed || callback == null) {
            return false;
        }
        BarcodeCallback c = callback;
        callback = null;
        c.barcodeResult(new BarcodeResult(text));
        return true;
    }
}
