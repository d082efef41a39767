/*
 * Draws BARS bars whose heights move between 0.2 and 1 of the view height. While running is true,
 * a self-reposting runnable steps them on the UI thread every FRAME_MILLIS. stop clears running
 * and removes the runnable, and onDraw then draws all bars at a rest height.
 */
package com.mm.michat.collect.widget.musicmove;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bouncing bars that show a voice is playing; start() and stop() run and halt them.
 */
public class VoisePlayingIcon extends View {
    private static final int BARS = 4;
    private static final long FRAME_MILLIS = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] heights = new float[BARS];
    private final float[] speeds = {0.13f, 0.21f, 0.17f, 0.25f};
    private final int[] directions = {1, 1, 1, 1};
    private boolean running = false;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            for (int i = 0; i < BARS; i++) {
                heights[i] += speeds[i] * directions[i];
                // At either end a bar turns back and is clamped: bar 3 at 0.8 plus 0.25 gives
                // 1.05, so it reverses and is set to 1.
                if (heights[i] >= 1f || heights[i] <= 0.2f) {
                    directions[i] = -directions[i];
                    heights[i] = Math.max(0.2f, Math.min(1f, heights[i]));
                }
            }
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public VoisePlayingIcon(Context context) {
        this(context, null);
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF6B8B"));
        for (int i = 0; i < BARS; i++) {
            // Starting heights of 0.2, 0.4, 0.6 and 0.8 keep the bars out of step.
            heights[i] = 0.2f + 0.2f * i;
        }
    }

    public void start() {
        // Guards against posting frame twice, which would step the bars twice per frame.
        if (running) {
            return;
        }
        running = true;
        post(frame);
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Splits the width into 7 equal slots; bars fill the even slots and the odd ones stay as
        // gaps.
        float w = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            float h = getHeight() * (running ? heights[i] : 0.3f);
            float left = i * 2 * w;
            canvas.drawRect(left, getHeight() - h, left + w, getHeight(), paint);
        }
    }
}
