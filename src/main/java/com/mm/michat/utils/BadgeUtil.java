package com.mm.michat.utils;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The unread count on the launcher icon.
 */
public class BadgeUtil {
    private static final String TAG = BadgeUtil.class.getSimpleName();

    /** Shows num on the launcher icon; 0 removes the badge. */
    public static void setBadgeNum(int num) {
        try {
            if (num <= 0) {
                ShortcutBadger.removeCount(MiChatApplication.getContext());
            } else {
                ShortcutBadger.applyCount(MiChatApplication.getContext(), num);
            }
        } catch (Exception e) {
            KLog.e(TAG, "setBadgeNum " + e.getMessage());
        }
    }
}
