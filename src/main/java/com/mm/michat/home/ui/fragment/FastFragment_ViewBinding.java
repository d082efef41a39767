/*
 * Looks up FastFragment's views by ID and assigns them to its fields. It attaches a click listener
 * to the close button and to the three payment rows, and each listener forwards to the fragment's
 * onViewClicked with the clicked view. The clickable views are also kept here so that unbind can
 * detach their listeners after nulling the fragment's fields. A binding can be used only once:
 * unbind clears target, and a repeat call throws.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class FastFragment_ViewBinding<T extends FastFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener this binding set on it.
   */
  private View closeView;

  private View alipayView;

  private View wxpayView;

  private View wxxiaochengxupayView;

  public FastFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rlTitleima = finder.findRequiredViewAsType(source, R.id.rl_titleima, "field 'rlTitleima'", RelativeLayout.class);
    target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The lookup and the cast are done as separate steps because the raw view is needed for the
    // listener. The description names both the field and the method for failure messages.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener folds rapid repeat taps into a single call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same onViewClicked, which has to tell them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.rvCommodity = finder.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
    target.rlWxpay = finder.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay' and method 'onViewClicked'");
    target.rlWxxiaochengxupay = finder.castView(view, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay'", RelativeLayout.class);
    wxxiaochengxupayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The card and the ad image get no listener, so unbind only nulls them.
    target.cvBottomweb = finder.findRequiredViewAsType(source, R.id.cv_bottomweb, "field 'cvBottomweb'", CardView.class);
    target.ivAdimg = finder.findRequiredViewAsType(source, R.id.iv_adimg, "field 'ivAdimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitleima = null;
    target.ivTitleimg = null;
    target.tvTitle = null;
    target.close = null;
    target.rvCommodity = null;
    target.rlAlipay = null;
    target.rlWxpay = null;
    target.rlWxxiaochengxupay = null;
    target.cvBottomweb = null;
    target.ivAdimg = null;

    // Listeners are removed from the views kept here, because the fragment's fields were already
    // nulled above.
    closeView.setOnClickListener(null);
    closeView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    wxxiaochengxupayView.setOnClickListener(null);
    wxxiaochengxupayView = null;

    this.target = null;
  }
}
