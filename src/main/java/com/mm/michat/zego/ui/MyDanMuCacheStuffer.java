/*
 * Renders danmaku whose tag is a Map as a background drawable with white text on it; items without
 * a tag fall back to SimpleTextCacheStuffer. The tag's "content" key holds the String to show and
 * "danmabg" the Drawable for the background. measure and drawDanmaku compute width the same way,
 * text width plus twice RIGHTMARGE, so the drawn background fits the measured size, while drawText
 * skips tagged items so the default text is not painted over the custom one.
 */
package com.mm.michat.zego.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

public class MyDanMuCacheStuffer extends SimpleTextCacheStuffer {

    private float LEFTMARGE;
    private float RIGHTMARGE;
    private float IMAGEHEIGHT;
    private float TEMP_HEIGHT;
    private float HEAD_LEFT_MARGIN;
    private int TEXT_RIGHT_PADDING;
    private float TEXT_SIZE;

    /**
     * Pixel sizes are converted once from dp and sp using this activity's display metrics.
     */
    public MyDanMuCacheStuffer(Activity activity){
        TEMP_HEIGHT = dp2px(activity, 8.0f);
        HEAD_LEFT_MARGIN = dp2px(activity, 4.0f);
        LEFTMARGE = dp2px(activity, 5);
        RIGHTMARGE = dp2px(activity, 10);
        IMAGEHEIGHT = dp2px(activity, 30);
        TEXT_SIZE = sp2px(activity, 13.0f);
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku.tag != null) {//我们的自定义弹幕
            Map<String, Object> map = (Map<String, Object>) danmaku.tag;
            String content = (String) map.get("content");

            Bitmap bitmap = (Bitmap) map.get("bitmap");
            paint.setTextSize(TEXT_SIZE);
            // Example: text 100px wide with RIGHTMARGE 20px (10dp at density 2) gives width 140px;
            // with IMAGEHEIGHT 60px the height is 72px, leaving space below the 60px-tall
            // background.
            danmaku.paintWidth = paint.measureText(content) + RIGHTMARGE * 2;
            danmaku.paintHeight = IMAGEHEIGHT * 1.2f;
        } else {
            super.measure(danmaku, paint, fromWorkerThread);
        }
    }

    @Override
    public void clearCaches() {
        super.clearCaches();
    }

    @Override
    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        // Tagged items are drawn entirely in drawDanmaku, so nothing is drawn here for them.
        if (danmaku.tag == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig config) {
        if (danmaku.tag != null) {
            Map<String, Object> map = (Map<String, Object>) danmaku.tag;
            String content = (String) map.get("content");

            //计算背景图右下标
            Paint cPaint = new Paint();
            cPaint.setTextSize(TEXT_SIZE);

            // The text width is cut to int before adding the margins, so the background may be up
            // to one pixel narrower than the width from measure.
            float right = (int) cPaint.measureText(content) + left + RIGHTMARGE * 2;
            float bottom = IMAGEHEIGHT + top;

            //先画个背景
            Drawable drawable = (Drawable) map.get("danmabg");
            drawable.setBounds(new Rect((int) left, (int) top, (int) right, (int) bottom));
            drawable.draw(canvas);

            cPaint.setColor(Color.WHITE);
            //测量后再画文字
            Paint.FontMetrics f = cPaint.getFontMetrics();
            // Places the baseline so the text's vertical middle sits at the background's middle:
            // with top 0, IMAGEHEIGHT 60, f.top -30 and f.bottom 8, centerY = 30 + 15 - 4 = 41.
            float centerY = top + IMAGEHEIGHT / 2 - f.top / 2 - f.bottom / 2;

            canvas.drawText(content, left + RIGHTMARGE, (int) centerY, cPaint);

        } else {
            super.drawDanmaku(danmaku, canvas, left, top, fromWorkerThread, config);
        }
    }

    /**
     * 将bitmap裁剪成圆形图
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        // Uses a square of the shorter side taken from the top-left corner; the circle is drawn
        // first and SRC_IN then keeps only bitmap pixels inside it.
        int w = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        Bitmap circleBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(circleBitmap);
        // w / 2 is integer division, so for w = 101 the radius is 50.
        float radius = w / 2;
        mCanvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBitmap;
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to nearest: 13sp at scaledDensity 2.5 is 32.5,
        // plus 0.5 gives 33.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }
}
