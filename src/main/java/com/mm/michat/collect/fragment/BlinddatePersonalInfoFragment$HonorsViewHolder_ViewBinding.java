/*
 * ButterKnife binding for HonorsViewHolder: the constructor pulls the medal image and name text
 * out of source by id, and unbind() sets both fields back to null.
 */
package com.mm.michat.collect.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class BlinddatePersonalInfoFragment$HonorsViewHolder_ViewBinding<T extends BlinddatePersonalInfoFragment.HonorsViewHolder> implements Unbinder {
  protected T target;

  public BlinddatePersonalInfoFragment$HonorsViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The ids must exist in the inflated honors item layout with these view types, or the lookup
    // fails.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding; target becomes null only at the end of a successful
    // unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.tvHonorsname = null;

    this.target = null;
  }
}
