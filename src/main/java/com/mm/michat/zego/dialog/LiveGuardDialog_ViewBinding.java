/*
 * Binds each annotated view field of LiveGuardDialog by id and routes rb_guard clicks to its
 * onViewClick method. The constructor looks up every view in source through the Finder and stores
 * it on the target; unbind reverses this by clearing the same fields and the click listener. The
 * binding keeps the target and the clickable view only between these two calls, and a second
 * unbind is rejected.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class LiveGuardDialog_ViewBinding<T extends LiveGuardDialog> implements Unbinder {
  protected T target;

  private View rbGuardView;

  /**
   * Each findRequired lookup throws when the id is missing from source, so a layout without any of
   * these views fails here rather than later with a null field.
   */
  public LiveGuardDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rl_progress = finder.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_guard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'll_guard'", LinearLayout.class);
    target.ll_online = finder.findRequiredViewAsType(source, R.id.ll_online, "field 'll_online'", LinearLayout.class);
    target.ll_outline = finder.findRequiredViewAsType(source, R.id.ll_outline, "field 'll_outline'", LinearLayout.class);
    target.view_outline_line = finder.findRequiredView(source, R.id.view_outline_line, "field 'view_outline_line'");
    target.tv_online_count = finder.findRequiredViewAsType(source, R.id.tv_online_count, "field 'tv_online_count'", TextView.class);
    target.tv_outline_count = finder.findRequiredViewAsType(source, R.id.tv_outline_count, "field 'tv_outline_count'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.iv_guard_bg = finder.findRequiredViewAsType(source, R.id.iv_guard_bg, "field 'iv_guard_bg'", ImageView.class);
    target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // rb_guard is looked up once as a plain View so the same object can be kept in rbGuardView for
    // unbind and also cast to RoundButton.
    View view = finder.findRequiredView(source, R.id.rb_guard, "field 'rb_guard' and method 'onViewClick'");
    target.rb_guard = finder.castView(view, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
    rbGuardView = view;
    // The debouncing listener ignores repeat taps arriving before the first click is handled, so
    // one tap cannot open OpenGuardActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.recycler_view_online = finder.findRequiredViewAsType(source, R.id.recycler_view_online, "field 'recycler_view_online'", EasyRecyclerView.class);
    target.recycler_view_outline = finder.findRequiredViewAsType(source, R.id.recycler_view_outline, "field 'recycler_view_outline'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks the binding as used up; calling unbind again throws instead of
    // failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_progress = null;
    target.progress_bar = null;
    target.ll_empty = null;
    target.ll_content = null;
    target.ll_guard = null;
    target.ll_online = null;
    target.ll_outline = null;
    target.view_outline_line = null;
    target.tv_online_count = null;
    target.tv_outline_count = null;
    target.cir_head = null;
    target.iv_guard_bg = null;
    target.tv_remark = null;
    target.rb_guard = null;
    target.recycler_view_online = null;
    target.recycler_view_outline = null;

    // The listener holds the target, so it is removed to keep the clicked view from holding on to
    // the dialog after unbind.
    rbGuardView.setOnClickListener(null);
    rbGuardView = null;

    this.target = null;
  }
}
