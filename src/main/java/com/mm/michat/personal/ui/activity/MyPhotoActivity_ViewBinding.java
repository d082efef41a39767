/*
 * Connects MyPhotoActivity to the views in its layout and disconnects it again. The constructor
 * looks up each view by its resource id through the Finder in the given source, casts it to the
 * expected widget type and stores it in the matching activity field. unbind() reverses this by
 * setting every one of those fields back to null. It then drops its own reference, so one binding
 * instance can be unbound only once.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class MyPhotoActivity_ViewBinding<T extends MyPhotoActivity> implements Unbinder {
  /**
   * Activity whose fields get filled; it stays set until unbind() runs, and null afterwards marks
   * the binding as spent.
   */
  protected T target;

  public MyPhotoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted description is only used to build the error message when the id is missing from
    // source or the view has the wrong type; a failed lookup aborts the constructor instead of
    // leaving a null field.
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", RecyclerView.class);
    target.tv_centertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tv_centertitle'", TextView.class);
    target.tvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.ll_hintcontent = finder.findRequiredViewAsType(source, R.id.ll_hintcontent, "field 'll_hintcontent'", LinearLayout.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_addphone = finder.findRequiredViewAsType(source, R.id.ll_addphone, "field 'll_addphone'", LinearLayout.class);
    target.rl_edit = finder.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
    target.tv_move = finder.findRequiredViewAsType(source, R.id.tv_move, "field 'tv_move'", TextView.class);
    target.tv_delete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.easyrecyclerview = null;
    target.tv_centertitle = null;
    target.tvEdit = null;
    target.ll_hintcontent = null;
    target.iv_close = null;
    target.ll_empty = null;
    target.ll_addphone = null;
    target.rl_edit = null;
    target.tv_move = null;
    target.tv_delete = null;

    // Cleared last, after the fields, so the guard above only trips once all views have been
    // released.
    this.target = null;
  }
}
