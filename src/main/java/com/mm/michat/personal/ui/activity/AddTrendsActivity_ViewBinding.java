/*
 * ButterKnife binding for the post-trend screen. It finds fifteen views by id, casts them and
 * stores them in the activity's fields. It then attaches a debounced listener forwarding to
 * onViewClicked on eight ids, two of which (iv_delete_topic and ll_trend_mode) have no field. The
 * clickable views are kept in a list so that unbind can detach them after clearing the fields.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

/**
 * Binds AddTrendsActivity's views by id and routes its clicks (the ids of its @OnClick; its numeric one is tv_trendsample's) to onViewClicked.
 */
public class AddTrendsActivity_ViewBinding<T extends AddTrendsActivity> implements Unbinder {
  protected T target;

  /**
   * Filled in the order of the id array; it is unbind's only handle on views such as
   * iv_delete_topic that no field keeps.
   */
  private final java.util.List<View> clicked = new java.util.ArrayList<>();

  public AddTrendsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.tvTrendsample = finder.findRequiredViewAsType(source, R.id.tv_trendsample, "field 'tvTrendsample'", TextView.class);
    target.tv_trend_mode = finder.findRequiredViewAsType(source, R.id.tv_trend_mode, "field 'tv_trend_mode'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", SuperTextView.class);
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tv_topic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.ll_topic = finder.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
    target.iv_arrow_topic = finder.findRequiredViewAsType(source, R.id.iv_arrow_topic, "field 'iv_arrow_topic'", ImageView.class);
    target.ll_topic_name = finder.findRequiredViewAsType(source, R.id.ll_topic_name, "field 'll_topic_name'", LinearLayout.class);
    target.tv_topic_temp = finder.findRequiredViewAsType(source, R.id.tv_topic_temp, "field 'tv_topic_temp'", TextView.class);
    target.tv_area = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.sb_switch_area = finder.findRequiredViewAsType(source, R.id.sb_switch_area, "field 'sb_switch_area'", SwitchButton.class);
    // Several of these ids also have a field above, so those views are looked up twice;
    // findRequiredView throws if any id is missing from the layout.
    int[] ids = {R.id.iv_topback, R.id.tv_price, R.id.tv_right, R.id.ll_topic, R.id.iv_delete_topic, R.id.tv_area, R.id.ll_trend_mode, R.id.tv_trendsample};
    for (int id : ids) {
      View view = finder.findRequiredView(source, id, "method 'onViewClicked'");
      clicked.add(view);
      // Each view gets its own listener, but all of them call the same onViewClicked, which must
      // branch on the clicked view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Throws on a second call, since target is nulled at the end of the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvCentertitle = null;
    target.tvRight = null;
    target.ivTopback = null;
    target.gridview = null;
    target.tvTrendsample = null;
    target.tv_trend_mode = null;
    target.tvPrice = null;
    target.etTitle = null;
    target.tv_topic = null;
    target.ll_topic = null;
    target.iv_arrow_topic = null;
    target.ll_topic_name = null;
    target.tv_topic_temp = null;
    target.tv_area = null;
    target.sb_switch_area = null;
    // Can run after the fields are cleared because it reads only the list.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    // Emptying the list releases the binding's last references to the views.
    clicked.clear();
    this.target = null;
  }
}
