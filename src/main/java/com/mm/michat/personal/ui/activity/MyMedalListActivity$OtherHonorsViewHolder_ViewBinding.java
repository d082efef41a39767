/*
 * Fills the five row views of an OtherHonorsViewHolder, the medal image, name, start time and the
 * two expiry labels, from source by resource id, and nulls them in unbind. findRequiredViewAsType
 * fails when a view is missing or of another type. Unbind can run once per binding; the cleared
 * target makes a second call throw.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class MyMedalListActivity$OtherHonorsViewHolder_ViewBinding<T extends MyMedalListActivity.OtherHonorsViewHolder> implements Unbinder {
  protected T target;

  public MyMedalListActivity$OtherHonorsViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ic_gift = finder.findRequiredViewAsType(source, R.id.ic_gift, "field 'ic_gift'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_expirytime = finder.findRequiredViewAsType(source, R.id.tv_expirytime, "field 'tv_expirytime'", TextView.class);
    target.tv_expirytime_left = finder.findRequiredViewAsType(source, R.id.tv_expirytime_left, "field 'tv_expirytime_left'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ic_gift = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_expirytime = null;
    target.tv_expirytime_left = null;

    this.target = null;
  }
}
