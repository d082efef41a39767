/*
 * Binds the pager and the two arrow images of HonorsDetailActivity and sends clicks on both arrows
 * and the back button to its onViewClicked. Each view is looked up as a required view. unbind
 * nulls the three fields, detaches the three listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class HonorsDetailActivity_ViewBinding<T extends HonorsDetailActivity> implements Unbinder {
  protected T target;

  private View ivLeftindicatorClickView;

  private View ivRightindicatorClickView;

  /**
   * The back button has no field on the activity, so this is the only reference that unbind can
   * use to detach its listener.
   */
  private View ivTitleGobackClickView;

  public HonorsDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.honorsdetail = finder.findRequiredViewAsType(source, R.id.honorsdetail, "field 'honorsdetail'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.iv_leftindicator, "field 'ivLeftindicator' and method 'onViewClicked'");
    target.ivLeftindicator = finder.castView(view, R.id.iv_leftindicator, "field 'ivLeftindicator'", ImageView.class);
    ivLeftindicatorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rightindicator, "field 'ivRightindicator' and method 'onViewClicked'");
    target.ivRightindicator = finder.castView(view, R.id.iv_rightindicator, "field 'ivRightindicator'", ImageView.class);
    ivRightindicatorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is looked up only to attach the listener, so its description names the method and
    // no field.
    view = finder.findRequiredView(source, R.id.iv_title_goback, "method 'onViewClicked'");
    ivTitleGobackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.honorsdetail = null;
    target.ivLeftindicator = null;
    target.ivRightindicator = null;

    // The listeners are detached after the fields are nulled, through the views kept in this
    // object.
    ivLeftindicatorClickView.setOnClickListener(null);
    ivLeftindicatorClickView = null;
    ivRightindicatorClickView.setOnClickListener(null);
    ivRightindicatorClickView = null;
    ivTitleGobackClickView.setOnClickListener(null);
    ivTitleGobackClickView = null;

    this.target = null;
  }
}
