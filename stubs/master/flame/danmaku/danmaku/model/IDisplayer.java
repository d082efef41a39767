// Stand-in for DanmakuFlameMaster 0.9's IDisplayer (not served): danmaku text styles.
package master.flame.danmaku.danmaku.model;

/** Text style constants of DanmakuContext.setDanmakuStyle. */
public interface IDisplayer {
    int DANMAKU_STYLE_NONE = 0;
    /** Outlined text; value: outline width in px. */
    int DANMAKU_STYLE_STROKEN = 2;
}
