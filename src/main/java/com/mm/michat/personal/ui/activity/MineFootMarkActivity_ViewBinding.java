package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Finds the annotated views of MineFootMarkActivity in source; the required lookups fail when an id is missing from the layout.
 */
public class MineFootMarkActivity_ViewBinding<T extends MineFootMarkActivity> implements Unbinder {
  protected T target;

  public MineFootMarkActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    this.target = null;
  }
}
