/*
 * Connects ServiceAgreementActivity's layout to its fields and its click handler. The constructor
 * looks up each view in source, failing if one is absent, and stores it in the target. It also
 * attaches debounced listeners to the back and agree views, and both listeners call onViewClicked.
 * unbind reverses this exactly once by clearing the fields and listeners.
 */
package com.mm.michat.collect.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ServiceAgreementActivity_ViewBinding<T extends ServiceAgreementActivity> implements Unbinder {
  protected T target;

  /**
   * Back view, kept so that unbind can detach its listener.
   */
  private View view2131297097;

  /**
   * Agree view, kept for the same reason.
   */
  private View view2131299711;

  public ServiceAgreementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.wv = finder.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    view = finder.findRequiredView(source, R.id.tv_to_agree, "field 'tvToAgree' and method 'onViewClicked'");
    target.tvToAgree = finder.castView(view, R.id.tv_to_agree, "field 'tvToAgree'", TextView.class);
    view2131299711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.wv = null;
    target.tvToAgree = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the target.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131299711.setOnClickListener(null);
    view2131299711 = null;

    this.target = null;
  }
}
