/*
 * Fills the honors row holder's image and name fields from the source view during construction,
 * and clears them again in unbind. The required lookups throw if the row layout lacks either id.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class PersonalInfoFragment$HonorsViewHolder_ViewBinding<T extends PersonalInfoFragment.HonorsViewHolder> implements Unbinder {
  protected T target;

  public PersonalInfoFragment$HonorsViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.tvHonorsname = null;

    this.target = null;
  }
}
