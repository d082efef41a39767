/*
 * Binds the views of a wish-list viewer fragment's layout to that fragment's fields and connects
 * sixteen clickable views to its single onViewClicked handler. The constructor takes the fragment,
 * a Butter Knife Finder and the root to search under. Every lookup is required, so a missing id or
 * a view of the wrong type throws during binding rather than failing later. The raw clickable
 * views are also kept in private fields, so unbind can detach their listeners after it has nulled
 * the fragment's typed fields. unbind may run once per binding; after it, this object holds no
 * reference to the fragment or its views.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MarqueTextView;

/**
 * Generic over T, so one binding serves FragmentforWishlistViewer and any subclass; the inherited
 * fields are written directly on the instance passed in.
 */
public class FragmentforWishlistViewer_ViewBinding<T extends FragmentforWishlistViewer> implements Unbinder {
  /**
   * The fragment being filled. It is set in the constructor and cleared at the end of unbind,
   * which reads null here as a sign of a second call.
   */
  protected T target;

  /**
   * This field and the fifteen after it hold the untyped clickable views, one per listener set in
   * the constructor. unbind needs them because it nulls the fragment's typed fields before it
   * detaches listeners.
   */
  private View tvGiftSend1View;

  private View tvGiftSend2View;

  private View tvGiftSend3View;

  private View civHead1View;

  private View civHead2View;

  private View civHead3View;

  private View civHead4View;

  private View civHead5View;

  private View rbReloadingView;

  private View cardviewChooseView;

  private View layoutGiftChooseView;

  private View layoutGiftReduceView;

  private View layoutGiftAddView;

  private View layoutGiftNumView;

  private View tvBtnCancelView;

  private View tvBtnSureView;

