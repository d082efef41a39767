/*
 * Queues one mount animation with a url, a long time, a user id and a type, plus an optional
 * SvgBean, and offers no setters.
 */
package com.mm.michat.zego.bean;

/** A mount animation waiting to be played. */
public class TempMountsBean {
    private String svga_url;
    private long time;
    private String user_id;
    private String type;
    private SvgBean bean;

    public TempMountsBean(String svga_url, long time, String user_id, String type) {
        this.svga_url = svga_url;
        this.time = time;
        this.user_id = user_id;
        this.type = type;
    }

    public TempMountsBean(String svga_url, long time, String user_id, String type, SvgBean bean) {
        // Reuses the four-field constructor, so a bean built without the last argument has a null
        // bean.
        this(svga_url, time, user_id, type);
        this.bean = bean;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public long getTime() {
        return time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }

    public SvgBean getBean() {
        return bean;
    }
}
