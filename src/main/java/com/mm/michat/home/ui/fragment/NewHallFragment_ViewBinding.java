/*
 * Looks up each of the seven views NewHallFragment binds and stores them in its fields, then nulls
 * them all again on unbind. The constructor does all the binding. unbind may run only once,
 * because it clears target and a second call throws.
 */
package com.mm.michat.home.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewHallFragment_ViewBinding<T extends NewHallFragment> implements Unbinder {
  protected T target;

  public NewHallFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent or the view has a different type, so
    // a layout change shows up here as an exception.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    target.hallContent = finder.findRequiredViewAsType(source, R.id.hall_content, "field 'hallContent'", CoordinatorLayout.class);
    target.appBar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.hallMagicIndicator = null;
    target.ivAddtrends = null;
    target.hallContent = null;
    target.appBar = null;
    // From here on the fragment's webview field is null, which is why NewHallFragment's WebView
    // callbacks check isViewPrepare first.
    target.webview = null;
    target.viewPager = null;

    this.target = null;
  }
}
