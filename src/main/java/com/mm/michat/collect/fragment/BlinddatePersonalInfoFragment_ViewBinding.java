/*
 * Binds the views of BlinddatePersonalInfoFragment from a layout source. The constructor looks up
 * each required view by id and assigns it to a target field. Five views also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked, so that one handler must tell
 * clicks apart by the clicked View. The binding keeps its own references to those five views, so
 * unbind can detach their listeners after nulling the target's fields. A second unbind throws.
 */
package com.mm.michat.collect.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BlinddatePersonalInfoFragment_ViewBinding<T extends BlinddatePersonalInfoFragment> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the clickable views so unbind can remove their listeners.
   * rbToPerfectView has no matching target field, so this is the only reference to it.
   */
  private View layoutHonorsView;

  private View llAddLabelView;

  private View llLabelView;

  private View layoutGiftsView;

  private View rbToPerfectView;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public BlinddatePersonalInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another class, naming the
    // field in the message. One absent view stops binding entirely.
    target.ll_personal_info = finder
        .findRequiredViewAsType(source, R.id.ll_personal_info, "field 'll_personal_info'", LinearLayout.class);
    target.tv_personal_info = finder
        .findRequiredViewAsType(source, R.id.tv_personal_info, "field 'tv_personal_info'", TextView.class);
    // These six are looked up without a type, so the fragment fields are plain View.
    target.view_personal_info = finder.findRequiredView(source, R.id.view_personal_info, "field 'view_personal_info'");
    target.view_detail_info = finder.findRequiredView(source, R.id.view_detail_info, "field 'view_detail_info'");
    target.view_label = finder.findRequiredView(source, R.id.view_label, "field 'view_label'");
    target.view_gift = finder.findRequiredView(source, R.id.view_gift, "field 'view_gift'");
    target.view_honor = finder.findRequiredView(source, R.id.view_honor, "field 'view_honor'");
    target.view_make_friend = finder.findRequiredView(source, R.id.view_make_friend, "field 'view_make_friend'");
    target.ll_make_friend = finder
        .findRequiredViewAsType(source, R.id.ll_make_friend, "field 'll_make_friend'", LinearLayout.class);
    target.easyrectclerview_info = finder
        .findRequiredViewAsType(source, R.id.easyrectclerview_info, "field 'easyrectclerview_info'",
            EasyRecyclerView.class);
    target.ll_detail = finder.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
    target.rl_no_perfect = finder
        .findRequiredViewAsType(source, R.id.rl_no_perfect, "field 'rl_no_perfect'", RelativeLayout.class);
    target.iv_no_perfect = finder
        .findRequiredViewAsType(source, R.id.iv_no_perfect, "field 'iv_no_perfect'", ImageView.class);
    target.easyrectclerview_detail = finder
        .findRequiredViewAsType(source, R.id.easyrectclerview_detail, "field 'easyrectclerview_detail'",
            EasyRecyclerView.class);
    target.ll_condition = finder
        .findRequiredViewAsType(source, R.id.ll_condition, "field 'll_condition'", LinearLayout.class);
    target.easyrectclerview_condition = finder
        .findRequiredViewAsType(source, R.id.easyrectclerview_condition, "field 'easyrectclerview_condition'",
            EasyRecyclerView.class);
    target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.labelFlowLayout = finder
        .findRequiredViewAsType(source, R.id.label_flow_layout, "field 'labelFlowLayout'", TagFlowLayout.class);
    target.easyrectclerviewHonors = finder
        .findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'",
            EasyRecyclerView.class);
    // One local is reused for every clickable view: it is found as a plain View, cast for the
    // field, and kept raw for its listener.
    View view;
    // The description names both the field and onViewClicked, so a missing view's error mentions
    // both uses.
    view = finder.findRequiredView(source, R.id.layout_honors, "field 'layoutHonors' and method 'onViewClicked'");
    target.layoutHonors = finder.castView(view, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    layoutHonorsView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a posted re-enable runs
    // on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view; the fragment
        // distinguishes them by that view, for example its id.
        target.onViewClicked(p0);
      }
    });
    target.tv_honors_title = finder
        .findRequiredViewAsType(source, R.id.tv_honors_title, "field 'tv_honors_title'", TextView.class);
    target.tvLabelText = finder.findRequiredViewAsType(source, R.id.tv_label_text, "field 'tvLabelText'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_add_label, "field 'llAddLabel' and method 'onViewClicked'");
    target.llAddLabel = finder.castView(view, R.id.ll_add_label, "field 'llAddLabel'", LinearLayout.class);
    llAddLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_label, "field 'll_label' and method 'onViewClicked'");
    target.ll_label = finder.castView(view, R.id.ll_label, "field 'll_label'", LinearLayout.class);
    llLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gifts, "field 'layout_gifts' and method 'onViewClicked'");
    target.layout_gifts = finder.castView(view, R.id.layout_gifts, "field 'layout_gifts'", LinearLayout.class);
    layoutGiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_gift_title = finder
        .findRequiredViewAsType(source, R.id.tv_gift_title, "field 'tv_gift_title'", TextView.class);
    target.easyrectclerview_gift = finder
        .findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerview_gift'",
            EasyRecyclerView.class);
    // rb_to_perfect is bound only for clicks; the fragment gets no field for it.
    view = finder.findRequiredView(source, R.id.rb_to_perfect, "method 'onViewClicked'");
    rbToPerfectView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the fragment drop its views when the layout goes away, while the
    // fragment object itself lives on.
    target.ll_personal_info = null;
    target.tv_personal_info = null;
    target.view_personal_info = null;
    target.view_detail_info = null;
    target.view_label = null;
    target.view_gift = null;
    target.view_honor = null;
    target.view_make_friend = null;
    target.ll_make_friend = null;
    target.easyrectclerview_info = null;
    target.ll_detail = null;
    target.rl_no_perfect = null;
    target.iv_no_perfect = null;
    target.easyrectclerview_detail = null;
    target.ll_condition = null;
    target.easyrectclerview_condition = null;
    target.tvSign = null;
    target.labelFlowLayout = null;
    target.easyrectclerviewHonors = null;
    target.layoutHonors = null;
    target.tv_honors_title = null;
    target.tvLabelText = null;
    target.llAddLabel = null;
    target.ll_label = null;
    target.layout_gifts = null;
    target.tv_gift_title = null;
    target.easyrectclerview_gift = null;

    // Listeners are detached through the binding's own references, because the target fields were
    // nulled above and rb_to_perfect never had one.
    layoutHonorsView.setOnClickListener(null);
    layoutHonorsView = null;
    llAddLabelView.setOnClickListener(null);
    llAddLabelView = null;
    llLabelView.setOnClickListener(null);
    llLabelView = null;
    layoutGiftsView.setOnClickListener(null);
    layoutGiftsView = null;
    rbToPerfectView.setOnClickListener(null);
    rbToPerfectView = null;

    // Clearing target marks the binding as used, so the null check above rejects a repeat call.
    this.target = null;
  }
}
