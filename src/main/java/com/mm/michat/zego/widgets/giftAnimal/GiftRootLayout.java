/*
 * Shows gifts in a fixed number of rows (GiftLane, built in code) backed by a queue, with every
 * hide timer posted to one Handler on the main looper. loadGift first adds to the count of a busy
 * lane with the same key (sender name, gift name, gift image), then takes a free lane, and
 * otherwise merges into or appends to the queue. Each show or combo restarts the lane's timer;
 * when it fires, the lane fades, resets and pulls the next queued gift through onLaneFree.
 * ensureLanes rebuilds the rows lazily when they have been removed from this layout.
 */
package com.mm.michat.zego.widgets.giftAnimal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.bean.GiftBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The room's gift lanes: each lane shows who sent which gift (avatar, name, gift, picture and
 * "x N"). The same sender sending the same gift again while it is shown adds to its count (combo);
 * other gifts take a free lane or wait in a queue. A lane hides a few seconds after its last gift.
 */
public class GiftRootLayout extends LinearLayout {

    /**
     * ensureLanes treats any other number of lanes as broken and rebuilds them.
     */
    private static final int LANE_COUNT = 2;
    /**
     * How long a lane stays after its latest show or combo before it starts to fade.
     */
    private static final long SHOW_TIME = 3000;
    /**
     * Used for both the slide-in and the fade-out.
     */
    private static final int SLIDE_DURATION = 300;

    /**
     * Lanes in top-to-bottom order; the first free one found is taken, so upper rows fill first.
     */
    private final List<GiftLane> mLanes = new ArrayList<>();
    /**
     * Oldest first; loadGift merges repeats, so each key is in the queue at most once.
     */
    private final LinkedList<GiftBean> mQueue = new LinkedList<>();
    /**
     * Every lane posts its timer here, so removeCallbacksAndMessages(null) stops all of them at
     * once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public GiftRootLayout(Context context) {
        this(context, null);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Shows a gift: combo on the lane showing it, else a free lane, else it waits. */
    public void loadGift(GiftBean bean) {
        if (bean == null) {
            return;
        }
        // The lanes are checked before any lookup because the room may have removed them.
        ensureLanes();
        String key = keyOf(bean);
        for (GiftLane lane : mLanes) {
            if (lane.busy && key.equals(lane.key)) {
                // The bean's group is added with 0 or less counted as 1: a lane at x3 given group
                // 5 shows x8.
                lane.addCount(Math.max(1, bean.getGroup()));
                return;
            }
        }
        for (GiftLane lane : mLanes) {
            if (!lane.busy) {
                lane.show(bean, key);
                return;
            }
        }
        // A waiting gift of the same sender and kind is merged into one.
        for (GiftBean waiting : mQueue) {
            if (key.equals(keyOf(waiting))) {
                // The queued bean keeps its own fields and the two groups are summed, each at
                // least 1: a waiting 2 plus an incoming 0 becomes 3.
                waiting.setGroup(Math.max(1, waiting.getGroup()) + Math.max(1, bean.getGroup()));
                return;
            }
        }
        mQueue.add(bean);
    }

