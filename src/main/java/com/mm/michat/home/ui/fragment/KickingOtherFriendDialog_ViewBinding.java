/*
 * Looks up the dialog's text view and three buttons from the given source, each required so a
 * missing id or wrong type fails at once. Each button's click goes to the dialog's onViewClicked
 * through a debouncing listener. unbind clears the dialog's fields, removes the listeners, and
 * clears the target, so a second call throws.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class KickingOtherFriendDialog_ViewBinding<T extends KickingOtherFriendDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the dialog's own
   * fields are cleared.
   */
  private View view2131298465;

  private View view2131298393;

  private View view2131297146;

  public KickingOtherFriendDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvFrienddetail = finder.findRequiredViewAsType(source, R.id.tv_frienddetail, "field 'tvFrienddetail'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_send, "field 'rbSend' and method 'onViewClicked'");
    target.rbSend = finder.castView(view, R.id.rb_send, "field 'rbSend'", RoundButton.class);
    view2131298465 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_gotomichat, "field 'rbGotomichat' and method 'onViewClicked'");
    target.rbGotomichat = finder.castView(view, R.id.rb_gotomichat, "field 'rbGotomichat'", RoundButton.class);
    view2131298393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131297146 = view;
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
    // A null target means unbind already ran; calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFrienddetail = null;
    target.rbSend = null;
    target.rbGotomichat = null;
    target.ivClose = null;

    // Detaching the listeners stops later taps from calling onViewClicked on a dialog whose views
    // have been cleared.
    view2131298465.setOnClickListener(null);
    view2131298465 = null;
    view2131298393.setOnClickListener(null);
    view2131298393 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;

    this.target = null;
  }
}
