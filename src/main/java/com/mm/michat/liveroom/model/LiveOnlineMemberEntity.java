/*
 * Holds one online viewer of a live room as flat public fields: profile strings, a follow flag,
 * four colour-named strings and a cancel_manager boolean. The getters and setters only read and
 * write those same public fields, so code can use either. Nothing is parsed or checked here, and
 * an unset String stays null.
 */
package com.mm.michat.liveroom.model;

/** One online viewer of a live room. */
public class LiveOnlineMemberEntity {
    public String userId;
    public String headUrl;
    public String nickName;
    public String usernum;
    public String age;
    public String sex;
    public String signature;
    /**
     * is_follow is kept as text rather than a boolean, so callers must compare its string value.
     */
    public String is_follow;
    /**
     * yellow, blue, purple and red are four independent strings, each stored exactly as given and
     * exposed through a plain getter and setter.
     */
    public String yellow;
    public String blue;
    public String purple;
    public String red;
    /**
     * This is a primitive, so it is false until assigned. It has a getter but no setter, so writes
     * can only go through the public field.
     */
    public boolean cancel_manager;

    public boolean getCancel_manager() {
        return cancel_manager;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getYellow() {
        return yellow;
    }

    public void setYellow(String yellow) {
        this.yellow = yellow;
    }

    public String getBlue() {
        return blue;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public String getPurple() {
        return purple;
    }

    public void setPurple(String purple) {
        this.purple = purple;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }
}