    /** Drops the waiting gifts and empties every lane. */
    public void cleanGiftData() {
        mQueue.clear();
        mHandler.removeCallbacksAndMessages(null);
        for (GiftLane lane : mLanes) {
            // reset cancels any running fade, and a ViewPropertyAnimator end action does not run
            // on cancel, so no lane pulls a new gift here.
            lane.reset();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Timers were dropped on detach; each busy lane gets a full SHOW_TIME again so it still
        // hides.
        for (GiftLane lane : mLanes) {
            if (lane.busy) {
                lane.restartTimer();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lanes keep their busy state while detached, which onAttachedToWindow relies on.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static String keyOf(GiftBean bean) {
        // Null fields join as "null", so the key never throws, and two gifts that both lack a name
        // still match.
        return bean.getUserName() + "|" + bean.getGiftName() + "|" + bean.getGiftImage();
    }

    /** Builds the lanes (again, when the room removed all views). */
    private void ensureLanes() {
        // A lane also counts as broken once its row is no longer a direct child, for example after
        // removeAllViews on this layout.
        boolean intact = mLanes.size() == LANE_COUNT;
        for (GiftLane lane : mLanes) {
            if (lane.root.getParent() != this) {
                intact = false;
            }
        }
        if (intact) {
            return;
        }
        // Old timers go with the old lanes so that none later pulls a queued gift into a row no
        // longer shown; waiting gifts stay queued.
        mHandler.removeCallbacksAndMessages(null);
        mLanes.clear();
        removeAllViews();
        for (int i = 0; i < LANE_COUNT; i++) {
            GiftLane lane = new GiftLane(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DimenUtil.dp2px(getContext(), 8);
            addView(lane.root, params);
            mLanes.add(lane);
        }
    }

    /** A lane has finished: it takes the next waiting gift. */
    private void onLaneFree(GiftLane lane) {
        // Called from the fade's end action; poll returns null on an empty queue and the lane
        // stays free.
        GiftBean next = mQueue.poll();
        if (next != null) {
            lane.show(next, keyOf(next));
        }
    }

    /** One row: avatar, sender and gift name, gift picture, count. */
    private class GiftLane {
        final LinearLayout root;
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvGiftName;
        final ImageView ivGift;
        final GiftCountTextView tvCount;

        /**
         * busy, key and count describe what the lane shows; reset clears all three.
         */
        boolean busy;
        String key;
        int count;

        final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        GiftLane(Context context) {
            int pad = DimenUtil.dp2px(context, 4);
            root = new LinearLayout(context);
            root.setOrientation(HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad * 3, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0x66000000);
            background.setCornerRadius(DimenUtil.dp2px(context, 22));
            root.setBackground(background);
            // INVISIBLE rather than GONE keeps each row's place in the column, so the other row
            // does not shift when one empties.
            root.setVisibility(INVISIBLE);

            int avatarSize = DimenUtil.dp2px(context, 36);
            ivAvatar = new ImageView(context);
            ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(ivAvatar, new LayoutParams(avatarSize, avatarSize));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            tvName = new TextView(context);
            tvName.setTextColor(Color.WHITE);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvName.setSingleLine(true);
            tvName.setMaxEms(7);
            tvName.setEllipsize(TextUtils.TruncateAt.END);
            tvGiftName = new TextView(context);
            tvGiftName.setTextColor(0xFFFFE14D);
            tvGiftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvGiftName.setSingleLine(true);
            texts.addView(tvName);
            texts.addView(tvGiftName);
            root.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            int giftSize = DimenUtil.dp2px(context, 40);
            ivGift = new ImageView(context);
            ivGift.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(ivGift, new LayoutParams(giftSize, giftSize));

            tvCount = new GiftCountTextView(context);
            tvCount.setTextColor(0xFFFFE14D);
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvCount.setPadding(pad, 0, 0, 0);
            root.addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void show(GiftBean bean, String laneKey) {
            busy = true;
            key = laneKey;
            // The count starts again from the bean's group, at least 1.
            count = Math.max(1, bean.getGroup());
            tvName.setText(bean.getUserName() == null ? "" : bean.getUserName());
            tvGiftName.setText(bean.getGiftName() == null ? "" : bean.getGiftName());
            if (!TextUtils.isEmpty(bean.getUserAvatar())) {
                LiveUtils.showHeadIcon(bean.getUserAvatar(), ivAvatar);
            } else {
                ivAvatar.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(bean.getGiftImage())) {
                LiveUtils.showNormalIcon(bean.getGiftImage(), ivGift);
            } else {
                ivGift.setImageDrawable(null);
            }
            tvCount.setCount(count);

            // A fade left over from earlier use is cancelled and alpha restored before the row
            // slides in from one screen width to the left.
            root.animate().cancel();
            root.setAlpha(1f);
            root.setVisibility(VISIBLE);
            int width = getResources().getDisplayMetrics().widthPixels;
            root.setTranslationX(-width);
            root.animate().translationX(0).setDuration(SLIDE_DURATION).start();
            restartTimer();
        }

        void addCount(int add) {
            // A combo during the fade-out keeps the lane.
            root.animate().cancel();
            root.setAlpha(1f);
            // This also ends a slide-in that was cut short, leaving the row in its final place.
            root.setTranslationX(0);
            count += add;
            tvCount.setCount(count);
            restartTimer();
        }

        void restartTimer() {
            // Removing first keeps at most one pending hide per lane, so the lane hides SHOW_TIME
            // after its latest gift, not its first.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, SHOW_TIME);
        }

        void hide() {
            root.animate().cancel();
            // The end action runs only if the fade completes; the cancel in addCount stops it, and
            // the lane stays busy.
            root.animate().alpha(0f).setDuration(SLIDE_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    reset();
                    onLaneFree(GiftLane.this);
                }
            }).start();
        }

        /**
         * Returns the lane to free and hidden, with alpha and translation restored for its next
         * show.
         */
        void reset() {
            mHandler.removeCallbacks(hideRunnable);
            root.animate().cancel();
            root.setVisibility(INVISIBLE);
            root.setAlpha(1f);
            root.setTranslationX(0);
            busy = false;
            key = null;
            count = 0;
        }
    }
}
