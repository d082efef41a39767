/*
 * Assigns the fragment's recycler_view from source, failing if the id is missing or the view has
 * another type, and clears it on unbind. A second unbind throws because target is already null.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class SingleSbListFragment_ViewBinding<T extends SingleSbListFragment> implements Unbinder {
  protected T target;

  public SingleSbListFragment_ViewBinding(T target, Finder finder, Object source) {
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
