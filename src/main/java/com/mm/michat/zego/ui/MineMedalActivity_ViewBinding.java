/*
 * Binds MineMedalActivity's views by resource id and sends clicks on the medal-list button and the
 * auto-wear row to onViewClick through debouncing listeners. The constructor fills the activity's
 * four view fields. unbind reverses this by nulling those fields, detaching both listeners and
 * clearing the target, and it can succeed only once.
 */
package com.mm.michat.zego.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

public class MineMedalActivity_ViewBinding<T extends MineMedalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the medal-list button's click listener.
   */
  private View view2131298432;

  /**
   * Kept so unbind can detach the auto-wear row's click listener.
   */
  private View view2131297816;

  public MineMedalActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.sb_auto = finder.findRequiredViewAsType(source, R.id.sb_auto, "field 'sb_auto'", SwitchButton.class);
    // The untyped lookup is used because this view is both cast into a field and given a click
    // listener.
    view = finder.findRequiredView(source, R.id.rb_medal_list, "field 'rb_medal_list' and method 'onViewClick'");
    target.rb_medal_list = finder.castView(view, R.id.rb_medal_list, "field 'rb_medal_list'", RoundButton.class);
    view2131298432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.ll_auto, "method 'onViewClick'");
    view2131297816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sb_auto = null;
    target.rb_medal_list = null;
    target.web_view = null;
    target.recycler_view = null;

    view2131298432.setOnClickListener(null);
    view2131298432 = null;
    view2131297816.setOnClickListener(null);
    view2131297816 = null;

    this.target = null;
  }
}
