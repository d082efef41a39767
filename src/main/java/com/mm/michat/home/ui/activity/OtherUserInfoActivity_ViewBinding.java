/*
 * Connects an OtherUserInfoActivity to the views of its layout through ButterKnife. The
 * constructor finds each required view under source, casts it to the field's declared type and
 * stores it in the target. For 23 of those views it also installs a debounced click listener that
 * forwards to target.onViewClicked, and keeps the view in its own field. The binding is one-shot:
 * construct it once, after source already holds the layout, and call unbind at most once. unbind
 * nulls the 98 target fields, strips the 23 listeners, then drops target, so a second call throws.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * T is bounded by OtherUserInfoActivity so the binder can write that activity's view fields and
 * call its onViewClicked directly. Implementing Unbinder lets the owner keep only the returned
 * Unbinder and later call unbind without knowing the concrete binding type.
 */
public class OtherUserInfoActivity_ViewBinding<T extends OtherUserInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the very end of unbind; unbind treats null here as proof
   * that the bindings were already released.
   */
  protected T target;

  /**
   * Each view… field like this one holds a view that received a click listener in the constructor.
   * The binding keeps its own reference so that unbind can still reach the view and call
   * setOnClickListener(null) after the target's fields have been nulled. Without it the listeners,
   * which capture target, would stay attached to views that may outlive the activity.
   */
  private View view2131297097;

  private View view2131297312;

  private View view2131298655;

  private View view2131298255;

  private View view2131298994;

  private View view2131298995;

  private View view2131299002;

  private View view2131298992;

  private View view2131298993;

  private View view2131296694;

  private View view2131298556;

  private View view2131299554;

  private View view2131299555;

  private View view2131296695;

  private View view2131299654;

  private View view2131299307;

  private View view2131296701;

  private View view2131296699;

  private View view2131296509;

  private View view2131296506;

  private View view2131296508;

  private View view2131296510;

  private View view2131298594;

  /**
   * target is final because every anonymous DebouncingOnClickListener below captures it. Binding
   * runs top to bottom; if any lookup or cast throws, the fields and listeners assigned before
   * that point stay set on target. No Unbinder is returned in that case, so nothing reverses them.
   */
  public OtherUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch holder reused for every view that needs both a field and a listener; its value is
    // copied into the matching view… field before it is overwritten by the next lookup.
    View view;
    // findRequiredViewAsType finds the view by id under source and casts it in one step. The
    // quoted description is used only in the exception message when the view is absent or has the
    // wrong class, which makes a layout/field mismatch fail here at bind time instead of as a null
    // pointer later.
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // Views that also get a listener are fetched untyped first, because the listener is attached
    // to the plain View and the typed cast is needed only for the field. The description names
    // both the field and the method so a failure message points at both uses.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the runtime class against ImageView; a layout that declares a different
    // widget for this id throws here with the 'ivBack' description.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Stored before the listener is attached so unbind can later find this exact view and detach
    // the listener from it.
    view2131297097 = view;
    // DebouncingOnClickListener passes a click to doClick only while its shared enabled flag is
    // set, clears the flag, and sets it again on the next main-loop pass. Two quick taps, even on
    // two different bound views, therefore reach the activity at most once per pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this binding calls the same target.onViewClicked with the clicked
        // view, so the activity must tell the 23 sources apart by v's id. A new clickable view
        // needs a branch there as well as a listener here.
        target.onViewClicked(v);
      }
    });
    // Same pattern as the back view: fetch untyped, cast for the field, remember the view, attach
    // a forwarding listener.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131297312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views from here on are only stored in fields; they get no listener, so no view… field is
    // kept for them and unbind just nulls the target field.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
    target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
    target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
    // spiteLine is bound through findRequiredView with no cast, so the field receives the plain
    // View and any widget class in the layout is accepted for this id.
    target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    // ObservableScrollView and the other project widgets bound below are checked by exact class
    // assignment in the cast; a layout that swaps in a plain ScrollView for this id would fail the
    // bind.
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.ivMemosound = finder.findRequiredViewAsType(source, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
    // rlMemosound is clickable while ivMemosound, bound just above, is not, so taps on the image
    // only reach onViewClicked if they fall through to this enclosing RelativeLayout.
    view = finder.findRequiredView(source, R.id.rl_memosound, "field 'rlMemosound' and method 'onViewClicked'");
    target.rlMemosound = finder.castView(view, R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
    view2131298655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lady price, charm, response-rate and assess rows are bound as separate text and
    // container fields, letting the activity set text on one and visibility on the other
    // independently.
    target.llLadyPrice = finder.findRequiredViewAsType(source, R.id.ll_lady_price, "field 'llLadyPrice'", LinearLayout.class);
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.tvLadycharm = finder.findRequiredViewAsType(source, R.id.tv_ladycharm, "field 'tvLadycharm'", TextView.class);
    target.rlLadycharm = finder.findRequiredViewAsType(source, R.id.rl_ladycharm, "field 'rlLadycharm'", RelativeLayout.class);
    target.tvLadyresponseRate = finder.findRequiredViewAsType(source, R.id.tv_ladyresponseRate, "field 'tvLadyresponseRate'", TextView.class);
    target.rlLadyresponseRate = finder.findRequiredViewAsType(source, R.id.rl_ladyresponseRate, "field 'rlLadyresponseRate'", RelativeLayout.class);
    target.tvLadyassess = finder.findRequiredViewAsType(source, R.id.tv_ladyassess, "field 'tvLadyassess'", TextView.class);
    target.rlLadyassess = finder.findRequiredViewAsType(source, R.id.rl_ladyassess, "field 'rlLadyassess'", RelativeLayout.class);
    // The two params containers, llLadyParams and llManParams, are both required, so the layout
    // must contain both even when only one is shown at a time.
    target.llLadyParams = finder.findRequiredViewAsType(source, R.id.ll_lady_params, "field 'llLadyParams'", LinearLayout.class);
    target.tvMancharm = finder.findRequiredViewAsType(source, R.id.tv_mancharm, "field 'tvMancharm'", TextView.class);
    target.rlMancharm = finder.findRequiredViewAsType(source, R.id.rl_mancharm, "field 'rlMancharm'", RelativeLayout.class);
    target.tvManplute = finder.findRequiredViewAsType(source, R.id.tv_manplute, "field 'tvManplute'", TextView.class);
    target.rlManplute = finder.findRequiredViewAsType(source, R.id.rl_manplute, "field 'rlManplute'", RelativeLayout.class);
    target.llManParams = finder.findRequiredViewAsType(source, R.id.ll_man_params, "field 'llManParams'", LinearLayout.class);
    target.llUserparams = finder.findRequiredViewAsType(source, R.id.ll_userparams, "field 'llUserparams'", LinearLayout.class);
    // The age, Wc, heigh and ID badges are all RoundButton; any of these ids declared as another
    // type in the layout throws during binding.
    target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
    target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
    target.rbWc = finder.findRequiredViewAsType(source, R.id.rb_Wc, "field 'rbWc'", RoundButton.class);
    target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.layoutLabelinfo = finder.findRequiredViewAsType(source, R.id.layout_labelinfo, "field 'layoutLabelinfo'", LinearLayout.class);
    target.otherLabelinfo = finder.findRequiredViewAsType(source, R.id.otherlabelinfo, "field 'otherLabelinfo'", FlowLayout.class);
    target.layoutEvaluateinfo = finder.findRequiredViewAsType(source, R.id.layout_evaluateinfo, "field 'layoutEvaluateinfo'", LinearLayout.class);
    // otherEvaluateinfo is a FlowLayout that itself receives the click listener, so onViewClicked
    // sees the container view rather than the individual child that was tapped.
    view = finder.findRequiredView(source, R.id.otherevaluateinfo, "field 'otherEvaluateinfo' and method 'onViewClicked'");
    target.otherEvaluateinfo = finder.castView(view, R.id.otherevaluateinfo, "field 'otherEvaluateinfo'", FlowLayout.class);
    view2131298255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four carmen image views are bound for display only and never receive a listener here.
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    // Each "more" SuperTextView (photos, trends, short video, gifts, honors) is clickable and sits
    // next to an EasyRecyclerView bound right after it; only the header text forwards clicks
    // through this binding.
    view = finder.findRequiredView(source, R.id.stv_morepho, "field 'stvMorepho' and method 'onViewClicked'");
    target.stvMorepho = finder.castView(view, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
    view2131298994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list views are bound without click listeners; any item clicks on them must be wired
    // elsewhere, since this binding attaches only the 23 view-level listeners.
    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_morethends, "field 'stvMorethends' and method 'onViewClicked'");
    target.stvMorethends = finder.castView(view, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
    view2131298995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.easyrectclerviewTrends = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'easyrectclerviewTrends'", EasyRecyclerView.class);
    target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
    // The short-video trio keeps underscore field names (stv_shortvideo,
    // easyrectclerview_shortvideo, layout_shortvideo); the binding simply mirrors whatever names
    // the activity declares, so renaming them means changing both classes together.
    view = finder.findRequiredView(source, R.id.stv_shortvideo, "field 'stv_shortvideo' and method 'onViewClicked'");
    target.stv_shortvideo = finder.castView(view, R.id.stv_shortvideo, "field 'stv_shortvideo'", SuperTextView.class);
    view2131299002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.easyrectclerview_shortvideo = finder.findRequiredViewAsType(source, R.id.easyrectclerview_shortvideo, "field 'easyrectclerview_shortvideo'", EasyRecyclerView.class);
    target.layout_shortvideo = finder.findRequiredViewAsType(source, R.id.layout_shortvideo, "field 'layout_shortvideo'", LinearLayout.class);
    // Gifts and honors repeat the same header, list and container triple, each header holding its
    // own view… field for unbind.
    view = finder.findRequiredView(source, R.id.stv_moregifts, "field 'stvMoregifts' and method 'onViewClicked'");
    target.stvMoregifts = finder.castView(view, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
    view2131298992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
    target.stvMorehonors = finder.castView(view, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
    view2131298993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    // The profile detail rows from memotext down to canxxoo come as text-plus-container pairs with
    // no listeners, so they need no entries in the unbind listener cleanup.
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.llBirthday = finder.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.llInterest = finder.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
    target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = finder.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.llWork = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.tvMarried = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    target.llMarried = finder.findRequiredViewAsType(source, R.id.ll_married, "field 'llMarried'", LinearLayout.class);
    target.tvCanxxoo = finder.findRequiredViewAsType(source, R.id.tv_canxxoo, "field 'tvCanxxoo'", TextView.class);
    target.llCanxxoo = finder.findRequiredViewAsType(source, R.id.ll_canxxoo, "field 'llCanxxoo'", LinearLayout.class);
    target.rlLadyFriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
    target.rlOtherfriend = finder.findRequiredViewAsType(source, R.id.rl_otherfriend, "field 'rlOtherfriend'", RelativeLayout.class);
    target.rlOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.rl_otherfriendtitle, "field 'rlOtherfriendtitle'", RelativeLayout.class);
    // The other-friend section wires four separate views: dcbKicking, the head image and both
    // title texts. All go to the same handler, so the activity's id dispatch decides what each tap
    // does.
    view = finder.findRequiredView(source, R.id.dcb_kicking, "field 'dcbKicking' and method 'onViewClicked'");
    target.dcbKicking = finder.castView(view, R.id.dcb_kicking, "field 'dcbKicking'", DrawableCenterButton.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rivOtherfriendhead is clickable, while rivFriendhead further down is bound for display only
    // and gets no listener.
    view = finder.findRequiredView(source, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead' and method 'onViewClicked'");
    target.rivOtherfriendhead = finder.castView(view, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead'", CircleImageView.class);
    view2131298556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_otherfriendtitle, "field 'tvOtherfriendtitle' and method 'onViewClicked'");
    target.tvOtherfriendtitle = finder.castView(view, R.id.tv_otherfriendtitle, "field 'tvOtherfriendtitle'", TextView.class);
    view2131299554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_otherfriendtitlenext, "field 'tvOtherfriendtitlenext' and method 'onViewClicked'");
    target.tvOtherfriendtitlenext = finder.castView(view, R.id.tv_otherfriendtitlenext, "field 'tvOtherfriendtitlenext'", TextView.class);
    view2131299555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlFriend, rlMyselftitle and rlMyself are containers bound without listeners, so taps inside
    // them reach onViewClicked only through the child views that have their own listeners.
    target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
    target.rlMyselftitle = finder.findRequiredViewAsType(source, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
    // dcbLadyFollowuser, dcbRelieveRelation and dcbMyselfstate are all DrawableCenterButton; each
    // keeps its own view… field and forwards to the shared handler.
    view = finder.findRequiredView(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser' and method 'onViewClicked'");
    target.dcbLadyFollowuser = finder.castView(view, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.tv_selftitle, "field 'tvSelftitle' and method 'onViewClicked'");
    target.tvSelftitle = finder.castView(view, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
    view2131299654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext' and method 'onViewClicked'");
    target.tvFriendtitlenext = finder.castView(view, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
    view2131299307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation' and method 'onViewClicked'");
    target.dcbRelieveRelation = finder.castView(view, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate' and method 'onViewClicked'");
    target.dcbMyselfstate = finder.castView(view, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
    // The four BottomTabView actions (sayhellow, chat, phone, video) each get a separate listener,
    // but all end in onViewClicked; the debounce flag is shared across them, so rapid taps across
    // the bar also collapse into one.
    view = finder.findRequiredView(source, R.id.btv_sayhellow, "field 'btvSayhellow' and method 'onViewClicked'");
    target.btvSayhellow = finder.castView(view, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_chat, "field 'btvChat' and method 'onViewClicked'");
    target.btvChat = finder.castView(view, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_phone, "field 'btvPhone' and method 'onViewClicked'");
    target.btvPhone = finder.castView(view, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_video, "field 'btvVideo' and method 'onViewClicked'");
    target.btvVideo = finder.castView(view, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lvBottom and rlAllbottom are stored without listeners, while rlCheckbottom between them is
    // the only clickable container in the bottom area.
    target.lvBottom = finder.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rl_checkbottom, "field 'rlCheckbottom' and method 'onViewClicked'");
    target.rlCheckbottom = finder.castView(view, R.id.rl_checkbottom, "field 'rlCheckbottom'", RelativeLayout.class);
    view2131298594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup; the constructor only finishes after every required view has been
    // found and cast, and only then does the owner hold a usable Unbinder.
    target.rlAllbottom = finder.findRequiredViewAsType(source, R.id.rl_allbottom, "field 'rlAllbottom'", RelativeLayout.class);
  }

  /**
   * Reads target into a local first so the guard and every field write below work on one
   * reference, even though this.target is cleared only at the end.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here at once instead of
    // dereferencing the nulled view… fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields first lets the activity drop its references to the whole view
    // tree, so code that touches a view field after unbind sees null rather than a detached view.
    target.llContent = null;
    target.content = null;
    target.ivBack = null;
    target.ivMore = null;
    target.toolbar = null;
    target.tvNickname = null;
    target.tvFriendtitle = null;
    target.tvFriend = null;
    target.spiteLine = null;
    target.rbLadyverify = null;
    target.osvContent = null;
    target.llHeader = null;
    target.ivHeader = null;
    target.headbanner = null;
    target.commonTabLayout = null;
    target.ivMemosound = null;
    target.rlMemosound = null;
    target.llLadyPrice = null;
    target.tvSoundprice = null;
    target.tvVideoprice = null;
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
    target.rbLadyAge = null;
    target.rbManAge = null;
    target.rbWc = null;
    target.rbHeigh = null;
    target.rbID = null;
    target.layoutLabelinfo = null;
    target.otherLabelinfo = null;
    target.layoutEvaluateinfo = null;
    target.otherEvaluateinfo = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.layoutPhoto = null;
    target.stvMorepho = null;
    target.easyrectclerviewPhoto = null;
    target.stvMorethends = null;
    target.easyrectclerviewTrends = null;
    target.layoutTrends = null;
    target.stv_shortvideo = null;
    target.easyrectclerview_shortvideo = null;
    target.layout_shortvideo = null;
    target.stvMoregifts = null;
    target.easyrectclerviewGift = null;
    target.layoutGifts = null;
    target.stvMorehonors = null;
    target.easyrectclerviewHonors = null;
    target.layoutHonors = null;
    target.tvMemotext = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.tvInterest = null;
    target.llInterest = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvWork = null;
    target.llWork = null;
    target.tvMarried = null;
    target.llMarried = null;
    target.tvCanxxoo = null;
    target.llCanxxoo = null;
    target.rlLadyFriendly = null;
    target.rlOtherfriend = null;
    target.rlOtherfriendtitle = null;
    target.dcbKicking = null;
    target.rivOtherfriendhead = null;
    target.tvOtherfriendtitle = null;
    target.tvOtherfriendtitlenext = null;
    target.rlFriend = null;
    target.rlMyselftitle = null;
    target.dcbLadyFollowuser = null;
    target.rivFriendhead = null;
    target.tvSelftitle = null;
    target.tvFriendtitlenext = null;
    target.rlMyself = null;
    target.dcbRelieveRelation = null;
    target.dcbMyselfstate = null;
    target.rivMyselfheadpho = null;
    target.btvSayhellow = null;
    target.btvChat = null;
    target.btvPhone = null;
    target.btvVideo = null;
    target.lvBottom = null;
    target.rlCheckbottom = null;
    target.rlAllbottom = null;

    // Each listener is detached through the binder's own reference, because the matching target
    // field is already null. Clearing the listener also releases the anonymous class's captured
    // target, and the field is nulled afterwards so the binder drops the view too.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131298655.setOnClickListener(null);
    view2131298655 = null;
    view2131298255.setOnClickListener(null);
    view2131298255 = null;
    view2131298994.setOnClickListener(null);
    view2131298994 = null;
    view2131298995.setOnClickListener(null);
    view2131298995 = null;
    view2131299002.setOnClickListener(null);
    view2131299002 = null;
    view2131298992.setOnClickListener(null);
    view2131298992 = null;
    view2131298993.setOnClickListener(null);
    view2131298993 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131298556.setOnClickListener(null);
    view2131298556 = null;
    view2131299554.setOnClickListener(null);
    view2131299554 = null;
    view2131299555.setOnClickListener(null);
    view2131299555 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131299654.setOnClickListener(null);
    view2131299654 = null;
    view2131299307.setOnClickListener(null);
    view2131299307 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    // This is the last of the 23 listener views; every view… field set in the constructor has a
    // matching detach-and-null pair in this block, which must grow whenever a new listener is
    // added.
    view2131298594.setOnClickListener(null);
    view2131298594 = null;

    // Cleared last so the guard at the top of unbind trips on any later call; clearing it earlier
    // would make a repeated unbind reach the already-nulled view… fields instead.
    this.target = null;
  }
}
