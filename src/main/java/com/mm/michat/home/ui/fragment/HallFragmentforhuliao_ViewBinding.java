/*
 * Assigns HallFragmentforhuliao's seven bound views from source in the constructor and sets them
 * all back to null in unbind. No listeners are attached, so unbinding only clears fields and the
 * target reference. unbind is meant to run once; a second call throws because target is already
 * cleared.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HallFragmentforhuliao_ViewBinding<T extends HallFragmentforhuliao> implements Unbinder {
  protected T target;

  public HallFragmentforhuliao_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class, and the
    // description names the field in that failure.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.hallAdlist = finder.findRequiredViewAsType(source, R.id.hall_adlist, "field 'hallAdlist'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.hallMagicIndicator = null;
    target.viewPager = null;
    target.singletitle = null;
    target.ivAddtrends = null;
    // Nulling webview here is why onDestroyView has to stop and destroy the WebView before it
    // calls unbind.
    target.webview = null;
    target.hallAdlist = null;

    // Clearing target is what turns any later unbind call into an IllegalStateException.
    this.target = null;
  }
}
