/*
 * Binds the activity's six views by id and routes clicks on the back arrow, the edit text and the
 * find-account row to onViewClicked. The three clickable views are kept in fields so that unbind
 * can remove their listeners. Unbind then sets every bound field and the target to null, and
 * throws if it is called a second time.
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

public class AccountListActivity_ViewBinding<T extends AccountListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach its click listener.
   */
  private View ivTopbackView;

  private View tvEditmodeView;

  private View rlFindaccountView;

  public AccountListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    View view;
    // findRequiredView throws with this description when the id is missing, and castView then
    // checks that the view is an ImageView.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap on back or edit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_editmode, "field 'tvEditmode' and method 'onViewClicked'");
    target.tvEditmode = finder.castView(view, R.id.tv_editmode, "field 'tvEditmode'", TextView.class);
    tvEditmodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_findaccount, "field 'rlFindaccount' and method 'onViewClicked'");
    target.rlFindaccount = finder.castView(view, R.id.rl_findaccount, "field 'rlFindaccount'", RelativeLayout.class);
    rlFindaccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.ivTopback = null;
    target.tvEditmode = null;
    target.recyclerView = null;
    target.rlFindaccount = null;
    target.tvCentertitle = null;

    // Detaching the listeners stops later clicks from reaching the released activity through
    // onViewClicked.
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvEditmodeView.setOnClickListener(null);
    tvEditmodeView = null;
    rlFindaccountView.setOnClickListener(null);
    rlFindaccountView = null;

    this.target = null;
  }
}
