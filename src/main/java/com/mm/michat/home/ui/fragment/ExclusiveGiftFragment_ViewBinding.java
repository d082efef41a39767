/*
 * Finds the fragment's required EasyRecyclerView by ID in the source and stores it on the
 * fragment. unbind nulls that field and the held target, so a second unbind throws
 * IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class ExclusiveGiftFragment_ViewBinding<T extends ExclusiveGiftFragment> implements Unbinder {
  protected T target;

  public ExclusiveGiftFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails at once if the layout has no view with this ID of this type.
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewGift = null;

    this.target = null;
  }
}
