/*
 * Fills EnvelopesDetailViewHolder's avatar, name and amount fields by looking up each id in the
 * source. findRequiredViewAsType fails when a view is missing or has the wrong type. unbind clears
 * the fields and drops the holder, so it works only once.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class EnvelopesDetailViewHolder_ViewBinding<T extends EnvelopesDetailViewHolder> implements Unbinder {
  protected T target;

  public EnvelopesDetailViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_name = null;
    target.tv_money = null;

    this.target = null;
  }
}
