/*
 * On construction, assigns the gift pager and its container from the source to the fragment's
 * fields, and the required lookups fail if either id is missing or has the wrong type. unbind
 * nulls both fields and the target reference, and a second unbind throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;

public class SendGiftBottomFragment_ViewBinding<T extends SendGiftBottomFragment> implements Unbinder {
  protected T target;

  public SendGiftBottomFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.sendGiftView = finder.findRequiredViewAsType(source, R.id.sendGiftView, "field 'sendGiftView'", SendGiftsViewPager2.class);
    target.layoutSendGiftView = finder.findRequiredViewAsType(source, R.id.layoutSendGiftView, "field 'layoutSendGiftView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendGiftView = null;
    target.layoutSendGiftView = null;

    this.target = null;
  }
}
