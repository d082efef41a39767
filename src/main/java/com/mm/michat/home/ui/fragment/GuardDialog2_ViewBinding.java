/*
 * Wires a GuardDialog2 to its layout: the constructor looks up seven views by id, stores them in
 * the target's fields, and attaches click handlers to the send-gift and give-up buttons, and
 * unbind() later reverses all of this. Both buttons call the same target.onViewClicked(View), so
 * the target tells them apart by the clicked view. The two button views are also kept in private
 * fields, because unbind() needs them to detach the listeners after the target's fields have been
 * cleared.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

public class GuardDialog2_ViewBinding<T extends GuardDialog2> implements Unbinder {
  protected T target;

  private View rbSendgiftView;

  private View rbGiveupView;

  public GuardDialog2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AlxUrlTextView.class);
    target.tvFriendtips = finder.findRequiredViewAsType(source, R.id.tv_friendtips, "field 'tvFriendtips'", AlxUrlTextView.class);
    // findRequiredView throws if the id is missing from source, so every listed id must exist in
    // the inflated layout; the view is fetched once and then cast, so the same instance gets both
    // the field and the listener.
    view = finder.findRequiredView(source, R.id.rb_sendgift, "field 'rbSendgift' and method 'onViewClicked'");
    target.rbSendgift = finder.castView(view, R.id.rb_sendgift, "field 'rbSendgift'", RoundButton.class);
    rbSendgiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_giveup, "field 'rbGiveup' and method 'onViewClicked'");
    target.rbGiveup = finder.castView(view, R.id.rb_giveup, "field 'rbGiveup'", RoundButton.class);
    rbGiveupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.civOtherfriendhead = finder.findRequiredViewAsType(source, R.id.civ_otherfriendhead, "field 'civOtherfriendhead'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first call sets this.target to null as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llGuard = null;
    target.tvName = null;
    target.tvFriendtips = null;
    target.rbSendgift = null;
    target.rbGiveup = null;
    target.civFriendhead = null;
    target.civOtherfriendhead = null;

    rbSendgiftView.setOnClickListener(null);
    rbSendgiftView = null;
    rbGiveupView.setOnClickListener(null);
    rbGiveupView = null;

    this.target = null;
  }
}
