/*
 * Fills SetUserLikeLabelActivity's view fields by id and sends clicks on the commit and skip views
 * to its onViewClicked through debouncing listeners. Those two views are held in private fields so
 * unbind can remove their listeners. unbind also nulls every bound field and the target, and it
 * throws if called again. Each required lookup throws with the field name when the id is absent or
 * the view has the wrong type.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;

public class SetUserLikeLabelActivity_ViewBinding<T extends SetUserLikeLabelActivity> implements Unbinder {
  /**
   * Cleared by unbind, which marks the binding as finished.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the commit click listener.
   */
  private View rbCommitView;

  private View tvSkipView;

  public SetUserLikeLabelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.labelflowlayout = finder.findRequiredViewAsType(source, R.id.labelflowlayout, "field 'labelflowlayout'", FlowLayout.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    rbCommitView = view;
    // The debouncing listener ignores repeated clicks that arrive before the previous one has been
    // handled, which keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    // Skip shares the same handler; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContent = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.labelflowlayout = null;
    target.llTitle = null;
    target.rbCommit = null;
    target.tvSkip = null;
    target.rlContent = null;

    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;

    this.target = null;
  }
}
