package com.mm.michat.utils;

import android.text.TextUtils;

import com.mm.michat.home.entity.RandSendUserBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the users picked on the "say hello to many" screen by user id, so later screens can find
 * the user a greeting went to.
 */
public class CachecRandSendUserUtils {
    private static final Map<String, RandSendUserBean.RandSendUser> users = new LinkedHashMap<>();

    /** Keeps the user; an earlier entry with the same id is replaced. */
    public static synchronized void add(RandSendUserBean.RandSendUser user) {
        if (user == null || TextUtils.isEmpty(user.userid)) {
            return;
        }
        users.put(user.userid, user);
    }

    public static synchronized void delete(String userid) {
        if (userid != null) {
            users.remove(userid);
        }
    }

    /** The kept user with this id, or null. */
    public static synchronized RandSendUserBean.RandSendUser getRandSendUser(String userid) {
        return userid == null ? null : users.get(userid);
    }

    public static synchronized void clear() {
        users.clear();
    }
}
