/*
 * Fills PayNewVipDialog's three @BindView fields from the source, and unbind clears them. Each
 * lookup is required, so a missing id or a view of the wrong type fails at bind time.
 */
package com.mm.michat.collect.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class PayNewVipDialog_ViewBinding<T extends PayNewVipDialog> implements Unbinder {
  protected T target;

  public PayNewVipDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_cancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_pay_price = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    target.rv_pay_type = finder.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'rv_pay_type'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once. It clears target at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_cancel = null;
    target.tv_pay_price = null;
    target.rv_pay_type = null;

    this.target = null;
  }
}
