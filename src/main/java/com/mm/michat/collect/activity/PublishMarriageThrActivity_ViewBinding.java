/*
 * Binds the activity's annotated view fields and its onViewClick handler to views found by id in
 * the source, and reverses all of it in unbind. The constructor looks up each view, casts it to
 * its declared type and assigns it to the target. Five clickable views get debouncing listeners
 * that all forward to onViewClick, which then switches on the view id. Those five views are also
 * kept here, because unbind needs them to detach the listeners. unbind can run only once.
 */
package com.mm.michat.collect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class PublishMarriageThrActivity_ViewBinding<T extends PublishMarriageThrActivity> implements Unbinder {
  /**
   * Held until unbind and cleared there, so a second unbind is detected.
   */
  protected T target;

  /**
   * The fields below keep each clicked view so its listener can be removed later.
   */
  private View tv_nextView;

  private View layout_monthly_incomeView;

  private View layout_roomView;

  private View layout_carView;

  private View tv_preView;

  public PublishMarriageThrActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // A required lookup: a layout missing this id fails here rather than later in the activity.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tv_nextView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks. tv_next also has its own
    // double-click guard in onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_monthly_income, "field 'layout_monthly_income' and method 'onViewClick'");
    target.layout_monthly_income = finder.castView(view, R.id.layout_monthly_income, "field 'layout_monthly_income'", RelativeLayout.class);
    layout_monthly_incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_monthly_income = finder.findRequiredViewAsType(source, R.id.stv_monthly_income, "field 'stv_monthly_income'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_room, "field 'layout_room' and method 'onViewClick'");
    target.layout_room = finder.castView(view, R.id.layout_room, "field 'layout_room'", RelativeLayout.class);
    layout_roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_room = finder.findRequiredViewAsType(source, R.id.stv_room, "field 'stv_room'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_car, "field 'layout_car' and method 'onViewClick'");
    target.layout_car = finder.castView(view, R.id.layout_car, "field 'layout_car'", RelativeLayout.class);
    layout_carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_car = finder.findRequiredViewAsType(source, R.id.stv_car, "field 'stv_car'", TextView.class);
    // tv_pre has a click handler but no field in the activity, so it is stored only for unbinding.
    view = finder.findRequiredView(source, R.id.tv_pre, "method 'onViewClick'");
    tv_preView = view;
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
    // A second call throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head = null;
    target.tv_name = null;
    target.tv_next = null;
    target.layout_monthly_income = null;
    target.stv_monthly_income = null;
    target.layout_room = null;
    target.stv_room = null;
    target.layout_car = null;
    target.stv_car = null;

    // Removes the listeners so the views no longer reference the activity through onViewClick.
    tv_nextView.setOnClickListener(null);
    tv_nextView = null;
    layout_monthly_incomeView.setOnClickListener(null);
    layout_monthly_incomeView = null;
    layout_roomView.setOnClickListener(null);
    layout_roomView = null;
    layout_carView.setOnClickListener(null);
    layout_carView = null;
    tv_preView.setOnClickListener(null);
    tv_preView = null;

    this.target = null;
  }
}
