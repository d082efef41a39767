/*
 * Replaces a view's layout params with new ones built from a width, a height and four margins,
 * each passed through DimenUtil.dp2px, optionally with RelativeLayout rules. Only views whose
 * parent is a RelativeLayout, or in setLayoutParams a LinearLayout, are changed; other views keep
 * their params. Any exception is swallowed. Since new params are built each time, settings already
 * on the view such as weight or earlier rules are lost.
 */
package com.mm.michat.collect.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.michat.utils.DimenUtil;

public class ViewLayoutLayoutParamsUtils {

    public static void setLayoutParams(View view, Context context, int width, int height, int left, int top, int right, int botton) {
        ViewGroup.LayoutParams params;
        try {
            if (view.getParent() instanceof RelativeLayout) {
                params = new RelativeLayout.LayoutParams(DimenUtil.dp2px(context, width), DimenUtil.dp2px(context, height));
                ((RelativeLayout.LayoutParams) params).setMargins(DimenUtil.dp2px(context, left), DimenUtil.dp2px(context, top), DimenUtil.dp2px(context, right), DimenUtil.dp2px(context, botton));
                view.setLayoutParams(params);
            }

            // The two checks cannot both match, since RelativeLayout and LinearLayout are
            // unrelated classes; a parent of any other type leaves the view unchanged.
            if (view.getParent() instanceof LinearLayout) {
                params = new LinearLayout.LayoutParams(DimenUtil.dp2px(context, width), DimenUtil.dp2px(context, height));
                ((LinearLayout.LayoutParams) params).setMargins(DimenUtil.dp2px(context, left), DimenUtil.dp2px(context, top), DimenUtil.dp2px(context, right), DimenUtil.dp2px(context, botton));
                view.setLayoutParams(params);
            }
        }catch (Exception e){

        }
    }

    /**
     * 单个 rule 时直接添加；偶数个时按 (规则, 锚点 id) 成对添加
     */
    public static void setRelativeParams(View view, Context context, int width, int height, int left, int top, int right, int botton, int... rule) {
        ViewGroup.LayoutParams params;
        try {
            if (view.getParent() instanceof RelativeLayout) {
                params = new RelativeLayout.LayoutParams(DimenUtil.dp2px(context, width), DimenUtil.dp2px(context, height));
                ((RelativeLayout.LayoutParams) params).setMargins(DimenUtil.dp2px(context, left), DimenUtil.dp2px(context, top), DimenUtil.dp2px(context, right), DimenUtil.dp2px(context, botton));
                // An odd count above one adds no rule at all: (ALIGN_PARENT_TOP) adds one verb,
                // (RIGHT_OF, idA, BELOW, idB) adds two anchored rules, and (A, B, C) adds none.
                if (rule.length == 1) {
                    ((RelativeLayout.LayoutParams) params).addRule(rule[0]);
                }
                if (rule.length > 0 && rule.length % 2 == 0) {
                    for (int i = 0; i < rule.length / 2; ++i) {
                        ((RelativeLayout.LayoutParams) params).addRule(rule[i * 2], rule[i * 2 + 1]);
                    }
                }
                view.setLayoutParams(params);
            }

        }catch (Exception e){

        }
    }

    public static void setRelativeParam(View view, Context context, int width, int height, int left, int top, int right, int botton, int... rule) {
        ViewGroup.LayoutParams params;
        try{
            if (view.getParent() instanceof RelativeLayout) {
                params = new RelativeLayout.LayoutParams(DimenUtil.dp2px(context, width), DimenUtil.dp2px(context, height));
                ((RelativeLayout.LayoutParams) params).setMargins(DimenUtil.dp2px(context, left), DimenUtil.dp2px(context, top), DimenUtil.dp2px(context, right), DimenUtil.dp2px(context, botton));
                // Every value is added as a verb with no anchor id, so this suits rules such as
                // CENTER_IN_PARENT; an empty rule list leaves only size and margins.
                for (int i = 0; i < rule.length; ++i) {
                    ((RelativeLayout.LayoutParams) params).addRule(rule[i]);
                }
                view.setLayoutParams(params);
            }
        }catch (Exception e){

        }

    }

}
