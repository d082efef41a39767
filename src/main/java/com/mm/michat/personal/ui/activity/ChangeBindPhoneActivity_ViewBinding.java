/*
 * Copies the views of a ChangeBindPhoneActivity layout into the activity's fields when
 * constructed, and nulls them again in unbind. The constructor looks up each id in source through
 * the Finder with findRequiredViewAsType, which casts the view to the given class and reports the
 * quoted field description when the view is missing. unbind clears the same nineteen fields and
 * then drops the target reference, so a second unbind throws IllegalStateException. One binding
 * belongs to one inflated layout, and it should be unbound before the activity is discarded so the
 * fields stop holding views.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ChangeBindPhoneActivity_ViewBinding<T extends ChangeBindPhoneActivity> implements Unbinder {
  /**
   * Kept until unbind so the same activity's fields can be cleared; a null value afterwards marks
   * the binding as already spent.
   */
  protected T target;

  public ChangeBindPhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvAuthcodehint = finder.findRequiredViewAsType(source, R.id.tv_authcodehint, "field 'tvAuthcodehint'", TextView.class);
    target.tvCountrycode = finder.findRequiredViewAsType(source, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    // tv_right is bound as an ImageView despite its tv prefix, so the layout must hold an
    // ImageView under that id for the cast to succeed.
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
    target.newphone = finder.findRequiredViewAsType(source, R.id.newphone, "field 'newphone'", TextView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivCleanphonenumber = finder.findRequiredViewAsType(source, R.id.iv_cleanphonenumber, "field 'ivCleanphonenumber'", ImageView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // rb_next and rb_commit are looked up as plain TextView, so any TextView subclass in the
    // layout satisfies the cast.
    target.rbNext = finder.findRequiredViewAsType(source, R.id.rb_next, "field 'rbNext'", TextView.class);
    target.llFillinphonenumber = finder.findRequiredViewAsType(source, R.id.ll_fillinphonenumber, "field 'llFillinphonenumber'", LinearLayout.class);
    target.tvAuthhintcontent = finder.findRequiredViewAsType(source, R.id.tv_authhintcontent, "field 'tvAuthhintcontent'", TextView.class);
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.ivCleanauthcode = finder.findRequiredViewAsType(source, R.id.iv_cleanauthcode, "field 'ivCleanauthcode'", ImageView.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    target.llFillinauthcode = finder.findRequiredViewAsType(source, R.id.ll_fillinauthcode, "field 'llFillinauthcode'", LinearLayout.class);
    target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of this method, so a repeat call arrives here and
    // throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAuthcodehint = null;
    target.tvCountrycode = null;
    target.tvRight = null;
    target.newphone = null;
    target.etPhone = null;
    target.ivCleanphonenumber = null;
    target.llContent = null;
    target.rbNext = null;
    target.llFillinphonenumber = null;
    target.tvAuthhintcontent = null;
    target.etAuthcode = null;
    target.ivCleanauthcode = null;
    target.tvGetauthcode = null;
    target.ivAuthcodestatus = null;
    target.tvAuthcodestatus = null;
    target.llAuthcodestatus = null;
    target.rbCommit = null;
    target.llFillinauthcode = null;
    target.tvVoiceverifycode = null;

    // Dropping the reference lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
