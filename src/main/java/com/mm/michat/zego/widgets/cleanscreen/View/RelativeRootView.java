package com.mm.michat.zego.widgets.cleanscreen.View;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the live room: a sideways swipe (not begun on the banner) is reported to the
 * ClearScreenHelper, which slides the room's overlay out or back; a tap anywhere outside the
 * excluded views is reported to the TouchScreenEvent. Vertical moves go on to the children.
 */
public class RelativeRootView extends RelativeLayout {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;
    private boolean mSliding;
    private boolean mForbidSlide;

    private View mBannerView;
    private TouchScreenEvent mTouchScreenEvent;
    private final List<View> mExcludeViews = new ArrayList<>();
    private OnSlideListener mSlideListener;

    public RelativeRootView(Context context) {
        this(context, null);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** forbid: swipes no longer clear the screen. */
    public void forbidSlide(boolean forbid) {
        mForbidSlide = forbid;
    }

    public View getBannerView() {
        return mBannerView;
    }

    /** The banner scrolls by itself: swipes that start on it are left to it. */
    public void setBannerView(View bannerView) {
        mBannerView = bannerView;
    }

    /** Taps outside excludeViews (the input controls) go to event. */
    public void setTouchScreenEvent(TouchScreenEvent event, View... excludeViews) {
        mTouchScreenEvent = event;
        mExcludeViews.clear();
        if (excludeViews != null) {
            for (View view : excludeViews) {
                if (view != null) {
                    mExcludeViews.add(view);
                }
            }
        }
    }

    void setOnSlideListener(OnSlideListener listener) {
        mSlideListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mMoved = false;
                mSliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - mDownX) > mTouchSlop || Math.abs(ev.getRawY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mTouchScreenEvent != null && !isOnAny(mExcludeViews, mDownX, mDownY)) {
                    mTouchScreenEvent.onClick(ev);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canSlide()) {
            float dx = ev.getRawX() - mDownX;
            float dy = ev.getRawY() - mDownY;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                mSliding = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Take the gesture when no child does, so a swipe on empty space still counts.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mSliding && canSlide()) {
                    float dx = ev.getRawX() - mDownX;
                    float dy = ev.getRawY() - mDownY;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                        mSliding = true;
                    }
                }
                if (mSliding) {
                    mSlideListener.onSlide(ev.getRawX() - mDownX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    mSliding = false;
                    mSlideListener.onSlideEnd(ev.getRawX() - mDownX);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canSlide() {
        return !mForbidSlide && mSlideListener != null
                && !(mBannerView != null && mBannerView.getVisibility() == VISIBLE && isOn(mBannerView, mDownX, mDownY));
    }

    private static boolean isOnAny(List<View> views, float rawX, float rawY) {
        for (View view : views) {
            if (view.getVisibility() == VISIBLE && isOn(view, rawX, rawY)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the screen point (rawX, rawY) lies on view. */
    private static boolean isOn(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) rawX, (int) rawY);
    }

    /** Sideways swipe distance (positive: to the right) while moving and at the end. */
    interface OnSlideListener {
        void onSlide(float dx);

        void onSlideEnd(float dx);
    }
}
