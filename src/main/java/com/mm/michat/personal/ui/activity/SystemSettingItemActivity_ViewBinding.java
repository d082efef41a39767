/*
 * Binds the activity's four view fields and its back-button click, and undoes both. The
 * constructor looks up each required id in source. ivback is found once as a plain View, so the
 * same object is cast into the field, given the click listener and kept in ivbackView. unbind
 * nulls the fields, removes that listener through ivbackView and drops the target; it throws if
 * the bindings were already cleared.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class SystemSettingItemActivity_ViewBinding<T extends SystemSettingItemActivity> implements Unbinder {
  protected T target;

  private View ivbackView;

  public SystemSettingItemActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onViewClicked'");
    target.ivback = finder.castView(view, R.id.ivback, "field 'ivback'", ImageView.class);
    ivbackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvtitle = finder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.rltitle = finder.findRequiredViewAsType(source, R.id.rltitle, "field 'rltitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.ivback = null;
    target.tvtitle = null;
    target.rltitle = null;

    // Removing the listener drops its reference to target, which would otherwise keep the activity
    // reachable from the view.
    ivbackView.setOnClickListener(null);
    ivbackView = null;

    this.target = null;
  }
}
