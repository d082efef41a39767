/*
 * Attaches the views of the gift-giving dialog to fields of a GivingGifDialogK1: the money, count
 * and tip texts, the gift pager and its indicator, two arrows, the avatar and several clickable
 * rows. Five views (the send button, the charge row, the count chooser, the love-switch row and
 * the avatar) send debounced clicks to the one target.onViewClick, which must tell them apart by
 * view id. unbind nulls every field, removes the five listeners and marks the binding as spent, so
 * it may be called only once.
 */
package com.mm.michat.collect.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GivingGifDialogK1_ViewBinding<T extends GivingGifDialogK1> implements Unbinder {
  protected T target;

  /**
   * Holds the btn_gift_send view. The next four fields hold ll_charge, ll_choose_count,
   * ll_change_love and cir_head in the same way, so that unbind can reach them.
   */
  private View view2131756688;

  private View view2131756648;

  private View view2131756650;

  private View view2131756681;

  private View view2131756687;

  public GivingGifDialogK1_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // The view is first fetched as a plain View so the same reference can carry the listener and
    // fill the typed field; castView then throws if the layout's view is not a RoundButton.
    view2131756688 = finder.findRequiredView(source, R.id.btn_gift_send, "field 'btn_gift_send' and method 'onViewClick'");
    target.btn_gift_send = finder.castView(view2131756688, R.id.btn_gift_send, "field 'btn_gift_send'", RoundButton.class);
    // The debouncing listener merges rapid repeat taps into one onViewClick call, so a quick
    // double tap on send arrives as one click.
    view2131756688.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Each lookup is required: a missing id or a view of the wrong type throws
    // IllegalStateException naming the quoted field. The layout must therefore contain every one
    // of these views.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    view2131756648 = finder.findRequiredView(source, R.id.ll_charge, "field 'll_charge' and method 'onViewClick'");
    target.ll_charge = finder.castView(view2131756648, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
    view2131756648.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_gift_arrow = finder.findRequiredViewAsType(source, R.id.iv_gift_arrow, "field 'iv_gift_arrow'", ImageView.class);
    view2131756650 = finder.findRequiredView(source, R.id.ll_choose_count, "field 'll_choose_count' and method 'onViewClick'");
    target.ll_choose_count = finder.castView(view2131756650, R.id.ll_choose_count, "field 'll_choose_count'", LinearLayout.class);
    view2131756650.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_gift_count = finder.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
    view2131756681 = finder.findRequiredView(source, R.id.ll_change_love, "field 'll_change_love' and method 'onViewClick'");
    target.ll_change_love = finder.castView(view2131756681, R.id.ll_change_love, "field 'll_change_love'", LinearLayout.class);
    view2131756681.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view2131756687 = finder.findRequiredView(source, R.id.cir_head, "field 'cir_head' and method 'onViewClick'");
    target.cir_head = finder.castView(view2131756687, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    view2131756687.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_identity = finder.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_love_name = finder.findRequiredViewAsType(source, R.id.tv_love_name, "field 'tv_love_name'", TextView.class);
    target.iv_love_arrow = finder.findRequiredViewAsType(source, R.id.iv_love_arrow, "field 'iv_love_arrow'", ImageView.class);
    target.tv_tips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard stops a second unbind, which would otherwise call setOnClickListener on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_money = null;
    target.btn_gift_send = null;
    target.viewPager = null;
    target.magic_indicator = null;
    target.ll_charge = null;
    target.iv_gift_arrow = null;
    target.ll_choose_count = null;
    target.tv_gift_count = null;
    target.ll_change_love = null;
    target.cir_head = null;
    target.tv_identity = null;
    target.tv_love_name = null;
    target.iv_love_arrow = null;
    target.tv_tips = null;

    // Listeners are detached before the references are dropped, because these fields are the
    // binding's only handle on the clickable views.
    view2131756688.setOnClickListener(null);
    view2131756688 = null;
    view2131756648.setOnClickListener(null);
    view2131756648 = null;
    view2131756650.setOnClickListener(null);
    view2131756650 = null;
    view2131756681.setOnClickListener(null);
    view2131756681 = null;
    view2131756687.setOnClickListener(null);
    view2131756687 = null;

    // Clearing target makes any later unbind fail the null check above.
    this.target = null;
  }
}
