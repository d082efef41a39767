/*
 * Binds the header, follow, profile, close and grid views of a RecommendAnchorActivity to its
 * fields, and undoes that in unbind. Each view is looked up by id in source and cast to its field
 * type. The three clickable views get debouncing listeners that all forward to
 * target.onViewClicked, where the view id picks the action. This object keeps those views because
 * unbind nulls the target fields first and still has to remove the listeners.
 */
package com.mm.michat.liveroom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class RecommendAnchorActivity_ViewBinding<T extends RecommendAnchorActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; null marks the bindings as released.
   */
  protected T target;

  /**
   * Kept so unbind can remove this listener after target.rb_attention has been nulled.
   */
  private View rbAttentionView;

  private View rbUserInfoView;

  private View ivCloseView;

  public RecommendAnchorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // rb_attention is both a field and a click source, so one lookup feeds the cast, the stored
    // reference and the listener.
    view = finder.findRequiredView(source, R.id.rb_attention, "field 'rb_attention' and method 'onViewClicked'");
    target.rb_attention = finder.castView(view, R.id.rb_attention, "field 'rb_attention'", RoundButton.class);
    rbAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    // The grid's EasyRecyclerView must exist before initViewUI sets its layout manager and
    // adapter.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rb_user_info, "method 'onViewClicked'");
    rbUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close control is iv_close, which matches the case in
    // RecommendAnchorActivity.onViewClicked that calls finish.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call throws here, before it can reach the listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_attention = null;
    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtWatchNum = null;
    // Nulling the fields is what makes the null check on rb_attention in the follow callback
    // necessary.
    target.recyclerView = null;

    rbAttentionView.setOnClickListener(null);
    rbAttentionView = null;
    rbUserInfoView.setOnClickListener(null);
    rbUserInfoView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
