/*
 * Connects the view fields and click handling of QuickInfoFourActivity to its inflated layout, and
 * later undoes that connection. The constructor looks up each view by its resource id in source
 * through the Finder and stores it on the activity. For each clickable view it also keeps a
 * private reference and installs a listener that forwards to the activity's single onViewClick
 * handler. unbind must come after the constructor and only once: it clears the activity's fields,
 * detaches the listeners and drops every reference, so a second call finds target null and throws.
 */
package com.mm.michat.collect.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class QuickInfoFourActivity_ViewBinding<T extends QuickInfoFourActivity> implements Unbinder {
  /**
   * The activity that receives the bound views; unbind sets it to null, which is also how unbind
   * detects that it has already run.
   */
  protected T target;

  /**
   * These private references are to the views that got a click listener, kept only so unbind can
   * remove it; iv_back is among them though the activity has no field for it.
   */
  private View rbNextView;

  private View layoutAreaWishView;

  private View layoutAgeWishView;

  private View layoutHeightWishView;

  private View layoutStudyWishView;

  private View layoutMonthlyIncomeWishView;

  private View layoutRoomWishView;

  private View layoutCarWishView;

  private View ivBackView;

  /**
   * Every lookup uses a required-view method, so a layout lacking any of these ids fails here with
   * an exception whose message includes the description string, instead of leaving a null field
   * behind.
   */
  public QuickInfoFourActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ll_base = finder.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
    View view;
    // findRequiredView returns a plain View; castView then checks it against RoundButton, so the
    // same object serves as the activity's typed field and as the listener holder.
    view = finder.findRequiredView(source, R.id.rb_next, "field 'rb_next' and method 'onViewClick'");
    target.rb_next = finder.castView(view, R.id.rb_next, "field 'rb_next'", RoundButton.class);
    rbNextView = view;
    // The debouncing listener ignores a click that arrives before its re-enable, posted to the
    // main thread, has run, so a quick double tap reaches onViewClick once; all clickable views
    // here share onViewClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_area_wish = finder.findRequiredViewAsType(source, R.id.stv_area_wish, "field 'stv_area_wish'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_area_wish, "field 'layout_area_wish' and method 'onViewClick'");
    target.layout_area_wish = finder.castView(view, R.id.layout_area_wish, "field 'layout_area_wish'", RelativeLayout.class);
    layoutAreaWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_age_wish = finder.findRequiredViewAsType(source, R.id.stv_age_wish, "field 'stv_age_wish'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_age_wish, "field 'layout_age_wish' and method 'onViewClick'");
    target.layout_age_wish = finder.castView(view, R.id.layout_age_wish, "field 'layout_age_wish'", RelativeLayout.class);
    layoutAgeWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_height_wish = finder.findRequiredViewAsType(source, R.id.stv_height_wish, "field 'stv_height_wish'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_height_wish, "field 'layout_height_wish' and method 'onViewClick'");
    target.layout_height_wish = finder.castView(view, R.id.layout_height_wish, "field 'layout_height_wish'", RelativeLayout.class);
    layoutHeightWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_study_wish, "field 'layout_study_wish' and method 'onViewClick'");
    target.layout_study_wish = finder.castView(view, R.id.layout_study_wish, "field 'layout_study_wish'", RelativeLayout.class);
    layoutStudyWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_study_wish = finder.findRequiredViewAsType(source, R.id.stv_study_wish, "field 'stv_study_wish'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_monthly_income_wish, "field 'layout_monthly_income_wish' and method 'onViewClick'");
    target.layout_monthly_income_wish = finder.castView(view, R.id.layout_monthly_income_wish, "field 'layout_monthly_income_wish'", RelativeLayout.class);
    layoutMonthlyIncomeWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_monthly_income_wish = finder.findRequiredViewAsType(source, R.id.stv_monthly_income_wish, "field 'stv_monthly_income_wish'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_room_wish, "field 'layout_room_wish' and method 'onViewClick'");
    target.layout_room_wish = finder.castView(view, R.id.layout_room_wish, "field 'layout_room_wish'", RelativeLayout.class);
    layoutRoomWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_room_wish = finder.findRequiredViewAsType(source, R.id.stv_room_wish, "field 'stv_room_wish'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_car_wish, "field 'layout_car_wish' and method 'onViewClick'");
    target.layout_car_wish = finder.castView(view, R.id.layout_car_wish, "field 'layout_car_wish'", RelativeLayout.class);
    layoutCarWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_car_wish = finder.findRequiredViewAsType(source, R.id.stv_car_wish, "field 'stv_car_wish'", TextView.class);
    // Only a listener is bound for iv_back: the description names just the method, and no activity
    // field is assigned.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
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
    // Guards against a second unbind, since the last step below nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_base = null;
    target.rb_next = null;
    target.stv_area_wish = null;
    target.layout_area_wish = null;
    target.stv_age_wish = null;
    target.layout_age_wish = null;
    target.stv_height_wish = null;
    target.layout_height_wish = null;
    target.layout_study_wish = null;
    target.stv_study_wish = null;
    target.layout_monthly_income_wish = null;
    target.stv_monthly_income_wish = null;
    target.layout_room_wish = null;
    target.stv_room_wish = null;
    target.layout_car_wish = null;
    target.stv_car_wish = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reach the activity through them.
    rbNextView.setOnClickListener(null);
    rbNextView = null;
    layoutAreaWishView.setOnClickListener(null);
    layoutAreaWishView = null;
    layoutAgeWishView.setOnClickListener(null);
    layoutAgeWishView = null;
    layoutHeightWishView.setOnClickListener(null);
    layoutHeightWishView = null;
    layoutStudyWishView.setOnClickListener(null);
    layoutStudyWishView = null;
    layoutMonthlyIncomeWishView.setOnClickListener(null);
    layoutMonthlyIncomeWishView = null;
    layoutRoomWishView.setOnClickListener(null);
    layoutRoomWishView = null;
    layoutCarWishView.setOnClickListener(null);
    layoutCarWishView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Clearing target last makes any later unbind call throw the exception above.
    this.target = null;
  }
}