  /**
   * The first lookup that fails aborts the constructor and leaves the fields assigned before it in
   * place on target. target is final so the anonymous listeners below can capture it, and each
   * listener keeps the fragment reachable until unbind removes it.
   */
  public FragmentforWishlistViewer_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch holder reused for each clickable view. The untyped view goes to the listener and the
    // cached field, and its cast goes to the fragment's field.
    View view;
    // findRequiredViewAsType finds the id under source and casts it in one step. The quoted text
    // names the field in the exception thrown when the id is absent or the type does not match.
    target.layout_total = finder.findRequiredViewAsType(source, R.id.layout_total, "field 'layout_total'", LinearLayout.class);
    target.layout_error = finder.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.layout_progress = finder.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    target.tv_livername = finder.findRequiredViewAsType(source, R.id.tv_livername, "field 'tv_livername'", TextView.class);
    target.layout_gift1 = finder.findRequiredViewAsType(source, R.id.layout_gift1, "field 'layout_gift1'", LinearLayout.class);
    target.iv_gift1 = finder.findRequiredViewAsType(source, R.id.iv_gift1, "field 'iv_gift1'", ImageView.class);
    target.tv_gift_name1 = finder.findRequiredViewAsType(source, R.id.tv_gift_name1, "field 'tv_gift_name1'", TextView.class);
    target.tv_gift_price1 = finder.findRequiredViewAsType(source, R.id.tv_gift_price1, "field 'tv_gift_price1'", TextView.class);
    target.gift_progress1 = finder.findRequiredViewAsType(source, R.id.gift_progress1, "field 'gift_progress1'", ProgressBar.class);
    target.tv_gift_num1 = finder.findRequiredViewAsType(source, R.id.tv_gift_num1, "field 'tv_gift_num1'", TextView.class);
    target.tv_gift_numtotal1 = finder.findRequiredViewAsType(source, R.id.tv_gift_numtotal1, "field 'tv_gift_numtotal1'", TextView.class);
    // Clickable views are fetched untyped first, so the same object can be cast for the field,
    // stored for unbind and given a listener. The description also names onViewClicked, so the
    // error for a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.tv_gift_send1, "field 'tv_gift_send1' and method 'onViewClicked'");
    target.tv_gift_send1 = finder.castView(view, R.id.tv_gift_send1, "field 'tv_gift_send1'", TextView.class);
    tvGiftSend1View = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // debounced, so a fast double tap on a send view reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same handler and passes itself, so onViewClicked
        // has to tell the sixteen views apart from the View it receives.
        target.onViewClicked(p0);
      }
    });
    // The second and third gift slots repeat the first slot's pattern. Only their send views get
    // listeners; the image, texts and progress bar are bound for display only.
    target.layout_gift2 = finder.findRequiredViewAsType(source, R.id.layout_gift2, "field 'layout_gift2'", LinearLayout.class);
    target.iv_gift2 = finder.findRequiredViewAsType(source, R.id.iv_gift2, "field 'iv_gift2'", ImageView.class);
    target.tv_gift_name2 = finder.findRequiredViewAsType(source, R.id.tv_gift_name2, "field 'tv_gift_name2'", TextView.class);
    target.tv_gift_price2 = finder.findRequiredViewAsType(source, R.id.tv_gift_price2, "field 'tv_gift_price2'", TextView.class);
    target.gift_progress2 = finder.findRequiredViewAsType(source, R.id.gift_progress2, "field 'gift_progress2'", ProgressBar.class);
    target.tv_gift_num2 = finder.findRequiredViewAsType(source, R.id.tv_gift_num2, "field 'tv_gift_num2'", TextView.class);
    target.tv_gift_numtotal2 = finder.findRequiredViewAsType(source, R.id.tv_gift_numtotal2, "field 'tv_gift_numtotal2'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_gift_send2, "field 'tv_gift_send2' and method 'onViewClicked'");
    target.tv_gift_send2 = finder.castView(view, R.id.tv_gift_send2, "field 'tv_gift_send2'", TextView.class);
    tvGiftSend2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_gift3 = finder.findRequiredViewAsType(source, R.id.layout_gift3, "field 'layout_gift3'", LinearLayout.class);
    target.iv_gift3 = finder.findRequiredViewAsType(source, R.id.iv_gift3, "field 'iv_gift3'", ImageView.class);
    target.tv_gift_name3 = finder.findRequiredViewAsType(source, R.id.tv_gift_name3, "field 'tv_gift_name3'", TextView.class);
    target.tv_gift_price3 = finder.findRequiredViewAsType(source, R.id.tv_gift_price3, "field 'tv_gift_price3'", TextView.class);
    target.gift_progress3 = finder.findRequiredViewAsType(source, R.id.gift_progress3, "field 'gift_progress3'", ProgressBar.class);
    target.tv_gift_num3 = finder.findRequiredViewAsType(source, R.id.tv_gift_num3, "field 'tv_gift_num3'", TextView.class);
    target.tv_gift_numtotal3 = finder.findRequiredViewAsType(source, R.id.tv_gift_numtotal3, "field 'tv_gift_numtotal3'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_gift_send3, "field 'tv_gift_send3' and method 'onViewClicked'");
    target.tv_gift_send3 = finder.castView(view, R.id.tv_gift_send3, "field 'tv_gift_send3'", TextView.class);
    tvGiftSend3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five circle images are clickable. Their layout_head containers and tv_head texts further
    // down are bound without listeners.
    view = finder.findRequiredView(source, R.id.civ_head1, "field 'civ_head1' and method 'onViewClicked'");
    target.civ_head1 = finder.castView(view, R.id.civ_head1, "field 'civ_head1'", CircleImageView.class);
    civHead1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_head2, "field 'civ_head2' and method 'onViewClicked'");
    target.civ_head2 = finder.castView(view, R.id.civ_head2, "field 'civ_head2'", CircleImageView.class);
    civHead2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_head3, "field 'civ_head3' and method 'onViewClicked'");
    target.civ_head3 = finder.castView(view, R.id.civ_head3, "field 'civ_head3'", CircleImageView.class);
    civHead3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_head4, "field 'civ_head4' and method 'onViewClicked'");
    target.civ_head4 = finder.castView(view, R.id.civ_head4, "field 'civ_head4'", CircleImageView.class);
    civHead4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_head5, "field 'civ_head5' and method 'onViewClicked'");
    target.civ_head5 = finder.castView(view, R.id.civ_head5, "field 'civ_head5'", CircleImageView.class);
    civHead5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Six head containers, numbered 0 to 5, are bound against five images and five texts numbered
    // 1 to 5, so layout_head0 has no matching image or text.
    target.layout_head0 = finder.findRequiredViewAsType(source, R.id.layout_head0, "field 'layout_head0'", RelativeLayout.class);
    target.layout_head1 = finder.findRequiredViewAsType(source, R.id.layout_head1, "field 'layout_head1'", RelativeLayout.class);
    target.layout_head2 = finder.findRequiredViewAsType(source, R.id.layout_head2, "field 'layout_head2'", RelativeLayout.class);
    target.layout_head3 = finder.findRequiredViewAsType(source, R.id.layout_head3, "field 'layout_head3'", RelativeLayout.class);
    target.layout_head4 = finder.findRequiredViewAsType(source, R.id.layout_head4, "field 'layout_head4'", RelativeLayout.class);
    target.layout_head5 = finder.findRequiredViewAsType(source, R.id.layout_head5, "field 'layout_head5'", RelativeLayout.class);
    target.tv_head1 = finder.findRequiredViewAsType(source, R.id.tv_head1, "field 'tv_head1'", TextView.class);
    target.tv_head2 = finder.findRequiredViewAsType(source, R.id.tv_head2, "field 'tv_head2'", TextView.class);
    target.tv_head3 = finder.findRequiredViewAsType(source, R.id.tv_head3, "field 'tv_head3'", TextView.class);
    target.tv_head4 = finder.findRequiredViewAsType(source, R.id.tv_head4, "field 'tv_head4'", TextView.class);
    target.tv_head5 = finder.findRequiredViewAsType(source, R.id.tv_head5, "field 'tv_head5'", TextView.class);
    // tv_reward is cast to MarqueTextView, so the layout must declare that class or a subclass, or
    // binding throws.
    target.tv_reward = finder.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", MarqueTextView.class);
    target.layout_reward = finder.findRequiredViewAsType(source, R.id.layout_reward, "field 'layout_reward'", LinearLayout.class);
    target.tv_error = finder.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    // rb_reloading is cast to RoundButton and is the only clickable view next to the error text
    // and layouts.
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rb_reloading' and method 'onViewClicked'");
    target.rb_reloading = finder.castView(view, R.id.rb_reloading, "field 'rb_reloading'", RoundButton.class);
    rbReloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cardview_choose and layout_gift_choose each get their own listener, and both reach
    // onViewClicked with themselves as the argument.
    view = finder.findRequiredView(source, R.id.cardview_choose, "field 'cardview_choose' and method 'onViewClicked'");
    target.cardview_choose = finder.castView(view, R.id.cardview_choose, "field 'cardview_choose'", CardView.class);
    cardviewChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_choose, "field 'layout_gift_choose' and method 'onViewClicked'");
    target.layout_gift_choose = finder.castView(view, R.id.layout_gift_choose, "field 'layout_gift_choose'", LinearLayout.class);
    layoutGiftChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_gift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.tv_gift_name = finder.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
    target.tv_gift_price = finder.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tv_gift_price'", TextView.class);
    // Reduce, add and the count area are three separate click targets. edit_gift_num, bound
    // further down without a listener, does not report typed input through onViewClicked.
    view = finder.findRequiredView(source, R.id.layout_gift_reduce, "field 'layout_gift_reduce' and method 'onViewClicked'");
    target.layout_gift_reduce = finder.castView(view, R.id.layout_gift_reduce, "field 'layout_gift_reduce'", LinearLayout.class);
    layoutGiftReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_add, "field 'layout_gift_add' and method 'onViewClicked'");
    target.layout_gift_add = finder.castView(view, R.id.layout_gift_add, "field 'layout_gift_add'", LinearLayout.class);
    layoutGiftAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_num, "field 'layout_gift_num' and method 'onViewClicked'");
    target.layout_gift_num = finder.castView(view, R.id.layout_gift_num, "field 'layout_gift_num'", LinearLayout.class);
    layoutGiftNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_gift_num = finder.findRequiredViewAsType(source, R.id.edit_gift_num, "field 'edit_gift_num'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_btn_cancel, "field 'tv_btn_cancel' and method 'onViewClicked'");
    target.tv_btn_cancel = finder.castView(view, R.id.tv_btn_cancel, "field 'tv_btn_cancel'", TextView.class);
    tvBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_btn_sure is the last clickable view, and with it all sixteen listeners are set.
    view = finder.findRequiredView(source, R.id.tv_btn_sure, "field 'tv_btn_sure' and method 'onViewClicked'");
    target.tv_btn_sure = finder.castView(view, R.id.tv_btn_sure, "field 'tv_btn_sure'", TextView.class);
    tvBtnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three completion images are bound last and without listeners. A layout missing one of
    // them fails only after every earlier field and listener has already been set.
    target.iv_gift_complete1 = finder.findRequiredViewAsType(source, R.id.iv_gift_complete1, "field 'iv_gift_complete1'", ImageView.class);
    target.iv_gift_complete2 = finder.findRequiredViewAsType(source, R.id.iv_gift_complete2, "field 'iv_gift_complete2'", ImageView.class);
    target.iv_gift_complete3 = finder.findRequiredViewAsType(source, R.id.iv_gift_complete3, "field 'iv_gift_complete3'", ImageView.class);
  }

  /**
   * Releases what the constructor attached in three steps: the fragment's fields, then the
   * listeners on the stored clickable views, then the target reference. A second call throws
   * instead of doing nothing.
   */
  @Override
  public void unbind() {
    final T target = this.target;
    // target is null only if unbind has already run, because the method ends by clearing it. This
    // check comes before any field access, so a second call throws this message instead of a
    // NullPointerException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }


    // Nulling every bound field means the fragment no longer holds references to these views once
    // unbind returns.
    target.layout_total = null;
    target.layout_error = null;
    target.layout_progress = null;
    target.tv_livername = null;
    target.layout_gift1 = null;
    target.iv_gift1 = null;
    target.tv_gift_name1 = null;
    target.tv_gift_price1 = null;
    target.gift_progress1 = null;
    target.tv_gift_num1 = null;
    target.tv_gift_numtotal1 = null;
    target.tv_gift_send1 = null;
    target.layout_gift2 = null;
    target.iv_gift2 = null;
    target.tv_gift_name2 = null;
    target.tv_gift_price2 = null;
    target.gift_progress2 = null;
    target.tv_gift_num2 = null;
    target.tv_gift_numtotal2 = null;
    target.tv_gift_send2 = null;
    target.layout_gift3 = null;
    target.iv_gift3 = null;
    target.tv_gift_name3 = null;
    target.tv_gift_price3 = null;
    target.gift_progress3 = null;
    target.tv_gift_num3 = null;
    target.tv_gift_numtotal3 = null;
    target.tv_gift_send3 = null;
    target.civ_head1 = null;
    target.civ_head2 = null;
    target.civ_head3 = null;
    target.civ_head4 = null;
    target.civ_head5 = null;
    target.layout_head0 = null;
    target.layout_head1 = null;
    target.layout_head2 = null;
    target.layout_head3 = null;
    target.layout_head4 = null;
    target.layout_head5 = null;
    target.tv_head1 = null;
    target.tv_head2 = null;
    target.tv_head3 = null;
    target.tv_head4 = null;
    target.tv_head5 = null;
    target.tv_reward = null;
    target.layout_reward = null;
    target.tv_error = null;
    target.rb_reloading = null;
    target.cardview_choose = null;
    target.layout_gift_choose = null;
    target.iv_gift = null;
    target.tv_gift_name = null;
    target.tv_gift_price = null;
    target.layout_gift_reduce = null;
    target.layout_gift_add = null;
    target.layout_gift_num = null;
    target.edit_gift_num = null;
    target.tv_btn_cancel = null;
    target.tv_btn_sure = null;
    target.iv_gift_complete1 = null;
    target.iv_gift_complete2 = null;
    target.iv_gift_complete3 = null;

    // Each listener captured the fragment, so removing it breaks the reference from the view to
    // the fragment. The stored untyped views are used here because the typed fields were nulled
    // above.
    tvGiftSend1View.setOnClickListener(null);
    tvGiftSend1View = null;
    tvGiftSend2View.setOnClickListener(null);
    tvGiftSend2View = null;
    tvGiftSend3View.setOnClickListener(null);
    tvGiftSend3View = null;
    civHead1View.setOnClickListener(null);
    civHead1View = null;
    civHead2View.setOnClickListener(null);
    civHead2View = null;
    civHead3View.setOnClickListener(null);
    civHead3View = null;
    civHead4View.setOnClickListener(null);
    civHead4View = null;
    civHead5View.setOnClickListener(null);
    civHead5View = null;
    rbReloadingView.setOnClickListener(null);
    rbReloadingView = null;
    cardviewChooseView.setOnClickListener(null);
    cardviewChooseView = null;
    layoutGiftChooseView.setOnClickListener(null);
    layoutGiftChooseView = null;
    layoutGiftReduceView.setOnClickListener(null);
    layoutGiftReduceView = null;
    layoutGiftAddView.setOnClickListener(null);
    layoutGiftAddView = null;
    layoutGiftNumView.setOnClickListener(null);
    layoutGiftNumView = null;
    tvBtnCancelView.setOnClickListener(null);
    tvBtnCancelView = null;
    tvBtnSureView.setOnClickListener(null);
    tvBtnSureView = null;

    // Clearing target last is what the null check at the top of this method relies on to reject a
    // repeat call.
    this.target = null;
  }
}
