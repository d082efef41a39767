/*
 * Binds ChooseFriendListActivity's title, pager and tab layout fields to views found by id in the
 * source. Back-button clicks go to onViewClick through ButterKnife's debouncing listener. The
 * constructor fails when a required view is missing. unbind nulls every field and removes the
 * click listener; a second call throws IllegalStateException, because the first call clears
 * target.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class ChooseFriendListActivity_ViewBinding<T extends ChooseFriendListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View ivTitleGobackView;

  public ChooseFriendListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    View view = finder.findRequiredView(source, R.id.iv_title_goback, "method 'onViewClick'");
    ivTitleGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.viewPager = null;
    target.commonTabLayout = null;

    ivTitleGobackView.setOnClickListener(null);
    ivTitleGobackView = null;

    this.target = null;
  }
}
