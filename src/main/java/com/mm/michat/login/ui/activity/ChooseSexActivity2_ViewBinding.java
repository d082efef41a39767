/*
 * Connects ChooseSexActivity2's layout to its fields and click handling, and can undo that
 * connection. The constructor finds each required view by id in source through the Finder, casts
 * it and assigns it to the matching target field. The five clickable views also get a debouncing
 * listener that forwards to onViewClicked, and each is held in its own view field. unbind reverses
 * all of this: it nulls the target fields, removes those listeners and drops target, so it works
 * once per binding.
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

public class ChooseSexActivity2_ViewBinding<T extends ChooseSexActivity2> implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Holds the ll_boy view only so unbind can remove its listener. The four view fields below do
   * the same for ll_girl, tv_commit, layout_invate_click and iv_nextname.
   */
  private View view2131297829;

  private View view2131297903;

  private View view2131299201;

  private View view2131297612;

  private View view2131297320;

  /**
   * The description strings are passed to the Finder with each lookup and name the field, plus the
   * method for clickable views.
   */
  public ChooseSexActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch reference reused by each clickable view for lookup, cast and listener setup.
    View view;
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.ivBoy = finder.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
    target.tvBoy = finder.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    // Clickable views are found untyped first and then cast. The same instance is stored in the
    // target field and in the holder field, and gets the listener.
    view = finder.findRequiredView(source, R.id.ll_boy, "field 'llBoy' and method 'onViewClicked'");
    target.llBoy = finder.castView(view, R.id.ll_boy, "field 'llBoy'", LinearLayout.class);
    view2131297829 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked. All
    // five listeners pass the clicked view, and the activity switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGirl = finder.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
    target.tvGirl = finder.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_girl, "field 'llGirl' and method 'onViewClicked'");
    target.llGirl = finder.castView(view, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
    view2131297903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131299201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without clicks get only a typed lookup and no listener.
    target.layoutUseagreement = finder.findRequiredViewAsType(source, R.id.layout_useagreement, "field 'layoutUseagreement'", RelativeLayout.class);
    target.cbHint = finder.findRequiredViewAsType(source, R.id.cb_hint, "field 'cbHint'", CheckBox.class);
    target.tvUseagreement2 = finder.findRequiredViewAsType(source, R.id.tv_useagreement2, "field 'tvUseagreement2'", AlxUrlTextView.class);
    view = finder.findRequiredView(source, R.id.layout_invate_click, "field 'layoutInvateClick' and method 'onViewClicked'");
    target.layoutInvateClick = finder.castView(view, R.id.layout_invate_click, "field 'layoutInvateClick'", LinearLayout.class);
    view2131297612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgInvateTipsOn = finder.findRequiredViewAsType(source, R.id.img_invate_tips_on, "field 'imgInvateTipsOn'", ImageView.class);
    target.imgInvateTipsOff = finder.findRequiredViewAsType(source, R.id.img_invate_tips_off, "field 'imgInvateTipsOff'", ImageView.class);
    target.layoutInvateCode = finder.findRequiredViewAsType(source, R.id.layout_invate_code, "field 'layoutInvateCode'", LinearLayout.class);
    target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_nextname, "field 'ivNextname' and method 'onViewClicked'");
    target.ivNextname = finder.castView(view, R.id.iv_nextname, "field 'ivNextname'", ImageView.class);
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is nulled at the end of the
   * first.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.ivStatusbg = null;
    target.ivBoy = null;
    target.tvBoy = null;
    target.llBoy = null;
    target.ivGirl = null;
    target.tvGirl = null;
    target.llGirl = null;
    target.tvCommit = null;
    target.layoutUseagreement = null;
    target.cbHint = null;
    target.tvUseagreement2 = null;
    target.layoutInvateClick = null;
    target.imgInvateTipsOn = null;
    target.imgInvateTipsOff = null;
    target.layoutInvateCode = null;
    target.etInvieationcode = null;
    target.ivNextname = null;
    target.etNickname = null;

    // Each click listener is removed before its held view is dropped, so those views no longer
    // call back into the activity.
    view2131297829.setOnClickListener(null);
    view2131297829 = null;
    view2131297903.setOnClickListener(null);
    view2131297903 = null;
    view2131299201.setOnClickListener(null);
    view2131299201 = null;
    view2131297612.setOnClickListener(null);
    view2131297612 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;

    // Cleared last; this is the value the check at the top of unbind tests.
    this.target = null;
  }
}
