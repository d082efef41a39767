// Stand-in for DanmakuFlameMaster 0.9's BaseDanmaku (not served): one danmaku and its look.
package master.flame.danmaku.danmaku.model;

/** A danmaku: text, look, start time, and the size its stuffer measured. */
public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays centred in a line at the top. */
    public static final int TYPE_FIX_TOP = 2;

    public CharSequence text;
    public int textColor;
    /** Colour of the outline; 0 draws none. */
    public int textShadowColor;
    /** Text size in px. */
    public float textSize;
    public int padding;
    /** 0..15; higher is shown first. */
    public int priority;
    public boolean isLive;
    /** Caller's data. */
    public Object tag;
    /** Measured size in px; negative until measured. */
    public float paintWidth = -1;
    public float paintHeight = -1;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Playing time (ms) at which the danmaku enters. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
