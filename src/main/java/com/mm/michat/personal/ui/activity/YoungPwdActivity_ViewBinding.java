/*
 * Connects each @BindView field of YoungPwdActivity to its view by id in the constructor and sets
 * them all back to null in unbind. The activity reference is kept only until unbind runs, and a
 * second unbind call is rejected.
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

public class YoungPwdActivity_ViewBinding<T extends YoungPwdActivity> implements Unbinder {
  protected T target;

  public YoungPwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvPasswordtitle = finder.findRequiredViewAsType(source, R.id.tv_passwordtitle, "field 'tvPasswordtitle'", TextView.class);
    target.tvPasswordhint = finder.findRequiredViewAsType(source, R.id.tv_passwordhint, "field 'tvPasswordhint'", TextView.class);
    target.vcedpassword = finder.findRequiredViewAsType(source, R.id.vcedpassword, "field 'vcedpassword'", VerificationCodeEditText.class);
    target.llSetpager = finder.findRequiredViewAsType(source, R.id.ll_setpager, "field 'llSetpager'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.rlTitlebar = null;
    target.tvPasswordtitle = null;
    target.tvPasswordhint = null;
    target.vcedpassword = null;
    target.llSetpager = null;

    // Dropping the reference marks the binding as spent and lets the activity be collected.
    this.target = null;
  }
}
