/*
 * Binds the conversation fragment's views and click handlers with Butter Knife. The constructor
 * looks up each id in source, stores the view in the fragment's fields, and routes four clickable
 * views to onViewClicked(View). Those four views are also held here so that unbind can detach
 * their listeners. unbind may run once: it clears the fragment's fields, the listeners and target,
 * and a second call throws.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ConversationFragment_ViewBinding<T extends ConversationFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove listeners; gotoSettingView has no matching fragment field.
   */
  private View sayHiView;

  private View rightView;

  private View closeimgView;

  private View gotoSettingView;

  public ConversationFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A lookup throws if the id is absent from source or the view is not of the given class, and
    // the quoted text names the member in that error.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.converMagicIndicator = finder.findRequiredViewAsType(source, R.id.conver_magic_indicator, "field 'converMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The untyped lookup comes first so the same View can be cast for the field and also kept for
    // its listener.
    view = finder.findRequiredView(source, R.id.iv_say_hi, "field 'iv_say_hi' and method 'onViewClicked'");
    target.iv_say_hi = finder.castView(view, R.id.iv_say_hi, "field 'iv_say_hi'", ImageView.class);
    sayHiView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched; all four views share onViewClicked(View), which tells them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg_right, "field 'recyclerView'", RecyclerView.class);
    target.rl_bulletchat = finder.findRequiredViewAsType(source, R.id.rl_bulletchat, "field 'rl_bulletchat'", RelativeLayout.class);
    target.notice_layout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
    target.tv_persionhint = finder.findRequiredViewAsType(source, R.id.tv_persionhint, "field 'tv_persionhint'", TextView.class);
    target.tv_persionhint2 = finder.findRequiredViewAsType(source, R.id.tv_persionhint2, "field 'tv_persionhint2'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_closeimg, "field 'layout_closeimg' and method 'onViewClicked'");
    target.layout_closeimg = finder.castView(view, R.id.layout_closeimg, "field 'layout_closeimg'", LinearLayout.class);
    closeimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // goto_setting is bound only for its click, so this reference is the only one held.
    view = finder.findRequiredView(source, R.id.goto_setting, "method 'onViewClicked'");
    gotoSettingView = view;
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
    // target is nulled last, so a repeated unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.converMagicIndicator = null;
    target.viewPager = null;
    target.tvTitle = null;
    target.iv_say_hi = null;
    target.ivRight = null;
    target.recyclerView = null;
    target.rl_bulletchat = null;
    target.notice_layout = null;
    target.tv_persionhint = null;
    target.tv_persionhint2 = null;
    target.layout_closeimg = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    sayHiView.setOnClickListener(null);
    sayHiView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    closeimgView.setOnClickListener(null);
    closeimgView = null;
    gotoSettingView.setOnClickListener(null);
    gotoSettingView = null;

    this.target = null;
  }
}
