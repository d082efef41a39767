/*
 * Fills the ten @BindView fields of an InviteLoveDialog from the given source and clears them on
 * unbind. No click listeners are attached here; the dialog wires its two buttons itself in
 * initView.
 */
package com.mm.michat.collect.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class InviteLoveDialog_ViewBinding<T extends InviteLoveDialog> implements Unbinder {
  protected T target;

  public InviteLoveDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws IllegalStateException
    // naming the quoted field. The layout must therefore contain all ten views.
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", RoundImageView.class);
    target.ll_identity = finder.findRequiredViewAsType(source, R.id.ll_identity, "field 'll_identity'", LinearLayout.class);
    target.tv_identity = finder.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_reject = finder.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", RoundButton.class);
    target.tv_get_love = finder.findRequiredViewAsType(source, R.id.tv_get_love, "field 'tv_get_love'", RoundButton.class);
    target.tv_only_you = finder.findRequiredViewAsType(source, R.id.tv_only_you, "field 'tv_only_you'", TextView.class);
    target.tv_invite_desc = finder.findRequiredViewAsType(source, R.id.tv_invite_desc, "field 'tv_invite_desc'", TextView.class);
    target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.ll_identity = null;
    target.tv_identity = null;
    target.tv_name = null;
    target.tv_reject = null;
    target.tv_get_love = null;
    target.tv_only_you = null;
    target.tv_invite_desc = null;
    target.tv_info = null;
    target.tv_price = null;

    // Dropping the target means this binding no longer references the dialog, even if the binding
    // itself is still held.
    this.target = null;
  }
}
