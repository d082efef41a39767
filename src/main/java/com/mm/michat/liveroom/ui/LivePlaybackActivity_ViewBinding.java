/*
 * Wires LivePlaybackActivity's views: the constructor looks up each required view by id and stores
 * it in a field of target. The gift image also gets a click listener that calls
 * target.onViewClicked(). unbind() reverses this by nulling the fields, removing that listener and
 * dropping target, so the same binding cannot be cleared twice.
 */
package com.mm.michat.liveroom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binds the views and click handlers of LivePlaybackActivity onto target; unbind() clears them
 * and may run only once.
 */
public class LivePlaybackActivity_ViewBinding<T extends LivePlaybackActivity> implements Unbinder {
  protected T target;

  /**
   * viewImgLiveGift is the one view kept here, because unbind must detach the click listener set
   * on it.
   */
  private View viewImgLiveGift;

  public LivePlaybackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from the layout or the view has
    // another type, so a layout change fails during binding rather than later.
    target.mTXCloudVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mProgressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", TextView.class);
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mStartPreview = finder.findRequiredViewAsType(source, R.id.record_preview, "field 'mStartPreview'", ImageView.class);
    target.mImageViewBg = finder.findRequiredViewAsType(source, R.id.cover, "field 'mImageViewBg'", ImageView.class);
    target.rlPlayRoot = finder.findRequiredViewAsType(source, R.id.rl_play_root, "field 'rlPlayRoot'", RelativeLayout.class);
    target.ibTopback = finder.findRequiredViewAsType(source, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
    target.ibTopmore = finder.findRequiredViewAsType(source, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
    // The gift view is found untyped first because the same View object serves both as the cast
    // field and as the host of the listener.
    view = finder.findRequiredView(source, R.id.img_live_gift, "field 'imgLiveGift' and method 'onViewClicked'");
    target.imgLiveGift = finder.castView(view, R.id.img_live_gift, "field 'imgLiveGift'", ImageView.class);
    viewImgLiveGift = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.img_live_share = finder.findRequiredViewAsType(source, R.id.img_live_share, "field 'img_live_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTXCloudVideoView = null;
    target.mProgressTime = null;
    target.mSeekBar = null;
    target.mStartPreview = null;
    target.mImageViewBg = null;
    target.rlPlayRoot = null;
    target.ibTopback = null;
    target.ibTopmore = null;
    target.imgLiveGift = null;
    target.img_live_share = null;

    // The listener is removed while the reference still exists. Clearing the reference first would
    // make this call fail.
    viewImgLiveGift.setOnClickListener(null);
    viewImgLiveGift = null;

    // target is cleared last, which arms the check above for any later call.
    this.target = null;
  }
}
