/*
 * Fills TrendsPhoPreViewActivity's rootView, tvPager and ivTopback fields from their ids when
 * constructed, and nulls them on unbind. The finder fails if a required view is missing or has the
 * wrong type.
 */
package com.mm.michat.home.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class TrendsPhoPreViewActivity_ViewBinding<T extends TrendsPhoPreViewActivity> implements Unbinder {
  protected T target;

  public TrendsPhoPreViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted description is used only in the finder's error message for a missing or mistyped
    // view.
    target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; after it clears target, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tvPager = null;
    target.ivTopback = null;

    this.target = null;
  }
}
