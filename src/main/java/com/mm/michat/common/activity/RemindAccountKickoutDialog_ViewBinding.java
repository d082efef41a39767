/*
 * Binds the notice's title and message views and its two clickable text views, tvExit and
 * tvLoginagain, and sends clicks on the clickable pair to onViewClicked. Those two views are kept
 * privately so unbind can detach their listeners. unbind then clears target, so calling it twice
 * throws IllegalStateException.
 */
package com.mm.michat.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class RemindAccountKickoutDialog_ViewBinding<T extends RemindAccountKickoutDialog> implements Unbinder {
  protected T target;

  private View view2131299282;

  private View view2131299458;

  public RemindAccountKickoutDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The title and message get no listener, so they are fetched directly as TextView.
    target.tvRemindtitle = finder.findRequiredViewAsType(source, R.id.tv_remindtitle, "field 'tvRemindtitle'", TextView.class);
    target.tvRemindcontent = finder.findRequiredViewAsType(source, R.id.tv_remindcontent, "field 'tvRemindcontent'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    view2131299282 = view;
    // Both listeners call the same onViewClicked, which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loginagain, "field 'tvLoginagain' and method 'onViewClicked'");
    target.tvLoginagain = finder.castView(view, R.id.tv_loginagain, "field 'tvLoginagain'", TextView.class);
    view2131299458 = view;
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
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRemindtitle = null;
    target.tvRemindcontent = null;
    target.tvExit = null;
    target.tvLoginagain = null;

    // Removing the listeners releases the references they hold to the activity through the
    // captured target.
    view2131299282.setOnClickListener(null);
    view2131299282 = null;
    view2131299458.setOnClickListener(null);
    view2131299458 = null;

    this.target = null;
  }
}
