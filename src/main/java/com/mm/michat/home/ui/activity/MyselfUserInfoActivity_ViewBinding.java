/*
 * Connects the profile screen's widgets to the fields of a `MyselfUserInfoActivity` and sends taps
 * on fifteen of them into its one `onViewClicked` method. The constructor looks up each view by id
 * under the given `source` through the `Finder`, casts it to the field's declared type and stores
 * it on `target`. For the fifteen clickable views it also keeps its own reference and attaches a
 * debouncing listener. `unbind` undoes all of this and must be called at most once, after which
 * the binding holds nothing.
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
 * Type parameter `T` lets the same binding serve `MyselfUserInfoActivity` or any subclass, since
 * every access goes through fields and a method that `T` inherits.
 */
public class MyselfUserInfoActivity_ViewBinding<T extends MyselfUserInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of `unbind`; `unbind` treats a null here as
   * proof the bindings were already released.
   */
  protected T target;

  /**
   * Holds the view found for `R.id.iv_back` so `unbind` can detach its click listener later,
   * without looking the view up again through the target's fields.
   */
  private View view2131297097;

  /**
   * Same role as the field above, for the view found for `R.id.iv_more`; each of these fifteen
   * fields pairs with exactly one `setOnClickListener(null)` in `unbind`.
   */
  private View view2131297312;

  private View view2131298994;

  private View view2131297076;

  private View view2131298995;

  private View view2131296701;

  private View view2131297080;

  private View view2131298992;

  private View view2131298993;

  private View view2131297617;

  /**
   * Assigned from `R.id.rl_memosound`. Declared here among the others, but assigned and cleared in
   * the order its view appears in the constructor, so field order and binding order differ.
   */
  private View view2131298655;

  private View view2131297620;

  private View view2131298382;

  private View view2131296695;

  private View view2131296699;

  /**
   * Every lookup is required: if any id is absent under `source`, or its view is not of the
   * expected class, the `Finder` throws and construction stops. Fields assigned before that point
   * stay set on `target`, and no `Unbinder` is returned to release them.
   */
  public MyselfUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    // Stored before any lookup so that `unbind` has a target to clear; the listeners below capture
    // the constructor parameter `target` directly rather than this field.
    this.target = target;

    // The quoted text is used only in the error message the `Finder` raises when the view is
    // missing or has the wrong type, so it names the field being filled.
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // Clickable views take two steps: `findRequiredView` returns a plain `View` kept in the
    // binding's own field, then `castView` checks and narrows it for the target. Doing the lookup
    // once lets the same instance receive both the field value and the listener.
    view2131297097 = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view2131297097, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // `DebouncingOnClickListener` shares one enabled flag across all its instances and re-enables
    // it by posting to the view. For example, if `ivBack` and `ivMore` are tapped in the same
    // frame, only the first reaches `doClick`; the second is dropped.
    view2131297097.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All fifteen listeners call this same method with the tapped view, so `onViewClicked`
        // must tell the sources apart by the view it receives.
        target.onViewClicked(view);
      }
    });
    view2131297312 = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view2131297312, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131297312.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // A tap on the `iv_more` view arrives here with that view as the argument, exactly as a
        // tap on `iv_back` arrives at the listener above with its own view.
        target.onViewClicked(view);
      }
    });
    // From here the plain fields use `findRequiredViewAsType`, which combines the lookup and the
    // checked cast into one call because no listener needs the raw view.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
    target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
    target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
    // The only field bound without a cast, so `spiteLine` is typed as plain `View` on the target,
    // and any view class under that id is accepted.
    target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
    target.btvSayhellow = finder.findRequiredViewAsType(source, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
    target.btvChat = finder.findRequiredViewAsType(source, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
    target.btvPhone = finder.findRequiredViewAsType(source, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
    target.btvVideo = finder.findRequiredViewAsType(source, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
    target.lvBottom = finder.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", LinearLayout.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // The banner and tab layout are library or app widgets. The cast fails at bind time, not on
    // first use, if the layout puts a different class under these ids.
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.ivMemosound = finder.findRequiredViewAsType(source, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
    // The container `rl_memosound` is the clickable part, while the `ivMemosound` image bound just
    // before it only gets a field, so taps on the image reach the listener only through its
    // parent.
    view2131298655 = finder.findRequiredView(source, R.id.rl_memosound, "field 'rlMemosound' and method 'onViewClicked'");
    target.rlMemosound = finder.castView(view2131298655, R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
    view2131298655.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The lady and man price, charm and rate rows are all bound unconditionally. The layout must
    // contain every one of them even if the screen later shows only one group.
    target.llLadyPrice = finder.findRequiredViewAsType(source, R.id.ll_lady_price, "field 'llLadyPrice'", LinearLayout.class);
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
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
    // Five `RoundButton` fields are bound here with no listener, so tapping them triggers nothing
    // through this binding; only `rbEditUserinfo` further down is wired to `onViewClicked`.
    target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
    target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
    target.rbWc = finder.findRequiredViewAsType(source, R.id.rb_Wc, "field 'rbWc'", RoundButton.class);
    target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    // The four "more" entries (photos, trends, gifts, honours) each follow the find-cast-listen
    // pattern; their list views and containers bound nearby carry no listener.
    view2131298994 = finder.findRequiredView(source, R.id.stv_morepho, "field 'stvMorepho' and method 'onViewClicked'");
    target.stvMorepho = finder.castView(view2131298994, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
    view2131298994.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The id and field name keep their spelling as written, and they must match the layout id and
    // the target's field name exactly, or the lookup or the field access fails.
    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    target.tvPhotohint = finder.findRequiredViewAsType(source, R.id.tv_photohint, "field 'tvPhotohint'", TextView.class);
    // The add-photo image is clickable even though most nearby images are not; removing this
    // listener also requires removing its matching cleanup in `unbind`.
    view2131297076 = finder.findRequiredView(source, R.id.iv_addphoto, "field 'ivAddphoto' and method 'onViewClicked'");
    target.ivAddphoto = finder.castView(view2131297076, R.id.iv_addphoto, "field 'ivAddphoto'", ImageView.class);
    view2131297076.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view2131298995 = finder.findRequiredView(source, R.id.stv_morethends, "field 'stvMorethends' and method 'onViewClicked'");
    target.stvMorethends = finder.castView(view2131298995, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
    view2131298995.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Same pattern for the add-trends image; its listener calls the shared `onViewClicked` method
    // with this view.
    view2131297080 = finder.findRequiredView(source, R.id.iv_addtrends, "field 'ivAddtrends' and method 'onViewClicked'");
    target.ivAddtrends = finder.castView(view2131297080, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    view2131297080.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.easyrectclerviewTrends = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'easyrectclerviewTrends'", EasyRecyclerView.class);
    target.tvTrendhint = finder.findRequiredViewAsType(source, R.id.tv_trendhint, "field 'tvTrendhint'", TextView.class);
    target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
    // Bound after the trends section, so its binding field is assigned later than the field for
    // `R.id.stv_morethends`, matching the order the detaches run in `unbind`.
    view2131298992 = finder.findRequiredView(source, R.id.stv_moregifts, "field 'stvMoregifts' and method 'onViewClicked'");
    target.stvMoregifts = finder.castView(view2131298992, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
    view2131298992.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    view2131298993 = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
    target.stvMorehonors = finder.castView(view2131298993, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
    view2131298993.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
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
    // The label hint and both `FlowLayout` fields are filled before their clickable
    // `RelativeLayout` containers, which are the views that actually receive taps.
    target.labelHint = finder.findRequiredViewAsType(source, R.id.labelhint, "field 'labelHint'", TextView.class);
    target.selectLabel = finder.findRequiredViewAsType(source, R.id.selectlabel, "field 'selectLabel'", FlowLayout.class);
    // A tap anywhere on `layout_label` that no child consumes reaches this listener, so the label
    // area as a whole acts as a single target.
    view2131297617 = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel' and method 'onViewClicked'");
    target.layoutLabel = finder.castView(view2131297617, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    view2131297617.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.layoutSelflabel = finder.findRequiredViewAsType(source, R.id.layout_selflabel, "field 'layoutSelflabel'", LinearLayout.class);
    target.tvLikelabelhint = finder.findRequiredViewAsType(source, R.id.tv_likelabelhint, "field 'tvLikelabelhint'", TextView.class);
    target.selectLikelabel = finder.findRequiredViewAsType(source, R.id.selectlikelabel, "field 'selectLikelabel'", FlowLayout.class);
    // Mirrors the label container above for the liked-label section, with its own binding field so
    // each container is detached separately.
    view2131297620 = finder.findRequiredView(source, R.id.layout_likelabel, "field 'layoutLikelabel' and method 'onViewClicked'");
    target.layoutLikelabel = finder.castView(view2131297620, R.id.layout_likelabel, "field 'layoutLikelabel'", RelativeLayout.class);
    view2131297620.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.layoutSelflikeable = finder.findRequiredViewAsType(source, R.id.layout_selflikeable, "field 'layoutSelflikeable'", LinearLayout.class);
    // The edit button is the only `RoundButton` wired for clicks in this binding.
    view2131298382 = finder.findRequiredView(source, R.id.rb_editUserinfo, "field 'rbEditUserinfo' and method 'onViewClicked'");
    target.rbEditUserinfo = finder.castView(view2131298382, R.id.rb_editUserinfo, "field 'rbEditUserinfo'", RoundButton.class);
    view2131298382.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rlLadyFriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
    target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
    target.rlMyselftitle = finder.findRequiredViewAsType(source, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
    // `DrawableCenterButton` is an app widget; the cast requires the layout to declare exactly
    // that class, or a subclass, under `dcb_lady_followuser`.
    view2131296695 = finder.findRequiredView(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser' and method 'onViewClicked'");
    target.dcbLadyFollowuser = finder.castView(view2131296695, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
    view2131296695.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
    target.tvSelftitle = finder.findRequiredViewAsType(source, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
    target.tvFriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
    target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
    // Like the follow button, this view is wired only to `onViewClicked`; what the tap does is
    // decided there, not here.
    view2131296701 = finder.findRequiredView(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation' and method 'onViewClicked'");
    target.dcbRelieveRelation = finder.castView(view2131296701, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
    view2131296701.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The last of the fifteen clickable views; after this, only `rivMyselfheadpho` remains to
    // bind, with no listener.
    view2131296699 = finder.findRequiredView(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate' and method 'onViewClicked'");
    target.dcbMyselfstate = finder.castView(view2131296699, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
    view2131296699.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Final required lookup. Once it succeeds, every field on `target` and all fifteen binding
    // fields are non-null until `unbind` runs.
    target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
  }

  /**
   * Releases everything the constructor set. It is meant for a single call after a successful
   * bind, and a second call throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and the clearing below work on one snapshot of the
    // field, which is itself nulled at the very end.
    T target = this.target;
    // Guards against a second call: the first call ends by nulling `this.target`, so a repeat
    // lands here and throws rather than dereferencing the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears each target field the constructor assigned, so the activity no longer refers to views
    // from this layout; one null per bound field, plain and clickable alike.
    target.llContent = null;
    target.content = null;
    target.ivBack = null;
    target.ivMore = null;
    target.toolbar = null;
    target.tvNickname = null;
    target.tvFriendtitle = null;
    target.tvFriend = null;
    target.spiteLine = null;
    target.btvSayhellow = null;
    target.btvChat = null;
    target.btvPhone = null;
    target.btvVideo = null;
    target.lvBottom = null;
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
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.layoutPhoto = null;
    target.stvMorepho = null;
    target.easyrectclerviewPhoto = null;
    target.tvPhotohint = null;
    target.ivAddphoto = null;
    target.stvMorethends = null;
    target.ivAddtrends = null;
    target.easyrectclerviewTrends = null;
    target.tvTrendhint = null;
    target.layoutTrends = null;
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
    target.labelHint = null;
    target.selectLabel = null;
    target.layoutLabel = null;
    target.layoutSelflabel = null;
    target.tvLikelabelhint = null;
    target.selectLikelabel = null;
    target.layoutLikelabel = null;
    target.layoutSelflikeable = null;
    target.rbEditUserinfo = null;
    target.rlLadyFriendly = null;
    target.rlFriend = null;
    target.rlMyselftitle = null;
    target.dcbLadyFollowuser = null;
    target.rivFriendhead = null;
    target.tvSelftitle = null;
    target.tvFriendtitlenext = null;
    target.rlMyself = null;
    target.dcbRelieveRelation = null;
    target.dcbMyselfstate = null;
    // Matches the last assignment in the constructor; any field added to the constructor needs a
    // matching null here, or its view stays referenced after unbinding.
    target.rivMyselfheadpho = null;

    // Each clickable view drops its listener before the binding drops the view. The listeners
    // capture `target`, so leaving them attached keeps the activity reachable from any view that
    // outlives it.
    view2131297097.setOnClickListener(null);
    // Cleared after the detach above; swapping these two lines would call `setOnClickListener` on
    // null and throw.
    view2131297097 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    // The detach order follows the constructor's binding order, not the field declaration order,
    // which is why `rl_memosound` comes third here.
    view2131298655.setOnClickListener(null);
    view2131298655 = null;
    view2131298994.setOnClickListener(null);
    view2131298994 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
    view2131298995.setOnClickListener(null);
    view2131298995 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131298992.setOnClickListener(null);
    view2131298992 = null;
    view2131298993.setOnClickListener(null);
    view2131298993 = null;
    view2131297617.setOnClickListener(null);
    view2131297617 = null;
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131298382.setOnClickListener(null);
    view2131298382 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;

    // Done last so that, if any detach above threw, the binding still holds `target` and a later
    // call would not report the bindings as cleared.
    this.target = null;
  }
}
