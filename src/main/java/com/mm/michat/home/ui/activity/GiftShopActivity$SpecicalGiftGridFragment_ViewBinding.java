package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Finds the annotated views of GiftShopActivity.SpecicalGiftGridFragment in source; the required lookups fail when an id is missing from the layout.
 */
public class GiftShopActivity$SpecicalGiftGridFragment_ViewBinding<T extends GiftShopActivity.SpecicalGiftGridFragment> implements Unbinder {
  protected T target;

  public GiftShopActivity$SpecicalGiftGridFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
