package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One user's tile in a TRTC call: the video view, a cover shown while the user's video is off,
 * and a thin bar with the user's voice volume.
 */
public class TRTCVideoLayout extends FrameLayout {

    private TXCloudVideoView mVideoView;
    private View mNoVideoCover;
    private ProgressBar mVolumeBar;
    private String mUserId = "";

    public TRTCVideoLayout(Context context) {
        super(context);
        initView();
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        mVideoView = new TXCloudVideoView(getContext());
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mNoVideoCover = new View(getContext());
        mNoVideoCover.setBackgroundColor(Color.parseColor("#333333"));
        mNoVideoCover.setVisibility(View.GONE);
        addView(mNoVideoCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mVolumeBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mVolumeBar.setMax(100);
        mVolumeBar.setProgress(0);
        mVolumeBar.setVisibility(View.GONE);
        int barHeight = (int) (4 * getResources().getDisplayMetrics().density);
        addView(mVolumeBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
    }

    /**
     * The view the SDK renders this user's video into.
     */
    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    /**
     * Video on: the picture shows; off: the cover hides it.
     */
    public void setVideoAvailable(boolean available) {
        mNoVideoCover.setVisibility(available ? View.GONE : View.VISIBLE);
    }

    /**
     * Voice volume 0-100; the bar shows only while the user speaks.
     */
    public void setAudioVolumeProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        mVolumeBar.setProgress(progress);
        mVolumeBar.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
    }

    public String getUserId() {
        return mUserId;
    }

    void setUserId(String userId) {
        mUserId = userId == null ? "" : userId;
    }
}
