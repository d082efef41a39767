/*
 * Binds PersonalPhotoFragment's single EasyRecyclerView field from source during construction and
 * nulls it in unbind. A missing id throws at bind time, and unbinding twice throws because target
 * is already null.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class PersonalPhotoFragment_ViewBinding<T extends PersonalPhotoFragment> implements Unbinder {
  protected T target;

  public PersonalPhotoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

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
