/*
 * Finds each required view in the source, assigns it to the activity's fields, and routes clicks
 * on tv_next, layout_emotion, layout_xo_time and tv_pre to onViewClick through debouncing
 * listeners. unbind reverses all of it.
 */
package com.mm.michat.collect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

// Generated code from Butter Knife. Do not modify!
public class PublishMarriageSecActivity_ViewBinding<T extends PublishMarriageSecActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; tv_pre has no activity
   * field and is held only here.
   */
  private View view2131297760;

  private View view2131297544;

  private View view2131299520;

  private View view2131299576;

  public PublishMarriageSecActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // A required lookup fails at bind time, naming the field and method in its message, if the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view2131299520 = view;
    // DebouncingOnClickListener drops closely repeated clicks before onViewClick, on top of the
    // activity's own double-click check for tv_next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_emotion, "field 'layoutEmotion' and method 'onViewClick'");
    target.layoutEmotion = finder.castView(view, R.id.layout_emotion, "field 'layoutEmotion'", RelativeLayout.class);
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_xo_time, "field 'layout_xo_time' and method 'onViewClick'");
    target.layout_xo_time = finder.castView(view, R.id.layout_xo_time, "field 'layout_xo_time'", RelativeLayout.class);
    view2131297760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_xo = finder.findRequiredViewAsType(source, R.id.tv_xo, "field 'tv_xo'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_pre, "method 'onViewClick'");
    view2131299576 = view;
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
    // A second unbind throws, because the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head = null;
    target.tv_name = null;
    target.tv_next = null;
    target.layoutEmotion = null;
    target.tvEmotion = null;
    target.layout_xo_time = null;
    target.tv_xo = null;

    // Listeners are removed so the views no longer call back into a finished activity.
    view2131299520.setOnClickListener(null);
    view2131299520 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131297760.setOnClickListener(null);
    view2131297760 = null;
    view2131299576.setOnClickListener(null);
    view2131299576 = null;

    this.target = null;
  }
}
