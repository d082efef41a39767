/*
 * Sets a VipListViewHolder's tag text and row container from its item view, and clears both on
 * unbind; each binding object belongs to one holder and can be unbound only once.
 */
package com.mm.michat.home.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class SearchActivity$VipListViewHolder_ViewBinding<T extends SearchActivity.VipListViewHolder> implements Unbinder {
  protected T target;

  public SearchActivity$VipListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_tag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.layout_itme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layout_itme'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_tag = null;
    target.layout_itme = null;

    this.target = null;
  }
}
