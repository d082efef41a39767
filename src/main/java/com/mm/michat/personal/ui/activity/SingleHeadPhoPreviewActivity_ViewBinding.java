/*
 * Looks up the photo view, progress bar and back icon by id and assigns them to the activity;
 * unbind nulls them and the stored target.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import uk.co.senab.photoview.PhotoView;

public class SingleHeadPhoPreviewActivity_ViewBinding<T extends SingleHeadPhoPreviewActivity> implements Unbinder {
  protected T target;

  public SingleHeadPhoPreviewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view found has another type.
    target.pv = finder.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PhotoView.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target was already dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pv = null;
    target.pb = null;
    target.ivTopback = null;

    this.target = null;
  }
}
