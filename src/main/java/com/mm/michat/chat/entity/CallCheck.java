/*
 * Carries the pre-call check answer as plain private fields, each with a getter and a setter that
 * store or return the value unchanged. Nothing is validated, converted or derived here, so an
 * unset int reads 0 and an unset String reads null, and callers decide what those defaults mean;
 * for example, callVersion 0 picks the iLive stack and isMode 0 is not a video chat.
 */
package com.mm.michat.chat.entity;

/**
 * Answer of the pre-call check (call/user_check_call.php): the allowed length, the prompt and price, which call stack to use with its TRTC credentials, the video encoder and the porn-check settings.
 */
public class CallCheck {
    /** Prompt or error text. */
    private String content;
    /** Seconds the call may last. */
    private int maxCallTime;
    /** 1 = video chat. */
    private int isMode;
    /** Tip shown to the callee. */
    private String to_prompt_content;
    /**
     * Kept as a String, so any caller that needs arithmetic on the price has to parse it itself.
     */
    private String callPrice;
    /**
     * Stored exactly as given; no value is checked here.
     */
    private String callFrom;
    /** Title of the button of an error dialog. */
    private String buttonname;
    /** Link the error dialog opens (VIP, recharge). */
    private String gotourl;
    /** 0 iLive, 1 TRTC. */
    private int callVersion;
    /**
     * Video encoder setting read together with video_fps and video_bitrate; no units are converted
     * and no range is checked in this class.
     */
    private int video_resolution;
    private int video_fps;
    private int video_bitrate;
    /** 1 = beauty on the raw camera frames. */
    private int custom_camera_data;
    /**
     * One of the porn-check settings, kept as a raw int next to nsfw_min_version_num,
     * nsfw_min_sex_score and nsfw_check_period; none of them is range-checked here.
     */
    private int nsfw_sex_num;
    private int nsfw_min_version_num;
    private int nsfw_min_sex_score;
    /** Seconds between two checks. */
    private int nsfw_check_period;
    /**
     * TRTC application id; with callVersion 1 it goes with the caller and callee id and sign pairs
     * below as the call's credentials.
     */
    private int trtcAppid;
    /** Caller's TRTC user id. */
    private String trtcInitiativeUserid;
    /**
     * Signature that goes with trtcInitiativeUserid, the caller's id.
     */
    private String trtcInitiativeUsersign;
    /** Callee's TRTC user id. */
    private String trtcPassivityUserid;
    /**
     * Signature that goes with trtcPassivityUserid, the callee's id.
     */
    private String trtcPassivityUsersign;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMaxCallTime() {
        return maxCallTime;
    }

    public void setMaxCallTime(int maxCallTime) {
        this.maxCallTime = maxCallTime;
    }

    public int getIsMode() {
        return isMode;
    }

    public void setIsMode(int isMode) {
        this.isMode = isMode;
    }

    public String getTo_prompt_content() {
        return to_prompt_content;
    }

    public void setTo_prompt_content(String to_prompt_content) {
        this.to_prompt_content = to_prompt_content;
    }

    public String getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(String callPrice) {
        this.callPrice = callPrice;
    }

    public String getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    /**
     * The accessor names for buttonname are lowercase after get and set, so callers must use this
     * exact spelling.
     */
    public String getbuttonname() {
        return buttonname;
    }

    public void setbuttonname(String buttonname) {
        this.buttonname = buttonname;
    }

    /**
     * The getter for gotourl is named getGotourle while its setter is setGotourl, so anything that
     * matches getters and setters by name will not see them as one property.
     */
    public String getGotourle() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    /**
     * Returns the stack selector as sent; values other than 0 and 1 are passed through unchanged.
     */
    public int getCallVersion() {
        return callVersion;
    }

    public void setCallVersion(int callVersion) {
        this.callVersion = callVersion;
    }

    public int getVideo_resolution() {
        return video_resolution;
    }

    public void setVideo_resolution(int video_resolution) {
        this.video_resolution = video_resolution;
    }

    public int getVideo_fps() {
        return video_fps;
    }

    public void setVideo_fps(int video_fps) {
        this.video_fps = video_fps;
    }

    public int getVideo_bitrate() {
        return video_bitrate;
    }

    public void setVideo_bitrate(int video_bitrate) {
        this.video_bitrate = video_bitrate;
    }

    public int getCustom_camera_data() {
        return custom_camera_data;
    }

    public void setCustom_camera_data(int custom_camera_data) {
        this.custom_camera_data = custom_camera_data;
    }

    public int getNsfw_sex_num() {
        return nsfw_sex_num;
    }

    public void setNsfw_sex_num(int nsfw_sex_num) {
        this.nsfw_sex_num = nsfw_sex_num;
    }

    public int getNsfw_min_version_num() {
        return nsfw_min_version_num;
    }

    public void setNsfw_min_version_num(int nsfw_min_version_num) {
        this.nsfw_min_version_num = nsfw_min_version_num;
    }

    public int getNsfw_min_sex_score() {
        return nsfw_min_sex_score;
    }

    public void setNsfw_min_sex_score(int nsfw_min_sex_score) {
        this.nsfw_min_sex_score = nsfw_min_sex_score;
    }

    public int getNsfw_check_period() {
        return nsfw_check_period;
    }

    public void setNsfw_check_period(int nsfw_check_period) {
        this.nsfw_check_period = nsfw_check_period;
    }

    public int getTrtcAppid() {
        return trtcAppid;
    }

    public void setTrtcAppid(int trtcAppid) {
        this.trtcAppid = trtcAppid;
    }

    public String getTrtcInitiativeUserid() {
        return trtcInitiativeUserid;
    }

    public void setTrtcInitiativeUserid(String trtcInitiativeUserid) {
        this.trtcInitiativeUserid = trtcInitiativeUserid;
    }

    public String getTrtcInitiativeUsersign() {
        return trtcInitiativeUsersign;
    }

    public void setTrtcInitiativeUsersign(String trtcInitiativeUsersign) {
        this.trtcInitiativeUsersign = trtcInitiativeUsersign;
    }

    public String getTrtcPassivityUserid() {
        return trtcPassivityUserid;
    }

    public void setTrtcPassivityUserid(String trtcPassivityUserid) {
        this.trtcPassivityUserid = trtcPassivityUserid;
    }

    public String getTrtcPassivityUsersign() {
        return trtcPassivityUsersign;
    }

    public void setTrtcPassivityUsersign(String trtcPassivityUsersign) {
        this.trtcPassivityUsersign = trtcPassivityUsersign;
    }
}
