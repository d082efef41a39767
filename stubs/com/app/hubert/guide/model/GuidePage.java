// Stand-in for NewbieGuide's GuidePage (not served): one page of a guide layer.
package com.app.hubert.guide.model;

import android.graphics.Color;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

/** A page: its layout, the ids that close it, and whether a tap anywhere closes it. */
public class GuidePage {
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];
    private boolean everywhereCancelable = true;
    private int backgroundColor = Color.parseColor("#b2000000");
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Layout of the page; taps on the views of ids close the page. */
    public GuidePage setLayoutRes(int layoutResId, int... ids) {
        this.layoutResId = layoutResId;
        this.clickToDismissIds = ids != null ? ids : new int[0];
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
