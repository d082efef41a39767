/*
 * Binds the quick reply dialog's list, input box, add button and container into its fields, and
 * routes add-button clicks to the dialog's onViewClicked. Every lookup is required, so a layout
 * missing one of these ids fails during binding. unbind clears the fields and the button's
 * listener, and it may be called only once.
 */
package com.mm.michat.chat.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class QuickReplyDialog_ViewBinding<T extends QuickReplyDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the add button's click listener.
   */
  private View view2131298340;

  public QuickReplyDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", EasyRecyclerView.class);
    target.etQuickreply = finder.findRequiredViewAsType(source, R.id.et_quickreply, "field 'etQuickreply'", EditText.class);
    view = finder.findRequiredView(source, R.id.rb_addmessage, "field 'rbAddmessage' and method 'onViewClicked'");
    target.rbAddmessage = finder.castView(view, R.id.rb_addmessage, "field 'rbAddmessage'", RoundButton.class);
    view2131298340 = view;
    // The handler takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.llQuickreply = finder.findRequiredViewAsType(source, R.id.ll_quickreply, "field 'llQuickreply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the final step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.etQuickreply = null;
    target.rbAddmessage = null;
    target.llQuickreply = null;

    view2131298340.setOnClickListener(null);
    view2131298340 = null;

    this.target = null;
  }
}
