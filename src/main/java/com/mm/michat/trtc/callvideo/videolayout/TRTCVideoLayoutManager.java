package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.framework.klog.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one TRTCVideoLayout per user id of a call. With two users the peer fills the screen and
 * the other tile floats small at the top right (a tap on it swaps the two); with more they share
 * the screen in a two-column grid.
 */
public class TRTCVideoLayoutManager extends RelativeLayout {

    private static final String TAG = "TRTCVideoLayoutManager";
    /**
     * Most users one call shows.
     */
    public static final int MAX_USER = 4;

    private final List<TRTCVideoLayout> mLayoutList = new ArrayList<>();
    private String mSelfUserId = "";
    private String mBigUserId = "";

    public TRTCVideoLayoutManager(Context context) {
        super(context);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        mSelfUserId = userId == null ? "" : userId;
    }

    /**
     * The layout of this user, or null if the user has none.
     */
    public TRTCVideoLayout findCloudViewView(String userId) {
        if (userId == null) {
            return null;
        }
        for (TRTCVideoLayout layout : mLayoutList) {
            if (userId.equals(layout.getUserId())) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Gives the user a layout (the existing one if it has one); null when all MAX_USER are taken.
     */
    public TRTCVideoLayout allocCloudVideoView(String userId) {
        if (userId == null) {
            return null;
        }
        TRTCVideoLayout layout = findCloudViewView(userId);
        if (layout != null) {
            return layout;
        }
        if (mLayoutList.size() >= MAX_USER) {
            KLog.w(TAG, "allocCloudVideoView no free layout for " + userId);
            return null;
        }
        layout = new TRTCVideoLayout(getContext());
        layout.setUserId(userId);
        final TRTCVideoLayout clicked = layout;
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the small tile makes it the big one.
                if (mLayoutList.size() == 2 && !clicked.getUserId().equals(mBigUserId)) {
                    mBigUserId = clicked.getUserId();
                    relayout();
                }
            }
        });
        mLayoutList.add(layout);
        addView(layout);
        // The first user takes the big place until a peer arrives.
        if (findCloudViewView(mBigUserId) == null || (mBigUserId.equals(mSelfUserId) && !userId.equals(mSelfUserId))) {
            mBigUserId = userId;
        }
        relayout();
        return layout;
    }

    /**
     * Takes the user's layout off the screen.
     */
    public void recyclerCloudViewView(String userId) {
        TRTCVideoLayout layout = findCloudViewView(userId);
        if (layout == null) {
            return;
        }
        mLayoutList.remove(layout);
        removeView(layout);
        if (userId.equals(mBigUserId)) {
            mBigUserId = mLayoutList.isEmpty() ? "" : mLayoutList.get(0).getUserId();
            for (TRTCVideoLayout other : mLayoutList) {
                if (!other.getUserId().equals(mSelfUserId)) {
                    mBigUserId = other.getUserId();
                    break;
                }
            }
        }
        relayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mLayoutList.size() > 2) {
            post(new Runnable() {
                @Override
                public void run() {
                    relayout();
                }
            });
        }
    }

    private void relayout() {
        int count = mLayoutList.size();
        if (count == 0) {
            return;
        }
        if (count <= 2) {
            TRTCVideoLayout small = null;
            for (TRTCVideoLayout layout : mLayoutList) {
                if (count == 1 || layout.getUserId().equals(mBigUserId)) {
                    layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                } else {
                    small = layout;
                }
            }
            if (small != null) {
                float density = getResources().getDisplayMetrics().density;
                LayoutParams params = new LayoutParams((int) (100 * density), (int) (150 * density));
                params.addRule(ALIGN_PARENT_TOP);
                params.addRule(ALIGN_PARENT_RIGHT);
                params.topMargin = (int) (80 * density);
                params.rightMargin = (int) (12 * density);
                small.setLayoutParams(params);
                small.bringToFront();
            }
        } else {
            // Two columns, as many rows as needed.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
            int rows = (count + 1) / 2;
            int tileWidth = width / 2;
            int tileHeight = height / rows;
            for (int i = 0; i < count; i++) {
                LayoutParams params = new LayoutParams(tileWidth, tileHeight);
                params.addRule(ALIGN_PARENT_TOP);
                params.addRule(ALIGN_PARENT_LEFT);
                params.leftMargin = (i % 2) * tileWidth;
                params.topMargin = (i / 2) * tileHeight;
                mLayoutList.get(i).setLayoutParams(params);
            }
        }
        requestLayout();
    }
}
