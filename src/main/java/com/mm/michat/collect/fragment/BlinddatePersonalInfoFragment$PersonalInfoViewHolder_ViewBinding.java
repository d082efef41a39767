/*
 * ButterKnife binding for PersonalInfoViewHolder: the constructor assigns the copy RoundButton and
 * the label and info TextViews found by id in source, and unbind() nulls all three and drops the
 * holder reference.
 */
package com.mm.michat.collect.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class BlinddatePersonalInfoFragment$PersonalInfoViewHolder_ViewBinding<T extends BlinddatePersonalInfoFragment.PersonalInfoViewHolder> implements Unbinder {
  protected T target;

  public BlinddatePersonalInfoFragment$PersonalInfoViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    // rb_copy must be present in item_personal_info_collect as a RoundButton;
    // PersonalInfoViewHolder.setData toggles it per row.
    target.rb_copy = finder.findRequiredViewAsType(source, R.id.rb_copy, "field 'rb_copy'", RoundButton.class);
    target.tv_label = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_copy = null;
    target.tv_label = null;
    target.tv_info = null;

    this.target = null;
  }
}
