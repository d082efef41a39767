/*
 * Looks up seven views by id in the given source and assigns them to the matching fields of a
 * ShortVideoPlayerActivity: status background, video list, content frame, title bar, back button,
 * gift animation view and SVGA image view. The constructor requires every id to be present with
 * the stated type. unbind sets each of those fields and the stored target to null, so any later
 * use of the views must check for null. A second unbind throws IllegalStateException.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.opensource.svgaplayer.SVGAImageView;

public class ShortVideoPlayerActivity_ViewBinding<T extends ShortVideoPlayerActivity> implements Unbinder {
  protected T target;

  public ShortVideoPlayerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names the field in its description string, so an error from a missing or
    // mistyped view says which field failed.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.videolist = finder.findRequiredViewAsType(source, R.id.shortvideolist, "field 'videolist'", EasyRecyclerView.class);
    target.flShortvideocontent = finder.findRequiredViewAsType(source, R.id.fl_shortvideocontent, "field 'flShortvideocontent'", FrameLayout.class);
    target.rltitleBar = finder.findRequiredViewAsType(source, R.id.rltitlebar, "field 'rltitleBar'", RelativeLayout.class);
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.chat_gift_anim = finder.findRequiredViewAsType(source, R.id.chat_gift_anim, "field 'chat_gift_anim'", ChatGiftAnimation.class);
    target.iv_svg = finder.findRequiredViewAsType(source, R.id.iv_svg, "field 'iv_svg'", SVGAImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared in the same order as the fields are bound; a field added to the constructor needs a
    // matching null assignment here.
    target.ivStatusbg = null;
    target.videolist = null;
    target.flShortvideocontent = null;
    target.rltitleBar = null;
    target.ivBack = null;
    target.chat_gift_anim = null;
    target.iv_svg = null;

    this.target = null;
  }
}
