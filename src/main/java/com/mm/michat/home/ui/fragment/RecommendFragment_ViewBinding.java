/*
 * Finds RecommendFragment's views in the source by resource id, casts each to its field type, and
 * wires the rb_area and rb_age buttons to onViewClick through debouncing click listeners. The two
 * button views are kept in their own fields so unbind can remove their listeners later. unbind
 * then nulls every bound field and the target, so a second call throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  private View view2131298346;

  private View view2131298342;

  public RecommendFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    View view;
    // findRequiredView throws when the id is missing, and the string names the field and method
    // for that error message.
    view = finder.findRequiredView(source, R.id.rb_area, "field 'rb_area' and method 'onViewClick'");
    target.rb_area = finder.castView(view, R.id.rb_area, "field 'rb_area'", RoundButton.class);
    view2131298346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_age, "field 'rb_age' and method 'onViewClick'");
    target.rb_age = finder.castView(view, R.id.rb_age, "field 'rb_age'", RoundButton.class);
    view2131298342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.ll_condition = finder.findRequiredViewAsType(source, R.id.ll_condition, "field 'll_condition'", LinearLayout.class);
    target.iv_blind_square = finder.findRequiredViewAsType(source, R.id.iv_blind_square, "field 'iv_blind_square'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.rb_area = null;
    target.rb_age = null;
    target.ll_condition = null;
    target.iv_blind_square = null;

    // The listeners are removed through the stored views, not the target fields, because those
    // fields were nulled just above.
    view2131298346.setOnClickListener(null);
    view2131298346 = null;
    view2131298342.setOnClickListener(null);
    view2131298342 = null;

    this.target = null;
  }
}
