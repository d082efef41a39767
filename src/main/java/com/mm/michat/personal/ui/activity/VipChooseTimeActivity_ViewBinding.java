/*
 * Binds the activity's header image, name and validity text views and both EasyRecyclerViews from
 * the given source, storing each on the activity's fields. Every lookup is required and typed, so
 * a missing id or a view of another class throws during binding. unbind nulls those fields and
 * drops the target, so the activity no longer holds the views through them.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class VipChooseTimeActivity_ViewBinding<T extends VipChooseTimeActivity> implements Unbinder {
  protected T target;

  public VipChooseTimeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
    target.tvVipname = finder.findRequiredViewAsType(source, R.id.tv_vipname, "field 'tvVipname'", TextView.class);
    target.tvValidity = finder.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.easyrectclerviewViphint = finder.findRequiredViewAsType(source, R.id.easyrectclerview_viphint, "field 'easyrectclerviewViphint'", EasyRecyclerView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, as the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVipimg = null;
    target.tvVipname = null;
    target.tvValidity = null;
    target.easyrectclerviewViphint = null;
    target.easyrectclerview = null;

    this.target = null;
  }
}
