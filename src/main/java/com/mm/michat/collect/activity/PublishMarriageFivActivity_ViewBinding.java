/*
 * Binds the views of PublishMarriageFivActivity's layout into the activity's fields. Clicks on the
 * next button, the five wish rows and the previous button go to its onViewClick. The constructor
 * finds every view by resource id through the Finder, which fails if one is missing, and keeps
 * each clickable view in a private field. unbind must run exactly once: it clears the activity's
 * view fields, detaches every listener through the kept references and then drops the target.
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
 * target is non-null between construction and unbind and doubles as the marker that unbinding has
 * already happened.
 */
public class PublishMarriageFivActivity_ViewBinding<T extends PublishMarriageFivActivity> implements Unbinder {
  protected T target;

  /**
   * Seven clickable views are kept in these fields. tvPreView has no matching activity field, so
   * this is its only reference.
   */
  private View tvNextView;

  private View layoutAreaWishView;

  private View layoutAgeWishView;

  private View layoutHeightWishView;

  private View layoutHomeWishView;

  private View layoutStudyWishView;

  private View tvPreView;

  public PublishMarriageFivActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // DebouncingOnClickListener ignores clicks arriving before the previous click's re-enable step
    // has run on the main thread. It forwards the clicked view so onViewClick can switch on its
    // id.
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
    target.stv_home_wish = finder.findRequiredViewAsType(source, R.id.stv_home_wish, "field 'stv_home_wish'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_home_wish, "field 'layout_home_wish' and method 'onViewClick'");
    target.layout_home_wish = finder.castView(view, R.id.layout_home_wish, "field 'layout_home_wish'", RelativeLayout.class);
    layoutHomeWishView = view;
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
    // tv_pre is bound only for its click: the description names just the method and no castView or
    // activity field follows, yet a missing tv_pre still fails the lookup.
    view = finder.findRequiredView(source, R.id.tv_pre, "method 'onViewClick'");
    tvPreView = view;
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
    // Calling unbind twice throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Thirteen view fields are nulled so the activity drops its references into the layout.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_next = null;
    target.stv_area_wish = null;
    target.layout_area_wish = null;
    target.stv_age_wish = null;
    target.layout_age_wish = null;
    target.stv_height_wish = null;
    target.layout_height_wish = null;
    target.stv_home_wish = null;
    target.layout_home_wish = null;
    target.layout_study_wish = null;
    target.stv_study_wish = null;

    // Listeners are removed through the kept views because the activity fields are already null at
    // this point, and tv_pre never had a field at all.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    layoutAreaWishView.setOnClickListener(null);
    layoutAreaWishView = null;
    layoutAgeWishView.setOnClickListener(null);
    layoutAgeWishView = null;
    layoutHeightWishView.setOnClickListener(null);
    layoutHeightWishView = null;
    layoutHomeWishView.setOnClickListener(null);
    layoutHomeWishView = null;
    layoutStudyWishView.setOnClickListener(null);
    layoutStudyWishView = null;
    tvPreView.setOnClickListener(null);
    tvPreView = null;

    // Dropped last so a later unbind hits the null check.
    this.target = null;
  }
}
