/*
 * Wires the eleven annotated views of RandSendUserActivityK1 and later clears them. The
 * constructor looks up each view by id in the source, checked against the field's type, and stores
 * it on the activity. unbind nulls all eleven fields and drops the target, so the binding can be
 * released only once.
 */
package com.mm.michat.home.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class RandSendUserActivityK1_ViewBinding<T extends RandSendUserActivityK1> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType is used for every field, so each id must be present in the layout with
   * the declared type, and the quoted field name labels any lookup failure.
   */
  public RandSendUserActivityK1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.spinner_layout = finder.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinner_layout'", RelativeLayout.class);
    target.tv_choose_content = finder.findRequiredViewAsType(source, R.id.tv_choose_content, "field 'tv_choose_content'", TextView.class);
    target.iv_arrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    target.llSaydialog = finder.findRequiredViewAsType(source, R.id.ll_saydialog, "field 'llSaydialog'", RelativeLayout.class);
    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivBgrandsend = finder.findRequiredViewAsType(source, R.id.iv_bgrandsend, "field 'ivBgrandsend'", ImageView.class);
    target.txtChangeRecommand = finder.findRequiredViewAsType(source, R.id.txt_change_recommand, "field 'txtChangeRecommand'", TextView.class);
    target.txtSetSwitch = finder.findRequiredViewAsType(source, R.id.txt_set_switch, "field 'txtSetSwitch'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeated call throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinner_layout = null;
    target.tv_choose_content = null;
    target.iv_arrow = null;
    target.easyrectclerview = null;
    target.etSayhellow = null;
    target.rbSendmessage = null;
    target.llSaydialog = null;
    target.ivClose = null;
    target.ivBgrandsend = null;
    target.txtChangeRecommand = null;
    target.txtSetSwitch = null;

    // Dropping the target both releases the activity and marks this binding as spent for the check
    // above.
    this.target = null;
  }
}
