/*
 * Assigns the fragment's five injected view fields from the source by id, and clears them again on
 * unbind.
 */
package com.mm.michat.collect.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class NewVipFragment_ViewBinding<T extends NewVipFragment> implements Unbinder {
  protected T target;

  public NewVipFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type makes the finder throw,
    // and the quoted field name appears in the message.
    target.view_price_bg = finder.findRequiredView(source, R.id.view_price_bg, "field 'view_price_bg'");
    target.tv_recommend = finder.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    target.recycler_view_privilege = finder.findRequiredViewAsType(source, R.id.recycler_view_privilege, "field 'recycler_view_privilege'", RecyclerView.class);
    target.recycler_view_money = finder.findRequiredViewAsType(source, R.id.recycler_view_money, "field 'recycler_view_money'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target. Nulling the fields drops the
    // fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_price_bg = null;
    target.tv_recommend = null;
    target.rb_sure = null;
    target.recycler_view_privilege = null;
    target.recycler_view_money = null;

    this.target = null;
  }
}
