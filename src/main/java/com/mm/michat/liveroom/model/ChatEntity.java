/*
 * Describes one live-room chat message as decoded by Gson, whose SerializedName annotations map
 * short wire keys such as j, i and h onto readable field names. A message carries sender details
 * and text, plus decoration such as level, guard, mount and fans medal. It also holds optional
 * nested objects: a list of WebContent segments, a GiftdataBean, a WarningMsgBean and a BlindDate
 * block. Gson builds the object through its no-argument constructor, so a field with an
 * initializer keeps that value when its key is absent, and the others stay null or zero. Apart
 * from GiftdataBean.setSvg_url, every accessor simply reads or writes its field.
 */
package com.mm.michat.liveroom.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.AesUtils2;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.List;

/**
 * Keys are scoped per class, so g means nickname here but gift_price inside GiftdataBean; a new
 * field needs a key not already used in the same class.
 */
public class ChatEntity {

    @SerializedName("j")
    private String msgContent;
    @SerializedName("i")
    private String headurl;
    @SerializedName("h")
    private String userid;
    @SerializedName("g")
    private String nickname;
    @SerializedName("s")
    private String sex;
    /**
     * Has no initializer, so a message without key k reads as 0.
     */
    @SerializedName("k")
    private int type;
    /**
     * With these empty-string initializers, a message lacking the key yields "" for the field
     * rather than null.
     */
    @SerializedName("l")
    private String pointid = "";
    @SerializedName("n")
    private String pointnickname = "";
    @SerializedName("m")
    private String user_level = "";
    @SerializedName("o")
    private String guard_id = "";
    @SerializedName("p")
    private String guard_days = "";
    @SerializedName("q")
    private String mounts_name = "";
    /**
     * Defaults to -1 when key v is absent, unlike type, which defaults to 0.
     */
    @SerializedName("v")
    private int dan_dazzle = -1;
    /**
     * The only top-level field whose JSON key equals its name; it is a long, so ids beyond the int
     * range fit, and it reads -1 when absent.
     */
    @SerializedName("msg_id")
    private long msg_id = -1;
    @SerializedName("a1")
    private String mount_url = "";
    /**
     * Like sex, headurl, userid, nickname and usernum, age and area have no initializer and stay
     * null when their key is missing.
     */
    @SerializedName("b1")
    private String age;
    @SerializedName("b2")
    private String area;
    @SerializedName("w")
    private String envelopes_id = "";
    @SerializedName("x")
    private String first_punch = "";
    @SerializedName("y")
    private String fans_medal_name = "";
    @SerializedName("z")
    private String fans_medal_level = "";
    /**
     * Defaults to "0" rather than "", so a message without c_is reads as "0".
     */
    @SerializedName("c_is")
    private String is_close = "0";
    @SerializedName("c_room")
    private String close_liveroom = "";
    /**
     * Segments under key a8; the field is null when the key is absent, so code iterating it has to
     * check for null first.
     */
    @SerializedName("a8")
    private List<WebContent> web_content;
    @SerializedName("lc_type")
    private String luckycat_type = "";
    @SerializedName("lcc_type")
    private String luckycat_cat_type = "";

    /**
     * Returns the stored list itself, so changes made through it change this message.
     */
    public List<WebContent> getWeb_content() {
        return web_content;
    }

