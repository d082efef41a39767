/*
 * Binds and releases the activity's recycler_view field: the constructor looks up
 * R.id.recycler_view in the source and requires it to be an EasyRecyclerView, and unbind clears
 * both the field and the stored target.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class MineMountsActivity_ViewBinding<T extends MineMountsActivity> implements Unbinder {
  protected T target;

  public MineMountsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    this.target = null;
  }
}
