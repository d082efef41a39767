/*
 * Assigns the activity's six bound view fields from the layout in the constructor and sets them
 * back to null in unbind. Each lookup is required and typed, so a missing or mismatched view fails
 * at binding time instead of leaving a null field. unbind may run only once; a second call throws
 * because the target reference has already been cleared.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BlinddateShortVideoActivity_ViewBinding<T extends com.mm.michat.home.ui.activity.BlinddateShortVideoActivity> implements Unbinder {
  protected T target;

  public BlinddateShortVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.videoMagicIndicator = finder.findRequiredViewAsType(source, R.id.video_magic_indicator, "field 'videoMagicIndicator'", MagicIndicator.class);
    target.flShortvideocontent = finder.findRequiredViewAsType(source, R.id.fl_shortvideocontent, "field 'flShortvideocontent'", FrameLayout.class);
    target.rltitleBar = finder.findRequiredViewAsType(source, R.id.rltitlebar, "field 'rltitleBar'", RelativeLayout.class);
    target.iv_back1 = finder.findRequiredViewAsType(source, R.id.iv_back1, "field 'iv_back1'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: the target is set to null at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.viewPager = null;
    target.videoMagicIndicator = null;
    target.flShortvideocontent = null;
    target.rltitleBar = null;
    target.iv_back1 = null;

    this.target = null;
  }
}
