/*
 * Connects an AnchorHeadImageActivity to its layout: the constructor looks up views by resource id
 * from the source through the Finder, stores them in the target's fields, and attaches click
 * listeners that all forward to the target's one onViewClicked method. Each clickable view is also
 * kept in a private field so that unbind can detach its listener later. The constructor must run
 * before the target reads these fields, and unbind may run only once, leaving the target's fields
 * null.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class AnchorHeadImageActivity_ViewBinding<T extends AnchorHeadImageActivity> implements Unbinder {
  /**
   * Set to null by unbind, and a null value here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the iv_back view; the other view fields below
   * do the same for their own views.
   */
  private View view2131297097;

  private View view2131298361;

  private View view2131298392;

  private View view2131299754;

  private View view2131297583;

  public AnchorHeadImageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed this view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this handler, so onViewClicked must tell them apart by the
        // view it is passed.
        target.onViewClicked(v);
      }
    });
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundImageView.class);
    target.layout_add_cover = finder.findRequiredViewAsType(source, R.id.layout_add_cover, "field 'layout_add_cover'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rb_change_head, "field 'rb_change_head' and method 'onViewClicked'");
    target.rb_change_head = finder.castView(view, R.id.rb_change_head, "field 'rb_change_head'", RoundButton.class);
    view2131298361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_goto_verify, "field 'rb_goto_verify' and method 'onViewClicked'");
    target.rb_goto_verify = finder.castView(view, R.id.rb_goto_verify, "field 'rb_goto_verify'", RoundButton.class);
    view2131298392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_useagreement, "field 'tv_useagreement' and method 'onViewClicked'");
    target.tv_useagreement = finder.castView(view, R.id.tv_useagreement, "field 'tv_useagreement'", TextView.class);
    view2131299754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_head is bound only for its click, and no field on the target receives it.
    view = finder.findRequiredView(source, R.id.layout_head, "method 'onViewClicked'");
    view2131297583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.iv_back = null;
    target.iv_head = null;
    target.layout_add_cover = null;
    target.rb_change_head = null;
    target.rb_goto_verify = null;
    target.tv_useagreement = null;

    // Clearing the listeners drops the views' references back to the target, which each anonymous
    // listener captured.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131298361.setOnClickListener(null);
    view2131298361 = null;
    view2131298392.setOnClickListener(null);
    view2131298392 = null;
    view2131299754.setOnClickListener(null);
    view2131299754 = null;
    view2131297583.setOnClickListener(null);
    view2131297583 = null;

    this.target = null;
  }
}
