/*
 * Assigns HourUserViewHolder's five view fields from a source view and releases them on unbind.
 * Each lookup is required and type-checked, so a layout missing one of these ids fails at once
 * instead of leaving a null for setData. After unbind every field is null, and a second unbind
 * throws IllegalStateException.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class HourUserViewHolder_ViewBinding<T extends HourUserViewHolder> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this before clearing anything.
   */
  protected T target;

  public HourUserViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head_user = finder.findRequiredViewAsType(source, R.id.cir_head_user, "field 'cir_head_user'", CircleImageView.class);
    target.tv_user = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head_user = null;
    target.tv_user = null;
    target.tv_num = null;

    this.target = null;
  }
}
