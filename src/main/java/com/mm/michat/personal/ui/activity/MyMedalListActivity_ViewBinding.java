/*
 * Looks up recycler_view by resource id in source and stores it in the activity, failing if it is
 * missing or not an EasyRecyclerView; unbind nulls it and throws if called twice.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class MyMedalListActivity_ViewBinding<T extends MyMedalListActivity> implements Unbinder {
  protected T target;

  public MyMedalListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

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
