/*
 * Shows a list of items as ViewPager pages, each built by a fresh MZViewHolder from the
 * MZHolderCreator passed to setPages. When looping is on and there are at least two items, the
 * adapter reports LOOP_FACTOR * 2 times as many pages as items and the pager starts in the middle.
 * Each page then maps back to an item by its position modulo the item count. A main-thread Handler
 * advances one page every mDelayedTime ms while auto play runs, touch pauses and resumes it, and
 * each page change recolours the indicator dots for the real position.
 */
package com.mm.michat.common.widget.MZbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages built by an MZViewHolder for each item, optional endless loop with auto play,
 * and a row of indicator dots.
 */
public class MZBannerView<T> extends RelativeLayout {
    /** Pages on each side of the real data when looping, so swiping seems endless. */
    private static final int LOOP_FACTOR = 500;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    private final List<ImageView> mIndicators = new ArrayList<>();
    /**
     * Never null after setPages, which replaces a null list with an empty one; the banner keeps
     * the caller's list itself rather than a copy.
     */
    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    private boolean mIsCanLoop = true;
    private boolean mIsAutoPlay = true;
    private int mDelayedTime = 3000;
    private int mIndicatorUnSelectedRes = 0;
    private int mIndicatorSelectedRes = 0;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself after each step, so one post keeps auto play going until pause removes it
     * or auto play is off; with a single item it never advances.
     */
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoPlay && getRealCount() > 1) {
                // Steps to the next adapter position with smooth scrolling; in loop mode the page
                // after the last item shows the first item again, because positions wrap modulo
                // the item count.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(mIndicatorContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(toRealPosition(position));
            }
        });
    }

    /** Sets the items and how to build their pages. */
    public void setPages(List<T> datas, MZHolderCreator holderCreator) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mHolderCreator = holderCreator;
        // Stops auto play before swapping adapters, so the runnable does not advance a pager that
        // is being reset; callers restart it with start().
        pause();
        mViewPager.setAdapter(new BannerAdapter());
        initIndicators();
        if (mIsCanLoop && getRealCount() > 1) {
            // With 3 items the adapter has 3 * 500 * 2 = 3000 pages and the pager starts at 1500,
            // which is 0 modulo 3. The first item shows with about 1500 pages of room in each
            // direction.
            int middle = getRealCount() * LOOP_FACTOR;
            mViewPager.setCurrentItem(middle, false);
        }
        // Marks the first dot for the initial page, which is item 0 in both the looping and the
        // plain case.
        updateIndicators(0);
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void setmIsCanLoop(boolean canLoop) {
        // Sets looping and auto play together, so a non-looping banner never plays automatically.
        mIsCanLoop = canLoop;
        mIsAutoPlay = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mIndicatorUnSelectedRes = unSelectRes;
        mIndicatorSelectedRes = selectRes;
        initIndicators();
        // Rebuilds the dots so the new drawables apply at once, then reselects the dot for the
        // current item.
        updateIndicators(toRealPosition(mViewPager.getCurrentItem()));
    }

    /** Starts auto play. */
    public void start() {
        pause();
        if (mIsAutoPlay && getRealCount() > 1) {
            mHandler.postDelayed(mLoopRunnable, mDelayedTime);
        }
    }

    /** Stops auto play. */
    public void pause() {
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto play waits while the user drags.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pause();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restarts only when auto play is on; start() pauses first, so a repeated up event
                // cannot queue a second runnable.
                if (mIsAutoPlay) start();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        // Example: with 3 items, pager position 1501 maps to item 1; an empty list maps every
        // position to 0.
        return count == 0 ? 0 : position % count;
    }

    private void initIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        // No dots are shown for zero or one item, since there is nothing to page between.
        if (getRealCount() <= 1) return;
        for (int i = 0; i < getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, lp);
            mIndicators.add(dot);
        }
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < mIndicators.size(); i++) {
            ImageView dot = mIndicators.get(i);
            boolean isSelected = i == selected;
            int res = isSelected ? mIndicatorSelectedRes : mIndicatorUnSelectedRes;
            // A resource id of 0 means none was set, so a plain oval is drawn instead: white when
            // selected and translucent white otherwise.
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                GradientDrawable d = new GradientDrawable();
                d.setShape(GradientDrawable.OVAL);
                d.setColor(isSelected ? Color.WHITE : Color.parseColor("#88FFFFFF"));
                dot.setImageDrawable(d);
            }
        }
    }

    private int dp(float value) {
        // Converts dp to pixels by adding 0.5 and truncating: 6dp at density 3 gives 18.5, which
        // truncates to 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Tap on a page. */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = getRealCount();
            return mIsCanLoop && count > 1 ? count * LOOP_FACTOR * 2 : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            MZViewHolder holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            if (mDatas != null && !mDatas.isEmpty()) {
                holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
            }
            // A page that handles its own clicks keeps them.
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBannerPageClickListener != null) {
                            // Reports the real item index rather than the pager position, so
                            // listeners see 0 to count - 1 in loop mode too.
                            mBannerPageClickListener.onPageClick(v, realPosition);
                        }
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page whenever the adapter is
            // notified of a change.
            return POSITION_NONE;
        }
    }
}
