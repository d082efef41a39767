// Stand-in for NewbieGuide (not served): entry point of a guide layer shown over an Activity.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/** NewbieGuide.with(activity).setLabel(...).addGuidePage(...).show(). */
public final class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
