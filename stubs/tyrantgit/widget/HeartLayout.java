// Stand-in for HeartLayout (not served): hearts drawn in code float up from the bottom centre, sway and fade.
package tyrantgit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/** Layout that floats coloured hearts upwards; addHeart adds one. */
public class HeartLayout extends RelativeLayout {
    private static final long FLOAT_MS = 3000;
    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        // The attribute set only goes to RelativeLayout; the library also reads its own heart-size
        // and animation attributes from it, which this stub ignores.
        super(context, attrs);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a heart of the colour that floats to the top and is removed. */
    public void addHeart(int color) {
        float dp = getResources().getDisplayMetrics().density;
        final int size = (int) (28 * dp);
        final ImageView heart = new ImageView(getContext());
        // The heart is drawn here as a vector path in one flat colour, whereas the library's
        // HeartView tints its bundled heart and border bitmaps.
        heart.setImageDrawable(new HeartDrawable(color));
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        final float sway = (random.nextFloat() - 0.5f) * getWidth() * 0.6f;
        final float phase = random.nextFloat() * (float) Math.PI;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(FLOAT_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float rise = Math.max(0, getHeight() - size);
                heart.setTranslationY(-rise * t);
                heart.setTranslationX(sway * (float) Math.sin(phase + t * Math.PI));
                float grow = Math.min(1f, t * 5f);
                heart.setScaleX(0.5f + 0.5f * grow);
                heart.setScaleY(0.5f + 0.5f * grow);
                heart.setAlpha(1f - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
            }
        });
        animator.start();
    }

    /** A filled heart shape in one colour. */
    private static class HeartDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartDrawable(int color) {
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            path.reset();
            path.moveTo(w / 2, h * 0.95f);
            path.cubicTo(-w * 0.35f, h * 0.45f, w * 0.15f, -h * 0.15f, w / 2, h * 0.28f);
            path.cubicTo(w * 0.85f, -h * 0.15f, w * 1.35f, h * 0.45f, w / 2, h * 0.95f);
            path.close();
            canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
