/*
 * Assigns the one EasyRecyclerView of BlinddatePersonalTrendsFragment at construction, throwing if
 * the id is absent or of another class. unbind nulls that field and then the target, so only the
 * first call succeeds.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class BlinddatePersonalTrendsFragment_ViewBinding<T extends BlinddatePersonalTrendsFragment> implements Unbinder {
  protected T target;

  public BlinddatePersonalTrendsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrecyclerview = finder
        .findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so repeats fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrecyclerview = null;

    this.target = null;
  }
}
