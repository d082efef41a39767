/*
 * Binds the registration screen's views into the activity's fields. Clicks on the close icon, the
 * country code label and the clear icon all go to the activity's onViewClicked handler. The
 * constructor looks up each view once. unbind reverses this: it nulls the target's fields,
 * detaches the three click listeners and drops the target, so it can succeed only once per
 * binding.
 */
package com.mm.michat.login.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * The type parameter lets the field assignments and the onViewClicked calls compile against the
 * activity subclass.
 */
public class RegisterUserActivityforother_ViewBinding<T extends RegisterUserActivityforother> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding was already released.
   */
  protected T target;

  /**
   * Keeps the close icon view so unbind can remove its listener after the target's own field has
   * been nulled.
   */
  private View view2131297146;

  private View view2131299219;

  private View view2131297137;

  public RegisterUserActivityforother_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found first, then cast into the field, then given a
    // listener.
    View view;
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131297146 = view;
    // The debouncing listener drops a tap that arrives before the previous one was handled, so one
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
    target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    view2131299219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of dereferencing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.ivClose = null;
    target.tvCountrycode = null;
    target.etPhone = null;
    target.ivClean = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.tvCommit = null;
    target.tvAuthcodestatus = null;
    target.llAuthcodestatus = null;

    // Listeners are removed through the saved references because the target fields above are
    // already null.
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131299219.setOnClickListener(null);
    view2131299219 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;

    this.target = null;
  }
}
