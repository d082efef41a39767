/*
 * Binds a FastPayDialogFragment's view fields to views found in the given source, and sends clicks
 * on four of them to the fragment's single onViewClicked method. The constructor finds each view
 * by resource id through the Finder and casts it to the field's type. It keeps the four clickable
 * views in private fields so that unbind can later detach their listeners. unbind clears the
 * fragment's fields and its own references, then nulls target, so calling it a second time throws
 * IllegalStateException.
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

/**
 * The target stays set from construction until unbind; a null target marks this binding as already
 * undone.
 */
public class FastPayDialogFragment_ViewBinding<T extends FastPayDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the close button's click listener; the other three view fields
   * play the same role for their own rows.
   */
  private View view2131296645;

  private View view2131298571;

  private View view2131298723;

  private View view2131298724;

  public FastPayDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rlTitleima = finder.findRequiredViewAsType(source, R.id.rl_titleima, "field 'rlTitleima'", RelativeLayout.class);
    target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched once so the same instance is cast into target.close and also gets the
    // listener; the quoted text names the field and method in the error Butter Knife raises when
    // the id is not found.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131296645 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been handed
    // on, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCommodity = finder.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", EasyRecyclerView.class);
    // The Alipay, WeChat pay and rl_wxxiaochengxupay rows all call the same onViewClicked, which
    // must tell them apart by the view's id.
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    view2131298571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
    target.rlWxpay = finder.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    view2131298723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay' and method 'onViewClicked'");
    target.rlWxxiaochengxupay = finder.castView(view, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay'", RelativeLayout.class);
    view2131298724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need no stored copy here, because unbind only has to null their
    // fields.
    target.cvBottomweb = finder.findRequiredViewAsType(source, R.id.cv_bottomweb, "field 'cvBottomweb'", CardView.class);
    target.ivAdimg = finder.findRequiredViewAsType(source, R.id.iv_adimg, "field 'ivAdimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to these views once the binding is
    // undone.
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

    // Each listener is removed through the stored view before that reference is nulled; reversing
    // the two steps would throw a NullPointerException.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131298571.setOnClickListener(null);
    view2131298571 = null;
    view2131298723.setOnClickListener(null);
    view2131298723 = null;
    view2131298724.setOnClickListener(null);
    view2131298724 = null;

    this.target = null;
  }
}
