/*
 * Binds a PersonalFragmentXiangqin's view fields and click handling to views found under a source
 * object, then undoes that binding. The constructor looks up each view by id through the Finder,
 * casts it to the field's type and stores it on the target. Eleven of those views also get a
 * DebouncingOnClickListener, and every one of these forwards to the target's single onViewClicked
 * method. Those eleven views are kept in private fields so that unbind can detach their listeners.
 * unbind clears every target field and listener and then drops the target, so it works once per
 * binding and throws on a second call.
 */
package com.mm.michat.collect.fragment;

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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * T is bounded by the fragment type, so a subclass of PersonalFragmentXiangqin can be bound by
 * this same class; every field it writes on the target must be reachable from this package.
 */
public class PersonalFragmentXiangqin_ViewBinding<T extends PersonalFragmentXiangqin> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is what unbind reads as
   * bindings already cleared.
   */
  protected T target;

  /**
   * Each of the eleven view fields holds one clickable view, the same object stored in the
   * matching target field, so unbind can still reach it to remove the listener after the target
   * fields are nulled.
   */
  private View view2131297132;

  private View view2131297391;

  private View view2131297415;

  private View view2131296630;

  private View view2131297909;

  private View view2131297897;

  private View view2131297894;

  private View view2131297887;

  private View view2131298128;

  private View view2131297832;

  private View view2131298127;

  /**
   * Every lookup uses a required variant, so a layout missing any of these ids makes the Finder
   * throw during construction, and the description string becomes part of the error text. The
   * target parameter is final because the anonymous listeners capture it.
   */
  public PersonalFragmentXiangqin_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The raw View is fetched first rather than through findRequiredViewAsType, because the same
    // object is needed three times: cast for the target field, kept in view2131297132, and given a
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_certified_tips, "field 'iv_certified_tips' and method 'onViewClicked'");
    target.iv_certified_tips = finder.castView(view, R.id.iv_certified_tips, "field 'iv_certified_tips'", ImageView.class);
    view2131297132 = view;
    // ButterKnife's DebouncingOnClickListener passes a click to doClick only when no other
    // debounced click is still pending, so quick repeated taps across any of these eleven views
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eleven listeners call the same method with the clicked view, so the fragment must
        // tell them apart, for example by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one call;
    // if the layout holds a different widget class under this id, the cast fails here with a
    // message naming 'iv_mask'.
    target.iv_mask = finder.findRequiredViewAsType(source, R.id.iv_mask, "field 'iv_mask'", ImageView.class);
    target.tv_head_checking = finder.findRequiredViewAsType(source, R.id.tv_head_checking, "field 'tv_head_checking'", TextView.class);
    target.ll_upload_head = finder.findRequiredViewAsType(source, R.id.ll_upload_head, "field 'll_upload_head'", LinearLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // Same pattern as iv_certified_tips: fetch the raw view, cast it into the target field, keep
    // it in view2131297391 and attach a forwarding listener.
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view2131297391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_taskcenter, "field 'ivTaskcenter' and method 'onViewClicked'");
    target.ivTaskcenter = finder.castView(view, R.id.iv_taskcenter, "field 'ivTaskcenter'", ImageView.class);
    view2131297415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSetting = finder.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    // The user head is declared as a CircleImageView, so the layout must use that widget, or a
    // subclass of it, under civ_userhead for the cast to pass.
    view = finder.findRequiredView(source, R.id.civ_userhead, "field 'civUserhead' and method 'onViewClicked'");
    target.civUserhead = finder.castView(view, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // The two RoundButton fields are both bound unconditionally; the layout must contain rb_lady
    // and rb_man even if only one is shown at a time.
    target.rbLady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rbLady'", RoundButton.class);
    target.rbMan = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RoundButton.class);
    target.ivGradeIcon = finder.findRequiredViewAsType(source, R.id.iv_grade_icon, "field 'ivGradeIcon'", ImageView.class);
    target.llLevel = finder.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.llLevelBg = finder.findRequiredViewAsType(source, R.id.ll_level_bg, "field 'llLevelBg'", LinearLayout.class);
    target.tvAnchor = finder.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
    target.llAnchor = finder.findRequiredViewAsType(source, R.id.ll_anchor, "field 'llAnchor'", LinearLayout.class);
    target.llMatch = finder.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatch'", LinearLayout.class);
    target.tvMatch = finder.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.lluserinfo = finder.findRequiredViewAsType(source, R.id.lluserinfo, "field 'lluserinfo'", LinearLayout.class);
    // From here down to ll_vip, each counter TextView is bound as a plain field, while the
    // LinearLayout that wraps it is the clickable view with the forwarding listener.
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onViewClicked'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    view2131297909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNumFriend = finder.findRequiredViewAsType(source, R.id.tv_num_friend, "field 'tvNumFriend'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'onViewClicked'");
    target.llFriend = finder.castView(view, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    view2131297897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNumForce = finder.findRequiredViewAsType(source, R.id.tv_num_force, "field 'tvNumForce'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_force, "field 'llForce' and method 'onViewClicked'");
    target.llForce = finder.castView(view, R.id.ll_force, "field 'llForce'", LinearLayout.class);
    view2131297894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNumFans = finder.findRequiredViewAsType(source, R.id.tv_num_fans, "field 'tvNumFans'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = finder.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    view2131297887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNumVisit = finder.findRequiredViewAsType(source, R.id.tv_num_visit, "field 'tvNumVisit'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_visit, "field 'llVisit' and method 'onViewClicked'");
    target.llVisit = finder.castView(view, R.id.ll_visit, "field 'llVisit'", LinearLayout.class);
    view2131298128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
    target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    view2131297832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ll_vip keeps its snake-case field name on the target, and unbind must null that same name.
    view = finder.findRequiredView(source, R.id.ll_vip, "field 'll_vip' and method 'onViewClicked'");
    target.ll_vip = finder.castView(view, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    view2131298127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining views are plain references with no listeners, so unbind only nulls them on the
    // target and touches no private field for them.
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedcarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedcarmen'", ImageView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    target.ll_menu = finder.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", RelativeLayout.class);
    target.ll_one = finder.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", RelativeLayout.class);
    target.ll_two = finder.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", RelativeLayout.class);
    target.ll_third = finder.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", RelativeLayout.class);
    target.ll_four = finder.findRequiredViewAsType(source, R.id.ll_four, "field 'll_four'", RelativeLayout.class);
    // The six RecyclerViews are only assigned here; this binding sets no adapter or layout manager
    // on them.
    target.rlv_box = finder.findRequiredViewAsType(source, R.id.rlv_box, "field 'rlv_box'", RecyclerView.class);
    target.rlv_menu = finder.findRequiredViewAsType(source, R.id.rlv_menu, "field 'rlv_menu'", RecyclerView.class);
    target.rlv_one = finder.findRequiredViewAsType(source, R.id.rlv_one, "field 'rlv_one'", RecyclerView.class);
    target.rlv_two = finder.findRequiredViewAsType(source, R.id.rlv_two, "field 'rlv_two'", RecyclerView.class);
    target.rlv_third = finder.findRequiredViewAsType(source, R.id.rlv_third, "field 'rlv_third'", RecyclerView.class);
    target.rlv_four = finder.findRequiredViewAsType(source, R.id.rlv_four, "field 'rlv_four'", RecyclerView.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
  }

  /**
   * Cleanup order: nulling the target fields, then detaching the eleven listeners, then dropping
   * the target. Each of the three steps reads state that a later step clears.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the explicit exception reports the second call
    // clearly, instead of a NullPointerException on the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block the fragment's view fields are all null, so fragment code that touches them
    // after unbind fails with a NullPointerException instead of acting on views that are gone.
    target.iv_certified_tips = null;
    target.iv_mask = null;
    target.tv_head_checking = null;
    target.ll_upload_head = null;
    target.ivStatusbg = null;
    target.ivSetting = null;
    target.ivTaskcenter = null;
    target.tvSetting = null;
    target.civUserhead = null;
    target.tvNickname = null;
    target.rbLady = null;
    target.rbMan = null;
    target.ivGradeIcon = null;
    target.llLevel = null;
    target.llLevelBg = null;
    target.tvAnchor = null;
    target.llAnchor = null;
    target.llMatch = null;
    target.tvMatch = null;
    target.tvUsernum = null;
    target.lluserinfo = null;
    target.llHeader = null;
    target.tvNumFriend = null;
    target.llFriend = null;
    target.tvNumForce = null;
    target.llForce = null;
    target.tvNumFans = null;
    target.llFans = null;
    target.tvNumVisit = null;
    target.llVisit = null;
    target.llBuy = null;
    target.ll_vip = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedcarmen = null;
    target.llCarmen = null;
    target.ll_menu = null;
    target.ll_one = null;
    target.ll_two = null;
    target.ll_third = null;
    target.ll_four = null;
    target.rlv_box = null;
    target.rlv_menu = null;
    target.rlv_one = null;
    target.rlv_two = null;
    target.rlv_third = null;
    target.rlv_four = null;
    target.osvContent = null;

    // Each anonymous listener holds the target, so removing it breaks the chain from view to
    // listener to fragment; this step depends on the private view fields, since the target's
    // copies were already nulled above.
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297391.setOnClickListener(null);
    view2131297391 = null;
    view2131297415.setOnClickListener(null);
    view2131297415 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131297909.setOnClickListener(null);
    view2131297909 = null;
    view2131297897.setOnClickListener(null);
    view2131297897 = null;
    view2131297894.setOnClickListener(null);
    view2131297894 = null;
    view2131297887.setOnClickListener(null);
    view2131297887 = null;
    view2131298128.setOnClickListener(null);
    view2131298128 = null;
    view2131297832.setOnClickListener(null);
    view2131297832 = null;
    view2131298127.setOnClickListener(null);
    view2131298127 = null;

    // Clearing the target last is what makes a repeated unbind stop at the guard above.
    this.target = null;
  }
}
