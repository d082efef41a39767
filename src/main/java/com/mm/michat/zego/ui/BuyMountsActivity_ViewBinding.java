/*
 * Binds BuyMountsActivity's views for ButterKnife. The constructor looks up each required view in
 * source and assigns it to the matching field on target. It routes clicks on rb_check and rb_sure
 * to onViewClick. unbind clears those fields and listeners and can be called only once.
 */
package com.mm.michat.zego.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class BuyMountsActivity_ViewBinding<T extends BuyMountsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Kept, like rbSureView, only so unbind can remove the click listener it installed.
   */
  private View rbCheckView;

  private View rbSureView;

  public BuyMountsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_mount = finder.findRequiredViewAsType(source, R.id.iv_mount, "field 'iv_mount'", ImageView.class);
    target.et_user_id = finder.findRequiredViewAsType(source, R.id.et_user_id, "field 'et_user_id'", EditText.class);
    View view;
    // findRequiredView plus castView, instead of findRequiredViewAsType, keeps the raw View so the
    // same instance both fills rb_check and receives the listener.
    view = finder.findRequiredView(source, R.id.rb_check, "field 'rb_check' and method 'onViewClick'");
    target.rb_check = finder.castView(view, R.id.rb_check, "field 'rb_check'", RoundButton.class);
    rbCheckView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a fast double tap starts one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_user_info = finder.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
    target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    rbSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.ll_money = finder.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.ll_money_jifen = finder.findRequiredViewAsType(source, R.id.ll_money_jifen, "field 'll_money_jifen'", LinearLayout.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from keeping its views reachable after unbinding.
    target.iv_mount = null;
    target.et_user_id = null;
    target.rb_check = null;
    target.ll_user_info = null;
    target.rb_sure = null;
    target.cir_head = null;
    target.tv_name = null;
    target.tv_id = null;
    target.ll_money = null;
    target.recycler_view = null;
    target.ll_money_jifen = null;
    target.commonTabLayout = null;
    target.viewPager = null;

    // Detaches the listeners that capture target, so the views no longer reference the activity.
    rbCheckView.setOnClickListener(null);
    rbCheckView = null;
    rbSureView.setOnClickListener(null);
    rbSureView = null;
    this.target = null;
  }
}
