/*
 * Animates a radar by redrawing every FRAME_MILLIS with the sweep turned 6 degrees. start resets
 * the clock and posts frame, and frame reposts itself until SCAN_MILLIS have passed since start;
 * then it clears scanning and notifies the listener once. net_success is only stored and read
 * through its accessors, and neither drawing nor timing uses it.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达扫描: circles with a rotating sweep while the marriage square loads. After one scan
 * (SCAN_MILLIS) it stops and calls onScanSuccess; net_success tells whether the data arrived.
 */
public class RadarView extends View {
    private static final long SCAN_MILLIS = 2000;
    private static final long FRAME_MILLIS = 16;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float degrees = 0;
    private long startTime;
    private boolean scanning = false;
    private boolean net_success = false;
    private IScanningListener scanningListener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;
            }
            // 6 degrees per frame at about 16 ms comes to roughly one turn per second; the modulo
            // keeps degrees within 0..354.
            degrees = (degrees + 6) % 360;
            invalidate();
            // Elapsed wall-clock time decides the end, so the scan lasts about 2000 ms however
            // late the posts arrive; the listener is called on the UI thread.
            if (System.currentTimeMillis() - startTime >= SCAN_MILLIS) {
                scanning = false;
                if (scanningListener != null) {
                    scanningListener.onScanSuccess();
                }
            } else {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        circlePaint.setColor(Color.parseColor("#66FF6B8B"));
    }

    /** Starts one scan. */
    public void start() {
        // Removing any pending frame first keeps a restart from running two frame chains at once.
        removeCallbacks(frame);
        scanning = true;
        startTime = System.currentTimeMillis();
        post(frame);
    }

    public void setScanningListener(IScanningListener listener) {
        this.scanningListener = listener;
    }

    public boolean isNet_success() {
        return net_success;
    }

    public void setNet_success(boolean net_success) {
        this.net_success = net_success;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here means a view that is detached mid-scan never calls onScanSuccess for that
        // scan.
        scanning = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Draws three rings at one third, two thirds and all of half the shorter side.
        float r = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3f, circlePaint);
        }
        // A new SweepGradient is built on each draw so it follows the current size; the rotate
        // then turns it by degrees around the centre.
        sweepPaint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, Color.parseColor("#99FF6B8B")));
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        canvas.drawCircle(cx, cy, r, sweepPaint);
        canvas.restore();
    }

    /** The scan finished. */
    public interface IScanningListener {
        void onScanSuccess();
    }
}
