/*
 * Binds the views of a CommonHintDialog layout into the dialog's fields and sends clicks on the
 * close, negative and positive views to the dialog's single onViewClicked handler. The constructor
 * looks up each id in source through the ButterKnife Finder, casts it where a type is needed and
 * stores it on target. The three clickable views are also kept in this object so that unbind can
 * detach their listeners. unbind nulls every bound field and listener reference and can run only
 * once; a second call throws IllegalStateException.
 */
package com.mm.michat.common.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

public class CommonHintDialog_ViewBinding<T extends CommonHintDialog> implements Unbinder {
  /**
   * The dialog being bound. It stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * This and the two view fields below are kept apart from the target's fields so that unbind can
   * still reach the views after it has nulled those fields.
   */
  private View ivCloseView;

  private View tvNegativeView;

  private View tvPositiveView;

  public CommonHintDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from source, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores repeat clicks that land before the main thread's next
    // pass, so a quick double tap reaches onViewClicked once. All three views share one handler,
    // which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    target.tvHinttitle = finder.findRequiredViewAsType(source, R.id.tv_hinttitle, "field 'tvHinttitle'", TextView.class);
    target.tvHintcontent = finder.findRequiredViewAsType(source, R.id.tv_hintcontent, "field 'tvHintcontent'", AlxUrlTextView.class);
    target.llHinttext = finder.findRequiredViewAsType(source, R.id.ll_hinttext, "field 'llHinttext'", LinearLayout.class);
    target.ivHintimg = finder.findRequiredViewAsType(source, R.id.iv_hintimg, "field 'ivHintimg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onViewClicked'");
    target.tvNegative = finder.castView(view, R.id.tv_negative, "field 'tvNegative'", TextView.class);
    tvNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // devide and devide02 are bound as plain View with no cast, so any view type under these ids
    // is accepted.
    target.devide = finder.findRequiredView(source, R.id.devide, "field 'devide'");
    target.devide02 = finder.findRequiredView(source, R.id.devide02, "field 'devide02'");
    view = finder.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
    target.tvPositive = finder.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    tvPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wbContent = finder.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
    target.llButton = finder.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
    target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.ivTitleimg = null;
    target.tvHinttitle = null;
    target.tvHintcontent = null;
    target.llHinttext = null;
    target.ivHintimg = null;
    target.tvNegative = null;
    target.devide = null;
    target.devide02 = null;
    target.tvPositive = null;
    target.wbContent = null;
    target.llButton = null;
    target.cvContent = null;
    target.llAllcontent = null;

    // The listeners are removed through the saved views because the target fields were nulled just
    // above. This also drops each anonymous listener's reference to target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvNegativeView.setOnClickListener(null);
    tvNegativeView = null;
    tvPositiveView.setOnClickListener(null);
    tvPositiveView = null;

    this.target = null;
  }
}
