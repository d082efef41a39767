/*
 * Fills the five view fields of a price row from the given source and nulls them again on unbind.
 * Each lookup is required and typed, so a missing id or a view of another class stops binding with
 * an exception. The target is held only until unbind, and a second unbind throws.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class VipChooseTimeActivity$VipPriceViewHolder_ViewBinding<T extends VipChooseTimeActivity.VipPriceViewHolder> implements Unbinder {
  protected T target;

  public VipChooseTimeActivity$VipPriceViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPrice = finder.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looks up rb_kaitong and rb_xufei, the ids named on the holder's @BindView fields.
    target.rbtiemKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbtiemKaitong'", RoundButton.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rbtimeXufei = finder.findRequiredViewAsType(source, R.id.rb_xufei, "field 'rbtimeXufei'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPrice = null;
    target.tvTitle = null;
    target.rbtiemKaitong = null;
    target.tvName = null;
    target.rbtimeXufei = null;

    this.target = null;
  }
}