    public void setWeb_content(List<WebContent> web_content) {
        this.web_content = web_content;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public BlindDate getBlind_date() {
        return blind_date;
    }

    public void setBlind_date(BlindDate blind_date) {
        this.blind_date = blind_date;
    }

    public String getClose_liveroom() {
        return close_liveroom;
    }

    public String getIs_close() {
        return is_close;
    }

    public void setIs_close(String is_close) {
        this.is_close = is_close;
    }

    public void setClose_liveroom(String close_liveroom) {
        this.close_liveroom = close_liveroom;
    }

    /**
     * This field and the later usernum, giftdata and warningMsg fields sit among the accessors;
     * Gson reads fields by reflection, so their position in the class does not affect decoding.
     */
    @SerializedName("blind")
    private BlindDate blind_date;

    public String getMount_url() {
        return mount_url;
    }

    public void setMount_url(String mount_url) {
        this.mount_url = mount_url;
    }


    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public void setFans_medal_name(String fans_medal_name) {
        this.fans_medal_name = fans_medal_name;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public void setFans_medal_level(String fans_medal_level) {
        this.fans_medal_level = fans_medal_level;
    }

    public String getFirst_punch() {
        return first_punch;
    }

    public void setFirst_punch(String first_punch) {
        this.first_punch = first_punch;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public int getDan_dazzle() {
        return dan_dazzle;
    }

    public void setDan_dazzle(int dan_dazzle) {
        this.dan_dazzle = dan_dazzle;
    }

    public String getGuard_days() {
        return guard_days;
    }

    public void setGuard_days(String guard_days) {
        this.guard_days = guard_days;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public void setGuard_id(String guard_id) {
        this.guard_id = guard_id;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getPointid() {
        return pointid;
    }

    public void setPointid(String pointid) {
        this.pointid = pointid;
    }

    public String getPointnickname() {
        return pointnickname;
    }

    public void setPointnickname(String pointnickname) {
        this.pointnickname = pointnickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getUsernum() {

        return usernum;
    }

    @SerializedName("t")
    private String usernum;

    public String getMounts_name() {
        return mounts_name;
    }

    public void setMounts_name(String mounts_name) {
        this.mounts_name = mounts_name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Gift details under key u; null for a message without a gift object.
     */
    @SerializedName("u")
    private GiftdataBean giftdata;

    public GiftdataBean getGiftdata() {
        return giftdata;
    }

    public void setGiftdata(GiftdataBean giftdata) {
        this.giftdata = giftdata;
    }

    /**
     * Warning prompt under key cc; null when the key is absent.
     */
    @SerializedName("cc")
    private WarningMsgBean warningMsg;

    public WarningMsgBean getWarningMsg() {
        return warningMsg;
    }

    public void setWarningMsg(WarningMsgBean warningMsg) {
        this.warningMsg = warningMsg;
    }

    public String getLuckycat_type() {
        return luckycat_type;
    }

    public void setLuckycat_type(String luckycat_type) {
        this.luckycat_type = luckycat_type;
    }

    public String getLuckycat_cat_type() {
        return luckycat_cat_type;
    }

    public void setLuckycat_cat_type(String luckycat_cat_type) {
        this.luckycat_cat_type = luckycat_cat_type;
    }

    /**
     * One rich-text segment holding text, colour and image URL under keys wc1 to wc3, each null
     * when its key is absent.
     */
    public static class WebContent {
        @SerializedName("wc1")
        private String content;
        @SerializedName("wc2")
        private String color;
        @SerializedName("wc3")
        private String img_url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * Gift payload whose keys a to g and a2 to a7 are independent of the outer message's keys with
     * the same letters.
     */
    public static class GiftdataBean {
        /**
         * Builds a readable dump of the gift fields for logging; currentDoubleCount is not part of
         * it.
         */
        @Override
        public String toString() {
            return "GiftdataBean{" +
                    "gifturl='" + gifturl + '\'' +
                    ", userid='" + userid + '\'' +
                    ", count=" + count +
                    ", giftid='" + giftid + '\'' +
                    ", name='" + name + '\'' +
                    ", animaltype='" + animaltype + '\'' +
                    ", gift_price=" + gift_price +
                    ", desc='" + desc + '\'' +
                    ", svg_url='" + svg_url + '\'' +
                    ", doubleHintCount=" + doubleHintCount +
                    ", needDoubleHintCount=" + needDoubleHintCount +
                    '}';
        }

        /**
         * Has no initializer, so it is 0 when a7 is missing, the same value that the two explicit
         * defaults below give for a5 and a6.
         */
        @SerializedName("a7")
        private int currentDoubleCount;

        public int getCurrentDoubleCount() {
            return currentDoubleCount;
        }

        public void setCurrentDoubleCount(int currentDoubleCount) {
            this.currentDoubleCount = currentDoubleCount;
        }

        @SerializedName("a5")
        private int doubleHintCount = 0;

        public int getDoubleHintCount() {
            return doubleHintCount;
        }

        public void setDoubleHintCount(int doubleHintCount) {
            this.doubleHintCount = doubleHintCount;
        }

        @SerializedName("a6")
        private int needDoubleHintCount = 0;

        public int getNeedDoubleHintCount() {
            return needDoubleHintCount;
        }

        public void setNeedDoubleHintCount(int needDoubleHintCount) {
            this.needDoubleHintCount = needDoubleHintCount;
        }

        /**
         * Gson sets this field directly, so the conversion in setSvg_url applies only to values
         * passed through the setter, and a decoded message keeps the a3 text as received.
         */
        @SerializedName("a3")
        private String svg_url;

        public String getSvg_url() {
            return svg_url;
        }

        public void setSvg_url(String svg_url) {
            if (!TextUtils.isEmpty(svg_url) && svg_url.startsWith("http")) {
                this.svg_url = svg_url;
            } else {
                // 非 http 开头的地址为加密内容，需解密
                if (!TextUtils.isEmpty(svg_url)) {
                    this.svg_url = AesUtils2.decrypt(svg_url, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                } else {
                    // A null or empty argument is stored as "", not null.
                    this.svg_url = "";
                }
            }
        }

        @SerializedName("a2")
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Keys a to f hold the gift URL, a user id, count, gift id, name and animaltype; count has
         * no initializer and is 0 when key c is absent.
         */
        @SerializedName("a")
        private String gifturl;
        @SerializedName("b")
        private String userid;
        @SerializedName("c")
        private int count;
        @SerializedName("d")
        private String giftid;
        @SerializedName("e")
        private String name;
        @SerializedName("f")
        private String animaltype;

        public long getGift_price() {
            return gift_price;
        }

        public void setGift_price(long gift_price) {
            this.gift_price = gift_price;
        }

        /**
         * Price under key g, held as a long; 0 when the key is absent.
         */
        @SerializedName("g")
        private long gift_price;


        public String getGifturl() {
            return gifturl;
        }

        public void setGifturl(String gifturl) {
            this.gifturl = gifturl;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAnimaltype() {
            return animaltype;
        }

        public void setAnimaltype(String animaltype) {
            this.animaltype = animaltype;
        }
    }

    /**
     * Warning prompt content as three text-and-colour pairs for title, description and button,
     * plus a button background colour, under keys cc1 to cc7. All are strings and stay null when
     * their key is absent.
     */
    public static class WarningMsgBean {
        @SerializedName("cc1")
        private String usertitle;
        @SerializedName("cc2")
        private String usertitlecolor;
        @SerializedName("cc3")
        private String userdescribe;
        @SerializedName("cc4")
        private String userdescribecolor;
        @SerializedName("cc5")
        private String userbutton;
        @SerializedName("cc6")
        private String userbuttoncolor;
        @SerializedName("cc7")
        private String userbuttonbackgroundcolor;

        public String getUsertitle() {
            return usertitle;
        }

        public void setUsertitle(String usertitle) {
            this.usertitle = usertitle;
        }

        public String getUsertitlecolor() {
            return usertitlecolor;
        }

        public void setUsertitlecolor(String usertitlecolor) {
            this.usertitlecolor = usertitlecolor;
        }

        public String getUserdescribe() {
            return userdescribe;
        }

        public void setUserdescribe(String userdescribe) {
            this.userdescribe = userdescribe;
        }

        public String getUserdescribecolor() {
            return userdescribecolor;
        }

        public void setUserdescribecolor(String userdescribecolor) {
            this.userdescribecolor = userdescribecolor;
        }

        public String getUserbutton() {
            return userbutton;
        }

        public void setUserbutton(String userbutton) {
            this.userbutton = userbutton;
        }

        public String getUserbuttoncolor() {
            return userbuttoncolor;
        }

        public void setUserbuttoncolor(String userbuttoncolor) {
            this.userbuttoncolor = userbuttoncolor;
        }

        public String getUserbuttonbackgroundcolor() {
            return userbuttonbackgroundcolor;
        }

        public void setUserbuttonbackgroundcolor(String userbuttonbackgroundcolor) {
            this.userbuttonbackgroundcolor = userbuttonbackgroundcolor;
        }
    }

    /**
     * Blind-date block under key blind. Unlike the outer class, its JSON keys equal the field
     * names. A missing key leaves each int field at -1, except mic_time, which stays 0.
     */
    public static class BlindDate {
        /**
         * notice_id and info have no initializer and stay null when their key is missing.
         */
        @SerializedName("notice_id")
        private String notice_id;
        @SerializedName("anchor_friend")
        private int anchor_friend = -1;
        @SerializedName("guest_friend")
        private int guest_friend = -1;
        @SerializedName("info")
        private String info;
        @SerializedName("mute")
        private int mute = -1;
        @SerializedName("isPrivate")
        private int isPrivate = -1;
        @SerializedName("in_back")
        private int in_back = -1;
        @SerializedName("mic_time")
        private int mic_time = 0;
        @SerializedName("auto_pay")
        private int auto_pay = -1;
        @SerializedName("delay_time")
        private int delay_time = -1;
        @SerializedName("hold_mic_time")
        private int hold_mic_time = -1;             //上麦时长


        public int getHold_mic_time() {
            return hold_mic_time;
        }

        public void setHold_mic_time(int hold_mic_time) {
            this.hold_mic_time = hold_mic_time;
        }

        public int getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(int delay_time) {
            this.delay_time = delay_time;
        }

        public int getAuto_pay() {
            return auto_pay;
        }

        public void setAuto_pay(int auto_pay) {
            this.auto_pay = auto_pay;
        }

        public int getMic_time() {
            return mic_time;
        }

        public void setMic_time(int mic_time) {
            this.mic_time = mic_time;
        }

        public int getIn_back() {
            return in_back;
        }

        public void setIn_back(int in_back) {
            this.in_back = in_back;
        }

        public int getMute() {
            return mute;
        }

        public void setMute(int mute) {
            this.mute = mute;
        }

        public int getIsPrivate() {
            return isPrivate;
        }

        public void setIsPrivate(int isPrivate) {
            this.isPrivate = isPrivate;
        }

        public String getNotice_id() {
            return notice_id;
        }

        public void setNotice_id(String notice_id) {
            this.notice_id = notice_id;
        }

        public int getAnchor_friend() {
            return anchor_friend;
        }

        public void setAnchor_friend(int anchor_friend) {
            this.anchor_friend = anchor_friend;
        }

        public int getGuest_friend() {
            return guest_friend;
        }

        public void setGuest_friend(int guest_friend) {
            this.guest_friend = guest_friend;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
