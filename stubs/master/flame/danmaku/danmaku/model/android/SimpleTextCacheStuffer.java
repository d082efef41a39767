// Stand-in for DanmakuFlameMaster 0.9's SimpleTextCacheStuffer (not served): measures and draws a danmaku's text; subclasses draw their own.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Measures and draws danmaku as lines of text inside their padding. */
public class SimpleTextCacheStuffer {

    /** Sets paintWidth and paintHeight; paint already has the danmaku's size. */
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String[] lines = lines(danmaku);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = (fm.descent - fm.ascent) * lines.length + 2 * danmaku.padding;
    }

    /** Draws the danmaku with its top-left corner at (left, top). */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig config) {
        TextPaint paint = config.getPaint(danmaku);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float y = top + danmaku.padding;
        float x = left + danmaku.padding;
        for (String line : lines(danmaku)) {
            if (config.hasStroke(danmaku)) {
                TextPaint stroke = config.getStrokePaint(danmaku);
                canvas.drawText(line, x, y - stroke.ascent(), stroke);
            }
            drawText(danmaku, line, canvas, x, y, config.getPaint(danmaku), fromWorkerThread);
            y += lineHeight;
        }
    }

    /** Draws one line whose top is at top. */
    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
                            TextPaint paint, boolean fromWorkerThread) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }

    /** Drops cached drawings; this stuffer keeps none. */
    public void clearCaches() {
    }

    private static String[] lines(BaseDanmaku danmaku) {
        return (danmaku.text == null ? "" : danmaku.text.toString()).split("\n", -1);
    }
}
