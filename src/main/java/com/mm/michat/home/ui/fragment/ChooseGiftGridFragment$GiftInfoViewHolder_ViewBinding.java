/*
 * Looks up a gift grid cell's four views (icon, badge, name and price) in source and stores them
 * on the holder. unbind nulls them again. No click listeners are attached, so only the holder's
 * fields need clearing.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ChooseGiftGridFragment$GiftInfoViewHolder_ViewBinding<T extends ChooseGiftGridFragment.GiftInfoViewHolder>
    implements Unbinder {
  protected T target;

  public ChooseGiftGridFragment$GiftInfoViewHolder_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so this exception stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGift = null;
    target.ivNewgift = null;
    target.tvGiftname = null;
    target.tvGiftprice = null;

    this.target = null;
  }
}
