// Stand-in for DanmakuFlameMaster 0.9's DanmakuFactory (not served): makes danmaku with default looks.
package master.flame.danmaku.danmaku.model.android;

import android.content.res.Resources;
import android.graphics.Color;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Creates danmaku of a type. */
public class DanmakuFactory {

    DanmakuFactory() {
    }

    /** A danmaku of BaseDanmaku.TYPE_*, white 16sp text; null for an unknown type. */
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) {
            return null;
        }
        BaseDanmaku danmaku = new BaseDanmaku(type);
        danmaku.textColor = Color.WHITE;
        danmaku.textSize = 16 * Resources.getSystem().getDisplayMetrics().scaledDensity;
        return danmaku;
    }
}
