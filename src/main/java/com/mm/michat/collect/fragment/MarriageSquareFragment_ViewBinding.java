/*
 * Assigns MarriageSquareFragment's base layout and recycler view from the source, then nulls both
 * and drops the target on unbind.
 */
package com.mm.michat.collect.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class MarriageSquareFragment_ViewBinding<T extends MarriageSquareFragment> implements Unbinder {
  protected T target;

  public MarriageSquareFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_base = finder.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_base = null;
    target.recyclerView = null;

    this.target = null;
  }
}
