/*
 * ButterKnife binding for the identity verification screen. The constructor finds each view by id
 * in the source, casts it and stores it in the activity's field. For seven of these views it also
 * attaches a debounced listener that forwards clicks to onViewClicked. It keeps its own references
 * to those seven views so that unbind can first null every activity field and then detach the
 * listeners. After unbind the binding has no target, and a second call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/** Binds the views of AddIdentityVerifyActivity's layout to its fields and sends the clickable ones to onViewClicked. */
public class AddIdentityVerifyActivity_ViewBinding<T extends AddIdentityVerifyActivity> implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Private copies of the clickable views, needed because unbind clears the activity's fields
   * before it removes the listeners.
   */
  private View view_iv_addidentityfront;
  private View view_delidcardfont;
  private View view_iv_addidentityback;
  private View view_delidcardback;
  private View view_rb_commit;
  private View view_rb_lianxikefu;
  private View view_iv_topback;

  /**
   * The source is whatever the Finder searches, such as an Activity or a View, so the same binding
   * code serves either.
   */
  public AddIdentityVerifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, with this description in the
    // error message. A layout change that drops a view therefore fails at bind time rather than
    // later as a null field.
    view = finder.findRequiredView(source, R.id.iv_addidentityfront, "field 'ivAddidentityfront' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with a similar message if the
    // layout declares another widget type.
    target.ivAddidentityfront = finder.castView(view, R.id.iv_addidentityfront, "field 'ivAddidentityfront'", ImageView.class);
    view_iv_addidentityfront = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs the re-enable it posts, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, so onViewClicked has to tell them apart by
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step.
    target.rlFonthint = finder.findRequiredViewAsType(source, R.id.rl_fonthint, "field 'rlFonthint'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.delidcardfont, "field 'delidcardfont' and method 'onViewClicked'");
    target.delidcardfont = finder.castView(view, R.id.delidcardfont, "field 'delidcardfont'", ImageView.class);
    view_delidcardfont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_addidentityback, "field 'ivAddidentityback' and method 'onViewClicked'");
    target.ivAddidentityback = finder.castView(view, R.id.iv_addidentityback, "field 'ivAddidentityback'", ImageView.class);
    view_iv_addidentityback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBackhint = finder.findRequiredViewAsType(source, R.id.rl_backhint, "field 'rlBackhint'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.delidcardback, "field 'delidcardback' and method 'onViewClicked'");
    target.delidcardback = finder.castView(view, R.id.delidcardback, "field 'delidcardback'", ImageView.class);
    view_delidcardback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    view_rb_commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addverifylayout = finder.findRequiredViewAsType(source, R.id.addverifylayout, "field 'addverifylayout'", LinearLayout.class);
    target.ivVerifystatus = finder.findRequiredViewAsType(source, R.id.iv_verifystatus, "field 'ivVerifystatus'", ImageView.class);
    target.tvVerifystatus = finder.findRequiredViewAsType(source, R.id.tv_verifystatus, "field 'tvVerifystatus'", TextView.class);
    target.tvVerifystatushint = finder.findRequiredViewAsType(source, R.id.tv_verifystatushint, "field 'tvVerifystatushint'", AlxUrlTextView.class);
    target.rbAffirm = finder.findRequiredViewAsType(source, R.id.rb_affirm, "field 'rbAffirm'", RoundButton.class);
    target.rbBackhome = finder.findRequiredViewAsType(source, R.id.rb_backhome, "field 'rbBackhome'", RoundButton.class);
    view = finder.findRequiredView(source, R.id.rb_lianxikefu, "field 'rbLianxikefu' and method 'onViewClicked'");
    target.rbLianxikefu = finder.castView(view, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    view_rb_lianxikefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addstatuslayout = finder.findRequiredViewAsType(source, R.id.addstatuslayout, "field 'addstatuslayout'", RelativeLayout.class);
    target.tvFonthint = finder.findRequiredViewAsType(source, R.id.tv_fonthint, "field 'tvFonthint'", TextView.class);
    target.tvBackhint = finder.findRequiredViewAsType(source, R.id.tv_backhint, "field 'tvBackhint'", TextView.class);
    target.tvVerifyhint = finder.findRequiredViewAsType(source, R.id.tv_verifyhint, "field 'tvVerifyhint'", TextView.class);
    target.tvFailcontent = finder.findRequiredViewAsType(source, R.id.tv_failcontent, "field 'tvFailcontent'", TextView.class);
    target.failLayout = finder.findRequiredViewAsType(source, R.id.faillayout, "field 'failLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    view_iv_topback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity fields drops its references to the views so they can be collected once
    // the layout goes away.
    target.ivAddidentityfront = null;
    target.rlFonthint = null;
    target.delidcardfont = null;
    target.ivAddidentityback = null;
    target.rlBackhint = null;
    target.delidcardback = null;
    target.rbCommit = null;
    target.addverifylayout = null;
    target.ivVerifystatus = null;
    target.tvVerifystatus = null;
    target.tvVerifystatushint = null;
    target.rbAffirm = null;
    target.rbBackhome = null;
    target.rbLianxikefu = null;
    target.addstatuslayout = null;
    target.tvFonthint = null;
    target.tvBackhint = null;
    target.tvVerifyhint = null;
    target.tvFailcontent = null;
    target.failLayout = null;
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.tvRight = null;
    target.rlTitlebar = null;

    // Listeners are removed through the binding's own copies because the activity fields were just
    // cleared; otherwise each view would keep a listener that holds the target.
    view_iv_addidentityfront.setOnClickListener(null);
    view_iv_addidentityfront = null;
    view_delidcardfont.setOnClickListener(null);
    view_delidcardfont = null;
    view_iv_addidentityback.setOnClickListener(null);
    view_iv_addidentityback = null;
    view_delidcardback.setOnClickListener(null);
    view_delidcardback = null;
    view_rb_commit.setOnClickListener(null);
    view_rb_commit = null;
    view_rb_lianxikefu.setOnClickListener(null);
    view_rb_lianxikefu = null;
    view_iv_topback.setOnClickListener(null);
    view_iv_topback = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
