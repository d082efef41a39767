/*
 * Binds the cover-photo activity's layout views to its fields and sends clicks on the reload
 * button and the example image to the activity's onViewClicked. The constructor resolves each view
 * by id from the source and keeps the two clickable views in private fields. unbind then clears
 * the target's fields, detaches those two listeners and drops the target, and it throws if called
 * again.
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
import com.mm.michat.personal.ui.widget.NoScrollGridView;

public class SetCoverPhoActivity_ViewBinding<T extends SetCoverPhoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener attached in the constructor.
   */
  private View view2131298459;

  private View view2131297178;

  public SetCoverPhoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llCoverphocontent = finder.findRequiredViewAsType(source, R.id.ll_coverphocontent, "field 'llCoverphocontent'", LinearLayout.class);
    target.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    view2131298459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
    // The field is typed AlxUrlTextView, so the view behind tv_coverrequire must be that widget or
    // the typed lookup fails.
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
    view = finder.findRequiredView(source, R.id.iv_example, "field 'ivExample' and method 'onViewClicked'");
    target.ivExample = finder.castView(view, R.id.iv_example, "field 'ivExample'", ImageView.class);
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoverhint = finder.findRequiredViewAsType(source, R.id.tv_coverhint, "field 'tvCoverhint'", TextView.class);
    // gridview is bound as a plain field with no click listener, so unbind only nulls it.
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCoverphocontent = null;
    target.viewError = null;
    target.rbReloading = null;
    target.tvCovertitle = null;
    target.tvCoverrequire = null;
    target.ivExample = null;
    target.tvCoverhint = null;
    target.gridview = null;

    // Only the two views that were given listeners are detached; the other bound views got no
    // listener from this class.
    view2131298459.setOnClickListener(null);
    view2131298459 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;

    this.target = null;
  }
}
