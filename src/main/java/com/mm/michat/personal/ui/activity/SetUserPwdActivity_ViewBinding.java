/*
 * Connects the password screen's views to fields of a SetUserPwdActivity and wires four of them to
 * its onViewClicked handler. The constructor looks up each view by resource id in the given source
 * and stores it on the target. For the clickable views it also keeps the view in a private field
 * so the listener can be removed later. unbind reverses this: it nulls every target field,
 * detaches the four listeners and drops the target, after which a second unbind fails. The layout
 * must contain every id, or construction throws.
 */
package com.mm.michat.personal.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * The type parameter lets subclasses of the activity reuse the same binding, and target stays null
 * once unbind has run.
 */
public class SetUserPwdActivity_ViewBinding<T extends SetUserPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the four ClickView fields holds the exact view whose listener was set, so unbind can
   * clear it without looking the view up again.
   */
  private View tvCommitClickView;

  private View ivHidepasswordClickView;

  private View ivHidepassword2ClickView;

  private View tvForgetloginpwdClickView;

  public SetUserPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    // The view is fetched once without a type and then cast, so the same instance serves both the
    // field and the click wiring. The description string only feeds the error message raised when
    // the id is missing or the type does not match.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitClickView = view;
    // All four clickable views call the same onViewClicked, so the activity must tell them apart
    // by the view it is passed. The debouncing base filters out rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvPhonenumber = finder.findRequiredViewAsType(source, R.id.tv_phonenumber, "field 'tvPhonenumber'", TextView.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_hidepassword, "field 'ivHidepassword' and method 'onViewClicked'");
    target.ivHidepassword = finder.castView(view, R.id.iv_hidepassword, "field 'ivHidepassword'", ImageView.class);
    ivHidepasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPasswordagain = finder.findRequiredViewAsType(source, R.id.et_passwordagain, "field 'etPasswordagain'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_hidepassword2, "field 'ivHidepassword2' and method 'onViewClicked'");
    target.ivHidepassword2 = finder.castView(view, R.id.iv_hidepassword2, "field 'ivHidepassword2'", ImageView.class);
    ivHidepassword2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint2 = finder.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    target.llSetuserloginpwd = finder.findRequiredViewAsType(source, R.id.ll_setuserloginpwd, "field 'llSetuserloginpwd'", LinearLayout.class);
    target.etOldpwd = finder.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'etOldpwd'", EditText.class);
    target.textInputLayoutName = finder.findRequiredViewAsType(source, R.id.textInputLayoutName, "field 'textInputLayoutName'", TextInputLayout.class);
    target.etNewpwd = finder.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", EditText.class);
    target.etNewpwdagain = finder.findRequiredViewAsType(source, R.id.et_newpwdagain, "field 'etNewpwdagain'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_forgetloginpwd, "field 'tvForgetloginpwd' and method 'onViewClicked'");
    target.tvForgetloginpwd = finder.castView(view, R.id.tv_forgetloginpwd, "field 'tvForgetloginpwd'", TextView.class);
    tvForgetloginpwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChangeuserloginpwd = finder.findRequiredViewAsType(source, R.id.ll_changeuserloginpwd, "field 'llChangeuserloginpwd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching cleared
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitlebar = null;
    target.ivStatusbg = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.tvCommit = null;
    target.tvHint = null;
    target.tvPhonenumber = null;
    target.etPassword = null;
    target.ivHidepassword = null;
    target.etPasswordagain = null;
    target.ivHidepassword2 = null;
    target.tvHint2 = null;
    target.llSetuserloginpwd = null;
    target.etOldpwd = null;
    target.textInputLayoutName = null;
    target.etNewpwd = null;
    target.etNewpwdagain = null;
    target.tvForgetloginpwd = null;
    target.llChangeuserloginpwd = null;

    // Removing the listeners matters because each anonymous listener captures target, so leaving
    // them set would keep the activity reachable from its views.
    tvCommitClickView.setOnClickListener(null);
    tvCommitClickView = null;
    ivHidepasswordClickView.setOnClickListener(null);
    ivHidepasswordClickView = null;
    ivHidepassword2ClickView.setOnClickListener(null);
    ivHidepassword2ClickView = null;
    tvForgetloginpwdClickView.setOnClickListener(null);
    tvForgetloginpwdClickView = null;

    // Cleared last, so that the null check above marks this binding as finished.
    this.target = null;
  }
}
