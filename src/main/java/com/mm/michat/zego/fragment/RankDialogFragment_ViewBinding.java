/*
 * Connects RankDialogFragment's annotated view fields to the views in its layout, and wires the
 * rush-rank button to onViewClick. The constructor looks each view up by id through the Finder and
 * casts it to the field's type. It also keeps the rush-rank button so unbind can detach its
 * listener. unbind nulls every field and the target, so a second call throws
 * IllegalStateException.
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

public class RankDialogFragment_ViewBinding<T extends RankDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the rush-rank button so that unbind can remove the click listener set on it.
   */
  private View view2131298483;

  public RankDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.rb_lady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rb_lady'", RoundButton.class);
    target.rb_man = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RoundButton.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.ll_rush_rank = finder.findRequiredViewAsType(source, R.id.ll_rush_rank, "field 'll_rush_rank'", LinearLayout.class);
    // Looked up as a plain View first, because the same view both fills the field and receives the
    // click listener.
    View view = finder.findRequiredView(source, R.id.rb_user_rush_rank, "field 'rb_user_rush_rank' and method 'onViewClick'");
    target.rb_user_rush_rank = finder.castView(view, R.id.rb_user_rush_rank, "field 'rb_user_rush_rank'", RoundButton.class);
    view2131298483 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and passes a single one on to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_user_disparity_text = finder.findRequiredViewAsType(source, R.id.tv_user_disparity_text, "field 'tv_user_disparity_text'", TextView.class);
    target.tv_user_disparity_value = finder.findRequiredViewAsType(source, R.id.tv_user_disparity_value, "field 'tv_user_disparity_value'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.txt_devote = finder.findRequiredViewAsType(source, R.id.txt_devote, "field 'txt_devote'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head = null;
    target.nickname = null;
    target.rb_lady = null;
    target.rb_man = null;
    target.tv_value = null;
    target.ll_rush_rank = null;
    target.rb_user_rush_rank = null;
    target.tv_user_disparity_text = null;
    target.tv_user_disparity_value = null;
    target.tv_title = null;
    target.txt_devote = null;
    target.recycler_view = null;

    // Removing the listener drops the view's reference back to the fragment through the anonymous
    // listener.
    view2131298483.setOnClickListener(null);
    view2131298483 = null;

    this.target = null;
  }
}
