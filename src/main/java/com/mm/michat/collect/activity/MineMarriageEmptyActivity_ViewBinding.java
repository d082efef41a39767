/*
 * Looks up the rb_sure RoundButton in source and stores it on the activity; unbind later nulls
 * that field and the held target.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class MineMarriageEmptyActivity_ViewBinding<T extends MineMarriageEmptyActivity> implements Unbinder {
  protected T target;

  public MineMarriageEmptyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_sure = null;

    this.target = null;
  }
}
