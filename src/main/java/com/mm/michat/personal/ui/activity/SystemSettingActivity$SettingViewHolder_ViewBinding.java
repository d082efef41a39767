/*
 * Copies the name text, description text and switch of one settings row into a SettingViewHolder,
 * looking each view up by id as its required type. unbind nulls those three fields and then the
 * target, and throws if it is called a second time.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

public class SystemSettingActivity$SettingViewHolder_ViewBinding<T extends SystemSettingActivity.SettingViewHolder> implements Unbinder {
  protected T target;

  public SystemSettingActivity$SettingViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Ids come from the row layout; a missing id or a view of the wrong class fails at
    // construction, not later when the field is used.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDesc = null;
    target.sbSwitchbutton = null;

    // Clearing target makes a later unbind throw instead of nulling fields a second time.
    this.target = null;
  }
}
