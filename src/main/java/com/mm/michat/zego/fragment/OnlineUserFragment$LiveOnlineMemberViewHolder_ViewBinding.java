/*
 * Binds the four views of an online-member list row into a view holder, and clears them again. The
 * constructor looks up each view by id in source, and findRequiredViewAsType fails if a view is
 * missing or has the wrong type. unbind nulls the same four fields.
 */
package com.mm.michat.zego.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class OnlineUserFragment$LiveOnlineMemberViewHolder_ViewBinding<T extends OnlineUserFragment.LiveOnlineMemberViewHolder> implements Unbinder {
  protected T target;

  public OnlineUserFragment$LiveOnlineMemberViewHolder_ViewBinding(T target,
      Finder finder, Object source) {
    this.target = target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;

    this.target = null;
  }
}
