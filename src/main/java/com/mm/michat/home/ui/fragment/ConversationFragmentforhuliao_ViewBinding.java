/*
 * Binds the views of ConversationFragmentforhuliao: the constructor stores each view found in
 * source in the fragment's fields and attaches debounced click listeners to four of them, and
 * unbind undoes both. It matches the fengliao binding in this package, minus the ad list, the
 * device icon and the close layout. Three listeners pass the clicked view to onViewClicked(View),
 * while the search icon calls onViewClicked() with no argument.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class ConversationFragmentforhuliao_ViewBinding<T extends ConversationFragmentforhuliao> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove their listeners.
   */
  private View ivFriendView;

  private View gotoSettingView;

  private View tvPersionhintView;

  private View ivSearchView;

  public ConversationFragmentforhuliao_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Lookups throw if the id is absent or the view has the wrong class, and the quoted text names
    // the field in that error.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.tvUnreader = finder.findRequiredViewAsType(source, R.id.tv_unreader, "field 'tvUnreader'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_friend, "field 'ivFriend' and method 'onViewClicked'");
    target.ivFriend = finder.castView(view, R.id.iv_friend, "field 'ivFriend'", ImageView.class);
    ivFriendView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noticeLayout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.goto_setting, "field 'gotoSetting' and method 'onViewClicked'");
    target.gotoSetting = finder.castView(view, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    gotoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_persionhint, "field 'tvPersionhint' and method 'onViewClicked'");
    target.tvPersionhint = finder.castView(view, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    tvPersionhintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the no-argument overload, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.messageContentRecyclerView = finder.findRequiredViewAsType(source, R.id.easyrectclerview_messagecontent, "field 'messageContentRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.singletitle = null;
    target.tvUnreader = null;
    target.ivFriend = null;
    target.noticeLayout = null;
    target.gotoSetting = null;
    target.tvPersionhint = null;
    target.ivSearch = null;
    target.messageContentRecyclerView = null;

    // Removing the listeners drops their captured reference to the fragment.
    ivFriendView.setOnClickListener(null);
    ivFriendView = null;
    gotoSettingView.setOnClickListener(null);
    gotoSettingView = null;
    tvPersionhintView.setOnClickListener(null);
    tvPersionhintView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
