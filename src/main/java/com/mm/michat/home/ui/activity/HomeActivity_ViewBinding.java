/*
 * Looks up the views of HomeActivity in a source through a Finder, stores them in the activity's
 * fields, and sends clicks on six of them to the activity's onViewClicked. The constructor does
 * every lookup in one pass, and each lookup is a required one. Views that get a listener are also
 * kept in this object's private fields. unbind undoes the constructor: it nulls all fourteen bound
 * fields on the activity, removes the six listeners and then clears target, so a second call
 * throws.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.NoScrollViewPager;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.CommonTabLayout.MyCommonTabLayout;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is what unbind treats as
   * "already cleared".
   */
  protected T target;

  /**
   * Each ...ClickView field holds the view that got a click listener, so unbind can still reach it
   * after the activity's own field for it has been nulled.
   */
  private View tvErrorClickView;

  private View rbReloadingClickView;

  private View rbCloseyoungmodeClickView;

  private View cvBindphonehintClickView;

  private View layoutMatchingcallingClickView;

  private View ivClosematchClickView;

  /**
   * The description strings passed to the finder name the field and method, and the finder uses
   * them in its error when a required view is missing.
   */
  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPger = finder.findRequiredViewAsType(source, R.id.viewPger, "field 'viewPger'", NoScrollViewPager.class);
    target.bottomCommonTabsIndicator = finder.findRequiredViewAsType(source, R.id.bottomCommonTabsIndicator, "field 'bottomCommonTabsIndicator'", MyCommonTabLayout.class);
    target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
    target.ivError = finder.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    // One lookup serves both the typed field and the listener: findRequiredView returns a plain
    // View, and castView then checks it against the field's type.
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onViewClicked'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
    tvErrorClickView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked, and the activity tells them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    rbReloadingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_closeyoungmode, "field 'rbCloseyoungmode' and method 'onViewClicked'");
    target.rbCloseyoungmode = finder.castView(view, R.id.rb_closeyoungmode, "field 'rbCloseyoungmode'", RoundButton.class);
    rbCloseyoungmodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_bindphonehint, "field 'cv_bindphonehint' and method 'onViewClicked'");
    target.cv_bindphonehint = finder.castView(view, R.id.cv_bindphonehint, "field 'cv_bindphonehint'", CardView.class);
    cvBindphonehintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvhint and iv_red are only bound; no listener is attached, so unbind keeps no extra
    // reference for them.
    target.tvhint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvhint'", AppCompatTextView.class);
    target.iv_red = finder.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_matchingcalling, "field 'layoutMatchingcalling' and method 'onViewClicked'");
    target.layoutMatchingcalling = finder.castView(view, R.id.layout_matchingcalling, "field 'layoutMatchingcalling'", RelativeLayout.class);
    layoutMatchingcallingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.iv_closematch, "field 'ivClosematch' and method 'onViewClicked'");
    target.ivClosematch = finder.castView(view, R.id.iv_closematch, "field 'ivClosematch'", AppCompatImageView.class);
    ivClosematchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMatchic = finder.findRequiredViewAsType(source, R.id.iv_matchic, "field 'ivMatchic'", AppCompatImageView.class);
  }

  /**
   * This must run at most once per binding; the null check on target enforces that.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPger = null;
    target.bottomCommonTabsIndicator = null;
    target.rlErrorcontent = null;
    target.ivError = null;
    target.tvError = null;
    target.rbReloading = null;
    target.rbCloseyoungmode = null;
    target.cv_bindphonehint = null;
    target.tvhint = null;
    target.iv_red = null;
    target.layoutMatchingcalling = null;
    target.tvStatus = null;
    target.ivClosematch = null;
    target.ivMatchic = null;

    // Removing the listeners drops their references to target, which each anonymous listener holds
    // through the captured constructor parameter.
    tvErrorClickView.setOnClickListener(null);
    tvErrorClickView = null;
    rbReloadingClickView.setOnClickListener(null);
    rbReloadingClickView = null;
    rbCloseyoungmodeClickView.setOnClickListener(null);
    rbCloseyoungmodeClickView = null;
    cvBindphonehintClickView.setOnClickListener(null);
    cvBindphonehintClickView = null;
    layoutMatchingcallingClickView.setOnClickListener(null);
    layoutMatchingcallingClickView = null;
    ivClosematchClickView.setOnClickListener(null);
    ivClosematchClickView = null;

    this.target = null;
  }
}
