/*
 * Base for live room screens without a title bar that play gift animations full screen over their
 * content. A SendGiftsEvent.GiftsAnimation received on the main thread is handled only when its
 * class name matches this running activity's class. The handler builds a single-gift or multi-gift
 * animation view, adds it on top of the content and starts it. The view's end callback then
 * removes it through removeGiftAnimationView, with mGiftAnimationView as the shared slot naming
 * the view to remove.
 */
package com.mm.michat.liveroom.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.FastCallBack;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveBaseActivity extends MichatBaseActivity {

  private View mGiftAnimationView;
  /**
   * Direction flag for the current animation: true when the event's animation type is 1, false for
   * any other type.
   */
  boolean isSend = true;

  @Override
  protected void getIntentData() {
    super.getIntentData();
  }

  @Override
  protected void beforeCreate(Bundle savedInstanceState) {
    super.beforeCreate(savedInstanceState);
  }

  @Override
  protected boolean hasTitleBar() {
    return false;
  }

  @Override
  protected void initView() {
    // Replaces the base initView without calling super and only applies immersive mode with a
    // transparent color.
    setImmersive(getResources().getColor(android.R.color.transparent),
        false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(SendGiftsEvent.GiftsAnimation event) {
    int animationType = event.getAnimationType();
    String count = event.getCount();
    String className = event.getClassName();
    Bitmap bitmap = event.getBitmap();

    // Events name their target by fully qualified class name, and each subclass compares its own
    // runtime class, so only the targeted screen plays the gift; className must be non-null.
    if(!className.equals(this.getClass().getName()) ){
      return;
    }

    if(bitmap == null){
      return ;
    }

    // An empty count means one gift; any other count must be numeric, since parseInt below throws
    // NumberFormatException otherwise.
    if(TextUtils.isEmpty(count)){
      count = "1";
    }

    if(animationType == 1){
      isSend = true;
    } else {
      isSend = false;
    }

    // A count of 1 or less uses ChatGiftAnimation; a larger one, such as "5", uses
    // GiftAnimationView with that count.
    if (Integer.parseInt(count) <= 1) {
      final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(LiveBaseActivity.this);
      chatGiftAnimation.setGiftResource(event.getBitmap());
      chatGiftAnimation.m_viewCallBack = new FastCallBack() {
        @Override
        public void callback(int code, Object o) {
          // 1: 动画结束
          if(code == 1){
            // Pointing the shared slot at this view first makes removal target this animation even
            // if a newer one has since taken the slot.
            mGiftAnimationView = chatGiftAnimation;
            removeGiftAnimationView();
          }
        }
      };
      // Copied to a final local so a later event that changes isSend cannot alter this animation's
      // direction.
      final boolean send = isSend;
      // Started through post so it runs after the current call returns, by which point
      // addContentView below has added the view.
      chatGiftAnimation.post(new Runnable() {
        @Override
        public void run() {
          chatGiftAnimation.start(send);
        }
      });

      mGiftAnimationView = chatGiftAnimation;
      addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }else {
      final GiftAnimationView giftAnimationView = new GiftAnimationView(LiveBaseActivity.this,
          bitmap, Integer.parseInt(count), isSend);
      giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
        @Override
        public void onAnimationEnd() {
          mGiftAnimationView = giftAnimationView;
          removeGiftAnimationView();
        }
      });
      giftAnimationView.post(new Runnable() {
        @Override
        public void run() {
          giftAnimationView.start();
        }
      });

      mGiftAnimationView = giftAnimationView;
      addContentView(giftAnimationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * Detaches the end callback first, then removes the view from android.R.id.content, where
   * addContentView put it. mGiftAnimationView refers to the most recently added animation, or to
   * the one whose end callback points it at itself before calling this.
   */
  private void removeGiftAnimationView(){
    if(mGiftAnimationView != null){
      if(mGiftAnimationView instanceof ChatGiftAnimation){
        ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
      }else {
        ((GiftAnimationView)mGiftAnimationView).setAnimationListener(null);
      }
      ViewGroup parent = (ViewGroup) (getWindow().findViewById(android.R.id.content));
      parent.removeView(mGiftAnimationView);
      // Clearing the slot makes a repeated call do nothing.
      mGiftAnimationView = null;
    }
  }
}
