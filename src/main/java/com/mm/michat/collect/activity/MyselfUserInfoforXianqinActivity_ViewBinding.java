/*
 * Binds the profile activity's layout to its view fields and click handling. The constructor looks
 * up each view by resource id in source and stores it on the target. For eleven clickable views it
 * also attaches a debounced listener that forwards to the single target.onViewClicked. Those
 * eleven views are kept in private fields here because unbind needs them to detach listeners, and
 * two of them never reach the target. Construct once after the layout exists, then unbind once: a
 * second unbind throws, and target fields read after unbind are null.
 */
package com.mm.michat.collect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.widget.musicmove.SLoadingIndicatorView;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.home.ui.widget.ObservableScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyselfUserInfoforXianqinActivity_ViewBinding<T extends MyselfUserInfoforXianqinActivity> implements Unbinder {
  /**
   * Set in the constructor and held only until unbind, which nulls it and then uses that null as
   * its already-cleared marker.
   */
  protected T target;

  /**
   * Kept so unbind can remove this view's click listener, whose anonymous class holds the
   * activity; each of the eleven *View fields below serves the same role for one clickable view.
   */
  private View llToPerfectDataView;

  private View rbAttentionView;

  private View llToRecordView;

  private View llMsgView;

  private View llCallView;

  private View llLiveView;

  private View llVoiceSignView;

  private View ivBackView;

  private View llSingleView;

  /**
   * Unlike the other clickables, iv_close has no target field, so this reference is the only
   * handle unbind has on it.
   */
  private View ivCloseView;

  /**
   * Same click-only case as ivCloseView, for rl_move.
   */
  private View rlMoveView;

  /**
   * target is final because each anonymous listener below captures it. If any lookup or cast
   * throws, construction stops midway with the earlier fields and listeners already set, and no
   * binding is returned to unbind them.
   */
  public MyselfUserInfoforXianqinActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: fetched as a plain View first so the same object can be cast
    // into the target field, stored for unbind and given its listener.
    View view;
    // The description string only feeds the exception text when the id is absent from source; it
    // names both the field and the click method so the message shows which binding failed.
    view = finder.findRequiredView(source, R.id.ll_to_perfect_data, "field 'll_to_perfect_data' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, rather than assigning a view of the
    // wrong type.
    target.ll_to_perfect_data = finder.castView(view, R.id.ll_to_perfect_data, "field 'll_to_perfect_data'", LinearLayout.class);
    llToPerfectDataView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap calls onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same method with itself as v, so the activity must
        // tell them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_attention, "field 'rb_attention' and method 'onViewClicked'");
    target.rb_attention = finder.castView(view, R.id.rb_attention, "field 'rb_attention'", RoundButton.class);
    rbAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the one-step findRequiredViewAsType, which does the lookup
    // and type check together and keeps no local reference.
    target.ll_real_name = finder.findRequiredViewAsType(source, R.id.ll_real_name, "field 'll_real_name'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_to_record, "field 'll_to_record' and method 'onViewClicked'");
    target.ll_to_record = finder.castView(view, R.id.ll_to_record, "field 'll_to_record'", LinearLayout.class);
    llToRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rb_examine = finder.findRequiredViewAsType(source, R.id.rb_examine, "field 'rb_examine'", RoundButton.class);
    target.ll_bottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // The id is ll_msg but the field is llMsg; the error text uses the field name, so a failed
    // lookup must be traced by both spellings.
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClicked'");
    target.llMsg = finder.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_hello = finder.findRequiredViewAsType(source, R.id.ll_hello, "field 'll_hello'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCallVog = finder.findRequiredViewAsType(source, R.id.ll_call_vog, "field 'llCallVog'", LinearLayout.class);
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    target.tvLiveName = finder.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_live, "field 'llLive' and method 'onViewClicked'");
    target.llLive = finder.castView(view, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    llLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHead = finder.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_voice_sign, "field 'llVoiceSign' and method 'onViewClicked'");
    target.llVoiceSign = finder.castView(view, R.id.ll_voice_sign, "field 'llVoiceSign'", LinearLayout.class);
    llVoiceSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rbLady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rbLady'", RoundButton.class);
    target.rbMan = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RoundButton.class);
    target.llLevelBg = finder.findRequiredViewAsType(source, R.id.ll_level_bg, "field 'llLevelBg'", LinearLayout.class);
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.ivAnchor = finder.findRequiredViewAsType(source, R.id.iv_anchor, "field 'ivAnchor'", ImageView.class);
    target.tvAnchor = finder.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
    target.ll_anchor_type = finder.findRequiredViewAsType(source, R.id.ll_anchor_type, "field 'll_anchor_type'", LinearLayout.class);
    target.llAnchor = finder.findRequiredViewAsType(source, R.id.ll_anchor, "field 'llAnchor'", LinearLayout.class);
    // Ids and fields differ here: R.id.ll_match fills llMatchmaker, and R.id.tv_match below fills
    // tv_matchmaker, so renaming the layout id or the activity field means changing this line too.
    target.llMatchmaker = finder.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatchmaker'", LinearLayout.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedcarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedcarmen'", ImageView.class);
    target.llMark = finder.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    target.tv_matchmaker = finder.findRequiredViewAsType(source, R.id.tv_match, "field 'tv_matchmaker'", TextView.class);
    target.tvLadycharm = finder.findRequiredViewAsType(source, R.id.tv_ladycharm, "field 'tvLadycharm'", TextView.class);
    target.rlLadycharm = finder.findRequiredViewAsType(source, R.id.rl_ladycharm, "field 'rlLadycharm'", RelativeLayout.class);
    target.tvLadyresponseRate = finder.findRequiredViewAsType(source, R.id.tv_ladyresponseRate, "field 'tvLadyresponseRate'", TextView.class);
    target.rlLadyresponseRate = finder.findRequiredViewAsType(source, R.id.rl_ladyresponseRate, "field 'rlLadyresponseRate'", RelativeLayout.class);
    target.tvLadyassess = finder.findRequiredViewAsType(source, R.id.tv_ladyassess, "field 'tvLadyassess'", TextView.class);
    target.rlLadyassess = finder.findRequiredViewAsType(source, R.id.rl_ladyassess, "field 'rlLadyassess'", RelativeLayout.class);
    target.llLadyParams = finder.findRequiredViewAsType(source, R.id.ll_lady_params, "field 'llLadyParams'", LinearLayout.class);
    target.tvMancharm = finder.findRequiredViewAsType(source, R.id.tv_mancharm, "field 'tvMancharm'", TextView.class);
    target.rlMancharm = finder.findRequiredViewAsType(source, R.id.rl_mancharm, "field 'rlMancharm'", RelativeLayout.class);
    target.tvManplute = finder.findRequiredViewAsType(source, R.id.tv_manplute, "field 'tvManplute'", TextView.class);
    target.rlManplute = finder.findRequiredViewAsType(source, R.id.rl_manplute, "field 'rlManplute'", RelativeLayout.class);
    target.llManParams = finder.findRequiredViewAsType(source, R.id.ll_man_params, "field 'llManParams'", LinearLayout.class);
    target.llUserparams = finder.findRequiredViewAsType(source, R.id.ll_userparams, "field 'llUserparams'", LinearLayout.class);
    // The type check still applies to this library view, so the layout must hold a MagicIndicator
    // or a subclass of it, or binding throws.
    target.magicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.lineAddNavigationFixation = finder.findRequiredViewAsType(source, R.id.line_add_navigation_fixation, "field 'lineAddNavigationFixation'", LinearLayout.class);
    // The view must be the app's CustomViewPager or a subclass; a plain ViewPager in the layout
    // fails the cast at bind time.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.myScrollview = finder.findRequiredViewAsType(source, R.id.myScrollview, "field 'myScrollview'", ObservableScrollView.class);
    target.lineAddNavigationSuspension = finder.findRequiredViewAsType(source, R.id.line_add_navigation_suspension, "field 'lineAddNavigationSuspension'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ll_title = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // The layout id is tvnickname, all lowercase, while the field is tvNickname.
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
    target.tv_voice_distance = finder.findRequiredViewAsType(source, R.id.tv_voice_distance, "field 'tv_voice_distance'", TextView.class);
    target.tv_hello = finder.findRequiredViewAsType(source, R.id.tv_hello, "field 'tv_hello'", TextView.class);
    target.ll_header = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_empty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    // Even this indicator is required: a layout without music_move_bottom makes binding throw
    // instead of leaving the field null.
    target.music_move_bottom = finder.findRequiredViewAsType(source, R.id.music_move_bottom, "field 'music_move_bottom'", SLoadingIndicatorView.class);
    target.tv_call_right = finder.findRequiredViewAsType(source, R.id.tv_call_right, "field 'tv_call_right'", TextView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.ll_feel = finder.findRequiredViewAsType(source, R.id.ll_feel, "field 'll_feel'", LinearLayout.class);
    target.tv_feel = finder.findRequiredViewAsType(source, R.id.tv_feel, "field 'tv_feel'", TextView.class);
    target.iv_status = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_single, "field 'll_single' and method 'onViewClicked'");
    target.ll_single = finder.castView(view, R.id.ll_single, "field 'll_single'", LinearLayout.class);
    llSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_single = finder.findRequiredViewAsType(source, R.id.tv_single, "field 'tv_single'", TextView.class);
    target.ll_ladyverify = finder.findRequiredViewAsType(source, R.id.ll_ladyverify, "field 'll_ladyverify'", LinearLayout.class);
    target.iv_verifyhead_img = finder.findRequiredViewAsType(source, R.id.iv_verifyhead_img, "field 'iv_verifyhead_img'", ImageView.class);
    target.rl_verifyhead_img = finder.findRequiredViewAsType(source, R.id.rl_verifyhead_img, "field 'rl_verifyhead_img'", RelativeLayout.class);
    // iv_close is bound only for its click: no target field receives it, and that is why its
    // description names just the method.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_move is also click-only, so rlMoveView is the only reference this class holds to it.
    view = finder.findRequiredView(source, R.id.rl_move, "method 'onViewClicked'");
    rlMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of touching released views, because this.target is nulled
    // at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Holds one null for each target field the constructor set, so a newly bound field needs a
    // matching line here or the activity keeps that view after unbind.
    target.ll_to_perfect_data = null;
    target.rb_attention = null;
    target.ll_real_name = null;
    target.ll_to_record = null;
    target.rb_examine = null;
    target.ll_bottom = null;
    target.llMsg = null;
    target.ll_hello = null;
    target.llCall = null;
    target.llCallVog = null;
    target.headbanner = null;
    target.tvLiveName = null;
    target.llLive = null;
    target.rlHead = null;
    target.tvName = null;
    target.llVoiceSign = null;
    target.rbLady = null;
    target.rbMan = null;
    target.llLevelBg = null;
    target.tv_level = null;
    target.ivAnchor = null;
    target.tvAnchor = null;
    target.ll_anchor_type = null;
    target.llAnchor = null;
    target.llMatchmaker = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedcarmen = null;
    target.llMark = null;
    target.tv_matchmaker = null;
    target.tvLadycharm = null;
    target.rlLadycharm = null;
    target.tvLadyresponseRate = null;
    target.rlLadyresponseRate = null;
    target.tvLadyassess = null;
    target.rlLadyassess = null;
    target.llLadyParams = null;
    target.tvMancharm = null;
    target.rlMancharm = null;
    target.tvManplute = null;
    target.rlManplute = null;
    target.llManParams = null;
    target.llUserparams = null;
    target.magicIndicator = null;
    target.lineAddNavigationFixation = null;
    target.viewPager = null;
    target.myScrollview = null;
    target.lineAddNavigationSuspension = null;
    target.ivBack = null;
    target.ivMore = null;
    target.ll_title = null;
    target.tvNickname = null;
    target.tv_voice_distance = null;
    target.tv_hello = null;
    target.ll_header = null;
    target.iv_left = null;
    target.iv_empty = null;
    target.music_move_bottom = null;
    target.tv_call_right = null;
    target.iv_right = null;
    target.ll_feel = null;
    target.tv_feel = null;
    target.iv_status = null;
    target.ll_single = null;
    target.tv_single = null;
    target.ll_ladyverify = null;
    target.iv_verifyhead_img = null;
    target.rl_verifyhead_img = null;

    // Listeners are removed through the kept views, not through target fields, because those
    // fields are already null here and two clickables never had one. This also breaks each view's
    // link back to the activity through the captured target.
    llToPerfectDataView.setOnClickListener(null);
    llToPerfectDataView = null;
    rbAttentionView.setOnClickListener(null);
    rbAttentionView = null;
    llToRecordView.setOnClickListener(null);
    llToRecordView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    llLiveView.setOnClickListener(null);
    llLiveView = null;
    llVoiceSignView.setOnClickListener(null);
    llVoiceSignView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSingleView.setOnClickListener(null);
    llSingleView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rlMoveView.setOnClickListener(null);
    rlMoveView = null;

    // Releases this binding's own hold on the activity, so the binding, if still referenced, no
    // longer keeps the activity reachable.
    this.target = null;
  }
}
