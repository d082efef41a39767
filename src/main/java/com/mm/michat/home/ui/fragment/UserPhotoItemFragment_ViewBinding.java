/*
 * Binds the single EasyRecyclerView field of a UserPhotoItemFragment from its layout, and on
 * unbind nulls it and drops the target, so a second unbind throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class UserPhotoItemFragment_ViewBinding<T extends UserPhotoItemFragment> implements Unbinder {
  protected T target;

  public UserPhotoItemFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookup: a view that is absent or of the wrong class raises an error naming this
    // field.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
