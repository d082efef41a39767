/*
 * Styles a RoundButton as a gender badge. The man icon is used when sex is "1" and the lady icon
 * for any other value, including null. The icon becomes the left compound drawable, member picks
 * the padding, and the background is tinted with rankinfomanagebg.
 */
package com.mm.michat.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.utils.StringUtil;

public class ViewUtils {

    public static void setDrawableLeftPadding(Context mContext, RoundButton textView, String sex, String member) {
        try {
            Drawable viewdata_left_icon_man;
            if (TextUtils.equals("1", sex)) {
                viewdata_left_icon_man = mContext.getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                viewdata_left_icon_man = mContext.getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing unless
            // the drawable has bounds, so the icon's minimum size is set here first.
            viewdata_left_icon_man.setBounds(0, 0, viewdata_left_icon_man.getMinimumWidth(), viewdata_left_icon_man.getMinimumHeight());
            // A member that is null, empty or "0" gets left padding only. Any other value, such as
            // "3", also gets 5 pixels on the right.
            if (StringUtil.isEmpty(member) || member.equals("0")) {
                textView.setPadding(5, 0, 0, 0);
            } else {
                textView.setPadding(5, 0, 5, 0);
            }
            textView.setCompoundDrawables(viewdata_left_icon_man, null, null, null);
            // The cast works only if the button's background is a GradientDrawable. Any other
            // background throws ClassCastException, which the catch prints, leaving the icon and
            // padding already applied but the colour unchanged.
            GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
            myGrad.setColor(mContext.getResources().getColor(R.color.rankinfomanagebg));
            textView.setBackground(myGrad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
