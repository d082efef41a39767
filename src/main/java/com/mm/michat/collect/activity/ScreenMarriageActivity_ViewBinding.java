/*
 * Looks up three required views for ScreenMarriageActivity and assigns them to its fields, with no
 * click handling; unbind nulls them and clears target, throwing if called again.
 */
package com.mm.michat.collect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ScreenMarriageActivity_ViewBinding<T extends ScreenMarriageActivity> implements Unbinder {
  protected T target;

  public ScreenMarriageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.llWarncontent = finder.findRequiredViewAsType(source, R.id.ll_warncontent, "field 'llWarncontent'", LinearLayout.class);
    // tvWarntext is found under the id mqv_warntext and is cast to TextView.
    target.tvWarntext = finder.findRequiredViewAsType(source, R.id.mqv_warntext, "field 'tvWarntext'", TextView.class);
    target.recycle_view = finder.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWarncontent = null;
    target.tvWarntext = null;
    target.recycle_view = null;

    this.target = null;
  }
}
