/*
 * Fills the holder's adBanner from the source view at construction and clears it on unbind.
 */
package com.mm.michat.collect.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;

public class LiveAdListInfoViewHolder_ViewBinding<T extends LiveAdListInfoViewHolder> implements Unbinder {
  protected T target;

  public LiveAdListInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The required lookup makes binding fail when the layout has no adbanner view, and the error
    // message names the field.
    target.adBanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adBanner'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adBanner = null;

    this.target = null;
  }
}
