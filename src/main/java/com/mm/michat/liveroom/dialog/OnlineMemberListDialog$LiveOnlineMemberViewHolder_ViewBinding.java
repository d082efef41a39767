/*
 * Fills and clears the four view fields of an online-member row holder through a ButterKnife
 * Finder: the constructor looks each one up by id, and unbind sets them to null once.
 */
package com.mm.michat.liveroom.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class OnlineMemberListDialog$LiveOnlineMemberViewHolder_ViewBinding<T extends OnlineMemberListDialog.LiveOnlineMemberViewHolder>
        implements Unbinder {
  protected T target;

  public OnlineMemberListDialog$LiveOnlineMemberViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails at bind time instead of
    // leaving a null field.
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.rb_lady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rb_lady'", RoundButton.class);
    target.rb_man = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RoundButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.nickname = null;
    target.rb_lady = null;
    target.rb_man = null;

    this.target = null;
  }
}
