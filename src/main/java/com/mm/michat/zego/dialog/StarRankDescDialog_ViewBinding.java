/*
 * Binds StarRankDescDialog's back button and description text by id from the given source, and
 * sets both fields back to null on unbind. Both lookups are required, so a missing or wrongly
 * typed view fails when binding.
 */
package com.mm.michat.zego.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class StarRankDescDialog_ViewBinding<T extends StarRankDescDialog> implements Unbinder {
  protected T target;

  public StarRankDescDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_desc = null;

    this.target = null;
  }
}
