/*
 * Binds the views of BindPhoneActivityforother to its fields and sends clicks on four views to its
 * onViewClicked. The constructor looks up each required view, casts it to the field's type and
 * assigns it to the target. It holds references to the clickable views, which unbind needs to
 * detach their listeners. unbind must follow construction and may run once; it clears the fields,
 * then the listeners, then the target itself.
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
 * Typed on T so subclasses of BindPhoneActivityforother can share the binding for inherited
 * fields.
 */
public class BindPhoneActivityforother_ViewBinding<T extends BindPhoneActivityforother> implements Unbinder {
  /**
   * Remains set until unbind, which uses a null value here to detect a repeated call.
   */
  protected T target;

  /**
   * This and the next three fields store the clickable views for unbind, which removes their
   * listeners.
   */
  private View ivCloseView;

  private View tvCountrycodeView;

  private View tvRightView;

  private View ivCleanView;

  /**
   * A missing id or mismatched view class makes the Finder throw an error naming the quoted field
   * description, so every id must exist in the layout.
   */
  public BindPhoneActivityforother_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debounced listener passes on just one click from a rapid series, so onViewClicked runs
    // once for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
    target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    tvCountrycodeView = view;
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
    // rbCommit is read from the id tv_commit, so this layout needs that id even though the field
    // name differs.
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'rbCommit'", TextView.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.tvFindaccount = finder.findRequiredViewAsType(source, R.id.tv_findaccount, "field 'tvFindaccount'", AlxUrlTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.ivClose = null;
    target.llAllcontent = null;
    target.tvCountrycode = null;
    target.tvRight = null;
    target.etPhone = null;
    target.ivClean = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.llContent = null;
    target.rbCommit = null;
    target.ivAuthcodestatus = null;
    target.tvAuthcodestatus = null;
    target.llAuthcodestatus = null;
    target.tvFindaccount = null;

    // Detaching listeners frees the anonymous listeners that capture target, so the views stop
    // referencing the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCountrycodeView.setOnClickListener(null);
    tvCountrycodeView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;

    // Nulling the target last arms the repeated-call check.
    this.target = null;
  }
}
