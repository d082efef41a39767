/*
 * Assigns TrendNoticeActivity's recycler_view from the layout source on construction and clears it
 * on unbind. A second unbind finds target null and throws IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class TrendNoticeActivity_ViewBinding<T extends TrendNoticeActivity> implements Unbinder {
  protected T target;

  public TrendNoticeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if source has no view with the recycler_view id or that view is not an
    // EasyRecyclerView.
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    this.target = null;
  }
}
