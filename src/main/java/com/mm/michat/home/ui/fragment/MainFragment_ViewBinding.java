/*
 * Binds twelve views of the MainFragment layout to fields of the fragment and clears them on
 * unbind. The constructor resolves each resource id in the source through the Finder and writes
 * the view onto the target. unbind later nulls the fields in the same order. The target reference
 * is the binding's only state and is dropped at the end, so the instance can be unbound once.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  public MainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_publish_blind = finder.findRequiredViewAsType(source, R.id.ll_publish_blind, "field 'll_publish_blind'", LinearLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // The indicator is checked as a MagicIndicator here, so the fragment's field must be declared
    // with a type that MagicIndicator fits.
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_toprank = finder.findRequiredViewAsType(source, R.id.iv_toprank, "field 'iv_toprank'", ImageView.class);
    target.ll_select = finder.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    target.iv_search = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.horizontal_recyclerView = finder.findRequiredViewAsType(source, R.id.horizontal_recyclerView, "field 'horizontal_recyclerView'", RecyclerView.class);
    target.search_recyclerView = finder.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'search_recyclerView'", RecyclerView.class);
    target.rl_task = finder.findRequiredViewAsType(source, R.id.rl_task, "field 'rl_task'", RelativeLayout.class);
    // This is the only lookup without a class check: findRequiredView returns a plain View, so
    // only a missing id makes it throw.
    target.view_red_task = finder.findRequiredView(source, R.id.view_red_task, "field 'view_red_task'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_publish_blind = null;
    target.ivStatusbg = null;
    target.mainMagicIndicator = null;
    target.singletitle = null;
    target.viewPager = null;
    target.iv_toprank = null;
    target.ll_select = null;
    target.iv_search = null;
    target.horizontal_recyclerView = null;
    target.search_recyclerView = null;
    target.rl_task = null;
    target.view_red_task = null;

    this.target = null;
  }
}
