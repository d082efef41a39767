/*
 * Draws a radar-style scanning widget: two fixed translucent white circles, a third circle whose
 * radius swings in and out, and a bitmap swept around the centre. onMeasure derives every radius
 * and scales the sweep bitmap from the width, and onDraw uses those values. While searching is on,
 * onDraw advances the pulse and the rotation and calls invalidate to schedule the next frame, and
 * setSearching starts or stops that self-repeating redraw.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mm.michat.R;

public class RadarScanView extends View {

    private static final String TAG = "RadarScanView";
    private Context mContext;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int mBitmapWidth;
    private int mBitmapHeight;
    int mCx;
    int mCy;
    int circle1Rudius;
    int circle2Rudius;
    int circle3Rudius;
    int circle3MinRudius;
    int  circle3MaxRudius;
    private Bitmap mScanBmp;
    /**
     * Set through setSearching; while true, each onDraw advances the pulse and rotation and asks
     * for another frame.
     */
    private boolean isSearching = false;
    /**
     * Rotation angle in degrees; nothing resets it, so it keeps growing while searching.
     */
    private int mOffsetArgs = 0;
    /**
     * How far the third circle has shrunk from circle3MaxRudius; it moves in steps of 3.
     */
    private float mStepSize = 0;
    /**
     * Direction of the pulse: true grows mStepSize, so the circle shrinks; false shrinks
     * mStepSize, so the circle grows.
     */
    private boolean flag = true;

    public RadarScanView(Context context) {
        super(context);
        init(context);
    }

    public RadarScanView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadarScanView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(TAG, "----------onMeasure---------");
        // Geometry is computed only while a size is still 0; once both are set, later size changes
        // don't recompute the radii or the bitmap.
        if (mWidth == 0 || mHeight == 0) {

            int minw = getSuggestedMinimumWidth();
            int minh = getSuggestedMinimumHeight();
            mWidth = resolveMeasured(widthMeasureSpec, minw);
            mHeight = resolveMeasured(heightMeasureSpec, minh);
            Log.i(TAG, "----------onMeasure---------" + "mWidth=" + mWidth + ",mHeight=" + mHeight);

            mCx = mWidth / 2;
            mCy = mHeight / 2;
            Log.i(TAG, "----------onMeasure---------" + "mCx=" + mCx + ",mCy=" + mCy);

            // All sizes come from the width alone, in twentieths, with integer division dropping
            // the remainder: width 1000 gives a unit of 50, so radii 200, 300 and 400 and an 800
            // px bitmap; width 1010 gives the same.
            circle1Rudius = (mWidth/ 20) * 4;
            circle2Rudius = (mWidth/ 20) * 6;
            circle3Rudius = (mWidth/ 20) * 8;
            mBitmapWidth = (mWidth/ 20) *16;

            // Bounds of the pulsing circle: with width 1000 these are 350 and 500, a 150 px range
            // for mStepSize.
            circle3MinRudius = (mWidth/ 20) * 7;
            circle3MaxRudius = (mWidth/ 20) * 10;

            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.radar_scan_img2);
            // Scaled to a square of mBitmapWidth on both sides, whatever the image's own aspect
            // ratio.
            mScanBmp = Bitmap.createScaledBitmap(bitmap, mBitmapWidth, mBitmapWidth, true);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(TAG, "----------onDraw---------");

        mPaint.setAntiAlias(true);

        // 绘制第一个圆
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1.0f);
        // White at alpha 0x0D, so both inner circles are faint; because both are filled, the
        // larger second circle overlaps the first and the centre disc comes out denser.
        mPaint.setColor(0x0DFFFFFF);

        canvas.drawCircle(mCx, mCy, circle1Rudius, mPaint);

        // 第二个圆
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1.0f);
        mPaint.setColor(0x0DFFFFFF);

        canvas.drawCircle(mCx, mCy, circle2Rudius, mPaint);

        //第3个是变化的,方向为反复横跳
        if (isSearching) {
            // Ping-pong with a range of 150: mStepSize climbs 3, 6 … 153 and flips once it exceeds
            // 150, then falls back to 0 and flips again, so the drawn radius moves between 347 and
            // 500.
            if (flag) {
                mStepSize += 3;
                if (mStepSize > (circle3MaxRudius - circle3MinRudius)) {
                    flag = false;
                }
            } else {
                mStepSize -= 3;
                if (mStepSize <= 0) {
                    flag = true;
                }
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1.0f);
        // setAlpha(10) replaces the 0x05 alpha just set, so the third circle draws at alpha 10;
        // when not searching it stays at whatever radius the last step left.
        mPaint.setColor(0x05FFFFFF);
        mPaint.setAlpha(10);
        canvas.drawCircle(mCx, mCy, circle3MaxRudius - mStepSize, mPaint);

        /**
         * 旋转
         */
        canvas.save();
        if (isSearching) {
            // Rotates about the view centre and then draws the bitmap centred there, so it sweeps
            // around the middle.
            canvas.rotate(this.mOffsetArgs, mCx, mCy);

            canvas.drawBitmap(mScanBmp, mCx - mScanBmp.getWidth() / 2,
                    mCy - mScanBmp.getHeight() / 2, null);

            // mOffsetArgs is an int, so the compound assignment truncates: 0 becomes 3 and 3
            // becomes 6, which makes an effective 3 degrees per frame.
            mOffsetArgs += 3.5;
        } else if (mOffsetArgs == 0) {
            canvas.rotate(this.mOffsetArgs, mCx, mCy);

            canvas.drawBitmap(mScanBmp, mCx - mScanBmp.getWidth() / 2,
                    mCy - mScanBmp.getHeight() / 2, null);
        }

        if (isSearching) {
            // Requesting a redraw from inside onDraw keeps the animation running, so its speed
            // follows the frame rate rather than elapsed time.
            invalidate();
        }
    }

    public void setSearching(boolean searching) {
        this.isSearching = searching;
        // Redraws once, so starting begins the loop and stopping repaints without advancing.
        invalidate();
    }

    /**
     * Resolves a spec: EXACTLY returns the spec size, AT_MOST the smaller of spec and default
     * (AT_MOST 1080 with default 200 gives 200), and UNSPECIFIED the default.
     */
    private int resolveMeasured(int measureSpec, int defaultSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measureMeasure = MeasureSpec.getMode(measureSpec);
        switch (measureMeasure) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                defaultSize = specSize;
                break;
            case MeasureSpec.AT_MOST:
                defaultSize = Math.min(specSize, defaultSize);
                break;
            default:
                break;
        }
        return defaultSize;
    }

}
