/*
 * Holds one entering user's name, level, guard, and fans medal name and level as strings; the
 * constructor sets them once and the class offers only getters.
 */
package com.mm.michat.zego.model;

/** A user who entered the room, waiting to be announced. */
public class UserIdentityEntity {
    private String user_name;
    private String user_level;
    private String user_guard;
    private String fans_medal_name;
    private String fans_medal_level;

    /**
     * Takes the five values in field order; none is checked, so a null passes straight through to
     * its getter.
     */
    public UserIdentityEntity(String user_name, String user_level, String user_guard, String fans_medal_name,
                              String fans_medal_level) {
        this.user_name = user_name;
        this.user_level = user_level;
        this.user_guard = user_guard;
        this.fans_medal_name = fans_medal_name;
        this.fans_medal_level = fans_medal_level;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_guard() {
        return user_guard;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }
}
