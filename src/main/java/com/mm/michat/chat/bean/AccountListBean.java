/*
 * Holds one account saved on the device, with its login and display data as plain fields. Each
 * field has a getter and setter pair. No method checks, converts or links the values, so any field
 * stays null until its setter runs.
 */
package com.mm.michat.chat.bean;

/**
 * One account saved on this device for quick switching.
 */
public class AccountListBean {
    private String userid;
    /**
     * usersig is stored beside userid and returned unchanged; this class never derives or
     * refreshes it.
     */
    private String usersig;
    private String password;
    private String headphp;
    private String nickname;
    private String usernum;
    /** "0" = the account in use. */
    private String index;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadphp() {
        return headphp;
    }

    public void setHeadphp(String headphp) {
        this.headphp = headphp;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    /**
     * index is a String, so finding the account in use means comparing text, not numbers.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
