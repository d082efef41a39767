/*
 * Looks up the activity's views by id and assigns them to its fields. Clicks on the next and
 * previous buttons are sent to onViewClick through debouncing listeners. unbind reverses this,
 * clearing the fields and listeners and dropping the activity reference.
 */
package com.mm.michat.collect.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class PublishMarriageSixActivity_ViewBinding<T extends PublishMarriageSixActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners; tv_pre has no field on the activity, so this is
   * its only reference.
   */
  private View viewTvNext;

  private View viewTvPre;

  public PublishMarriageSixActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // One lookup serves both the tv_next field and its click listener, and the description names
    // both for the missing-view error.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
    // tv_pre gets only a click listener, so the activity must tell the two buttons apart by id in
    // onViewClick.
    view = finder.findRequiredView(source, R.id.tv_pre, "method 'onViewClick'");
    viewTvPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head = null;
    target.tv_name = null;
    target.tv_next = null;
    target.etInput = null;
    target.tvMaxLength = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference
    // target.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvPre.setOnClickListener(null);
    viewTvPre = null;

    this.target = null;
  }
}
