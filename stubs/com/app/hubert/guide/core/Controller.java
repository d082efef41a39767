// Stand-in for NewbieGuide's Controller (not served): puts the guide pages over the Activity's content, counting shows per label in SharedPreferences.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/** Shows and removes a guide layer. */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout layer;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the first page, if the label may still be shown. */
    public void show() {
        if (layer != null || builder.pages.isEmpty() || builder.activity.isFinishing()) {
            return;
        }
        int shown = prefs().getInt(builder.label, 0);
        if (!builder.alwaysShow && shown >= builder.showCounts) {
            return;
        }
        ViewGroup content = (ViewGroup) builder.activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        prefs().edit().putInt(builder.label, shown + 1).apply();
        layer = new FrameLayout(builder.activity);
        layer.setClickable(true);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pageIndex = 0;
        showPage(builder.pages.get(0));
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    /**
     * Puts only the page's layout on a flat tinted background. In NewbieGuide, a page also cuts
     * highlighted views out of that background and can run enter and exit animations. This stub
     * draws neither.
     */
    private void showPage(GuidePage page) {
        layer.removeAllViews();
        layer.setBackgroundColor(page.getBackgroundColor());
        layer.setOnClickListener(page.isEverywhereCancelable() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextOrRemove();
            }
        } : null);
        layer.setClickable(true);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layer, false);
            layer.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View target = view.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNextOrRemove();
                        }
                    });
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
    }

    /** Next page, or removes the layer after the last. */
    public void showNextOrRemove() {
        if (layer == null) {
            return;
        }
        if (pageIndex + 1 < builder.pages.size()) {
            pageIndex++;
            showPage(builder.pages.get(pageIndex));
        } else {
            remove();
        }
    }

    /** Takes the layer off the Activity. */
    public void remove() {
        if (layer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }
}
