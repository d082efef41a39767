/*
 * Routes a tapped notice item to a screen, using its sender's user info for type 1 or its
 * receiver's for type 2. A user with a non-empty room id opens the live room with a LiveListInfo
 * built from that user's fields. A user without a room id opens their profile page instead. When
 * the notice carries no such user info, its jump URL is handed to the web-view tag parser; any
 * other type value does nothing.
 */
package com.mm.michat.ad_notice;

import android.content.Context;

import com.mm.michat.ad_notice.bean.AdListBean;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.utils.StringUtil;

public class NavToHelp {

    /**
     * The object must be an AdListBean.DataBeanX or the cast throws ClassCastException; a null
     * object returns without navigating.
     */
    public static void navToLiveRoom(Context mContext, Object o, int type) {
        AdListBean.DataBeanX mmNotice = (AdListBean.DataBeanX) o;
        if(mmNotice == null){
            return;
        }
        // Built before the branches but only filled and passed on when the chosen user has a room
        // id.
        LiveListInfo info=new LiveListInfo();
        if (type == 1){
            if(mmNotice.getData() != null && mmNotice.getData().getFrom_user_info() != null ){
                // A null or empty room id means the user is not live, so the profile page is shown
                // instead.
                if(!StringUtil.isEmpty(mmNotice.getData().getFrom_user_info().getRoom_id())){
                    info.isfollow = mmNotice.getData().getFrom_user_info().getIs_follow() ;
                    info.anchor = mmNotice.getData().getFrom_user_info().getUserid();
                    info.nick_name = mmNotice.getData().getFrom_user_info().getNickname();
                    info.room_id = mmNotice.getData().getFrom_user_info().getRoom_id();
                    info.sex = mmNotice.getData().getFrom_user_info().getSex();
                    // The user info has a single picture, so headpho serves as both cover image
                    // and header.
                    info.cover_img= mmNotice.getData().getFrom_user_info().getHeadpho();
                    info.header = mmNotice.getData().getFrom_user_info().getHeadpho();
                    LiveIntentManager.navToStartPublishPlayActivity(mContext,info,false);
                }else {
                    // Only the user id and picture are copied into the profile request.
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = mmNotice.getData().getFrom_user_info().getUserid();
                    otherUserInfoReqParam.midleheadpho = mmNotice.getData().getFrom_user_info().getHeadpho();
                    HomeIntentManager.navToOtherUserInfoActivity("",mContext,otherUserInfoReqParam);
                }
            }else {
                // Reached when either the data block or its sender info is missing.
                PaseJsonData.parseWebViewTag(mmNotice.getJump_url(),mContext);
            }
        }else if(type == 2){
            if(mmNotice.getData() != null && mmNotice.getData().getTo_user_info() != null){
                if(!StringUtil.isEmpty(mmNotice.getData().getTo_user_info().getRoom_id())){
                    info.isfollow = mmNotice.getData().getTo_user_info().getIs_follow() ;
                    info.anchor = mmNotice.getData().getTo_user_info().getUserid();
                    info.nick_name = mmNotice.getData().getTo_user_info().getNickname();
                    info.room_id = mmNotice.getData().getTo_user_info().getRoom_id();
                    info.sex = mmNotice.getData().getTo_user_info().getSex();
                    info.cover_img= mmNotice.getData().getTo_user_info().getHeadpho();
                    info.header = mmNotice.getData().getTo_user_info().getHeadpho();
                    LiveIntentManager.navToStartPublishPlayActivity(mContext,info,false);
                }else {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = mmNotice.getData().getTo_user_info().getUserid();
                    otherUserInfoReqParam.midleheadpho = mmNotice.getData().getTo_user_info().getHeadpho();
                    HomeIntentManager.navToOtherUserInfoActivity("",mContext,otherUserInfoReqParam);
                }
            }else{
                // Reached when either the data block or its receiver info is missing.
                PaseJsonData.parseWebViewTag(mmNotice.getJump_url(),mContext);
            }
        }

    }
}
