/*
 * Binds the six row views of a LiveRemoveInfoViewHolder from a source view and clears them again
 * on unbind. The constructor keeps the holder and fills each of its view fields. unbind nulls
 * those fields and the holder reference, so it can run only once.
 */
package com.mm.michat.liveroom.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class LiveManagerRemoveListFragment$LiveRemoveInfoViewHolder_ViewBinding<T extends LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder> implements Unbinder {
  protected T target;

  public LiveManagerRemoveListFragment$LiveRemoveInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is a required view of the given type. The quoted field name goes into
    // ButterKnife's error if the id is missing or the view has another type.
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
    // A second unbind throws, because the first one sets target to null.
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
