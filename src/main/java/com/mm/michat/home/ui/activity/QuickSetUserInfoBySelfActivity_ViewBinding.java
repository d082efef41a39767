/*
 * Connects a QuickSetUserInfoBySelfActivity to its layout: the constructor looks up eleven
 * required views and stores them on the activity, attaching an onViewClicked listener to six of
 * them, which are also saved here. unbind clears the activity's fields, then detaches those six
 * listeners through the saved views, and throws if called again.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

public class QuickSetUserInfoBySelfActivity_ViewBinding<T extends QuickSetUserInfoBySelfActivity> implements Unbinder {
  protected T target;

  /**
   * Saved clicked views, kept so their listeners can still be removed after the activity's own
   * fields are nulled.
   */
  private View ivHeadphoClickedView;

  private View addheadphoClickedView;

  private View ivCleannicknameClickedView;

  private View ivCleanmemotextClickedView;

  private View videopricecidClickedView;

  private View soundpricecidClickedView;

  /**
   * target is final because each anonymous listener captures it; a missing id or wrong view type
   * makes ButterKnife throw with the quoted description in the message.
   */
  public QuickSetUserInfoBySelfActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Found as a plain View, then cast, so one reference serves the field, the listener and the
    // saved copy.
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", ImageView.class);
    ivHeadphoClickedView = view;
    // Debounced: a click arriving while an earlier one is still pending is dropped, so a double
    // tap on the photo does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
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
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    // The views beside the two text inputs also route to onViewClicked; only the passed view tells
    // the six sources apart.
    view = finder.findRequiredView(source, R.id.iv_cleannickname, "field 'ivCleannickname' and method 'onViewClicked'");
    target.ivCleannickname = finder.castView(view, R.id.iv_cleannickname, "field 'ivCleannickname'", ImageView.class);
    ivCleannicknameClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMemotext = finder.findRequiredViewAsType(source, R.id.et_memotext, "field 'etMemotext'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_cleanmemotext, "field 'ivCleanmemotext' and method 'onViewClicked'");
    target.ivCleanmemotext = finder.castView(view, R.id.iv_cleanmemotext, "field 'ivCleanmemotext'", ImageView.class);
    ivCleanmemotextClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.videopricecid, "field 'videopricecid' and method 'onViewClicked'");
    target.videopricecid = finder.castView(view, R.id.videopricecid, "field 'videopricecid'", SuperTextView.class);
    videopricecidClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch buttons get no listener here; only the videopricecid and soundpricecid views
    // report clicks.
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.soundpricecid, "field 'soundpricecid' and method 'onViewClicked'");
    target.soundpricecid = finder.castView(view, R.id.soundpricecid, "field 'soundpricecid'", SuperTextView.class);
    soundpricecidClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    target.layoutPrice = finder.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling the fields lets the activity drop the views; code that touches them after unbind
    // sees null.
    target.ivHeadpho = null;
    target.addheadpho = null;
    target.etNickname = null;
    target.ivCleannickname = null;
    target.etMemotext = null;
    target.ivCleanmemotext = null;
    target.videopricecid = null;
    target.sbVideopricecid = null;
    target.soundpricecid = null;
    target.sbSoundpricecid = null;
    target.layoutPrice = null;

    // Listeners are detached through the saved views, because the activity's fields were nulled
    // just above.
    ivHeadphoClickedView.setOnClickListener(null);
    ivHeadphoClickedView = null;
    addheadphoClickedView.setOnClickListener(null);
    addheadphoClickedView = null;
    ivCleannicknameClickedView.setOnClickListener(null);
    ivCleannicknameClickedView = null;
    ivCleanmemotextClickedView.setOnClickListener(null);
    ivCleanmemotextClickedView = null;
    videopricecidClickedView.setOnClickListener(null);
    videopricecidClickedView = null;
    soundpricecidClickedView.setOnClickListener(null);
    soundpricecidClickedView = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
