/*
 * Connects a SystemSettingMessageActivity to its views by id. The constructor finds each required
 * view in source through the Finder and stores it in the matching field of target. The three
 * clickable views also get a debouncing click listener that forwards to target.onViewClicked.
 * unbind() reverses this: it nulls every field, removes the three listeners and drops target. It
 * must run once, after the constructor.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

public class SystemSettingMessageActivity_ViewBinding<T extends SystemSettingMessageActivity> implements Unbinder {
  /**
   * Held until unbind(); a null value here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener set on this view; the two fields below
   * serve the same purpose.
   */
  private View view2131298968;

  private View view2131299903;

  private View view2131298108;

  public SystemSettingMessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // SwitchButton, so a layout change fails here rather than later.
    target.sbNewmsgvoice = finder.findRequiredViewAsType(source, R.id.sb_newmsgvoice, "field 'sbNewmsgvoice'", SwitchButton.class);
    target.sbNewmsgshake = finder.findRequiredViewAsType(source, R.id.sb_newmsgshake, "field 'sbNewmsgshake'", SwitchButton.class);
    target.sbNewcallvoice = finder.findRequiredViewAsType(source, R.id.sb_newcallvoice, "field 'sbNewcallvoice'", SwitchButton.class);
    target.sbNewcallshake = finder.findRequiredViewAsType(source, R.id.sb_newcallshake, "field 'sbNewcallshake'", SwitchButton.class);
    target.disturbenable = finder.findRequiredViewAsType(source, R.id.disturbenable, "field 'disturbenable'", SwitchButton.class);
    target.llDisturbenable = finder.findRequiredViewAsType(source, R.id.ll_disturbenable, "field 'llDisturbenable'", LinearLayout.class);
    // Uses a separate find and cast because this view is both stored in a field and used as a
    // click source, and the lookup message names both.
    view = finder.findRequiredView(source, R.id.stv_choosetime, "field 'stvChoosetime' and method 'onViewClicked'");
    target.stvChoosetime = finder.castView(view, R.id.stv_choosetime, "field 'stvChoosetime'", SuperTextView.class);
    view2131298968 = view;
    // The debouncing listener drops rapid repeat clicks. All three listeners call the same
    // onViewClicked with the clicked view, so the target has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbFllowerhint = finder.findRequiredViewAsType(source, R.id.sb_fllowerhint, "field 'sbFllowerhint'", SwitchButton.class);
    target.llfollowhint = finder.findRequiredViewAsType(source, R.id.llfollowhint, "field 'llfollowhint'", LinearLayout.class);
    target.llMiandarao = finder.findRequiredViewAsType(source, R.id.ll_miandarao, "field 'llMiandarao'", LinearLayout.class);
    target.sbSayhelloSet = finder.findRequiredViewAsType(source, R.id.sb_sayhello_set, "field 'sbSayhelloSet'", SwitchButton.class);
    target.layoutSetSayhelloPage = finder.findRequiredViewAsType(source, R.id.layout_set_sayhello_page, "field 'layoutSetSayhelloPage'", LinearLayout.class);
    target.sbShowMessageDetails = finder.findRequiredViewAsType(source, R.id.sb_show_message_details, "field 'sbShowMessageDetails'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.txt_sayhello_set, "field 'txtSayhelloSet' and method 'onViewClicked'");
    target.txtSayhelloSet = finder.castView(view, R.id.txt_sayhello_set, "field 'txtSayhelloSet'", SuperTextView.class);
    view2131299903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progress_effect = finder.findRequiredViewAsType(source, R.id.progress_effect, "field 'progress_effect'", ProgressBar.class);
    target.tv_effect_progress = finder.findRequiredViewAsType(source, R.id.tv_effect_progress, "field 'tv_effect_progress'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_update, "field 'll_update' and method 'onViewClicked'");
    target.ll_update = finder.castView(view, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    view2131298108 = view;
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
    // Calling unbind() a second time fails here, because the first call set target to null at the
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sbNewmsgvoice = null;
    target.sbNewmsgshake = null;
    target.sbNewcallvoice = null;
    target.sbNewcallshake = null;
    target.disturbenable = null;
    target.llDisturbenable = null;
    target.stvChoosetime = null;
    target.sbFllowerhint = null;
    target.llfollowhint = null;
    target.llMiandarao = null;
    target.sbSayhelloSet = null;
    target.layoutSetSayhelloPage = null;
    target.sbShowMessageDetails = null;
    target.txtSayhelloSet = null;
    target.progress_effect = null;
    target.tv_effect_progress = null;
    target.ll_update = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the target, after unbind.
    view2131298968.setOnClickListener(null);
    view2131298968 = null;
    view2131299903.setOnClickListener(null);
    view2131299903 = null;
    view2131298108.setOnClickListener(null);
    view2131298108 = null;

    this.target = null;
  }
}
