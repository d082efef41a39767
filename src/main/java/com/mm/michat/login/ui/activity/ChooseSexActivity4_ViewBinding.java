/*
 * Connects ChooseSexActivity4's annotated fields and its click handler to views in the activity's
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. The seven clickable views also get a debouncing listener that forwards to
 * onViewClicked, and each is kept in a private field. unbind reverses this: it nulls every view
 * field on the target, detaches the seven listeners and drops the target, so a second call throws.
 */
package com.mm.michat.login.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class ChooseSexActivity4_ViewBinding<T extends ChooseSexActivity4> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept here so unbind can detach its listener; the seven fields match the
   * seven ids handled by onViewClicked.
   */
  private View view2131297146;

  private View view2131297235;

  private View view2131297144;

  private View view2131297320;

  private View view2131297119;

  private View view2131297208;

  private View view2131298368;

  public ChooseSexActivity4_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so every
    // bound view must be present.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131297146 = view;
    // DebouncingOnClickListener forwards to onViewClicked but ignores further clicks until the
    // re-enable it posts to the main thread has run, which stops quick repeat taps such as a
    // double submit on rb_commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.llFillinauthcode = finder.findRequiredViewAsType(source, R.id.ll_fillinauthcode, "field 'llFillinauthcode'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_nextname, "field 'ivNextname' and method 'onViewClicked'");
    target.ivNextname = finder.castView(view, R.id.iv_nextname, "field 'ivNextname'", ImageView.class);
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_boy, "field 'ivBoy' and method 'onViewClicked'");
    target.ivBoy = finder.castView(view, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_girl, "field 'ivGirl' and method 'onViewClicked'");
    target.ivGirl = finder.castView(view, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    view2131298368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invitation-code views are bound without listeners; initView attaches the toggle listener
    // for layoutInvateClick itself.
    target.imgInvateTipsOn = finder.findRequiredViewAsType(source, R.id.img_invate_tips_on, "field 'imgInvateTipsOn'", ImageView.class);
    target.imgInvateTipsOff = finder.findRequiredViewAsType(source, R.id.img_invate_tips_off, "field 'imgInvateTipsOff'", ImageView.class);
    target.layoutInvateClick = finder.findRequiredViewAsType(source, R.id.layout_invate_click, "field 'layoutInvateClick'", LinearLayout.class);
    target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
    target.layoutInvateCode = finder.findRequiredViewAsType(source, R.id.layout_invate_code, "field 'layoutInvateCode'", LinearLayout.class);
    target.tvHeadphohint = finder.findRequiredViewAsType(source, R.id.tv_headphohint, "field 'tvHeadphohint'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references.
    target.ivClose = null;
    target.llFillinauthcode = null;
    target.ivHeadpho = null;
    target.etNickname = null;
    target.ivClear = null;
    target.ivNextname = null;
    target.ivBoy = null;
    target.ivGirl = null;
    target.rbCommit = null;
    target.imgInvateTipsOn = null;
    target.imgInvateTipsOff = null;
    target.layoutInvateClick = null;
    target.etInvieationcode = null;
    target.layoutInvateCode = null;
    target.tvHeadphohint = null;

    // Each listener is removed before its view is released, so the view no longer holds a listener
    // that points back at the target.
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131298368.setOnClickListener(null);
    view2131298368 = null;

    this.target = null;
  }
}
