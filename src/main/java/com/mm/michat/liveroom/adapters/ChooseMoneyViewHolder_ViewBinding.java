/*
 * Fills ChooseMoneyViewHolder's three view fields by looking up each id in the source.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind clears the
 * fields and drops the holder, so it works only once.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ChooseMoneyViewHolder_ViewBinding<T extends ChooseMoneyViewHolder> implements Unbinder {
  protected T target;

  public ChooseMoneyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_money = finder.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_text = finder.findRequiredViewAsType(source, R.id.tv_money_text, "field 'tv_money_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_money = null;
    target.tv_money = null;
    target.tv_money_text = null;

    this.target = null;
  }
}
