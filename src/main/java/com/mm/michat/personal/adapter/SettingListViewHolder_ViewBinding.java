/*
 * Binds the views of a settings list row into a SettingListViewHolder and later clears them. The
 * constructor looks up each required view by id in source through finder and stores it in the
 * matching holder field. unbind nulls those same fields and drops the target. Construction must
 * come first, and unbind can succeed only once.
 */
package com.mm.michat.personal.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

public class SettingListViewHolder_ViewBinding<T extends SettingListViewHolder> implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  public SettingListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.layout_item = finder.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_left = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", RoundButton.class);
    target.sb_right = finder.findRequiredViewAsType(source, R.id.sb_right, "field 'sb_right'", SwitchButton.class);
    target.tv_line_top = finder.findRequiredViewAsType(source, R.id.tv_line_top, "field 'tv_line_top'", TextView.class);
    target.tv_line_down = finder.findRequiredViewAsType(source, R.id.tv_line_down, "field 'tv_line_down'", TextView.class);
    target.tv_downhite = finder.findRequiredViewAsType(source, R.id.tv_downhite, "field 'tv_downhite'", TextView.class);
    target.tv_uphite = finder.findRequiredViewAsType(source, R.id.tv_uphite, "field 'tv_uphite'", TextView.class);
    target.layout_down_total = finder.findRequiredViewAsType(source, R.id.layout_down_total, "field 'layout_down_total'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_item = null;
    target.iv_left = null;
    target.tv_left = null;
    target.tv_right = null;
    target.sb_right = null;
    target.tv_line_top = null;
    target.tv_line_down = null;
    target.tv_downhite = null;
    target.tv_uphite = null;
    target.layout_down_total = null;

    // Dropping the holder reference lets it be collected and arms the check above.
    this.target = null;
  }
}
