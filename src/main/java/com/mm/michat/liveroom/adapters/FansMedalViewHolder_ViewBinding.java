/*
 * Fills FansMedalViewHolder's medal image and name fields from the source, failing if either view
 * is missing or of the wrong type. unbind clears both fields and drops the holder, and a second
 * call throws IllegalStateException.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class FansMedalViewHolder_ViewBinding<T extends FansMedalViewHolder> implements Unbinder {
  protected T target;

  public FansMedalViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_fans_medal = finder.findRequiredViewAsType(source, R.id.iv_fans_medal, "field 'iv_fans_medal'", ImageView.class);
    target.tv_fans_name = finder.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'tv_fans_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_fans_medal = null;
    target.tv_fans_name = null;

    this.target = null;
  }
}
