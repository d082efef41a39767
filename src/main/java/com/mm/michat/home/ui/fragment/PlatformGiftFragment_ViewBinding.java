/*
 * Fills the gift fragment's recycler view field from source and sets it back to null on unbind.
 * unbind may run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class PlatformGiftFragment_ViewBinding<T extends PlatformGiftFragment> implements Unbinder {
  protected T target;

  public PlatformGiftFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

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
