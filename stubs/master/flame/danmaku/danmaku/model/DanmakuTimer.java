// Stand-in for DanmakuFlameMaster 0.9's DanmakuTimer (not served): the playing time of a danmaku view.
package master.flame.danmaku.danmaku.model;

/** Playing time in milliseconds. */
public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        currMillisecond = curr;
        return currMillisecond;
    }
}
