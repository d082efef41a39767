/*
 * Lays out the first adapter items as a centered stack, scaling and lowering each card by its
 * position. Drags of the top card become a tilt, a rising stack behind it and OnSlideListener
 * callbacks. The constructor attaches the given ItemTouchHelper, or else one built on the given
 * callback, or else one on SlideCallback. onLayoutChildren sets each card's resting scale and
 * offset, and SlideCallback.onChildDraw overrides them while the top card moves.
 */
package com.mm.michat.collect.widget.slideConfig;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * 卡片堆叠: the first adapter item on top and up to SHOW_COUNT - 1 smaller ones behind it; the
 * top card can be swiped left or right (its own ItemTouchHelper when none is given), and the
 * swipe is reported to the OnSlideListener.
 */
public class SlideLayoutManager extends RecyclerView.LayoutManager {
    private static final int SHOW_COUNT = 3;
    /**
     * Each step back shrinks a card by 5 percent: position 1 is scaled to 0.95 and position 2 to
     * 0.90.
     */
    private static final float SCALE_GAP = 0.05f;
    private static final int TRANS_Y_GAP_DP = 14;

    private final RecyclerView recyclerView;
    private final OnSlideListener listener;
    private final float density;

    /**
     * @param listener      receives the swipe events
     * @param recyclerView  the card list
     * @param touchHelper   attached instead of the built-in one when not null
     * @param callback      used for the built-in helper when not null
     */
    public SlideLayoutManager(OnSlideListener listener, RecyclerView recyclerView, ItemTouchHelper touchHelper,
                              ItemTouchHelper.Callback callback) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.density = recyclerView.getResources().getDisplayMetrics().density;
        ItemTouchHelper helper = touchHelper != null ? touchHelper
                : new ItemTouchHelper(callback != null ? callback : new SlideCallback());
        helper.attachToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped and the visible ones are taken back, so after an adapter change
        // each card is placed by its new position.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int shown = Math.min(count, SHOW_COUNT);
        // the last shown card first, so the top card is drawn over the others
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            // Centers the card by splitting the free space evenly on both sides.
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2 + getDecoratedMeasuredHeight(view));
            float scale = 1 - position * SCALE_GAP;
            view.setScaleX(scale);
            view.setScaleY(scale);
            // With density 2, position 1 sits 28 px lower and position 2 sits 56 px lower.
            view.setTranslationY(position * TRANS_Y_GAP_DP * density);
        }
    }

    /** Swipes only the top card, left or right. */
    private class SlideCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Only the top card can be swiped; the cards behind it get no movement flags.
            if (viewHolder.getAdapterPosition() != 0) {
                return 0;
            }
            return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Cards are never reordered.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // Clears the drag tilt before the listener gets the card.
            viewHolder.itemView.setRotation(0);
            if (listener != null) {
                listener.onSlided(viewHolder, direction, false);
            }
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // An empty list refuses the swipe and tells the listener.
            boolean enabled = getItemCount() > 0;
            if (!enabled && listener != null) {
                listener.onBanSlide();
            }
            return enabled;
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, rv, viewHolder, dX, dY, actionState, isCurrentlyActive);
            // The distance that counts as a full swipe: with a swipe threshold of 0.5, a 1000 px
            // wide list gives 500 px.
            float threshold = rv.getWidth() * getSwipeThreshold(viewHolder);
            float ratio = threshold == 0 ? 0 : -dX / threshold;
            // A dX of -250 gives ratio 0.5 and a rotation of -4 degrees; beyond the threshold the
            // ratio stays at 1 or -1, so the tilt stays within 8 degrees.
            ratio = Math.max(-1f, Math.min(1f, ratio));
            viewHolder.itemView.setRotation(-ratio * 8);
            // cards behind move up as the top one leaves
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                int position = rv.getChildAdapterPosition(child);
                if (position > 0 && position < SHOW_COUNT) {
                    // At ratio 0.5 the card at position 1 reaches level 0.5, scale 0.975 and 7 dp
                    // down, halfway to the top card's place.
                    float level = position - Math.abs(ratio);
                    float scale = 1 - level * SCALE_GAP;
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                    child.setTranslationY(level * TRANS_Y_GAP_DP * density);
                }
            }
            if (listener != null) {
                // A zero dX reports direction 0.
                int direction = dX < 0 ? ItemTouchHelper.LEFT : dX > 0 ? ItemTouchHelper.RIGHT : 0;
                listener.onSliding(viewHolder, ratio, 1 - Math.abs(ratio), direction);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(rv, viewHolder);
            // Resets the tilt when the interaction ends, also when the card returns without a
            // swipe.
            viewHolder.itemView.setRotation(0);
        }
    }
}
