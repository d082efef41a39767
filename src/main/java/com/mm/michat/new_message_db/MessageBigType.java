/*
 * Groups the string tags that name message kinds, from text, image, sound, file and video to
 * custom, revoke and group variants. The fields are public static and not final, so any code can
 * reassign them at runtime and every reader sees the change. Stored type strings must be compared
 * with equals, since the tags are plain text.
 */
package com.mm.michat.new_message_db;

/**
 * 大消息类型
 */
public class MessageBigType {
    public static String messageInvalid = "Invalid";//无效消息
    public static String messageFace = "Face";//表情消息
    public static String messageText = "Text";//文本消息体tybe
    public static String messageImage = "Image";//图片消息体type
    public static String messageSound = "Sound";//语音消息type
    public static String messageFile = "File";//文件消息type
    public static String messageVideo = "Video";//视频消息type
    public static String messageCustom = "Custom";//自定义消息扩展
    public static String messageRevoke = "Revoke";//撤回消息扩展
    public static String messageCustomTruth = "CustomTruthMsg";//扩充真心话消息
    public static String messageCustomExt = "CustomExt";//自定义字段
    public static String messageCustomShareHonor = "shareHonor";  //分享勋章的自定义消息
    public static String messageCustomTruthReply = "CustomTruthMsgReply";//扩充真心话回复消息
    public static String messageCustomUnknown = "CustomUnknown";//未知自定义消息
    public static String messageCustomVoice = "CustomVoice";//扩充语音消息
    public static String messageCustomVideo = "CustomVideo";//扩充视频消息
    public static String messageCustomHeaderHint = "CustomHeaderHint";//引导用户去做的操作
    public static String messageGroupSystem = "GroupSystem";
    public static String messageGroupTips = "GroupTips";
    /**
     * Lowercase, like shareHonor, unlike most tags; string comparison is case-sensitive, so
     * Marriage would not match.
     */
    public static String messageMarriage = "marriage";

}
