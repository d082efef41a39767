package com.mm.michat.call.entity;

/**
 * @Description: 通话界面按钮操作类型, sent by the call widgets to OnControlListener
 */
public enum OperationType {
    Accept,//接听
    Reject,//拒绝
    QuickReply,//快捷回复后拒绝
    Hangup,//挂断
    LoudSpeaker,//免提
    Muted,//静音
    ChangeCamera,//切换摄像头
    CloseCamear,//关闭摄像头
    Beauty,//美颜
    Follow,//关注
    SendGift,//送礼
    Packup,//收起为悬浮窗
    SimulaterAccept,//模拟来电接听
    SimulaterReject,//模拟来电拒绝
    BeginMatching,//开始匹配
    FinishMatching,//结束匹配
    BackMatching,//返回
    ShowRule,//匹配规则
    AcceptMatching,//接受匹配
    RejectMatching//拒绝匹配
}
