package com.mm.michat.home.ui.activity;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Connects AccusationUserActivity to its layout. Each annotated field is filled from a required
 * view of the matching type. Presses on the back icon and the submit text both go to
 * onViewClicked, through a DebouncingOnClickListener that drops clicks arriving in quick
 * succession. unbind undoes all of it, and a second call throws.
 */
public class AccusationUserActivity_ViewBinding<T extends AccusationUserActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View view2131297431;

  private View view2131299633;

  public AccusationUserActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.spinnerMode = finder.findRequiredViewAsType(source, R.id.spinner_mode, "field 'spinnerMode'", AppCompatSpinner.class);
    target.etMemo = finder.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.ivAccusationpho = finder.findRequiredViewAsType(source, R.id.iv_accusationpho, "field 'ivAccusationpho'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    View view;
    // The same view is both assigned to a field and given a click listener, so it is looked up
    // once and then cast.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    view2131297431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131299633 = view;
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
    // A cleared target means unbind already ran. Calling it twice is reported as an error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinnerMode = null;
    target.etMemo = null;
    target.ivAccusationpho = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.tvRight = null;

    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131299633.setOnClickListener(null);
    view2131299633 = null;

    // The target is cleared last, so a repeat unbind call is caught by the check above.
    this.target = null;
  }
}
