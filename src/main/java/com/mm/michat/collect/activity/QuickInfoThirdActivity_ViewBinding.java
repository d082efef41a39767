/*
 * Wires the views of QuickInfoThirdActivity's layout into that activity's fields and routes clicks
 * on nine views to its single onViewClick method. The constructor looks up each view through the
 * Finder in the given source and casts it to the field's type. Each clickable view gets a
 * debounced listener and is also kept in a private field. unbind reverses all of this: it nulls
 * the activity's view fields, detaches each stored listener and drops the target, so it can
 * succeed only once after construction.
 */
package com.mm.michat.collect.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

/**
 * T lets a subclass of the activity be bound with the same fields and handler; target is the only
 * link back to the activity and becomes null after unbind.
 */
public class QuickInfoThirdActivity_ViewBinding<T extends QuickInfoThirdActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these nine private View fields holds a view that receives a click listener in the
   * constructor, so unbind can later remove exactly those listeners.
   */
  private View view2131756199;

  private View view2131756071;

  private View view2131756277;

  private View view2131756279;

  private View view2131756281;

  private View view2131756283;

  private View view2131756285;

  private View view2131756276;

  private View view2131756287;

  /**
   * target is final because the anonymous listeners capture it. Every lookup is required, so a
   * layout lacking any of these ids makes construction fail, with the description string naming
   * the field or method.
   */
  public QuickInfoThirdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ll_base = finder.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
    target.rl_root = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.view_bottom = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    // The view is fetched once untyped, then castView checks it against RoundButton; the same
    // untyped reference is stored for listener cleanup.
    view = finder.findRequiredView(source, R.id.rb_next, "field 'rb_next' and method 'onViewClick'");
    target.rb_next = finder.castView(view, R.id.rb_next, "field 'rb_next'", RoundButton.class);
    view2131756199 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, then hands the view to onViewClick, which must tell the nine sources apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_height, "field 'layoutHeight' and method 'onViewClick'");
    target.layoutHeight = finder.castView(view, R.id.layout_height, "field 'layoutHeight'", RelativeLayout.class);
    view2131756277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_study, "field 'layout_study' and method 'onViewClick'");
    target.layout_study = finder.castView(view, R.id.layout_study, "field 'layout_study'", RelativeLayout.class);
    view2131756279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_study = finder.findRequiredViewAsType(source, R.id.stv_study, "field 'stv_study'", TextView.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_work, "field 'layoutWork' and method 'onViewClick'");
    target.layoutWork = finder.castView(view, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
    view2131756281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_monthly_income, "field 'layout_monthly_income' and method 'onViewClick'");
    target.layout_monthly_income = finder.castView(view, R.id.layout_monthly_income, "field 'layout_monthly_income'", RelativeLayout.class);
    view2131756283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_monthly_income = finder.findRequiredViewAsType(source, R.id.stv_monthly_income, "field 'stv_monthly_income'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_room, "field 'layout_room' and method 'onViewClick'");
    target.layout_room = finder.castView(view, R.id.layout_room, "field 'layout_room'", RelativeLayout.class);
    view2131756285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_room = finder.findRequiredViewAsType(source, R.id.stv_room, "field 'stv_room'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_car, "field 'layout_car' and method 'onViewClick'");
    target.layout_car = finder.castView(view, R.id.layout_car, "field 'layout_car'", RelativeLayout.class);
    view2131756287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_car = finder.findRequiredViewAsType(source, R.id.stv_car, "field 'stv_car'", TextView.class);
    target.scroll_view = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    // iv_back and tv_skip have no field on the activity; they are looked up only to attach the
    // click handler, and are kept here solely so unbind can detach it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view2131756276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'onViewClick'");
    view2131756071 = view;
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
    // A second unbind throws here instead of dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the view tree be released even if the activity object
    // outlives it; code that touches these fields after unbind sees null.
    target.ll_base = null;
    target.rl_root = null;
    target.view_bottom = null;
    target.rb_next = null;
    target.etInput = null;
    target.tvMaxLength = null;
    target.stvHeight = null;
    target.layoutHeight = null;
    target.layout_study = null;
    target.stv_study = null;
    target.stvWork = null;
    target.layoutWork = null;
    target.layout_monthly_income = null;
    target.stv_monthly_income = null;
    target.layout_room = null;
    target.stv_room = null;
    target.layout_car = null;
    target.stv_car = null;
    target.scroll_view = null;

    // Detaching the listeners removes each view's reference to its anonymous listener, which in
    // turn holds the activity.
    view2131756199.setOnClickListener(null);
    view2131756199 = null;
    view2131756277.setOnClickListener(null);
    view2131756277 = null;
    view2131756279.setOnClickListener(null);
    view2131756279 = null;
    view2131756281.setOnClickListener(null);
    view2131756281 = null;
    view2131756283.setOnClickListener(null);
    view2131756283 = null;
    view2131756285.setOnClickListener(null);
    view2131756285 = null;
    view2131756287.setOnClickListener(null);
    view2131756287 = null;
    view2131756276.setOnClickListener(null);
    view2131756276 = null;
    view2131756071.setOnClickListener(null);
    view2131756071 = null;

    // Clearing target is what makes the null check above reject later calls.
    this.target = null;
  }
}
