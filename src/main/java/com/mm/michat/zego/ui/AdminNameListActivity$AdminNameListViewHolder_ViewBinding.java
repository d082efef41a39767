/*
 * Looks up the row's avatar, nickname, cancel button and two sex badges in the source view and
 * stores them on the holder, then clears those fields on unbind. The constructor does every lookup
 * at once, and each lookup is required, so a row layout that lacks any of these ids fails when the
 * row is bound rather than later.
 */
package com.mm.michat.zego.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class AdminNameListActivity$AdminNameListViewHolder_ViewBinding<T extends AdminNameListActivity.AdminNameListViewHolder> implements Unbinder {
  protected T target;

  public AdminNameListActivity$AdminNameListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.rb_cancel = finder.findRequiredViewAsType(source, R.id.rb_cancel, "field 'rb_cancel'", RoundButton.class);
    target.rb_lady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rb_lady'", RoundButton.class);
    target.rb_man = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cirheadpho = null;
    target.nickname = null;
    target.rb_cancel = null;
    target.rb_lady = null;
    target.rb_man = null;

    this.target = null;
  }
}
