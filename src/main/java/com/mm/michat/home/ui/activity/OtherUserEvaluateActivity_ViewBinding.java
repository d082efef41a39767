/*
 * Looks up the evaluation screen's four views in its constructor and stores them on the activity;
 * unbind nulls them and then the target. No click listeners are bound, so there is nothing else to
 * detach.
 */
package com.mm.michat.home.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;

public class OtherUserEvaluateActivity_ViewBinding<T extends OtherUserEvaluateActivity> implements Unbinder {
  protected T target;

  public OtherUserEvaluateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids makes the constructor throw.
    target.otherevaluateinfo = finder.findRequiredViewAsType(source, R.id.otherevaluateinfo, "field 'otherevaluateinfo'", FlowLayout.class);
    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rlEvaluateinfo = finder.findRequiredViewAsType(source, R.id.rl_evaluateinfo, "field 'rlEvaluateinfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks this binding as already unbound, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.otherevaluateinfo = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.rlEvaluateinfo = null;

    this.target = null;
  }
}
