// Stand-in for DanmakuFlameMaster 0.9's DanmakuContext (not served): the settings a danmaku view plays with.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;

/** Style, speed, line and overlap settings; the setters chain. */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private int danmakuStyle = IDisplayer.DANMAKU_STYLE_NONE;
    private float[] danmakuStyleValues;
    private boolean duplicateMergingEnabled;
    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private SimpleTextCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();
    private Map<Integer, Integer> maximumLines = new HashMap<>();
    private Map<Integer, Boolean> overlapping = new HashMap<>();
    private int danmakuMargin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** style: IDisplayer.DANMAKU_STYLE_*; for outlines, values[0] is the width in px. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValues = values;
        return this;
    }

    /** When on, a danmaku whose text is already on screen is dropped. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** Bigger is slower: scrolling time is multiplied by it. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** proxy: not used by this stand-in (may be null). */
    public DanmakuContext setCacheStuffer(SimpleTextCacheStuffer stuffer, Object proxy) {
        cacheStuffer = stuffer != null ? stuffer : new SimpleTextCacheStuffer();
        return this;
    }

    /** Most lines per BaseDanmaku type; a missing type fills the view's height. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        maximumLines = maxLines != null ? maxLines : new HashMap<Integer, Integer>();
        return this;
    }

    /** Per type, false keeps danmaku from overlapping (they wait for room); missing or true allows it. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlappingPair) {
        overlapping = overlappingPair != null ? overlappingPair : new HashMap<Integer, Boolean>();
        return this;
    }

    /** Gap in px between danmaku that follow each other in a line. */
    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }

    public int getDanmakuStyle() {
        return danmakuStyle;
    }

    public float[] getDanmakuStyleValues() {
        return danmakuStyleValues;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public SimpleTextCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    /** Most lines for the type, or 0 for no limit. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines != null ? lines : 0;
    }

    public boolean isOverlappingAllowed(int type) {
        Boolean allowed = overlapping.get(type);
        return allowed == null || allowed;
    }

    public int getDanmakuMargin() {
        return danmakuMargin;
    }
}
