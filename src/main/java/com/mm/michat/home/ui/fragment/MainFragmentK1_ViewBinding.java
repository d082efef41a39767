/*
 * Binds fifteen views of the MainFragmentK1 layout to fields of the fragment, and releases them
 * again. The constructor looks up each view by resource id in the given source through the
 * ButterKnife Finder, checks it against the field's widget class and stores it on the target.
 * unbind then nulls the same fields and drops the target. The target is the binding's only state,
 * so each instance can be unbound once, and a second call fails.
 */
package com.mm.michat.home.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class MainFragmentK1_ViewBinding<T extends MainFragmentK1> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  protected T target;

  public MainFragmentK1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the call throw, and
    // the quoted field text names the field in that error. Binding therefore stops at the first
    // failure and leaves the later fields unset.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // The indicator is checked as a ScrollIndicatorView here, so the fragment's field must be of a
    // type that this class fits.
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", ScrollIndicatorView.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.cool_layout = finder.findRequiredViewAsType(source, R.id.cool_layout, "field 'cool_layout'", CoordinatorLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.gotoSetting = finder.findRequiredViewAsType(source, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    target.layout_closeimg = finder.findRequiredViewAsType(source, R.id.layout_closeimg, "field 'layout_closeimg'", LinearLayout.class);
    target.tvPersionhint = finder.findRequiredViewAsType(source, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    target.notice_layout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local so that the null check and the clearing act on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.mainMagicIndicator = null;
    target.singletitle = null;
    target.cool_layout = null;
    target.viewPager = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.etSearch = null;
    target.ivClean = null;
    target.tvSearch = null;
    target.gotoSetting = null;
    target.layout_closeimg = null;
    target.tvPersionhint = null;
    target.notice_layout = null;
    target.adbanner = null;

    // The target is cleared last, so any later unbind call fails at the check above.
    this.target = null;
  }
}
