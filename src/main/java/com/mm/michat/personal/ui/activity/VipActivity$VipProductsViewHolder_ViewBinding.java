/*
 * Looks up the seven views of one VIP product row by resource id and stores them in the holder's
 * fields, then on unbind sets those fields to null so the holder no longer references the views.
 * The constructor does every lookup at once. Unbind can run only once, because it drops its own
 * target reference and a second call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class VipActivity$VipProductsViewHolder_ViewBinding<T extends VipActivity.VipProductsViewHolder> implements Unbinder {
  protected T target;

  public VipActivity$VipProductsViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view is of another type, and
    // the quoted field name goes into that error message.
    target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
    target.tvVipname = finder.findRequiredViewAsType(source, R.id.tv_vipname, "field 'tvVipname'", TextView.class);
    target.tvViphint = finder.findRequiredViewAsType(source, R.id.tv_viphint, "field 'tvViphint'", TextView.class);
    target.rbKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbKaitong'", RoundButton.class);
    target.layoutVipback = finder.findRequiredViewAsType(source, R.id.layout_vipback, "field 'layoutVipback'", LinearLayout.class);
    target.tvValidity = finder.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.rbXufei = finder.findRequiredViewAsType(source, R.id.rb_xufei, "field 'rbXufei'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVipimg = null;
    target.tvVipname = null;
    target.tvViphint = null;
    target.rbKaitong = null;
    target.layoutVipback = null;
    target.tvValidity = null;
    target.rbXufei = null;

    // Clearing the target last is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
