/*
 * Finds the required recycler_list view in the source and assigns it to the fragment. unbind sets
 * the field and the stored target to null, so a second unbind call throws IllegalStateException.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class FragmentforPkRankListSubPage_ViewBinding<T extends FragmentforPkRankListSubPage> implements Unbinder {
  protected T target;

  public FragmentforPkRankListSubPage_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_list = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_list = null;

    this.target = null;
  }
}
