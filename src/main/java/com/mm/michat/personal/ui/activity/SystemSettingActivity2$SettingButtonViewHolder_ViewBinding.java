/*
 * Attaches and releases the three views of a switch row holder. The constructor finds the name
 * label, hint label and switch in the source by id, and findRequiredViewAsType fails if one is
 * missing or has the wrong type. unbind nulls all three fields and drops the target.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

public class SystemSettingActivity2$SettingButtonViewHolder_ViewBinding<T extends SystemSettingActivity2.SettingButtonViewHolder> implements Unbinder {
  protected T target;

  public SystemSettingActivity2$SettingButtonViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.tvButtoname = finder.findRequiredViewAsType(source, R.id.tv_buttoname, "field 'tvButtoname'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvButtoname = null;
    target.tvHint = null;
    target.sbSwitchbutton = null;

    this.target = null;
  }
}
