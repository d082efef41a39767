/*
 * Binds the sex-choice dialog's views into its fields and routes clicks on the back arrow, both
 * sex options, the commit button and the agreement link to the dialog's onViewClicked. The
 * constructor finds each id in source, casts it to the field's type and keeps the five clickable
 * views in private fields. unbind nulls every dialog field, removes the five listeners through the
 * kept references and clears the target; a second call then throws.
 */
package com.mm.michat.login.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ChooseSexDialog_ViewBinding<T extends ChooseSexDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind relies on this.
   */
  protected T target;

  /**
   * Holds the back arrow view so its listener can be removed after the dialog field is nulled.
   */
  private View view2131297097;

  private View view2131298648;

  private View view2131298633;

  private View view2131298368;

  private View view2131299755;

  public ChooseSexDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each clickable view is first found as a plain View, so one reference serves both the cast
    // into the field and the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297097 = view;
    // The debouncing listener drops a tap that arrives before the previous one was handled, so
    // repeated back taps do not stack calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.llChoosesex = finder.findRequiredViewAsType(source, R.id.ll_choosesex, "field 'llChoosesex'", LinearLayout.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rl_man, "field 'rlMan' and method 'onViewClicked'");
    target.rlMan = finder.castView(view, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
    view2131298648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_lady, "field 'rlLady' and method 'onViewClicked'");
    target.rlLady = finder.castView(view, R.id.rl_lady, "field 'rlLady'", RelativeLayout.class);
    view2131298633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    view2131298368 = view;
    // Commit clicks reach onViewClicked, which checks the agreement and the sex before posting the
    // event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.layoutChoosesex = finder.findRequiredViewAsType(source, R.id.layout_choosesex, "field 'layoutChoosesex'", RelativeLayout.class);
    target.layoutUseagreement = finder.findRequiredViewAsType(source, R.id.layout_useagreement, "field 'layoutUseagreement'", RelativeLayout.class);
    // No listener is set on the checkbox here; the dialog registers its own in bindView.
    target.cbHint = finder.findRequiredViewAsType(source, R.id.cb_hint, "field 'cbHint'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_useagreement2, "field 'tvUseagreement2' and method 'onViewClicked'");
    target.tvUseagreement2 = finder.castView(view, R.id.tv_useagreement2, "field 'tvUseagreement2'", TextView.class);
    view2131299755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutInvateCode = finder.findRequiredViewAsType(source, R.id.layout_invate_code, "field 'layoutInvateCode'", LinearLayout.class);
    target.imgInvateTipsOn = finder.findRequiredViewAsType(source, R.id.img_invate_tips_on, "field 'imgInvateTipsOn'", ImageView.class);
    target.imgInvateTipsOff = finder.findRequiredViewAsType(source, R.id.img_invate_tips_off, "field 'imgInvateTipsOff'", ImageView.class);
    target.layoutInvateClick = finder.findRequiredViewAsType(source, R.id.layout_invate_click, "field 'layoutInvateClick'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind instead of touching references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llChoosesex = null;
    target.rlTitle = null;
    target.rlMan = null;
    target.rlLady = null;
    target.etInvieationcode = null;
    target.rbCommit = null;
    target.progress = null;
    target.layoutChoosesex = null;
    target.layoutUseagreement = null;
    target.cbHint = null;
    target.tvUseagreement2 = null;
    target.layoutInvateCode = null;
    target.imgInvateTipsOn = null;
    target.imgInvateTipsOff = null;
    target.layoutInvateClick = null;

    // Listener removal uses the saved references because the dialog fields were cleared just
    // above.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131298648.setOnClickListener(null);
    view2131298648 = null;
    view2131298633.setOnClickListener(null);
    view2131298633 = null;
    view2131298368.setOnClickListener(null);
    view2131298368 = null;
    view2131299755.setOnClickListener(null);
    view2131299755 = null;

    // Clearing the target last marks this binding as released.
    this.target = null;
  }
}
