/*
 * Looks up the twelve views HourDialog needs by id, casts each to its field type, and stores them
 * in the dialog's fields. Lookups are required, so a layout lacking any of these ids fails at bind
 * time instead of leaving a null field. No click listeners are attached here; HourDialog wires its
 * own in onViewCreated. unbind sets all twelve fields back to null and then forgets the target.
 */
package com.mm.michat.zego.dialog;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.view.CornersWebView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class HourDialog_ViewBinding<T extends HourDialog> implements Unbinder {
  protected T target;

  public HourDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_left = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.center_hour = finder.findRequiredViewAsType(source, R.id.center_hour, "field 'center_hour'", TextView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.ll_countdown = finder.findRequiredViewAsType(source, R.id.ll_countdown, "field 'll_countdown'", LinearLayout.class);
    target.tv_countdown = finder.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", ScrollIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_back_game_info = finder.findRequiredViewAsType(source, R.id.iv_back_game_info, "field 'iv_back_game_info'", ImageView.class);
    target.layout_game_info = finder.findRequiredViewAsType(source, R.id.layout_game_info, "field 'layout_game_info'", LinearLayout.class);
    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", CornersWebView.class);
    target.progress_bar_webinfo = finder.findRequiredViewAsType(source, R.id.progress_bar_webinfo, "field 'progress_bar_webinfo'", ProgressBar.class);
    // The error view is kept as a plain View; HourDialog finds its inner text and reload button
    // itself.
    target.view_error_webinfo = finder.findRequiredView(source, R.id.view_error_webinfo, "field 'view_error_webinfo'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, HourDialog's null checks on the web view, progress bar, error view and info
    // panel skip their work instead of touching released views.
    target.tv_left = null;
    target.center_hour = null;
    target.iv_right = null;
    target.ll_countdown = null;
    target.tv_countdown = null;
    target.magic_indicator = null;
    target.viewPager = null;
    target.iv_back_game_info = null;
    target.layout_game_info = null;
    target.web_view = null;
    target.progress_bar_webinfo = null;
    target.view_error_webinfo = null;

    this.target = null;
  }
}
