/*
 * Binds nine views of a MyAccessActivity into the activity's fields when constructed, looking each
 * one up by resource id in source through Butter Knife's Finder, and sets the same fields back to
 * null in unbind. findRequiredViewAsType fails when a view is missing or has another type, and the
 * quoted field string names the field in that failure.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

/**
 * Holds the bound activity in target until unbind; the type parameter lets a subclass of
 * MyAccessActivity use this same binding.
 */
public class MyAccessActivity_ViewBinding<T extends MyAccessActivity> implements Unbinder {
  protected T target;

  public MyAccessActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    target.layoutOpenvip = finder.findRequiredViewAsType(source, R.id.layout_openvip, "field 'layoutOpenvip'", RelativeLayout.class);
    target.ll_novip = finder.findRequiredViewAsType(source, R.id.ll_novip, "field 'll_novip'", LinearLayout.class);
    target.iv_null = finder.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
    target.rl_two = finder.findRequiredViewAsType(source, R.id.rl_two, "field 'rl_two'", RelativeLayout.class);
    target.iv_1 = finder.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", CircleImageView.class);
    target.iv_2 = finder.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", CircleImageView.class);
    target.iv_3 = finder.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", CircleImageView.class);
    target.tv_number = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: it clears target at the end, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrecyclerview = null;
    target.layoutOpenvip = null;
    target.ll_novip = null;
    target.iv_null = null;
    target.rl_two = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.tv_number = null;

    this.target = null;
  }
}
