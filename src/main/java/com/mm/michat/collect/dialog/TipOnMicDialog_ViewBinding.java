/*
 * Finds the close, cover and receive views in the source and assigns them to the dialog's fields;
 * unbind sets them back to null. A missing or wrongly typed view makes the finder throw. A second
 * unbind call throws, because the first one clears target.
 */
package com.mm.michat.collect.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class TipOnMicDialog_ViewBinding<T extends TipOnMicDialog> implements Unbinder {
  protected T target;

  public TipOnMicDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.iv_close = finder.<ImageView>findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_cover = finder.<ImageView>findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_receive = finder.<TextView>findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_receive'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.iv_cover = null;
    target.tv_receive = null;

    this.target = null;
  }
}
