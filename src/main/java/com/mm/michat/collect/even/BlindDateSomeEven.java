/*
 * A mutable message object whose `what` string says which kind of notice it is, with optional
 * payload fields beside it. Each constructor pairs a tag with the payload that kind needs: JSON
 * text, a ReceiveOnMicIMBean, a single-mode flag, a message type, or a user id, name and
 * housekeeper value. Fields the chosen constructor doesn't set keep Java defaults (null, 0 or
 * false) until a setter fills them. A reader should therefore trust only the fields that match the
 * tag.
 */
package com.mm.michat.collect.even;

import com.mm.michat.collect.bean.ReceiveOnMicIMBean;

public class BlindDateSomeEven {
    /**
     * Each constant is a distinct lower-case string equal to its own name, so no two tags collide.
     * The class never checks that `what` is one of these values.
     */
    public static final String DEAL_BLIND_MUSIC="deal_blind_music";
    public static final String JUMP_MENU="jump_menu";
    public static final String JUMP_HOME_RECOMMEND="jump_home_recommend";
    public static final String BE_AGREE_MIC="be_agree_mic";
    public static final String IN_OUT_SINGLE_DOG="in_out_single_dog";
    public static final String CHECK_OTHER_INFO = "check_other_info";
    public static final String BLIND_SQUARE_SCREEN = "blind_square_screen";
    public static final String NARROW_PRIVATE_CHAT = "narrow_private_chat";
    public static final String CANCEL_PRIVATE_CHAT = "cancel_private_chat";
    public static final String SHOW_MANAGER = "show_manager";
    public static final String CLOSE_INVITE_VIEW = "close_invite_view";
    public static final String REQUEST_ON_MIC = "request_on_mic";
    public static final String RECEIVE_MIC_REQUEST = "receive_mic_request";
    public static final String CLOSE_INVITE_ON_MIC = "close_invite_on_mic";
    public static final String RECEIVE_INVITE_ON_MIC = "receive_invite_on_mic";
    public static final String OPEN_DIAMONDS = "open_diamonds";
    public static final String HIDE_ADD_FRIEND = "hide_add_friend";
    public static final String REFRESH_LIGHT_LOVE_BLIND = "refresh_light_love_blind";
    public static final String REFRESH_LIGHT_LOVE_LIVE = "refresh_light_love_live";
    public static final String FORCE_KICK_GUEST = "force_kick_guest";
    public static final String SEND_GIFT_TO_CHAT = "send_gift_to_chat";
    public static final String RECEIVED_MIC_ENVELOPES = "received_mic_envelopes";
    public static final String BLIND_SQUARE_TO_LIKE = "blind_square_to_like";
    public static final String FEED_BACK_MESSAGE = "feed_back_message";
    public static final String TREND_NOTICE_RED = "trend_notice_red";
    public static final String TREND_TASK_NOTICE_RED = "trend_task_notice_red";
    public static final String REC_PRIVATE_CHAT = "rec_private_chat";
    public static final String FOLLOW_TREND_RED = "follow_trend_red";
    public static final String WHAT_ARE_YOU_THINKING = "what_are_you_thinking";
    public static final String REFRESH_RED_WEB = "refresh_red_web";


    /**
     * Set by every constructor; setWhat can retag the object after construction.
     */
    private String what;

    /**
     * Filled only by the (what, json) constructor or setJson; it stays null otherwise and is kept
     * as raw text, not parsed here.
     */
    private String json;

    /**
     * Filled only by the (what, imBean) constructor or setImBean; otherwise null.
     */
    private ReceiveOnMicIMBean imBean;

    /**
     * Defaults to false unless the (what, boolean) constructor or setInSingle sets it.
     */
    private boolean isInSingle;

    /**
     * user_id, nick_name and is_housekeeper are set together only by the four-argument constructor
     * or one by one through setters. is_housekeeper is a String, so whatever text the caller
     * passes is kept as is.
     */
    private String user_id;

    private String nick_name;

    private String is_housekeeper;

    /**
     * No constructor sets the four gift-recipient fields; a sender must call each setter, or the
     * field stays null.
     */
    private String toGiftUserId;
    private String toGiftName;
    private String toGiftSex;
    private String toGiftHead;

    /**
     * Set only through setFastPayUrl; null otherwise.
     */
    private String fastPayUrl;

    /**
     * Set by the (what, int) constructor or setFeedMsgType; 0 when neither is used.
     */
    private int feedMsgType;

