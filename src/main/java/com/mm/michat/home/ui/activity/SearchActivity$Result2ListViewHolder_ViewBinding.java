/*
 * Finds the nine views a Result2ListViewHolder shows (name, ID, age, sex icon and chips, avatar
 * and row container) in its item view and stores them in the holder's fields; unbind nulls them
 * all and detaches the holder, so a binding is single-use.
 */
package com.mm.michat.home.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class SearchActivity$Result2ListViewHolder_ViewBinding<T extends SearchActivity.Result2ListViewHolder> implements Unbinder {
  protected T target;

  public SearchActivity$Result2ListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or the view is not the
    // requested class, and the quoted field name goes into that error message, so every lookup
    // here must match a view in the row layout.
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.layout_itme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layout_itme'", RelativeLayout.class);
    target.civ_userhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civ_userhead'", CircleImageView.class);
    target.ll_sex = finder.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.rb_lady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rb_lady'", RoundButton.class);
    target.rb_man = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_name = null;
    target.tv_id = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.layout_itme = null;
    target.civ_userhead = null;
    target.ll_sex = null;
    target.rb_lady = null;
    target.rb_man = null;

    this.target = null;
  }
}
