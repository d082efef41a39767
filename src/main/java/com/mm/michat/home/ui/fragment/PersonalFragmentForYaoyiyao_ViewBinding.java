/*
 * Fills the view fields of a PersonalFragmentForYaoyiyao from its inflated layout and wires six
 * views, from the user head to the sound price row, to the fragment's onViewClicked handler. Each
 * field is looked up by resource id through a Finder that checks the view's type and throws when a
 * required id is absent. The six clickable views are also kept in this object, so unbind can strip
 * their listeners after it has nulled the fragment's fields. A binding is built once by the
 * matching ViewBinder and released by calling unbind once; a second unbind throws.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * The type parameter lets a subclass of PersonalFragmentForYaoyiyao be bound too; the constructor
 * assigns the target's fields directly, so those fields must be visible to this package.
 */
public class PersonalFragmentForYaoyiyao_ViewBinding<T extends PersonalFragmentForYaoyiyao> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect that it already ran.
   */
  protected T target;

  /**
   * One field per view that received a click listener; held here because unbind clears the
   * matching target fields first and still needs each view afterwards.
   */
  private View civUserheadView;

  private View lUserinfoView;

  private View layoutEarnedmoneyView;

  private View llYuebiyueView;

  private View llVideopricesettingView;

  private View llSoundpricesettingView;

  /**
   * Lookups run in a fixed sequence and the first failure throws, leaving earlier fields on the
   * target set and the rest unset, with no binding returned.
   */
  public PersonalFragmentForYaoyiyao_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The scroll view and title user-info container are bound first but get no listener; only
    // views whose description mentions onViewClicked are wired for taps.
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.llTitleuserinfo = finder.findRequiredViewAsType(source, R.id.ll_titleuserinfo, "field 'llTitleuserinfo'", LinearLayout.class);
    // Fetched as a plain View so one object can serve as the typed civUserhead field, the stored
    // civUserheadView and the listener host.
    view = finder.findRequiredView(source, R.id.civ_userhead, "field 'civUserhead' and method 'onViewClicked'");
    target.civUserhead = finder.castView(view, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    civUserheadView = view;
    // The debouncing listener ignores a click that comes in while another debounced click is still
    // being dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same method with the tapped view, so that view is
        // what identifies which of the six rows fired.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lluserinfo, "field 'lUserinfo' and method 'onViewClicked'");
    target.lUserinfo = finder.castView(view, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
    lUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    // ivedItdata is looked up as a plain ImageView with no listener, so a tap on it is not routed
    // to onViewClicked by this binding.
    target.ivedItdata = finder.findRequiredViewAsType(source, R.id.iveditdata, "field 'ivedItdata'", ImageView.class);
    target.cvBoxmenu = finder.findRequiredViewAsType(source, R.id.cv_boxmenu, "field 'cvBoxmenu'", CardView.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    // The card containers are only stored; nothing in this class changes their visibility or
    // content.
    target.avRechargeandwithdraw = finder.findRequiredViewAsType(source, R.id.av_Rechargeandwithdraw, "field 'avRechargeandwithdraw'", CardView.class);
    view = finder.findRequiredView(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney' and method 'onViewClicked'");
    target.layoutEarnedmoney = finder.castView(view, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", RelativeLayout.class);
    layoutEarnedmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    // Rechargeandfengge is bound as an ImageView and receives no listener.
    target.Rechargeandfengge = finder.findRequiredViewAsType(source, R.id.Rechargeandfengge, "field 'Rechargeandfengge'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_yuebiyue, "field 'llYuebiyue' and method 'onViewClicked'");
    target.llYuebiyue = finder.castView(view, R.id.ll_yuebiyue, "field 'llYuebiyue'", RelativeLayout.class);
    llYuebiyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    target.cvAdbanner = finder.findRequiredViewAsType(source, R.id.cv_adbanner, "field 'cvAdbanner'", CardView.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.cvLinemenu = finder.findRequiredViewAsType(source, R.id.cv_linemenu, "field 'cvLinemenu'", CardView.class);
    // The RecyclerViews are only located here; no adapter or layout manager is attached in this
    // class.
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.cvPricesetting = finder.findRequiredViewAsType(source, R.id.cv_pricesetting, "field 'cvPricesetting'", CardView.class);
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "field 'llVideopricesetting' and method 'onViewClicked'");
    target.llVideopricesetting = finder.castView(view, R.id.ll_videopricesetting, "field 'llVideopricesetting'", RelativeLayout.class);
    llVideopricesettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    // None of the three SwitchButton fields gets a listener from this binding.
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.ll_soundpricesetting, "field 'llSoundpricesetting' and method 'onViewClicked'");
    target.llSoundpricesetting = finder.castView(view, R.id.ll_soundpricesetting, "field 'llSoundpricesetting'", RelativeLayout.class);
    llSoundpricesettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.soundhinttext = finder.findRequiredViewAsType(source, R.id.soundhinttext, "field 'soundhinttext'", TextView.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    // The char price row, unlike the video and sound rows, gets no click listener, so it has no
    // stored view and nothing to remove in unbind.
    target.llCharpricesetting = finder.findRequiredViewAsType(source, R.id.ll_charpricesetting, "field 'llCharpricesetting'", RelativeLayout.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.sbCharpricecid = finder.findRequiredViewAsType(source, R.id.sb_charpricecid, "field 'sbCharpricecid'", SwitchButton.class);
    // The title bar and its nickname text close out the lookups; they are display-only like the
    // other plain fields.
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvTitlenickename = finder.findRequiredViewAsType(source, R.id.tvtitlenickename, "field 'tvTitlenickename'", TextView.class);
  }

  /**
   * Undoes the constructor: nulls each target field, removes the six listeners through the stored
   * views, then clears target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call before any view or field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments any fragment code that reads these fields gets null, so it must stop
    // using them once unbind has run.
    target.osvContent = null;
    target.llTitleuserinfo = null;
    target.civUserhead = null;
    target.lUserinfo = null;
    target.tvNickname = null;
    target.rbLadyverify = null;
    target.llCarmen = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.tvUsernum = null;
    target.ivedItdata = null;
    target.cvBoxmenu = null;
    target.rlvBoxmenu = null;
    target.avRechargeandwithdraw = null;
    target.layoutEarnedmoney = null;
    target.tvEarnedmoneydesc = null;
    target.tvEarnedmoney = null;
    target.Rechargeandfengge = null;
    target.llYuebiyue = null;
    target.tvRechargemoneydesc = null;
    target.tvRechargemoney = null;
    target.cvAdbanner = null;
    target.adbanner = null;
    target.cvLinemenu = null;
    target.rlvLinemenu = null;
    target.cvPricesetting = null;
    target.llVideopricesetting = null;
    target.tvVideoprice = null;
    target.videohinttext = null;
    target.sbVideopricecid = null;
    target.llSoundpricesetting = null;
    target.tvSoundprice = null;
    target.soundhinttext = null;
    target.sbSoundpricecid = null;
    target.llCharpricesetting = null;
    target.charhinttext = null;
    target.sbCharpricecid = null;
    target.rlTitlebar = null;
    target.tvTitlenickename = null;

    // The listeners hold the fragment through the captured target, so leaving them on a view that
    // outlives the binding would keep routing taps to the fragment and keep it reachable.
    civUserheadView.setOnClickListener(null);
    civUserheadView = null;
    lUserinfoView.setOnClickListener(null);
    lUserinfoView = null;
    layoutEarnedmoneyView.setOnClickListener(null);
    layoutEarnedmoneyView = null;
    llYuebiyueView.setOnClickListener(null);
    llYuebiyueView = null;
    llVideopricesettingView.setOnClickListener(null);
    llVideopricesettingView = null;
    llSoundpricesettingView.setOnClickListener(null);
    llSoundpricesettingView = null;

    // Cleared last so a later call hits the guard; the listener removal above depends only on the
    // stored view fields.
    this.target = null;
  }
}
