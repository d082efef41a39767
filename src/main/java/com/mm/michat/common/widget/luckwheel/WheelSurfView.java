/*
 * Hosts a drawn wheel plus a centred pointer image, and turns the wheel by animating the inner
 * view's rotation. At most one ValueAnimator runs at a time, held in animator. Each start path
 * cancels the earlier one first. Every animation feeds the shared updateListener, which sets the
 * wheel's rotation and forwards each frame to the RotateListener. The rotating flag is written
 * through the listener's setRotating and read back with getRotating to block taps mid-spin. One
 * Builder object is read by the outer view for segment count, texts and turn count, and by the
 * inner view for drawing.
 */
package com.mm.michat.common.widget.luckwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.framework.klog.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky wheel: coloured segments with a prize icon and name each, turning under a fixed pointer
 * in the middle. Tapping the pointer asks to draw (rotateBefore); the wheel then spins until the
 * prize segment is known (setFloatValues) and stops on it (rotateEnd). Segments are numbered from
 * 1, clockwise from the top.
 */
public class WheelSurfView extends RelativeLayout {
    private static final String TAG = WheelSurfView.class.getSimpleName();
    /** One free turn while waiting for the result, in ms. */
    private static final long SPIN_TURN_MS = 400;
    /** Time per turn of the final slowing spin, in ms. */
    private static final long STOP_TURN_MS = 300;

    private WheelView wheelView;
    private ImageView goImg;
    private Builder config;
    private RotateListener rotateListener;
    /**
     * The one running animation, or null when idle; it is set to null on cancel and when a stop
     * finishes.
     */
    private ValueAnimator animator;
    /**
     * Whole turns used when no positive count is passed; setConfig seeds it from mMinTimes only
     * while it is still 0 or below.
     */
    private int turnTimes = 0;

