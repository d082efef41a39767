/*
 * Fills the view fields of an AnchorAuthedActivity from source and routes clicks on the back icon,
 * the round button and the release text to the activity's onViewClicked. The constructor does
 * every lookup at once, so a missing or wrongly typed view fails at bind time rather than later.
 * The three clickable views are also kept in private fields, because unbind must detach their
 * listeners after the target's fields have been nulled. unbind may run only once: it leaves target
 * null, and a second call throws.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class AnchorAuthedActivity_ViewBinding<T extends AnchorAuthedActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View rbBtnView;

  private View tvReleaseView;

  public AnchorAuthedActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is absent from
    // source or the view has another type.
    target.tv_content_title = finder.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
    target.tv_content_remark = finder.findRequiredViewAsType(source, R.id.tv_content_remark, "field 'tv_content_remark'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one double tap does not enter
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_btn, "field 'rb_btn' and method 'onViewClicked'");
    target.rb_btn = finder.castView(view, R.id.rb_btn, "field 'rb_btn'", RoundButton.class);
    rbBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onViewClicked'");
    target.tv_release = finder.castView(view, R.id.tv_release, "field 'tv_release'", TextView.class);
    tvReleaseView = view;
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
    // A null target means unbind already ran, and the stored views below have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content_title = null;
    target.tv_content_remark = null;
    target.iv_back = null;
    target.tv_title = null;
    target.rb_btn = null;
    target.tv_release = null;

    // Listeners are removed through the stored views, not through target, because target's fields
    // were just set to null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rbBtnView.setOnClickListener(null);
    rbBtnView = null;
    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;

    this.target = null;
  }
}
