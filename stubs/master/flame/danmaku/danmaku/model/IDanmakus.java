// Stand-in for DanmakuFlameMaster 0.9's IDanmakus (not served): a set of danmaku.
package master.flame.danmaku.danmaku.model;

import java.util.List;

/** An ordered set of danmaku. */
public interface IDanmakus {
    void addItem(BaseDanmaku item);

    /** The last item, or null when empty. */
    BaseDanmaku last();

    int size();

    /** A copy of the items, in order. */
    List<BaseDanmaku> items();
}
