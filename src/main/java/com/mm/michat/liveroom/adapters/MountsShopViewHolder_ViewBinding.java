/*
 * Looks up the four product views of MountsShopViewHolder and stores them in its fields, then
 * clears them on unbind. Views are bound as soon as the binding is constructed. Unbind works once,
 * because the held target reference is cleared on that first call.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class MountsShopViewHolder_ViewBinding<T extends MountsShopViewHolder> implements Unbinder {
  protected T target;

  public MountsShopViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in the source or the view is not of the
    // given class, so layout ids and field types must match.
    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_buy = finder.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_buy = null;

    this.target = null;
  }
}
