/*
 * Fills each of HourRankHostFragment's twelve @BindView fields from the given source when it is
 * constructed, and clears them again in unbind. The instance keeps the target so that unbind can
 * null the same fields; after that it drops the target and rejects a second unbind.
 */
package com.mm.michat.zego.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class HourRankHostFragment_ViewBinding<T extends HourRankHostFragment> implements Unbinder {
  protected T target;

  public HourRankHostFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain all twelve ids.
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tv_hot_value = finder.findRequiredViewAsType(source, R.id.tv_hot_value, "field 'tv_hot_value'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.ll_rush_rank = finder.findRequiredViewAsType(source, R.id.ll_rush_rank, "field 'll_rush_rank'", LinearLayout.class);
    target.tv_rank = finder.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_host = finder.findRequiredViewAsType(source, R.id.tv_host, "field 'tv_host'", TextView.class);
    target.tv_contribution = finder.findRequiredViewAsType(source, R.id.tv_contribution, "field 'tv_contribution'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and a second call is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This drops the fragment's references to the views, so the fragment must not use them after
    // unbind.
    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head = null;
    target.tv_living = null;
    target.nickname = null;
    target.tv_hot_value = null;
    target.tv_value = null;
    target.ll_rush_rank = null;
    target.tv_rank = null;
    target.tv_host = null;
    target.tv_contribution = null;
    target.recycler_view = null;

    this.target = null;
  }
}
