/*
 * Binds FirstPunchDialog's progress bar, close icon and WebView to the inflated layout and clears
 * them in unbind. No click handlers are bound here; the close icon's listener is set in the
 * dialog's initView.
 */
package com.mm.michat.zego.dialog;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class FirstPunchDialog_ViewBinding<T extends FirstPunchDialog> implements Unbinder {
  protected T target;

  public FirstPunchDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress_bar = null;
    target.iv_close = null;
    target.web_view = null;

    this.target = null;
  }
}
