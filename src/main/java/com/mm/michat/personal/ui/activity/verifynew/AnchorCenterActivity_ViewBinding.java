/*
 * Fills the header views, the privilege text and the recycler of an AnchorCenterActivity from
 * source. Clicks on the back icon, the head image and the privilege text all go to the activity's
 * onViewClicked, which tells them apart by view id. Each lookup is required, so a missing id or a
 * wrong type fails in the constructor before the activity uses any field. The clickable views are
 * kept privately so that unbind can remove their listeners after nulling the target's fields.
 * unbind may run only once; a second call throws.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class AnchorCenterActivity_ViewBinding<T extends AnchorCenterActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View ivHeadView;

  private View tvPrivilegeView;

  public AnchorCenterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast into the field, stored for unbind, and then
    // given a listener. One View serves all three of these steps.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one double tap on back does not
    // call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_headstate_small = finder.findRequiredViewAsType(source, R.id.tv_headstate_small, "field 'tv_headstate_small'", TextView.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_state_realname = finder.findRequiredViewAsType(source, R.id.tv_state_realname, "field 'tv_state_realname'", TextView.class);
    target.tv_state_live = finder.findRequiredViewAsType(source, R.id.tv_state_live, "field 'tv_state_live'", TextView.class);
    target.tv_state_hongniang = finder.findRequiredViewAsType(source, R.id.tv_state_hongniang, "field 'tv_state_hongniang'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_privilege, "field 'tv_privilege' and method 'onViewClicked'");
    target.tv_privilege = finder.castView(view, R.id.tv_privilege, "field 'tv_privilege'", TextView.class);
    tvPrivilegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView is bound last. AnchorCenterActivity uses it for its progress, empty and list
    // states.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.iv_head = null;
    target.tv_headstate_small = null;
    target.tv_nickname = null;
    target.tv_state_realname = null;
    target.tv_state_live = null;
    target.tv_state_hongniang = null;
    target.tv_privilege = null;
    target.recyclerView = null;

    // Listeners are removed through the stored views, because target's fields are already null by
    // this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvPrivilegeView.setOnClickListener(null);
    tvPrivilegeView = null;

    this.target = null;
  }
}
