/*
 * Assigns the four view fields of a GuardPrivilegeViewHolder by id from a source and clears them
 * later. findRequiredViewAsType throws an exception naming the field when a view is absent or
 * mistyped. unbind nulls every field and the stored target.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class GuardPrivilegeViewHolder_ViewBinding<T extends GuardPrivilegeViewHolder> implements Unbinder {
  protected T target;

  public GuardPrivilegeViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_privilege_name = finder.findRequiredViewAsType(source, R.id.tv_privilege_name, "field 'tv_privilege_name'", TextView.class);
    target.tv_privilege_remark = finder.findRequiredViewAsType(source, R.id.tv_privilege_remark, "field 'tv_privilege_remark'", TextView.class);
    target.iv_detail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_privilege_name = null;
    target.tv_privilege_remark = null;
    target.iv_detail = null;

    this.target = null;
  }
}
