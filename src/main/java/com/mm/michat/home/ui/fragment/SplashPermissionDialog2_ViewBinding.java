/*
 * Finds the seven views of SplashPermissionDialog2 in a source through a Finder and assigns them
 * to the dialog's fields. It keeps the dialog so that unbind can later null those same fields.
 * Each binding object unbinds once; a second call throws.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;

public class SplashPermissionDialog2_ViewBinding<T extends SplashPermissionDialog2> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public SplashPermissionDialog2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if an id is absent or has another type, the Finder throws, and the
    // quoted text names the field in that error.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.cancelbutton = finder.findRequiredViewAsType(source, R.id.cancelbutton, "field 'cancelbutton'", AlxUrlRoundButton.class);
    target.confirmbutton = finder.findRequiredViewAsType(source, R.id.confirmbutton, "field 'confirmbutton'", AlxUrlRoundButton.class);
    target.layoutClose = finder.findRequiredViewAsType(source, R.id.layout_close, "field 'layoutClose'", LinearLayout.class);
    target.tvWriteex = finder.findRequiredViewAsType(source, R.id.tv_writeex, "field 'tvWriteex'", SuperTextView.class);
    target.rvReadphone = finder.findRequiredViewAsType(source, R.id.rv_readphone, "field 'rvReadphone'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the dialog's references to the old view tree.
    target.tvTitle = null;
    target.tvContent = null;
    target.cancelbutton = null;
    target.confirmbutton = null;
    target.layoutClose = null;
    target.tvWriteex = null;
    target.rvReadphone = null;

    this.target = null;
  }
}
