/*
 * Fills AnchorVideoAuthActivity's six view fields from their ids and routes clicks on the record
 * layout to onViewClicked. unbind clears those fields and the listener again; a second call
 * throws. The constructor binds immediately, so the layout must already be set on the source.
 */
package com.mm.michat.personal.ui.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.CircularCoverView;

public class AnchorVideoAuthActivity_ViewBinding<T extends AnchorVideoAuthActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the record layout so unbind can remove its click listener.
   */
  private View view2131297675;

  public AnchorVideoAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing view or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.layout_video_perview = finder.findRequiredViewAsType(source, R.id.layout_video_perview, "field 'layout_video_perview'", RelativeLayout.class);
    target.fu_base_gl_surface = finder.findRequiredViewAsType(source, R.id.fu_base_gl_surface, "field 'fu_base_gl_surface'", GLSurfaceView.class);
    target.video_coverview = finder.findRequiredViewAsType(source, R.id.video_coverview, "field 'video_coverview'", CircularCoverView.class);
    target.tv_record = finder.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.record_code = finder.findRequiredViewAsType(source, R.id.record_code, "field 'record_code'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.layout_record, "field 'layout_record' and method 'onViewClicked'");
    target.layout_record = finder.castView(view, R.id.layout_record, "field 'layout_record'", LinearLayout.class);
    view2131297675 = view;
    // The debouncing listener ignores a second tap that arrives before the first one's reset has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_video_perview = null;
    target.fu_base_gl_surface = null;
    target.video_coverview = null;
    target.tv_record = null;
    target.record_code = null;
    target.layout_record = null;

    // Removing the listener drops the view's reference back to the activity.
    view2131297675.setOnClickListener(null);
    view2131297675 = null;

    this.target = null;
  }
}
