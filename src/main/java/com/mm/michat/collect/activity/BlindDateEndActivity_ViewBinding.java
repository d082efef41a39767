/*
 * Copies each view the activity's fields need from the source by id, using findRequiredViewAsType,
 * which checks that the view is present and has the stated type. unbind later sets all of those
 * fields to null and drops the target, so the binding can be cleared only once.
 */
package com.mm.michat.collect.activity;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class BlindDateEndActivity_ViewBinding<T extends BlindDateEndActivity>
    implements Unbinder {
  /**
   * Kept so unbind knows which activity to clear; it is null after the first unbind.
   */
  protected T target;

  public BlindDateEndActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_host = finder.findRequiredViewAsType(source, R.id.ll_host, "field 'll_host'", LinearLayout.class);
    target.tv_duration_desc = finder.findRequiredViewAsType(source, R.id.tv_duration_desc, "field 'tv_duration_desc'", TextView.class);
    target.ll_other_anchor = finder.findRequiredViewAsType(source, R.id.ll_other_anchor, "field 'll_other_anchor'", LinearLayout.class);
    target.scroll_view = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", HorizontalScrollView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.ll_identity = finder.findRequiredViewAsType(source, R.id.ll_identity, "field 'll_identity'", LinearLayout.class);
    target.tv_identity = finder.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_duration = finder.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_see_count = finder.findRequiredViewAsType(source, R.id.tv_see_count, "field 'tv_see_count'", TextView.class);
    target.tv_get_money = finder.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tv_get_money'", TextView.class);
    target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_host = null;
    target.tv_duration_desc = null;
    target.ll_other_anchor = null;
    target.scroll_view = null;
    target.tv_title = null;
    target.cir_head = null;
    target.ll_identity = null;
    target.tv_identity = null;
    target.tv_name = null;
    target.tv_duration = null;
    target.tv_see_count = null;
    target.tv_get_money = null;
    target.rb_sure = null;

    this.target = null;
  }
}
