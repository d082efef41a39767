/*
 * Binds the views of a FastPayDialogFragment and routes its clicks. The constructor looks up each
 * required view by id and stores it in the target's fields. The close button and the three payment
 * rows also get debounced click listeners, and each of those calls target.onViewClicked with the
 * clicked view, so that method has to tell the rows apart by the view it receives. unbind reverses
 * all of this and may run only once.
 */
package com.mm.michat.chat.ui.fragment;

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

public class FastPayDialogFragment_ViewBinding<T extends FastPayDialogFragment> implements Unbinder {
  protected T target;

  /**
   * The four listener views are kept here so that unbind can detach their click listeners after
   * the target's fields have been cleared.
   */
  private View closeListenerView;

  private View alipayListenerView;

  private View wxpayListenerView;

  private View wxxiaochengxupayListenerView;

  public FastPayDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source or the view has another
    // type, so every view bound here must exist in the layout.
    target.rlTitleima = finder.findRequiredViewAsType(source, R.id.rl_titleima, "field 'rlTitleima'", RelativeLayout.class);
    target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The view is looked up once and used twice: it is cast into the target field, and it gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeListenerView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so a
    // fast double tap sends one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCommodity = finder.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    alipayListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
    target.rlWxpay = finder.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    wxpayListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay' and method 'onViewClicked'");
    target.rlWxxiaochengxupay = finder.castView(view, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay'", RelativeLayout.class);
    wxxiaochengxupayListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvBottomweb = finder.findRequiredViewAsType(source, R.id.cv_bottomweb, "field 'cvBottomweb'", CardView.class);
    target.ivAdimg = finder.findRequiredViewAsType(source, R.id.iv_adimg, "field 'ivAdimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws instead of silently doing
    // nothing.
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

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    closeListenerView.setOnClickListener(null);
    closeListenerView = null;
    alipayListenerView.setOnClickListener(null);
    alipayListenerView = null;
    wxpayListenerView.setOnClickListener(null);
    wxpayListenerView = null;
    wxxiaochengxupayListenerView.setOnClickListener(null);
    wxxiaochengxupayListenerView = null;

    this.target = null;
  }
}
