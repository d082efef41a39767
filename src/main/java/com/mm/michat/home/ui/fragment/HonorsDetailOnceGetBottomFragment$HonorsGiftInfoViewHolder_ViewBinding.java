/*
 * Fills the four view fields of a gift row holder from the given source through ButterKnife's
 * Finder. Each lookup is required, so a missing id or a view of the wrong type fails while the
 * binding is built. unbind clears those fields and then the stored target, so a second call finds
 * null and throws.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class HonorsDetailOnceGetBottomFragment$HonorsGiftInfoViewHolder_ViewBinding<T extends HonorsDetailOnceGetBottomFragment.HonorsGiftInfoViewHolder> implements Unbinder {
  protected T target;

  public HonorsDetailOnceGetBottomFragment$HonorsGiftInfoViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.civGift = finder.findRequiredViewAsType(source, R.id.civ_gift, "field 'civGift'", CircleImageView.class);
    target.tvGiftcount = finder.findRequiredViewAsType(source, R.id.tv_giftcount, "field 'tvGiftcount'", TextView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tv_gift_choose = finder.findRequiredViewAsType(source, R.id.tv_gift_choose, "field 'tv_gift_choose'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civGift = null;
    target.tvGiftcount = null;
    target.tvGiftname = null;
    target.tv_gift_choose = null;

    this.target = null;
  }
}
