/*
 * Fills a FollowDialog's seven view fields from the given source, and sends clicks on the follow
 * button and the close icon to onViewClicked, which picks the action by view id. The two clickable
 * views are also kept in private fields so that unbind can remove their listeners. unbind clears
 * every field and nulls target, so a second call throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class FollowDialog_ViewBinding<T extends FollowDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the follow button's listener; the next field does the same for
   * the close icon.
   */
  private View view2131298388;

  private View view2131297146;

  public FollowDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The view is looked up once so the same instance gets both the cast field and the debounced
    // listener.
    view = finder.findRequiredView(source, R.id.rb_follow, "field 'rbFollow' and method 'onViewClicked'");
    target.rbFollow = finder.castView(view, R.id.rb_follow, "field 'rbFollow'", RoundButton.class);
    view2131298388 = view;
    // The debouncing listener keeps a fast double tap on follow from calling onViewClicked, and so
    // sending the follow request, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNickname = null;
    target.tvContent = null;
    target.rbFollow = null;
    target.llGuard = null;
    target.ivClose = null;
    target.civFriendhead = null;
    target.rlHeadpho = null;

    // Listeners are removed through the stored views before those references are dropped; after
    // that, a click on either view no longer reaches the dialog.
    view2131298388.setOnClickListener(null);
    view2131298388 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;

    this.target = null;
  }
}
