/*
 * Binds each view field of SendRedEnvelopesDialog by id and clears the fields again. The
 * constructor finds the six views in source through Finder, each one required and cast to its
 * field type, and keeps the dialog as target. unbind sets every field and the target to null, so a
 * second unbind throws IllegalStateException instead of running again.
 */
package com.mm.michat.zego.dialog;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class SendRedEnvelopesDialog_ViewBinding<T extends SendRedEnvelopesDialog> implements Unbinder {
  protected T target;

  public SendRedEnvelopesDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl_base = finder.findRequiredViewAsType(source, R.id.rl_base, "field 'rl_base'", RelativeLayout.class);
    target.iv_tips = finder.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.rb_send = finder.findRequiredViewAsType(source, R.id.rb_send, "field 'rb_send'", RoundButton.class);
    target.tv_bottom_text = finder.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tv_bottom_text'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_base = null;
    target.iv_tips = null;
    target.iv_close = null;
    target.rb_send = null;
    target.tv_bottom_text = null;
    target.recycler_view = null;

    this.target = null;
  }
}
