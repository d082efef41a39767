/*
 * Binds JoinSingleDialog's annotated views. The constructor looks up each required view by id
 * through the Finder and assigns it to the target's field. It attaches debounced click listeners
 * that call onViewClick for the avatar, the join button and the gift row. unbind clears every
 * field and listener and drops the target, and a second unbind throws IllegalStateException.
 */
package com.mm.michat.collect.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class JoinSingleDialog_ViewBinding<T extends JoinSingleDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View view2131296593;

  private View view2131298410;

  private View view2131297966;

  public JoinSingleDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from the layout; the
    // description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.cir_head, "field 'cir_head' and method 'onViewClick'");
    target.cir_head = finder.castView(view, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    view2131296593 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without click handlers need only a typed lookup, which fails if the view is missing or
    // has a different class.
    target.tv_identity = finder.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rb_man = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RoundButton.class);
    target.rb_lady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rb_lady'", RoundButton.class);
    target.rb_height = finder.findRequiredViewAsType(source, R.id.rb_height, "field 'rb_height'", RoundButton.class);
    target.rb_area = finder.findRequiredViewAsType(source, R.id.rb_area, "field 'rb_area'", RoundButton.class);
    target.ll_identity = finder.findRequiredViewAsType(source, R.id.ll_identity, "field 'll_identity'", LinearLayout.class);
    target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_join, "field 'rb_join' and method 'onViewClick'");
    target.rb_join = finder.castView(view, R.id.rb_join, "field 'rb_join'", RoundButton.class);
    view2131298410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_make_love, "field 'll_make_love' and method 'onViewClick'");
    target.ll_make_love = finder.castView(view, R.id.ll_make_love, "field 'll_make_love'", LinearLayout.class);
    view2131297966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_gift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
  }

  /**
   * Guards against unbinding twice, then nulls each field so the fragment no longer holds views
   * once they are torn down.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_identity = null;
    target.tv_name = null;
    target.rb_man = null;
    target.rb_lady = null;
    target.rb_height = null;
    target.rb_area = null;
    target.ll_identity = null;
    target.tv_sign = null;
    target.rb_join = null;
    target.ll_make_love = null;
    target.iv_gift = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // target.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131298410.setOnClickListener(null);
    view2131298410 = null;
    view2131297966.setOnClickListener(null);
    view2131297966 = null;

    this.target = null;
  }
}
