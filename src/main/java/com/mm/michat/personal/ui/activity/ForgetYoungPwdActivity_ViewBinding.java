/*
 * Fills ForgetYoungPwdActivity's @BindView fields from the inflated layout and clears them again.
 * The constructor looks up each of the ten ids with findRequiredViewAsType, which takes a view
 * that must exist and have the stated type, so a layout change that drops or retypes one of these
 * ids fails at bind time. unbind sets every field and the stored target back to null.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.widget.VerificationCodeEditText;

public class ForgetYoungPwdActivity_ViewBinding<T extends ForgetYoungPwdActivity> implements Unbinder {
  protected T target;

  public ForgetYoungPwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string argument names the field for the error raised when the id is absent or of the
    // wrong type.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvCodetitle = finder.findRequiredViewAsType(source, R.id.tv_codetitle, "field 'tvCodetitle'", TextView.class);
    target.tvPhonenumhint = finder.findRequiredViewAsType(source, R.id.tv_phonenumhint, "field 'tvPhonenumhint'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.vcedCode = finder.findRequiredViewAsType(source, R.id.vcedcode, "field 'vcedCode'", VerificationCodeEditText.class);
    target.llSetpager = finder.findRequiredViewAsType(source, R.id.ll_setpager, "field 'llSetpager'", LinearLayout.class);
    target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.rlTitlebar = null;
    target.tvCodetitle = null;
    target.tvPhonenumhint = null;
    target.tvHint = null;
    target.vcedCode = null;
    target.llSetpager = null;
    target.tvCommit = null;

    this.target = null;
  }
}
