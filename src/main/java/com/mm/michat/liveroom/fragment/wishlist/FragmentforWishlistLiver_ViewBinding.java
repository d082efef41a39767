/*
 * Connects the views of a FragmentforWishlistLiver layout to that fragment's fields and click
 * handling. The constructor looks up each required view in source through the Finder, casts it to
 * the field's type and assigns it to target. Sixteen of those views also get a listener that
 * forwards every click to target.onViewClicked, so that one method tells the views apart by the
 * View it receives. Each clickable view is also kept in its own private field so unbind can detach
 * its listener. unbind is meant to run once, after the constructor; a second call throws.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentforWishlistLiver_ViewBinding<T extends FragmentforWishlistLiver> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is what makes a repeated
   * unbind fail.
   */
  protected T target;

  /**
   * Each of these view fields holds one clicked view from the constructor, only so unbind can
   * reach it later and remove its listener.
   */
  private View view2131297558;

  private View view2131297559;

  private View view2131297560;

  private View view2131297563;

  private View view2131297564;

  private View view2131297565;

  private View view2131296764;

  private View view2131296458;

  private View view2131297101;

  private View view2131297562;

  private View view2131296558;

  private View view2131297568;

  private View view2131297561;

  private View view2131297567;

  private View view2131299159;

  private View view2131299160;

  /**
   * Binding runs in this order and stops at the first view that is missing or of the wrong type,
   * leaving target partly filled; target is final because the anonymous listeners capture it.
   */
  public FragmentforWishlistLiver_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted description names the
    // field and method in that error message.
    view = finder.findRequiredView(source, R.id.layout_gift1, "field 'layout_gift1' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws with the description if the
    // layout holds another type.
    target.layout_gift1 = finder.castView(view, R.id.layout_gift1, "field 'layout_gift1'", LinearLayout.class);
    // Kept so unbind can clear this listener; the shared local view is reused for the next lookup.
    view2131297558 = view;
    // After a click, DebouncingOnClickListener ignores further clicks on any debounced view until
    // a runnable it posts to the view re-enables it, so a quick double tap reaches onViewClicked
    // once; doClick receives the clicked view, here layout_gift1.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining clickable views follow the same find, cast, store and listen steps, each with
    // its own id, type and view field.
    view = finder.findRequiredView(source, R.id.layout_gift2, "field 'layout_gift2' and method 'onViewClicked'");
    target.layout_gift2 = finder.castView(view, R.id.layout_gift2, "field 'layout_gift2'", LinearLayout.class);
    view2131297559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift3, "field 'layout_gift3' and method 'onViewClicked'");
    target.layout_gift3 = finder.castView(view, R.id.layout_gift3, "field 'layout_gift3'", LinearLayout.class);
    view2131297560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three del layouts are bound like the three gift layouts above; which of the six was
    // clicked is left to onViewClicked to decide from v.
    view = finder.findRequiredView(source, R.id.layout_gift_del1, "field 'layout_gift_del1' and method 'onViewClicked'");
    target.layout_gift_del1 = finder.castView(view, R.id.layout_gift_del1, "field 'layout_gift_del1'", LinearLayout.class);
    view2131297563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_del2, "field 'layout_gift_del2' and method 'onViewClicked'");
    target.layout_gift_del2 = finder.castView(view, R.id.layout_gift_del2, "field 'layout_gift_del2'", LinearLayout.class);
    view2131297564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_del3, "field 'layout_gift_del3' and method 'onViewClicked'");
    target.layout_gift_del3 = finder.castView(view, R.id.layout_gift_del3, "field 'layout_gift_del3'", LinearLayout.class);
    view2131297565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; views bound this way get no
    // listener, so no view field is kept for them and unbind only nulls the target field.
    target.iv_gift1 = finder.findRequiredViewAsType(source, R.id.iv_gift1, "field 'iv_gift1'", ImageView.class);
    // iv_gift2 and iv_gift3 are checked against SquareImageView while iv_gift1 uses ImageView, so
    // the view classes in the layout must match these types or binding throws.
    target.iv_gift2 = finder.findRequiredViewAsType(source, R.id.iv_gift2, "field 'iv_gift2'", SquareImageView.class);
    target.iv_gift3 = finder.findRequiredViewAsType(source, R.id.iv_gift3, "field 'iv_gift3'", SquareImageView.class);
    target.tv_gift_name1 = finder.findRequiredViewAsType(source, R.id.tv_gift_name1, "field 'tv_gift_name1'", TextView.class);
    target.tv_gift_name2 = finder.findRequiredViewAsType(source, R.id.tv_gift_name2, "field 'tv_gift_name2'", TextView.class);
    target.tv_gift_name3 = finder.findRequiredViewAsType(source, R.id.tv_gift_name3, "field 'tv_gift_name3'", TextView.class);
    // edit_return is an EditText, yet its clicks are routed to onViewClicked like those of the
    // buttons.
    view = finder.findRequiredView(source, R.id.edit_return, "field 'edit_return' and method 'onViewClicked'");
    target.edit_return = finder.castView(view, R.id.edit_return, "field 'edit_return'", EditText.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_addwishlist, "field 'btn_addwishlist' and method 'onViewClicked'");
    target.btn_addwishlist = finder.castView(view, R.id.btn_addwishlist, "field 'btn_addwishlist'", TextView.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_gift_total = finder.findRequiredViewAsType(source, R.id.layout_gift_total, "field 'layout_gift_total'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_back_gift, "field 'iv_back_gift' and method 'onViewClicked'");
    target.iv_back_gift = finder.castView(view, R.id.iv_back_gift, "field 'iv_back_gift'", ImageView.class);
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_progress, layout_giftlist_total, viewPager and magic_indicator, like
    // layout_gift_total above, are bound for direct use only, without click handling.
    target.layout_progress = finder.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    target.layout_giftlist_total = finder.findRequiredViewAsType(source, R.id.layout_giftlist_total, "field 'layout_giftlist_total'", LinearLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    view = finder.findRequiredView(source, R.id.layout_gift_choose, "field 'layout_gift_choose' and method 'onViewClicked'");
    target.layout_gift_choose = finder.castView(view, R.id.layout_gift_choose, "field 'layout_gift_choose'", LinearLayout.class);
    view2131297562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cardview_choose, "field 'cardview_choose' and method 'onViewClicked'");
    // cardview_choose is cast to the support-library CardView imported above, so the layout must
    // use that same class.
    target.cardview_choose = finder.castView(view, R.id.cardview_choose, "field 'cardview_choose'", CardView.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_gift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.tv_gift_name = finder.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
    target.tv_gift_price = finder.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tv_gift_price'", TextView.class);
    // layout_gift_reduce and layout_gift_add both report to onViewClicked, so any change to the
    // gift count they cause happens there.
    view = finder.findRequiredView(source, R.id.layout_gift_reduce, "field 'layout_gift_reduce' and method 'onViewClicked'");
    target.layout_gift_reduce = finder.castView(view, R.id.layout_gift_reduce, "field 'layout_gift_reduce'", LinearLayout.class);
    view2131297568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_add, "field 'layout_gift_add' and method 'onViewClicked'");
    target.layout_gift_add = finder.castView(view, R.id.layout_gift_add, "field 'layout_gift_add'", LinearLayout.class);
    view2131297561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_num, "field 'layout_gift_num' and method 'onViewClicked'");
    target.layout_gift_num = finder.castView(view, R.id.layout_gift_num, "field 'layout_gift_num'", LinearLayout.class);
    view2131297567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // edit_gift_num gets no listener, so reading or changing its text is left entirely to the
    // fragment.
    target.edit_gift_num = finder.findRequiredViewAsType(source, R.id.edit_gift_num, "field 'edit_gift_num'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_btn_cancel, "field 'tv_btn_cancel' and method 'onViewClicked'");
    target.tv_btn_cancel = finder.castView(view, R.id.tv_btn_cancel, "field 'tv_btn_cancel'", TextView.class);
    view2131299159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_btn_sure is the last binding; if it throws, the earlier fields and listeners have already
    // been set.
    view = finder.findRequiredView(source, R.id.tv_btn_sure, "field 'tv_btn_sure' and method 'onViewClicked'");
    target.tv_btn_sure = finder.castView(view, R.id.tv_btn_sure, "field 'tv_btn_sure'", TextView.class);
    view2131299160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor: clears the fragment's view fields, then removes each stored
   * listener, then drops target.
   */
  @Override
  public void unbind() {
    // Read into a local so the check and the clearing work on one reference.
    T target = this.target;
    // After a completed unbind this.target is null, so a second call fails here before touching
    // any view field that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment drop its references to the views; code in the fragment
    // that reads them afterwards sees null.
    target.layout_gift1 = null;
    target.layout_gift2 = null;
    target.layout_gift3 = null;
    target.layout_gift_del1 = null;
    target.layout_gift_del2 = null;
    target.layout_gift_del3 = null;
    target.iv_gift1 = null;
    target.iv_gift2 = null;
    target.iv_gift3 = null;
    target.tv_gift_name1 = null;
    target.tv_gift_name2 = null;
    target.tv_gift_name3 = null;
    target.edit_return = null;
    target.btn_addwishlist = null;
    target.layout_gift_total = null;
    target.iv_back_gift = null;
    target.layout_progress = null;
    target.layout_giftlist_total = null;
    target.viewPager = null;
    target.magic_indicator = null;
    target.layout_gift_choose = null;
    target.cardview_choose = null;
    target.iv_gift = null;
    target.tv_gift_name = null;
    target.tv_gift_price = null;
    target.layout_gift_reduce = null;
    target.layout_gift_add = null;
    target.layout_gift_num = null;
    target.edit_gift_num = null;
    target.tv_btn_cancel = null;
    target.tv_btn_sure = null;

    // Removing each listener matters because the anonymous listeners hold target, so a view left
    // with one would keep the fragment reachable; calling setOnClickListener on a view field
    // already nulled would throw, which is another reason unbind runs only once.
    view2131297558.setOnClickListener(null);
    view2131297558 = null;
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297560.setOnClickListener(null);
    view2131297560 = null;
    view2131297563.setOnClickListener(null);
    view2131297563 = null;
    view2131297564.setOnClickListener(null);
    view2131297564 = null;
    view2131297565.setOnClickListener(null);
    view2131297565 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131297568.setOnClickListener(null);
    view2131297568 = null;
    view2131297561.setOnClickListener(null);
    view2131297561 = null;
    view2131297567.setOnClickListener(null);
    view2131297567 = null;
    view2131299159.setOnClickListener(null);
    view2131299159 = null;
    view2131299160.setOnClickListener(null);
    view2131299160 = null;

    // Cleared last, so if any earlier step throws, target stays set and the null check above does
    // not yet report the bindings as cleared.
    this.target = null;
  }
}
