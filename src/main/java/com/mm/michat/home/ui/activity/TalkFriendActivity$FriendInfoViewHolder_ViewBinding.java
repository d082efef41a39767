/*
 * Fills each view field of a friend-row holder from a source and clears them again on unbind. The
 * constructor looks up every field by id with findRequiredViewAsType and passes a field label for
 * its error message. unbind nulls the same ten fields and then drops the target, so the binding
 * can be released only once.
 */
package com.mm.michat.home.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class TalkFriendActivity$FriendInfoViewHolder_ViewBinding<T extends TalkFriendActivity.FriendInfoViewHolder> implements Unbinder {
  protected T target;

  public TalkFriendActivity$FriendInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup needs the id to be present as the named view type; the label string names the
    // field in the error if it is not.
    target.iv_auth = finder.findRequiredViewAsType(source, R.id.iv_auth, "field 'iv_auth'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.txtIntimacy = finder.findRequiredViewAsType(source, R.id.txt_intimacy, "field 'txtIntimacy'", TextView.class);
    target.txtIntimacyStatus1 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status1, "field 'txtIntimacyStatus1'", RoundButton.class);
    target.txtIntimacyStatus2 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status2, "field 'txtIntimacyStatus2'", RoundButton.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_auth = null;
    target.rivHeadpho = null;
    target.layoutHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;
    target.txtIntimacy = null;
    target.txtIntimacyStatus1 = null;
    target.txtIntimacyStatus2 = null;
    target.layoutItme = null;

    // Dropping the reference releases the holder and arms the check above for any later unbind.
    this.target = null;
  }
}
