/*
 * Looks up the views of a PersonalFragmentForhuliao layout through a Butterknife Finder, stores
 * them in the fragment's fields, and clears them again on unbind. The constructor binds everything
 * in one pass. If any id is missing from source or has an unexpected widget type, the Finder
 * throws, so the layout must hold every id listed here. Two views, the settings icon and the user
 * head, also get click listeners that forward to the fragment's single onViewClicked method.
 * unbind may run only once, and afterwards this object holds nothing.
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
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;

/**
 * T lets any subclass of PersonalFragmentForhuliao reuse this binding; the fragment keeps it as
 * its Unbinder until its views go away.
 */
public class PersonalFragmentForhuliao_ViewBinding<T extends PersonalFragmentForhuliao> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind, which checks it to reject a second call.
   */
  protected T target;

  /**
   * Private copies of the two clickable views, kept so unbind can detach their listeners after it
   * has already nulled the fragment's matching fields.
   */
  private View ivSettingView;

  private View civUserheadView;

  /**
   * target is final because the anonymous listeners below capture it; source is the object the
   * Finder searches for each id.
   */
  public PersonalFragmentForhuliao_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    View view;
    // Clickable views are found untyped and then cast, so the plain View stays at hand for the
    // listener and the private copy. The string names both the field and the method for
    // Butterknife's error message.
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same method, so onViewClicked has to tell the views apart from
        // v.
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
    // The remaining views are only stored, with no listener. Each cast is checked against the
    // class given, so changing a widget's type in the layout makes construction fail here.
    target.lUserinfo = finder.findRequiredViewAsType(source, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.tvFriendcount = finder.findRequiredViewAsType(source, R.id.tv_friendcount, "field 'tvFriendcount'", TextView.class);
    target.tvFollowcount = finder.findRequiredViewAsType(source, R.id.tv_followcount, "field 'tvFollowcount'", TextView.class);
    target.tvFollowercount = finder.findRequiredViewAsType(source, R.id.tv_followercount, "field 'tvFollowercount'", TextView.class);
    target.rlLinemenu = finder.findRequiredViewAsType(source, R.id.rl_linemenu, "field 'rlLinemenu'", RelativeLayout.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.rlLinemenu2 = finder.findRequiredViewAsType(source, R.id.rl_linemenu2, "field 'rlLinemenu2'", RelativeLayout.class);
    target.rlvLinemenu2 = finder.findRequiredViewAsType(source, R.id.rlv_linemenu2, "field 'rlvLinemenu2'", RecyclerView.class);
    target.cvAdbanner = finder.findRequiredViewAsType(source, R.id.cv_adbanner, "field 'cvAdbanner'", CardView.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of running into the already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.ivSetting = null;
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
    target.tvFriendcount = null;
    target.tvFollowcount = null;
    target.tvFollowercount = null;
    target.rlLinemenu = null;
    target.rlvLinemenu = null;
    target.rlLinemenu2 = null;
    target.rlvLinemenu2 = null;
    target.cvAdbanner = null;
    target.adbanner = null;

    // Clearing each listener releases the anonymous object that holds target, so the views no
    // longer keep the fragment reachable.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    civUserheadView.setOnClickListener(null);
    civUserheadView = null;

    // Clearing target last makes the check at the top fail on any later call.
    this.target = null;
  }
}
