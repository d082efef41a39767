/*
 * Binds the bottom gift dialog's views (balance text, pager and indicator, count text and buttons)
 * to its fields. Taps on the send button, the "more" text, the pay button and the count row all go
 * to one onViewClick handler. Each clickable view is also kept in a private field so that unbind
 * can detach its listener before clearing target. unbind may run only once; a second call throws.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommonBottomGiftDialog_ViewBinding<T extends CommonBottomGiftDialog> implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings are already cleared and makes a second unbind
   * throw.
   */
  protected T target;

  /**
   * These four fields are kept only so that unbind can clear the listeners of the send button, pay
   * button, "more" text and count row.
   */
  private View view2131296474;

  private View view2131296487;

  private View view2131299505;

  private View view2131297856;

  public CommonBottomGiftDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing from source or its view has another type,
    // so the dialog's layout must contain every view bound here.
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // The view is looked up once and then cast, because it is both a field and a click source.
    view = finder.findRequiredView(source, R.id.btn_gift_send, "field 'btn_gift_send' and method 'onViewClick'");
    target.btn_gift_send = finder.castView(view, R.id.btn_gift_send, "field 'btn_gift_send'", RoundButton.class);
    view2131296474 = view;
    // All four listeners forward to onViewClick, which must tell send, more, pay and the count row
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onViewClick'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    view2131299505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onViewClick'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'", RoundButton.class);
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_count, "field 'll_choose_count' and method 'onViewClick'");
    target.ll_choose_count = finder.castView(view, R.id.ll_choose_count, "field 'll_choose_count'", LinearLayout.class);
    view2131297856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The count text itself gets no listener; taps that open the count choice come through the
    // ll_choose_count row.
    target.tv_gift_count = finder.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_money = null;
    target.btn_gift_send = null;
    target.viewPager = null;
    target.magic_indicator = null;
    target.tv_more = null;
    target.btn_pay = null;
    target.ll_choose_count = null;
    target.tv_gift_count = null;

    // Each of the four clickable views loses its listener, and with it the reference to target
    // that the listener holds.
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131299505.setOnClickListener(null);
    view2131299505 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131297856.setOnClickListener(null);
    view2131297856 = null;

    // Cleared last, so a repeated unbind fails at the guard.
    this.target = null;
  }
}
