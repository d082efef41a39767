package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Finds the annotated views of UserGiftWallActivity.GiftGridFragment in source; the required lookups fail when an id is missing from the layout.
 */
public class UserGiftWallActivity$GiftGridFragment_ViewBinding<T extends UserGiftWallActivity.GiftGridFragment> implements Unbinder {
  protected T target;

  public UserGiftWallActivity$GiftGridFragment_ViewBinding(T target, Finder finder, Object source) {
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
