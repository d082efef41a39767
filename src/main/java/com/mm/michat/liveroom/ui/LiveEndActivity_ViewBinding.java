/*
 * Binds LiveEndActivity's seven view fields by id through the Finder, which fails when a required
 * view is missing or has the wrong type. The three text buttons also get debouncing click
 * listeners that forward to the activity's onViewClicked. Their views are kept in fields so that
 * unbind can detach the listeners. unbind nulls every binding and can run only once.
 */
package com.mm.michat.liveroom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class LiveEndActivity_ViewBinding<T extends LiveEndActivity>
  implements Unbinder
{
  private View viewTxtFollow;
  private View viewTxtMainPage;
  private View viewTxtLiveList;
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  protected T target;
  
  public LiveEndActivity_ViewBinding(final T target, Finder finder, Object obj)
  {
    this.target = target;
    target.ivHeadbg = finder.findRequiredViewAsType(obj, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(obj, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(obj, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    // Finding first and casting separately keeps the plain View for the listener; the description
    // names both the field and the method for the failure message.
    View view = finder.findRequiredView(obj, R.id.txt_follow, "field 'txtFollow' and method 'onViewClicked'");
    target.txtFollow = finder.castView(view, R.id.txt_follow, "field 'txtFollow'", TextView.class);
    this.viewTxtFollow = view;
    // Butter Knife's debouncing listener drops further clicks until the current one has been
    // handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.txtWatchNum = finder.findRequiredViewAsType(obj, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    // Reuses the same local view, now holding the main page button.
    view = finder.findRequiredView(obj, R.id.txt_main_page, "field 'txtMainPage' and method 'onViewClicked'");
    target.txtMainPage = finder.castView(view, R.id.txt_main_page, "field 'txtMainPage'", TextView.class);
    this.viewTxtMainPage = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(obj, R.id.txt_live_list, "field 'txtLiveList' and method 'onViewClicked'");
    target.txtLiveList = finder.castView(view, R.id.txt_live_list, "field 'txtLiveList'", TextView.class);
    this.viewTxtLiveList = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
  }
  
  public void unbind()
  {
    T target = this.target;
    if (target != null)
    {
      target.ivHeadbg = null;
      target.rivHeadpho = null;
      target.txtNickname = null;
      target.txtFollow = null;
      target.txtWatchNum = null;
      target.txtMainPage = null;
      target.txtLiveList = null;
      // Detaching the listeners removes the views' references to the anonymous classes that hold
      // target.
      this.viewTxtFollow.setOnClickListener(null);
      this.viewTxtFollow = null;
      this.viewTxtMainPage.setOnClickListener(null);
      this.viewTxtMainPage = null;
      this.viewTxtLiveList.setOnClickListener(null);
      this.viewTxtLiveList = null;
      this.target = null;
      return;
    }
    // A second unbind finds target null and throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
