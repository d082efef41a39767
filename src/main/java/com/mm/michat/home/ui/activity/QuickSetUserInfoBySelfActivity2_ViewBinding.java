/*
 * Connects a QuickSetUserInfoBySelfActivity2 to its layout: the constructor looks up fourteen
 * required views, stores each in a field of the activity, and gives seven of them a click listener
 * that calls the activity's onViewClicked. Those seven views are also kept in this object so
 * unbind can detach their listeners after clearing the activity's fields. Bind once and unbind
 * once; a second unbind throws.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class QuickSetUserInfoBySelfActivity2_ViewBinding<T extends QuickSetUserInfoBySelfActivity2> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Each ...ClickedView field keeps a clicked view apart from the activity's field, since unbind
   * nulls the activity's fields before it removes listeners.
   */
  private View ivHeadphoClickedView;

  private View addheadphoClickedView;

  private View layoutBirthdayClickedView;

  private View layoutAreaClickedView;

  private View layoutMemotextClickedView;

  private View layoutLabelClickedView;

  private View rbCommitClickedView;

  /**
   * target is final because the anonymous listeners capture it; every lookup is required, so a
   * missing id or wrong view type makes ButterKnife throw with the quoted description.
   */
  public QuickSetUserInfoBySelfActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    View view;
    // Listened views are found once as a plain View, then cast, so one reference serves the field,
    // the listener and the saved copy.
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    ivHeadphoClickedView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All seven listeners call the same method; only the view passed in tells them apart.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.addheadpho, "field 'addheadpho' and method 'onViewClicked'");
    target.addheadpho = finder.castView(view, R.id.addheadpho, "field 'addheadpho'", ImageView.class);
    addheadphoClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are looked up and cast in one step.
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onViewClicked'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    layoutBirthdayClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea' and method 'onViewClicked'");
    target.layoutArea = finder.castView(view, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    layoutAreaClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_memotext, "field 'layoutMemotext' and method 'onViewClicked'");
    target.layoutMemotext = finder.castView(view, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
    layoutMemotextClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stvLabel = finder.findRequiredViewAsType(source, R.id.stv_label, "field 'stvLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel' and method 'onViewClicked'");
    target.layoutLabel = finder.castView(view, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    layoutLabelClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    rbCommitClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Clearing the activity's view fields lets them be released with the layout; activity code run
    // after unbind finds these fields null.
    target.llContent = null;
    target.ivHeadpho = null;
    target.addheadpho = null;
    target.etNickname = null;
    target.layoutNickname = null;
    target.stvBirthday = null;
    target.layoutBirthday = null;
    target.stvArea = null;
    target.layoutArea = null;
    target.stvMemotext = null;
    target.layoutMemotext = null;
    target.stvLabel = null;
    target.layoutLabel = null;
    target.rbCommit = null;

    // Listeners are removed through the saved views because the activity's fields are already
    // null; without this the views would keep the listeners, and through them the activity.
    ivHeadphoClickedView.setOnClickListener(null);
    ivHeadphoClickedView = null;
    addheadphoClickedView.setOnClickListener(null);
    addheadphoClickedView = null;
    layoutBirthdayClickedView.setOnClickListener(null);
    layoutBirthdayClickedView = null;
    layoutAreaClickedView.setOnClickListener(null);
    layoutAreaClickedView = null;
    layoutMemotextClickedView.setOnClickListener(null);
    layoutMemotextClickedView = null;
    layoutLabelClickedView.setOnClickListener(null);
    layoutLabelClickedView = null;
    rbCommitClickedView.setOnClickListener(null);
    rbCommitClickedView = null;

    // Cleared last so the guard at the top rejects any later unbind.
    this.target = null;
  }
}
