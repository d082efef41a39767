/*
 * Binds six views of OpenGuardActivity: the constructor looks each one up in source by resource id
 * and stores it in the matching target field, and unbind sets those fields back to null. The two
 * steps must run in that order, and unbind only once.
 */
package com.mm.michat.zego.ui;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OpenGuardActivity_ViewBinding<T extends OpenGuardActivity> implements Unbinder {
  protected T target;

  public OpenGuardActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so ButterKnife raises an error naming the field when the id is not
    // found in source or the view is not of the given class.
    target.tv_gold_status = finder.findRequiredViewAsType(source, R.id.tv_gold_status, "field 'tv_gold_status'", TextView.class);
    target.tv_silver_status = finder.findRequiredViewAsType(source, R.id.tv_silver_status, "field 'tv_silver_status'", TextView.class);
    target.iv_gold_guard = finder.findRequiredViewAsType(source, R.id.iv_gold_guard, "field 'iv_gold_guard'", ImageView.class);
    target.iv_silver_guard = finder.findRequiredViewAsType(source, R.id.iv_silver_guard, "field 'iv_silver_guard'", ImageView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_gold_status = null;
    target.tv_silver_status = null;
    target.iv_gold_guard = null;
    target.iv_silver_guard = null;
    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
