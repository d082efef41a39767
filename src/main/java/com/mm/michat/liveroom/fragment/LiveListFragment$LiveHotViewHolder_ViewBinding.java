/*
 * Butter Knife binding for LiveHotViewHolder. The constructor resolves fourteen view ids in source
 * and stores each view in the holder field of the same name. unbind sets those same fields back to
 * null and drops the holder, so a binding can be cleared once.
 */
package com.mm.michat.liveroom.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class LiveListFragment$LiveHotViewHolder_ViewBinding<T extends LiveListFragment.LiveHotViewHolder> implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is absent from source or its view is not of the given
   * class; the quoted text names the field in that error.
   */
  public LiveListFragment$LiveHotViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.iv_pk = finder.findRequiredViewAsType(source, R.id.iv_pk, "field 'iv_pk'", ImageView.class);
    target.img_head = finder.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.img_cover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_status = finder.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.tv_live_type = finder.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
    target.tv_mark = finder.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.iv_hour = finder.findRequiredViewAsType(source, R.id.iv_hour, "field 'iv_hour'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.iv_rob_envelopes = null;
    target.iv_pk = null;
    target.img_head = null;
    target.tv_name = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.img_cover = null;
    target.tv_title = null;
    target.rl_status = null;
    target.tv_living = null;
    target.tv_live_type = null;
    target.tv_mark = null;
    target.iv_hour = null;

    // Clearing the reference last marks this binding as used, for the check at the top of unbind.
    this.target = null;
  }
}
