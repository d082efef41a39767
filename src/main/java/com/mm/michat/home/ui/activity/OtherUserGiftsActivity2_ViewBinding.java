/*
 * Fills OtherUserGiftsActivity2's nine view fields from the source and sends clicks on the back,
 * search and clean views to onViewClicked. Those three clickable views are also kept in their own
 * fields, so unbind can detach their listeners after clearing the target's fields.
 */
package com.mm.michat.home.ui.activity;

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
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OtherUserGiftsActivity2_ViewBinding<T extends OtherUserGiftsActivity2> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views after setting
   * ivBack, ivSearch and ivClean to null.
   */
  private View backViewRef;
  private View searchViewRef;
  private View cleanViewRef;

  /**
   * target is final so the anonymous listeners below can call target.onViewClicked.
   */
  public OtherUserGiftsActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so it serves both as the ivBack field and as the click
    // source. A missing id throws with both uses named in the message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backViewRef = view;
    // The debouncing listener drops rapid repeated taps and passes the tapped view on, so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    cleanViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.vpgift = finder.findRequiredViewAsType(source, R.id.vpgift, "field 'vpgift'", ViewPager.class);
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    target.giftMagicIndicator = finder.findRequiredViewAsType(source, R.id.gift_magic_indicator, "field 'giftMagicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.ivClean = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.vpgift = null;
    target.easyrectclerviewGift = null;
    target.giftMagicIndicator = null;

    // Listeners are removed so these views stop holding the activity through the listener objects.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    searchViewRef.setOnClickListener(null);
    searchViewRef = null;
    cleanViewRef.setOnClickListener(null);
    cleanViewRef = null;
  }
}
