package com.mm.michat.trtc.callaudio.audiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one TRTCAudioLayout per user id of a voice call, side by side in a centred row.
 */
public class TRTCAudioLayoutManager extends LinearLayout {

    /**
     * Most users one call shows.
     */
    public static final int MAX_USER = 4;

    private final List<TRTCAudioLayout> mLayoutList = new ArrayList<>();
    private String mSelfUserId = "";

    public TRTCAudioLayoutManager(Context context) {
        super(context);
        init();
    }

    public TRTCAudioLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setMySelfUserId(String userId) {
        mSelfUserId = userId == null ? "" : userId;
    }

    /**
     * The layout of this user, or null if the user has none.
     */
    public TRTCAudioLayout findAudioCallLayout(String userId) {
        if (userId == null) {
            return null;
        }
        for (TRTCAudioLayout layout : mLayoutList) {
            if (userId.equals(layout.getUserId())) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Gives the user a tile (the existing one if it has one), the own tile first; null when all are taken.
     */
    public TRTCAudioLayout allocAudioCallLayout(String userId) {
        if (userId == null) {
            return null;
        }
        TRTCAudioLayout layout = findAudioCallLayout(userId);
        if (layout != null) {
            return layout;
        }
        if (mLayoutList.size() >= MAX_USER) {
            return null;
        }
        layout = new TRTCAudioLayout(getContext());
        layout.setUserId(userId);
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        int index = userId.equals(mSelfUserId) ? 0 : mLayoutList.size();
        mLayoutList.add(index, layout);
        addView(layout, index, params);
        return layout;
    }

    /**
     * Takes the user's tile away.
     */
    public void recyclerAudioCallLayout(String userId) {
        TRTCAudioLayout layout = findAudioCallLayout(userId);
        if (layout != null) {
            mLayoutList.remove(layout);
            removeView(layout);
        }
    }
}
