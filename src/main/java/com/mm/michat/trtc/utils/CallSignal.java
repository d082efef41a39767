/*
 * Builds the JSON payloads for call signals and starts outgoing audio or video calls after a
 * server-side pre-call check. callAudioOrVideo first rejects an empty user id or a busy call
 * state. It then calls UserService.getBeforCallCheck, and on success copies the TRTC video and
 * NSFW settings from the returned CallCheck into the static fields of Constents and clamps them.
 * From there it starts either the old call flow or the TRTC flow. generateCallJson and the verify
 * methods read and write those same Constents statics, so a signal built later carries whatever
 * the most recent check stored. The call also touches shared statics in CallVideoUtils,
 * MiChatActivity and MiChatApplication.
 */
package com.mm.michat.trtc.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CallSignal {

  /**
   * Tag shared by the android Log calls and the SD-card log writer.
   */
  static String TAG = "CallSignal";

  /**
   * Writes the fields common to every action first, then branches on type. Type 129 adds sponsor,
   * custom param, UUID and TRTC credentials. Type 134 adds callTime and logs it. Any other type
   * adds the UUID and a Targets array holding uid, so uid and callTime only matter in those
   * branches. Any exception, including a null call, is caught and leaves the result as "" rather
   * than partial JSON.
   */
  public static String generateCallJson(String uid, int type, CallModel call, int callTime) {
          String str = "";
          try {
              JSONObject callInfo = new JSONObject();
              callInfo.put("UserAction", type);
              callInfo.put("AVRoomID", call.aVRoomID);
              callInfo.put("CallType", call.callType);
              callInfo.put("CallDate", Utils.getCurrentSec());
              callInfo.put("Sender", UserSession.getUserid());
              callInfo.put("CallTip", call.callScene);
              callInfo.put("CallScene", call.callScene);
              // These video and NSFW values come from Constents, so they reflect whatever
              // getTRTCRemoteParam, getNSFWRemoteParam and the verify methods last stored.
              callInfo.put("video_resolution", Constents.TRTC_VIDEO_RESOLUTION);
              callInfo.put("video_fps", Constents.TRTC_VIDEO_FPS);
              callInfo.put("video_bitrate", Constents.TRTC_VIDEO_BITRATE);
              // Sent as 1 or 0, matching getTRTCRemoteParam, which treats only exactly 1 as true.
              callInfo.put("custom_camera_data", Constents.customCamearData?1:0);
              callInfo.put("nsfw_sex_num", Constents.NSFW_SEX_MAX_NUM);
              callInfo.put("nsfw_min_version_num", Constents.NSFW_MIN_VERSION_NUM);
              callInfo.put("nsfw_min_sex_score", Constents.NSFW_MIN_SEX_SCORE);
              callInfo.put("nsfw_check_period", Constents.NSFW_CHECK_PERIOD);

              if (type == 129) {
                  callInfo.put("CallSponsor", UserSession.getUserid());
                  // Embedded as a JSON string, not a nested object; it is "" when no cached caller
                  // profile could be read.
                  callInfo.put("CustomParam", generateCallCustomParam(call.callScene,call.calledTips,call.callPrice,call.callFrom));
                  callInfo.put("CallUUID", call.CallUUID);
                  callInfo.put("trtcappid", call.trtcappid);
                  callInfo.put("trtcInitiativeUserid", call.trtcInitiativeUserid);
                  callInfo.put("trtcInitiativeUsersign", call.trtcInitiativeUsersign);
                  callInfo.put("trtcPassivityUserid", call.trtcPassivityUserid);
                  callInfo.put("trtcPassivityUsersign", call.trtcPassivityUsersign);
              } else if(type == 134) {
                  callInfo.put("CallTime", callTime);
                  KLog.d("call 134 user:"+uid+" callID:"+call.aVRoomID+"CallTime:"+callTime);
                  WriteLogFileUtil.writeFileToSD(TAG,"call 134 user:"+uid+" callID:"+call.aVRoomID+"CallTime:"+callTime);
              } else {
                  callInfo.put("CallUUID", call.CallUUID);
                  addTargets(callInfo, uid);
              }
              str = callInfo.toString();
          } catch (Exception e) {
              e.printStackTrace();
          }
          return str;
      }

      /**
       * Wraps the single receiver id in a one-element JSON array under Targets; an exception is
       * swallowed, leaving callInfo without Targets.
       */
      private static void addTargets(JSONObject callInfo, String toUserId) {
          try {
              JSONArray targets = new JSONArray();
              targets.put(toUserId);
              callInfo.put("Targets", targets);
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      /**
       * Builds the caller-profile JSON from the SendCallCustomParam cached as a string under
       * SP_USERINFOBYSENDCALL. If parsing yields null, the result stays "". An empty cached
       * nickname falls back to the session user name.
       */
      public static String generateCallCustomParam(String callScene , String calledTips , String callPrice , String callFrom) {

          String customParamStr = "";
          try {

              SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
              String callCustomParam = spUtil.getString(UserConstants.SP_USERINFOBYSENDCALL,"");

              SendCallCustomParam sendCall = GsonUtil.parseJsonWithGson(callCustomParam, SendCallCustomParam.class);
              if(sendCall != null){
                  JSONObject customParam = new JSONObject();
                  customParam.put("charmvalue",sendCall.charmvalue);
                  customParam.put("headpho",sendCall.headpho);
                  if(StringUtil.isEmpty(sendCall.nickname)){
                      customParam.put("nickname",UserSession.getUserName());
                  }else{
                      customParam.put("nickname",sendCall.nickname);
                  }
        
                  customParam.put("plutevalue",sendCall.plutevalue);
                  customParam.put("sex",sendCall.sex);
                  customParam.put("userid",sendCall.userid);

                  // Maps the scene to isMode, e.g. Call_SCENARIO_FAST gives "5"; a scene matching
                  // none of the eight leaves isMode absent. A null callScene throws here, and the
                  // catch turns the whole result into "".
                  if (callScene.equals(AppConstants.Call_SCENARIO_LIVEMODE)) {
                      customParam.put("isMode", "1");
                  } else if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
                      customParam.put("isMode", "2");
                  } else if (callScene.equals(AppConstants.Call_SCENARIO_USERINFO)) {
                      customParam.put("isMode", "3");
                  } else if (callScene.equals(AppConstants.Call_SCENARIO_MESSAGE)) {
                      customParam.put("isMode", "4");
                  } else if (callScene.equals(AppConstants.Call_SCENARIO_FAST)) {
                      customParam.put("isMode", "5");
                  } else if (callScene.equals(AppConstants.Call_SCENARIO_MISSCALL)) {
                      customParam.put("isMode", "6");
                  } else if (callScene.equals(AppConstants.Call_SCENARIO_SHORTVIDEO)) {
                      customParam.put("isMode", "7");
                  } else if (callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)) {
                      customParam.put("isMode", "8");
                  }

                  customParam.put("calledTips", calledTips);
                  customParam.put("callPrice",callPrice);
                  customParam.put("callFrom",callFrom);

                  customParamStr = customParam.toString();
              }



          } catch (Exception e) {
              e.printStackTrace();
          }
          return customParamStr;
      }

      /**
       * Replaces each out-of-range value with a fixed default rather than the nearest bound.
       * Bounds are inclusive, so 106 and 114 are kept. Example: resolution 120 becomes 108, fps 30
       * becomes 12 and bitrate 50 becomes 1000.
       */
      public static void verifyTRTCParam() {
        if(Constents.TRTC_VIDEO_RESOLUTION < 106 || Constents.TRTC_VIDEO_RESOLUTION > 114) {
          Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_RESOLUTION old = " + Constents.TRTC_VIDEO_RESOLUTION);
          Constents.TRTC_VIDEO_RESOLUTION = 108;
          Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_RESOLUTION new = " + Constents.TRTC_VIDEO_RESOLUTION);
        }
        if(Constents.TRTC_VIDEO_FPS < 4 || Constents.TRTC_VIDEO_FPS > 20) {
          Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_FPS old = " + Constents.TRTC_VIDEO_FPS);
          Constents.TRTC_VIDEO_FPS = 12;
          Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_FPS new = " + Constents.TRTC_VIDEO_FPS);
        }
        if(Constents.TRTC_VIDEO_BITRATE < 100 || Constents.TRTC_VIDEO_BITRATE > 2000) {
          Constents.TRTC_VIDEO_BITRATE = 1000;
        }
      }

      /**
       * A period of 2 or less becomes 10 and a score below 10 becomes 80. NSFW_SEX_MAX_NUM and
       * NSFW_MIN_VERSION_NUM are not checked and pass through as received.
       */
      public static void verifyNSFWParam() {
        if(Constents.NSFW_CHECK_PERIOD <= 2) {
          Constents.NSFW_CHECK_PERIOD = 10;
        }
        if(Constents.NSFW_MIN_SEX_SCORE < 10) {
          Constents.NSFW_MIN_SEX_SCORE = 80;
        }
      }

      /**
       * Overwrites the global video settings with server values taken unchecked, so
       * verifyTRTCParam must run afterwards. A null check leaves the previous values in place.
       */
      public static void getTRTCRemoteParam(CallCheck callCheck) {
          if (callCheck == null){
              return;
          }
          Constents.TRTC_VIDEO_RESOLUTION = callCheck.getVideo_resolution();
          Constents.TRTC_VIDEO_FPS = callCheck.getVideo_fps();
          Constents.TRTC_VIDEO_BITRATE = callCheck.getVideo_bitrate();
          Constents.customCamearData = callCheck.getCustom_camera_data() == 1;
      }

      /**
       * Same pattern for the NSFW settings; verifyNSFWParam must follow, since the values are
       * copied without checks.
       */
      public static void getNSFWRemoteParam(CallCheck callCheck) {
          if (callCheck == null){
              return;
          }
          Constents.NSFW_CHECK_PERIOD = callCheck.getNsfw_check_period();
          Constents.NSFW_SEX_MAX_NUM = callCheck.getNsfw_sex_num();
          Constents.NSFW_MIN_VERSION_NUM = callCheck.getNsfw_min_version_num();
          Constents.NSFW_MIN_SEX_SCORE = callCheck.getNsfw_min_sex_score();

      }

      /**
       * callMode 1001 selects audio and any other value selects video. Only 1000 is sent to the
       * server as isMode "Y"; everything else is "N". context must be an Activity because it is
       * cast when the progress dialog opens and in the failure toast.
       */
      public static void callAudioOrVideo(Context context, int callMode, String remoteUserId, String callScene,String callFrom
              , String nickname, String headPic) {

          if(StringUtil.isEmpty(remoteUserId)){
              WriteLogFileUtil.writeMessageLogToSD(TAG, "callAudioOrVideo userid为空");
              return;
          }

          //判断当前通话状态，如果正在通话中就不让发出通话
          if(MiChatApplication.call_status != 0){
              //正在呼叫中
              ToastUtil.showShortToastCenter("正在通话中,须结束当前通话!");
              return;
          }

          String isMode = callMode == 1000 ? "Y" : "N";

          // Asks any open live take-two session to close, with the MAKECALL reason, before the
          // call request is sent.
          EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL));
          // Throws ClassCastException if context is not an Activity.
          ProgressDialogUtils.showProgressDialog((Activity) context, "卖力加载中...");
          UserService userService = new UserService();
          // The callback runs asynchronously, and both outcomes close the progress dialog before
          // doing anything else.
          userService.getBeforCallCheck(UserSession.getUserid(), remoteUserId, callScene, isMode, callFrom, 0, new ReqCallback<String>() {
              @Override
              public void onSuccess(String result) {
                  ProgressDialogUtils.closeProgressDialog();
                  // Prefers the locally stored profile JSON for the remote user. Otherwise it
                  // builds a minimal nickname-and-avatar JSON only when headPic is non-empty; if
                  // not, userinfo stays "".
                  String userinfo = "";
                  if (OtherUserInfoDB.queryOtherUserInfo(remoteUserId) != null) {
                      userinfo = OtherUserInfoDB.queryOtherUserInfo(remoteUserId).json;
                      KLog.d("userinfo=" + userinfo);
                  } else {
                      if (!StringUtil.isEmpty(headPic)) {
                          SendCallCustomParam userInfo = new SendCallCustomParam();
                          userInfo.nickname = nickname;
                          userInfo.headpho = headPic;
                          userinfo = new Gson().toJson(userInfo, SendCallCustomParam.class);
                          KLog.d("userinfo=" + userinfo);
                      } else {
                          KLog.d("nickname=null");
                      }
                  }
                  // An unparseable result stops here with a toast, before any global state is
                  // changed.
                  CallCheck callCheck = JsonParse.jsonParseCallCheck(result);
                  if(callCheck == null){
                      ToastUtil.showLongToastCenter("呼叫参数异常");
                      return;
                  }

                  // Stores the server values first and clamps them afterwards, so out-of-range
                  // values never reach generateCallJson.
                  CallSignal.getTRTCRemoteParam(callCheck);
                  CallSignal.getNSFWRemoteParam(callCheck);
                  CallSignal.verifyTRTCParam();
                  CallSignal.verifyNSFWParam();

                  // Set before the version branch, so these stay set even when an unknown version
                  // shows a toast and returns without calling.
                  CallVideoUtils.friendUserId = remoteUserId;
                  CallVideoUtils.isCall = 1;

                  // Any version other than 0 or 1 starts no call and shows to_prompt_content as
                  // the message.
                  if(callCheck.getCallVersion() == 0) {  //老版本的呼叫方式
                      if (callMode == 1001) {
                          // Only this old-flow audio path writes CallVideoUtils.callType; the
                          // other three paths do not write it.
                          CallVideoUtils.callType = 1001;
                          CallIntentManager.makeCallAudio(context, remoteUserId, userinfo, callCheck.getMaxCallTime(), callScene, callCheck.getTo_prompt_content(),-1, callCheck.getCallPrice(),callCheck.getCallFrom());
                      } else {
                          CallIntentManager.makeCallVideo(context, remoteUserId, userinfo, callCheck.getMaxCallTime(), callScene, callCheck.getTo_prompt_content(),-1, callCheck.getCallPrice(),callCheck.getCallFrom());
                      }
                  }else if(callCheck.getCallVersion() == 1) {  //使用trtc的呼叫逻辑
                      if(callMode == 1001) {
                          CallIntentManager.startAudioCallSomeone(context, callCheck.getTrtcAppid(), callCheck.getTrtcInitiativeUserid(), callCheck.getTrtcInitiativeUsersign(), callCheck.getTrtcPassivityUserid(),
                                  callCheck.getTrtcPassivityUsersign(), remoteUserId, userinfo, callCheck.getMaxCallTime(), callScene, callCheck.getTo_prompt_content(), callCheck.getCallPrice(), callCheck.getCallFrom());
                      }else {
                          CallIntentManager.startVideoCallSomeone(context, callCheck.getTrtcAppid(), callCheck.getTrtcInitiativeUserid(), callCheck.getTrtcInitiativeUsersign(), callCheck.getTrtcPassivityUserid(),
                                  callCheck.getTrtcPassivityUsersign(), remoteUserId, userinfo, callCheck.getMaxCallTime(), callScene, callCheck.getTo_prompt_content(), callCheck.getCallPrice(), callCheck.getCallFrom());
                      }
                  }else{
                      ToastUtil.showLongToastCenter(callCheck.getTo_prompt_content());
                      return;
                  }

                  // Reached only when a call was actually started, since the unknown-version
                  // branch returns earlier.
                  if (callScene.equals("message")) {
                      MiChatActivity.jumpFlag = 0;
                  }
              }

              @Override
              public void onFail(int errorCode, String errorMsg) {
                  KLog.d(errorMsg);
                  Log.i(TAG, " remote getBeforCallCheck error = ");
                  ProgressDialogUtils.closeProgressDialog();
                  if (errorCode == -8) {
                      LiveUtils.gotoLiveRoom(context, errorMsg);
                  } else if(errorCode == -9){
                      try {
                          ResponseResult result = BaseHttpService.parseResponseResult(errorMsg);
                          // Missing or JSON-null data falls back to a built-in bind-phone hint
                          // with fixed texts and a bindmobile link.
                          if (result.getJsonData() == null || result.getJsonData().isJsonNull()) {
                              CommonHintBean bean = new CommonHintBean();
                              bean.hintTitle = "提示";
                              bean.hintContent = "为了您的账户安全，请绑定手机号在和TA通话";
                              bean.positiveName = "去绑定";
                              bean.positiveShortLink = "in://bindmobile?type=dialog";
                              bean.negativeName = "暂不绑定";
                              bean.negativeShortLink = "";
                              bean.hintUrl = "";
                              // Shown through the application context rather than the passed
                              // context.
                              HomeIntentManager.navtoCommonHintDialog(MiChatApplication.getContext(), bean);
                          } else {
                              CommonHintBean commonHintBean = GsonUtil.parseJsonWithGson(result.getJsonData().toString(), CommonHintBean.class);
                              HomeIntentManager.navtoCommonHintDialog(MiChatApplication.getContext(), commonHintBean);
                          }

                      }catch (Exception e) {
                          ToastUtil.showShortToastCenter("请先绑定手机");
                      }
                  }else {
                      CallCheck callCheck = JsonParse.jsonParseCallCheck(errorMsg);
                      if (callCheck != null) {
                          // With no button name the content is toasted; otherwise the gotourle
                          // link is opened instead.
                          if (callCheck.getbuttonname() == null) {
                              ToastUtil.showLongToastCenter((Activity) context, callCheck.getContent());
                          } else {
                              PaseJsonData.parseWebViewTag(callCheck.getGotourle(), context);
                          }
                      }
                  }
              }

          });
      }


}
