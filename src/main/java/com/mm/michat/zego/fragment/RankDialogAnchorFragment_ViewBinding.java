/*
 * Connects RankDialogAnchorFragment's annotated fields to its layout views and unbinds them. The
 * constructor looks up each required view by id, casts it to the field's type and stores it in the
 * target fragment. It also routes rb_rush_rank clicks to onViewClick through a debouncing
 * listener. unbind nulls every field and detaches that listener, and it may run only once per
 * binding.
 */
package com.mm.michat.zego.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class RankDialogAnchorFragment_ViewBinding<T extends RankDialogAnchorFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from this view after the fragment's field has
   * been cleared.
   */
  private View rbRushRankView;

  public RankDialogAnchorFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.ll_rush_rank = finder.findRequiredViewAsType(source, R.id.ll_rush_rank, "field 'll_rush_rank'", LinearLayout.class);
    View view;
    // The description names both the field and the method, so a missing view's error points to
    // both.
    view = finder.findRequiredView(source, R.id.rb_rush_rank, "field 'rb_rush_rank' and method 'onViewClick'");
    target.rb_rush_rank = finder.castView(view, R.id.rb_rush_rank, "field 'rb_rush_rank'", RoundButton.class);
    rbRushRankView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_anchor_disparity_value = finder.findRequiredViewAsType(source, R.id.tv_anchor_disparity_value, "field 'tv_anchor_disparity_value'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.txt_devote = finder.findRequiredViewAsType(source, R.id.txt_devote, "field 'txt_devote'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head = null;
    target.nickname = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_value = null;
    target.ll_rush_rank = null;
    target.rb_rush_rank = null;
    target.tv_anchor_disparity_value = null;
    target.tv_title = null;
    target.txt_devote = null;
    target.recycler_view = null;

    // The listener holds the target fragment, so removing it lets the view stop referencing the
    // fragment.
    rbRushRankView.setOnClickListener(null);
    rbRushRankView = null;

    this.target = null;
  }
}
