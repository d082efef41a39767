/*
 * Connects TrendDetailActivity's view fields to views found in a layout source and sends clicks
 * from seven views to the activity's single onViewClick handler. The constructor looks up each
 * view by resource id and assigns the typed fields. It also keeps each clickable view in a private
 * field so unbind can detach its listener later. unbind works once after construction: it nulls
 * every assigned field, removes all seven listeners and drops the target, and a second call
 * throws.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;

public class TrendDetailActivity_ViewBinding<T extends TrendDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these private View fields is set once in the constructor and kept only so unbind can
   * remove that view's click listener.
   */
  private View view2131297353;

  private View view2131297359;

  private View view2131297418;

  private View view2131297452;

  private View view2131297467;

  private View view2131297600;

  private View view2131297659;

  /**
   * finder hides how a view is located inside source. Each required lookup throws if the id is
   * missing, and the quoted text names the field or method that needed the view, for the error
   * message.
   */
  public TrendDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.view_bottom = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // A view that is both a field and a click target is fetched once as a plain View. It is then
    // cast for the field, stored for unbind, and given a listener.
    view = finder.findRequiredView(source, R.id.et_chat, "field 'et_chat' and method 'onViewClick'");
    target.et_chat = finder.castView(view, R.id.et_chat, "field 'et_chat'", EditText.class);
    view2131297353 = view;
    // ButterKnife's DebouncingOnClickListener suppresses clicks that come in quick succession, so
    // a fast double tap does not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views call this same handler, so the passed view is the only thing
        // that tells it which control was tapped.
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_send, "field 'rb_send' and method 'onViewClick'");
    target.rb_send = finder.castView(view, R.id.rb_send, "field 'rb_send'", RoundButton.class);
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_emoticon, "field 'iv_emoticon' and method 'onViewClick'");
    target.iv_emoticon = finder.castView(view, R.id.iv_emoticon, "field 'iv_emoticon'", ImageView.class);
    view2131297418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The emoticon panel views are bound as plain fields and get no listener.
    target.rl_emoticon = finder.findRequiredViewAsType(source, R.id.rl_emoticon, "field 'rl_emoticon'", RelativeLayout.class);
    target.mEmoticonsFuncView = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'mEmoticonsFuncView'", EmoticonsFuncView.class);
    target.mEmoticonsIndicatorView = finder.findRequiredViewAsType(source, R.id.view_eiv, "field 'mEmoticonsIndicatorView'", EmoticonsIndicatorView.class);
    target.mEmoticonsToolBarView = finder.findRequiredViewAsType(source, R.id.view_etv, "field 'mEmoticonsToolBarView'", QqEmoticonsToolBarView.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'iv_topback' and method 'onViewClick'");
    target.iv_topback = finder.castView(view, R.id.iv_topback, "field 'iv_topback'", ImageView.class);
    view2131297600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClick'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onViewClick'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    view2131297659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // ll_root has no field, only a click listener, so its View is kept solely in view2131297359
    // for unbind.
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onViewClick'");
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.recycler_view = null;
    target.view_bottom = null;
    target.rl_bottom = null;
    target.et_chat = null;
    target.rb_send = null;
    target.iv_emoticon = null;
    target.rl_emoticon = null;
    target.mEmoticonsFuncView = null;
    target.mEmoticonsIndicatorView = null;
    target.mEmoticonsToolBarView = null;
    target.iv_topback = null;
    target.iv_more = null;
    target.tv_follow = null;
    target.ll_empty = null;

    // Each anonymous listener captures target, so a listener left on its view would keep the
    // activity reachable; each is removed before its reference is dropped.
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297418.setOnClickListener(null);
    view2131297418 = null;
    view2131297600.setOnClickListener(null);
    view2131297600 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;

    // Clearing target last is what marks the binding as spent for the check at the top.
    this.target = null;
  }
}
