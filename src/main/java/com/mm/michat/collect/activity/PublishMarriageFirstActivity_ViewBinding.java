/*
 * Binds the views of PublishMarriageFirstActivity's layout into the activity's fields. It sends
 * clicks on the next button and on seven row layouts to the activity's onViewClick. The
 * constructor looks up every view by resource id through the Finder, which fails if a required
 * view is absent. It also keeps its own reference to each clickable view. unbind is the one
 * teardown call: it nulls the activity's view fields, detaches the click listeners through those
 * kept references and then drops the target, so calling it a second time fails.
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

/**
 * T lets the same binding serve PublishMarriageFirstActivity or a subclass. target is non-null
 * from construction until unbind, and unbind treats null as the already-cleared marker.
 */
public class PublishMarriageFirstActivity_ViewBinding<T extends PublishMarriageFirstActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these eight fields holds one view that was given a click listener. They are kept apart
   * from the activity's fields so unbind can still reach them after those fields are nulled.
   */
  private View tvNextView;

  private View layoutHeightView;

  private View layoutBirthdayView;

  private View layoutHomeView;

  private View layoutAreaView;

  private View layoutLabelView;

  private View layoutWorkView;

  private View layoutStudyView;

  public PublishMarriageFirstActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each clickable lookup: findRequiredView fetches it untyped, castView
    // checks its type, and the same reference is then stored and given the listener.
    View view;
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The description names both the field and the method, so a missing tv_next reports which
    // binding needed it.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // has run its re-enable step after the previous one. It then hands the clicked view to
    // onViewClick, whose id tells the activity which row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_height, "field 'layoutHeight' and method 'onViewClick'");
    target.layoutHeight = finder.castView(view, R.id.layout_height, "field 'layoutHeight'", RelativeLayout.class);
    layoutHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onViewClick'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    layoutBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_home, "field 'layout_home' and method 'onViewClick'");
    target.layout_home = finder.castView(view, R.id.layout_home, "field 'layout_home'", RelativeLayout.class);
    layoutHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_home = finder.findRequiredViewAsType(source, R.id.stv_home, "field 'stv_home'", TextView.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea' and method 'onViewClick'");
    target.layoutArea = finder.castView(view, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    layoutAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel' and method 'onViewClick'");
    target.layoutLabel = finder.castView(view, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    layoutLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_label = finder.findRequiredViewAsType(source, R.id.stv_label, "field 'stv_label'", TextView.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_work, "field 'layoutWork' and method 'onViewClick'");
    target.layoutWork = finder.castView(view, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
    layoutWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_study, "field 'layout_study' and method 'onViewClick'");
    target.layout_study = finder.castView(view, R.id.layout_study, "field 'layout_study'", RelativeLayout.class);
    layoutStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.stv_study = finder.findRequiredViewAsType(source, R.id.stv_study, "field 'stv_study'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Seventeen view fields are cleared so the activity no longer holds references into its
    // layout.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_next = null;
    target.stvHeight = null;
    target.layoutHeight = null;
    target.stvBirthday = null;
    target.layoutBirthday = null;
    target.layout_home = null;
    target.stv_home = null;
    target.stvArea = null;
    target.layoutArea = null;
    target.layoutLabel = null;
    target.stv_label = null;
    target.stvWork = null;
    target.layoutWork = null;
    target.layout_study = null;
    target.stv_study = null;

    // Listeners come off through the kept references because the matching activity fields are
    // already null here. Each removal also releases the anonymous listener that captured target.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    layoutHeightView.setOnClickListener(null);
    layoutHeightView = null;
    layoutBirthdayView.setOnClickListener(null);
    layoutBirthdayView = null;
    layoutHomeView.setOnClickListener(null);
    layoutHomeView = null;
    layoutAreaView.setOnClickListener(null);
    layoutAreaView = null;
    layoutLabelView.setOnClickListener(null);
    layoutLabelView = null;
    layoutWorkView.setOnClickListener(null);
    layoutWorkView = null;
    layoutStudyView.setOnClickListener(null);
    layoutStudyView = null;

    // Clearing target last makes any later unbind fail at the null check above.
    this.target = null;
  }
}
