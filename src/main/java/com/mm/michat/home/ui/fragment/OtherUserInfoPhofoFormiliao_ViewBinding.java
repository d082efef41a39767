/*
 * Fills the photo fragment's EasyRecyclerView and RelativeLayout fields from its view and holds
 * the fragment until unbind. Unbind nulls both fields and the reference, so calling it a second
 * time throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OtherUserInfoPhofoFormiliao_ViewBinding<T extends OtherUserInfoPhofoFormiliao> implements Unbinder {
  protected T target;

  public OtherUserInfoPhofoFormiliao_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or refers to another view type, so the
    // fragment's layout must contain both views.
    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    target.viewgroup = finder.findRequiredViewAsType(source, R.id.rlviewgroup, "field 'viewgroup'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.easyrectclerviewPhoto = null;
    target.viewgroup = null;

    this.target = null;
  }
}
