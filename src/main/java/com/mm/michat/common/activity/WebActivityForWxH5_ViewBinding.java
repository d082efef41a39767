/*
 * Looks up the views of a WebActivityForWxH5 in the given source, stores each in the matching
 * target field, and sends clicks on the go-back, close, right-title and reload views to the
 * target's onViewClicked. The constructor does all the binding; unbind() undoes it by nulling the
 * target's view fields, removing the four click listeners through the view fields kept here, and
 * clearing target. Because target is cleared, a second unbind() throws IllegalStateException. The
 * constructor needs the layout with all these ids to be present in source, since findRequiredView
 * throws when an id is missing.
 */
package com.mm.michat.common.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class WebActivityForWxH5_ViewBinding<T extends WebActivityForWxH5> implements Unbinder {
  /**
   * Held from construction until unbind(); null afterwards is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach the click listener, because unbind() clears the target's own
   * field first.
   */
  private View view2131757404;

  private View view2131757406;

  private View view2131757415;

  private View view2131757405;

  public WebActivityForWxH5_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found once untyped, cast into the target field,
    // remembered here and given the listener, so all three steps act on the same object.
    View view;
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = finder.findRequiredView(source, R.id.iv_title_goback, "field 'ivTitleGoback' and method 'onViewClicked'");
    target.ivTitleGoback = finder.castView(view, R.id.iv_title_goback, "field 'ivTitleGoback'", ImageView.class);
    view2131757404 = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, so onViewClicked must tell them apart
        // by the view it is given.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_close, "field 'ivTitleClose' and method 'onViewClicked'");
    target.ivTitleClose = finder.castView(view, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
    view2131757406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_reghttitle, "field 'tvReghttitle' and method 'onViewClicked'");
    target.tvReghttitle = finder.castView(view, R.id.tv_reghttitle, "field 'tvReghttitle'", TextView.class);
    view2131757415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'onViewClicked'");
    target.ivReload = finder.castView(view, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    view2131757405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar and progress bar take no listener, so a typed lookup with no stored view is
    // enough.
    target.rlWebviewTitle = finder.findRequiredViewAsType(source, R.id.rl_webview_title, "field 'rlWebviewTitle'", RelativeLayout.class);
    target.webviewprogress = finder.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewprogress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise call setOnClickListener on the
    // already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.ivTitleGoback = null;
    target.ivTitleClose = null;
    target.tvTitle = null;
    target.tvReghttitle = null;
    target.ivReload = null;
    target.rlWebviewTitle = null;
    target.webviewprogress = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so the views no longer
    // keep the activity reachable.
    view2131757404.setOnClickListener(null);
    view2131757404 = null;
    view2131757406.setOnClickListener(null);
    view2131757406 = null;
    view2131757415.setOnClickListener(null);
    view2131757415 = null;
    view2131757405.setOnClickListener(null);
    view2131757405 = null;

    // Cleared last so the check above fails on any later call.
    this.target = null;
  }
}
