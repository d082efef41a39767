// Stand-in for FaceUnity Nama beauty SDK (not served): record button as a plain round view.
package com.faceunity.nama.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A tap takes a picture; a press held past the long-press time records until it is let go. Shows the recorded
 * time (ms) it is given as a ring around the button.
 */
public class RecordBtn extends View {

    /** The ring is full at this recorded time. */
    private static final long FULL_RING_MS = 15000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long second;
    private int drawWidth;
    private boolean recording;
    private OnRecordListener onRecordListener;
    private final Runnable startRecord = new Runnable() {
        @Override
        public void run() {
            recording = true;
            if (onRecordListener != null) onRecordListener.startRecord();
        }
    };

    public RecordBtn(Context context) {
        super(context);
    }

    public RecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(startRecord, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startRecord);
                if (recording) {
                    recording = false;
                    if (onRecordListener != null) onRecordListener.stopRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP && onRecordListener != null) {
                    onRecordListener.takePic();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float radius = (drawWidth > 0 ? Math.min(drawWidth, size) : size) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(recording ? Color.RED : Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * 0.7f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.15f);
        paint.setColor(Color.RED);
        float r = radius * 0.9f;
        canvas.drawArc(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r,
                -90, 360f * Math.min(second, FULL_RING_MS) / FULL_RING_MS, false, paint);
    }

    /** Time recorded so far, in ms. */
    public void setSecond(long second) {
        this.second = second;
        invalidate();
    }

    public void setDrawWidth(int width) {
        drawWidth = width;
        invalidate();
    }

    public void setOnRecordListener(OnRecordListener listener) {
        onRecordListener = listener;
    }

    public interface OnRecordListener {
        void takePic();

        void startRecord();

        void stopRecord();
    }
}
