/*
 * Assigns the one EasyRecyclerView of BlinddatePersonalPhotoFragment at construction, throwing if
 * the id is absent or of another class. unbind nulls that field and the target, and a second call
 * throws.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class BlinddatePersonalPhotoFragment_ViewBinding<T extends BlinddatePersonalPhotoFragment> implements Unbinder {
  protected T target;

  public BlinddatePersonalPhotoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder
        .findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so repeats fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
