/*
 * Butter Knife binding for LiveListFragment: the constructor finds the EasyRecyclerView with id
 * recyclerView in source and assigns it to target.recyclerView. unbind sets that field back to
 * null and releases target.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Binds the views of LiveListFragment onto target; unbind() clears them and may run only
 * once.
 */
public class LiveListFragment_ViewBinding<T extends LiveListFragment> implements Unbinder {
  protected T target;

  public LiveListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This lookup throws if the layout lacks recyclerView; the quoted text names the field in that
    // error.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
