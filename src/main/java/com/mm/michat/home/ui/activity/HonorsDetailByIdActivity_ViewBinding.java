/*
 * Attaches a debouncing click listener to the back button of HonorsDetailByIdActivity that calls
 * its onViewClicked. The view is kept only in ivTitleGobackClickView, since the activity has no
 * field for it. unbind removes the listener and clears target, so calling it twice throws
 * IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class HonorsDetailByIdActivity_ViewBinding<T extends HonorsDetailByIdActivity>
    implements Unbinder {
  protected T target;

  private View ivTitleGobackClickView;

  public HonorsDetailByIdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_title_goback, "method 'onViewClicked'");
    ivTitleGobackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ivTitleGobackClickView.setOnClickListener(null);
    ivTitleGobackClickView = null;

    this.target = null;
  }
}
