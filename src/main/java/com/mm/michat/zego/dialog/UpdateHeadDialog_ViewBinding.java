/*
 * Stores the example image view into the dialog and hooks the album, camera and close views to the
 * dialog's onViewClick through debounced listeners. Each of those views is kept so unbind can
 * clear its listener. All three share one handler, which tells them apart by view id. After unbind
 * the binding holds no views, and a further unbind throws IllegalStateException.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Binds the views and click handlers of UpdateHeadDialog onto target; unbind() clears them and may run only once.
 */
public class UpdateHeadDialog_ViewBinding<T extends UpdateHeadDialog> implements Unbinder {
  protected T target;

  private View viewTvLocal;

  private View viewTvCamera;

  private View viewIvClose;

  public UpdateHeadDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_beauty = finder.findRequiredViewAsType(source, R.id.iv_beauty, "field 'iv_beauty'", ImageView.class);
    // findRequiredView throws if the id is missing; the description names the method that needs
    // the view, for the error message.
    view = finder.findRequiredView(source, R.id.tv_local, "method 'onViewClick'");
    viewTvLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_camera, "method 'onViewClick'");
    viewTvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    viewIvClose = view;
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

    target.iv_beauty = null;

    // Listeners are removed before the references are dropped, so a late tap cannot reach a dialog
    // whose fields are already null.
    viewTvLocal.setOnClickListener(null);
    viewTvLocal = null;
    viewTvCamera.setOnClickListener(null);
    viewTvCamera = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
