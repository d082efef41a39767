/*
 * Attaches the five views of an account row to an AccountListViewHolder by id and clears them
 * again on unbind. Each lookup requires the view to exist with the given type, and unbind may be
 * called only once, after which the target reference is dropped.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class AccountListActivity$AccountListViewHolder_ViewBinding<T extends AccountListActivity.AccountListViewHolder> implements Unbinder {
  protected T target;

  public AccountListActivity$AccountListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing or the
    // view is not of the requested type.
    target.imgHeadpho = finder.findRequiredViewAsType(source, R.id.img_headpho, "field 'imgHeadpho'", CircleImageView.class);
    target.imgSelect = finder.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtUserId = finder.findRequiredViewAsType(source, R.id.txt_userId, "field 'txtUserId'", TextView.class);
    target.tvDeleteaccount = finder.findRequiredViewAsType(source, R.id.tv_deleteaccount, "field 'tvDeleteaccount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadpho = null;
    target.imgSelect = null;
    target.txtNickname = null;
    target.txtUserId = null;
    target.tvDeleteaccount = null;

    this.target = null;
  }
}
