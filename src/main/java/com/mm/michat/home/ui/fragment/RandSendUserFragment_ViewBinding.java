/*
 * Looks up the twelve views of one greeting card in source and stores them in the fragment's
 * fields, and unbind sets each of those fields and the held target to null. The cast types here
 * must match the layout: the head image is a CircleImageView, the two age badges are RoundButtons,
 * and the two containers are LinearLayouts. A binding can be unbound only once, since a second
 * call finds target null and throws IllegalStateException. setData in the fragment uses these
 * fields, so it depends on this binding having run first.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class RandSendUserFragment_ViewBinding<T extends RandSendUserFragment> implements Unbinder {
  protected T target;

  public RandSendUserFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a mismatched view class raises an exception
    // naming the quoted field.
    target.civ_img = finder.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", CircleImageView.class);
    target.layout_sayhello_total = finder.findRequiredViewAsType(source, R.id.layout_sayhello_total, "field 'layout_sayhello_total'", LinearLayout.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.rb_age_girl = finder.findRequiredViewAsType(source, R.id.rb_age_girl, "field 'rb_age_girl'", RoundButton.class);
    target.rb_age_boy = finder.findRequiredViewAsType(source, R.id.rb_age_boy, "field 'rb_age_boy'", RoundButton.class);
    target.tv_local = finder.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
    target.tv_line = finder.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.layout_sayhello_text = finder.findRequiredViewAsType(source, R.id.layout_sayhello_text, "field 'layout_sayhello_text'", LinearLayout.class);
    target.tv_sayhello = finder.findRequiredViewAsType(source, R.id.tv_sayhello, "field 'tv_sayhello'", TextView.class);
    target.iv_sayhello = finder.findRequiredViewAsType(source, R.id.iv_sayhello, "field 'iv_sayhello'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civ_img = null;
    target.layout_sayhello_total = null;
    target.tv_nickname = null;
    target.rb_age_girl = null;
    target.rb_age_boy = null;
    target.tv_local = null;
    target.tv_line = null;
    target.tv_id = null;
    target.tv_sign = null;
    target.layout_sayhello_text = null;
    target.tv_sayhello = null;
    target.iv_sayhello = null;

    // Clearing target marks the binding as used, so any later unbind call fails.
    this.target = null;
  }
}
