/*
 * Looks up each view that the FragmentforTurntableMain layout must contain and stores it in the
 * matching field of the fragment, then clears all of those fields again on unbind. The constructor
 * does every lookup at once through the ButterKnife Finder, which resolves ids against the given
 * source. A missing id or a view of the wrong class stops binding with an exception whose message
 * carries the field description. The target reference is the only state: unbind nulls each field
 * and then the target, so a binding can be released once and a second call throws.
 */
package com.mm.michat.liveroom.turntable;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.liveroom.view.CornersWebView;

/**
 * Generic over T, so a subclass of the fragment can use the same bindings; every field written
 * here must be visible from this package.
 */
public class FragmentforTurntableMain_ViewBinding<T extends FragmentforTurntableMain> implements Unbinder {
  /**
   * Fragment being bound; set in the constructor and nulled at the end of unbind, where null
   * serves as the already-unbound marker.
   */
  protected T target;

  /**
   * source is the object the finder searches for each id; every view is looked up before the
   * constructor returns.
   */
  public FragmentforTurntableMain_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call checks that the id resolves to a view of the given class and casts it; the string
    // is used only in the error message, and a failure stops the remaining assignments while
    // fields set above keep their values.
    target.layout_total_bg = finder.findRequiredViewAsType(source, R.id.layout_total_bg, "field 'layout_total_bg'", RelativeLayout.class);
    target.layout_main_total = finder.findRequiredViewAsType(source, R.id.layout_main_total, "field 'layout_main_total'", RelativeLayout.class);
    target.iv_show_info = finder.findRequiredViewAsType(source, R.id.iv_show_info, "field 'iv_show_info'", ImageView.class);
    // The class argument must match the widget actually declared in the layout, here the
    // framework's CommonTabLayout rather than a platform tab widget, or the cast check fails.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.view_progress = finder.findRequiredViewAsType(source, R.id.view_progress, "field 'view_progress'", ProgressBar.class);
    target.layout_mycoupon_turntimes = finder.findRequiredViewAsType(source, R.id.layout_mycoupon_turntimes, "field 'layout_mycoupon_turntimes'", LinearLayout.class);
    target.tv_mycoupon_left = finder.findRequiredViewAsType(source, R.id.tv_mycoupon_left, "field 'tv_mycoupon_left'", TextView.class);
    target.layout_cardview = finder.findRequiredViewAsType(source, R.id.layout_cardview, "field 'layout_cardview'", RelativeLayout.class);
    target.iv_gift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_num1 = finder.findRequiredViewAsType(source, R.id.tv_num1, "field 'tv_num1'", TextView.class);
    target.tv_num10 = finder.findRequiredViewAsType(source, R.id.tv_num10, "field 'tv_num10'", TextView.class);
    target.tv_num100 = finder.findRequiredViewAsType(source, R.id.tv_num100, "field 'tv_num100'", TextView.class);
    target.edit = finder.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.tv_send = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.layout_close = finder.findRequiredViewAsType(source, R.id.layout_close, "field 'layout_close'", LinearLayout.class);
    target.iv_back_game_info = finder.findRequiredViewAsType(source, R.id.iv_back_game_info, "field 'iv_back_game_info'", ImageView.class);
    target.layout_game_info = finder.findRequiredViewAsType(source, R.id.layout_game_info, "field 'layout_game_info'", LinearLayout.class);
    // Bound as CornersWebView, so the layout must use that subclass and not a plain WebView.
    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", CornersWebView.class);
    target.progress_bar_webinfo = finder.findRequiredViewAsType(source, R.id.progress_bar_webinfo, "field 'progress_bar_webinfo'", ProgressBar.class);
    // Uses findRequiredView without a class, so only the presence of view_error_webinfo is checked
    // and no cast check is made.
    target.view_error_webinfo = finder.findRequiredView(source, R.id.view_error_webinfo, "field 'view_error_webinfo'");
    target.iv_back_awardlist = finder.findRequiredViewAsType(source, R.id.iv_back_awardlist, "field 'iv_back_awardlist'", ImageView.class);
    target.layout_awardlist = finder.findRequiredViewAsType(source, R.id.layout_awardlist, "field 'layout_awardlist'", LinearLayout.class);
    // Both list views are bound as EasyRecyclerView, while recycle_reslut below is a plain
    // RecyclerView; each class must match its layout widget.
    target.recycler_awardlist = finder.findRequiredViewAsType(source, R.id.recycler_awardlist, "field 'recycler_awardlist'", EasyRecyclerView.class);
    target.iv_back_mylist = finder.findRequiredViewAsType(source, R.id.iv_back_mylist, "field 'iv_back_mylist'", ImageView.class);
    target.layout_mylist = finder.findRequiredViewAsType(source, R.id.layout_mylist, "field 'layout_mylist'", LinearLayout.class);
    target.recycler_mylist = finder.findRequiredViewAsType(source, R.id.recycler_mylist, "field 'recycler_mylist'", EasyRecyclerView.class);
    target.layout_total_right = finder.findRequiredViewAsType(source, R.id.layout_total_right, "field 'layout_total_right'", RelativeLayout.class);
    target.layout_right_mylist = finder.findRequiredViewAsType(source, R.id.layout_right_mylist, "field 'layout_right_mylist'", LinearLayout.class);
    target.layout_right_awardlist = finder.findRequiredViewAsType(source, R.id.layout_right_awardlist, "field 'layout_right_awardlist'", LinearLayout.class);
    target.layout_send_result = finder.findRequiredViewAsType(source, R.id.layout_send_result, "field 'layout_send_result'", RelativeLayout.class);
    target.layout_result_close = finder.findRequiredViewAsType(source, R.id.layout_result_close, "field 'layout_result_close'", LinearLayout.class);
    target.tv_send_again = finder.findRequiredViewAsType(source, R.id.tv_send_again, "field 'tv_send_again'", TextView.class);
    target.recycle_reslut = finder.findRequiredViewAsType(source, R.id.recycle_reslut, "field 'recycle_reslut'", RecyclerView.class);
    target.layout_mycoupon = finder.findRequiredViewAsType(source, R.id.layout_mycoupon, "field 'layout_mycoupon'", RelativeLayout.class);
    target.tv_mycoupon = finder.findRequiredViewAsType(source, R.id.tv_mycoupon, "field 'tv_mycoupon'", TextView.class);
    target.tv_goldnum = finder.findRequiredViewAsType(source, R.id.tv_goldnum, "field 'tv_goldnum'", TextView.class);
    target.tv_goldname = finder.findRequiredViewAsType(source, R.id.tv_goldname, "field 'tv_goldname'", TextView.class);
    target.tv_get_coupon = finder.findRequiredViewAsType(source, R.id.tv_get_coupon, "field 'tv_get_coupon'", TextView.class);
    // The rows for 1, 10 and 50 turns and their tv_up_zhuan and tv_down_quan labels each get a
    // separate field, so adding a count needs a new id, field and line here and in unbind.
    target.layout_turn1 = finder.findRequiredViewAsType(source, R.id.layout_turn1, "field 'layout_turn1'", LinearLayout.class);
    target.layout_turn10 = finder.findRequiredViewAsType(source, R.id.layout_turn10, "field 'layout_turn10'", LinearLayout.class);
    target.layout_turn50 = finder.findRequiredViewAsType(source, R.id.layout_turn50, "field 'layout_turn50'", LinearLayout.class);
    target.tv_up_zhuan1 = finder.findRequiredViewAsType(source, R.id.tv_up_zhuan1, "field 'tv_up_zhuan1'", TextView.class);
    target.tv_up_zhuan10 = finder.findRequiredViewAsType(source, R.id.tv_up_zhuan10, "field 'tv_up_zhuan10'", TextView.class);
    target.tv_up_zhuan50 = finder.findRequiredViewAsType(source, R.id.tv_up_zhuan50, "field 'tv_up_zhuan50'", TextView.class);
    target.tv_down_quan1 = finder.findRequiredViewAsType(source, R.id.tv_down_quan1, "field 'tv_down_quan1'", TextView.class);
    target.tv_down_quan10 = finder.findRequiredViewAsType(source, R.id.tv_down_quan10, "field 'tv_down_quan10'", TextView.class);
    target.tv_down_quan50 = finder.findRequiredViewAsType(source, R.id.tv_down_quan50, "field 'tv_down_quan50'", TextView.class);
    target.marqueeview = finder.findRequiredViewAsType(source, R.id.marqueeview, "field 'marqueeview'", MarqueeView.class);
    // As with view_error_webinfo, this view is checked only for presence and not for class.
    target.view_error_luckwheel = finder.findRequiredView(source, R.id.view_error_luckwheel, "field 'view_error_luckwheel'");
  }

  /**
   * Drops every view reference held in the fragment; allowed once per binding, because a repeat
   * call finds the target already cleared.
   */
  @Override
  public void unbind() {
    // Copied to a local so that the guard and the nulling below work on one reference.
    T target = this.target;
    // A second unbind lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set by the constructor is cleared in the same order; a field added to one list
    // must be added to the other, or it keeps a stale view after unbind.
    target.layout_total_bg = null;
    target.layout_main_total = null;
    target.iv_show_info = null;
    target.commonTabLayout = null;
    target.iv_right = null;
    target.viewPager = null;
    target.view_progress = null;
    target.layout_mycoupon_turntimes = null;
    target.tv_mycoupon_left = null;
    target.layout_cardview = null;
    target.iv_gift = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_desc = null;
    target.tv_num1 = null;
    target.tv_num10 = null;
    target.tv_num100 = null;
    target.edit = null;
    target.tv_send = null;
    target.layout_close = null;
    target.iv_back_game_info = null;
    target.layout_game_info = null;
    target.web_view = null;
    target.progress_bar_webinfo = null;
    target.view_error_webinfo = null;
    target.iv_back_awardlist = null;
    target.layout_awardlist = null;
    target.recycler_awardlist = null;
    target.iv_back_mylist = null;
    target.layout_mylist = null;
    target.recycler_mylist = null;
    target.layout_total_right = null;
    target.layout_right_mylist = null;
    target.layout_right_awardlist = null;
    target.layout_send_result = null;
    target.layout_result_close = null;
    target.tv_send_again = null;
    target.recycle_reslut = null;
    target.layout_mycoupon = null;
    target.tv_mycoupon = null;
    target.tv_goldnum = null;
    target.tv_goldname = null;
    target.tv_get_coupon = null;
    target.layout_turn1 = null;
    target.layout_turn10 = null;
    target.layout_turn50 = null;
    target.tv_up_zhuan1 = null;
    target.tv_up_zhuan10 = null;
    target.tv_up_zhuan50 = null;
    target.tv_down_quan1 = null;
    target.tv_down_quan10 = null;
    target.tv_down_quan50 = null;
    target.marqueeview = null;
    target.view_error_luckwheel = null;

    // Clearing the target last is what makes the guard above fire on a repeat call.
    this.target = null;
  }
}
