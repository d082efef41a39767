/*
 * Assigns FragmentKnapsackGift.recycler_view from the source on construction and clears it on
 * unbind. target is nulled afterwards, so a second unbind throws IllegalStateException.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class FragmentKnapsackGift_ViewBinding<T extends FragmentKnapsackGift> implements Unbinder {
  protected T target;

  public FragmentKnapsackGift_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the source has no view with this id of this type.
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
