/*
 * Binds a keyboard widget's child views to its fields and sends two button clicks to its methods,
 * then undoes all of it. The constructor looks up each view by resource id in the source through
 * the Finder, casting it to the declared type. It attaches debounced click listeners for the
 * emoticon and voice buttons and keeps both views so unbind can detach them. unbind nulls every
 * bound field, removes both listeners and clears target, so calling it a second time throws
 * IllegalStateException.
 */
package com.mm.michat.zego.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

public class QqEmoticonsKeyBoardLive_ViewBinding<T extends QqEmoticonsKeyBoardLive> implements Unbinder {
  protected T target;

  private View btnEmoticonView;

  private View btnVoiceView;

  public QqEmoticonsKeyBoardLive_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    // The view is fetched untyped first because it serves both as the btnEmoticon field and as a
    // click source; the description names both uses for the error raised if the id is absent.
    view = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(view, R.id.btn_emoticon, "field 'btnEmoticon'", Button.class);
    btnEmoticonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_emoticon();
      }
    });
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.llRightLayout = finder.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.btnQuickreply = finder.findRequiredViewAsType(source, R.id.btn_quickreply, "field 'btnQuickreply'", ImageView.class);
    target.btnSendgifts = finder.findRequiredViewAsType(source, R.id.btn_sendgifts, "field 'btnSendgifts'", ImageView.class);
    target.btnImage = finder.findRequiredViewAsType(source, R.id.btn_image, "field 'btnImage'", ImageView.class);
    target.btnCallAudio = finder.findRequiredViewAsType(source, R.id.btn_call_audio, "field 'btnCallAudio'", ImageView.class);
    target.btnCallVideo = finder.findRequiredViewAsType(source, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    // The voice button has no field on the target, only a click handler, so this view is kept
    // solely so unbind can clear its listener.
    view = finder.findRequiredView(source, R.id.btn_voice, "method 'btn_voice'");
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_voice();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so target doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etChat = null;
    target.btnEmoticon = null;
    target.btnSend = null;
    target.llRightLayout = null;
    target.btnQuickreply = null;
    target.btnSendgifts = null;
    target.btnImage = null;
    target.btnCallAudio = null;
    target.btnCallVideo = null;
    target.lyKvml = null;

    // Clearing the listeners drops the anonymous classes, which hold the target, from the views.
    btnEmoticonView.setOnClickListener(null);
    btnEmoticonView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;

    this.target = null;
  }
}
