/*
 * Sizes and labels a RoundButton that shows an age, choosing a width from the age text and passing
 * it, with a height and the caller's offsets and paddings, to ViewLayoutLayoutParamsUtils. The two
 * setSexAndAge overloads use widths 19, 32 or 39 at height 20; one sets plain layout params and
 * the other relative params with extra rules. setSexAndAgeLittle uses the same widths at height
 * 14.
 */
package com.mm.michat.collect.utils;

import android.content.Context;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.utils.StringUtil;

public class RoundButtonLadyMan {
    /**
     * 给RoundButtonLady 设置  画布宽度  、高度
     *
     * @param mContext
     * @param im
     * @param age      年龄，为空或 "0" 时不显示文字
     */
    public static void setSexAndAge(Context mContext, RoundButton im, String age, int offset, int paddingLeft, int offset2, int paddingRight) {
        // An empty age or the string "0" means no age: the text is cleared and the narrowest
        // width, 19, is used.
        if (StringUtil.isEmpty(age) || age.equals("0")) {
            im.setText("");
            ViewLayoutLayoutParamsUtils.setLayoutParams(im,mContext, 19, 20, offset,paddingLeft,offset2, paddingRight);
        } else {
            // Width follows the character count, so "25" gets 32 and "100" gets 39; any text
            // longer than two characters takes the wide size.
            if(age.length() > 2){
                ViewLayoutLayoutParamsUtils.setLayoutParams(im,mContext, 39, 20, offset,paddingLeft,offset2, paddingRight);
            }else {
                ViewLayoutLayoutParamsUtils.setLayoutParams(im,mContext, 32, 20, offset,paddingLeft,offset2, paddingRight);
            }

            // Concatenating with the empty string yields the age text unchanged.
            im.setText("" + age);
        }
    }

    /**
     * 给RoundButtonLady 设置  画布宽度  、高度
     *
     * @param mContext
     * @param im
     * @param age      年龄，为空或 "0" 时不显示文字
     */
    public static void setSexAndAge(Context mContext, RoundButton im, String age, int offset, int paddingLeft, int offset2, int paddingRight, int... rules) {
        // Same width choice as the first overload, but the rules are passed on to
        // setRelativeParams.
        if (StringUtil.isEmpty(age) || age.equals("0")) {
            im.setText("");
            ViewLayoutLayoutParamsUtils.setRelativeParams(im, mContext, 19, 20, offset,paddingLeft,offset2, paddingRight, rules);
        } else {
            if(age.length() > 2){
                ViewLayoutLayoutParamsUtils.setRelativeParams(im, mContext, 39, 20, offset,paddingLeft,offset2, paddingRight, rules);
            }else {
                ViewLayoutLayoutParamsUtils.setRelativeParams(im, mContext, 32, 20, offset,paddingLeft,offset2, paddingRight, rules);
            }

            im.setText("" + age);
        }
    }

    /**
     * 给RoundButtonLady 设置  画布宽度  、高度
     *
     * @param mContext
     * @param im
     * @param age      年龄，为空或 "0" 时不显示文字
     */
    public static void setSexAndAgeLittle(Context mContext, RoundButton im, String age, int offset, int paddingLeft, int offset2, int paddingRight) {
        // Same cases and widths as setSexAndAge, only the height is 14 instead of 20.
        if (StringUtil.isEmpty(age) || age.equals("0")) {
            im.setText("");
            ViewLayoutLayoutParamsUtils.setLayoutParams(im,mContext, 19, 14, offset,paddingLeft,offset2, paddingRight);
        } else {
            if(age.length() > 2){
                ViewLayoutLayoutParamsUtils.setLayoutParams(im,mContext, 39, 14, offset,paddingLeft,offset2, paddingRight);
            }else {
                ViewLayoutLayoutParamsUtils.setLayoutParams(im,mContext, 32, 14, offset,paddingLeft,offset2, paddingRight);
            }

            im.setText("" + age);
        }
    }
}
