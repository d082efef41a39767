/*
 * Binds the views of the keyboard widget layout to fields of the target
 * QqEmoticonsKeyBoardShanlian and routes clicks on eight of those views to target methods, all
 * through ButterKnife's Finder. The constructor looks up each id in source and casts it to the
 * field's declared type. For each clickable view it also keeps the raw View in a private field, so
 * unbind can detach the listener. Build one instance per bound layout and call unbind at most
 * once; after that the target's bound fields are null.
 */
package com.mm.michat.collect.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

public class QqEmoticonsKeyBoardShanlian_ViewBinding<T extends QqEmoticonsKeyBoardShanlian> implements Unbinder {
  /**
   * Set in the constructor and nulled last in unbind; null is the "already cleared" marker that
   * unbind checks.
   */
  protected T target;

  /**
   * The eight private View fields hold the clickable views apart from the target, because unbind
   * nulls the target's fields before it removes the listeners.
   */
  private View btnVoiceView;

  private View btnEmoticonView;

  private View btnPlusView;

  private View btnSendGiftsView;

  private View btnImageView;

  private View btnCallVideoView;

  private View btnCallAudioView;

  private View btnQuickreplyView;

  public QqEmoticonsKeyBoardShanlian_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView returns the plain View, then castView
    // checks its type, so the same object can be stored and given a listener.
    View view;
    // A required lookup throws instead of returning null when the id is missing or has the wrong
    // type; the quoted text names the field in that error.
    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.btnTalk = finder.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'btn_voice'");
    target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'", Button.class);
    btnVoiceView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable posted to the
    // main thread runs, so a fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_voice();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(view, R.id.btn_emoticon, "field 'btnEmoticon'", ImageView.class);
    btnEmoticonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    // A click on btn_plus is routed to the target's btn_plug method.
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'btn_plug'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'", ImageView.class);
    btnPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_plug();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sendgifts, "field 'btn_sendgifts' and method 'btn_sendgifts'");
    target.btn_sendgifts = finder.castView(view, R.id.btn_sendgifts, "field 'btn_sendgifts'", ImageView.class);
    btnSendGiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sendgifts();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'btn_image'");
    target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'", ImageView.class);
    btnImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_image();
      }
    });
    // A click on the video-call view is routed to btn_camera.
    view = finder.findRequiredView(source, R.id.btn_call_video, "field 'btnCallVideo' and method 'btn_camera'");
    target.btnCallVideo = finder.castView(view, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    btnCallVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_camera();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_audio, "field 'btn_call_audio' and method 'btn_call_audio'");
    target.btn_call_audio = finder.castView(view, R.id.btn_call_audio, "field 'btn_call_audio'", ImageView.class);
    btnCallAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_call_audio();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_quickreply, "field 'btnQuickreply' and method 'btnQuickreply'");
    target.btnQuickreply = finder.castView(view, R.id.btn_quickreply, "field 'btnQuickreply'", ImageView.class);
    btnQuickreplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnQuickreply();
      }
    });
    // The last five views are bound to fields only and get no click handler.
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    target.llAllbottom = finder.findRequiredViewAsType(source, R.id.ll_allbottom, "field 'llAllbottom'", LinearLayout.class);
    target.iv_voice_lock = finder.findRequiredViewAsType(source, R.id.iv_voice_lock, "field 'iv_voice_lock'", ImageView.class);
    target.iv_call_lock = finder.findRequiredViewAsType(source, R.id.iv_call_lock, "field 'iv_call_lock'", ImageView.class);
    target.iv_video_lock = finder.findRequiredViewAsType(source, R.id.iv_video_lock, "field 'iv_video_lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so the guard and the clearing below all use the same
    // reference.
    T target = this.target;
    // A second unbind call fails here, before the view fields, which are already null, would be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the views, so the views can be freed
    // even if the target lives on.
    target.etChat = null;
    target.btnSend = null;
    target.btnTalk = null;
    target.btnVoice = null;
    target.btnEmoticon = null;
    target.btnPlus = null;
    target.btn_sendgifts = null;
    target.btnImage = null;
    target.btnCallVideo = null;
    target.btn_call_audio = null;
    target.btnQuickreply = null;
    target.lyKvml = null;
    target.llAllbottom = null;
    target.iv_voice_lock = null;
    target.iv_call_lock = null;
    target.iv_video_lock = null;

    // Each anonymous listener holds the target, so removing it breaks the path from a still-living
    // view back to the target.
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnEmoticonView.setOnClickListener(null);
    btnEmoticonView = null;
    btnPlusView.setOnClickListener(null);
    btnPlusView = null;
    btnSendGiftsView.setOnClickListener(null);
    btnSendGiftsView = null;
    btnImageView.setOnClickListener(null);
    btnImageView = null;
    btnCallVideoView.setOnClickListener(null);
    btnCallVideoView = null;
    btnCallAudioView.setOnClickListener(null);
    btnCallAudioView = null;
    btnQuickreplyView.setOnClickListener(null);
    btnQuickreplyView = null;

    // Cleared last; this is what makes a later unbind throw.
    this.target = null;
  }
}
