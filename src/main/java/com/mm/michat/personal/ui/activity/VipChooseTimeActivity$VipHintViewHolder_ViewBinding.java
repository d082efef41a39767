/*
 * Looks up the two RoundButton views of a hint row in the given source and stores them on the
 * holder, then nulls them on unbind; each lookup is required and typed, so a missing id or a view
 * of another class throws.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class VipChooseTimeActivity$VipHintViewHolder_ViewBinding<T extends VipChooseTimeActivity.VipHintViewHolder> implements Unbinder {
  protected T target;

  public VipChooseTimeActivity$VipHintViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rbBai = finder.findRequiredViewAsType(source, R.id.rb_bai, "field 'rbBai'", RoundButton.class);
    target.rbHui = finder.findRequiredViewAsType(source, R.id.rb_hui, "field 'rbHui'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbBai = null;
    target.rbHui = null;

    this.target = null;
  }
}
