/*
 * Attaches the fragment's EasyRecyclerView from the layout to its recycler_view field and detaches
 * it on unbind. The lookup throws if the id is absent, and a repeated unbind throws because target
 * is already null.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class LookingHistoryFragment_ViewBinding<T extends LookingHistoryFragment> implements Unbinder {
  protected T target;

  public LookingHistoryFragment_ViewBinding(T target, Finder finder, Object source) {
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
