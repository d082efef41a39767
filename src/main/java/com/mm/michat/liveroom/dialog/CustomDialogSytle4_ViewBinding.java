/*
 * Fills twelve view fields of a CustomDialogSytle4 from a view source when it is constructed, and
 * clears them again in unbind. The constructor looks up each id through the Finder and casts the
 * result to the field's type. unbind nulls the same twelve fields and drops its reference to the
 * target, so each binding can be cleared only once.
 */
package com.mm.michat.liveroom.dialog;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class CustomDialogSytle4_ViewBinding<T extends CustomDialogSytle4> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws if an id is absent or has the wrong view type, and the quoted
     * field description appears in the error message. The layout must therefore contain all twelve
     * ids, or construction fails.
     */
    public CustomDialogSytle4_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        target.layoutHead = finder.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", FrameLayout.class);
        target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
        target.txtAge1 = finder.findRequiredViewAsType(source, R.id.txt_age1, "field 'txtAge1'", RoundButton.class);
        target.imgBluecarmen = finder.findRequiredViewAsType(source, R.id.img_bluecarmen, "field 'imgBluecarmen'", ImageView.class);
        target.imgGoldcarmen = finder.findRequiredViewAsType(source, R.id.img_goldcarmen, "field 'imgGoldcarmen'", ImageView.class);
        target.imgPurplecarmen = finder.findRequiredViewAsType(source, R.id.img_purplecarmen, "field 'imgPurplecarmen'", ImageView.class);
        target.txtLiveId = finder.findRequiredViewAsType(source, R.id.txt_live_id, "field 'txtLiveId'", TextView.class);
        target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
        target.txtSignature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
        target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
        target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it a second time throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgHead = null;
        target.layoutHead = null;
        target.layoutTop = null;
        target.txtAge1 = null;
        target.imgBluecarmen = null;
        target.imgGoldcarmen = null;
        target.imgPurplecarmen = null;
        target.txtLiveId = null;
        target.layoutLocation = null;
        target.txtSignature = null;
        target.txtNickname = null;
        target.txtLocationCity = null;

        // Dropping the target reference is what marks this binding as cleared for the check above.
        this.target = null;
    }
}
