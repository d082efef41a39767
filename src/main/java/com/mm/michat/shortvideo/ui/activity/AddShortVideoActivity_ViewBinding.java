/*
 * Looks up the add-short-video screen's views in a source object and stores them in the target
 * activity's fields. It wires three clickable views (example thumbnail, example play icon and
 * floating add button) to the target's single onViewClicked method through debounced listeners.
 * The constructor does all of the binding, and unbind reverses it by nulling each field and
 * detaching the three listeners. unbind may run only once: it clears target, so a second call
 * throws.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

public class AddShortVideoActivity_ViewBinding<T extends AddShortVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the example thumbnail view.
   */
  private View view2131297180;

  /**
   * Kept only so unbind can detach the click listener from the example play view.
   */
  private View view2131297179;

  /**
   * Kept only so unbind can detach the click listener from the floating add button.
   */
  private View view2131296812;

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public AddShortVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
    target.llExample = finder.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
    // Clickable views are first found as a plain View and then cast, so the same reference fills
    // the field, gets the listener and is kept for unbind.
    view = finder.findRequiredView(source, R.id.iv_examplethumb, "field 'ivExamplethumb' and method 'onViewClicked'");
    target.ivExamplethumb = finder.castView(view, R.id.iv_examplethumb, "field 'ivExamplethumb'", ImageView.class);
    view2131297180 = view;
    // All three listeners call the same onViewClicked with the clicked view, so the activity has
    // to tell them apart by that view; the debouncing base class drops clicks that arrive too
    // close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_exampleplay, "field 'ivExampleplay' and method 'onViewClicked'");
    target.ivExampleplay = finder.castView(view, R.id.iv_exampleplay, "field 'ivExampleplay'", ImageView.class);
    view2131297179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvHeat = finder.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.rvShortvideo = finder.findRequiredViewAsType(source, R.id.rv_shortvideo, "field 'rvShortvideo'", EasyRecyclerView.class);
    target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.fac_addshortvideo, "field 'facAddshortvideo' and method 'onViewClicked'");
    target.facAddshortvideo = finder.castView(view, R.id.fac_addshortvideo, "field 'facAddshortvideo'", FloatingActionButton.class);
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEmptyvideoorerror = finder.findRequiredViewAsType(source, R.id.iv_emptyvideoorerror, "field 'ivEmptyvideoorerror'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCoverrequire = null;
    target.llExample = null;
    target.ivExamplethumb = null;
    target.ivExampleplay = null;
    target.tvCount = null;
    target.tvHeat = null;
    target.rvShortvideo = null;
    target.tvCovertitle = null;
    target.facAddshortvideo = null;
    target.ivEmptyvideoorerror = null;

    // Listeners hold the target, so they are removed before the view references are dropped;
    // otherwise the views would keep the activity reachable.
    view2131297180.setOnClickListener(null);
    view2131297180 = null;
    view2131297179.setOnClickListener(null);
    view2131297179 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;

    this.target = null;
  }
}
