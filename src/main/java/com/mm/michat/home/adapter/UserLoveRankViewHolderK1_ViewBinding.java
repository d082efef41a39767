/*
 * Fills the eight view fields of a UserLoveRankViewHolderK1 by looking each one up by resource id
 * in source, and keeps the target so that unbind can later null those same fields. Binding happens
 * in the constructor and release happens in unbind, and a second unbind throws.
 */
package com.mm.michat.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class UserLoveRankViewHolderK1_ViewBinding<T extends UserLoveRankViewHolderK1> implements Unbinder {
  protected T target;

  public UserLoveRankViewHolderK1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.cirladyheadpho = finder.findRequiredViewAsType(source, R.id.cirladyheadpho, "field 'cirladyheadpho'", CircleImageView.class);
    target.cirmanheadpho = finder.findRequiredViewAsType(source, R.id.cirmanheadpho, "field 'cirmanheadpho'", CircleImageView.class);
    target.tvMannickname = finder.findRequiredViewAsType(source, R.id.tv_mannickname, "field 'tvMannickname'", TextView.class);
    target.tvLadynickname = finder.findRequiredViewAsType(source, R.id.tv_ladynickname, "field 'tvLadynickname'", TextView.class);
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.tv_fristrankcharmvalue = finder.findRequiredViewAsType(source, R.id.tv_fristrankcharmvalue, "field 'tv_fristrankcharmvalue'", TextView.class);
    target.tv_relationship = finder.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tv_relationship'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of repeating the
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cirladyheadpho = null;
    target.cirmanheadpho = null;
    target.tvMannickname = null;
    target.tvLadynickname = null;
    target.iv_ranking = null;
    target.tv_ranking = null;
    target.tv_fristrankcharmvalue = null;
    target.tv_relationship = null;

    // Clearing target marks the binding as released and drops this object's reference to the
    // holder.
    this.target = null;
  }
}
