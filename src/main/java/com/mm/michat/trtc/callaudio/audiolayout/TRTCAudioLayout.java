/*
 * Builds a vertical, horizontally centred column in code: an 80dp square head picture, a
 * single-line white name and a horizontal volume bar as wide as the picture. It keeps the user id
 * that TRTCAudioLayoutManager matches on when it looks up or removes a tile.
 */
package com.mm.michat.trtc.callaudio.audiolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One user's tile in a TRTC voice call: head picture, name and a bar with the user's voice volume.
 */
public class TRTCAudioLayout extends LinearLayout {

    private ImageView mHeadView;
    private TextView mNameView;
    private ProgressBar mVolumeBar;
    private String mUserId = "";

    public TRTCAudioLayout(Context context) {
        super(context);
        initView();
    }

    public TRTCAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this, so the three child views exist before any setter runs.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int headSize = (int) (80 * density);
        mHeadView = new ImageView(getContext());
        mHeadView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mHeadView, new LayoutParams(headSize, headSize));

        mNameView = new TextView(getContext());
        mNameView.setTextColor(Color.WHITE);
        mNameView.setGravity(Gravity.CENTER);
        mNameView.setSingleLine(true);
        addView(mNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mVolumeBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mVolumeBar.setMax(100);
        // INVISIBLE rather than GONE keeps the bar's 4dp of space, so the tile does not change
        // height as the user starts and stops speaking.
        mVolumeBar.setVisibility(View.INVISIBLE);
        addView(mVolumeBar, new LayoutParams(headSize, (int) (4 * density)));
    }

    /**
     * The head picture view, for the caller to load the picture into.
     */
    public ImageView getHeadView() {
        return mHeadView;
    }

    public void setUserName(String name) {
        mNameView.setText(name);
    }

    /**
     * Voice volume 0-100; the bar shows only while the user speaks.
     */
    public void setAudioVolume(int volume) {
        // Out-of-range values are clamped: -5 becomes 0 and hides the bar, and 130 becomes 100.
        volume = Math.max(0, Math.min(100, volume));
        mVolumeBar.setProgress(volume);
        mVolumeBar.setVisibility(volume > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public String getUserId() {
        return mUserId;
    }

    void setUserId(String userId) {
        // Null is stored as an empty string, so getUserId never returns null for the manager's
        // equals checks.
        mUserId = userId == null ? "" : userId;
    }
}
