package com.mm.michat.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.QRDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.OneKeyLoginUtils;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.ui.fragment.FastPayDialogFragment;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.ServiceAgreementBean;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.pay.PayBlock;
import com.mm.michat.common.pay.interfaces.AlipayResultListener;
import com.mm.michat.common.pay.interfaces.WxpayResultListener;
import com.mm.michat.common.pay.util.AlipayUtil;
import com.mm.michat.common.pay.util.WxpayUtil;
import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.impl.QZoneShare;
import com.mm.michat.common.share.impl.QqShare;
import com.mm.michat.common.share.impl.WechatShare;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.BindInfoBean;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.ClipboardManagerUtils;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.IntentUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.NotificationsUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.ui.GradeExplainActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.WXLoginService;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述：点击跳转解析工具类
 */

public class PaseJsonData {

    static WechatShare wechatShare;
    static QZoneShare qzoneShare;
    static QqShare qqShare;
    /**
     * Trade number of the latest H5 order loaded by webPay. It is public and static so other code
     * can read it once the pay page finishes. It stays null until such an order is loaded.
     */
    public static String out_trade_no;

    public static Boolean parseWebViewTag(String uri, final Context context) {
        // An empty uri or a null context returns false before any parsing.
        if (StringUtil.isEmpty(uri)) return false;
        if (context == null) return false;
        Context m_context = null;
        try {
            // A TintContextWrapper is unwrapped to its base context, so the later Activity and
            // FragmentActivity casts and instanceof checks see the real screen. Any other context
            // is used as given, whether or not it is an Activity.
            if (context instanceof TintContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) context;
                m_context = wrapper.getBaseContext();
            } else if (context instanceof Activity) {
                m_context = context;
            } else {
                m_context = context;
            }
            if (uri.startsWith("in://")) {
                String tag = uri;
                String params = "";

                // Only the first '?' splits. Anything after it, including further '?' characters,
                // stays in params. Without a '?' the whole uri is the tag and params stays empty.
                if (uri.contains("?")) {
                    tag = uri.substring(0, uri.indexOf("?"));
                    params = uri.substring(uri.indexOf("?") + 1, uri.length());
                }

                if (tag.equals("in://fastpay") && !NoDoubleClickUtils.isDoubleClick(555)) {
                    //充值快速弹出
                    paseFastInfo(m_context, params, 1);
                }
                // No double-click guard here, so each tap on the VIP link starts paseFastInfo
                // again.
                if (tag.equals("in://fastvip")) {
                    //会员购买快速弹出
                    paseFastInfo(m_context, params, 0);
                }
                if (tag.equals("in://real_name_auth")) {
                    //跳转新身份证信息填写页面
                    if (!StringUtil.isEmpty(params)) {
                        // The type is the whole params string with every "type=" removed, so
                        // "type=2" becomes "2". Any extra '&' arguments would stay in the value.
                        // Empty params passes an empty type.
                        String type = params.replace("type=", "");
                        UserIntentManager.navToIdCardVerify(m_context, type);
                    } else {
                        UserIntentManager.navToIdCardVerify(m_context, "");
                    }
                }
                if (tag.equals("in://newreal_name_auth")) {
                    //跳转到运营服务点实人认证信息填写页面
                    UserIntentManager.navServiceToAnchorAuthinfo(m_context);
                    return true;
                }
                // Both label pages get an empty second argument. Params are not read.
                if (tag.equals("in://setlike_label")) {
                    //跳转到编辑我的意向标签页面
                    UserIntentManager.navToLikeLabelSelect(m_context , "");
                }
                if (tag.equals("in://setmyself_label")) {
                    //跳转到编辑我的标签页面
                    UserIntentManager.navToLabelSelect(m_context, "");
                }

                if (tag.equals("in://sendmsg")) {
                    //跳转聊天界面
                    try {
                        // The user id is params with "userid=" stripped, so "userid=42" gives
                        // "42". A cached profile from OtherUserInfoDB opens chat at once.
                        // Otherwise the profile is fetched from the server and chat opens in the
                        // callback.
                        String userid = params.replace("userid=", "");
                        OtherUserInfoReqParam otherUserInfoReqParam = OtherUserInfoDB.getOtherUserInfo(userid);
                        if (otherUserInfoReqParam != null) {
                            // Chat starts only from an Activity. A wrapped context is unwrapped
                            // again, and any other non-Activity context quietly does nothing.
                            if (m_context instanceof TintContextWrapper) {
                                ChatIntentManager.navToMiChatActivity((Activity) ((ContextWrapper) m_context).getBaseContext(), otherUserInfoReqParam, AppConstants.CHAT_IM);
                            } else if (m_context instanceof Activity) {
                                ChatIntentManager.navToMiChatActivity((Activity) m_context, otherUserInfoReqParam, AppConstants.CHAT_IM);
                            }
                        } else {
                            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                            param.userid = userid;
                            // Copied into a final local because the anonymous callback runs later
                            // and needs the context chosen above.
                            final Context callbackContext = m_context;
                            new UserService().getUserinfo(param, AppConstants.GETUSERINFO_IM, new ReqCallback<OtherUserInfoReqParam>() {
                                @Override
                                public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                                    if (callbackContext instanceof TintContextWrapper) {
                                        ChatIntentManager.navToMiChatActivity((Activity) ((ContextWrapper) callbackContext).getBaseContext(), otherUserInfoReqParam, AppConstants.CHAT_IM);
                                    } else if (callbackContext instanceof Activity) {
                                        ChatIntentManager.navToMiChatActivity((Activity) callbackContext, otherUserInfoReqParam, AppConstants.CHAT_IM);
                                    }
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    // Every server failure shows the same network-error toast. The
                                    // message itself goes only to the debug log.
                                    ToastUtil.showShortToastCenter("网络错误，请稍后再试~");
                                    KLog.d(msg);
                                }
                            });
                        }

                    } catch (Exception e) {
                        KLog.e();
                    }
                }
                if (tag.equals("in://jump_anchor")) {
                    //跳转其他主播
                    String anchor = params.replace("anchor=", "");
                    DoSomethingEven even = new DoSomethingEven("jump_other_anchor");
                    even.setJump_anchor_id(anchor);
                    EventBus.getDefault().post(even);
                }
                // Posts rush_rank with no payload; params are ignored.
                if (tag.equals("in://fast_rank")) {
                    //直播间点击插队按钮
                    DoSomethingEven even = new DoSomethingEven("rush_rank");
                    EventBus.getDefault().post(even);
                }
                // params is handed over still URL-encoded. toLiveInfoDialog decodes and parses it.
                if (tag.equals("in://user_info_dialog")) {
                    //弹出个人信息
                    toLiveInfoDialog(params);
                }
                if (tag.equals("in://mytrends")) {
                    //我的动态
                    UserIntentManager.navToTrendsActivity(UserSession.getUserid(), m_context);
                }
                if (tag.equals("in://myphotos")) {
                    //相册管理
                    UserIntentManager.navToMyPhotoActivity(m_context);
                }
                if (tag.equals("in://about")) {
                    //关于
                    HomeIntentManager.navtoAboutActivity(m_context);
                }
                // Both spellings, with upper- and lower-case F, open the same page because equals
                // is case-sensitive.
                if (tag.equals("in://Feedback")) {
                    //意见反馈
                    UserIntentManager.navToFeedBackActivit(m_context);
                }
                if (tag.equals("in://feedback")) {
                    //意见反馈
                    UserIntentManager.navToFeedBackActivit(m_context);
                }
                // The reported user id is params with "userid=" removed, passed on even when
                // empty.
                if (tag.equals("in://accusationuser")) {
                    //举报用戶
                    String userid = params.replace("userid=", "");
                    HomeIntentManager.navToAccusationUser(m_context, userid);
                }
                if (tag.equals("in://visitorrecord")) {
                    //访问记录
                    UserIntentManager.navToAccessActivit(m_context);
                }
                // trendlist, ranklist and the home-tab tags further down all open the home screen
                // and differ only in the tab name string passed.
                if (tag.equals("in://trendlist")) {
                    //跳转首页
                    HomeIntentManager.navToHomeActivity(m_context, "trends");
                }
                if (tag.equals("in://ranklist")) {
                    //排行榜
                    HomeIntentManager.navToHomeActivity(m_context, "rank");
                }
                if (tag.equals("in://usertrend")) {
                    //用户动态详情
                    String userid = params.replace("userid=", "");
                    UserIntentManager.navToTrendsActivity(userid, m_context);
                }
                // Recognised but has no action, so it falls through to the final return false.
                if (tag.equals("in://match")) {
                    //随机聊

                }
                if (tag.equals("in://buyvip")) {
                    //开通VIP
                    UserIntentManager.navToVipActivity(m_context);
                }
                if (tag.equals("in://vip_pay")) {
                    //开通VIP,跳价格页面
                    UserIntentManager.navToVipActivity(m_context);
                }
                if (tag.equals("in://set_price")) {
                    //设置主播价格
                    String type = "sound";
                    UserIntentManager.navToSetUserPrice(m_context, type);
                }
                if (tag.equals("in://setprice")) {
                    //设置主播价格
                    String[] args = params.split("&");
                    String type = "";
                    for (String kv : args) {
                        if (kv.startsWith("type")) {
                            type = kv.replace("type=", "");
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(type)) {
                        UserIntentManager.navToSetUserPrice(m_context, type);
                    }
                    return true;
                }
                // certified_tips is read from a single argument or from any of several '&'
                // arguments. With several matches the last one wins.
                if (tag.equals("in://verifycardname")) {
                    //申请红娘修改身份证信息页面
                    String certified_tips = "";
                    if (params.contains("&")) {
                        String[] args = params.split("&");
                        for (String kv : args) {
                            if (kv.startsWith("certified_tips")) {
                                certified_tips = kv.replace("certified_tips=", "");
                            }
                        }
                    } else {
                        if (params.startsWith("certified_tips")) {
                            certified_tips = params.replace("certified_tips=", "");
                        }
                    }
                    // When certified_tips carries JSON, a tips dialog replaces the navigation and
                    // false is returned. Its confirm button sends the submit URL back through
                    // parseWebViewTag with the caller's original, not unwrapped, context. A parse
                    // or cast failure is logged to the SD log, and flow drops to the normal
                    // navigation below.
                    try {
                        if(!TextUtils.isEmpty(certified_tips)){
                            ServiceAgreementBean.CertifiedTips tips = GsonUtil.parseJsonWithGson(certified_tips, ServiceAgreementBean.CertifiedTips.class);
                            if (tips != null) {
                                // The cast needs a FragmentActivity. Any other context throws
                                // ClassCastException here, and the catch turns that into the
                                // fallback navigation.
                                LiveUtils.showTipsDialog(((FragmentActivity) m_context).getSupportFragmentManager(), tips.getContent(), tips.getButton_submit_text(), tips.getButton_cancel_text(), new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        parseWebViewTag(tips.getButton_submit_url(),context);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            // Reached whenever certified_tips is non-empty, even when the parse
                            // returned null. In that case neither a dialog nor a page appears.
                            return false;
                        }
                    }catch (Exception e){
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口","申请红娘认证条件拦截报错："+e.getMessage());
                    }
                    UserIntentManager.navToNameAndCardVerify(m_context);
                    return true;
                }
                if (tag.equals("in://newtruth_person_auth")) {
                    //新实人认证接口
                    UserIntentManager.navToNewTruthPerson(m_context);
                    return true;
                }
                if (tag.equals("in://applystartlive")) {
                    //我要开播
                    String certified_tips = "";
                    if (params.contains("&")) {
                        String[] args = params.split("&");
                        for (String kv : args) {
                            if (kv.startsWith("certified_tips")) {
                                certified_tips = kv.replace("certified_tips=", "");
                            }
                        }
                    } else {
                        if (params.startsWith("certified_tips")) {
                            certified_tips = params.replace("certified_tips=", "");
                        }
                    }
                    try{
                        if(!TextUtils.isEmpty(certified_tips)){
                            ServiceAgreementBean.CertifiedTips tips = GsonUtil.parseJsonWithGson(certified_tips, ServiceAgreementBean.CertifiedTips.class);
                            if (tips != null) {
                                LiveUtils.showTipsDialog(((FragmentActivity) m_context).getSupportFragmentManager(), tips.getContent(), tips.getButton_submit_text(), tips.getButton_cancel_text(), new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        parseWebViewTag(tips.getButton_submit_url(),context);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            return false;
                        }
                    }catch (Exception e){
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口","申请红娘认证条件拦截报错："+e.getMessage());
                    }
                    UserIntentManager.navToTencentAuthResult(m_context);
                    return true;
                }
                // Passes null as the second argument; params are ignored.
                if (tag.equals("in://liveverifyresult")) {
                    //主播身份通知页
                    UserIntentManager.navToAnchorAuthed(m_context, null);
                    return true;
                }

                // Only the videochat, live and hongniang types open the avatar capture page, with
                // the liveness flag false. Any other type, or none, opens nothing but still
                // returns true.
                if (tag.equals("in://setfunction")) {
                    //选择直播类型跳转
                    String[] args = params.split("&");
                    String type = "";
                    for (String kv : args) {
                        if (kv.startsWith("type")) {
                            type = kv.replace("type=", "");
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(type)) {
                        if (TextUtils.equals("videochat", type) || TextUtils.equals("live", type) ||
                                TextUtils.equals("hongniang", type)) {
                            //抓取头像
                            UserIntentManager.navToAnchorHead(m_context,false);
                        }
                    }
                    return true;
                }
                // truthman and certified_tips may appear in any order among '&' arguments. As a
                // single argument, only the key it starts with is read.
                if (tag.equals("in://faceverify")) {
                    //人脸认证接口
                    String truthman = "";
                    String certified_tips = "";
                    if (params.contains("&")) {
                        String[] args = params.split("&");
                        for (String kv : args) {
                            if (kv.startsWith("truthman")) {
                                truthman = kv.replace("truthman=", "");
                            } else if (kv.startsWith("certified_tips")) {
                                certified_tips = kv.replace("certified_tips=", "");
                            }
                        }
                    } else {
                        if (params.startsWith("truthman")) {
                            truthman = params.replace("truthman=", "");
                        }
                        if (params.startsWith("certified_tips")) {
                            certified_tips = params.replace("certified_tips=", "");
                        }
                    }
                    try{
                        if(!TextUtils.isEmpty(certified_tips)){
                            ServiceAgreementBean.CertifiedTips tips = GsonUtil.parseJsonWithGson(certified_tips, ServiceAgreementBean.CertifiedTips.class);
                            if (tips != null) {
                                LiveUtils.showTipsDialog(((FragmentActivity) m_context).getSupportFragmentManager(), tips.getContent(), tips.getButton_submit_text(), tips.getButton_cancel_text(), new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        parseWebViewTag(tips.getButton_submit_url(),context);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            return false;
                        }
                    }catch (Exception e){
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口","申请红娘认证条件拦截报错："+e.getMessage());
                    }

                    KLog.e("faceverify 是否活体： " + truthman);
                    //抓取头像
                    UserIntentManager.navToAnchorHead(m_context, TextUtils.equals("1", truthman));
                    return true;
                }
                if (tag.equals("in://verifyfacename")) {
                    //验证人脸姓名
                    String truthman = "";
                    String certified_tips = "";
                    if (params.contains("&")) {
                        String[] args = params.split("&");
                        for (String kv : args) {
                            if (kv.startsWith("truthman")) {
                                truthman = kv.replace("truthman=", "");
                            } else if (kv.startsWith("certified_tips")) {
                                certified_tips = kv.replace("certified_tips=", "");
                            }
                        }
                    } else {
                        if (params.startsWith("truthman")) {
                            truthman = params.replace("truthman=", "");
                        }
                        if (params.startsWith("certified_tips")) {
                            certified_tips = params.replace("certified_tips=", "");
                        }
                    }
                    try{
                        if(!TextUtils.isEmpty(certified_tips)){
                            ServiceAgreementBean.CertifiedTips tips = GsonUtil.parseJsonWithGson(certified_tips, ServiceAgreementBean.CertifiedTips.class);
                            if (tips != null) {
                                LiveUtils.showTipsDialog(((FragmentActivity) m_context).getSupportFragmentManager(), tips.getContent(), tips.getButton_submit_text(), tips.getButton_cancel_text(), new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        parseWebViewTag(tips.getButton_submit_url(),context);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            return false;
                        }
                    }catch (Exception e){
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口","申请红娘认证条件拦截报错："+e.getMessage());
                    }
                    KLog.e("verifyfacename truthman： " + truthman);
                    UserIntentManager.navToTencentAuthinfo(m_context, TextUtils.equals("1", truthman));
                    return true;
                }
                if (tag.equals("in://auth_manage")) {
                    //我的认证
                    UserIntentManager.navToAnchorCenter(m_context);
                    return true;
                }
                // Opens the common settings list with the fixed arguments 1 and "0" and returns
                // true.
                if (tag.equals("in://identityprivilege")) {
                    //通用设置列表
                    UserIntentManager.navToCommonSettingListActivity(m_context,1,"0");
                    return true;
                }
                // The Activity cast throws for a non-Activity context. The outer catch then logs
                // it and the method returns false.
                if (tag.equals("in://addtrend")) {
                    //发布动态
                    UserIntentManager.navToAddTrendsActivity((Activity) m_context, 1);
                }
                if (tag.equals("in://addphoto")) {
                    //添加公开相册
                    UserIntentManager.navToMyPhotoActivity(m_context);
                }
                if (tag.equals("in://sendgift")) {
                    //赠送礼物
                    String userid = params.replace("userid=", "");
                    HomeIntentManager.navtoGiftShopActivity(m_context, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");
                }
                // payment and money_pay both open the same coin purchase page without reading
                // params.
                if (tag.equals("in://payment")) {
                    //充值
                    UserIntentManager.navToPayMoneyActivity(m_context);
                }
                if (tag.equals("in://money_pay")) {
                    //充值,跳金币购买页面
                    UserIntentManager.navToPayMoneyActivity(m_context);
                }
                // productid and key are read from any '&' argument starting with those words. A
                // missing one stays empty and is still passed on.
                if (tag.equals("in://mounts_one_shop")) {
                    //购买座驾
                    String[] args = params.split("&");
                    String productid = "";
                    String key ="";
                    for (String kv : args) {
                        if (kv.startsWith("productid")) {
                            productid = kv.replace("productid=", "");
                        }
                        if (kv.startsWith("key")) {
                            key = kv.replace("key=", "");
                        }
                    }
                    LiveUtils.navToBuyMountActivity(m_context, productid, key);
                }
                if (tag.equals("in://ranking")) {
                    //排行榜
                    String[] params_1 = params.split("&");
                    String datatype = "nvshen";
                    String timetype = "day";
                    for (String param : params_1) {
                        if (param.startsWith("datatype")) {
                            datatype = param.replace("datatype=", "");
                        }
                        if (param.startsWith("timetype")) {
                            timetype = param.replace("timetype=", "");
                        }
                    }
                    //跳转到排行榜页面
                    HomeIntentManager.navtoRankActivity(m_context, datatype, timetype);
                }
                // params is URL-decoded before splitting, so an encoded '&' inside a value also
                // acts as a separator. The channel key is read as chunnels.
                if (tag.equals("in://sharelink")) {
                    //link链接分享
                    params = EncodeUtil.urlDecode(params);
                    String[] args = params.split("&");
                    String channels = "";
                    String linkUrl = "";
                    for (String aa : args) {
                        if (aa.startsWith("chunnels")) {
                            channels = aa.replace("chunnels=", "");
                        }
                        if (aa.startsWith("url")) {
                            linkUrl = aa.replace("url=", "");
                        }
                    }
                    // linkqrcode shows a QRDialog built from the URL with an empty save listener.
                    // linkcopy copies the URL and shows a success toast. Any other channel has no
                    // effect.
                    if (channels.equals("linkqrcode")) {
                        QRDialog dialog;
                        dialog = new QRDialog(m_context, new QRDialog.OnSaveListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                            }
                        }, linkUrl);
                        dialog.show();
                    }
                    if (channels.equals("linkcopy")) {
                        ClipboardManagerUtils.copy(m_context, linkUrl);
                        ToastUtil.showShortToastCenterWithImg("已复制", R.drawable.toast_success);
                    }
                }
                // Both pay tags share one branch. The tag is blanked after it matches, so no later
                // tag check can match it.
                if (tag.equals("in://sawxpay") || tag.equals("in://saalipay")) {
                    //微信&支付宝支付
                    String pay_type = "";
                    if (tag.equals("in://saalipay")) {
                        pay_type = "alipay";
                        tag = tag.replace("in://saalipay", "");
                    } else {
                        pay_type = "wxpay";
                        tag = tag.replace("in://sawxpay", "");
                    }
                    String[] args = params.split("&");
                    Map<String, String> order = new HashMap<String, String>();
                    // Each argument must contain '='. One without it makes substring throw, the
                    // outer catch logs it, and the method returns false. A repeated key keeps its
                    // last value, and each pair splits at its first '='.
                    for (int i = 0; i < args.length; i++) {
                        order.put(args[i].substring(0, args[i].indexOf("=")), args[i].substring(args[i].indexOf("=") + 1, args[i].length()));
                    }

                    String money = "";
                    String name = "";
                    String packbea = "";
                    String orderid = "";
                    if (order.containsKey("money")) {
                        money = order.get("money");
                    }
                    if (order.containsKey("name")) {
                        name = order.get("name");
                    }
                    if (order.containsKey("num")) {
                        packbea = order.get("num");
                    }
                    if (order.containsKey("orderid")) {
                        orderid = order.get("orderid");
                    }
                    if (!StringUtil.isEmpty(money) && !StringUtil.isEmpty(name)) {

                        //初始化微信
                        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
                        WxpayUtil.init(context);

                        webPay(context, pay_type, money, name, packbea, orderid);
                    }
                }
                // Arguments are read in order, and the channel already seen decides where later
                // appids and appkey values are stored. chunnels must therefore come before them to
                // be picked up.
                if (tag.equals("in://share")) {
                    //微信,QQ分享
                    ShareInfo shareInfo = new ShareInfo();
                    params = EncodeUtil.urlDecode(params);
                    String[] args = params.split("&");
                    String channels = "";
                    for (String aa : args) {
                        if (aa.startsWith("chunnels")) {
                            channels = aa.replace("chunnels=", "");
                        }

                        if (channels.startsWith("wxgroup") || channels.startsWith("wxfriend")) {
                            if (aa.startsWith("appids")) {
                                shareInfo.wx_shareappid = aa.replace("appids=", "");
                            }
                            if (aa.startsWith("appkey")) {
                                shareInfo.wx_shareapp_key = aa.replace("appkey=", "");
                            }
                            // Rebuilt for every argument once a wx channel is seen, so the last
                            // instance carries the final appid. The cast requires an Activity.
                            wechatShare = new WechatShare((Activity) m_context, shareInfo.wx_shareappid);
                        } else if (channels.startsWith("qqgroup") || channels.startsWith("qqzone")) {
                            if (aa.startsWith("appids")) {
                                shareInfo.qq_shareappid = aa.replace("appids=", "");
                            }
                            if (aa.startsWith("appkey")) {
                                shareInfo.qq_shareapp_key = aa.replace("appkey=", "");
                            }
                            // QQ channels build both the QQ and the QZone handler, and the check
                            // below needs both to be non-null to take the QQ path.
                            qqShare = new QqShare(new WeakReference<Activity>((Activity) m_context), shareInfo.qq_shareappid);
                            qzoneShare = new QZoneShare(new WeakReference<Activity>((Activity) m_context), shareInfo.qq_shareappid);
                        }

                        if (aa.startsWith("title")) {
                            shareInfo.title = aa.replace("title=", "");
                        }
                        if (aa.startsWith("body")) {
                            shareInfo.body = aa.replace("body=", "");
                        }
                        if (aa.startsWith("img")) {
                            shareInfo.imgurl = aa.replace("img=", "");
                        }
                        if (aa.startsWith("url")) {
                            shareInfo.url = aa.replace("url=", "");
                        }
                    }
                    // The QQ path runs when both QQ handlers are set, including ones left from an
                    // earlier call. Otherwise a WeChat handler is used. In every path the share
                    // report is sent right after the share starts, not from its callbacks.
                    if (qqShare != null && qzoneShare != null) {
                        final ShareContent content = new ShareContent();
                        content.content = shareInfo.body;
                        content.title = shareInfo.title;
                        content.url = shareInfo.url;
                        content.imageUrl = shareInfo.imgurl;
                        if (channels.startsWith("qqgroup")) {
                            qqShare.share(content, new IShareCallBack() {
                                @Override
                                public void onComplete(Object o) {
                                    qqShare.releaseResource();
                                }

                                @Override
                                public void onError(Exception e) {
                                    qqShare.releaseResource();
                                }

                                @Override
                                public void onCancel() {
                                    qqShare.releaseResource();
                                }
                            });
                            //分享结果上报
                            new UserService().reportShareReslut(AppConstants.SHARE_IM, "wxfriend");
                            // Resources are released and the static field cleared right after the
                            // share starts, in addition to the release in each callback.
                            qqShare.releaseResource();
                            qqShare = null;
                        }
                        // qzoneShare is used only for channels starting with qqzone. A qqgroup
                        // share leaves it set for later calls.
                        if (channels.startsWith("qqzone")) {
                            qzoneShare.share(content, new IShareCallBack() {
                                @Override
                                public void onComplete(Object o) {
                                    qzoneShare.releaseResource();
                                }

                                @Override
                                public void onError(Exception e) {
                                    qzoneShare.releaseResource();
                                }

                                @Override
                                public void onCancel() {
                                    qzoneShare.releaseResource();
                                }
                            });
                            //分享结果上报
                            new UserService().reportShareReslut(AppConstants.SHARE_IM, "qqzone");
                            qzoneShare.releaseResource();
                            qzoneShare = null;
                        }
                    } else if (wechatShare != null) {
                        if (channels.startsWith("wxgroup")) {
                            final ShareContent content = new ShareContent();
                            content.content = shareInfo.body;
                            content.title = shareInfo.title;
                            content.url = shareInfo.url;
                            content.imageUrl = shareInfo.imgurl;
                            content.contentType = ContentType.WEBPAG;
                            content.shareType = ShareType.WECHAT;
                            wechatShare.share(content, new IShareCallBack() {
                                @Override
                                public void onComplete(Object o) {
                                }

                                @Override
                                public void onError(Exception e) {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            wechatShare = null;
                            //分享结果上报
                            new UserService().reportShareReslut(AppConstants.SHARE_IM, "wxfriend");
                        }
                        if (channels.startsWith("wxfriend")) {
                            ShareContent content = new ShareContent();
                            content.content = shareInfo.body;
                            content.title = shareInfo.title;
                            content.url = shareInfo.url;
                            content.imageUrl = shareInfo.imgurl;
                            content.contentType = ContentType.WEBPAG;
                            content.shareType = ShareType.WECHAT_FRIENDS;
                            wechatShare.share(content, new IShareCallBack() {
                                @Override
                                public void onComplete(Object o) {

                                }

                                @Override
                                public void onError(Exception e) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            //分享结果上报
                            new UserService().reportShareReslut(AppConstants.SHARE_IM, "wxcircle");
                        }
                        wechatShare = null;
                    }
                }
                if (tag.equals("in://settings")) {
                    //系统设置
                    UserIntentManager.navToSystemSetting(m_context);
                    return true;
                }
                if (tag.equals("in://supreme_knapsack")) {
                    //我的背包
                    UserIntentManager.navToMyKnapsack(m_context);
                    return true;
                }
                // ToolsUtil.isTaskActivity is called before the home navigation for main and live
                // only. The other home-tab tags skip it.
                if (tag.equals("in://main")) {
                    //跳转首页
                    ToolsUtil.getInstance().isTaskActivity(m_context);
                    HomeIntentManager.navToHomeActivity(m_context, "first");
                }
                if (tag.equals("in://live")) {
                    //跳转直播首页
                    ToolsUtil.getInstance().isTaskActivity(m_context);
                    HomeIntentManager.navToHomeActivity(m_context, "live");
                }
                if (tag.equals("in://message")) {
                    //跳转信息首页
                    HomeIntentManager.navToHomeActivity(m_context, "message");
                }
                if (tag.equals("in://myself")) {
                    //跳转个人首页
                    HomeIntentManager.navToHomeActivity(m_context, "me");
                }
                if (tag.equals("in://video_chat")) {
                    //跳转视频聊
                    HomeIntentManager.navToHomeActivity(m_context, "videochat");
                }
                if (tag.equals("in://shortvideo")) {
                    //跳转首页
                    HomeIntentManager.navToHomeActivity(m_context, "shortvideo");
                }
                if (tag.equals("in://videoExample")) {
                    //跳转推荐案例
                    UserIntentManager.navToRecommendedVideoCases(m_context);
                }


                // Call type 1000 is passed for video and 1001 for voice, both with source quick.
                // An empty user id places no call.
                if (tag.equals("in://video")) {
                    //视频呼叫
                    String userid = params.replace("userid=", "");
                    if (!StringUtil.isEmpty(userid)) {
                        CallSignal.callAudioOrVideo(m_context, 1000, userid, "quick", "", "", "");
                    }
                }
                if (tag.equals("in://voice")) {
                    //语音呼叫
                    String userid = params.replace("userid=", "");
                    if (!StringUtil.isEmpty(userid)) {
                        CallSignal.callAudioOrVideo(m_context, 1001, userid, "quick", "", "", "");
                    }
                }
                if (tag.equals("in://userinfo")) {
                    //个人资料页
                    String userid = params.replace("userid=", "");
                    HomeIntentManager.navToOtherUserInfoActivity(m_context, userid);
                }
                // Passes true as the second argument and returns true.
                if (tag.equals("in://setmyinfo")) {
                    //编辑资料页
                    UserIntentManager.navToSetUserInfo(m_context , true);
                    return true;
                }
                if (tag.equals("in://verifyaccount")) {
                    //账号密码认证
                    HomeIntentManager.navtoVerifyAccountActivity(m_context);
                    return true;
                }
                if (tag.equals("in://verifyaccountbyphone")) {
                    //账号密码认证
                    if (MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS) {
                        OneKeyLoginUtils.getInstance().oneKeyVerifyAccount(m_context);
                    } else {
                        HomeIntentManager.navtoPhoneVerifyActivity(m_context);
                    }
                    return true;
                }
                if (tag.equals("in://findaccount")) {
                    //账号密码找回
                    HomeIntentManager.navtoFindAccountActivity(m_context);
                    return true;
                }
                if (tag.equals("in://findaccountbyphone")) {
                    //账号密码找回
                    if (MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS) {
                        OneKeyLoginUtils.getInstance().oneKeyFindAccount(m_context);
                    } else {
                        HomeIntentManager.navtoPhoneFindActivity(m_context);
                    }
                    return true;
                }
                // Login mode "2" goes to login passing false. Other modes go to login passing true
                // only when no bound number exists, and to the phone status page when one does.
                // HomeActivity.instance, when set, opens the login screen itself. Otherwise the
                // one-key flag picks one-key login or registration.
                if (tag.equals("in://bindmobileAlert")) {
                    //绑定手机跳转(浮层弹出)
                    if (UserSession.getUserLoginMode().equals("2")) {
                        if (HomeActivity.instance != null) {
                            HomeActivity.instance.navToLoginActivity(false, "");
                        } else {
                            if (MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS) {
                                // These fallbacks pass the original context rather than the
                                // unwrapped one.
                                OneKeyLoginUtils.getInstance().oneKeyLogin(context, "");
                            } else {
                                HomeIntentManager.navToRegisterUserActivity3(context, "");
                            }
                        }
                    } else {
                        String binduser = UserSession.getBindPhonenumber();
                        if (StringUtil.isEmpty(binduser)) {
                            if (HomeActivity.instance != null) {
                                HomeActivity.instance.navToLoginActivity(true, "");
                            } else {
                                if (MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS) {
                                    OneKeyLoginUtils.getInstance().oneKeyLogin(context, "");
                                } else {
                                    HomeIntentManager.navToRegisterUserActivity3(context, "");
                                }
                            }
                        } else {
                            HomeIntentManager.navtoPhoneStatusActivity(m_context, binduser);
                        }
                    }
                }
                if (tag.equals("in://bindmobile")) {
                    //绑定手机跳转
                    String binduser = UserSession.getBindPhonenumber();
                    if (StringUtil.isEmpty(binduser)) {
                        String content = null;
                        String type = "";
                        if (!StringUtil.isEmpty(params)) {
                            type = params.replace("type=", "");
                        }
                        String first = "HI~欢迎来到" + context.getResources().getString(R.string.app_name);
                        if (!StringUtil.isEmpty(type)) {
                            if (type.equals("openlive")) {
                                //申请主播直播
                                content = "登录/注册后即可认证主播进行直播";
                            } else if (type.equals("livecommonmessage")) {
                                //直播间消息回复TA
                                content = "登录/注册后即可消息回复TA";
                            } else if (type.equals("livevoicechat")) {
                                //直播间语音连麦
                                content = "登录/注册后即可语音连麦";
                            } else if (type.equals("livequickmessage")) {
                                //直播间快捷消息
                                content = "登录/注册后即可与主播互动";
                            } else if (type.equals("liveprivatemessage")) {
                                //直播间私信
                                content = "登录/注册后即可与主播互动";
                            } else if (type.equals("report")) {
                                //举报TA
                                content = "登录/注册后即可举报TA";
                            } else if (type.equals("sayhellow")) {
                                //打个招呼
                                content = "登录/注册后即可与TA互动";
                            } else if (type.equals("dynamics")) {
                                //发布动态
                                content = "登录/注册后即可上传动态";
                            } else if (type.equals("uploadshortvideo")) {
                                //发布小视频
                                content = "登录/注册后即可发布视频";
                            } else if (type.equals("up")) {
                                //点赞TA
                                content = "登录/注册后即可点赞TA";
                            } else if (type.equals("follow")) {
                                //关注TA
                                content = "登录/注册后即可关注TA";
                            } else if (type.equals("makeaudio")) {
                                //语音呼叫
                                content = "登录/注册后即可语音呼叫";
                            } else if (type.equals("makevideo")) {
                                //视频呼叫
                                content = "登录/注册后即可视频呼叫";
                            } else if (type.equals("detailpwd")) {
                                //详情密码
                                content = "为防止密码丢失，请在设置密码前绑定手机";
                            } else if (type.equals("truthhead")) {
                                //真实头像
                                content = "登录/注册即可认证本人头像";
                            } else if (type.equals("truthname")) {
                                //真实姓名
                                content = "登录/注册即可实名认证";
                            } else if (type.equals("applylive")) {
                                //主播直播
                                content = "登录/注册即可申请直播主播";
                            } else if (type.equals("applyhongniang")) {
                                //红娘/月老
                                content = "登录/注册即可申请红娘/月老";
                            } else if (type.equals("zuodeng")) {
                                //坐等
                                content = "登录/注册即可申请坐等";
                            } else {
                                // Unknown and missing types both fall back to the welcome text
                                // built from the app_name resource.
                                content = "HI~欢迎来到" + context.getResources().getString(R.string.app_name);
                            }
                        } else {
                            content = "HI~欢迎来到" + context.getResources().getString(R.string.app_name);
                        }
                        if (HomeActivity.instance != null) {
                            HomeActivity.instance.navToLoginActivity(true, content);
                        } else {
                            if (MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS) {
                                OneKeyLoginUtils.getInstance().oneKeyLogin(context, content);
                            } else {
                                HomeIntentManager.navToRegisterUserActivity3(context, content);
                            }
                        }
                    } else {
                        HomeIntentManager.navtoPhoneStatusActivity(m_context, binduser);
                    }
                    return true;
                }
                if (tag.equals("in://power")) {
                    //跳转权限页面
                    String type = params.replace("type=", "");
                    // sound, camera and location all open the recording settings intent. An
                    // unknown or missing type does nothing.
                    if ("notice".equals(type)) {
                        NotificationsUtils.notificationManagerSettingIntent(m_context);
                    } else if ("sound".equals(type)) {
                        IntentUtil.recordingSettingIntent(m_context);
                    } else if ("camera".equals(type)) {
                        IntentUtil.recordingSettingIntent(m_context);
                    } else if ("location".equals(type)) {
                        IntentUtil.recordingSettingIntent(m_context);
                    } else if ("locationswitch".equals(type)) {
                        IntentUtil.openLocation(m_context);
                    } else if ("window".equals(type)) {
                        IntentUtil.floatWindowSettingIntent(m_context);
                    } else if ("start".equals(type)) {
                        IntentUtil.selfStartManagerSettingIntent(m_context);
                    } else if ("backpopup".equals(type)) {
                        IntentUtil.backPopupManagerSettingIntent(m_context);
                    }
                }
                if (tag.equals("in://bindtixianid")) {
                    //跳转微信绑定页面
                    SPUtil sp = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                    String wxtixianappid = sp.getString("wxtixianappid", TLSConfiguration.WX_PAYAPP_ID);
                    if (!StringUtil.isEmpty(wxtixianappid)) {
                        WXLoginService.getInstance().wxLogin(m_context, wxtixianappid);
                    }
                }
                if (tag.equals("in://anchorsetting")) {
                    //主播基本信息设置
                    UserIntentManager.navToAnchorSetting(m_context);
                }
                if (tag.equals("in://beautysetting")) {
                    //美颜设置
                    UserIntentManager.navToBeautySetting(m_context);
                }
                if (tag.equals("in://anchorauthinfo")) {
                    //主播认证
                    UserIntentManager.navToAnchorAuthinfo(m_context);
                }
                if (tag.equals("in://anchorvideoauthinfo")) {
                    //录制主播认证
                    UserIntentManager.navToAnchorVideoAuthinfo(m_context);
                }
                if (tag.equals("in://setselfcoverpho")) {
                    //设置自己预览图
                    UserIntentManager.navToSetSelfCover(m_context);
                }
                if (tag.equals("in://addshortvideo")) {
                    //发布语音或小视频
                    String scene = "shortvideo";
                    if (!StringUtil.isEmpty(params)) {
                        // Any params replace the default scene shortvideo, with "scene=" removed.
                        scene = params.replace("scene=", "");
                    }
                    UserIntentManager.navToAddShortVideo(m_context, scene);
                }
                if (tag.equals("in://shortvideolist")) {
                    //小视频列表
                    HomeIntentManager.navtoShortVideoListActivity(m_context);
                }
                if (tag.equals("in://reverseCall")) {
                    CallIntentManager.NavtoMatchConfigActivity(m_context);
                }
                if (tag.equals("in://setselfcovervideo")) {
                    //设置自己预览视频
                    UserIntentManager.navToSetSelfCoverVideo(m_context);
                }
                if (tag.equals("in://setselfmemosound")) {
                    //设置自己语音
                    UserIntentManager.navToSelfMemosound(m_context);
                }
                if (tag.equals("in://mygrade")) {
                    //我的等级
                    UserIntentManager.navToMineGrade(m_context);
                }
                if (tag.equals("in://grade_explain")) {
                    //等级说明
                    Intent intent = new Intent(m_context,GradeExplainActivity.class);
                    m_context.startActivity(intent);
                }

                if (tag.equals("in://fans_medal")) {
                    //粉丝勋章
                    UserIntentManager.navToFansMedal(m_context);
                }
                // Arguments are positional: the first must hold userid= and the second medal_id=.
                // "userid=5&medal_id=9" opens medal 9 of user 5, "userid=5" opens user 5's honors,
                // and no user id opens the logged-in user's honors.
                if (tag.equals("in://medallight") && !StringUtil.isEmpty(params)) {
                    //用户勋章墙
                    String user_id = "";
                    String medal_id = "";
                    try {
                        if (params.contains("&")) {
                            String[] args = params.split("&");
                            if (args != null && args.length > 0) {
                                user_id = args[0].contains("userid=") ? args[0].replace("userid=", "") : "";
                                if (args.length > 1) {
                                    medal_id = args[1].contains("medal_id=") ? args[1].replace("medal_id=", "") : "";
                                }
                            }
                        } else {
                            user_id = params.contains("userid=") ? params.replace("userid=", "") : "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (StringUtil.isEmpty(user_id)) {
                        HomeIntentManager.navToOtherUserInfoHonors(m_context, UserSession.getUserid(), null);
                    } else {
                        if (!StringUtil.isEmpty(medal_id)) {
                            UserIntentManager.navToOneMedal(m_context, user_id, medal_id);
                        } else {
                            HomeIntentManager.navToOtherUserInfoHonors(m_context, user_id, null);
                        }
                    }
                }
                // Both blind-room tags open the same page and differ only in the boolean passed.
                if (tag.equals("in://my_blind_room")) {
                    //我的相亲房
                    UserIntentManager.navToBlindInfo(m_context, false);
                }
                if (tag.equals("in://group_statistics")) {
                    //相亲统计
                    UserIntentManager.navToBlindInfo(m_context, true);
                }
                if (tag.equals("in://show_web_dialog") && !TextUtils.isEmpty(params)) {
                    //弹出网页对话框
                    String url = params.replace("dialog_url=", "");
                    DoSomethingEven even = new DoSomethingEven("show_web_dialog");
                    even.setWeb_dialog_url(url);
                    EventBus.getDefault().post(even);
                }
                if (tag.equals("in://mounts_shop")) {
                    //直播坐驾商城
                    LiveUtils.navToMountShopActivity(m_context);
                }
                if (tag.equals("in://to_blind")) {
                    //跳转相亲游戏
                    if (m_context instanceof ZegoLiveActivity) {
                        //如果在主播的直播间，关闭直播的同时跳转相亲房
                        DoSomethingEven even = new DoSomethingEven("finish_live");
                        EventBus.getDefault().post(even);
                    } else if (m_context instanceof ZegoLiveActivityK1){
                        //如果在K1直播间，发送request_on_mic事件
                        BlindDateSomeEven even = new BlindDateSomeEven("request_on_mic");
                        EventBus.getDefault().post(even);
                    } else if (m_context instanceof Activity){
                        //否则关闭页面跳转相亲房
                        Activity activity = (Activity)m_context;
                        activity.finish();
                    }
                    if (!(m_context instanceof ZegoLiveActivityK1)) {
                        BlindDateSomeEven even = new BlindDateSomeEven("jump_menu");
                        EventBus.getDefault().post(even);
                    }
                }
                if (tag.equals("in://send_envelopes")) {
                    //开播红包
                    if (uri.contains("?")) {
                        enterLive(uri, m_context, "in://send_envelopes?data=");
                    } else {
                        EventBus.getDefault().post(new DoSomethingEven("open_envelopes"));
                    }
                }
                if (tag.equals("in://open_luck")) {
                    //开启锦鲤
                    if (uri.contains("?")) {
                        enterLive(uri, m_context, "in://open_luck?data=");
                    } else {
                        EventBus.getDefault().post(new DoSomethingEven("open_luck"));
                    }
                }
                if (tag.equals("in://live_voice_link")) {
                    //开启语音连麦
                    if (uri.contains("?")) {
                        enterLive(uri, m_context, "in://live_voice_link?data=");
                    } else {
                        EventBus.getDefault().post(new DoSomethingEven("live_voice_link"));
                    }
                }
                if (tag.equals("in://to_trend_detail") && !StringUtil.isEmpty(params)) {
                    //跳转动态详情
                    String blog_id = params.replace("blogid=", "");
                    HomeIntentManager.navtoNewTrendDetailActivity(m_context, null, blog_id, -1);
                }
                if (tag.equals("in://to_blind_square")) {
                    //婚恋广场
                    HomeIntentManager.navToMarriageSquareActivity(m_context);
                }
                if (tag.equals("in://setadolescentmodel")) {
                    //青少年模式
                    UserIntentManager.navToAdolescentModelActivity(m_context);
                }

                // exit_app and logout_app differ: the first calls ActivityTaskManager.exit at
                // once, while the second runs the server-checked logout flow in logoutApp.
                if (tag.equals("in://exit_app")) {
                    //退出app
                    ActivityTaskManager.getInstance().exit();
                }
                if (tag.equals("in://logout_app")) {
                    //退出登录
                    logoutApp(m_context);
                }

                if(tag.equals("in://mycertified")){
                    //认证中心
                    UserIntentManager.navToOldAnchorCenter(m_context);
                }

                if(tag.equals("in://to_agreement")){
                    //服务协议
                    String[] args = params.split("&");
                    String type ="1";
                    String is_certified = "0";
                    if(args.length>1){
                        type = args[0].replace("type=", "");
                        is_certified = args[1].replace("is_certified=", "");
                    }
                    UserIntentManager.navToServiceAgreement(m_context, type, is_certified);
                }

            }
            if (uri.startsWith("goto://")) {
                //打开系统默认浏览器
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri url = Uri.parse(uri.replace("goto://", ""));
                intent.setData(url);
                try {
                    m_context.startActivity(intent);
                } catch (Exception e) {
                }
                return false;
            }
            if (uri.startsWith("gogo://")) {
                //打开外部webview
                try {
                    Intent intent = new Intent();
                    // The action string is the package name plus a fixed suffix, so only an
                    // activity declaring that action receives it. The uri goes into the URI extra
                    // unchanged, prefix included.
                    intent.setAction(com.mm.michat.app.MiChatApplication.getContext().getPackageName() + ".intent.action.externalWebActivity");
                    Bundle mbundle = new Bundle();
                    mbundle.putString("URI", uri);
                    intent.putExtras(mbundle);
                    m_context.startActivity(intent);
                } catch (Exception e) {
                }
                return false;
            }
            if (uri.startsWith("web://") || uri.startsWith("http://") || uri.startsWith("https://")) {
                //打开内部webview
                try {
                    Intent intent = new Intent();
                    intent.setAction(com.mm.michat.app.MiChatApplication.getContext().getPackageName() + ".intent.action.webActivity");
                    Bundle mbundle = new Bundle();
                    mbundle.putString("URI", uri);
                    intent.putExtras(mbundle);
                    m_context.startActivity(intent);
                } catch (Exception e) {
                }
                return false;
            }
            // Payment deep links return true, unlike the other handled schemes. A missing payment
            // app is ignored.
            if (uri.startsWith("weixin://wap/pay?") || uri.startsWith("alipays://platformapi")) {
                //微信或者支付宝支付
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri url = Uri.parse(uri);
                intent.setData(url);
                try {
                    m_context.startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            if (uri.startsWith("in://open_webpage")) {
                //检查链接是否过期
                String[] firstArgs = uri.split("@");
                try {
                    String[] args = firstArgs[1].split("&");
                    Map<String, String> order = new HashMap<String, String>();
                    for (int i = 0; i < args.length; i++) {
                        order.put(args[i].substring(0, args[i].indexOf("=")), args[i].substring(args[i].indexOf("=") + 1, args[i].length()));
                    }
                    if (order.containsKey("timeStamp")) {
                        String timeStamp = null;
                        String validity = null;
                        if (order.containsKey("timeStamp")) {
                            timeStamp = order.get("timeStamp");
                        }
                        if (order.containsKey("validity")) {
                            validity = order.get("validity");
                        }
                        if (!StringUtil.isEmpty(timeStamp) && !StringUtil.isEmpty(validity)) {
                            long currentTime = System.currentTimeMillis() / 1000;
                            // Times are in seconds. Example: timeStamp 1000, validity 600 and a
                            // current time of 1700 give 700 > 600, so the expired toast shows.
                            // Nothing else is blocked, and a non-numeric value throws into the
                            // catch.
                            if ((currentTime - Long.parseLong(timeStamp)) > Long.parseLong(validity)) {
                                ToastUtil.showShortToastCenter("链接已过期");
                            }
                        }
                    }
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                }
            }
            //跳转QQ聊天
            if (uri.startsWith("mqqwpa://")) {
                // Opens the mqqwpa link only when the QQ package is installed; otherwise a toast
                // explains.
                if (AppUtil.isInstallApp(m_context, "com.tencent.mobileqq")) {
                    m_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                } else {
                    //本机未安装QQ应用
                    ToastUtil.showShortToastCenter("本机未安装QQ应用");
                }
            }
            //interface://，后续判断使用去掉前缀后的地址
            String url = uri;
            if (uri.startsWith("interface://")) {
                url = uri.replace("interface://", "");
                final Context callbackContext = m_context;
                // The stripped address is sent to the server. A returned url is URL-decoded and
                // dispatched again through parseWebViewTag with the same context. Otherwise a
                // toast is shown when tips is empty and toast is not. Failures are ignored.
                new UserService().interfaceVisit(url, new ReqCallback<InterfaceVisitBean>() {
                    @Override
                    public void onSuccess(InterfaceVisitBean interfaceVisitBean) {
                        if (interfaceVisitBean != null) {
                            if (!StringUtil.isEmpty(interfaceVisitBean.url)) {
                                String url = EncodeUtil.urlDecode(interfaceVisitBean.url);
                                parseWebViewTag(url, callbackContext);
                            } else if (StringUtil.isEmpty(interfaceVisitBean.tips) && !StringUtil.isEmpty(interfaceVisitBean.toast)) {
                                ToastUtil.showShortToastCenter(interfaceVisitBean.toast);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
            }
            // go_to_live passes the full url and its prefix to enterLive. When called from a
            // CommonHintDialog screen, that screen is finished afterwards.
            if (url.startsWith("in://go_to_live?data=")) {
                //进入直播房间
                enterLive(url, m_context, "in://go_to_live?data=");
                if(m_context instanceof CommonHintDialog){
                    ((CommonHintDialog) m_context).finish();
                }
            }
            if (url.startsWith("in://go_to_dating?data=")) {
                //进入相亲房间
                String result = url.replace("in://go_to_dating?data=", "");
                LiveListInfo info = GsonUtil.parseJsonWithGson(result, LiveListInfo.class);
                LiveIntentManager.navToStartXiangqinPlayActivity(m_context, info , false);
                //友盟埋点：进入相亲房
                UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_ENTRY_BLIND_ROOM, "");
            }
        } catch (Exception e) {
            // Any exception from the branches above ends here, and the method returns false.
            KLog.e(e.getMessage());
        }
        return false;
    }

    /**
     * 进入直播页
     */
    private static void enterLive(String uri, Context m_context, String statr) {
        LiveIntentManager.navToLiveActivity(m_context, uri, statr);
    }

    /**
     * 直播间点击头像弹框
     */
    private static void toLiveInfoDialog(String params) {
        if (!TextUtils.isEmpty(params)) {
            // Decoded as UTF-8 before the split. Each pair splits at its first '=', so a value may
            // contain '=' but not '&'. A pair without '=' throws to parseWebViewTag's outer catch,
            // since this method has no catch of its own.
            params = EncodeUtil.urlDecode(params, "utf-8");
            String[] args = params.split("&");
            Map<String, String> order = new HashMap<String, String>();
            for (int i = 0; i < args.length; i++) {
                order.put(args[i].substring(0, args[i].indexOf("=")), args[i].substring(args[i].indexOf("=") + 1));
            }
            DoSomethingEven even = new DoSomethingEven("check_other_info");
            LiveOnlineMemberEntity info = new LiveOnlineMemberEntity();
            // Keys absent from params leave their fields null. cancel_manager is set to true for
            // every profile dialog opened this way.
            info.userId = order.get("userid");
            info.headUrl = order.get("headUrl");
            info.nickName = order.get("nickName");
            info.usernum = order.get("usernum");
            info.age = order.get("age");
            info.is_follow = order.get("is_follow");
            info.sex = order.get("sex");
            info.signature = order.get("signature");
            info.yellow = order.get("yellow");
            info.blue = order.get("blue");
            info.purple = order.get("purple");
            info.cancel_manager = true;
            even.setLiveOnlineMemberEntity(info);
            EventBus.getDefault().post(even);
        }
    }

    /**
     * 上报一键登录结果码
     */
    private static void setPhoneResultCode(int what, int code) {
        try {
            // what 1 reports a prefetch result code, and any other value a bind result code. Both
            // callbacks ignore the reply, and errors are only logged.
            if (what == 1) {
                new UserService().cmccGetPrefetchResultCode(String.valueOf(code), new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String o) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });

            } else {
                new UserService().cmccGetBindResultCode(String.valueOf(code), new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String o) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    /**
     * 充值/会员购买快速弹出
     */
    private static void paseFastInfo(Context m_context, String params, int more) {
        try {
            List<FastModel> fastModels = new ArrayList<>();
            String data = "";
            String titleimage = "";
            String title = "";
            String mtitle = "";
            String ad = "";
            String ptitle = "";
            String pay_type = "";
            // Nothing is shown unless params carries a data value that parses to a JSON array of
            // FastModel. data is URL-decoded after the split, so it must arrive encoded to keep
            // its own '&' characters.
            if (!StringUtil.isEmpty(params)) {
                String[] args = params.split("&");
                Map<String, String> order = new HashMap<String, String>();
                for (int i = 0; i < args.length; i++) {
                    // Pairs split at their first '='. An argument without '=' throws and is logged
                    // by the catch below. A repeated key keeps its last value.
                    order.put(args[i].substring(0, args[i].indexOf("=")), args[i].substring(args[i].indexOf("=") + 1, args[i].length()));
                }
                if (order.containsKey("pay_type")) {
                    pay_type = order.get("pay_type");
                }
                if (order.containsKey("ad")) {
                    ad = order.get("ad");
                }
                if (order.containsKey("titleimg")) {
                    titleimage = order.get("titleimg");
                }
                if (order.containsKey("ptitle")) {
                    ptitle = order.get("ptitle");
                }
                if (order.containsKey("data")) {
                    data = order.get("data");
                    data = EncodeUtil.urlDecode(data);
                }
                if (order.containsKey("title")) {
                    title = order.get("title");
                }

                if (order.containsKey("mtitle")) {
                    mtitle = order.get("mtitle");
                }

                if (!StringUtil.isEmpty(data)) {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    // A data value that is valid JSON but not an array makes getAsJsonArray throw,
                    // which is caught and logged.
                    JsonElement el = parser.parse(data);

                    if (el != null) {
                        fastModels = gson.fromJson(el.getAsJsonArray(), new TypeToken<List<FastModel>>() {
                        }.getType());
                        // On one of the four call screens the popup is a dialog fragment over the
                        // call. Anywhere else a separate fast-pay activity opens with the same
                        // values.
                        if (m_context instanceof CallVideoActivity || m_context instanceof CallAudioActivity || m_context instanceof TRTCAudioCallActivity ||
                                m_context instanceof TRTCVideoCallActivity) {
                            // Arguments go in the order title, mtitle, more, titleimage, ad,
                            // ptitle, pay_type. Against showFastPayDialog's parameter names,
                            // mtitle arrives in its ptitle parameter and ptitle in its mtitle
                            // parameter.
                            showFastPayDialog(m_context, fastModels, title, mtitle, more, titleimage, ad, ptitle, pay_type);
                        } else {
                            HomeIntentManager.navToFastActivity(m_context, fastModels, title, mtitle, more, titleimage, ad, ptitle, pay_type);
                        }
                    }
                }
            }
        } catch (Exception e) {
            KLog.e("error= " + e.getMessage());
        }
    }

    /**
     * 退出登录
     */
    private static void logoutApp(Context context) {
        // The bind info request decides the flow. No decrypted phone number asks the user to bind
        // first. A phone with an empty mm offers to set a password or exit anyway. When both are
        // present, logout happens at once.
        new UserService().getBindInfo(new ReqCallback<BindInfoBean>() {
            @Override
            public void onSuccess(BindInfoBean bindInfoBean) {
                // The phone number arrives encrypted in tmob and is decrypted with
                // MiChatApplication.TUSER and the configured app id.
                String phonenumber = AesUtils2.decrypt(bindInfoBean.tmob, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                if (StringUtil.isEmpty(phonenumber)) {
                    AlertDialog dialog = new AlertDialog(context).builder();
                    dialog.setMsg("您暂未绑定手机，请先绑定手机后进行该操作");
                    dialog.setPositiveButton("去绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //绑定手机
                            PaseJsonData.parseWebViewTag("in://bindmobile", context);
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // An empty mm field leads to the password prompt, whose negative button passes
                    // the phone number and mm to the set-password page.
                    if (StringUtil.isEmpty(bindInfoBean.mm)) {
                        //没有密码
                        AlertDialog dialog = new AlertDialog(context).builder();
                        dialog.setMsg("您尚未设置密码，可先设置密码后进行该操作");
                        dialog.setPositiveButton("直接退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logout sets login mode "3" both in memory and in storage, posts
                                // a logout event for subscribers, then opens the home tab "first".
                                // This button does not dismiss the dialog itself.
                                UserSession.setUserLoginMode("3");
                                UserSession.saveUserLoginMode("3");
                                UserLoginEvent event = new UserLoginEvent("logout");
                                EventBus.getDefault().post(event);
                                //退出登录后跳转首页
                                HomeIntentManager.navToHomeActivity(context, "first");
                            }
                        });

                        dialog.setNegativeButton("设置密码", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //设置密码
                                HomeIntentManager.navtoSetUserPwdActivity(context, phonenumber, bindInfoBean.mm);
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        UserSession.setUserLoginMode("3");
                        UserSession.saveUserLoginMode("3");
                        UserLoginEvent event = new UserLoginEvent("logout");
                        EventBus.getDefault().post(event);
                        //退出登录后跳转首页
                        HomeIntentManager.navToHomeActivity(context, "first");
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 shows a fixed network message; any other code shows the server's text.
                if(code == -1){
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                }else{
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * 弹出余额不足快速付费Dialog
     */
    private static void showFastPayDialog(Context m_context, List<FastModel> fastModels, String title, String ptitle, int more, String titleimage, String ad, String mtitle, String pay_type) {
        try {
            // The balance toast is shown each time this dialog is built, before the fragment
            // appears.
            ToastUtil.showShortToastCenter("聊币不足");
            Bundle mBundle = new Bundle();
            // The raw cast needs fastModels to be an ArrayList, which the list from Gson's
            // fromJson in paseFastInfo is.
            mBundle.putParcelableArrayList("fastinfo", ((ArrayList) fastModels));
            mBundle.putString("title", title);
            mBundle.putString("subtitle", ptitle);
            mBundle.putString("pTitle", mtitle);
            mBundle.putString("titleimage", titleimage);
            mBundle.putString("ad", ad);
            mBundle.putInt("more", more);
            mBundle.putString("payType", pay_type);
            FastPayDialogFragment dialog = new FastPayDialogFragment();
            dialog.setArguments(mBundle);
            // Requires an AppCompatActivity. Any other context throws, and the exception is only
            // printed.
            dialog.show(((AppCompatActivity) m_context).getSupportFragmentManager(), "fast_pay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for an order matching payType and continues in the callback; money, name,
     * num and orderid are forwarded unchanged. Each payType value selects one branch below.
     * unionpay and unknown types do nothing, and a failed order request shows a retry toast.
     */
    public static void webPay(Context m_context, final String payType, String money, String name, String num, final String orderid) {
        new PayService().getWebOrderInfo(payType, money, name, num, orderid, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo orderInfo) {
                if (payType.equals("alipay") || payType.equals("huabei")) {
                    //支付宝支付
                    String uri = new String(EncodeUtil.base64Decode(orderInfo.data));
                    Activity activity = ActivityTaskManager.getInstance().getLastActivity();
                    if (activity != null) {
                        AlipayUtil.aliPay(activity, uri, new AlipayResultListener() {
                            @Override
                            public void payResult(String resultStatus, String msg) {
                                // pay_first_success is posted only for result status 9000 together
                                // with orderid 91. The SDK message is toasted for every result.
                                if ("9000".equals(resultStatus) && "91".equals(orderid)) {
                                    DoSomethingEven even = new DoSomethingEven("pay_first_success");
                                    EventBus.getDefault().post(even);
                                }
                                ToastUtil.showShortToastCenter(msg);
                            }
                        });
                    }
                } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                    //微信支付
                    initWxPaySdk(m_context, orderInfo.appid);
                    //没有mweb_url时走SDK支付，否则走微信H5支付
                    if (StringUtil.isEmpty(orderInfo.mweb_url)) {
                        // With no mweb_url, the order is paid through the SDK. The result callback
                        // posts pay_first_success for orderid 91, and each outcome shows its own
                        // toast.
                        WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(orderInfo), new WxpayResultListener() {
                            @Override
                            public void payResult(PayResp payResp) {
                                if ("91".equals(orderid)) {
                                    DoSomethingEven even = new DoSomethingEven("pay_first_success");
                                    EventBus.getDefault().post(even);
                                }
                                ToastUtil.showShortToastCenter("支付成功");
                            }

                            @Override
                            public void onError(int code) {
                                ToastUtil.showShortToastCenter("支付失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtil.showShortToastCenter("支付取消");
                            }

                            @Override
                            public void notSupport() {
                                ToastUtil.showShortToastCenter("没有安装微信,或版本太低");
                            }
                        });
                    } else {
                        // With mweb_url, an off-screen WebView loads the H5 pay page with
                        // JavaScript on and a Referer taken from the order. The trade number is
                        // kept in out_trade_no.
                        Map<String, String> extraHeaders = new HashMap<>();
                        WebView view = new WebView(m_context);
                        WebSettings asetting = view.getSettings();
                        asetting.setJavaScriptEnabled(true);
                        asetting.setDefaultTextEncodingName("UTF-8");
                        extraHeaders.put("Referer", orderInfo.referrer);
                        PaseJsonData.out_trade_no = orderInfo.out_trade_no;
                        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        view.setWebChromeClient(new WebChromeClient());
                        WebViewClient webViewClient = new WebViewClient(m_context, extraHeaders);
                        view.setWebViewClient(webViewClient);
                        view.loadUrl(orderInfo.mweb_url);
                        // Calling shouldOverrideUrlLoading directly starts a second load of the
                        // same URL, this time through loadUrl with extraHeaders, since the plain
                        // loadUrl above sends no Referer.
                        webViewClient.shouldOverrideUrlLoading(view, orderInfo.mweb_url);
                    }
                } else if (payType.equals("wxgongzhonghao")) {
                    //微信公众号
                    initWxPaySdk(m_context, orderInfo.appid);
                    // The order's share fields become a web-page card sent to WeChat. The share is
                    // reported as SHARE_PAY right after it starts. The Activity cast fails for any
                    // other context.
                    ShareContent content = new ShareContent();
                    content.content = orderInfo.body;
                    content.title = orderInfo.title;
                    content.url = orderInfo.url;
                    content.imageUrl = orderInfo.imgurl;
                    content.contentType = ContentType.WEBPAG;
                    content.shareType = ShareType.WECHAT;
                    WechatShare wechatShare = new WechatShare((Activity) m_context, orderInfo.appid);
                    wechatShare.share(content, new IShareCallBack() {
                        @Override
                        public void onComplete(Object o) {

                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    //分享结果上报
                    new UserService().reportShareReslut(AppConstants.SHARE_PAY, "wxfriend");
                } else if (payType.equals("wxxiaochengxu")) {
                    //跳转微信小程序支付
                    initWxPaySdk(m_context, orderInfo.appid);
                    // The order is turned into a mini program request after the SDK is registered
                    // with the order's appid.
                    WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(orderInfo));
                } else if (payType.equals("unionpay")) {

                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter("获取订单失败，请重试");
            }
        });
    }

    /**
     * 按订单返回的appid初始化微信支付
     * Registers the order's appid, or the default one when it is empty, so an order after another
     * app id's order pays with its own.
     */
    public static void initWxPaySdk(Context m_context, String appid) {
        PayBlock.getInstance().initWechatPay(StringUtil.isEmpty(appid) ? TLSConfiguration.WX_APP_ID : appid);
        WxpayUtil.init(m_context);
    }

    /**
     * Client for the H5 pay WebView. It hands payment deep links to their apps and keeps every
     * other navigation inside the view, with the Referer headers given at construction.
     */
    public static class WebViewClient extends android.webkit.WebViewClient {
        Context context;
        Map<String, String> extraHeaders;

        public WebViewClient(Context context, Map<String, String> extraHeaders) {
            this.context = context;
            this.extraHeaders = extraHeaders;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView w, String urlNewString) {
            KLog.d("shouldOverrideUrlLoading:---------" + urlNewString);
            if (urlNewString.startsWith("weixin://wap/pay?") ||
                    urlNewString.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri alipayInfo = Uri.parse(urlNewString);
                intent.setData(alipayInfo);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToastCenter(urlNewString.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
            } else {
                // Other URLs reload in the same WebView with extraHeaders, so each redirect keeps
                // the Referer.
                w.loadUrl(urlNewString, extraHeaders);
            }

            // Always true, so the WebView never navigates on its own; every load goes through the
            // branches above.
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops loading any page whose certificate fails validation.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

}
