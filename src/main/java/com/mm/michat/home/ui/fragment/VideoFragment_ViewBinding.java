/*
 * Binds eight VideoFragment view fields from a source and routes clicks on the overlay, back and
 * more views to the fragment's onViewClicked through debouncing listeners. The three clickable
 * views are also kept in private fields, only so that unbind can remove their listeners. unbind
 * clears the fields and those listeners. It may run only once and throws on a second call.
 */
package com.mm.michat.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener set on this view; the two fields below follow the
   * same pattern.
   */
  private View recordPreviewClickView;

  private View ibTopbackClickView;

  private View ibTopmoreClickView;

  @UiThread
  public VideoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    target.cover = finder.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    // findRequiredView followed by castView separates the lookup from the type check, so the raw
    // view can also receive the listener. The description names both the field and the method for
    // the error message.
    view = finder.findRequiredView(source, R.id.record_preview, "field 'recordPreview' and method 'onViewClicked'");
    target.recordPreview = finder.castView(view, R.id.record_preview, "field 'recordPreview'", ImageView.class);
    recordPreviewClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previously handled click
    // has been reset on the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mProgressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.ib_topback, "field 'ibTopback' and method 'onViewClicked'");
    target.ibTopback = finder.castView(view, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
    ibTopbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_topmore, "field 'ibTopmore' and method 'onViewClicked'");
    target.ibTopmore = finder.castView(view, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
    ibTopmoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlPlayRoot = finder.findRequiredViewAsType(source, R.id.rl_play_root, "field 'rlPlayRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.cover = null;
    target.recordPreview = null;
    target.mSeekBar = null;
    target.mProgressTime = null;
    target.ibTopback = null;
    target.ibTopmore = null;
    target.rlPlayRoot = null;

    // The listeners are removed as well as the references, because each listener holds the
    // fragment and would otherwise keep calling into it from a view that outlives this binding.
    recordPreviewClickView.setOnClickListener(null);
    recordPreviewClickView = null;
    ibTopbackClickView.setOnClickListener(null);
    ibTopbackClickView = null;
    ibTopmoreClickView.setOnClickListener(null);
    ibTopmoreClickView = null;

    this.target = null;
  }
}
