/*
 * Finds the eight views an OtherGiftsViewHolder needs inside its source by resource ID, casts each
 * to its field's type and assigns it to the holder. unbind later nulls those same fields so the
 * holder drops its view references. The binding keeps the holder as its target, and clearing that
 * target marks the binding as used up.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class ExclusiveGiftFragment$OtherGiftsViewHolder_ViewBinding<T extends ExclusiveGiftFragment.OtherGiftsViewHolder> implements Unbinder {
  protected T target;

  public ExclusiveGiftFragment$OtherGiftsViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing ID or a wrong view type fails here, and the quoted field
    // name goes into that failure message.
    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.txt1 = finder.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.imgHead1 = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'imgHead1'", CircleImageView.class);
    target.imgHead2 = finder.findRequiredViewAsType(source, R.id.img_head2, "field 'imgHead2'", CircleImageView.class);
    target.layout1 = finder.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGift = null;
    target.ivNewgift = null;
    target.txt1 = null;
    target.imgHead1 = null;
    target.imgHead2 = null;
    target.layout1 = null;
    target.tvGiftname = null;
    target.rbGiftnum = null;

    this.target = null;
  }
}
