/*
 * Fills OnlineUserFragment's recyclerView from the bound source, and unbind clears it again; a
 * null target marks an unbind that has already run.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OnlineUserFragment_ViewBinding<T extends OnlineUserFragment> implements Unbinder {
  protected T target;

  public OnlineUserFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if source has no view with this id or holds another view type there.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // Nulling target makes any second unbind throw above.
    this.target = null;
  }
}
