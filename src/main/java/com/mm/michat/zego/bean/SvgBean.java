/*
 * Holds one queued SVGA animation in seventeen fields. There are three constructors, and each
 * fills a different subset. The short one sets only the url, user id and type. The
 * thirteen-argument one sets the mount fields. The seventeen-argument one first delegates to the
 * thirteen-argument one and then adds sex, age, area and head. Fields that a constructor skips
 * stay null, and mark stays 0, so a reader must know which constructor built the bean. Nothing in
 * the class changes a field after construction.
 */
package com.mm.michat.zego.bean;

/** One SVGA animation to play: a gift, a mount entry (type "1") or a message (type "3"). */
public class SvgBean {
    private String type;
    private String svga_url;
    private String user_id;
    private String mount_name;
    private String nick_name;
    private String user_num;
    private String user_level;
    private String guard_id;
    private String first_pay_medal;
    private String msgContent;
    private String fans_medal_name;
    private String fans_medal_level;
    private int mark;
    private String sex;
    private String age;
    private String area;
    private String user_head;

    /** A gift or message animation: url, owner (or message) and type. */
    public SvgBean(String svga_url, String user_id, String type) {
        // The argument order here is url, user id, type, whereas the longer constructors start
        // with type; all three are Strings, so a swapped call still compiles.
        this.svga_url = svga_url;
        this.user_id = user_id;
        this.type = type;
    }

    /** A mount entry in a live room. */
    public SvgBean(String type, String svga_url, String mount_name, String user_id, String nick_name, String user_num,
                   String user_level, String guard_id, String first_pay_medal, String msgContent,
                   String fans_medal_name, String fans_medal_level, int mark) {
        // mount_name comes before user_id in this argument list, the reverse of the field order;
        // both are Strings, so a mixed-up call compiles silently.
        this.type = type;
        this.svga_url = svga_url;
        this.mount_name = mount_name;
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.user_num = user_num;
        this.user_level = user_level;
        this.guard_id = guard_id;
        this.first_pay_medal = first_pay_medal;
        this.msgContent = msgContent;
        this.fans_medal_name = fans_medal_name;
        this.fans_medal_level = fans_medal_level;
        this.mark = mark;
    }

    /** A mount entry in a blind-date room, with the user's sex, age, area and head. */
    public SvgBean(String type, String sex, String age, String area, String user_head, String svga_url, String mount_name,
                   String user_id, String nick_name, String user_num, String user_level, String guard_id,
                   String first_pay_medal, String msgContent, String fans_medal_name, String fans_medal_level, int mark) {
        // Delegating keeps the thirteen shared assignments in one place. Because this() must be
        // the first statement, the four extra fields are set after it.
        this(type, svga_url, mount_name, user_id, nick_name, user_num, user_level, guard_id, first_pay_medal, msgContent,
                fans_medal_name, fans_medal_level, mark);
        this.sex = sex;
        this.age = age;
        this.area = area;
        this.user_head = user_head;
    }

    public String getType() {
        return type;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMount_name() {
        return mount_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_num() {
        return user_num;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public String getFirst_pay_medal() {
        return first_pay_medal;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    /**
     * mark is the only int field, and beans built by the three-argument constructor always return
     * 0 here.
     */
    public int getMark() {
        return mark;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getUser_head() {
        return user_head;
    }
}
