/*
 * Looks up the gift image, gift count and gift name views of an HonorsGiftInfoViewHolder in source
 * by id and assigns them to its fields. unbind later sets those fields back to null.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class HonorsDetailFragment$HonorsGiftInfoViewHolder_ViewBinding<T extends HonorsDetailFragment.HonorsGiftInfoViewHolder> implements Unbinder {
  protected T target;

  public HonorsDetailFragment$HonorsGiftInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, and the quoted field name
    // appears in that error.
    target.civGift = finder.findRequiredViewAsType(source, R.id.civ_gift, "field 'civGift'", CircleImageView.class);
    target.tvGiftcount = finder.findRequiredViewAsType(source, R.id.tv_giftcount, "field 'tvGiftcount'", TextView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civGift = null;
    target.tvGiftcount = null;
    target.tvGiftname = null;

    // Dropping target lets the holder be collected and marks this binding as used.
    this.target = null;
  }
}
