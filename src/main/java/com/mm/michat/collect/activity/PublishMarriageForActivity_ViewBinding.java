/*
 * Binds the views of a PublishMarriageForActivity layout onto the activity's fields and routes
 * taps on tv_next and tv_pre to its onViewClick method through Butter Knife. The constructor
 * resolves each view by resource id from source, failing if a required view is missing. It keeps
 * the two clickable views so unbind can later detach their listeners. unbind clears the target's
 * fields, removes both listeners and drops the target, so a second call throws.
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

public class PublishMarriageForActivity_ViewBinding<T extends PublishMarriageForActivity> implements Unbinder {
  protected T target;

  private View tvNextView;

  private View tvPreView;

  public PublishMarriageForActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view;
    // tv_next serves as both a field and a click source, so it is looked up once as a plain View
    // and then cast for the field.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
    // tv_pre has no field on the target, so keeping it in tvPreView is the only way unbind can
    // reach it.
    view = finder.findRequiredView(source, R.id.tv_pre, "method 'onViewClick'");
    tvPreView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head = null;
    target.tv_name = null;
    target.tv_next = null;
    target.etInput = null;
    target.tvMaxLength = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;

    tvPreView.setOnClickListener(null);
    tvPreView = null;

    this.target = null;
  }
}
