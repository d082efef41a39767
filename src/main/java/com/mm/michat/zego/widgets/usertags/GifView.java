/*
 * Decodes the GIF named by the view's android:src into a Movie once, in the constructor, then
 * draws it by time. Each onDraw picks the frame for the uptime since the first draw, modulo the
 * movie's duration, and requests another frame while the view is visible. onMeasure asks for the
 * movie's natural size plus padding, and onDraw scales the movie uniformly to fit and centres it.
 */
package com.mm.michat.zego.widgets.usertags;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays the animated GIF given as android:src in the layout (the PK progress marker), in a loop
 * while it is visible, scaled to fit the view.
 */
public class GifView extends View {

    /**
     * Loop length used when the movie reports a duration of 0 or less, so the modulo never divides
     * by zero.
     */
    private static final int DEFAULT_FRAME_DURATION = 1000;

    private Movie mMovie;
    /**
     * Uptime of the first drawn frame; 0 means the loop has not started.
     */
    private long mMovieStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movie draws in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A missing android:src gives id 0, which means no movie is loaded.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src}, defStyleAttr, 0);
        int resId = array.getResourceId(0, 0);
        array.recycle();
        if (resId != 0) {
            InputStream in = null;
            try {
                in = getResources().openRawResource(resId);
                // If this fails or yields null, every draw returns early and onMeasure asks for
                // the padding only.
                mMovie = Movie.decodeStream(in);
            } catch (Exception e) {
                mMovie = null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mMovie == null ? 0 : mMovie.width();
        int height = mMovie == null ? 0 : mMovie.height();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration() > 0 ? mMovie.duration() : DEFAULT_FRAME_DURATION;
        // With a 1200 ms movie, 2500 ms after the first draw the frame at 100 ms is shown.
        mMovie.setTime((int) ((now - mMovieStart) % duration));

        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The tighter side sets the scale: a 100x50 movie in a 200x200 content area gets scale 2
        // and is moved 50 px down to centre it.
        float scale = Math.min(availableWidth / mMovie.width(), availableHeight / mMovie.height());
        // Padding larger than the view leaves no area; nothing is drawn and no further frames are
        // requested.
        if (scale <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft() + (availableWidth - mMovie.width() * scale) / 2f,
                getPaddingTop() + (availableHeight - mMovie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        // Frames are requested only while visible; once hidden, the loop stops until something
        // else invalidates the view.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
