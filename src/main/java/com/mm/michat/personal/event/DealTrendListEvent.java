/*
 * Carries one change to an item in a trend list: what names the kind of change, position locates
 * the item, user_id names the user, and like or follow holds the new state. The three constructors
 * differ only in which payload field they fill, and the field they skip keeps its default.
 */
package com.mm.michat.personal.event;

public class DealTrendListEvent {
    /**
     * These are the values meant for what, but no code here compares what against them, so any
     * string is accepted.
     */
    public static final String UPDATE_LIKE = "update_like";//点赞
    public static final  String UPDATE_DISCUSS="update_discuss";//评论
    public static final  String UPDATE_FOLLOW="update_follow";//关注
    private String what;
    private  int position;
    private  boolean like;
    private String user_id;
    private String follow;

    public DealTrendListEvent(String what, int position, boolean like, String user_id) {
        this.what = what;
        this.position = position;
        this.like = like;
        this.user_id = user_id;
    }

    public DealTrendListEvent(String what, int position, String follow, String user_id) {
        this.what = what;
        this.position = position;
        this.follow = follow;
        this.user_id = user_id;
    }

    /**
     * Sets no payload, so isLike reads false and getFollow reads null, as suits an UPDATE_DISCUSS
     * event that needs neither.
     */
    public DealTrendListEvent(String what, int position, String user_id) {
        this.what = what;
        this.position = position;
        this.user_id = user_id;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public int getPosition() {return position;}

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setPosition(int position) {this.position = position;}

    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }


}
