/*
 * Binds AboutActivity's twelve annotated view fields. The constructor looks up each view by id in
 * the source and writes it into the matching field on the activity, and unbind sets those fields
 * and its own target reference back to null. Each instance must be unbound only once, because a
 * second unbind finds target null and throws IllegalStateException.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  public AboutActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersionname = finder.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionname'", TextView.class);
    target.stvUserhelp = finder.findRequiredViewAsType(source, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
    target.stvCheckversion = finder.findRequiredViewAsType(source, R.id.stv_checkversion, "field 'stvCheckversion'", SuperTextView.class);
    target.rbLianxikefu = finder.findRequiredViewAsType(source, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    target.tvCompanyname = finder.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tvCompanyname'", TextView.class);
    target.tvBianhao = finder.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.stvUseragreement = finder.findRequiredViewAsType(source, R.id.stv_useragreement, "field 'stvUseragreement'", SuperTextView.class);
    target.stvPrivacypolicy = finder.findRequiredViewAsType(source, R.id.stv_privacypolicy, "field 'stvPrivacypolicy'", SuperTextView.class);
    target.appName = finder.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.stvLvzhouPrivacypolicy = finder.findRequiredViewAsType(source, R.id.stv_lvzhou_privacypolicy, "field 'stvLvzhouPrivacypolicy'", SuperTextView.class);
    target.stvLvzhouServer = finder.findRequiredViewAsType(source, R.id.stv_lvzhou_server, "field 'stvLvzhouServer'", SuperTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to its views, so they are null again
    // after unbinding.
    target.ivLogo = null;
    target.tvVersionname = null;
    target.stvUserhelp = null;
    target.stvCheckversion = null;
    target.rbLianxikefu = null;
    target.tvCompanyname = null;
    target.tvBianhao = null;
    target.stvUseragreement = null;
    target.stvPrivacypolicy = null;
    target.appName = null;
    target.stvLvzhouPrivacypolicy = null;
    target.stvLvzhouServer = null;

    this.target = null;
  }
}
