/*
 * Assigns seven view fields of a UserLoveRankViewHolder by looking each up in source by resource
 * id and casting it to the declared widget type. It keeps the target until unbind sets those
 * fields, and then its own reference, to null.
 */
package com.mm.michat.home.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.AutofitTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class UserLoveRankViewHolder_ViewBinding<T extends UserLoveRankViewHolder> implements Unbinder {
  protected T target;

  public UserLoveRankViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cirladyheadpho = finder.findRequiredViewAsType(source, R.id.cirladyheadpho, "field 'cirladyheadpho'", CircleImageView.class);
    target.cirmanheadpho = finder.findRequiredViewAsType(source, R.id.cirmanheadpho, "field 'cirmanheadpho'", CircleImageView.class);
    target.tvMannickname = finder.findRequiredViewAsType(source, R.id.tv_mannickname, "field 'tvMannickname'", TextView.class);
    target.tvLadynickname = finder.findRequiredViewAsType(source, R.id.tv_ladynickname, "field 'tvLadynickname'", TextView.class);
    target.tvFristrankcharmvalue = finder.findRequiredViewAsType(source, R.id.tv_fristrankcharmvalue, "field 'tvFristrankcharmvalue'", TextView.class);
    // rb_kaitong is bound as an AutofitTextView and rl_content as a RelativeLayout, so the
    // layout's views must have these types or the lookup fails.
    target.rb_kaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rb_kaitong'", AutofitTextView.class);
    target.rl_content = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cirladyheadpho = null;
    target.cirmanheadpho = null;
    target.tvMannickname = null;
    target.tvLadynickname = null;
    target.tvFristrankcharmvalue = null;
    target.rb_kaitong = null;
    target.rl_content = null;

    this.target = null;
  }
}
