/*
 * Fills the view fields of BindPhoneActivity from its layout and sends clicks on four views to the
 * activity's onViewClicked. The constructor performs each required lookup and cast, then stores
 * the view on the target. It keeps private references to the four clickable views, which unbind
 * later uses to detach their listeners. unbind runs once after construction; it nulls the target's
 * fields, then removes the listeners, then drops the target.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

/**
 * The type bound T lets a subclass of BindPhoneActivity reuse this binding for its inherited
 * fields.
 */
public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it to reject a repeated call.
   */
  protected T target;

  /**
   * This and the other private View fields exist only so unbind can detach click listeners from
   * the same objects it attached them to.
   */
  private View tvCountrycodeView;

  private View tvRightView;

  private View ivCleanView;

  private View tvOauthView;

  /**
   * Any id missing from source, or a view of the wrong class, makes the Finder throw with the
   * quoted description, so this layout must have every id used here.
   */
  public BindPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
    target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    tvCountrycodeView = view;
    // Wraps the click in a debouncing listener, so a burst of taps before the main thread resets
    // it reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Here rbCommit comes from the id rb_commit, whereas the two other bind-phone bindings read
    // tv_commit, so each layout must provide its own id.
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    target.tvUseragreement = finder.findRequiredViewAsType(source, R.id.tv_useragreement, "field 'tvUseragreement'", AlxUrlTextView.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    // tv_oauth is the fourth clickable view, and the only one this binding has that the two other
    // bind-phone bindings lack.
    view = finder.findRequiredView(source, R.id.tv_oauth, "field 'tvOauth' and method 'onViewClicked'");
    target.tvOauth = finder.castView(view, R.id.tv_oauth, "field 'tvOauth'", TextView.class);
    tvOauthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because target was nulled at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAllcontent = null;
    target.tvCountrycode = null;
    target.tvRight = null;
    target.etPhone = null;
    target.ivClean = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.llContent = null;
    target.rbCommit = null;
    target.tvUseragreement = null;
    target.ivAuthcodestatus = null;
    target.tvAuthcodestatus = null;
    target.tvOauth = null;
    target.llAuthcodestatus = null;
    target.tvVoiceverifycode = null;

    // Setting the listeners to null releases the anonymous listeners, which capture target, before
    // the view references are dropped.
    tvCountrycodeView.setOnClickListener(null);
    tvCountrycodeView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    tvOauthView.setOnClickListener(null);
    tvOauthView = null;

    // Nulling the target last is what makes the check above reject a repeated call.
    this.target = null;
  }
}
