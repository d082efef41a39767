/*
 * Caches other users' profile JSON in OtherUserModel rows keyed by userid, and keeps those rows
 * filled by requesting missing users from UserService. The query methods read a row. On a miss
 * they start a network fetch unless that id is already in the static userIdList, then return null
 * straight away, so data appears only on a later call once saveOtherUserInfo has stored it. The
 * fetch callbacks remove the id again, and only the Ex fetch posts a session-list refresh event.
 * The getters parse the stored JSON with Gson or JSONObject. The update methods parse the JSON,
 * change one field, write it back and call update().
 */
package com.mm.michat.db;

import android.util.Log;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.event.SessionListNetFefreshEvent;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.model.OtherUserModel_Table;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.params.OtherUserInfoEx;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.callback.GetUserInfoCallback;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.StringUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserInfoDB {

    private static String TAG = "OtherUserInfoDB";
    /**
     * Ids with a fetch in progress, shared by all fetch methods. An id is added before each
     * request and removed in both callbacks, so a failed fetch can be retried on the next miss.
     * List.remove drops only the first occurrence, so an id added twice stays listed until both
     * callbacks have fired.
     */
    private static List<String> userIdList = new ArrayList<String>();

    //保存其它用户信息
    public static void saveOtherUserInfo(String userid, String response, int isbanned){
        try{
            OtherUserModel otherUserModel = new OtherUserModel();
            otherUserModel.userid = userid;
            otherUserModel.json = response;
            // Stored in seconds: integer division truncates, so 123456 ms becomes 123.
            otherUserModel.timestamp = System.currentTimeMillis()/1000;
            otherUserModel.isbanned = isbanned;
            otherUserModel.save();
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"saveOtherUserInfo error");
        }
    }

    //查询其它用户信息
    public static OtherUserModel queryOtherUserInfo(String userId){

        try{
            // An empty id returns null without querying the table or starting a fetch.
            if(StringUtil.isEmpty(userId)){
                return null;
            }
            OtherUserModel otherUserModel =  new Select()
                    .from(OtherUserModel.class)
                    .where(OtherUserModel_Table.userid.eq(userId))
                    .querySingle();
            if(otherUserModel == null){
               // The contains check keeps repeated misses for the same id from starting parallel
               // requests; the method still returns null for this call.
               if(!userIdList.contains(userId)){
                   updataUserInfo(userId);
                   KLog.d(TAG, "不包含userId = " + userId);
               }else {
                   KLog.d(TAG, "包含userId = " + userId);
               }


            }
            return otherUserModel;

        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"queryOtherUserInfo error");
        }

        return null;
    }

    /**
     * Same lookup as queryOtherUserInfo, but a miss starts updataUserInfoEx, so a later refresh
     * event is posted for the session list.
     */
    public static OtherUserModel queryOtherUserInfoEx(String userId){

        try{
            if(StringUtil.isEmpty(userId)){
                return null;
            }
            OtherUserModel otherUserModel =  new Select()
                    .from(OtherUserModel.class)
                    .where(OtherUserModel_Table.userid.eq(userId))
                    .querySingle();
            if(otherUserModel == null){
                if(!userIdList.contains(userId)){
                    updataUserInfoEx(userId);
                    KLog.d(TAG, "不包含userId = " + userId);
                }else {
                    KLog.d(TAG, "包含userId = " + userId);
                }
            }
            return otherUserModel;

        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"queryOtherUserInfo error");
        }

        return null;
    }


    //获取其它用户信息
    public static void updataUserInfoEx(final String userId){

        // Added before the request starts so that queries made while it is running see the id and
        // skip a second fetch.
        userIdList.add(userId);
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        // Asks only for the friendly data; the photo, trend, honor and gift headers are all set to
        // "N".
        param.getfriendly = "Y";
        param.getphotoheader = "N";
        param.gettrendheader = "N";
        param.gethonorheader = "N";
        param.getgiftheader = "N";
        // Passes a tag built from two AppConstants values joined by an underscore.
        new UserService().getUserinfo(param, AppConstants.PAGE_MAIN +"_"+ AppConstants.GETUSERINFO_CONVERSATION, new ReqCallback<OtherUserInfoReqParam>() {



            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                userIdList.remove(userId);
                // Listeners get the user id so they can refresh just that entry; this event is
                // sent only on success.
                EventBus.getDefault().post(new SessionListNetFefreshEvent(userId));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(errMsg + " userId = " + userId);
                userIdList.remove(userId);
            }
        });
    }

    //获取其它用户信息
    public static void updataUserInfo(final String userId){

        // Unlike the Ex variant, this one passes no tag and posts no event, and its success
        // callback only clears the in-flight id.
        userIdList.add(userId);
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        param.getfriendly = "Y";
        param.getphotoheader = "N";
        param.gettrendheader = "N";
        param.gethonorheader = "N";
        param.getgiftheader = "N";
        new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {



            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                userIdList.remove(userId);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(errMsg + " userId = " + userId);
                userIdList.remove(userId);
            }
        });
    }

    //获取其它用户信息
    public static void updataUserInfo(final String userId, final GetUserInfoCallback getUserInfoCallback){

        // This overload calls the id list's add directly without a contains check, so it can start
        // a request even while another is in flight for the same id.
        userIdList.add(userId);
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        param.getfriendly = "Y";
        param.getphotoheader = "N";
        param.gettrendheader = "N";
        param.gethonorheader = "N";
        param.getgiftheader = "N";
        new UserService().getUserinfo(param, AppConstants.PAGE_MAIN +"_"+ AppConstants.GETUSERINFO_CONVERSATION, new ReqCallback<OtherUserInfoReqParam>() {



            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                // The caller's callback runs before the id is removed, and it may be null, in
                // which case only the in-flight id is cleared.
                if (getUserInfoCallback != null){
                    getUserInfoCallback.onSuccess(otherUserInfoReqParam);
                }
                userIdList.remove(userId);

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(errMsg + " userId = " + userId);
                if (getUserInfoCallback != null){
                    getUserInfoCallback.onFail(errCode, errMsg);
                }
                userIdList.remove(userId);

            }
        });
    }

    //获取其它用户信息
    public static OtherUserInfoReqParam getOtherUserInfo(String userId){
        if(StringUtil.isEmpty(userId)){
            return null;
        }
        try {
            if(StringUtil.isEmpty(userId)){
                return null;
            }
            // Reads the table directly instead of through queryOtherUserInfo, so a miss returns
            // null without starting a fetch.
            OtherUserModel modelotherUser =  new Select()
                    .from(OtherUserModel.class)
                    .where(OtherUserModel_Table.userid.eq(userId))
                    .querySingle();
            if(modelotherUser != null){
                // Gson maps the stored JSON onto OtherUserInfoReqParam; malformed JSON throws, and
                // the catch turns that into null.
                return new Gson().fromJson(modelotherUser.json,OtherUserInfoReqParam.class);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    //获取其它用户信息
    public static OtherUserInfoEx getOtherUserInfoEx(String userId){
        if(StringUtil.isEmpty(userId)){
            return null;
        }
        try {
            // A miss here goes through queryOtherUserInfoEx, so it starts a fetch that later posts
            // a refresh event.
            OtherUserModel modelotherUser =  queryOtherUserInfoEx(userId);
            if(modelotherUser != null){
                JSONObject jsonObject = new JSONObject(modelotherUser.json);

                OtherUserInfoEx item = new OtherUserInfoEx();
                // Only three keys are copied; any key missing from the JSON leaves that field at
                // its default value.
                if(jsonObject.has("nickname")){
                    item.nickname = jsonObject.getString("nickname");
                }
                if(jsonObject.has("headpho")){
                    item.headpho = jsonObject.getString("headpho");
                }
                // The JSON key is_msg_top is stored in the field istop.
                if(jsonObject.has("is_msg_top")){
                    item.istop = jsonObject.getString("is_msg_top");
                }
                return  item;
            }
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    //获取其它用户信息
    public static OtherUserInfoEx getOtherUserInfoEx1(String userId){
        if(StringUtil.isEmpty(userId)){
            return null;
        }
        try {
            // Same lookup and field mapping as getOtherUserInfoEx.
            OtherUserModel modelotherUser =  queryOtherUserInfoEx(userId);
            if(modelotherUser != null){
                JSONObject jsonObject = new JSONObject(modelotherUser.json);

                OtherUserInfoEx item = new OtherUserInfoEx();
                if(jsonObject.has("nickname")){
                    item.nickname = jsonObject.getString("nickname");
                }
                if(jsonObject.has("headpho")){
                    item.headpho = jsonObject.getString("headpho");
                }
                if(jsonObject.has("is_msg_top")){
                    item.istop = jsonObject.getString("is_msg_top");
                }
                return  item;
            }
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    //get其它用户信息的昵称
    public static String getOtherInfoNickname(String userId){
        if(StringUtil.isEmpty(userId)){
            return "";
        }
        try {
            // An empty id, a miss and a parse error all give ""; a miss also starts a plain fetch.
            OtherUserModel modelotherUser =  queryOtherUserInfo(userId);
            if(modelotherUser != null){
                // If the stored JSON has no nickname key, Gson leaves the field null, so this can
                // return null instead of "".
                return new Gson().fromJson(modelotherUser.json,OtherUserInfoReqParam.class).nickname;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    //更新好友信息
    public static void updateOtherUserInfoReqParamIsfollow(String userId, String isfollow){
        if(StringUtil.isEmpty(userId)){
            return ;
        }
        try {
            // Read-modify-write: if there is no row, nothing is written, but the lookup still
            // starts a fetch.
            OtherUserModel modelotherUser =  queryOtherUserInfo(userId);
            if(modelotherUser != null){
                // The whole profile is parsed and serialized again, so only isfollow changes and
                // every other field is kept.
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(modelotherUser.json,OtherUserInfoReqParam.class);

                Log.i(TAG,"before data = "+otherUserInfoReqParam.toString());
                otherUserInfoReqParam.isfollow = isfollow;

                modelotherUser.userid = userId;
                modelotherUser.json = JsonParse.beanToJSONString(otherUserInfoReqParam);

                Log.i(TAG,"after data = "+otherUserInfoReqParam.toString());
                // update() rewrites the row that was just read, since the row came from this query
                // and already exists.
                modelotherUser.update();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //更新好友信息
    public static void updateOtherUserInfoReqParamIsBlack(String userId, String isblack){
        if(StringUtil.isEmpty(userId)){
            return ;
        }
        try {
            // Same read-modify-write as the isfollow update, changing only isblack.
            OtherUserModel modelotherUser =  queryOtherUserInfo(userId);
            if(modelotherUser != null){
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(modelotherUser.json,OtherUserInfoReqParam.class);
                Log.i(TAG,"before data = "+otherUserInfoReqParam.toString());
                otherUserInfoReqParam.isblack = isblack;

                modelotherUser.userid = userId;
                modelotherUser.json = JsonParse.beanToJSONString(otherUserInfoReqParam);

                Log.i(TAG,"after data = "+otherUserInfoReqParam.toString());
                modelotherUser.update();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //更新消息置顶
    public static void updateOtherUserInfoReqParamMsgtop(String userId,String is_msg_top){
        if(StringUtil.isEmpty(userId)){
            return ;
        }
        try {
            // Same read-modify-write as the isfollow update, changing only is_msg_top.
            OtherUserModel modelotherUser =  queryOtherUserInfo(userId);
            if(modelotherUser != null){
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(modelotherUser.json,OtherUserInfoReqParam.class);

                Log.i(TAG,"before data = "+otherUserInfoReqParam.toString());
                otherUserInfoReqParam.is_msg_top = is_msg_top;

                modelotherUser.userid = userId;
                modelotherUser.json = JsonParse.beanToJSONString(otherUserInfoReqParam);

                Log.i(TAG,"after data = "+otherUserInfoReqParam.toString());
                modelotherUser.update();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an empty id, a miss (which also starts a fetch) or any parse error.
     */
    public static boolean isFollowFriend(String userId){
        try {
            OtherUserModel modelotherUser =  queryOtherUserInfo(userId);
            if(modelotherUser != null){
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(modelotherUser.json,OtherUserInfoReqParam.class);
                // Only the exact string "Y" counts; if isfollow is null, equals throws and the
                // catch returns false.
                if(otherUserInfoReqParam.isfollow.equals("Y")){
                    return true;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
}
