/*
 * Connects the row holder's view fields to the views in its item layout and later clears them. The
 * constructor looks up each id in source through Finder and casts the view to the field's type. If
 * a view is missing or of another type, the quoted field name appears in the error. unbind nulls
 * all six fields and then target, so it can run only once.
 */
package com.mm.michat.liveroom.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class LiveManagerNoSpeakListFragment$LiveRemoveInfoViewHolder_ViewBinding<T extends LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder> implements Unbinder {
  protected T target;

  public LiveManagerNoSpeakListFragment$LiveRemoveInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtEndTime = finder.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
    target.layoutRevoke = finder.findRequiredViewAsType(source, R.id.layout_revoke, "field 'layoutRevoke'", RelativeLayout.class);
    target.rb_lady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rb_lady'", RoundButton.class);
    target.rb_man = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.txtNickname = null;
    target.txtEndTime = null;
    target.layoutRevoke = null;
    target.rb_lady = null;
    target.rb_man = null;

    this.target = null;
  }
}
