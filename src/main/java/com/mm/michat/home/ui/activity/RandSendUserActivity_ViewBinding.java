/*
 * Binds eleven views of a RandSendUserActivity layout to the activity's fields and clears them
 * again. The constructor looks up each id through the Finder, which fails on a missing view or a
 * wrong view type. unbind nulls every field and then drops the target, so it can run only once per
 * binding.
 */
package com.mm.michat.home.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class RandSendUserActivity_ViewBinding<T extends RandSendUserActivity> implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; unbind sets it to null and checks for
   * null to detect a second call.
   */
  protected T target;

  public RandSendUserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or mistyped view reports which
    // field failed.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    target.llSaydialog = finder.findRequiredViewAsType(source, R.id.ll_saydialog, "field 'llSaydialog'", RelativeLayout.class);
    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivBgrandsend = finder.findRequiredViewAsType(source, R.id.iv_bgrandsend, "field 'ivBgrandsend'", ImageView.class);
    target.niceSpinner = finder.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", Spinner.class);
    target.spinnerLayout = finder.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", RelativeLayout.class);
    target.txtChangeRecommand = finder.findRequiredViewAsType(source, R.id.txt_change_recommand, "field 'txtChangeRecommand'", TextView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtSetSwitch = finder.findRequiredViewAsType(source, R.id.txt_set_switch, "field 'txtSetSwitch'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references once it is unbound.
    target.easyrectclerview = null;
    target.etSayhellow = null;
    target.rbSendmessage = null;
    target.llSaydialog = null;
    target.ivClose = null;
    target.ivBgrandsend = null;
    target.niceSpinner = null;
    target.spinnerLayout = null;
    target.txtChangeRecommand = null;
    target.txtTitle = null;
    target.txtSetSwitch = null;

    this.target = null;
  }
}
