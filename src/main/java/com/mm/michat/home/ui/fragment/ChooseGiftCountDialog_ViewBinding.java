/*
 * Binds the gift-count dialog's views to its fields and sends taps on the close icon, the count
 * editor and the send button to the dialog's one onViewClicked handler. The constructor looks up
 * each view in source through the Finder and assigns it to the target. For the three clickable
 * views, it also keeps a private reference so that unbind can detach their listeners. unbind may
 * run only once; afterwards the target's view fields are null and a second call throws.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.ui.widget.DropEditText;
import com.mm.michat.widget.OvalImageView;
import com.mm.michat.widget.RoundLayout;

public class ChooseGiftCountDialog_ViewBinding<T extends ChooseGiftCountDialog> implements Unbinder {
  /**
   * Stays set until unbind; null here means the bindings are already cleared, which is what the
   * guard in unbind checks.
   */
  protected T target;

  /**
   * These three fields are kept only so that unbind can remove the click listeners of the close
   * icon, the count editor and the send button.
   */
  private View view2131297146;

  private View view2131296733;

  private View view2131298370;

  public ChooseGiftCountDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from source or the view has another type,
    // and the quoted text names the field in that error. So every view bound here must exist in
    // the dialog's layout.
    target.llBggift = finder.findRequiredViewAsType(source, R.id.ll_bggift, "field 'llBggift'", RelativeLayout.class);
    // The view is looked up once and then cast, because the same view serves both as a field and
    // as a click source.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131297146 = view;
    // All three listeners call the same handler, so onViewClicked must tell the close icon, count
    // editor and send button apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sivGiftpic = finder.findRequiredViewAsType(source, R.id.siv_giftpic, "field 'sivGiftpic'", SquareImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGifthint = finder.findRequiredViewAsType(source, R.id.tv_gifthint, "field 'tvGifthint'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
    view = finder.findRequiredView(source, R.id.drop_edit, "field 'dropEdit' and method 'onViewClicked'");
    target.dropEdit = finder.castView(view, R.id.drop_edit, "field 'dropEdit'", DropEditText.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commitsend, "field 'rbCommitsend' and method 'onViewClicked'");
    target.rbCommitsend = finder.castView(view, R.id.rb_commitsend, "field 'rbCommitsend'", RoundButton.class);
    view2131298370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The special-gift views are required lookups too, so the layout must contain them alongside
    // the normal gift views.
    target.imgSpecGiftBg = finder.findRequiredViewAsType(source, R.id.img_spec_gift_bg, "field 'imgSpecGiftBg'", OvalImageView.class);
    target.imgHead1 = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'imgHead1'", CircleImageView.class);
    target.imgHead2 = finder.findRequiredViewAsType(source, R.id.img_head2, "field 'imgHead2'", CircleImageView.class);
    target.specGiftLayout = finder.findRequiredViewAsType(source, R.id.spec_gift_layout, "field 'specGiftLayout'", FrameLayout.class);
    target.normalGiftRoundLayout = finder.findRequiredViewAsType(source, R.id.normal_gift_round_layout, "field 'normalGiftRoundLayout'", RoundLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBggift = null;
    target.iv_close = null;
    target.sivGiftpic = null;
    target.tvGiftname = null;
    target.tvGifthint = null;
    target.tvGiftprice = null;
    target.dropEdit = null;
    target.rbCommitsend = null;
    target.imgSpecGiftBg = null;
    target.imgHead1 = null;
    target.imgHead2 = null;
    target.specGiftLayout = null;
    target.normalGiftRoundLayout = null;

    // Removing each listener drops the anonymous listener, which holds a reference to target, from
    // the view.
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131298370.setOnClickListener(null);
    view2131298370 = null;

    // Cleared last, so a second unbind call fails at the guard instead of nulling fields again.
    this.target = null;
  }
}
