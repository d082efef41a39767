/*
 * Binds the views of a SetCoverVideoActivity layout into the activity's fields and sends clicks on
 * seven of them to the activity's one onViewClicked method. The constructor looks up each view by
 * id in source, casts it to the field's type and stores it in target. For each clickable view it
 * also keeps its own reference, so unbind can detach the listener after the target's fields are
 * cleared. unbind releases the fields and the listeners and then clears target, so it can run only
 * once per binding.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

/**
 * One instance serves one target; the generic bound lets a subclass of the activity reuse the same
 * bindings.
 */
public class SetCoverVideoActivity_ViewBinding<T extends SetCoverVideoActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * This and the six fields below hold the clickable views apart from the target's fields, because
   * unbind nulls those fields before it removes the listeners.
   */
  private View clickRbReloading;

  private View clickIvExamplethumb;

  private View clickIvExampleplay;

  private View clickIvVideothumb;

  private View clickIvPlay;

  private View clickRlAddcovervideo;

  private View clickLlDelete;

  /**
   * Each findRequired call fails at bind time if the id is not in source; the quoted description
   * names the field, and the method where one applies, in that failure message.
   */
  public SetCoverVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llCovervideocontent = finder.findRequiredViewAsType(source, R.id.ll_covervideocontent, "field 'llCovervideocontent'", LinearLayout.class);
    target.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
    // The view is fetched as a plain View first and then cast, because the same instance is needed
    // both for the typed field and as the holder of the click listener.
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    clickRbReloading = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method; the view passed in is the only thing that
        // tells the handler which control was tapped.
        target.onViewClicked(p0);
      }
    });
    target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
    target.llExample = finder.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_examplethumb, "field 'ivExamplethumb' and method 'onViewClicked'");
    target.ivExamplethumb = finder.castView(view, R.id.iv_examplethumb, "field 'ivExamplethumb'", ImageView.class);
    clickIvExamplethumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_exampleplay, "field 'ivExampleplay' and method 'onViewClicked'");
    target.ivExampleplay = finder.castView(view, R.id.iv_exampleplay, "field 'ivExampleplay'", ImageView.class);
    clickIvExampleplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoverhint = finder.findRequiredViewAsType(source, R.id.tv_coverhint, "field 'tvCoverhint'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_videothumb, "field 'ivVideothumb' and method 'onViewClicked'");
    target.ivVideothumb = finder.castView(view, R.id.iv_videothumb, "field 'ivVideothumb'", ImageView.class);
    clickIvVideothumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    clickIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_addcovervideo, "field 'rlAddcovervideo' and method 'onViewClicked'");
    target.rlAddcovervideo = finder.castView(view, R.id.rl_addcovervideo, "field 'rlAddcovervideo'", RelativeLayout.class);
    clickRlAddcovervideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    clickLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvStatus is bound with no click listener, so unbind only has to null it.
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local once lets the null check and every assignment below use the
    // same reference.
    T target = this.target;
    // A second unbind, or an unbind after a failed construction, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields stops the activity from holding views after the layout is released.
    target.llCovervideocontent = null;
    target.viewError = null;
    target.rbReloading = null;
    target.tvCovertitle = null;
    target.tvCoverrequire = null;
    target.llExample = null;
    target.ivExamplethumb = null;
    target.ivExampleplay = null;
    target.tvCoverhint = null;
    target.ivVideothumb = null;
    target.ivPlay = null;
    target.rlAddcovervideo = null;
    target.llDelete = null;
    target.tvStatus = null;

    // Each listener is removed through the reference saved at bind time; the matching target field
    // is already null at this point.
    clickRbReloading.setOnClickListener(null);
    clickRbReloading = null;
    clickIvExamplethumb.setOnClickListener(null);
    clickIvExamplethumb = null;
    clickIvExampleplay.setOnClickListener(null);
    clickIvExampleplay = null;
    clickIvVideothumb.setOnClickListener(null);
    clickIvVideothumb = null;
    clickIvPlay.setOnClickListener(null);
    clickIvPlay = null;
    clickRlAddcovervideo.setOnClickListener(null);
    clickRlAddcovervideo = null;
    clickLlDelete.setOnClickListener(null);
    clickLlDelete = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
