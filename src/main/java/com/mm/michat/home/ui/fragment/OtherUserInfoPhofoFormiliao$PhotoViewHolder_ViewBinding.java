/*
 * Fills the photo view holder's round image field from the holder's view and keeps a reference to
 * the holder until unbind, which nulls the field and drops the reference.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class OtherUserInfoPhofoFormiliao$PhotoViewHolder_ViewBinding<T extends OtherUserInfoPhofoFormiliao.PhotoViewHolder> implements Unbinder {
  protected T target;

  public OtherUserInfoPhofoFormiliao$PhotoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Butter Knife throws if the view with this id is missing or is not a RoundImageView, and the
    // string names the field in that error.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.roundimageview = null;

    this.target = null;
  }
}
