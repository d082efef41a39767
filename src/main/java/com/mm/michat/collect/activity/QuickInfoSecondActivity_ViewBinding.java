/*
 * Looks up the screen's views through a Finder, stores six of them in the target's fields, and
 * routes clicks on five views to the target's onViewClick. The constructor does all of the binding
 * at once. unbind undoes it by nulling the target's fields, detaching each listener and dropping
 * its own references. The five clicked views are kept in private fields only so unbind can clear
 * their listeners. A second unbind call finds the target already cleared and throws.
 */
package com.mm.michat.collect.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class QuickInfoSecondActivity_ViewBinding<T extends QuickInfoSecondActivity> implements Unbinder {
  protected T target;

  private View rbChangeheadphoView;

  private View ivBackView;

  private View tvChangeView;

  private View rbNextView;

  private View tvSkipView;

  /**
   * Every lookup is required, so a view missing from the layout makes the Finder throw, and the
   * quoted description names the field or method in that error.
   */
  public QuickInfoSecondActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ll_base = finder.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
    target.et_nickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.rl_head = finder.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.iv_headpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'iv_headpho'", RoundImageView.class);
    target.iv_empty_head = finder.findRequiredViewAsType(source, R.id.iv_empty_head, "field 'iv_empty_head'", ImageView.class);
    View view;
    // rb_changeheadpho is both a field and a click source, so it is found once as a plain View,
    // cast for the field, and that same View gets the listener.
    view = finder.findRequiredView(source, R.id.rb_changeheadpho, "field 'rb_changeheadpho' and method 'onViewClick'");
    target.rb_changeheadpho = finder.castView(view, R.id.rb_changeheadpho, "field 'rb_changeheadpho'", RoundButton.class);
    rbChangeheadphoView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before the current one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });

    // iv_back, tv_change, rb_next and tv_skip have no field on the target; they share onViewClick,
    // which must tell them apart by the clicked View.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    
    view = finder.findRequiredView(source, R.id.tv_change, "method 'onViewClick'");
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    
    view = finder.findRequiredView(source, R.id.rb_next, "method 'onViewClick'");
    rbNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'onViewClick'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the guard throws before touching the view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_base = null;
    target.et_nickname = null;
    target.rl_head = null;
    target.iv_headpho = null;
    target.iv_empty_head = null;
    target.rb_changeheadpho = null;

    rbChangeheadphoView.setOnClickListener(null);
    rbChangeheadphoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    rbNextView.setOnClickListener(null);
    rbNextView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
