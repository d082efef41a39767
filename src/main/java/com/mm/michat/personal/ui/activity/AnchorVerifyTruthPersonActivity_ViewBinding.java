/*
 * Connects AnchorVerifyTruthPersonActivity's layout to its fields and sends clicks on five views
 * to its onViewClicked method. The constructor uses Finder to look up each view in source and
 * stores typed references on target. It also keeps the five clickable views in private fields so
 * that unbind can detach their listeners. The constructor must run before unbind, and unbind works
 * only once; a second call throws.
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

/**
 * The type bound lets one binding serve the activity or any subclass of it, because every
 * assignment goes through T.
 */
public class AnchorVerifyTruthPersonActivity_ViewBinding<T extends AnchorVerifyTruthPersonActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind treats null as meaning the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * These five fields are set only in the constructor and hold the views that received click
   * listeners, so that unbind can reach them again.
   */
  private View view2131755705;

  private View view2131755708;

  private View view2131755713;

  private View view2131755718;

  private View view2131755443;

  public AnchorVerifyTruthPersonActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted description names the field in Finder's error report if the view is missing or
    // has the wrong type.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // The view is looked up and cast in two steps because the same object is both stored on target
    // and given a listener.
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", com.mm.michat.home.ui.widget.C2RoundAngleImageView.class);
    view2131755705 = view;
    // Each listener hands the clicked view to the same onViewClicked, so that method must tell the
    // five views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangeheadpho = finder.findRequiredViewAsType(source, R.id.tv_changeheadpho, "field 'tvChangeheadpho'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_verifypho, "field 'ivVerifypho' and method 'onViewClicked'");
    target.ivVerifypho = finder.castView(view, R.id.iv_verifypho, "field 'ivVerifypho'", ImageView.class);
    view2131755708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'iv_auth' and method 'onViewClicked'");
    target.iv_auth = finder.castView(view, R.id.iv_auth, "field 'iv_auth'", com.mm.michat.home.ui.widget.C2RoundAngleImageView.class);
    view2131755713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_auth_play = finder.findRequiredViewAsType(source, R.id.iv_auth_play, "field 'iv_auth_play'", ImageView.class);
    target.ivVerifyphowatermark = finder.findRequiredViewAsType(source, R.id.iv_verifyphowatermark, "field 'ivVerifyphowatermark'", ImageView.class);
    target.tvChangeverifypho = finder.findRequiredViewAsType(source, R.id.tv_changeverifypho, "field 'tvChangeverifypho'", TextView.class);
    target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The rb_commit id binds to a field named rbCommitverify, so the field name and id do not
    // match.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommitverify' and method 'onViewClicked'");
    target.rbCommitverify = finder.castView(view, R.id.rb_commit, "field 'rbCommitverify'", TextView.class);
    view2131755718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addStatuslayout = finder.findRequiredViewAsType(source, R.id.addstatuslayout, "field 'addStatuslayout'", RelativeLayout.class);
    target.ivVerifystatus = finder.findRequiredViewAsType(source, R.id.iv_verifystatus, "field 'ivVerifystatus'", ImageView.class);
    target.ivAnchorwarnimg = finder.findRequiredViewAsType(source, R.id.iv_anchorwarnimg, "field 'ivAnchorwarnimg'", ImageView.class);
    target.tvVerifystatus = finder.findRequiredViewAsType(source, R.id.tv_verifystatus, "field 'tvVerifystatus'", TextView.class);
    target.tvVerifystatushint = finder.findRequiredViewAsType(source, R.id.tv_verifystatushint, "field 'tvVerifystatushint'", AlxUrlTextView.class);
    target.rbAffirm = finder.findRequiredViewAsType(source, R.id.rb_affirm, "field 'rbAffirm'", RoundButton.class);
    target.rbLianxikefu = finder.findRequiredViewAsType(source, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    // round_auth is wired only for clicks and has no field on target, so unbind clears its
    // listener but nulls no field for it.
    view = finder.findRequiredView(source, R.id.round_auth, "method 'onViewClicked'");
    view2131755443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard stops a second unbind from touching views whose references were already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block, any code in the activity that reads these fields sees null.
    target.content = null;
    target.ivHeadpho = null;
    target.tvChangeheadpho = null;
    target.ivVerifypho = null;
    target.iv_auth = null;
    target.iv_auth_play = null;
    target.ivVerifyphowatermark = null;
    target.tvChangeverifypho = null;
    target.llBottom = null;
    target.rbCommitverify = null;
    target.addStatuslayout = null;
    target.ivVerifystatus = null;
    target.ivAnchorwarnimg = null;
    target.tvVerifystatus = null;
    target.tvVerifystatushint = null;
    target.rbAffirm = null;
    target.rbLianxikefu = null;

    // Each listener is removed before its reference is nulled, because nulling the field first
    // would leave no way to reach the view.
    view2131755705.setOnClickListener(null);
    view2131755705 = null;
    view2131755708.setOnClickListener(null);
    view2131755708 = null;
    view2131755713.setOnClickListener(null);
    view2131755713 = null;
    view2131755718.setOnClickListener(null);
    view2131755718 = null;
    view2131755443.setOnClickListener(null);
    view2131755443 = null;

    // Clearing target last makes the null check at the top of unbind reject any later call.
    this.target = null;
  }
}
