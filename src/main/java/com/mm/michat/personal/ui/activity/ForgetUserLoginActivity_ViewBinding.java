/*
 * Looks up seventeen views of ForgetUserLoginActivity by id and assigns each to the matching
 * activity field. These include the title bar, the phone number and country code row, the auth
 * code entry, and the password fields with their toggle. No click listeners are attached, so
 * unbind only nulls the fields and the target. A second unbind call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ForgetUserLoginActivity_ViewBinding<T extends ForgetUserLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is absent from source or the view is not of the requested class.
   * The quoted field name in each call appears in that error message.
   */
  public ForgetUserLoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.rlPhone = finder.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.tvCountrycode = finder.findRequiredViewAsType(source, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivCleanphone = finder.findRequiredViewAsType(source, R.id.iv_cleanphone, "field 'ivCleanphone'", ImageView.class);
    target.tvPhonenumhint = finder.findRequiredViewAsType(source, R.id.tv_phonenumhint, "field 'tvPhonenumhint'", TextView.class);
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.llSetpager = finder.findRequiredViewAsType(source, R.id.ll_setpager, "field 'llSetpager'", LinearLayout.class);
    target.ivClearpassword = finder.findRequiredViewAsType(source, R.id.iv_clearpassword, "field 'ivClearpassword'", ImageView.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbHidepassword = finder.findRequiredViewAsType(source, R.id.cb_hidepassword, "field 'cbHidepassword'", CheckBox.class);
    // The field name ll_countrycode is used as it stands in the activity, in both the assignment
    // and the error text.
    target.ll_countrycode = finder.findRequiredViewAsType(source, R.id.ll_countrycode, "field 'll_countrycode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeat call, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.rlTitlebar = null;
    target.tvCommit = null;
    target.rlPhone = null;
    target.tvCountrycode = null;
    target.etPhone = null;
    target.ivCleanphone = null;
    target.tvPhonenumhint = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.llSetpager = null;
    target.ivClearpassword = null;
    target.etPassword = null;
    target.cbHidepassword = null;
    target.ll_countrycode = null;

    // Clearing target makes this binding single-use and drops its hold on the activity.
    this.target = null;
  }
}
