/*
 * Binds the anchor header views of a NoLiveAnchorActivity to its fields and wires its click
 * handling, then undoes both in unbind. The constructor looks up each view by id in source, casts
 * it to the field's type and stores it on target. The three clickable views get a debouncing
 * listener that forwards to target.onViewClicked, which tells them apart by view id. This object
 * keeps those views so unbind can still clear their listeners after the target fields are nulled.
 */
package com.mm.michat.liveroom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class NoLiveAnchorActivity_ViewBinding<T extends NoLiveAnchorActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already cleared.
   */
  protected T target;

  private View rbAttentionView;

  private View rbUserInfoView;

  private View rbCloseView;

  public NoLiveAnchorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message when the layout lacks the id, so
    // a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rb_attention, "field 'rb_attention' and method 'onViewClicked'");
    target.rb_attention = finder.castView(view, R.id.rb_attention, "field 'rb_attention'", RoundButton.class);
    rbAttentionView = view;
    // Listeners are set only after a successful lookup, and the view is kept so unbind can remove
    // this listener later.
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
    view = finder.findRequiredView(source, R.id.rb_user_info, "method 'onViewClicked'");
    rbUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_close, "method 'onViewClicked'");
    rbCloseView = view;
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
    // A second call finds target null and throws here, before it can reach the listener fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_attention = null;
    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtWatchNum = null;

    rbAttentionView.setOnClickListener(null);
    rbAttentionView = null;
    rbUserInfoView.setOnClickListener(null);
    rbUserInfoView = null;
    rbCloseView.setOnClickListener(null);
    rbCloseView = null;

    this.target = null;
  }
}
