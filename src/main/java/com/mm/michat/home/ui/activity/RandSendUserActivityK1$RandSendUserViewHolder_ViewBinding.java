/*
 * Wires the four views of one recommended-user grid cell into a RandSendUserViewHolder and later
 * clears them. The constructor looks up each view by id in the given source and stores it in the
 * matching holder field. unbind nulls those fields and drops the target, so a second call fails.
 */
package com.mm.michat.home.ui.activity;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class RandSendUserActivityK1$RandSendUserViewHolder_ViewBinding<T extends RandSendUserActivityK1.RandSendUserViewHolder> implements Unbinder {
  protected T target;

  public RandSendUserActivityK1$RandSendUserViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", RoundImageView.class);
    target.cbIsselected = finder.findRequiredViewAsType(source, R.id.cb_isselected, "field 'cbIsselected'", CheckBox.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks this binding as already used, so calling unbind twice throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.cbIsselected = null;
    target.tvNickname = null;
    target.rlItem = null;

    this.target = null;
  }
}
