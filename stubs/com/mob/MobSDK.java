// Stand-in for Mob platform SDK (not served): initialisation does nothing.
package com.mob;

import android.content.Context;

/** Mob platform set-up; nothing is contacted here. */
public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
