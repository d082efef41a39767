/*
 * Fills the five view fields of a GivingGifViewHolder by id from a source and clears them again
 * later. The constructor uses findRequiredViewAsType, which throws an exception naming the field
 * when a view is missing or has another type. unbind nulls every field and then the stored target.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class GivingGifViewHolder_ViewBinding<T extends GivingGifViewHolder> implements Unbinder {
  protected T target;

  public GivingGifViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_giftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tv_giftname'", TextView.class);
    target.tv_giftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tv_giftprice'", TextView.class);
    target.iv_gift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.iv_mark = finder.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.item_layout = finder.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_giftname = null;
    target.tv_giftprice = null;
    target.iv_gift = null;
    target.iv_mark = null;
    target.item_layout = null;

    this.target = null;
  }
}
