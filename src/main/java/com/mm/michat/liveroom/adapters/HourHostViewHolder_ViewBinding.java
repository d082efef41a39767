/*
 * Fills HourHostViewHolder's view fields from a source view and clears them again later. The
 * constructor looks up each id as a required view of the expected type, so a missing or mistyped
 * view fails at bind time rather than later in setData. unbind may run only once: it nulls every
 * field and the target, and a second call throws IllegalStateException.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class HourHostViewHolder_ViewBinding<T extends HourHostViewHolder> implements Unbinder {
  /**
   * The bound holder; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public HourHostViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.cir_head_user = finder.findRequiredViewAsType(source, R.id.cir_head_user, "field 'cir_head_user'", CircleImageView.class);
    target.tv_host = finder.findRequiredViewAsType(source, R.id.tv_host, "field 'tv_host'", TextView.class);
    target.tv_user = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_hot = finder.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.rl_bg = finder.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head = null;
    target.tv_living = null;
    target.cir_head_user = null;
    target.tv_host = null;
    target.tv_user = null;
    target.tv_hot = null;
    target.rl_bg = null;

    this.target = null;
  }
}
