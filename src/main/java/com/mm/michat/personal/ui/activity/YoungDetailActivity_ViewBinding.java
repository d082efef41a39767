/*
 * Finds every bound view of YoungDetailActivity by id, stores each in its field, and gives the
 * back, commit and forget-password views debouncing click listeners that forward to onViewClicked.
 * unbind clears those fields, removes the listeners and drops the target, so a binding can be
 * cleared only once.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class YoungDetailActivity_ViewBinding<T extends YoungDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings have already been cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View ivTopbackView;

  private View tvCommitView;

  private View tvForgetpasswordView;

  public YoungDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, and the description
    // string names the field in that error.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so onViewClicked does not fire twice from one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.ivAdolescent = finder.findRequiredViewAsType(source, R.id.iv_adolescent, "field 'ivAdolescent'", ImageView.class);
    target.tvAdolescenttitle = finder.findRequiredViewAsType(source, R.id.tv_adolescenttitle, "field 'tvAdolescenttitle'", TextView.class);
    target.rvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetpassword, "field 'tvForgetpassword' and method 'onViewClicked'");
    target.tvForgetpassword = finder.castView(view, R.id.tv_forgetpassword, "field 'tvForgetpassword'", TextView.class);
    tvForgetpasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlStatuspage = finder.findRequiredViewAsType(source, R.id.rl_statuspage, "field 'rlStatuspage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing on the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.rlTitlebar = null;
    target.ivAdolescent = null;
    target.tvAdolescenttitle = null;
    target.rvContent = null;
    target.tvCommit = null;
    target.tvForgetpassword = null;
    target.rlStatuspage = null;

    // Removing each listener drops its reference to the target activity, so the views no longer
    // keep the activity reachable.
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvForgetpasswordView.setOnClickListener(null);
    tvForgetpasswordView = null;

    this.target = null;
  }
}
