// Stand-in for NewbieGuide's OnGuideChangedListener (not served).
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

/** Told when the guide layer is shown and removed. */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
