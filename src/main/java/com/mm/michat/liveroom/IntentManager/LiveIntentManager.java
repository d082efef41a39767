/*
 * Static helpers that open the live-room screens. Each one builds an explicit Intent whose extras
 * use the fixed keys that the target activity reads, then starts it. The publish/play and
 * blind-date helpers write the role into the shared static LiveConstants.isHost before starting,
 * so the activity reads it from that global rather than from an extra, and the last caller wins.
 * The blind-date helpers retry with FLAG_ACTIVITY_NEW_TASK when the first startActivity throws.
 * Android refuses a start without that flag from a Context that is not an Activity. The class
 * keeps no state of its own.
 */
package com.mm.michat.liveroom.IntentManager;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.collect.activity.BlindDateEndActivity;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.HostExitActivity;
import com.mm.michat.liveroom.ui.HostManagerActivity;
import com.mm.michat.liveroom.ui.LiveEndActivity;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.mm.michat.liveroom.ui.LiveStartActivity;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.zego.ui.ZegoLiveActivity;

public class LiveIntentManager {

    public static void navToStartLivePublishActivity(Context context){
    }

    /**
     * Removes every occurrence of target from source and parses the remainder as a LiveListInfo.
     * For example, source "XYZ{json}" with target "XYZ" leaves "{json}". Any copy of target inside
     * the JSON is removed as well. If parsing yields null, nothing is started; otherwise the
     * viewer screen opens with host set to false and the original target passed along.
     */
    public static void navToLiveActivity(Context context,String source,String target){
        String strJson=source.replace(target,"");
        LiveListInfo result=GsonUtil.parseJsonWithGson(strJson,LiveListInfo.class);
        if(result != null){
            Intent intent = new Intent(context, ZegoLiveActivity.class);
            intent.putExtra("LiveListInfo",result);
            intent.putExtra("host",false);
            intent.putExtra("target",target);
            context.startActivity(intent);
        }
    }


    /**
     * The blind flag travels as an extra under "blind"; the ids are passed as given.
     */
    public static void navToHostManagerActivity(Context context,String anchor_id,String room_id,boolean isBlind){
        Intent intent = new Intent(context, HostManagerActivity.class);
        intent.putExtra("anchor_id",anchor_id);
        intent.putExtra("room_id",room_id);
        intent.putExtra("blind",isBlind);
        context.startActivity(intent);
    }

    public static void navToStartLiveActivity(Context context){
        Intent intent = new Intent(context, LiveStartActivity.class);
        context.startActivity(intent);
    }

    /**
     * live_duration is stored as a long extra and the other figures as Strings, so the exit screen
     * must read them with the matching getters.
     */
    public static void navToStartHostExitActivity(Context context,long live_duration,String watch_num,String recv_total,String room_id,String reason){
        Intent intent = new Intent(context, HostExitActivity.class);
        intent.putExtra("live_duration",live_duration);
        intent.putExtra("watch_num",watch_num);
        intent.putExtra("recv_total",recv_total);
        intent.putExtra("room_id",room_id);
        intent.putExtra("reason",reason);
        context.startActivity(intent);
    }

    public static void navToStartLiveEndActivity(Context context,LiveListInfo liveListInfo,String watch_num){
        Intent intent = new Intent(context, LiveEndActivity.class);
        intent.putExtra("LiveListInfo",liveListInfo);
        intent.putExtra("watch_num",watch_num);
        context.startActivity(intent);
    }

    public static void navToLivePlaybackActivity(Context context, LiveListInfo result, boolean b) {
        Intent intent = new Intent(context, LivePlaybackActivity.class);
        intent.putExtra("LiveListInfo",result);
        intent.putExtra("host",b);
        context.startActivity(intent);
    }

    /**
     * The host flag goes into the static field before the start, so it is already set when the
     * activity reads it.
     */
    public static void navToStartPublishPlayActivity(Context context,LiveListInfo listInfo,boolean isHost) {
        LiveConstants.isHost = isHost;
        Intent intent  =  new Intent(context,ZegoLiveActivity.class);
        intent.putExtra("LiveListInfo",listInfo);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also passes start_status for the activity to read.
     */
    public static void navToStartPublishPlayActivity(Context context,LiveListInfo listInfo,boolean isHost,String status) {
        LiveConstants.isHost = isHost;
        Intent intent  =  new Intent(context,ZegoLiveActivity.class);
        intent.putExtra("LiveListInfo",listInfo);
        intent.putExtra("start_status",status);
        context.startActivity(intent);
    }

    /**
     * Logs an analytics event, then opens the blind-date room. Any exception in the try block,
     * including one from the analytics call, moves to the retry. The retry logs the exception
     * message in the event's extra field and starts the room again with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void navToStartXiangqinPlayActivity(Context context, LiveListInfo listInfo, boolean isHost) {
        LiveConstants.isHost = isHost;
        try{
            UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_ENTRY_BLIND_ROOM,"");
            Intent intent  =  new Intent(context, ZegoLiveActivityK1.class);
            intent.putExtra("LiveListInfo",listInfo);
            context.startActivity(intent);
        } catch (Exception e) {
            UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_ENTRY_BLIND_ROOM,"通过NEW_TASK进入相亲房间："+e.getMessage());
            Intent intent  =  new Intent(context, ZegoLiveActivityK1.class);
            intent.putExtra("LiveListInfo",listInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same retry pattern as the overload above, without the analytics event. start_status is put
     * on both attempts so the retry carries the same extras.
     */
    public static void navToStartXiangqinPlayActivity(Context context, LiveListInfo listInfo, boolean isHost,String status) {
        LiveConstants.isHost = isHost;
        try{
            Intent intent  =  new Intent(context, ZegoLiveActivityK1.class);
            intent.putExtra("LiveListInfo",listInfo);
            intent.putExtra("start_status",status);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent  =  new Intent(context, ZegoLiveActivityK1.class);
            intent.putExtra("LiveListInfo",listInfo);
            intent.putExtra("start_status",status);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the play helpers, the role is passed here as the "isHost" extra and LiveConstants is
     * left untouched.
     */
    public static void navToBlindEndActivity(Context context, String sex, String nick_name, String anchor_head,String room_id,boolean isHost) {
        Intent intent  =  new Intent(context, BlindDateEndActivity.class);
        intent.putExtra("sex",sex);
        intent.putExtra("nick_name",nick_name);
        intent.putExtra("anchor_head",anchor_head);
        intent.putExtra("room_id",room_id);
        intent.putExtra("isHost",isHost);
        context.startActivity(intent);
    }
}
