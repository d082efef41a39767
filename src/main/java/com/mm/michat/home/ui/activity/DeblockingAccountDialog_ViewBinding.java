/*
 * Fills the dialog's seven view fields by id from the source and wires the clear, commit and close
 * views to its onViewClicked. It keeps those three views so that unbind can detach their
 * listeners. Every lookup is required, so a missing id fails while the binding is being
 * constructed. unbind nulls the fields, removes the listeners and then clears target, so a second
 * call throws.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class DeblockingAccountDialog_ViewBinding<T extends DeblockingAccountDialog> implements Unbinder {
  protected T target;

  private View cleanpdView;

  private View rbCommitView;

  private View ivCloseView;

  public DeblockingAccountDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvDeblocktitle = finder.findRequiredViewAsType(source, R.id.tv_deblocktitle, "field 'tvDeblocktitle'", TextView.class);
    target.etDeblockpd = finder.findRequiredViewAsType(source, R.id.et_deblockpd, "field 'etDeblockpd'", EditText.class);
    View view;
    // The view is looked up once and then used both for the typed field and as the click source,
    // so both refer to the same instance.
    view = finder.findRequiredView(source, R.id.cleanpd, "field 'cleanpd' and method 'onViewClicked'");
    target.cleanpd = finder.castView(view, R.id.cleanpd, "field 'cleanpd'", ImageView.class);
    cleanpdView = view;
    // A debouncing listener drops a click that follows another too quickly, so a rapid double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDeblockaccount = finder.findRequiredViewAsType(source, R.id.ll_deblockaccount, "field 'llDeblockaccount'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already released, so a repeated unbind throws instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDeblocktitle = null;
    target.etDeblockpd = null;
    target.cleanpd = null;
    target.rbCommit = null;
    target.llDeblockaccount = null;
    target.ivClose = null;
    target.tv_hint = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // back into the dialog after unbinding.
    cleanpdView.setOnClickListener(null);
    cleanpdView = null;
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    // Clearing target marks this binding as released for the check at the top of unbind.
    this.target = null;
  }
}
