/*
 * Wires the views of MyselfUserInfoActivityK1's layout into its fields and sends clicks on six of
 * them to its onViewClicked method. The constructor looks up each view by resource id through the
 * supplied Finder and stores it on the target. For each clickable view it also keeps the raw View
 * in a private field and attaches a debouncing listener. unbind reverses this: it nulls every
 * target field, removes those listeners through the kept references, and then drops the target, so
 * it can succeed only once per binding.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type bound on T lets this binding also serve a subclass of MyselfUserInfoActivityK1, because
 * every field and the click method it touches are reached through that bound.
 */
public class MyselfUserInfoActivityK1_ViewBinding<T extends MyselfUserInfoActivityK1> implements Unbinder {
  /**
   * Views that got a click listener are held here so unbind can remove their listeners without
   * using the target fields, which it has already nulled by then.
   */
  private View ivBackClickable;
  private View ivMoreClickable;
  private View ivMemosoundClickable;
  private View stvMoregiftsClickable;
  private View stvMorehonorsClickable;
  private View rbEditUserinfoClickable;

  /**
   * Set by the constructor and cleared at the end of unbind; a null value marks a binding that has
   * already been released.
   */
  protected T target;

  /**
   * Every lookup here is required: if the finder cannot find an id in source, or the view is not
   * of the requested class, the call throws with a message that includes the quoted field
   * description. A layout missing any of these ids therefore cannot be bound at all.
   */
  public MyselfUserInfoActivityK1_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Views without a click handler are found and cast in one call, and the class argument decides
    // the cast.
    target.ll_title = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.temp_top_view = finder.findRequiredView(source, R.id.temp_top_view, "field 'temp_top_view'");
    target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.rl_base_top = finder.findRequiredViewAsType(source, R.id.rl_base_top, "field 'rl_base_top'", RelativeLayout.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
    // Clickable views take two steps: the raw View is kept so a listener can be attached and later
    // removed, and castView then produces the typed field. The description names both the field
    // and the method, so an error points at either binding.
    View ivBackView = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(ivBackView, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickable = ivBackView;
    // Clicks that arrive before the debouncing listener re-enables itself are dropped, so rapid
    // repeated taps may reach onViewClicked only once.
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All six clickable views forward to this same onViewClicked, so the View argument is the
        // only thing that tells the handler which one was tapped.
        target.onViewClicked(view);
      }
    });
    target.iv_back_has_bg = finder.findRequiredViewAsType(source, R.id.iv_back_has_bg, "field 'iv_back_has_bg'", ImageView.class);
    View ivMoreView = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(ivMoreView, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreClickable = ivMoreView;
    ivMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.iv_more_has_bg = finder.findRequiredViewAsType(source, R.id.iv_more_has_bg, "field 'iv_more_has_bg'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.info_flow_layout = finder.findRequiredViewAsType(source, R.id.info_flow_layout, "field 'info_flow_layout'", TagFlowLayout.class);
    target.tv_label_text = finder.findRequiredViewAsType(source, R.id.tv_label_text, "field 'tv_label_text'", TextView.class);
    target.label_flow_layout = finder.findRequiredViewAsType(source, R.id.label_flow_layout, "field 'label_flow_layout'", TagFlowLayout.class);
    target.tv_introduce = finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_charm_text = finder.findRequiredViewAsType(source, R.id.tv_charm_text, "field 'tv_charm_text'", TextView.class);
    target.tv_charm = finder.findRequiredViewAsType(source, R.id.tv_charm, "field 'tv_charm'", TextView.class);
    target.tv_connect_text = finder.findRequiredViewAsType(source, R.id.tv_connect_text, "field 'tv_connect_text'", TextView.class);
    target.tv_connect_rate = finder.findRequiredViewAsType(source, R.id.tv_connect_rate, "field 'tv_connect_rate'", TextView.class);
    target.tv_audio_price = finder.findRequiredViewAsType(source, R.id.tv_audio_price, "field 'tv_audio_price'", TextView.class);
    target.tv_video_price = finder.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tv_video_price'", TextView.class);
    target.ll_audio = finder.findRequiredViewAsType(source, R.id.ll_audio, "field 'll_audio'", LinearLayout.class);
    target.ll_video = finder.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    View ivMemosoundView = finder.findRequiredView(source, R.id.iv_memosound, "field 'iv_memosound' and method 'onViewClicked'");
    target.iv_memosound = finder.castView(ivMemosoundView, R.id.iv_memosound, "field 'iv_memosound'", ImageView.class);
    ivMemosoundClickable = ivMemosoundView;
    ivMemosoundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
    target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    View stvMoregiftsView = finder.findRequiredView(source, R.id.stv_moregifts, "field 'stvMoregifts' and method 'onViewClicked'");
    target.stvMoregifts = finder.castView(stvMoregiftsView, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
    stvMoregiftsClickable = stvMoregiftsView;
    stvMoregiftsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    View stvMorehonorsView = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
    target.stvMorehonors = finder.castView(stvMorehonorsView, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
    stvMorehonorsClickable = stvMorehonorsView;
    stvMorehonorsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    // This is the last clickable view. Adding another one needs a matching private field above and
    // matching listener-clearing lines in unbind.
    View rbEditUserinfoView = finder.findRequiredView(source, R.id.rb_editUserinfo, "field 'rbEditUserinfo' and method 'onViewClicked'");
    target.rbEditUserinfo = finder.castView(rbEditUserinfoView, R.id.rb_editUserinfo, "field 'rbEditUserinfo'", RoundButton.class);
    rbEditUserinfoClickable = rbEditUserinfoView;
    rbEditUserinfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here rather than running on, because the
    // held click views below would also be null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the target's references to the views. This list has to cover
    // every field the constructor assigns, or those views stay referenced after unbinding.
    target.ll_title = null;
    target.temp_top_view = null;
    target.top_view = null;
    target.rl_base_top = null;
    target.tvNickname = null;
    target.ivBack = null;
    target.iv_back_has_bg = null;
    target.ivMore = null;
    target.iv_more_has_bg = null;
    target.tv_name = null;
    target.ivHeader = null;
    target.info_flow_layout = null;
    target.tv_label_text = null;
    target.label_flow_layout = null;
    target.tv_introduce = null;
    target.tv_charm_text = null;
    target.tv_charm = null;
    target.tv_connect_text = null;
    target.tv_connect_rate = null;
    target.tv_audio_price = null;
    target.tv_video_price = null;
    target.ll_audio = null;
    target.ll_video = null;
    target.osvContent = null;
    target.headbanner = null;
    target.iv_memosound = null;
    target.rbLadyAge = null;
    target.rbManAge = null;
    target.rbID = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.stvMoregifts = null;
    target.easyrectclerviewGift = null;
    target.layoutGifts = null;
    target.stvMorehonors = null;
    target.easyrectclerviewHonors = null;
    target.layoutHonors = null;
    target.rbEditUserinfo = null;

    // Removing the listener also drops the anonymous listener's reference to target; the held view
    // reference is cleared right after.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
    ivMoreClickable.setOnClickListener(null);
    ivMoreClickable = null;
    ivMemosoundClickable.setOnClickListener(null);
    ivMemosoundClickable = null;
    stvMoregiftsClickable.setOnClickListener(null);
    stvMoregiftsClickable = null;
    stvMorehonorsClickable.setOnClickListener(null);
    stvMorehonorsClickable = null;
    rbEditUserinfoClickable.setOnClickListener(null);
    rbEditUserinfoClickable = null;

    // Clearing target last is what makes a repeat unbind hit the check above.
    this.target = null;
  }
}
