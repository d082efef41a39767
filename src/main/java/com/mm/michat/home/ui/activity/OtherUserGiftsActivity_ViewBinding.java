/*
 * Binds the gift list view of an OtherUserGiftsActivity by id when the binding is constructed, and
 * clears that field again on unbind.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OtherUserGiftsActivity_ViewBinding<T extends OtherUserGiftsActivity> implements Unbinder {
  protected T target;

  public OtherUserGiftsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails at once, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewGift = null;

    this.target = null;
  }
}
