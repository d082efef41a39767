/*
 * Attaches a friend-row holder's avatar, row layout and nickname views to its fields, and clears
 * them again later. The constructor looks up each view by id in source through the finder. unbind
 * nulls the same three fields and drops the target, so each binding can be cleared once.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class LastTalkFriendFragment$FriendInfoViewHolder_ViewBinding<T extends LastTalkFriendFragment.FriendInfoViewHolder> implements Unbinder {
  protected T target;

  public LastTalkFriendFragment$FriendInfoViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    // Each required lookup carries its field name, so a missing id or a view of the wrong type is
    // reported against that field.
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layout_itme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layout_itme'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.layout_itme = null;
    target.nickname = null;

    this.target = null;
  }
}
