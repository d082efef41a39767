/*
 * Binds RealPersonVerifyActivity's layout views to the activity's fields and sends clicks on five
 * of them to its onViewClicked method. The constructor resolves every view through the Finder and
 * casts each to its field's declared type. Each clickable view gets a debounced listener and is
 * also kept in a private field. unbind then nulls all nineteen view fields, removes the five
 * listeners and clears target, so a second call throws.
 */
package com.mm.michat.collect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.widget.C2RoundAngleImageView;
import com.mm.michat.home.ui.widget.ObservableScrollView;

public class RealPersonVerifyActivity_ViewBinding<T extends RealPersonVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * Five stored views, one per listener attached below; unbind relies on each being non-null,
   * which holds once the constructor has completed.
   */
  private View view2131756191;

  private View view2131756193;

  private View view2131756195;

  private View view2131756200;

  private View view2131755477;

  /**
   * Each required lookup fails with its description text if the layout lacks the id, so this
   * constructor assumes every listed view is present in the source.
   */
  public RealPersonVerifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // ivHeadpho, ivVerifypho, iv_auth, round_auth and rbCommitverify all report to the same
    // onViewClicked, which must distinguish them by the clicked view.
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", C2RoundAngleImageView.class);
    view2131756191 = view;
    // The debouncing listener ignores a click arriving while an earlier one is still being
    // dispatched, then forwards the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangeheadpho = finder.findRequiredViewAsType(source, R.id.tv_changeheadpho, "field 'tvChangeheadpho'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_verifypho, "field 'ivVerifypho' and method 'onViewClicked'");
    target.ivVerifypho = finder.castView(view, R.id.iv_verifypho, "field 'ivVerifypho'", ImageView.class);
    view2131756193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'iv_auth' and method 'onViewClicked'");
    target.iv_auth = finder.castView(view, R.id.iv_auth, "field 'iv_auth'", C2RoundAngleImageView.class);
    view2131756195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_auth_play = finder.findRequiredViewAsType(source, R.id.iv_auth_play, "field 'iv_auth_play'", ImageView.class);
    view = finder.findRequiredView(source, R.id.round_auth, "field 'round_auth' and method 'onViewClicked'");
    target.round_auth = finder.castView(view, R.id.round_auth, "field 'round_auth'", RoundButton.class);
    view2131756200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVerifyphowatermark = finder.findRequiredViewAsType(source, R.id.iv_verifyphowatermark, "field 'ivVerifyphowatermark'", ImageView.class);
    target.tvChangeverifypho = finder.findRequiredViewAsType(source, R.id.tv_changeverifypho, "field 'tvChangeverifypho'", TextView.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The field rbCommitverify is found under the id rb_commit, so searching the layout for the
    // field name will not find it; it is cast only to TextView.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommitverify' and method 'onViewClicked'");
    target.rbCommitverify = finder.castView(view, R.id.rb_commit, "field 'rbCommitverify'", TextView.class);
    view2131755477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status views and the two RoundButtons below get no listener from this binding; they are
    // only assigned to fields.
    target.addStatuslayout = finder.findRequiredViewAsType(source, R.id.addstatuslayout, "field 'addStatuslayout'", RelativeLayout.class);
    target.ivVerifystatus = finder.findRequiredViewAsType(source, R.id.iv_verifystatus, "field 'ivVerifystatus'", ImageView.class);
    target.ivAnchorwarnimg = finder.findRequiredViewAsType(source, R.id.iv_anchorwarnimg, "field 'ivAnchorwarnimg'", ImageView.class);
    target.tvVerifystatus = finder.findRequiredViewAsType(source, R.id.tv_verifystatus, "field 'tvVerifystatus'", TextView.class);
    target.tvVerifystatushint = finder.findRequiredViewAsType(source, R.id.tv_verifystatushint, "field 'tvVerifystatushint'", AlxUrlTextView.class);
    target.rbAffirm = finder.findRequiredViewAsType(source, R.id.rb_affirm, "field 'rbAffirm'", RoundButton.class);
    target.rbLianxikefu = finder.findRequiredViewAsType(source, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared, since target is nulled at the end of this
    // method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.ivHeadpho = null;
    target.tvChangeheadpho = null;
    target.ivVerifypho = null;
    target.iv_auth = null;
    target.iv_auth_play = null;
    target.round_auth = null;
    target.ivVerifyphowatermark = null;
    target.tvChangeverifypho = null;
    target.osvContent = null;
    target.llBottom = null;
    target.rbCommitverify = null;
    target.addStatuslayout = null;
    target.ivVerifystatus = null;
    target.ivAnchorwarnimg = null;
    target.tvVerifystatus = null;
    target.tvVerifystatushint = null;
    target.rbAffirm = null;
    target.rbLianxikefu = null;

    // Removing the listeners drops each view's reference to its anonymous listener and, through
    // it, to the activity.
    view2131756191.setOnClickListener(null);
    view2131756191 = null;
    view2131756193.setOnClickListener(null);
    view2131756193 = null;
    view2131756195.setOnClickListener(null);
    view2131756195 = null;
    view2131756200.setOnClickListener(null);
    view2131756200 = null;
    view2131755477.setOnClickListener(null);
    view2131755477 = null;

    this.target = null;
  }
}
