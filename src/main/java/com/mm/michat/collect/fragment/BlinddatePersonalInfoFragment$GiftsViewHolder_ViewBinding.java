/*
 * ButterKnife binding for GiftsViewHolder that looks up its four views by id when constructed: the
 * gift image, the badge image, the name text and the count button. unbind() clears those fields
 * and forgets the holder.
 */
package com.mm.michat.collect.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class BlinddatePersonalInfoFragment$GiftsViewHolder_ViewBinding<T extends BlinddatePersonalInfoFragment.GiftsViewHolder> implements Unbinder {
  protected T target;

  public BlinddatePersonalInfoFragment$GiftsViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor fail,
    // so the item layout must contain all four ids.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag, so a repeated unbind() throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.ivNewgift = null;
    target.tvGiftname = null;
    target.rbGiftnum = null;

    this.target = null;
  }
}
