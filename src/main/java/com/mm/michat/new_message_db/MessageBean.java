/*
 * In-memory model of one chat message. It carries the message's identity (id, sequence, random
 * number, timestamp), read and send state, media fields for image, voice and video, and custom
 * extension slots. Most members are public fields with plain accessors. The few with logic build
 * names from ChatMessageDB constants or decide whether a time separator is due. getTableFullName
 * ties each message to a per-peer table named by its user_id. setHasTime must be called with the
 * previous message's time before getHasTime returns anything but its default false.
 */
package com.mm.michat.new_message_db;

public class MessageBean {
    /**
     * Row id; public, so it can be set directly as well as through set_id.
     */
    public long _id;
    public String msg_type;//消息类型
    public String user_id;//用户的ID
    public String msg_id;// 消息的ID

    public long msg_rand;//消息的随机数
    public long msg_seq;//消息的序列号

    public long msg_timestamp;//消息的时间
    /**
     * read is a long while peer_read is an int; both are plain values set by callers, and nothing
     * here enforces which values they take.
     */
    public long read;//已读状态
    public int peer_read;//对方是否阅读

    /**
     * Stored as a double with no rounding or range check applied by this class.
     */
    public double charge;//消息收费

    public int voiceListened;

    public String summary;//消息摘要 一般是用于 会话界面展示(文字内容  图片缩略 语音)
    public String desrc;//消息体
    public String desrc_ext;
    public int status;
    public int isSelf;
    /**
     * In this class it is written only by setHasTime(long, long) and read through getHasTime, and
     * it is false until setHasTime runs.
     */
    protected boolean hasTime;
    public String image_thumb_path;//图片缩略图
    public String image_large_path;//大图
    public String imagelocal_path;//本地图片

    public String voice_path;//语音地址

    public long voice_duration;//语音时长

    /**
     * Runtime playback flag with no accessor; it is not stored or derived from any other field
     * here.
     */
    public boolean isPlaying;

    public String video_path;
    public String video_preview;//视频封面图

    public long video_duration;//视频时长


    public int custom_int;//自定义字段
    public String custom_string;

    public int custom_ext1;//扩展属性1
    public int custom_ext2;//扩展属性2
    public int custom_ext3;//扩展属性3
    public String custom_ext4;//扩展属性4
    public String custom_ext5;//扩展属性5
    public String custom_ext6;//扩展属性6
    /**
     * The setter stores the array reference and the getter returns that same reference, so changes
     * made through either side show in the other.
     */
    public byte[] ObjectData;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public String getDesrc_ext() {
        return desrc_ext;
    }

    public void setDesrc_ext(String desrc_ext) {
        this.desrc_ext = desrc_ext;
    }

    public String getVideo_preview() {
        return video_preview;
    }

    public void setVideo_preview(String video_preview) {
        this.video_preview = video_preview;
    }

    /**
     * Concatenates the prefix with user_id without any check. A null user_id therefore yields the
     * prefix followed by the text null rather than an error.
     */
    public String getTableFullName() {//聊天消息的数据表名称
        return ChatMessageDB.tableNamePrefix + user_id;
    }

    /**
     * Appends ChatMessageDB.VoicePrefix after voice_path; a null voice_path gives the text null
     * followed by that constant.
     */
    public String getVoiceFullName() {//语音文件名
        return voice_path + ChatMessageDB.VoicePrefix;
    }

    /**
     * Appends ChatMessageDB.VideoPrefix after video_path, with the same null-to-text behaviour as
     * the voice name.
     */
    public String getVideoFullName() {//视频文件名
        return video_path + ChatMessageDB.VideoPrefix;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_rand() {
        return msg_rand;
    }

    public void setMsg_rand(long msg_rand) {
        this.msg_rand = msg_rand;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        this.msg_seq = msg_seq;
    }

    public long getMsg_timestamp() {
        return msg_timestamp;
    }

    public void setMsg_timestamp(long msg_timestamp) {
        this.msg_timestamp = msg_timestamp;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDesrc() {
        return desrc;
    }

    public void setDesrc(String desrc) {
        this.desrc = desrc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public long getRead() {
        return read;
    }

    public void setRead(long read) {
        this.read = read;
    }

    public int getPeer_read() {
        return peer_read;
    }

    public void setPeer_read(int peer_read) {
        this.peer_read = peer_read;
    }


    public int getVoiceListened() {
        return voiceListened;
    }

    public void setVoiceListened(int voiceListened) {
        this.voiceListened = voiceListened;
    }


    public String getImage_thumb_path() {
        return image_thumb_path;
    }

    public void setImage_thumb_path(String image_thumb_path) {
        this.image_thumb_path = image_thumb_path;
    }

    public String getImage_large_path() {
        return image_large_path;
    }

    public void setImage_large_path(String image_large_path) {
        this.image_large_path = image_large_path;
    }

    public String getImagelocal_path() {
        return imagelocal_path;
    }

    public void setImagelocal_path(String imagelocal_path) {
        this.imagelocal_path = imagelocal_path;
    }

    public String getVoice_path() {
        return voice_path;
    }

    public void setVoice_path(String voice_path) {
        this.voice_path = voice_path;
    }

    public long getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(long voice_duration) {
        this.voice_duration = voice_duration;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public long getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(long video_duration) {
        this.video_duration = video_duration;
    }

    public int getCustom_int() {
        return custom_int;
    }

    public void setCustom_int(int custom_int) {
        this.custom_int = custom_int;
    }

    public String getCustom_string() {
        return custom_string;
    }

    public void setCustom_string(String custom_string) {
        this.custom_string = custom_string;
    }

    public int getCustom_ext1() {
        return custom_ext1;
    }

    public void setCustom_ext1(int custom_ext1) {
        this.custom_ext1 = custom_ext1;
    }

    public int getCustom_ext2() {
        return custom_ext2;
    }

    public void setCustom_ext2(int custom_ext2) {
        this.custom_ext2 = custom_ext2;
    }

    public int getCustom_ext3() {
        return custom_ext3;
    }

    public void setCustom_ext3(int custom_ext3) {
        this.custom_ext3 = custom_ext3;
    }

    public String getCustom_ext4() {
        return custom_ext4;
    }

    public void setCustom_ext4(String custom_ext4) {
        this.custom_ext4 = custom_ext4;
    }

    public String getCustom_ext5() {
        return custom_ext5;
    }

    public void setCustom_ext5(String custom_ext5) {
        this.custom_ext5 = custom_ext5;
    }

    public String getCustom_ext6() {
        return custom_ext6;
    }

    public void setCustom_ext6(String custom_ext6) {
        this.custom_ext6 = custom_ext6;
    }

    /**
     * Sets the flag only when the gap is strictly greater than MessageDBUtils.hasTime. With a
     * threshold T, messageTime = lastTime + T gives false and lastTime + T + 1 gives true. A
     * negative gap, where messageTime is earlier than lastTime, also gives false. Both times must
     * be in the same unit as the threshold.
     */
    public void setHasTime(long messageTime, long lastTime) {
        long time = messageTime - lastTime;
        if (time > MessageDBUtils.hasTime)
            hasTime = true;
        else
            hasTime = false;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    public void setObjectData(byte[] objectData) {
        this.ObjectData = objectData;
    }

    public byte[] getObjectData() {
        return ObjectData;
    }
}
