/*
 * Connects PayMountsDialog to its layout: it finds and casts each required view into the dialog's
 * fields and sends clicks on the Alipay row, WeChat row, confirm button and close icon to
 * onViewClick through debouncing listeners. The click views are kept in fields so unbind can
 * remove their listeners and clear every reference; unbind may be called only once.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

public class PayMountsDialog_ViewBinding<T extends PayMountsDialog> implements Unbinder {
  protected T target;

  private View view2131297799;

  private View view2131298134;

  private View view2131298473;

  private View view2131297146;

  /**
   * findRequiredView throws if the layout lacks an id, so a missing view fails when binding starts
   * and not later on click.
   */
  public PayMountsDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ll_ali, "field 'll_ali' and method 'onViewClick'");
    target.ll_ali = finder.castView(view, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
    view2131297799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClick'");
    target.ll_wechat = finder.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    view2131298134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rv_new_pay = finder.findRequiredViewAsType(source, R.id.rv_new_pay, "field 'rv_new_pay'", EasyRecyclerView.class);
    target.tv_pay_price = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
    target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    view2131298473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.wechat_box = finder.findRequiredViewAsType(source, R.id.wechat_box, "field 'wechat_box'", SmoothHookCheckBox.class);
    target.ali_box = finder.findRequiredViewAsType(source, R.id.ali_box, "field 'ali_box'", SmoothHookCheckBox.class);
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because this.target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_ali = null;
    target.ll_wechat = null;
    target.rv_new_pay = null;
    target.tv_pay_price = null;
    target.rb_sure = null;
    target.wechat_box = null;
    target.ali_box = null;

    // Removing the listeners stops clicks from reaching a dialog that has been unbound.
    view2131297799.setOnClickListener(null);
    view2131297799 = null;
    view2131298134.setOnClickListener(null);
    view2131298134 = null;
    view2131298473.setOnClickListener(null);
    view2131298473 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;

    this.target = null;
  }
}
