/*
 * Binds the location screen's views into the activity's fields and wires its two clickable views,
 * the back icon and the route query text, to the activity's single onViewClicked handler. The
 * constructor does every lookup at once, and each one is required, so a layout missing any of
 * these ids fails at bind time rather than later. unbind reverses the work by clearing the fields
 * and click listeners, and it may run only once.
 */
package com.mm.michat.chat.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.mm.michat.R;

public class SeeLocationActivity_ViewBinding<T extends SeeLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back icon's click listener.
   */
  private View view2131297431;

  private View view2131299594;

  public SeeLocationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.rlMap = finder.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    // The view is looked up once and then cast, so one reference serves both the field and the
    // click wiring.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    view2131297431 = view;
    // Both click targets forward the clicked view, so onViewClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.tv_queryroute, "field 'tvQueryroute' and method 'onViewClicked'");
    target.tvQueryroute = finder.castView(view, R.id.tv_queryroute, "field 'tvQueryroute'", AppCompatTextView.class);
    view2131299594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAdresstitle = finder.findRequiredViewAsType(source, R.id.tv_adresstitle, "field 'tvAdresstitle'", AppCompatTextView.class);
    target.tvAdress = finder.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, since the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.mMapView = null;
    target.rlMap = null;
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.tvQueryroute = null;
    target.tvAdresstitle = null;
    target.tvAdress = null;

    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131299594.setOnClickListener(null);
    view2131299594 = null;

    this.target = null;
  }
}
