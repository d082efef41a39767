/*
 * Assigns each @BindView field of WithGirlInviteDialog by finding its id in the given source, and
 * unbind clears them again. The bindings can be cleared only once; a second unbind call fails.
 */
package com.mm.michat.collect.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class WithGirlInviteDialog_ViewBinding<T extends WithGirlInviteDialog> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public WithGirlInviteDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has a different view type, so the
    // layout must provide all twelve ids with these types.
    target.tv_only_you = finder.findRequiredViewAsType(source, R.id.tv_only_you, "field 'tv_only_you'", TextView.class);
    target.tv_blind_name = finder.findRequiredViewAsType(source, R.id.tv_blind_name, "field 'tv_blind_name'", TextView.class);
    target.tv_blind_age = finder.findRequiredViewAsType(source, R.id.tv_blind_age, "field 'tv_blind_age'", TextView.class);
    target.tv_blind_area = finder.findRequiredViewAsType(source, R.id.tv_blind_area, "field 'tv_blind_area'", TextView.class);
    target.tv_blind_home = finder.findRequiredViewAsType(source, R.id.tv_blind_home, "field 'tv_blind_home'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_get_love_desc = finder.findRequiredViewAsType(source, R.id.tv_get_love_desc, "field 'tv_get_love_desc'", TextView.class);
    target.tv_reject = finder.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", RoundButton.class);
    target.tv_get_love = finder.findRequiredViewAsType(source, R.id.tv_get_love, "field 'tv_get_love'", RoundButton.class);
    target.txt_host_nickname = finder.findRequiredViewAsType(source, R.id.txt_host_nickname, "field 'txt_host_nickname'", TextView.class);
    target.iv_head_blind = finder.findRequiredViewAsType(source, R.id.iv_head_blind, "field 'iv_head_blind'", ImageView.class);
    target.iv_head_anchor = finder.findRequiredViewAsType(source, R.id.iv_head_anchor, "field 'iv_head_anchor'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first call set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the dialog from holding on to the views after unbind.
    target.tv_only_you = null;
    target.tv_blind_name = null;
    target.tv_blind_age = null;
    target.tv_blind_area = null;
    target.tv_blind_home = null;
    target.tv_price = null;
    target.tv_get_love_desc = null;
    target.tv_reject = null;
    target.tv_get_love = null;
    target.txt_host_nickname = null;
    target.iv_head_blind = null;
    target.iv_head_anchor = null;

    // Clearing the stored target makes any further unbind call hit the check above.
    this.target = null;
  }
}
