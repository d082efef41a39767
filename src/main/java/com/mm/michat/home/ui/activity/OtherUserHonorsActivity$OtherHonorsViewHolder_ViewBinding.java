/*
 * Wires the eight views of one honor grid cell into an OtherHonorsViewHolder and later releases
 * them. The constructor looks each view up in source by id through the Finder, which requires it
 * to exist and to have the given type. unbind nulls the same fields and drops the target, so each
 * binding can be released only once.
 */
package com.mm.michat.home.ui.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinding<T extends OtherUserHonorsActivity.OtherHonorsViewHolder> implements Unbinder {
  protected T target;

  public OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
    target.tv_honor_num = finder.findRequiredViewAsType(source, R.id.tv_honor_num, "field 'tv_honor_num'", TextView.class);
    target.honor_progress = finder.findRequiredViewAsType(source, R.id.honor_progress, "field 'honor_progress'", ProgressBar.class);
    target.tv_progress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_expirytime = finder.findRequiredViewAsType(source, R.id.tv_expirytime, "field 'tv_expirytime'", TextView.class);
    target.tv_hide = finder.findRequiredViewAsType(source, R.id.tv_hide, "field 'tv_hide'", TextView.class);
    target.tv_get = finder.findRequiredViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws instead of touching a released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.tvHonorsname = null;
    target.tv_honor_num = null;
    target.honor_progress = null;
    target.tv_progress = null;
    target.tv_expirytime = null;
    target.tv_hide = null;
    target.tv_get = null;

    this.target = null;
  }
}
