/*
 * Fills the price-row holder's tvPrice, ivIsselected and tvTime fields from the source view when
 * constructed, and nulls them again on unbind. The constructor fails through
 * findRequiredViewAsType if any of the three ids is missing or has the wrong type. The target
 * reference is dropped last, so a second unbind call is refused.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class SetUserPriceFragment$PriceInfoViewHolder_ViewBinding<T extends com.mm.michat.home.ui.fragment.SetUserPriceFragment.PriceInfoViewHolder> implements Unbinder {
  protected T target;

  public SetUserPriceFragment$PriceInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivIsselected = finder.findRequiredViewAsType(source, R.id.iv_isselected, "field 'ivIsselected'", ImageView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.ivIsselected = null;
    target.tvTime = null;

    this.target = null;
  }
}
