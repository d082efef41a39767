// Stand-in for NewbieGuide's OnLayoutInflatedListener (not served).
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** Told when a page's layout has been inflated into the guide layer. */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
