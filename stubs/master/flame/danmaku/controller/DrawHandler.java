// Stand-in for DanmakuFlameMaster 0.9's DrawHandler (not served): the drawing loop's callbacks.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Holds the callbacks of a danmaku view's drawing loop. */
public final class DrawHandler {

    /** Called on the main thread by the danmaku view. */
    public interface Callback {
        /** prepare() finished; start() may be called. */
        void prepared();

        /** Each frame, with the playing time. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku was drawn for the first time. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last danmaku left the screen and none is waiting. */
        void drawingFinished();
    }

    private DrawHandler() {
    }
}
