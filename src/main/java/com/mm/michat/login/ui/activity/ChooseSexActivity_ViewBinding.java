/*
 * Connects ChooseSexActivity to its layout. The constructor looks up each view by id in source and
 * stores the required ones in the activity's fields. It also sends clicks on seven views to the
 * single onViewClicked handler, which has to tell them apart by view id. Every lookup is required,
 * so an id missing from the layout fails binding with the description string. unbind reverses all
 * of this once: it nulls the activity's fields, clears the seven click listeners and drops the
 * target.
 */
package com.mm.michat.login.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

/**
 * Binds ChooseSexActivity's views and its onViewClicked handler. Clickable views are kept so
 * unbind can detach their listeners.
 */
public class ChooseSexActivity_ViewBinding<T extends ChooseSexActivity> implements Unbinder {
  /**
   * Becomes null after unbind and serves as the already-unbound marker.
   */
  protected T target;

  /**
   * Clicked views are kept in their own fields; tv_change and ll_age have no activity field, so
   * these fields are the only way to reach them at unbind.
   */
  private View viewLlBoy;

  private View viewLlGirl;

  private View viewTvCommit;

  private View viewTvUseagreement2;

  private View viewLayoutInvateClick;

  private View viewTvChange;

  private View viewLlAge;

  /**
   * target is final so that the anonymous click listeners below can capture it.
   */
  public ChooseSexActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing id produces an error
    // message that points at them.
    view = finder.findRequiredView(source, R.id.ll_boy, "field 'llBoy' and method 'onViewClicked'");
    // castView checks that the found view really is a LinearLayout before it is stored.
    target.llBoy = finder.castView(view, R.id.ll_boy, "field 'llBoy'", LinearLayout.class);
    viewLlBoy = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_girl, "field 'llGirl' and method 'onViewClicked'");
    target.llGirl = finder.castView(view, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
    viewLlGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views: findRequiredViewAsType finds and casts in one step and attaches no
    // listener.
    target.tvBoy = finder.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    target.tvGirl = finder.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.ivBoy = finder.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
    target.ivGirl = finder.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_useagreement2, "field 'tvUseagreement2' and method 'onViewClicked'");
    // Bound as AlxUrlTextView, so the layout must use that class for this id, or the cast fails.
    target.tvUseagreement2 = finder.castView(view, R.id.tv_useagreement2, "field 'tvUseagreement2'", AlxUrlTextView.class);
    viewTvUseagreement2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbHint = finder.findRequiredViewAsType(source, R.id.cb_hint, "field 'cbHint'", CheckBox.class);
    target.layoutUseagreement = finder.findRequiredViewAsType(source, R.id.layout_useagreement, "field 'layoutUseagreement'", RelativeLayout.class);
    target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
    target.et_nickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.layoutInvateCode = finder.findRequiredViewAsType(source, R.id.layout_invate_code, "field 'layoutInvateCode'", LinearLayout.class);
    target.imgInvateTipsOn = finder.findRequiredViewAsType(source, R.id.img_invate_tips_on, "field 'imgInvateTipsOn'", ImageView.class);
    target.imgInvateTipsOff = finder.findRequiredViewAsType(source, R.id.img_invate_tips_off, "field 'imgInvateTipsOff'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_invate_click, "field 'layoutInvateClick' and method 'onViewClicked'");
    target.layoutInvateClick = finder.castView(view, R.id.layout_invate_click, "field 'layoutInvateClick'", LinearLayout.class);
    viewLayoutInvateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_choose_age = finder.findRequiredViewAsType(source, R.id.tv_choose_age, "field 'tv_choose_age'", TextView.class);
    // tv_change and ll_age only get the click handler; no activity field holds them.
    view = finder.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_age, "method 'onViewClicked'");
    viewLlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled, including the display-only ones that never had a listener.
    target.llBoy = null;
    target.llGirl = null;
    target.tvCommit = null;
    target.tvBoy = null;
    target.tvGirl = null;
    target.ivStatusbg = null;
    target.ivBoy = null;
    target.ivGirl = null;
    target.tvUseagreement2 = null;
    target.cbHint = null;
    target.layoutUseagreement = null;
    target.etInvieationcode = null;
    target.et_nickname = null;
    target.layoutInvateCode = null;
    target.imgInvateTipsOn = null;
    target.imgInvateTipsOff = null;
    target.layoutInvateClick = null;
    target.tv_choose_age = null;

    // Drop the listeners so the views no longer hold the activity.
    viewLlBoy.setOnClickListener(null);
    viewLlBoy = null;
    viewLlGirl.setOnClickListener(null);
    viewLlGirl = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewTvUseagreement2.setOnClickListener(null);
    viewTvUseagreement2 = null;
    viewLayoutInvateClick.setOnClickListener(null);
    viewLayoutInvateClick = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewLlAge.setOnClickListener(null);
    viewLlAge = null;

    // Cleared last; from this point, any further unbind call throws.
    this.target = null;
  }
}
