/*
 * Fills the fragment's tvCurrenttime, easyrectclerview and tvPricehint fields from the source view
 * and clears them on unbind. Each lookup must find a view of the stated type or the constructor
 * fails. Because target is cleared last, a second unbind throws, so the fragment must call unbind
 * once per bind.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class SetUserPriceFragment_ViewBinding<T extends SetUserPriceFragment> implements Unbinder {
  protected T target;

  public SetUserPriceFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvCurrenttime = finder.findRequiredViewAsType(source, R.id.tv_currenttime, "field 'tvCurrenttime'", TextView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.tvPricehint = finder.findRequiredViewAsType(source, R.id.tv_pricehint, "field 'tvPricehint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCurrenttime = null;
    target.easyrectclerview = null;
    target.tvPricehint = null;

    this.target = null;
  }
}
