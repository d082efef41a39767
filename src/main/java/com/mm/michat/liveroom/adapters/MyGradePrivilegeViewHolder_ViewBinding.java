/*
 * Finds the icon, privilege name and guard button for MyGradePrivilegeViewHolder and stores them
 * in its fields; unbind nulls them and drops the target.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class MyGradePrivilegeViewHolder_ViewBinding<T extends MyGradePrivilegeViewHolder> implements Unbinder {
  protected T target;

  public MyGradePrivilegeViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_privilege_name = finder.findRequiredViewAsType(source, R.id.tv_privilege_name, "field 'tv_privilege_name'", TextView.class);
    // The button must be a RoundButton in the layout, or this lookup throws.
    target.rb_guard = finder.findRequiredViewAsType(source, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_privilege_name = null;
    target.rb_guard = null;

    this.target = null;
  }
}
