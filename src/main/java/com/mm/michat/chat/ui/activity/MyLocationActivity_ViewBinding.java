/*
 * Attaches MyLocationActivity's map, rvPOI list, progress bar and title-bar views to its fields.
 * It sends clicks on the back icon, right text and search icon to onViewClicked. The constructor
 * does every lookup in one pass. unbind clears each field, detaches the three listeners and nulls
 * target, and a second unbind throws IllegalStateException.
 */
package com.mm.michat.chat.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class MyLocationActivity_ViewBinding<T extends MyLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, because each listener holds a reference to
   * target.
   */
  private View view2131297431;

  private View view2131299633;

  private View view2131297330;

  public MyLocationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // view_top is stored as a plain View, so findRequiredView is used without a cast.
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRlMap = finder.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
    target.mRvPOI = finder.findRequiredViewAsType(source, R.id.rvPOI, "field 'mRvPOI'", EasyRecyclerView.class);
    target.mPb = finder.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    // A clickable view is found once, cast into its field and then given the listener, so the
    // field and the listener refer to the same instance.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    view2131297431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicks share onViewClicked, which tells them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", AppCompatTextView.class);
    view2131299633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_openserach, "field 'ivOpenserach' and method 'onViewClicked'");
    target.ivOpenserach = finder.castView(view, R.id.iv_openserach, "field 'ivOpenserach'", ImageView.class);
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNormaltitle = finder.findRequiredViewAsType(source, R.id.rl_normaltitle, "field 'rlNormaltitle'", RelativeLayout.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llMap = finder.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
    target.rlLocationdetaillist = finder.findRequiredViewAsType(source, R.id.rl_locationdetaillist, "field 'rlLocationdetaillist'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a repeat unbind fails here instead of reaching the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.mMapView = null;
    target.mRlMap = null;
    target.mRvPOI = null;
    target.mPb = null;
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.tvRight = null;
    target.ivOpenserach = null;
    target.rlNormaltitle = null;
    target.rlTitlebar = null;
    target.llMap = null;
    target.rlLocationdetaillist = null;

    // Removing the listeners drops their captured target reference so the activity can be
    // collected.
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131299633.setOnClickListener(null);
    view2131299633 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;

    this.target = null;
  }
}
