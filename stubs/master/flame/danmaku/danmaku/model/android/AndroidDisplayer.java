// Stand-in for DanmakuFlameMaster 0.9's AndroidDisplayer (not served): the paints a danmaku is drawn with.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

/** Display settings of a danmaku view. */
public class AndroidDisplayer implements IDisplayer {

    /** Text and outline paints, set up from a DanmakuContext. */
    public static class DisplayerConfig {
        private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private float scaleTextSize = 1f;
        private int style = DANMAKU_STYLE_NONE;
        private float strokeWidth;

        public DisplayerConfig() {
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        /** Takes the text scale and style of the context. */
        public void apply(DanmakuContext context) {
            scaleTextSize = context.getScaleTextSize();
            style = context.getDanmakuStyle();
            float[] values = context.getDanmakuStyleValues();
            strokeWidth = values != null && values.length > 0 ? values[0] : 0;
        }

        /** The fill paint for the danmaku's size and colour. */
        public TextPaint getPaint(BaseDanmaku danmaku) {
            paint.setTextSize(danmaku.textSize * scaleTextSize);
            paint.setColor(danmaku.textColor);
            return paint;
        }

        /** Whether an outline is drawn: outline style, a width and a colour. */
        public boolean hasStroke(BaseDanmaku danmaku) {
            return style == DANMAKU_STYLE_STROKEN && strokeWidth > 0 && danmaku.textShadowColor != 0;
        }

        /** The outline paint for the danmaku. */
        public TextPaint getStrokePaint(BaseDanmaku danmaku) {
            strokePaint.setTextSize(danmaku.textSize * scaleTextSize);
            strokePaint.setColor(danmaku.textShadowColor);
            strokePaint.setStrokeWidth(strokeWidth);
            return strokePaint;
        }
    }
}
