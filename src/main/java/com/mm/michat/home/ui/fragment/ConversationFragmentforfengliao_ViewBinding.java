/*
 * Binds the views of ConversationFragmentforfengliao: the constructor resolves each id in source
 * into the fragment's fields and attaches debounced click listeners to five views, and unbind
 * reverses both steps. Four of those listeners pass the clicked view to onViewClicked(View), while
 * the search icon calls the no-argument onViewClicked(). The five clicked views are held here so
 * their listeners can be removed. unbind is allowed once, and a repeat throws.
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

public class ConversationFragmentforfengliao_ViewBinding<T extends ConversationFragmentforfengliao> implements Unbinder {
  protected T target;

  /**
   * Each holds the same view as the matching fragment field, except layoutCloseimgView, which is
   * bound only for its click.
   */
  private View ivFriendView;

  private View gotoSettingView;

  private View tvPersionhintView;

  private View ivSearchView;

  private View layoutCloseimgView;

  public ConversationFragmentforfengliao_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field named in the
    // message, so the layout must contain every id used here.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.tvUnreader = finder.findRequiredViewAsType(source, R.id.tv_unreader, "field 'tvUnreader'", TextView.class);
    View view;
    // Looked up untyped first so that one View serves both as the cast field value and as the
    // holder of the listener.
    view = finder.findRequiredView(source, R.id.iv_friend, "field 'ivFriend' and method 'onViewClicked'");
    target.ivFriend = finder.castView(view, R.id.iv_friend, "field 'ivFriend'", ImageView.class);
    ivFriendView = view;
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
    target.adContentRecyclerView = finder.findRequiredViewAsType(source, R.id.easyrectclerview_adcontent, "field 'adContentRecyclerView'", EasyRecyclerView.class);
    target.ivDevice = finder.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument overload, so the handler is not told which view was clicked.
        target.onViewClicked();
      }
    });
    target.messageContentRecyclerView = finder.findRequiredViewAsType(source, R.id.easyrectclerview_messagecontent, "field 'messageContentRecyclerView'", EasyRecyclerView.class);
    // layout_closeimg gets a listener but no fragment field.
    view = finder.findRequiredView(source, R.id.layout_closeimg, "method 'onViewClicked'");
    layoutCloseimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared last, so calling unbind again lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.singletitle = null;
    target.tvUnreader = null;
    target.ivFriend = null;
    target.noticeLayout = null;
    target.gotoSetting = null;
    target.tvPersionhint = null;
    target.adContentRecyclerView = null;
    target.ivDevice = null;
    target.ivSearch = null;
    target.messageContentRecyclerView = null;

    // Each listener holds the fragment through the captured target; clearing them keeps the views
    // from retaining it after unbinding.
    ivFriendView.setOnClickListener(null);
    ivFriendView = null;
    gotoSettingView.setOnClickListener(null);
    gotoSettingView = null;
    tvPersionhintView.setOnClickListener(null);
    tvPersionhintView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    layoutCloseimgView.setOnClickListener(null);
    layoutCloseimgView = null;

    this.target = null;
  }
}
