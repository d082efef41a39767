/*
 * Fills the eight view fields of a LiveOnlineMemberViewHolder from the item layout and empties
 * them again on unbind. The constructor does every lookup, and unbind may run only once per
 * binding.
 */
package com.mm.michat.collect.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class SingleSbListFragment$LiveOnlineMemberViewHolder_ViewBinding<T extends SingleSbListFragment.LiveOnlineMemberViewHolder> implements Unbinder {
  protected T target;

  public SingleSbListFragment$LiveOnlineMemberViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    // Each typed lookup fails if the id is missing from source or the view has another type, so
    // the item layout must hold all eight ids.
    target.tv_count_down = finder.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.rb_invite = finder.findRequiredViewAsType(source, R.id.rb_invite, "field 'rb_invite'", RoundButton.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    // view_sex is looked up without a type check because the field is a plain View.
    target.view_sex = finder.findRequiredView(source, R.id.view_sex, "field 'view_sex'");
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.ll_invite = finder.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_count_down = null;
    target.rb_invite = null;
    target.cir_head = null;
    target.view_sex = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.tv_info = null;
    target.ll_invite = null;

    // Dropping the target reference is what marks this binding as spent.
    this.target = null;
  }
}
