/*
 * Looks up the fragment's four TextViews and its EasyRecyclerView by resource id, writes them into
 * the fragment's fields, and clears those fields again on unbind.
 */
package com.mm.michat.zego.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class HourRankUserFragment_ViewBinding<T extends HourRankUserFragment> implements Unbinder {
  protected T target;

  public HourRankUserFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain all five ids.
    target.tv_rank = finder.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_head = finder.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_contribution = finder.findRequiredViewAsType(source, R.id.tv_contribution, "field 'tv_contribution'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_rank = null;
    target.tv_head = null;
    target.tv_nickname = null;
    target.tv_contribution = null;
    target.recycler_view = null;

    this.target = null;
  }
}
