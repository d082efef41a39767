/*
 * Binds the memo-sound activity's views to its fields, routes clicks from five views to the
 * activity's single onViewClicked handler, and undoes all of it on unbind. The constructor looks
 * up each required view in the source through the Finder and casts it to the field's type. For
 * each clickable view it also keeps the view in a private field, so that unbind can later detach
 * its listener. unbind works once per instance: it nulls every bound field on the target, clears
 * the five click listeners, and drops the target, so a second call finds target null and throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

/**
 * Generic over the activity subtype, so the same binding code fills fields on any subclass; target
 * stays set from construction until unbind clears it.
 */
public class SeSelfMemosoundActivity_ViewBinding<T extends SeSelfMemosoundActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these view fields holds one clickable view found in the constructor and is kept only
   * so unbind can remove its listener and release the reference.
   */
  private View view2131298459;

  private View view2131297709;

  private View view2131296841;

  private View view2131296830;

  private View view2131297847;

  public SeSelfMemosoundActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted string names the field in the failure message raised when the id is missing from
    // source or the view has another type.
    target.llmemosoundcontent = finder.findRequiredViewAsType(source, R.id.ll_memosoundcontent, "field 'llmemosoundcontent'", LinearLayout.class);
    target.ll_top = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
    // Clickable views take two steps: findRequiredView fetches the plain View, then castView
    // narrows it for the field, so the same View object can also be given a listener.
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    view2131298459 = view;
    // Every listener here forwards to the same onViewClicked, which must tell the views apart by
    // the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_startandpause, "field 'layout_startandpause' and method 'onViewClicked'");
    target.layout_startandpause = finder.castView(view, R.id.layout_startandpause, "field 'layout_startandpause'", FrameLayout.class);
    view2131297709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_start_play = finder.findRequiredViewAsType(source, R.id.img_start_play, "field 'img_start_play'", ImageView.class);
    target.img_recording = finder.findRequiredViewAsType(source, R.id.img_recording, "field 'img_recording'", ImageView.class);
    target.record_status = finder.findRequiredViewAsType(source, R.id.record_status, "field 'record_status'", TextView.class);
    target.tv_recording_complete = finder.findRequiredViewAsType(source, R.id.tv_recording_complete, "field 'tv_recording_complete'", TextView.class);
    target.tv_example = finder.findRequiredViewAsType(source, R.id.tv_example, "field 'tv_example'", TextView.class);
    view = finder.findRequiredView(source, R.id.fl_ok, "field 'fl_ok' and method 'onViewClicked'");
    target.fl_ok = finder.castView(view, R.id.fl_ok, "field 'fl_ok'", FrameLayout.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_close, "field 'fl_close' and method 'onViewClicked'");
    target.fl_close = finder.castView(view, R.id.fl_close, "field 'fl_close'", FrameLayout.class);
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a listener but no field, so unbind only detaches it and has no target field
    // to clear.
    view = finder.findRequiredView(source, R.id.ll_change_desc, "method 'onViewClicked'");
    view2131297847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llmemosoundcontent = null;
    target.ll_top = null;
    target.viewError = null;
    target.rbReloading = null;
    target.tvCoverrequire = null;
    target.layout_startandpause = null;
    target.img_start_play = null;
    target.img_recording = null;
    target.record_status = null;
    target.tv_recording_complete = null;
    target.tv_example = null;
    target.fl_ok = null;
    target.fl_close = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture target.
    view2131298459.setOnClickListener(null);
    view2131298459 = null;
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131297847.setOnClickListener(null);
    view2131297847 = null;

    this.target = null;
  }
}
