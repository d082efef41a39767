package com.mm.michat.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Full-screen animation of one gift picture: it flies in from the bottom (sent) or the top
 * (received), grows in the middle, stays, then fades out. m_viewCallBack is told 1 at the end.
 */
public class ChatGiftAnimation extends View {

    /** Told callback(1, null) when the animation has finished. */
    public FastCallBack m_viewCallBack;

    private static final long DURATION = 2600;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private Bitmap giftBitmap;
    private ValueAnimator animator;
    private float progress;
    private boolean fromBottom;

    public ChatGiftAnimation(Context context) {
        super(context);
    }

    public ChatGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGiftResource(Bitmap bitmap) {
        this.giftBitmap = bitmap;
    }

    /** Starts the animation; isSend: the gift comes from this user (flies up). */
    public void start(boolean isSend) {
        stopAnimator();
        fromBottom = isSend;
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                progress = 0;
                invalidate();
                if (m_viewCallBack != null) {
                    m_viewCallBack.callback(1, null);
                }
            }
        });
        animator.start();
    }

    /** Stops the animation and clears the view, without calling back. */
    public void stop() {
        stopAnimator();
        progress = 0;
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (giftBitmap == null || giftBitmap.isRecycled() || progress <= 0 || getWidth() == 0) {
            return;
        }
        // 0-0.3 fly in, 0.3-0.45 grow, 0.45-0.8 stay, 0.8-1 fade out
        float w = getWidth();
        float h = getHeight();
        float base = Math.min(w, h) / 4f;
        float cx = w / 2f;
        float cy;
        float scale;
        int alpha = 255;
        if (progress < 0.3f) {
            float t = progress / 0.3f;
            float startY = fromBottom ? h + base : -base;
            cy = startY + (h / 2f - startY) * t;
            scale = 1f;
        } else if (progress < 0.45f) {
            cy = h / 2f;
            scale = 1f + (progress - 0.3f) / 0.15f * 0.6f;
        } else if (progress < 0.8f) {
            cy = h / 2f;
            scale = 1.6f;
        } else {
            cy = h / 2f;
            scale = 1.6f;
            alpha = (int) (255 * (1f - (progress - 0.8f) / 0.2f));
        }
        float size = base * scale;
        float ratio = giftBitmap.getHeight() / (float) Math.max(1, giftBitmap.getWidth());
        dst.set(cx - size / 2f, cy - size * ratio / 2f, cx + size / 2f, cy + size * ratio / 2f);
        paint.setAlpha(Math.max(0, alpha));
        canvas.drawBitmap(giftBitmap, null, dst, paint);
    }
}
