/*
 * Connects a LockSelfAccountDialog to its layout. The constructor finds each required view in the
 * source through the Finder and stores it in the dialog's fields. It also routes five clickable
 * views to onViewClicked. unbind undoes all of this and may run only once, since a second call
 * finds target null and throws.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class LockSelfAccountDialog_ViewBinding<T extends LockSelfAccountDialog> implements Unbinder {
  protected T target;

  /**
   * References to the clickable views, kept so unbind can remove their listeners after the
   * dialog's own fields are set to null.
   */
  private View tvCancleView;

  private View tvCommitView;

  private View ivCloseView;

  private View cleanpdView;

  private View cleanagainpdView;

  public LockSelfAccountDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvLocktitle = finder.findRequiredViewAsType(source, R.id.tv_locktitle, "field 'tvLocktitle'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etLockpd = finder.findRequiredViewAsType(source, R.id.et_lockpd, "field 'etLockpd'", EditText.class);
    target.etLockpdagain = finder.findRequiredViewAsType(source, R.id.et_lockpdagain, "field 'etLockpdagain'", EditText.class);
    target.ishidepd = finder.findRequiredViewAsType(source, R.id.ishidepd, "field 'ishidepd'", CheckBox.class);
    View view;
    // Clickable views are first found as plain View and then cast for the field, and the raw view
    // is the one that carries the listener.
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every accepted click passes the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLockaccount = finder.findRequiredViewAsType(source, R.id.ll_lockaccount, "field 'llLockaccount'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanpd, "field 'cleanpd' and method 'onViewClicked'");
    target.cleanpd = finder.castView(view, R.id.cleanpd, "field 'cleanpd'", ImageView.class);
    cleanpdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanagainpd, "field 'cleanagainpd' and method 'onViewClicked'");
    target.cleanagainpd = finder.castView(view, R.id.cleanagainpd, "field 'cleanagainpd'", ImageView.class);
    cleanagainpdView = view;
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
    // target doubles as the bound flag: it is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocktitle = null;
    target.tvHint = null;
    target.etLockpd = null;
    target.etLockpdagain = null;
    target.ishidepd = null;
    target.tvCancle = null;
    target.tvCommit = null;
    target.llLockaccount = null;
    target.ivClose = null;
    target.cleanpd = null;
    target.cleanagainpd = null;

    // Listeners are removed so these views no longer reference this binding or the dialog.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    cleanpdView.setOnClickListener(null);
    cleanpdView = null;
    cleanagainpdView.setOnClickListener(null);
    cleanagainpdView = null;

    this.target = null;
  }
}
