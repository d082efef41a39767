// Stand-in for DanmakuFlameMaster 0.9's DanmakuView (not served): a View that scrolls the added danmaku across itself, drawn by the context's stuffer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** Danmaku view: scrolling danmaku take free lines from the top; fixed-top ones stay centred a while. */
public class DanmakuView extends View implements IDanmakuView {
    /** Time a danmaku takes to cross the view at speed factor 1, and a fixed one stays. */
    private static final long BASE_DURATION_MS = 3800;

    /** A danmaku placed on screen. */
    private static final class Item {
        final BaseDanmaku danmaku;
        int line;
        long start;
        float x;
        float y;
        boolean shown;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    private final List<BaseDanmaku> waiting = new ArrayList<>();
    private final List<Item> onScreen = new ArrayList<>();
    private final TextPaint measurePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    private final DanmakuTimer timer = new DanmakuTimer();
    private DanmakuContext context = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean drawing;
    private long baseTime;
    private long pausedAt;
    private float lineHeight;
    private IDanmakus touched;
    private boolean longPressed;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (touched != null && clickListener != null) {
                longPressed = clickListener.onDanmakuLongClick(touched);
            }
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        context = config != null ? config : DanmakuContext.create();
        displayerConfig.apply(context);
        if (parser != null && parser.getDanmakus() != null) {
            for (BaseDanmaku danmaku : parser.getDanmakus().items()) {
                addDanmaku(danmaku);
            }
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            baseTime = SystemClock.uptimeMillis();
        }
        resume();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resume() {
        if (paused) {
            baseTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
        }
        invalidate();
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void release() {
        prepared = false;
        started = false;
        paused = false;
        waiting.clear();
        onScreen.clear();
        context.getCacheStuffer().clearCaches();
        invalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        if (context.isDuplicateMergingEnabled() && item.text != null) {
            for (Item shown : onScreen) {
                if (shown.danmaku.text != null && item.text.toString().equals(shown.danmaku.text.toString())) {
                    return;
                }
            }
        }
        // Higher priority first among those waiting.
        int at = waiting.size();
        while (at > 0 && waiting.get(at - 1).priority < item.priority) {
            at--;
        }
        waiting.add(at, item);
        drawing = true;
        invalidate();
    }

    @Override
    public void clearDanmakusOnScreen() {
        onScreen.clear();
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - baseTime;
    }

    /** Danmaku are drawn straight onto the canvas; there is no cache to switch. */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    private long duration() {
        return (long) (BASE_DURATION_MS * context.getScrollSpeedFactor());
    }

    private float speed(BaseDanmaku danmaku) {
        return (getWidth() + danmaku.paintWidth) / (float) duration();
    }

    private void measure(BaseDanmaku danmaku) {
        if (danmaku.paintWidth < 0 || danmaku.paintHeight < 0) {
            measurePaint.setTextSize(danmaku.textSize * context.getScaleTextSize());
            measurePaint.setColor(danmaku.textColor);
            context.getCacheStuffer().measure(danmaku, measurePaint, false);
        }
        lineHeight = Math.max(lineHeight, danmaku.paintHeight);
    }

    /** A free line for the danmaku at time now, or -1. */
    private int findLine(BaseDanmaku danmaku, long now) {
        int type = danmaku.getType();
        int maxLines = context.getMaximumLines(type);
        int fit = lineHeight > 0 ? Math.max(1, (int) (getHeight() / lineHeight)) : 1;
        int lines = maxLines > 0 ? Math.min(maxLines, fit) : fit;
        boolean overlapAllowed = context.isOverlappingAllowed(type);
        float v = speed(danmaku);
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (Item item : onScreen) {
                if (item.line != line || item.danmaku.getType() != type) {
                    continue;
                }
                if (type == BaseDanmaku.TYPE_FIX_TOP) {
                    free = false;
                    break;
                }
                float right = getWidth() - speed(item.danmaku) * (now - item.start) + item.danmaku.paintWidth;
                // Free once the one ahead is fully in (plus the margin) and cannot be caught up
                // before it leaves the screen.
                float exitTime = right / speed(item.danmaku);
                if (right + context.getDanmakuMargin() > getWidth() || getWidth() - v * exitTime < 0) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        return overlapAllowed ? (int) (now % lines) : -1;
    }

    /**
     * Placing, moving and drawing all happen here on the main thread, and each frame asks for the
     * next with postInvalidateOnAnimation while danmaku remain. The library runs this loop in its
     * DrawHandler on a thread of its own.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || getWidth() == 0) {
            return;
        }
        long now = getCurrentTime();
        if (callback != null) {
            timer.update(now);
            callback.updateTimer(timer);
        }
        if (!paused) {
            Iterator<BaseDanmaku> it = waiting.iterator();
            while (it.hasNext()) {
                BaseDanmaku danmaku = it.next();
                if (danmaku.getTime() > now) {
                    continue;
                }
                if (now - danmaku.getTime() > duration() * 4) {
                    it.remove();
                    continue;
                }
                measure(danmaku);
                int line = findLine(danmaku, now);
                if (line >= 0) {
                    it.remove();
                    Item item = new Item(danmaku);
                    item.line = line;
                    item.start = now;
                    onScreen.add(item);
                }
            }
        }
        {
            Iterator<Item> it = onScreen.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                BaseDanmaku danmaku = item.danmaku;
                long elapsed = now - item.start;
                if (danmaku.getType() == BaseDanmaku.TYPE_FIX_TOP) {
                    if (elapsed > duration()) {
                        it.remove();
                        continue;
                    }
                    item.x = (getWidth() - danmaku.paintWidth) / 2;
                } else {
                    item.x = getWidth() - speed(danmaku) * elapsed;
                    if (item.x + danmaku.paintWidth < 0) {
                        it.remove();
                        continue;
                    }
                }
                item.y = item.line * lineHeight;
                // fromWorkerThread is always false here because nothing is drawn off the main
                // thread. The library can pass true when it draws from a worker thread.
                context.getCacheStuffer().drawDanmaku(danmaku, canvas, item.x, item.y, false, displayerConfig);
                if (!item.shown) {
                    item.shown = true;
                    if (callback != null) {
                        callback.danmakuShown(danmaku);
                    }
                }
            }
        }
        if (onScreen.isEmpty() && waiting.isEmpty()) {
            if (drawing) {
                drawing = false;
                if (callback != null) {
                    callback.drawingFinished();
                }
            }
        } else if (!paused) {
            postInvalidateOnAnimation();
        }
    }

    /** The danmaku under (x, y), in drawing order. */
    private IDanmakus hit(float x, float y) {
        Danmakus hits = new Danmakus();
        for (Item item : onScreen) {
            if (x >= item.x && x <= item.x + item.danmaku.paintWidth
                    && y >= item.y && y <= item.y + item.danmaku.paintHeight) {
                hits.addItem(item.danmaku);
            }
        }
        return hits;
    }

    /** Touches on a danmaku go to the click listener; other touches pass to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                IDanmakus hits = hit(event.getX(), event.getY());
                // Taps that hit no danmaku are passed on, and onViewClick is never called in this
                // stub. The library's touch handling reports a tap that no danmaku handles through
                // onViewClick.
                if (clickListener == null || hits.size() == 0) {
                    touched = null;
                    return false;
                }
                touched = hits;
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (touched != null && !longPressed && clickListener != null) {
                    clickListener.onDanmakuClick(touched);
                }
                touched = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                touched = null;
                return true;
            default:
                return touched != null;
        }
    }
}
