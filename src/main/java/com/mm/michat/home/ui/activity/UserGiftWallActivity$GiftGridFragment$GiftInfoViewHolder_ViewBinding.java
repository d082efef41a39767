/*
 * Binds the seven annotated views of a gift wall grid cell from source, looking each one up by id
 * through Finder, and clears them again on unbind. The constructor needs every id to be present
 * with the stated type. unbind nulls each field and then drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

/**
 * Finds the annotated views of UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder in source; the required lookups fail when an id is missing from the layout.
 */
public class UserGiftWallActivity$GiftGridFragment$GiftInfoViewHolder_ViewBinding<T extends UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell a first call from a repeated
   * one.
   */
  protected T target;

  public UserGiftWallActivity$GiftGridFragment$GiftInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tv_giftnum = finder.findRequiredViewAsType(source, R.id.tv_giftnum, "field 'tv_giftnum'", TextView.class);
    // The container and the three avatar views are bound separately, each with its own id and
    // type.
    target.layout_head = finder.findRequiredViewAsType(source, R.id.layout_head, "field 'layout_head'", RelativeLayout.class);
    target.iv_gift_head1 = finder.findRequiredViewAsType(source, R.id.iv_gift_head1, "field 'iv_gift_head1'", CircleImageView.class);
    target.iv_gift_head2 = finder.findRequiredViewAsType(source, R.id.iv_gift_head2, "field 'iv_gift_head2'", CircleImageView.class);
    target.iv_gift_head3 = finder.findRequiredViewAsType(source, R.id.iv_gift_head3, "field 'iv_gift_head3'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind instead of silently writing nulls twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGift = null;
    target.tvGiftname = null;
    target.tv_giftnum = null;
    target.layout_head = null;
    target.iv_gift_head1 = null;
    target.iv_gift_head2 = null;
    target.iv_gift_head3 = null;

    // Cleared last, after every field, so the guard above only trips after a completed unbind.
    this.target = null;
  }
}
