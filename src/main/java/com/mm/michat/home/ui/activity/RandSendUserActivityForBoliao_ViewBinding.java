/*
 * Connects the views of a RandSendUserActivityForBoliao screen to its fields through ButterKnife
 * and undoes that link later. The constructor asks the Finder for each view in the source by its
 * R.id, stores it in the target's field and, for the nine RandSendView cells, also keeps the View
 * locally and gives it a debounced click listener. Every one of those listeners calls the same
 * target.onViewClicked. unbind must run at most once, after construction: it clears the target's
 * fields, detaches the listeners and drops the target.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RandSendView;

public class RandSendUserActivityForBoliao_ViewBinding<T extends RandSendUserActivityForBoliao> implements Unbinder {
  protected T target;

  /**
   * Each of these nine View fields holds a clickable cell found in the constructor, so that unbind
   * can remove its listener without asking the target for it again.
   */
  private View rsvUsercenterView;

  private View rsvUsertopView;

  private View rsvUserlefttopView;

  private View rsvUserrighttopView;

  private View rsvUserleftView;

  private View rsvUserrightView;

  private View rsvUserrightbottomView;

  private View rsvUserbottomView;

  private View rsvUserleftbottomView;

  /**
   * The target is final because each anonymous listener below captures it. Each lookup is
   * required, so if the source's layout lacks an id, the Finder throws and the binding is never
   * completed.
   */
  public RandSendUserActivityForBoliao_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text only names the field in the Finder's error message; changing it does not
    // change which view is found.
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    target.niceSpinner = finder.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", Spinner.class);
    target.spinnerLayout = finder.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", RelativeLayout.class);
    target.txtChangeRecommand = finder.findRequiredViewAsType(source, R.id.txt_change_recommand, "field 'txtChangeRecommand'", TextView.class);
    target.rbClose = finder.findRequiredViewAsType(source, R.id.rb_close, "field 'rbClose'", RoundButton.class);
    // This one local variable is reused for each clickable cell: found, cast into the target's
    // field, kept in this class's own field, then given its listener.
    View view;
    // The view is looked up as a plain View first so that the same object can both be cast for the
    // field and receive a listener; the message mentions both uses.
    view = finder.findRequiredView(source, R.id.rsv_usercenter, "field 'rsvUsercenter' and method 'onViewClicked'");
    target.rsvUsercenter = finder.castView(view, R.id.rsv_usercenter, "field 'rsvUsercenter'", RandSendView.class);
    rsvUsercenterView = view;
    // The debouncing listener filters rapid repeated clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine cells forward to this one method, so onViewClicked has to tell them apart by
        // the passed view, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_usertop, "field 'rsvUsertop' and method 'onViewClicked'");
    target.rsvUsertop = finder.castView(view, R.id.rsv_usertop, "field 'rsvUsertop'", RandSendView.class);
    rsvUsertopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userlefttop, "field 'rsvUserlefttop' and method 'onViewClicked'");
    target.rsvUserlefttop = finder.castView(view, R.id.rsv_userlefttop, "field 'rsvUserlefttop'", RandSendView.class);
    rsvUserlefttopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userrighttop, "field 'rsvUserrighttop' and method 'onViewClicked'");
    target.rsvUserrighttop = finder.castView(view, R.id.rsv_userrighttop, "field 'rsvUserrighttop'", RandSendView.class);
    rsvUserrighttopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userleft, "field 'rsvUserleft' and method 'onViewClicked'");
    target.rsvUserleft = finder.castView(view, R.id.rsv_userleft, "field 'rsvUserleft'", RandSendView.class);
    rsvUserleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userright, "field 'rsvUserright' and method 'onViewClicked'");
    target.rsvUserright = finder.castView(view, R.id.rsv_userright, "field 'rsvUserright'", RandSendView.class);
    rsvUserrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userrightbottom, "field 'rsvUserrightbottom' and method 'onViewClicked'");
    target.rsvUserrightbottom = finder.castView(view, R.id.rsv_userrightbottom, "field 'rsvUserrightbottom'", RandSendView.class);
    rsvUserrightbottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userbottom, "field 'rsvUserbottom' and method 'onViewClicked'");
    target.rsvUserbottom = finder.castView(view, R.id.rsv_userbottom, "field 'rsvUserbottom'", RandSendView.class);
    rsvUserbottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userleftbottom, "field 'rsvUserleftbottom' and method 'onViewClicked'");
    target.rsvUserleftbottom = finder.castView(view, R.id.rsv_userleftbottom, "field 'rsvUserleftbottom'", RandSendView.class);
    rsvUserleftbottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call finds target already null and throws, so the owner must call this exactly once.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the views be collected even if the target outlives its
    // layout.
    target.rbSendmessage = null;
    target.niceSpinner = null;
    target.spinnerLayout = null;
    target.txtChangeRecommand = null;
    target.rbClose = null;
    target.rsvUsercenter = null;
    target.rsvUsertop = null;
    target.rsvUserlefttop = null;
    target.rsvUserrighttop = null;
    target.rsvUserleft = null;
    target.rsvUserright = null;
    target.rsvUserrightbottom = null;
    target.rsvUserbottom = null;
    target.rsvUserleftbottom = null;

    // Clearing each listener breaks the reference from the view back to the captured target; each
    // field is then nulled so this binding holds no views either.
    rsvUsercenterView.setOnClickListener(null);
    rsvUsercenterView = null;
    rsvUsertopView.setOnClickListener(null);
    rsvUsertopView = null;
    rsvUserlefttopView.setOnClickListener(null);
    rsvUserlefttopView = null;
    rsvUserrighttopView.setOnClickListener(null);
    rsvUserrighttopView = null;
    rsvUserleftView.setOnClickListener(null);
    rsvUserleftView = null;
    rsvUserrightView.setOnClickListener(null);
    rsvUserrightView = null;
    rsvUserrightbottomView.setOnClickListener(null);
    rsvUserrightbottomView = null;
    rsvUserbottomView.setOnClickListener(null);
    rsvUserbottomView = null;
    rsvUserleftbottomView.setOnClickListener(null);
    rsvUserleftbottomView = null;

    // Clearing target last is what makes the guard above reject any later unbind.
    this.target = null;
  }
}
