/*
 * Binds AnchorVerifyActivity's view fields to views looked up in a layout source and sends clicks
 * on nine of them to the activity's single onViewClicked method. The constructor performs every
 * lookup eagerly and keeps the nine clickable views in private View fields alongside the typed
 * fields it sets on target. unbind reverses this: it nulls each field the constructor assigned,
 * removes those nine listeners and drops target, after which a further unbind call throws.
 */
package com.mm.michat.personal.ui.activity;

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
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.widget.C2RoundAngleImageView;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * T lets the binding serve AnchorVerifyActivity or a subclass; every field is written directly on
 * target, so none of them can be private in the activity.
 */
public class AnchorVerifyActivity_ViewBinding<T extends AnchorVerifyActivity> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind; the null state is what marks the binding
   * as already released.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view only so unbind can remove its listener;
   * declaration order differs from binding order, e.g. view2131756181 holds iv_auth and
   * view2131756180 holds ivAddidentityfront, so pair them by the assignments in the constructor.
   */
  private View view2131756145;

  private View view2131756147;

  private View view2131756172;

  private View view2131756180;
  private View view2131756181;
  private View view2131756185;

  private View view2131756183;

  private View view2131756190;

  private View view2131756193;

  /**
   * target is final because all nine anonymous listeners capture it; each keeps calling this same
   * activity instance until unbind detaches it.
   */
  public AnchorVerifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Lookups run top to bottom; if a required id is absent, the Finder throws at that call, so
    // fields and listeners after it are never set and no Unbinder is returned.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // The raw View stored for the listener and the typed field are the same object; castView fails
    // if the found view is not a C2RoundAngleImageView.
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", C2RoundAngleImageView.class);
    view2131756145 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one still being handled,
    // so a quick double tap on ivHeadpho triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangeheadpho = finder.findRequiredViewAsType(source, R.id.tv_changeheadpho, "field 'tvChangeheadpho'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_verifypho, "field 'ivVerifypho' and method 'onViewClicked'");
    target.ivVerifypho = finder.castView(view, R.id.iv_verifypho, "field 'ivVerifypho'", ImageView.class);
    view2131756147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_auth, iv_auth_play and round_auth are bound between the ivVerifypho fields; only iv_auth
    // and round_auth get listeners.
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'iv_auth' and method 'onViewClicked'");
    target.iv_auth = finder.castView(view, R.id.iv_auth, "field 'iv_auth'", C2RoundAngleImageView.class);
    view2131756181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_auth_play = finder.findRequiredViewAsType(source, R.id.iv_auth_play, "field 'iv_auth_play'", ImageView.class);
    view = finder.findRequiredView(source, R.id.round_auth, "field 'round_auth' and method 'onViewClicked'");
    target.round_auth = finder.castView(view, R.id.round_auth, "field 'round_auth'", RoundButton.class);
    view2131756185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVerifyphowatermark = finder.findRequiredViewAsType(source, R.id.iv_verifyphowatermark, "field 'ivVerifyphowatermark'", ImageView.class);
    target.tvChangeverifypho = finder.findRequiredViewAsType(source, R.id.tv_changeverifypho, "field 'tvChangeverifypho'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_addidentityfront, "field 'ivAddidentityfront' and method 'onViewClicked'");
    target.ivAddidentityfront = finder.castView(view, R.id.iv_addidentityfront, "field 'ivAddidentityfront'", ImageView.class);
    view2131756180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete views use the same handler as the add views, so onViewClicked receives taps on
    // ivAddidentityfront, delidcardfont, ivAddidentityback and delidcardback alike and must branch
    // on the View it is given.
    view = finder.findRequiredView(source, R.id.delidcardfont, "field 'delidcardfont' and method 'onViewClicked'");
    target.delidcardfont = finder.castView(view, R.id.delidcardfont, "field 'delidcardfont'", ImageView.class);
    view2131756190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangefontdelidcard = finder.findRequiredViewAsType(source, R.id.tv_changefontdelidcard, "field 'tvChangefontdelidcard'", TextView.class);
    target.tvFonthint = finder.findRequiredViewAsType(source, R.id.tv_fonthint, "field 'tvFonthint'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_addidentityback, "field 'ivAddidentityback' and method 'onViewClicked'");
    target.ivAddidentityback = finder.castView(view, R.id.iv_addidentityback, "field 'ivAddidentityback'", ImageView.class);
    view2131756183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delidcardback, "field 'delidcardback' and method 'onViewClicked'");
    target.delidcardback = finder.castView(view, R.id.delidcardback, "field 'delidcardback'", ImageView.class);
    view2131756193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangebackdelidcard = finder.findRequiredViewAsType(source, R.id.tv_changebackdelidcard, "field 'tvChangebackdelidcard'", TextView.class);
    target.tvBackhint = finder.findRequiredViewAsType(source, R.id.tv_backhint, "field 'tvBackhint'", TextView.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Field rbCommitverify reads id rb_commit and is cast only to TextView, so any TextView
    // subclass at that id passes the check.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommitverify' and method 'onViewClicked'");
    target.rbCommitverify = finder.castView(view, R.id.rb_commit, "field 'rbCommitverify'", TextView.class);
    view2131756172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on every view is bound without a listener, including the RoundButtons rbAffirm and
    // rbLianxikefu; clicks on them are not routed through this binding.
    target.addStatuslayout = finder.findRequiredViewAsType(source, R.id.addstatuslayout, "field 'addStatuslayout'", RelativeLayout.class);
    target.ivVerifystatus = finder.findRequiredViewAsType(source, R.id.iv_verifystatus, "field 'ivVerifystatus'", ImageView.class);
    target.ivAnchorwarnimg = finder.findRequiredViewAsType(source, R.id.iv_anchorwarnimg, "field 'ivAnchorwarnimg'", ImageView.class);
    target.tvVerifystatus = finder.findRequiredViewAsType(source, R.id.tv_verifystatus, "field 'tvVerifystatus'", TextView.class);
    // tvVerifystatushint must be an AlxUrlTextView in the layout, not just a TextView, or castView
    // fails.
    target.tvVerifystatushint = finder.findRequiredViewAsType(source, R.id.tv_verifystatushint, "field 'tvVerifystatushint'", AlxUrlTextView.class);
    target.rbAffirm = finder.findRequiredViewAsType(source, R.id.rb_affirm, "field 'rbAffirm'", RoundButton.class);
    target.rbLianxikefu = finder.findRequiredViewAsType(source, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    target.tv_face_step = finder.findRequiredViewAsType(source, R.id.tv_face_step, "field 'tv_face_step'", TextView.class);
    target.ll_face_step = finder.findRequiredViewAsType(source, R.id.ll_face_step, "field 'll_face_step'", LinearLayout.class);
    target.tv_id_card_step = finder.findRequiredViewAsType(source, R.id.tv_id_card_step, "field 'tv_id_card_step'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this check a second unbind would reach view2131756145.setOnClickListener with that
    // field already null; instead it throws IllegalStateException with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields means it no longer keeps the views reachable, and later access
    // fails fast rather than touching a detached layout.
    target.content = null;
    target.ivHeadpho = null;
    target.tvChangeheadpho = null;
    target.ivVerifypho = null;
    target.iv_auth = null;
    target.iv_auth_play = null;
    target.round_auth = null;
    target.ivVerifyphowatermark = null;
    target.tvChangeverifypho = null;
    target.ivAddidentityfront = null;
    target.delidcardfont = null;
    target.tvChangefontdelidcard = null;
    target.tvFonthint = null;
    target.ivAddidentityback = null;
    target.delidcardback = null;
    target.tvChangebackdelidcard = null;
    target.tvBackhint = null;
    target.osvContent = null;
    target.llBottom = null;
    target.rbCommitverify = null;

    target.addStatuslayout = null;
    target.ivVerifystatus = null;
    target.ivAnchorwarnimg = null;
    target.tvVerifystatus = null;
    target.tvVerifystatushint = null;
    target.rbAffirm = null;
    target.rbLianxikefu = null;
    target.tv_face_step =null;
    target.ll_face_step =null;
    target.tv_id_card_step =null;
    // Listeners are removed in the order the constructor attached them; removal breaks the
    // view-to-activity link that each anonymous listener holds through its captured target.
    view2131756145.setOnClickListener(null);
    view2131756145 = null;
    view2131756147.setOnClickListener(null);
    view2131756147 = null;
    view2131756181.setOnClickListener(null);
    view2131756181 = null;
    view2131756185.setOnClickListener(null);
    view2131756185 = null;
    view2131756180.setOnClickListener(null);
    view2131756180 = null;
    view2131756190.setOnClickListener(null);
    view2131756190 = null;
    view2131756183.setOnClickListener(null);
    view2131756183 = null;
    view2131756193.setOnClickListener(null);
    view2131756193 = null;
    view2131756172.setOnClickListener(null);
    view2131756172 = null;

    // Set last; from here the check at the top of unbind rejects any further call.
    this.target = null;
  }
}
