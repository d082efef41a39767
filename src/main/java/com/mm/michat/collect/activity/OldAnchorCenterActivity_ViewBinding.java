/*
 * ButterKnife binding for OldAnchorCenterActivity. The constructor looks up each required view in
 * the source by id, casts it, and stores it in the activity's field. It also attaches debounced
 * click listeners to five views, and each listener forwards the clicked view to onViewClicked.
 * unbind detaches those listeners, nulls every bound field, and then clears the target, so a
 * second call throws.
 */
package com.mm.michat.collect.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class OldAnchorCenterActivity_ViewBinding<T extends OldAnchorCenterActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks that bindings are already cleared.
   */
  protected T target;

  /**
   * The five clickable views are kept here as well, because unbind nulls the activity's fields
   * before it detaches their listeners.
   */
  private View ivBackView;

  private View tvToCheckView;

  private View rbReloadingView;

  private View llLeftView;

  private View llRightView;

  public OldAnchorCenterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source, naming the field from the
    // description string.
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    // Clickable views are found as plain Views first, so the same reference can be cast into the
    // field, kept for unbind and given the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses clicks that follow another click in quick succession;
    // doClick hands the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are found and cast in one step.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivAnchor = finder.findRequiredViewAsType(source, R.id.iv_anchor, "field 'ivAnchor'", ImageView.class);
    target.tvAnchor = finder.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
    target.llAnchor = finder.findRequiredViewAsType(source, R.id.ll_anchor, "field 'llAnchor'", LinearLayout.class);
    target.ivMatch = finder.findRequiredViewAsType(source, R.id.iv_match, "field 'ivMatch'", ImageView.class);
    target.tvMatch = finder.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.llMatch = finder.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatch'", LinearLayout.class);
    target.tvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvLeftCheck = finder.findRequiredViewAsType(source, R.id.tv_left_check, "field 'tvLeftCheck'", TextView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightCheck = finder.findRequiredViewAsType(source, R.id.tv_right_check, "field 'tvRightCheck'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_to_check, "field 'tvToCheck' and method 'onViewClicked'");
    target.tvToCheck = finder.castView(view, R.id.tv_to_check, "field 'tvToCheck'", TextView.class);
    tvToCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivError = finder.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = finder.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    rbReloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
    // The layout id recyclerview is stored in the field recyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'onViewClicked'");
    target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'onViewClicked'");
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.ivAnchor = null;
    target.tvAnchor = null;
    target.llAnchor = null;
    target.ivMatch = null;
    target.tvMatch = null;
    target.llMatch = null;
    target.tvLeft = null;
    target.tvLeftCheck = null;
    target.tvRight = null;
    target.tvRightCheck = null;
    target.tvHint = null;
    target.tvToCheck = null;
    target.ivError = null;
    target.tvError = null;
    target.rbReloading = null;
    target.rlErrorcontent = null;
    target.recyclerView = null;
    target.ll_left = null;
    target.ll_right = null;
    target.ll_content = null;

    // Detaching the listeners stops clicks on views that outlive the binding from calling back
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvToCheckView.setOnClickListener(null);
    tvToCheckView = null;
    rbReloadingView.setOnClickListener(null);
    rbReloadingView = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;

    // Clearing target makes any later unbind call fail the guard above.
    this.target = null;
  }
}
