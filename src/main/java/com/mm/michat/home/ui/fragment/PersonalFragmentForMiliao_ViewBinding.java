/*
 * Looks up the views of the Miliao personal page by resource id and stores each one in a field of
 * the fragment. It also sends taps on seven views to the fragment's onViewClicked: settings,
 * avatar, user-info row, earnings, balance, video price and voice price. The constructor does
 * every lookup at once through the Finder against the given source. unbind later clears the same
 * fields and removes the seven listeners, so it must come after construction and may run only
 * once.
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

/**
 * 密聊个人中心
 */

public class PersonalFragmentForMiliao_ViewBinding<T extends PersonalFragmentForMiliao> implements Unbinder {
  /**
   * The fragment whose fields receive the views. It is set to null at the end of unbind, which is
   * how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the six below hold the clickable views only so that unbind can remove the
   * listeners placed on them. No view that is merely displayed is kept here.
   */
  private View tvSettingView;

  private View civUserheadView;

  private View lUserinfoView;

  private View layoutEarnedmoneyView;

  private View llYuebiyueView;

  private View llVideopricesettingView;

  private View llSoundpricesettingView;

  /**
   * Every lookup is required. A missing id or a view of another type makes the required-view call
   * fail, so the layout must contain all these ids, including the price rows. Each string argument
   * names the field for that failure's message.
   */
  public PersonalFragmentForMiliao_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    View view;
    // A clickable view is first found as a plain View. The same object can then be cast into the
    // fragment's field, given a listener and kept for unbind.
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself on
    // the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven clickable views share this handler. It receives the tapped view, and that
        // view's id tells which one was tapped.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_userhead, "field 'civUserhead' and method 'onViewClicked'");
    target.civUserhead = finder.castView(view, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    civUserheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // The earnings row is the clickable view. The description and amount TextViews inside it are
    // bound only for display and get no listener.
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
    // The balance row works the same way: the row takes taps and its two TextViews only show text.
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
    // rlBoxmenu is looked up as a CardView here, so the view under that id and the fragment's
    // field must both accept a CardView.
    target.rlBoxmenu = finder.findRequiredViewAsType(source, R.id.rl_boxmenu, "field 'rlBoxmenu'", CardView.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.rlLinemenu = finder.findRequiredViewAsType(source, R.id.rl_linemenu, "field 'rlLinemenu'", RelativeLayout.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.rlLinemenu2 = finder.findRequiredViewAsType(source, R.id.rl_linemenu2, "field 'rlLinemenu2'", RelativeLayout.class);
    target.rlvLinemenu2 = finder.findRequiredViewAsType(source, R.id.rlv_linemenu2, "field 'rlvLinemenu2'", RecyclerView.class);
    target.rlAdbanner = finder.findRequiredViewAsType(source, R.id.rl_adbanner, "field 'rlAdbanner'", RelativeLayout.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    // The price-setting container is bound for display only. Below it, the video and voice rows
    // each get a listener, while the chat row is bound without one.
    target.llLadyPricesetting = finder.findRequiredViewAsType(source, R.id.ll_lady_pricesetting, "field 'llLadyPricesetting'", LinearLayout.class);
    // The video price row takes taps. Its price text, hint text and SwitchButton are separate
    // fields, and the switch gets no click listener from this binding.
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
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    // The voice price row follows the same layout as the video row: the row is clickable and its
    // text and switch are bound separately.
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
    // The chat price row gets no listener here, unlike the video and voice rows. Only its hint and
    // switch are bound along with it.
    target.llCharpricesetting = finder.findRequiredViewAsType(source, R.id.ll_charpricesetting, "field 'llCharpricesetting'", RelativeLayout.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.sbCharpricecid = finder.findRequiredViewAsType(source, R.id.sb_charpricecid, "field 'sbCharpricecid'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of this method, so a second call throws here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the fragment's references to the views, so the views can be
    // collected while the fragment object stays alive.
    target.ivStatusbg = null;
    target.tvSetting = null;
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
    target.layoutEarnedmoney = null;
    target.tvEarnedmoneydesc = null;
    target.tvEarnedmoney = null;
    target.llYuebiyue = null;
    target.tvRechargemoneydesc = null;
    target.tvRechargemoney = null;
    target.rlBoxmenu = null;
    target.rlvBoxmenu = null;
    target.rlLinemenu = null;
    target.rlvLinemenu = null;
    target.rlLinemenu2 = null;
    target.rlvLinemenu2 = null;
    target.rlAdbanner = null;
    target.adbanner = null;
    target.llLadyPricesetting = null;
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

    // The anonymous listeners hold target. Removing all seven before dropping the references stops
    // the views from keeping the fragment reachable.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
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

    // Cleared last, so the guard at the top of unbind trips on any later call.
    this.target = null;
  }
}