    public WheelSurfView(Context context) {
        super(context);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the wheel and the pointer (image pointerRes) in the middle. */
    public void init(Context context, int pointerRes) {
        // Clears earlier children, so calling init again replaces the wheel and pointer instead of
        // stacking them.
        removeAllViews();
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies a config given before init; setConfig covers the other order, so init and
        // setConfig may be called either way round.
        if (config != null) {
            wheelView.setConfig(config);
        }
        goImg = new ImageView(context);
        goImg.setImageResource(pointerRes);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(goImg, params);
        goImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when there is no listener and while a spin is flagged, so a
                // second draw cannot start mid-spin.
                if (rotateListener != null && !rotateListener.getRotating()) {
                    rotateListener.rotateBefore(goImg);
                }
            }
        });
    }

    /** Segments, texts, icons and colours to draw. */
    public void setConfig(Builder builder) {
        this.config = builder;
        // With the default mMinTimes of 10 and no earlier setTurnTimes, turnTimes becomes 10; a
        // positive value set before is kept.
        if (builder.mMinTimes > 0 && turnTimes <= 0) {
            turnTimes = builder.mMinTimes;
        }
        if (wheelView != null) {
            wheelView.setConfig(builder);
        }
    }

    public void setRotateListener(RotateListener listener) {
        this.rotateListener = listener;
    }

    /** Whole turns before stopping. */
    public void setTurnTimes(int turnTimes) {
        this.turnTimes = turnTimes;
    }

    /**
     * Starts spinning. With waitForResult the wheel keeps turning until setFloatValues names the
     * segment; otherwise it stops on segment position after the set number of turns.
     */
    public void startRotate(int position, boolean waitForResult) {
        // With no wheel (init not called) or zero segments nothing starts and the rotating flag is
        // left unchanged.
        if (wheelView == null || segmentCount() == 0) {
            return;
        }
        // Stopping any earlier animation keeps a single animator driving the rotation;
        // cancelRotate clears the flag, which is set again just after.
        cancelRotate();
        setRotatingState(true);
        if (waitForResult) {
            // Starts from the current angle so the free spin continues without a jump: one linear
            // turn per SPIN_TURN_MS, repeated until setFloatValues or cancelRotate replaces it.
            float start = wheelView.getRotation();
            animator = ValueAnimator.ofFloat(start, start + 360f);
            animator.setDuration(SPIN_TURN_MS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(updateListener);
            animator.start();
        } else {
            stopOn(turnTimes, position);
        }
    }

    /** The result is known: spin turns more whole turns and stop on segment position. */
    public void setFloatValues(int turns, int position) {
        if (wheelView == null || segmentCount() == 0) {
            return;
        }
        // Listeners are removed before cancel, because cancel ends the animator and would
        // otherwise fire the end listener of a running stop, reporting rotateEnd.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        setRotatingState(true);
        // A turns value of 0 or below falls back to turnTimes.
        stopOn(turns > 0 ? turns : turnTimes, position);
    }

    /** Stops where the wheel is, without reporting a result. */
    public void cancelRotate() {
        // Same order as in setFloatValues: with listeners gone first, a cancelled stop never calls
        // rotateEnd.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        setRotatingState(false);
    }

    private void stopOn(int turns, final int position) {
        int count = segmentCount();
        // Clamps position into 1..count: with 6 segments, 0 becomes 1 and 9 becomes 6. Callers
        // return early when count is 0, so the division below never divides by zero.
        final int pos = Math.max(1, Math.min(position, count));
        float segment = 360f / count;
        // Rotation that brings the middle of the segment under the pointer at the top.
        float target = 360f - ((pos - 1) * segment + segment / 2f);
        // Worked example for target: 6 segments, pos 2 gives segment 60 and target 360 - (60 + 30)
        // = 270; segment 2 spans -30..30 in drawing angles, and a 270 degree clockwise turn brings
        // its middle from 3 o'clock to the top. The start angle is folded into 0..360.
        float start = wheelView.getRotation() % 360f;
        if (start < 0) {
            start += 360f;
        }
        // At least one whole turn plus target: 10 turns and target 270 give end 3870, a resting
        // angle of 3870 % 360 = 270.
        float end = Math.max(turns, 1) * 360f + target;
        if (end <= start) {
            end += 360f;
        }
        animator = ValueAnimator.ofFloat(start, end);
        // Each turn adds STOP_TURN_MS plus one fixed second, so 10 turns take 4000 ms; the
        // decelerate interpolator with factor 2 slows the wheel into the stop.
        animator.setDuration(Math.max(turns, 1) * STOP_TURN_MS + 1000);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(updateListener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator is cleared and the flag dropped before rotateEnd, so a rotateEnd
                // handler sees the wheel idle and can start another spin.
                animator = null;
                setRotatingState(false);
                if (rotateListener != null) {
                    String des = "";
                    // The segment's name by pos, or an empty string when no texts or too few were
                    // given.
                    if (config != null && config.mDeses != null && pos - 1 < config.mDeses.size()) {
                        des = config.mDeses.get(pos - 1);
                    }
                    rotateListener.rotateEnd(pos, des);
                }
            }
        });
        animator.start();
    }

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Stores the angle modulo 360, so an end value of 3870 leaves a rotation of 270, and
            // the next start reads a value below 360.
            wheelView.setRotation(((Float) animation.getAnimatedValue()) % 360f);
            if (rotateListener != null) {
                rotateListener.rotating(animation);
            }
        }
    };

    private void setRotatingState(boolean rotating) {
        if (rotateListener != null) {
            rotateListener.setRotating(rotating);
        }
    }

    private int segmentCount() {
        // Segment count from the builder's mTypeNum; 0 before any setConfig.
        return config == null ? 0 : config.mTypeNum;
    }

    /** Draws the ring image and the segments; turned as a whole by WheelSurfView. */
    private static class WheelView extends View {
        private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final Path textPath = new Path();
        private final List<Bitmap> icons = new ArrayList<>();
        private Bitmap ring;
        private Builder config;

        WheelView(Context context) {
            super(context);
        }

        void setConfig(Builder builder) {
            config = builder;
            // The ring bitmap is decoded once here; a resource id of 0 means no ring.
            ring = builder.mHuanImgRes != 0 ? BitmapFactory.decodeResource(getResources(), builder.mHuanImgRes) : null;
            textPaint.setTextSize(builder.mTextSize);
            textPaint.setColor(builder.mTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // One null slot per segment, filled as icons arrive; onDraw skips null slots.
            icons.clear();
            for (int i = 0; i < builder.mTypeNum; i++) {
                icons.add(null);
            }
            if (builder.mIconUrl != null) {
                for (int i = 0; i < builder.mIconUrl.size() && i < builder.mTypeNum; i++) {
                    loadIcon(i, builder.mIconUrl.get(i));
                }
            }
            invalidate();
        }

        private void loadIcon(final int index, String url) {
            try {
                Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Loads finish asynchronously; the bound check drops a result whose slot
                        // no longer exists after a later setConfig with fewer segments.
                        if (index < icons.size()) {
                            icons.set(index, resource);
                            invalidate();
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while starting the load is logged and that segment is drawn
                // without an icon.
                KLog.e(TAG, "loadIcon " + e.getMessage());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before setConfig or with no segments.
            if (config == null || config.mTypeNum <= 0) {
                return;
            }
            // The wheel fits the smaller side and is centred, so a non-square view still shows a
            // circle.
            int size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            if (ring != null) {
                canvas.drawBitmap(ring, null, new Rect((int) (cx - size / 2f), (int) (cy - size / 2f),
                        (int) (cx + size / 2f), (int) (cy + size / 2f)), null);
            }
            // Segments sit inside the ring image.
            float radius = size / 2f * 0.82f;
            rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f / config.mTypeNum;
            for (int i = 0; i < config.mTypeNum; i++) {
                // Segment 1 starts at the top (-90 degrees) and the segments go clockwise.
                float startAngle = -90f + i * sweep;
                // Colours repeat: 3 colours over 6 segments give segment i the colour i % 3; a
                // null entry leaves that segment unfilled.
                if (config.mColors != null && config.mColors.length > 0 && config.mColors[i % config.mColors.length] != null) {
                    arcPaint.setColor(config.mColors[i % config.mColors.length]);
                    canvas.drawArc(rect, startAngle, sweep, true, arcPaint);
                }
                if (config.mDeses != null && i < config.mDeses.size()) {
                    textPath.reset();
                    // Text runs along an arc inset by 15% of the radius; the vertical offset of
                    // one text size moves it inward from that arc.
                    textPath.addArc(new RectF(rect.left + radius * 0.15f, rect.top + radius * 0.15f,
                            rect.right - radius * 0.15f, rect.bottom - radius * 0.15f), startAngle, sweep);
                    canvas.drawTextOnPath(config.mDeses.get(i), textPath, 0, textPaint.getTextSize(), textPaint);
                }
                Bitmap icon = i < icons.size() ? icons.get(i) : null;
                if (icon != null) {
                    // The icon sits at 55% of the radius on the segment's middle angle and is 30%
                    // of the radius wide. It is turned by that angle plus 90 so its top faces
                    // outward, and the top segment's middle, at -90, needs no turn.
                    double mid = Math.toRadians(startAngle + sweep / 2f);
                    float iconSize = radius * 0.3f;
                    float ix = (float) (cx + radius * 0.55f * Math.cos(mid));
                    float iy = (float) (cy + radius * 0.55f * Math.sin(mid));
                    // save and restore keep this rotation from carrying over to the next segment.
                    canvas.save();
                    canvas.rotate(startAngle + sweep / 2f + 90f, ix, iy);
                    canvas.drawBitmap(icon, null, new RectF(ix - iconSize / 2f, iy - iconSize / 2f,
                            ix + iconSize / 2f, iy + iconSize / 2f), null);
                    canvas.restore();
                }
            }
        }
    }

    /** What the wheel shows; build() hands back the finished settings. */
    public static class Builder {
        /**
         * Segment fill colours, used in a cycle.
         */
        private Integer[] mColors;
        private List<String> mDeses;
        private List<String> mIconUrl;
        /**
         * In pixels, passed to Paint.setTextSize.
         */
        private float mTextSize = 30;
        /**
         * Opaque white.
         */
        private int mTextColor = 0xffffffff;
        /**
         * Default turn count; setConfig copies it into WheelSurfView.turnTimes.
         */
        private int mMinTimes = 10;
        private int mType = 1;
        /**
         * 0 means no ring image.
         */
        private int mHuanImgRes = 0;
        /**
         * Segment count; 0 leaves the wheel empty and makes spin requests do nothing.
         */
        private int mTypeNum = 0;

        public Builder setmColors(Integer[] mColors) {
            this.mColors = mColors;
            return this;
        }

        public Builder setmDeses(List<String> mDeses) {
            this.mDeses = mDeses;
            return this;
        }

        public Builder setmIconUrl(List<String> mIconUrl) {
            this.mIconUrl = mIconUrl;
            return this;
        }

        public Builder setmTextSize(float mTextSize) {
            this.mTextSize = mTextSize;
            return this;
        }

        public Builder setmTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        /** Whole turns at least before stopping. */
        public Builder setmMinTimes(int mMinTimes) {
            this.mMinTimes = mMinTimes;
            return this;
        }

        /** Which wheel: 1 normal, 2 advanced. */
        public Builder setmType(int mType) {
            this.mType = mType;
            return this;
        }

        /** Ring image around the segments. */
        public Builder setmHuanImgRes(int mHuanImgRes) {
            this.mHuanImgRes = mHuanImgRes;
            return this;
        }

        /** Number of segments. */
        public Builder setmTypeNum(int mTypeNum) {
            this.mTypeNum = mTypeNum;
            return this;
        }

        /**
         * Returns the same object, so setters called later also change a config already passed to
         * setConfig. The ring, icons and text paint are taken only when setConfig runs.
         */
        public Builder build() {
            return this;
        }
    }
}
