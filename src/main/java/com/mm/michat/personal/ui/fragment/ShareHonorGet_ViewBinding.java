/*
 * Wires ShareHonorGet to its layout. It finds each bound view in source by id, casts it and stores
 * it on the target. It also attaches debounced click listeners that forward edit_emoji,
 * click_cancel and click_ok taps to onViewClicked. The clicked views are kept in private fields so
 * that unbind can detach their listeners after nulling the bound fields, and unbind works only
 * once per binding.
 */
package com.mm.michat.personal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.widget.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShareHonorGet_ViewBinding<T extends ShareHonorGet> implements Unbinder {
  protected T target;

  /**
   * Holds the click_cancel view so unbind can remove its listener.
   */
  private View view2131296641;

  /**
   * Holds the click_ok view so unbind can remove its listener.
   */
  private View view2131296642;

  /**
   * Holds the edit_emoji view so unbind can remove its listener.
   */
  private View view2131296761;

  public ShareHonorGet_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing or the view
    // has another type.
    target.iv_share_head = finder.findRequiredViewAsType(source, R.id.iv_share_head, "field 'iv_share_head'", CircleImageView.class);
    target.tv_share_name = finder.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tv_share_name'", TextView.class);
    target.iv_share_giftpic = finder.findRequiredViewAsType(source, R.id.iv_share_giftpic, "field 'iv_share_giftpic'", ImageView.class);
    target.tv_share_content = finder.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tv_share_content'", TextView.class);
    target.edit_content = finder.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.layout_emoji = finder.findRequiredViewAsType(source, R.id.layout_emoji, "field 'layout_emoji'", RelativeLayout.class);
    // edit_emoji is found once and serves both as a bound field and as a click source, which is
    // why the description names both.
    view = finder.findRequiredView(source, R.id.edit_emoji, "field 'edit_emoji' and method 'onViewClicked'");
    target.edit_emoji = finder.castView(view, R.id.edit_emoji, "field 'edit_emoji'", TextView.class);
    view2131296761 = view;
    // The debouncing listener ignores rapid repeat taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmoticonsFuncView = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'mEmoticonsFuncView'", EmoticonsFuncView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // click_cancel and click_ok have no field on the target; they are looked up only to attach the
    // click handler.
    view = finder.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click_ok, "method 'onViewClicked'");
    view2131296642 = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_share_head = null;
    target.tv_share_name = null;
    target.iv_share_giftpic = null;
    target.tv_share_content = null;
    target.edit_content = null;
    target.layout_emoji = null;
    target.edit_emoji = null;
    target.mEmoticonsFuncView = null;
    target.magic_indicator = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listeners.
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;

    this.target = null;
  }
}
