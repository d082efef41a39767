/*
 * Fills each view field of a NewBlindSquareAdapter.PicViewHolder from its item layout, and clears
 * them again. The constructor does every lookup at once through the Finder, so a binding exists
 * only after all thirty views were found. unbind nulls the same fields and then drops the target,
 * so one binding can be released once. The field list here has to match the @BindView fields of
 * PicViewHolder in name, id and view class, since these assignments write those fields directly.
 */
package com.mm.michat.collect.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The generic bound lets a subclass of PicViewHolder reuse the same lookups; only the fields
 * declared in PicViewHolder are touched.
 */
public class NewBlindSquareAdapter$PicViewHolder_ViewBinding<T extends NewBlindSquareAdapter.PicViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind. Null afterwards is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * source is the item view handed to ButterKnife.bind, and the Finder resolves each id inside it.
   */
  public NewBlindSquareAdapter$PicViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view is not of the given class. So one missing view stops holder creation instead of
    // leaving a null field behind.
    target.myScrollview = finder.findRequiredViewAsType(source, R.id.myScrollview, "field 'myScrollview'", ScrollView.class);
    target.ll_marry_time = finder.findRequiredViewAsType(source, R.id.ll_marry_time, "field 'll_marry_time'", LinearLayout.class);
    target.tv_marry_time = finder.findRequiredViewAsType(source, R.id.tv_marry_time, "field 'tv_marry_time'", TextView.class);
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.ll_name = finder.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.tv_user_num = finder.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
    target.iv_checking = finder.findRequiredViewAsType(source, R.id.iv_checking, "field 'iv_checking'", ImageView.class);
    target.ll_update = finder.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    target.tv_hello = finder.findRequiredViewAsType(source, R.id.tv_hello, "field 'tv_hello'", TextView.class);
    target.tv_sub_desc = finder.findRequiredViewAsType(source, R.id.tv_sub_desc, "field 'tv_sub_desc'", TextView.class);
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.ll_trend_title = finder.findRequiredViewAsType(source, R.id.ll_trend_title, "field 'll_trend_title'", LinearLayout.class);
    target.ll_photo_title = finder.findRequiredViewAsType(source, R.id.ll_photo_title, "field 'll_photo_title'", LinearLayout.class);
    target.ll_photo = finder.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.ll_header = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.tv_introduce = finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_dream_label = finder.findRequiredViewAsType(source, R.id.tv_dream_label, "field 'tv_dream_label'", TextView.class);
    target.flow_layout = finder.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", TagFlowLayout.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_title_photo = finder.findRequiredViewAsType(source, R.id.tv_title_photo, "field 'tv_title_photo'", TextView.class);
    target.tv_title_trend = finder.findRequiredViewAsType(source, R.id.tv_title_trend, "field 'tv_title_trend'", TextView.class);
    target.tv_trend_content = finder.findRequiredViewAsType(source, R.id.tv_trend_content, "field 'tv_trend_content'", TextView.class);
    target.ll_trend_photo = finder.findRequiredViewAsType(source, R.id.ll_trend_photo, "field 'll_trend_photo'", LinearLayout.class);
    target.iv_trend1 = finder.findRequiredViewAsType(source, R.id.iv_trend1, "field 'iv_trend1'", ImageView.class);
    target.iv_trend2 = finder.findRequiredViewAsType(source, R.id.iv_trend2, "field 'iv_trend2'", ImageView.class);
    target.iv_trend3 = finder.findRequiredViewAsType(source, R.id.iv_trend3, "field 'iv_trend3'", ImageView.class);
  }

  /**
   * Releases the view references so the holder no longer keeps the item layout reachable through
   * them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call ends here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is reset here. Adding a new binding means adding its reset
    // too, or the old view stays referenced.
    target.myScrollview = null;
    target.ll_marry_time = null;
    target.tv_marry_time = null;
    target.iv_head = null;
    target.ll_name = null;
    target.tv_user_num = null;
    target.iv_checking = null;
    target.ll_update = null;
    target.tv_hello = null;
    target.tv_sub_desc = null;
    target.iv_left = null;
    target.ll_trend_title = null;
    target.ll_photo_title = null;
    target.ll_photo = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.ll_header = null;
    target.tv_introduce = null;
    target.tv_dream_label = null;
    target.flow_layout = null;
    target.tv_name = null;
    target.tv_info = null;
    target.tv_title_photo = null;
    target.tv_title_trend = null;
    target.tv_trend_content = null;
    target.ll_trend_photo = null;
    target.iv_trend1 = null;
    target.iv_trend2 = null;
    target.iv_trend3 = null;

    this.target = null;
  }
}
