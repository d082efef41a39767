/*
 * Fills eight view fields of a UserRankViewHolder by id from the source and nulls them again on
 * unbind. Each lookup is required, so every id must exist in the row layout with the type shown.
 * Unbind clears the fields and then drops the holder reference, so it can run only once.
 */
package com.mm.michat.home.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.AutofitTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class UserRankViewHolder_ViewBinding<T extends UserRankViewHolder> implements Unbinder {
  protected T target;

  public UserRankViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // rb_kaitong is bound as an AutofitTextView and rb_lady and rb_man as RoundButton, so the
    // holder's fields must accept these classes.
    target.rbKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbKaitong'", AutofitTextView.class);
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.ll_Info = finder.findRequiredViewAsType(source, R.id.ll_info, "field 'll_Info'", LinearLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.rb_lady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rb_lady'", RoundButton.class);
    target.rb_man = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RoundButton.class);
    target.tvRankcharmvalue = finder.findRequiredViewAsType(source, R.id.tv_rankcharmvalue, "field 'tvRankcharmvalue'", TextView.class);
    target.rl_content = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbKaitong = null;
    target.cirheadpho = null;
    target.ll_Info = null;
    target.nickname = null;
    target.rb_lady = null;
    target.rb_man = null;
    target.tvRankcharmvalue = null;
    target.rl_content = null;

    this.target = null;
  }
}
