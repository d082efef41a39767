/*
 * Applies padding to a pager title view only when a view and a non-empty set of tab titles are
 * given. The list and array overloads share the same guard and differ only in how emptiness is
 * tested.
 */
package com.mm.michat.collect.utils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MagicIndicatorUtils2 {
    /**
     * 给 tab 设置 padding，数据为空时不处理
     * @param simplePagerTitleView
     * @param datas
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void setHorizontalSpace(final SimplePagerTitleView simplePagerTitleView, List<String> datas, int left, int top,int right,int bottom){
        // The titles are only checked for presence; their values never affect the padding applied.
        if(simplePagerTitleView == null || datas == null || datas.size() == 0){
            return;
        }
        simplePagerTitleView.setPadding(left,top,right,bottom);
    }
    public static void setHorizontalSpace(final SimplePagerTitleView simplePagerTitleView, String[] datas, int left, int top, int right, int bottom){
        // Same guard as the list version, using the array length instead of size().
        if(simplePagerTitleView == null || datas == null || datas.length == 0){
            return;
        }
        simplePagerTitleView.setPadding(left,top,right,bottom);
    }
}