    /**
     * Set only through setStartMusic, whose name drops the "is" prefix of the field.
     */
    private boolean isStartMusic;

    /**
     * Set only through its setter; 0 otherwise.
     */
    private int received_mic_time;

    /**
     * Public, so it can be written directly as well as through setStay_time; both paths touch this
     * same field.
     */
    public int stay_time;

    /**
     * The explicit false equals the Java default, so both red-dot flags read false until their
     * setters run.
     */
    private boolean isShowTrendNoticeRed = false;

    private boolean isShowTrendTaskNoticeRed = false;

    public BlindDateSomeEven(String what){
        this.what = what;
    }

    public int getReceived_mic_time() {
        return received_mic_time;
    }

    public void setReceived_mic_time(int received_mic_time) {
        this.received_mic_time = received_mic_time;
    }

    public boolean isStartMusic() {
        return isStartMusic;
    }

    public void setStartMusic(boolean startMusic) {
        isStartMusic = startMusic;
    }

    public int getFeedMsgType() {
        return feedMsgType;
    }

    public void setFeedMsgType(int feedMsgType) {
        this.feedMsgType = feedMsgType;
    }

    /**
     * Sets the tag and feedMsgType only; every other field keeps its default.
     */
    public BlindDateSomeEven(String what, int msgType){
        this.what = what;
        this.feedMsgType = msgType;
    }

    public String getFastPayUrl() {
        return fastPayUrl;
    }

    public void setFastPayUrl(String fastPayUrl) {
        this.fastPayUrl = fastPayUrl;
    }

    /**
     * Fills the user triple in one call; a null argument is stored as null.
     */
    public BlindDateSomeEven(String what, String user_id, String nick_name, String is_housekeeper){
        this.what = what;
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.is_housekeeper = is_housekeeper;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIs_housekeeper() {
        return is_housekeeper;
    }

    public void setIs_housekeeper(String is_housekeeper) {
        this.is_housekeeper = is_housekeeper;
    }

    public String getToGiftUserId() {
        return toGiftUserId;
    }

    public void setToGiftUserId(String toGiftUserId) {
        this.toGiftUserId = toGiftUserId;
    }

    public String getToGiftName() {
        return toGiftName;
    }

    public void setToGiftName(String toGiftName) {
        this.toGiftName = toGiftName;
    }

    public String getToGiftSex() {
        return toGiftSex;
    }

    public void setToGiftSex(String toGiftSex) {
        this.toGiftSex = toGiftSex;
    }

    public String getToGiftHead() {
        return toGiftHead;
    }

    public void setToGiftHead(String toGiftHead) {
        this.toGiftHead = toGiftHead;
    }

    public boolean isInSingle() {
        return isInSingle;
    }

    public void setInSingle(boolean inSingle) {
        isInSingle = inSingle;
    }

    public ReceiveOnMicIMBean getImBean() {
        return imBean;
    }

    public void setImBean(ReceiveOnMicIMBean imBean) {
        this.imBean = imBean;
    }

    /**
     * Sets the tag and ReceiveOnMicIMBean payload; json and the user fields stay null.
     */
    public BlindDateSomeEven(String what, ReceiveOnMicIMBean imBean){
        this.what = what;
        this.imBean = imBean;
    }
    public BlindDateSomeEven(String what,boolean isInSingle){
        this.what = what;
        this.isInSingle = isInSingle;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }

    /**
     * Overloads differ only in the second parameter's type. A literal null as the second argument
     * fits both this constructor and the ReceiveOnMicIMBean one, so the call won't compile without
     * a cast.
     */
    public BlindDateSomeEven(String what, String json){
        this.what = what;
        this.json = json;
    }

    public int getStay_time() {
        return stay_time;
    }

    public void setStay_time(int stay_time) {
        this.stay_time = stay_time;
    }

    public boolean isShowTrendNoticeRed() {
        return isShowTrendNoticeRed;
    }

    public void setShowTrendNoticeRed(boolean showTrendNoticeRed) {
        isShowTrendNoticeRed = showTrendNoticeRed;
    }

    public boolean isShowTrendTaskNoticeRed() {
        return isShowTrendTaskNoticeRed;
    }

    public void setShowTrendTaskNoticeRed(boolean showTrendTaskNoticeRed) {
        isShowTrendTaskNoticeRed = showTrendTaskNoticeRed;
    }
}
