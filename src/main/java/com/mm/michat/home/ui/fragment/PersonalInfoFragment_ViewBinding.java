/*
 * Connects PersonalInfoFragment's annotated fields to views found in source, and wires the
 * more-honors text to onViewClicked. The constructor uses required lookups for every id, so a
 * layout missing any of them throws at bind time. unbind reverses the work by nulling each field,
 * detaching the click listener and dropping target. A second unbind then throws.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PersonalInfoFragment_ViewBinding<T extends PersonalInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View stvMorehonorsView;

  public PersonalInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.info_flow_layout = finder.findRequiredViewAsType(source, R.id.info_flow_layout, "field 'info_flow_layout'", TagFlowLayout.class);
    target.tv_label_text = finder.findRequiredViewAsType(source, R.id.tv_label_text, "field 'tv_label_text'", TextView.class);
    target.label_flow_layout = finder.findRequiredViewAsType(source, R.id.label_flow_layout, "field 'label_flow_layout'", TagFlowLayout.class);
    target.tv_introduce = finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_charm_text = finder.findRequiredViewAsType(source, R.id.tv_charm_text, "field 'tv_charm_text'", TextView.class);
    target.tv_charm = finder.findRequiredViewAsType(source, R.id.tv_charm, "field 'tv_charm'", TextView.class);
    target.tv_connect_text = finder.findRequiredViewAsType(source, R.id.tv_connect_text, "field 'tv_connect_text'", TextView.class);
    target.tv_connect_rate = finder.findRequiredViewAsType(source, R.id.tv_connect_rate, "field 'tv_connect_rate'", TextView.class);
    target.tv_audio_price = finder.findRequiredViewAsType(source, R.id.tv_audio_price, "field 'tv_audio_price'", TextView.class);
    target.tv_video_price = finder.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tv_video_price'", TextView.class);
    target.ll_audio = finder.findRequiredViewAsType(source, R.id.ll_audio, "field 'll_audio'", LinearLayout.class);
    target.ll_video = finder.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    // Found as a plain View first, because the same view serves both the TextView field and the
    // click listener.
    view = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
    target.stvMorehonors = finder.castView(view, R.id.stv_morehonors, "field 'stvMorehonors'", TextView.class);
    stvMorehonorsView = view;
    // DebouncingOnClickListener drops clicks that come too close together, then forwards the
    // tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Releasing twice is rejected here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.info_flow_layout = null;
    target.tv_label_text = null;
    target.label_flow_layout = null;
    target.tv_introduce = null;
    target.tv_charm_text = null;
    target.tv_charm = null;
    target.tv_connect_text = null;
    target.tv_connect_rate = null;
    target.tv_audio_price = null;
    target.tv_video_price = null;
    target.ll_audio = null;
    target.ll_video = null;
    target.stvMorehonors = null;
    target.easyrectclerviewHonors = null;
    target.layoutHonors = null;

    // The listener captures target, so clearing it removes that reference from the view.
    stvMorehonorsView.setOnClickListener(null);
    stvMorehonorsView = null;

    this.target = null;
  }
}
