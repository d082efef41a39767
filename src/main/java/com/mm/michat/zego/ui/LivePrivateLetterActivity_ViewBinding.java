/*
 * Connects LivePrivateLetterActivity's annotated fields to views in its layout and disconnects
 * them again. The constructor looks up ten required views by id, checking each one's type, and
 * stores them on the target; unbind nulls the same fields and drops the target. Unbind may be
 * called only once, after binding.
 */
package com.mm.michat.zego.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.widget.MessageListView;

public class LivePrivateLetterActivity_ViewBinding<T extends LivePrivateLetterActivity> implements Unbinder {
    protected T target;

    public LivePrivateLetterActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup fails when the view is missing or has another type, and the quoted field
        // name goes into the error message.
        target.iv_emoticon = finder.findRequiredViewAsType(source, R.id.iv_emoticon, "field 'iv_emoticon'", ImageView.class);
        target.msgListview = finder.findRequiredViewAsType(source, R.id.msg_listview, "field 'msgListview'", MessageListView.class);
        target.send_edit = finder.findRequiredViewAsType(source, R.id.send_edit, "field 'send_edit'", EmoticonsEditText.class);
        target.txt_title = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_send_msg = finder.findRequiredViewAsType(source, R.id.txt_send_msg, "field 'txt_send_msg'", TextView.class);
        target.img_back = finder.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", LinearLayout.class);
        target.rl_emoticon = finder.findRequiredViewAsType(source, R.id.rl_emoticon, "field 'rl_emoticon'", RelativeLayout.class);
        target.mEmoticonsFuncView = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'mEmoticonsFuncView'", EmoticonsFuncView.class);
        target.mEmoticonsIndicatorView = finder.findRequiredViewAsType(source, R.id.view_eiv, "field 'mEmoticonsIndicatorView'", EmoticonsIndicatorView.class);
        target.mEmoticonsToolBarView = finder.findRequiredViewAsType(source, R.id.view_etv, "field 'mEmoticonsToolBarView'", QqEmoticonsToolBarView.class);

    }

    @Override
    public void unbind() {
        // The target is copied locally because the field is cleared at the end.
        T target = this.target;
        if (target == null) {
            // A second unbind call is rejected with an exception instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.iv_emoticon = null;
        target.msgListview = null;
        target.send_edit = null;
        target.txt_title = null;
        target.txt_send_msg = null;
        target.img_back = null;
        target.rl_emoticon = null;
        target.mEmoticonsFuncView = null;
        target.mEmoticonsIndicatorView = null;
        target.mEmoticonsToolBarView = null;


        // Dropping the target both releases the activity and marks the bindings as cleared for the
        // check above.
        this.target = null;
    }
}
