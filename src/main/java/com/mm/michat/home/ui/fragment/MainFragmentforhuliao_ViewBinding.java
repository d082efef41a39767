/*
 * Assigns each view field of MainFragmentforhuliao from its layout and clears them again on
 * unbind; one instance serves one bound view.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragmentforhuliao_ViewBinding<T extends MainFragmentforhuliao> implements Unbinder {
  protected T target;

  /**
   * Each lookup goes by id and casts to the field's type; the quoted field name goes into the
   * error raised when a required view is missing or has another type.
   */
  public MainFragmentforhuliao_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivRank = finder.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rlAdcontent = finder.findRequiredViewAsType(source, R.id.rl_adcontent, "field 'rlAdcontent'", RelativeLayout.class);
    target.mainAdlist = finder.findRequiredViewAsType(source, R.id.main_adlist, "field 'mainAdlist'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field assigned in the constructor so the fragment no longer holds the destroyed
    // views.
    target.ivStatusbg = null;
    target.mainMagicIndicator = null;
    target.singletitle = null;
    target.viewPager = null;
    target.ivSearch = null;
    target.ivRank = null;
    target.llSearch = null;
    target.etSearch = null;
    target.ivClean = null;
    target.tvSearch = null;
    target.rlAdcontent = null;
    target.mainAdlist = null;

    // Dropping target marks these bindings as cleared.
    this.target = null;
  }
}
