/*
 * Built in code, not by Gson: the constructors set isvideo and headpho, and videourl is filled
 * later through its setter.
 */
package com.mm.michat.home.entity;

/** One page of the profile header pager: a photo, or a video with its cover. */
public class UserHeadphoBean {
    public boolean isvideo;
    public String headpho;
    public String videourl;
    public String sex;

    public UserHeadphoBean() {
    }

    /**
     * Leaves videourl and sex null.
     */
    public UserHeadphoBean(boolean isvideo, String headpho) {
        this.isvideo = isvideo;
        this.headpho = headpho;
    }

    public UserHeadphoBean(boolean isvideo, String headpho, String sex) {
        // Delegates so both constructors set isvideo and headpho the same way.
        this(isvideo, headpho);
        this.sex = sex;
    }

    public boolean isIsvideo() {
        return isvideo;
    }

    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    /**
     * No setter: sex comes from the three-argument constructor or the public field.
     */
    public String getSex() {
        return sex;
    }
}
