/*
 * Binds RecordVideo's preview TextureView and its three buttons, and sends clicks on the buttons
 * to RecordVideo.onViewClicked. Each button view is also kept in a private field, so unbind can
 * remove its listener before clearing the target. A second unbind throws because target is then
 * null.
 */
package com.mm.michat.common.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class RecordVideo_ViewBinding<T extends RecordVideo> implements Unbinder {
  protected T target;

  private View view2131298501;

  private View view2131296543;

  private View view2131299037;

  public RecordVideo_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // tvRecord has no click handler, so it is fetched straight as its type. Each button below
    // needs its raw view first so a listener can be attached.
    target.tvRecord = finder.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextureView.class);
    view = finder.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = finder.castView(view, R.id.record, "field 'record'", Button.class);
    view2131298501 = view;
    // Every button's listener calls the same onViewClicked, which switches on the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'", Button.class);
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.takepicture, "field 'takepicture' and method 'onViewClicked'");
    target.takepicture = finder.castView(view, R.id.takepicture, "field 'takepicture'", Button.class);
    view2131299037 = view;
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
    // Rejects a repeated unbind, since target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecord = null;
    target.record = null;
    target.cancle = null;
    target.takepicture = null;

    // Detaching the listeners drops the references they hold to the activity through the captured
    // target.
    view2131298501.setOnClickListener(null);
    view2131298501 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131299037.setOnClickListener(null);
    view2131299037 = null;

    this.target = null;
  }
}
