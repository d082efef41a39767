/*
 * Binds three views of OpenGuardFragment (the scroll root, the price row and the privilege list)
 * by id through Finder, and each lookup is required and type-checked; unbind nulls them and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.mm.michat.zego.fragment;

import android.support.v4.widget.NestedScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OpenGuardFragment_ViewBinding<T extends OpenGuardFragment> implements Unbinder {
  protected T target;

  public OpenGuardFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", NestedScrollView.class);
    target.ll_price = finder.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.recycler_view_privilege = finder.findRequiredViewAsType(source, R.id.recycler_view_privilege, "field 'recycler_view_privilege'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.root_view = null;
    target.ll_price = null;
    target.recycler_view_privilege = null;

    // Clearing the target last is what makes a repeated unbind fail the null check above instead
    // of silently nulling fields again.
    this.target = null;
  }
}
