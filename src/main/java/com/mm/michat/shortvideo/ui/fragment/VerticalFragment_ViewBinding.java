/*
 * Binds four views of a VerticalFragment into its fields, and later clears them. The constructor
 * looks up each id in the given source and casts it to the field's type. unbind nulls every field
 * and drops the target, so a binding can be cleared only once.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class VerticalFragment_ViewBinding<T extends VerticalFragment> implements Unbinder {
  protected T target;

  public VerticalFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // field name appears in the error message.
    target.videolist = finder.findRequiredViewAsType(source, R.id.videolist, "field 'videolist'", EasyRecyclerView.class);
    target.llRecommendfollow = finder.findRequiredViewAsType(source, R.id.ll_recommendfollow, "field 'llRecommendfollow'", LinearLayout.class);
    target.tvOnrefre = finder.findRequiredViewAsType(source, R.id.tv_onrefre, "field 'tvOnrefre'", TextView.class);
    target.recommendvideofollowlist = finder.findRequiredViewAsType(source, R.id.recommendvideofollowlist, "field 'recommendvideofollowlist'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this throw, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videolist = null;
    target.llRecommendfollow = null;
    target.tvOnrefre = null;
    target.recommendvideofollowlist = null;

    this.target = null;
  }
}
