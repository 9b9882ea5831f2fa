package com.aldanix.hjs.util.qrcode.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 扫码取景框：四周半透明遮罩、中间方框和扫描线；无网络时在框内提示
 */
public class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 40L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private boolean allowScanAnimation = true;
    private boolean networkUnavailable;
    private int laserOffset;

    public ViewfinderView(Context context) {
        super(context);
    }

    /**
     * @param unavailable 网络是否不可用
     */
    public void networkChange(boolean unavailable) {
        networkUnavailable = unavailable;
        invalidate();
    }

    public void setAllowScanAnimation(boolean allow) {
        allowScanAnimation = allow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 2 / 3;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);

        if (networkUnavailable) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(side / 14f);
            canvas.drawText("网络不可用，请检查网络", frame.centerX(), frame.centerY(), paint);
        } else if (allowScanAnimation && side > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF00C853);
            laserOffset = (laserOffset + side / 50 + 1) % side;
            canvas.drawRect(frame.left, frame.top + laserOffset, frame.right, frame.top + laserOffset + 3, paint);
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
