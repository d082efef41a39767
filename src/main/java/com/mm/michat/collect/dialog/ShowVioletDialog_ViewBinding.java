/*
 * Connects a ShowVioletDialog to its inflated layout. The constructor finds each required view by
 * id, casts it and stores it in the dialog's fields, and it routes clicks on the confirm and close
 * views to onViewClick. unbind reverses this by clearing the fields and listeners, and it may run
 * only once per binding.
 */
package com.mm.michat.collect.dialog;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShowVioletDialog_ViewBinding<T extends ShowVioletDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View rbSureView;

  private View ivCloseView;

  public ShowVioletDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_recommend = finder.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.view_pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // Looked up untyped first, so the same view can be cast into the field and also receive the
    // click listener.
    view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
    target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    rbSureView = view;
    // DebouncingOnClickListener drops repeated clicks until its re-enable runs, which stops a
    // double tap from calling onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.recycler_view_money = finder.findRequiredViewAsType(source, R.id.recycler_view_money, "field 'recycler_view_money'", RecyclerView.class);
    // The close icon has no field; it is bound only for its click.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_recommend = null;
    target.view_pager = null;
    target.magic_indicator = null;
    target.rb_sure = null;
    target.recycler_view_money = null;

    rbSureView.setOnClickListener(null);
    rbSureView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
