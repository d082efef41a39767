/*
 * Fills the fragment's easyrecyclerview field from the source by id, failing if no view with that
 * id exists or it is not an EasyRecyclerView. unbind clears the field and the target, and throws
 * if it is called a second time.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class PersonalTrendsFragment_ViewBinding<T extends PersonalTrendsFragment> implements Unbinder {
  protected T target;

  public PersonalTrendsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrecyclerview = null;

    this.target = null;
  }
}
