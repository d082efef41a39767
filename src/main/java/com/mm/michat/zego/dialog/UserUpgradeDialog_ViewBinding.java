/*
 * Fills the dialog's title, content and three button text views, and routes debounced clicks on
 * the three buttons to the target's onViewClick. Each button view is both a field and a click
 * source, so it is fetched once and then typed with castView. unbind nulls all five fields, strips
 * the three listeners and finally clears the target, after which another unbind throws.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Binds the views and click handlers of UserUpgradeDialog onto target; unbind() clears them and may run only once.
 */
public class UserUpgradeDialog_ViewBinding<T extends UserUpgradeDialog> implements Unbinder {
  protected T target;

  private View viewTvNegative;

  private View viewTvMiddle;

  private View viewTvPositive;

  public UserUpgradeDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The description names both the field and the method, so the error for a missing id reports
    // every use of the view.
    view = finder.findRequiredView(source, R.id.tv_negative, "field 'tv_negative' and method 'onViewClick'");
    // castView throws if the found view is not a TextView; the uncast view is kept below for
    // unbind.
    target.tv_negative = finder.castView(view, R.id.tv_negative, "field 'tv_negative'", TextView.class);
    viewTvNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle' and method 'onViewClick'");
    target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'", TextView.class);
    viewTvMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_positive, "field 'tv_positive' and method 'onViewClick'");
    target.tv_positive = finder.castView(view, R.id.tv_positive, "field 'tv_positive'", TextView.class);
    viewTvPositive = view;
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
    target.tv_content = null;
    target.tv_negative = null;
    target.tv_middle = null;
    target.tv_positive = null;

    // Listeners are cleared through the saved uncast views, since the target's fields were already
    // nulled above.
    viewTvNegative.setOnClickListener(null);
    viewTvNegative = null;
    viewTvMiddle.setOnClickListener(null);
    viewTvMiddle = null;
    viewTvPositive.setOnClickListener(null);
    viewTvPositive = null;

    this.target = null;
  }
}
