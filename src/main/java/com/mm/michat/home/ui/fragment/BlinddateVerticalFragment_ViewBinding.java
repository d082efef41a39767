/*
 * Fills four view fields of BlinddateVerticalFragment from its inflated layout: two
 * EasyRecyclerView lists, the recommend-follow row and the tv_onrefre text. No click handlers are
 * bound, so unbind only nulls these fields.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class BlinddateVerticalFragment_ViewBinding<T extends BlinddateVerticalFragment> implements Unbinder {
  protected T target;

  public BlinddateVerticalFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails through the finder if the id is absent or the view is not of the stated
    // class.
    target.videolist = finder.findRequiredViewAsType(source, R.id.videolist, "field 'videolist'", EasyRecyclerView.class);
    target.llRecommendfollow = finder.findRequiredViewAsType(source, R.id.ll_recommendfollow, "field 'llRecommendfollow'", LinearLayout.class);
    target.tvOnrefre = finder.findRequiredViewAsType(source, R.id.tv_onrefre, "field 'tvOnrefre'", TextView.class);
    target.recommendvideofollowlist = finder.findRequiredViewAsType(source, R.id.recommendvideofollowlist, "field 'recommendvideofollowlist'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videolist = null;
    target.llRecommendfollow = null;
    target.tvOnrefre = null;
    target.recommendvideofollowlist = null;

    this.target = null;
  }
}
