/*
 * Binds the views of a WebActivity found in source to the target's fields and routes clicks on
 * five of them (the delete icon, go back, close, right title and reload) to the target's
 * onViewClicked. All the work happens in the constructor; unbind() later nulls the nine view
 * fields, detaches the five listeners using the view fields kept here, and clears target. A second
 * unbind() throws IllegalStateException because target is then null. Every id must exist in
 * source, since findRequiredView throws for a missing one.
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

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind(); unbind() sets it to null to record that the
   * bindings are gone.
   */
  protected T target;

  /**
   * Each of these five fields keeps one clickable view only so unbind() can remove its listener
   * after the target's field is cleared.
   */
  private View view2131755247;

  private View view2131757404;

  private View view2131757406;

  private View view2131757415;

  private View view2131757405;

  public WebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local holds each clickable view in turn so the same found object is cast into the
    // target, stored and given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClicked'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131755247 = view;
    // Repeated taps that arrive before the earlier click is handled are dropped by the debouncing
    // listener, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The delete icon shares onViewClicked with the title-bar views; the handler must switch
        // on the view it receives.
        target.onViewClicked(p0);
      }
    });
    // The web view only needs a field, not a listener, so the typed lookup is used directly.
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = finder.findRequiredView(source, R.id.iv_title_goback, "field 'ivTitleGoback' and method 'onViewClicked'");
    target.ivTitleGoback = finder.castView(view, R.id.iv_title_goback, "field 'ivTitleGoback'", ImageView.class);
    view2131757404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The title layout and progress bar are field-only bindings as well.
    target.rlWebviewTitle = finder.findRequiredViewAsType(source, R.id.rl_webview_title, "field 'rlWebviewTitle'", RelativeLayout.class);
    target.webviewprogress = finder.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewprogress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind(), which would reach setOnClickListener on view fields already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_delete = null;
    target.webView = null;
    target.ivTitleGoback = null;
    target.ivTitleClose = null;
    target.tvTitle = null;
    target.tvReghttitle = null;
    target.ivReload = null;
    target.rlWebviewTitle = null;
    target.webviewprogress = null;

    // Detaching the listeners breaks their reference to target, so the bound views stop holding
    // the activity.
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
    view2131757404.setOnClickListener(null);
    view2131757404 = null;
    view2131757406.setOnClickListener(null);
    view2131757406 = null;
    view2131757415.setOnClickListener(null);
    view2131757415 = null;
    view2131757405.setOnClickListener(null);
    view2131757405 = null;

    // Nulled last, after all fields are released, so the guard above rejects later calls.
    this.target = null;
  }
}
