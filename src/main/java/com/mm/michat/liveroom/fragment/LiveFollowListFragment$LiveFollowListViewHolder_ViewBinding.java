/*
 * Binds the views of LiveFollowListFragment.LiveFollowListViewHolder for ButterKnife. The
 * constructor looks up each required view by id in source and stores it in the matching holder
 * field. unbind sets those fields and the stored target back to null. The binding can therefore be
 * released once, after the constructor has filled the holder.
 */
package com.mm.michat.liveroom.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class LiveFollowListFragment$LiveFollowListViewHolder_ViewBinding<T extends LiveFollowListFragment.LiveFollowListViewHolder> implements Unbinder
{
  protected T target;
  
  public LiveFollowListFragment$LiveFollowListViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // findRequiredViewAsType throws an IllegalStateException when the id is missing from source or
    // the view is of another type; the quoted string names the field in that error.
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.tv_pk = finder.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    target.img_head = finder.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.img_cover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_status = finder.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.tv_live_type = finder.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.iv_rob_envelopes = null;
    target.tv_pk = null;
    target.img_head = null;
    target.tv_name = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.img_cover = null;
    target.tv_title = null;
    target.rl_status = null;
    target.tv_living = null;
    target.tv_live_type = null;
    // Clearing target after the fields is what lets a repeated unbind be detected by the check
    // above.
    this.target = null;
  }
}
