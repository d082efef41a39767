package com.mm.michat.collect.utils.countdown;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 倒计时中心: one main-thread tick every interval. Each tick tells the observers (list holders)
 * which adapter positions are on screen (PostionFL), or, when built with notifyAdapter true,
 * refreshes the bound RecyclerView's adapter instead.
 */
public class Center extends Observable implements ICountDownCenter {
    private final long interval;
    private final boolean notifyAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Observer> holders = new ArrayList<>();
    private RecyclerView recyclerView;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (notifyAdapter) {
                notifyAdapter();
            } else {
                PostionFL postionFL = visibleRange();
                setChanged();
                notifyObservers(postionFL);
            }
            handler.postDelayed(this, interval);
        }
    };

    /**
     * @param interval      milliseconds between ticks
     * @param notifyAdapter true refreshes the whole adapter on each tick instead of telling holders
     */
    public Center(long interval, boolean notifyAdapter) {
        this.interval = interval;
        this.notifyAdapter = notifyAdapter;
    }

    @Override
    public void bindRecyclerView(RecyclerView rvMoments) {
        this.recyclerView = rvMoments;
    }

    /** Starts ticking; a second call while running does nothing. */
    @Override
    public void startCountdown() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, interval);
    }

    @Override
    public void stopCountdown() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        if (observer != null && !holders.contains(observer)) {
            holders.add(observer);
        }
    }

    @Override
    public boolean containHolder(Observer observer) {
        return holders.contains(observer);
    }

    /** Removes every holder and stops ticking. */
    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        holders.clear();
        stopCountdown();
    }

    @Override
    public void notifyAdapter() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** First and last adapter positions on screen; everything when unknown. */
    private PostionFL visibleRange() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            if (first != RecyclerView.NO_POSITION) {
                return new PostionFL(first, last);
            }
        }
        return new PostionFL(0, Integer.MAX_VALUE);
    }

    /** The visible adapter positions, first to last, sent to the observers on each tick. */
    public static class PostionFL {
        public int frist;
        public int last;

        public PostionFL(int frist, int last) {
            this.frist = frist;
            this.last = last;
        }
    }
}
