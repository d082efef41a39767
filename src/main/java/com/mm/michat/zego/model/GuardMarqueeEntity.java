/*
 * Triple of head url, throne text and sex, set once by the constructor and then only read; nothing
 * is checked, so nulls pass straight through.
 */
package com.mm.michat.zego.model;

/** One guard shown in the guard marquee. */
public class GuardMarqueeEntity {
    private String head_url;
    private String king_throne;
    private String sex;

    public GuardMarqueeEntity(String head_url, String king_throne, String sex) {
        this.head_url = head_url;
        this.king_throne = king_throne;
        this.sex = sex;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getKing_throne() {
        return king_throne;
    }

    public String getSex() {
        return sex;
    }
}
