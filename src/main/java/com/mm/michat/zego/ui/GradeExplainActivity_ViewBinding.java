/*
 * Assigns GradeExplainActivity's recycler_view from the layout and clears it on unbind; unbind
 * works once and throws IllegalStateException if called again.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class GradeExplainActivity_ViewBinding<T extends GradeExplainActivity> implements Unbinder {

  protected T target;

  public GradeExplainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup fails with an error naming recycler_view if the layout lacks that id or the view
    // is not an EasyRecyclerView.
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
