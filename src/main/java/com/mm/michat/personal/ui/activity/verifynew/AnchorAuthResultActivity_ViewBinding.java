/*
 * Fills AnchorAuthResultActivity's @BindView fields and routes clicks on rb_btn, rb_btn_cancel and
 * iv_back to its onViewClicked. The constructor finds each required view and casts it to its field
 * type. unbind clears those fields and listeners in turn, and a second call is refused.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

// Generated code from Butter Knife. Do not modify!
public class AnchorAuthResultActivity_ViewBinding<T extends AnchorAuthResultActivity> implements Unbinder {
  /**
   * Held until unbind; setting it to null there is how a second unbind is detected.
   */
  protected T target;

  /**
   * The click views are kept only so unbind can detach their listeners; iv_back has no field in
   * the activity, so this is its only reference.
   */
  private View rbBtnView;

  private View rbBtnCancelView;

  private View ivBackView;

  public AnchorAuthResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_content_title = finder.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
    target.tv_content_remark = finder.findRequiredViewAsType(source, R.id.tv_content_remark, "field 'tv_content_remark'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws if the id is missing from the source, and the description string is
    // used in that error's message.
    view = finder.findRequiredView(source, R.id.rb_btn, "field 'rb_btn' and method 'onViewClicked'");
    target.rb_btn = finder.castView(view, R.id.rb_btn, "field 'rb_btn'", RoundButton.class);
    rbBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_btn_cancel, "field 'rb_btn_cancel' and method 'onViewClicked'");
    target.rb_btn_cancel = finder.castView(view, R.id.rb_btn_cancel, "field 'rb_btn_cancel'", TextView.class);
    rbBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content_title = null;
    target.tv_content_remark = null;
    target.tv_title = null;
    target.rb_btn = null;
    target.rb_btn_cancel = null;

    rbBtnView.setOnClickListener(null);
    rbBtnView = null;
    rbBtnCancelView.setOnClickListener(null);
    rbBtnCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
