/*
 * Static helpers that build explicit Intents and start screens, dialog-style activities, one
 * dialog fragment and one service across home, login, profile, honor, gift, video, trend and
 * marriage flows. Each method puts its arguments into a Bundle or as extras under fixed string
 * keys, and the receiving screen must read those same keys. Some methods read shared state first:
 * UserSession for the login mode and own user id, MiChatApplication.smsType to pick between screen
 * variants, LiveUtils flags, and the static isShow flags on two dialog classes. Methods without a
 * Context argument start from the application context with FLAG_ACTIVITY_NEW_TASK. The Quick and
 * PublishMarriage step methods pass one PersonalInfo along under "personalInfo".
 */
package com.mm.michat.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.ui.activity.SeeLocationActivity;
import com.mm.michat.collect.activity.MarriageInfoActivity;
import com.mm.michat.collect.activity.MarriageSquareActivity;
import com.mm.michat.collect.activity.MineMarriageEmptyActivity;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.collect.activity.PublishMarriageFirstActivity;
import com.mm.michat.collect.activity.PublishMarriageFivActivity;
import com.mm.michat.collect.activity.PublishMarriageForActivity;
import com.mm.michat.collect.activity.PublishMarriageGirlFivActivity;
import com.mm.michat.collect.activity.PublishMarriageSecActivity;
import com.mm.michat.collect.activity.PublishMarriageSevActivity;
import com.mm.michat.collect.activity.PublishMarriageSixActivity;
import com.mm.michat.collect.activity.PublishMarriageThrActivity;
import com.mm.michat.collect.activity.QuickInfoFirstActivity;
import com.mm.michat.collect.activity.QuickInfoFourActivity;
import com.mm.michat.collect.activity.QuickInfoSecondActivity;
import com.mm.michat.collect.activity.QuickInfoThirdActivity;
import com.mm.michat.collect.activity.ScreenMarriageActivity;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.activity.CommonPermissionDialog;
import com.mm.michat.common.activity.CommonSystemDialog;
import com.mm.michat.common.activity.CommonSystemNewUserRegisterDialog;
import com.mm.michat.common.activity.RemindAccountKickoutDialog;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.home.adapter.FragmentforUserGiftWallSmallHead;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.entity.ShowHonorLightBean;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.ChooseFriendListActivity;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.home.ui.activity.FriendActivity;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.HonorsDetailActivity;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.home.ui.activity.NewTrendDetailActivity;
import com.mm.michat.home.ui.activity.NewTrendVideoDetailActivity;
import com.mm.michat.home.ui.activity.OtherUserEvaluateActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity2;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;
import com.mm.michat.home.ui.activity.PersonalTailorGiftActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity3;
import com.mm.michat.home.ui.activity.RankActivity;
import com.mm.michat.home.ui.activity.SearchActivity;
import com.mm.michat.home.ui.activity.TailorGiftCompileActivity;
import com.mm.michat.home.ui.activity.TrendDetailActivity;
import com.mm.michat.home.ui.activity.TrendNoticeActivity;
import com.mm.michat.home.ui.activity.UserGiftWallActivity;
import com.mm.michat.home.ui.fragment.FollowDialog;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.ChooseSexActivity;
import com.mm.michat.login.ui.activity.ChooseSexActivity4;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity2;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.login.ui.activity.RegisterUserActivityforother;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.activity.AccountListActivity;
import com.mm.michat.personal.ui.activity.BindPhoneActivity2;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;
import com.mm.michat.personal.ui.activity.ChangeBindPhoneActivity;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.michat.personal.ui.activity.FindAccountActivity;
import com.mm.michat.personal.ui.activity.ForgetUserLoginActivity;
import com.mm.michat.personal.ui.activity.MyMedalListActivity;
import com.mm.michat.personal.ui.activity.MyOneMedalDevoteListActivity;
import com.mm.michat.personal.ui.activity.PhoneFindAccountActivity;
import com.mm.michat.personal.ui.activity.PhoneVerifyAccountActivity;
import com.mm.michat.personal.ui.activity.SetUserPwdActivity;
import com.mm.michat.personal.ui.activity.SystemSettingAccountActivity;
import com.mm.michat.personal.ui.activity.VerifyAccountActivity;
import com.mm.michat.personal.ui.fragment.ShowHonorLightedDialog;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeIntentManager {

    /**
     * Opens HomeActivity with the position string under the "location" extra; the three-argument
     * overload below also sends a "type" extra.
     */
    public static void navToHomeActivity(Context context, String position) {
        Intent intent = new Intent(context, HomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("location", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument overload but also sends show under the "type" extra, so
     * HomeActivity can tell the two call paths apart by whether "type" is present.
     */
    public static void navToHomeActivity(Context context, String position, String show) {
        Intent intent = new Intent(context, HomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("location", position);
        intent.putExtra("type", show);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The login mode goes under the key "hasbindmode", not "loginMode", so LoginActivity must read
     * that key to see it.
     */
    public static void navToLoginActivity(Context context, String loginMode, String sex) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("hasbindmode", loginMode);
        intent.putExtra("sex", sex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Chooses the registration screen from MiChatApplication.smsType and passes sex and nickname
     * as extras.
     */
    public static void navToRegisterUserActivity(Context context, String sex, String nickname) {
        Intent intent = new Intent();
        // equals is called on smsType itself, so it must be non-null here; "0" selects
        // RegisterUserActivity and any other value RegisterUserActivityforother, the same choice
        // navtoBindPhoneActivity makes for phone binding.
        if(MiChatApplication.smsType.equals("0")){
            intent.setClass(context, RegisterUserActivity.class);
        }else{
            intent.setClass(context, RegisterUserActivityforother.class);
        }
        Bundle bundle = new Bundle();
        intent.putExtra("sex", sex);
        intent.putExtra("nickname", nickname);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens RegisterUserActivity4 with the given title text; navToOtherUserInfoActivity(String,
     * Context, OtherUserInfoReqParam) calls it with an empty title when the login mode is "3".
     */
    public static void navToRegisterUserActivity3(Context context, String titleContent) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterUserActivity4.class);
        Bundle bundle = new Bundle();
        // setFlags replaces any flags already on the intent; NEW_TASK lets the start work from a
        // non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("titlecontent", titleContent);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens RegisterUserActivity2 with no extras.
     */
    public static void navToRegisterUserActivity2(Context context) {
        Intent intent = new Intent(context, RegisterUserActivity2.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * fastModel is cast to ArrayList, so callers must pass an ArrayList; any other List
     * implementation throws ClassCastException before anything starts.
     */
    public static void navToFastActivity(Context context, List<FastModel> fastModel, String title, String subtitle, int more, String titleImage, String ad, String pText, String payType) {
        Intent i = new Intent(context, FastActivity2.class);
        Bundle b = new Bundle();
        b.putParcelableArrayList("fastinfo", (ArrayList<FastModel>) fastModel);
        b.putInt("more", more);
        b.putString("title", title);
        b.putString("subtitle", subtitle);
        // The pText argument is stored under "pTitle" and titleImage under "titleimage";
        // FastActivity2 must read these keys, not the parameter names.
        b.putString("pTitle", pText);
        b.putString("titleimage", titleImage);
        b.putString("ad", ad);
        b.putString("payType", payType);
        i.putExtras(b);
        // NEW_TASK is added so callers may pass a non-Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Opens the gift shop with six string extras; the ismode argument is stored under the key
     * "immode".
     */
    public static void navtoGiftShopActivity(Context context, String mode, String ismode, String userid, String type, String timetype, String fromuserid) {
        Intent intent = new Intent(context, GiftShopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        bundle.putString("immode", ismode);
        bundle.putString("userid", userid);
        bundle.putString("type", type);
        bundle.putString("timetype", timetype);
        bundle.putString("fromuserid", fromuserid);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens ChooseSexActivity with the registration type under "registerType".
     */
    public static void navToChooseSexActivity(Context context, String registerType) {
        Intent intent = new Intent(context, ChooseSexActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("registerType", registerType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens ChooseSexActivity4 and hands over the whole NewUserInfo as a Parcelable under
     * "newUserInfo".
     */
    public static void navToChooseSexActivity3(Context context, NewUserInfo info) {
        Intent intent = new Intent(context, ChooseSexActivity4.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("newUserInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * An empty or null userid opens nothing; the current user's own id is routed through
     * navToMyselfUserInfoActivity, and any other id opens MyselfUserInfoforXianqinActivity with a
     * "userid" extra.
     */
    public static void navToOtherUserInfoActivity(Context context, String userid) {
        if (!StringUtil.isEmpty(userid)) {
            // equals is called on the checked userid, so a null session id cannot throw here; the
            // empty check above guards userid itself.
            if (userid.equals(UserSession.getUserid())) {
                navToMyselfUserInfoActivity(context, userid);
                return;
            }
            Intent intent = new Intent(context, MyselfUserInfoforXianqinActivity.class);
            intent.putExtra("userid", userid);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the two-argument overload there is no own-id check, so the two flags are sent even
     * when userid is the current user's.
     */
    public static void navToOtherUserInfoActivity(Context context, String userid, boolean isBlind, boolean isHideAttention) {
        if (!StringUtil.isEmpty(userid)) {
            Intent intent = new Intent(context, MyselfUserInfoforXianqinActivity.class);
            intent.putExtra("userid", userid);
            intent.putExtra("isBlind", isBlind);//是否是相亲房
            intent.putExtra("hide_attention", isHideAttention);//是否隐藏关注
            context.startActivity(intent);
        }
    }

    /**
     * Opens the profile screen with only "userid"; the overload below also passes the previous
     * head photo.
     */
    public static void navToMyselfUserInfoActivity(Context context, String userid) {
        Intent intent = new Intent(context, MyselfUserInfoforXianqinActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * Passes old_headpho so the profile screen receives the earlier head photo value along with
     * the user id.
     */
    public static void navToMyselfUserInfoActivity(Context context, String userid, String old_headpho) {
        Intent intent = new Intent(context, MyselfUserInfoforXianqinActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("old_headpho", old_headpho);
        context.startActivity(intent);
    }

    /**
     * isSelf is sent as an int extra, not a boolean, so SeeLocationActivity must read it with an
     * int getter.
     */
    public static void navToSeeLocationActivity(Context context, String location, int isSelf) {
        Intent intent = new Intent(context, SeeLocationActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("isSelf", isSelf);
        context.startActivity(intent);
    }

    /**
     * Checks run in a fixed order: login mode "3" first sends the user to registration, then the
     * own-id case, then an empty id; only after all three is the profile opened.
     */
    public static void navToOtherUserInfoActivity(String source, final Context context, OtherUserInfoReqParam params){
        if (UserSession.getUserLoginMode().equals("3")) {
            HomeIntentManager.navToRegisterUserActivity3(context,"");
            return;
        }
        // getUserid() is the receiver of equals, so the session id must be non-null; params must
        // also be non-null, since params.userid is read here.
        if (UserSession.getUserid().equals(params.userid)) {
            HomeIntentManager.navToMyselfUserInfoActivity(context, params.userid);
            return;
        }

        // Reached only when the session id differs from params.userid, so an empty id still ends
        // here without opening anything.
        if (StringUtil.isEmpty(params.userid)) {
            return;
        }

        Intent intent = new Intent(context, MyselfUserInfoforXianqinActivity.class);
        Bundle bundle = new Bundle();
        // The whole request object goes under "otheruserinfo" and the caller's source under
        // "useScene"; no bare "userid" extra is added on this path.
        bundle.putParcelable("otheruserinfo", params);
        bundle.putString("useScene", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the user's photo list with a "userid" extra.
     */
    public static void navToOtherUserInfoPhoto(Context context, String userid) {
        Intent intent = new Intent(context, OtherUserPhotoActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * gift_more_switch "1" opens OtherUserGiftsActivity2; any other value opens the gift wall
     * through navToOtherUserGiftWall.
     */
    public static void navToOtherUserInfoGifts(Context context, String userid, String sendgift,String gift_more_switch) {
        try {
            if (gift_more_switch.equals("1")) {//1新的处理逻辑
                Intent intent = new Intent(context, OtherUserGiftsActivity2.class);
                intent.putExtra("userid", userid);
                context.startActivity(intent);
            } else {//旧的处理逻辑
                // sendgift is passed in the username parameter, so UserGiftWallActivity receives
                // it under "username".
                navToOtherUserGiftWall(context, userid, sendgift);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * honorsList is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException
     * is thrown before the screen starts.
     */
    public static void navToOtherUserInfoHonors(Context context, final String userid, List<OtherUserInfoHonors> honorsList) {
        Intent intent = new Intent(context, OtherUserHonorsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("honorslist", (ArrayList<? extends Parcelable>) honorsList);
        bundle.putString("userid", userid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the gift wall with "userid" and "username" in a Bundle.
     */
    public static void navToOtherUserGiftWall(Context context, final String userid, String username) {
        Intent intent = new Intent(context, UserGiftWallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString("username", username);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 显示礼物墙送礼人小头像列表
     */
    public static void showUserGiftWallHeadListDialog(FragmentManager manager, String userId, String giftName, List<OtherUserInfoGifts.GiftSendBean> giftSend) {
        // The whole body is skipped when LiveUtils.isAllowClick() returns false, so a rejected
        // call shows nothing; exceptions from building or showing the fragment are caught below.
        try {
            if (LiveUtils.isAllowClick()) {
                FragmentforUserGiftWallSmallHead userGiftWallSmallHead = new FragmentforUserGiftWallSmallHead();
                Bundle args = new Bundle();
                args.putString("userid", userId);
                args.putString("giftname", giftName);
                // The gift sender list is stored under "honorslist", the same key the honor
                // screens use, and must be an ArrayList because of the cast.
                args.putParcelableArrayList("honorslist", (ArrayList<? extends Parcelable>) giftSend);
                userGiftWallSmallHead.setArguments(args);
                // The fragment is shown with the tag "UserGiftWallHead" on the given
                // FragmentManager.
                userGiftWallSmallHead.show(manager, "UserGiftWallHead");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the evaluation screen for userId under "userid".
     */
    public static void navToOtherUserEvaluate(Context context, String userId) {
        Intent intent = new Intent(context, OtherUserEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * position picks the starting item within honorslist; both go as extras, and the list must be
     * an ArrayList because of the cast.
     */
    public static void navToHonorsDetail(Context context, int position, final String userid, List<OtherUserInfoHonors> honorslist) {
        Intent intent = new Intent(context, HonorsDetailActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("honorslist", (ArrayList<? extends Parcelable>) honorslist);
        context.startActivity(intent);
    }

    /**
     * Opens MyMedalListActivity with the same two extras that navToMyHonorsDevoteList sends to a
     * different screen.
     */
    public static void navToMyHonorsListDetail(Context context, String userid, final String honorid) {
        Intent intent = new Intent(context, MyMedalListActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("honorid", honorid);
        context.startActivity(intent);
    }

    /**
     * Same "userid" and "honorid" extras as navToMyHonorsListDetail, but for
     * MyOneMedalDevoteListActivity.
     */
    public static void navToMyHonorsDevoteList(Context context, String userid, final String honorid) {
        Intent intent = new Intent(context, MyOneMedalDevoteListActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("honorid", honorid);
        context.startActivity(intent);
    }

    /**
     * Hands ShareHororInfo to the friend chooser as a Parcelable under "honorinfo".
     */
    public static void navToHonorsShareList(Context context, ShareHororInfo info) {
        Intent intent = new Intent(context, ChooseFriendListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("honorinfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 弹出点亮勋章弹窗
     */
    public static void navToGotHonorDialog(Context context, ShowHonorLightBean showHonorLightBean) {
        try {
            // A null context is written to both the KLog log and the log file on storage, then the
            // method returns without showing anything.
            if (context == null) {
                KLog.e("showHonorDialog context=null");
                WriteLogFileUtil.writeFileToSD("", "showHonorDialog context=null");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(context, ShowHonorLightedDialog.class);
            // showHonorLightBean must be non-null; a null bean throws NullPointerException here,
            // which the catch below logs to the file.
            intent.putExtra("hintUrl", showHonorLightBean.hintUrl);
            intent.putExtra("hintContent", showHonorLightBean.hintContent);
            intent.putExtra("hintTitle", showHonorLightBean.hintTitle);
            intent.putExtra("positiveName", showHonorLightBean.positiveName);
            intent.putExtra("positiveShortLink", showHonorLightBean.positiveShortLink);
            // "myself" is false on this path and true in the two-string overload, letting
            // ShowHonorLightedDialog tell the two callers apart.
            intent.putExtra("myself", false);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD("", "showHonorDialog e=" + e.getMessage());
        }
    }

    /**
     * 弹出点亮勋章弹窗
     */
    public static void navToGotHonorDialog(Context context, String hintUrl, String honorsDescription) {
        // Opens the same dialog as the overload above but only with hintUrl and a title, marked as
        // the user's own honor; no hintContent or link extras are set.
        try {
            Intent intent = new Intent();
            intent.setClass(context, ShowHonorLightedDialog.class);
            intent.putExtra("hintUrl", hintUrl);
            intent.putExtra("hintTitle", honorsDescription);
            intent.putExtra("myself", true);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //举报用户
    public static void navToAccusationUser(Context context, final String userid) {
        // The report page URL is built by appending to report_url, which must already hold a query
        // string: base "r?a=1" with ids "5" and "9" gives "r?a=1&fromid=5&toid=9".
        UserIntentManager.navToWebViewActivity("", "举报", ToolsUtils.getSyspamCache().config.report_url
                + "&fromid=" + UserSession.getUserid()
                + "&toid=" + userid, context, "");
    }

    /**
     * 启动弹出九个人的Activity
     */
    public static void navToRandSendUser(Context context, RandSendUserBean randSendUserBean) {

        // RandSendUserActivity is the default target and stays so when the bean is null or its
        // type is not "2".
        Intent RandSendUserIntent = new Intent(context, RandSendUserActivity.class);
        //这里可以分流
        if (randSendUserBean != null) {

            // TextUtils.equals treats a null type as not equal, so only type "2" switches to
            // RandSendUserActivity3.
            if (TextUtils.equals("2", randSendUserBean.type)) {
                RandSendUserIntent = new Intent(context, RandSendUserActivity3.class);
            }

        }
        Bundle bundle = new Bundle();
        // Both target classes read the bean under the key constant defined on
        // RandSendUserActivity; a null bean is still stored.
        bundle.putParcelable(RandSendUserActivity.RANDSENDUSERLIST, randSendUserBean);

        RandSendUserIntent.putExtras(bundle);

        try {

            // A failed start is reported to Umeng as a recommend failure with the exception
            // message and logged, and is not rethrown.
            context.startActivity(RandSendUserIntent);
        } catch (Exception e) {
            UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_RECOMMENDFAILED, "弹出九个人失败=" + e.getMessage());
            KLog.d(e.getMessage());
        }
    }

    /**
     * 启动弹出九个人的Activity
     */
    public static void navToRandSendUser(Context context, RandSendUserBean randSendUserBean, String anchorMatchUser) {

        // Same target choice as the two-argument overload; this version also sends anchorMatchUser
        // as the mode string.
        Intent RandSendUserIntent = new Intent(context, RandSendUserActivity.class);
        //这里可以分流
        if (randSendUserBean != null) {

            if (TextUtils.equals("2", randSendUserBean.type)) {
                RandSendUserIntent = new Intent(context, RandSendUserActivity3.class);
            }

        }

        Bundle bundle = new Bundle();
        bundle.putParcelable(RandSendUserActivity.RANDSENDUSERLIST, randSendUserBean);
        // The mode goes under RandSendUserActivity.RAND_SEND_USER_MODE, which both possible target
        // classes read.
        bundle.putString(RandSendUserActivity.RAND_SEND_USER_MODE, anchorMatchUser);

        RandSendUserIntent.putExtras(bundle);

        try {


            // Start failures are reported to Umeng and logged just as in the two-argument
            // overload.
            context.startActivity(RandSendUserIntent);
        } catch (Exception e) {
            UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_RECOMMENDFAILED, "弹出九个人失败=" + e.getMessage());
            KLog.d(e.getMessage());
        }
    }

    /**
     * 获取通用权限请求弹窗
     */
    public static void navToCommonPermissionActivity(String content, String permissionType, String title) {
        // Uses the application context, so callers need no Context; FLAG_ACTIVITY_NEW_TASK is
        // needed to start an activity from a non-Activity context.
        Intent intent = new Intent(MiChatApplication.getContext(), CommonPermissionDialog.class);
        intent.putExtra("hintTitle", title);
        intent.putExtra("hintContent", content);
        intent.putExtra("permissionType", permissionType);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }

    /**
     * 系统通知通用弹窗，已显示时不再弹出
     */
    public static void navToCommonActivity(String title) {
        // While CommonSystemDialog.isShow is true, every call returns at once; this method only
        // sets the flag and never clears it.
        if (CommonSystemDialog.isShow) return;
        CommonSystemDialog.isShow = true;
        Intent intent = new Intent(MiChatApplication.getContext(), CommonSystemDialog.class);
        intent.putExtra(CommonSystemDialog.intentKey, title);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }

    /**
     * Same one-at-a-time guard as navToCommonActivity, using CommonSystemNewUserRegisterDialog's
     * own isShow flag.
     */
    public static void navToCommonNewRegisterActivity(String title,Bitmap headBitmap) {
        if (CommonSystemNewUserRegisterDialog.isShow) return;
        CommonSystemNewUserRegisterDialog.isShow = true;
        Intent intent = new Intent(MiChatApplication.getContext(), CommonSystemNewUserRegisterDialog.class);
        intent.putExtra(CommonSystemNewUserRegisterDialog.intentKey, title);
        // The head bitmap is handed over through a static field on the dialog class rather than
        // the Intent, and it is set before startActivity so it is in place when the dialog is
        // created.
        CommonSystemNewUserRegisterDialog.bitmap = headBitmap;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }

    public static void navToFollowActivity(String userid) {
        // Starts FollowDialog from the application context with the user id, so no caller Context
        // is needed.
        Intent intent = new Intent(MiChatApplication.getContext(), FollowDialog.class);
        intent.putExtra("userid", userid);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }

    //关于
    public static void navtoAboutActivity(Context context) {
        // Opens AboutActivity with no extras.
        Intent intent = (new Intent(context, AboutActivity.class));
        context.startActivity(intent);
    }

    //清理缓存
    public static void navtoCleanAppSpaceActivity(Context context) {
        // Opens CleanAppCacheActivity with no extras.
        Intent intent = (new Intent(context, CleanAppCacheActivity.class));
        context.startActivity(intent);
    }

    //账号安全
    public static void navtoAccountSecurityActivity(Context context) {
        // Opens SystemSettingAccountActivity with no extras.
        Intent intent = (new Intent(context, SystemSettingAccountActivity.class));
        context.startActivity(intent);
    }

    //查找账号
    public static void navtoFindAccountActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FindAccountActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the stack, delivering the intent to
        // it instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    //账号验证
    public static void navtoVerifyAccountActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VerifyAccountActivity.class);
        // Same SINGLE_TOP handling as navtoFindAccountActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    //绑定手机
    public static void navtoBindPhoneActivity(Context context, String bindphonemode) {
        try {
            if (context == null)
                context = ActivityTaskManager.getInstance().getTopContext();
            Intent intent = new Intent();
            // smsType "0" picks BindPhoneActivity2 and any other value BindPhoneActivityforother,
            // matching navToRegisterUserActivity.
            if(MiChatApplication.smsType.equals("0")){
                intent.setClass(context, BindPhoneActivity2.class);
            }else{
                intent.setClass(context, BindPhoneActivityforother.class);
            }
            intent.putExtra("bindphonemode", bindphonemode);
            // setFlags replaces all flags with NEW_TASK, so a non-Activity or fallback context can
            // start the screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //验证绑定手机
    public static void navtoPhoneVerifyActivity(Context context) {
        // Opens PhoneVerifyAccountActivity with NEW_TASK so it can start from a non-Activity
        // context.
        Intent intent = new Intent();
        intent.setClass(context, PhoneVerifyAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //手机查找
    public static void navtoPhoneFindActivity(Context context) {
        // Opens PhoneFindAccountActivity with NEW_TASK, like navtoPhoneVerifyActivity.
        Intent intent = new Intent();
        intent.setClass(context, PhoneFindAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //通过手机号找回密码
    public static void navtoForgetUserPwdActivity(Context context, String phonenumber) {
        try {
            // Same null-context fallback and exception swallowing as navtoBindPhoneActivity, but
            // without NEW_TASK.
            if (context == null)
                context = ActivityTaskManager.getInstance().getTopContext();
            Intent intent = new Intent();
            intent.setClass(context, ForgetUserLoginActivity.class);
            intent.putExtra("phonenumber", phonenumber);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置密码
    public static void navtoSetUserPwdActivity(Context context, String phonenumber, String mm) {
        try {
            if (context == null)
                context = ActivityTaskManager.getInstance().getTopContext();
            Intent intent = new Intent();
            intent.setClass(context, SetUserPwdActivity.class);
            intent.putExtra("phonenumber", phonenumber);
            // The mm argument is sent under the key "mm" next to the phone number.
            intent.putExtra("mm", mm);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绑定手机状态页面
    public static void navtoPhoneStatusActivity(Context context, String bindedphone) {
        try {
            // Same fallback to the top context when context is null; errors are printed and
            // dropped.
            if (context == null)
                context = ActivityTaskManager.getInstance().getTopContext();
            Intent intent = new Intent();
            intent.setClass(context, BindPhoneStatusActivity.class);
            intent.putExtra("bindedphone", bindedphone);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更改手机页面
    public static void navtoChangeBindPhoneActivity(Context context, String bindphone) {
        Intent intent = new Intent();
        intent.setClass(context, ChangeBindPhoneActivity.class);
        // The bindphone argument is stored under "bindphonemode", the key navtoBindPhoneActivity
        // uses for its mode value.
        intent.putExtra("bindphonemode", bindphone);
        context.startActivity(intent);
    }

    //未接来电
    public static void navtoMissCallActivity() {
        try {
            // Inside a blind-date room the missed-call screen is suppressed and only a log line is
            // written.
            if (LiveUtils.inBlindRoom) {
                WriteLogFileUtil.writeMessageLogToSD("navtoMissCallActivity", "在相亲房间内接到电话不显示未接记录");
                return;
            }
            // The screen opens only when the shared missCallRecordBeanList on MiChatApplication
            // exists and holds at least one record; null or empty opens nothing.
            if (null != MiChatApplication.missCallRecordBeanList && MiChatApplication.missCallRecordBeanList.size() > 0) {
                Intent intent = new Intent(MiChatApplication.getContext(), MissCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiChatApplication.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //个人定制礼物
    public static void navtoTailorGiftActivity(Context context) {
        // Opens PersonalTailorGiftActivity with no extras.
        Intent intent = (new Intent(context, PersonalTailorGiftActivity.class));
        context.startActivity(intent);
    }

    //定制礼物编辑
    public static void navtoTailorGiftCompileActivity(Context context, int type, int feenumber, int gift_id, String giftname, String imgurl, String giftmode) {
        Intent intent = (new Intent(context, TailorGiftCompileActivity.class));
        Bundle bundle = new Bundle();
        // Keys differ from parameter names: type goes under "tailorGift", feenumber under
        // "giftPrice", gift_id under "giftId" and imgurl under "giftUrl".
        bundle.putInt("tailorGift", type);
        bundle.putInt("giftPrice", feenumber);
        bundle.putInt("giftId", gift_id);
        bundle.putString("giftName", giftname);
        bundle.putString("giftUrl", imgurl);
        bundle.putString("giftmode", giftmode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //通讯录activity
    public static void navtoFriendActivity(Context context, int position) {
        // position is sent as an int so FriendActivity can select a starting page.
        Intent intent = (new Intent(context, FriendActivity.class));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    //排行榜
    public static void navtoRankActivity(Context context, String mainTabName, String subTabName) {
        // The main and sub tab names are passed as strings for RankActivity to select its tabs.
        Intent intent = (new Intent(context, RankActivity.class));
        intent.putExtra("mainTabName", mainTabName);
        intent.putExtra("subTabName", subTabName);
        context.startActivity(intent);
    }

    //账号列表
    public static void navtoAccountListctivity(Context context){
        // Opens AccountListActivity with no extras.
        Intent intent =new Intent();
        intent.setClass(context,AccountListActivity.class);
        context.startActivity(intent);
    }

    //账号被踢下线提示
    public static void navtoRemindAccountKickoutDialog(Context context, int reason){
        Intent intent =new Intent();
        intent.setClass(context, RemindAccountKickoutDialog.class);
        // The kick-out reason is sent as an int under the key "code".
        intent.putExtra("code", reason);
        context.startActivity(intent);
    }

    /**
     * 通用提示弹窗，已过期的提示不显示
     */
    public static void navtoCommonHintDialog(Context context, CommonHintBean commonHintBean){
        // time is in seconds and compared with the current epoch seconds: time 1000 against a
        // current 2000 is past, so the dialog is skipped; time 0 or below never expires, and a
        // null bean skips the check and is still sent.
        if (commonHintBean!=null&&commonHintBean.time>0&&commonHintBean.time< System.currentTimeMillis() / 1000){
            return;
        }
        Intent intent =new Intent();
        intent.setClass(context, CommonHintDialog.class);
        intent.putExtra("commonHintBean", commonHintBean);
        // Any exception from starting the dialog is swallowed, so a failed start is silent.
        try {
            context.startActivity(intent);
        }catch (Exception e){
        }

    }

    /**
     * position indexes into list, which CommonHintDialog-style callers need not check;
     * ShortVideoPlayerActivity receives both plus videoType.
     */
    public static void navtoShortVideoPlayer(Context context, int position, ArrayList<ShortVideoModel> list, String videoType){
        Intent intent =new Intent();
        intent.setClass(context, ShortVideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putParcelableArrayList("ShortVideoModelList", list);
        bundle.putString("videoType", videoType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navtoShortVideoListActivity(Context mContext) {
        // Delegates with an empty userid, so ShortVideoListActivity always receives a "userid"
        // extra, empty here.
        navtoShortVideoListActivity(mContext,"");
    }

    public static void navtoShortVideoListActivity(Context mContext, String userid) {
        Intent intent =new Intent(mContext, ShortVideoListActivity.class);
        intent.putExtra("userid",userid);
        mContext.startActivity(intent);
    }

    /**
     * post is stored as "position", goToLive as "go_to_live", and the topic fields as "topic_id"
     * and "topic_name".
     */
    public static void navtoTrendDetailActivity(Context mContext, String trend_id, int post, String goToLive, String topicId, String topicName) {
        Intent intent = new Intent();

        intent.setClass(mContext, TrendDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("trend_id",trend_id);
        bundle.putString("go_to_live",goToLive);
        bundle.putInt("position",post);
        bundle.putString("topic_id",topicId);
        bundle.putString("topic_name",topicName);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Sends the whole TrendsModel as a Parcelable together with its id and list position.
     */
    public static void navtoNewTrendDetailActivity(Context mContext, TrendsModel trendsModel, String trend_id, int post) {
        Intent intent = new Intent();
        intent.setClass(mContext, NewTrendDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("TrendsModel", trendsModel);
        bundle.putString("trend_id",trend_id);
        bundle.putInt("position",post);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Same three extras as navtoNewTrendDetailActivity, sent to the video detail screen instead.
     */
    public static void navtoNewTrendVideoDetailActivity(Context mContext, TrendsModel trendsModel, String trend_id, int post) {
        Intent intent = new Intent();
        intent.setClass(mContext, NewTrendVideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("TrendsModel", trendsModel);
        bundle.putString("trend_id",trend_id);
        bundle.putInt("position",post);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens SearchActivity with no extras.
     */
    public static void navtosearchActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, SearchActivity.class);
        mContext.startActivity(intent);
    }

    public static void navtoLiveMountsService(Context context,List mountList){
        try {
            Intent intent = new Intent(context, LiveMountsService.class);
            // mountList is a raw List cast to ArrayList<String>, so it must be an ArrayList of
            // strings.
            intent.putStringArrayListExtra("mounts_list", (ArrayList<String>) mountList);
            // From API 26 on, startForegroundService is used; below that a plain startService,
            // with any exception from either dropped without logging.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);//android 8.0使用startForegroundService 在service启动五秒内调用startForeground
            } else {
                context.startService(intent);
            }
        }catch (Exception e){

        }
    }

    /**
     * First step of the quick info flow; inviteNum is stored under "invite_num".
     */
    public static void navToQuickFirstActivity(final Context context, String sex, String inviteNum) {
        Intent intent = new Intent(context, QuickInfoFirstActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sex", sex);
        bundle.putString("invite_num", inviteNum);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Later quick info steps pass the same PersonalInfo forward under "personalInfo"; steps two to
     * four differ only in the target activity.
     */
    public static void navToQuickSecondActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, QuickInfoSecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Third quick info step, same single "personalInfo" extra.
     */
    public static void navToQuickThirdActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, QuickInfoThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Fourth quick info step, same single "personalInfo" extra.
     */
    public static void navToQuickFourActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, QuickInfoFourActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToPublishXOFirstActivity(final Context context) {
        // Reads the user's certification flag from the session and the anchor status from
        // LiveUtils before deciding whether publishing may start.
        String isCertified = UserSession.getIsCertified();
        String anchor_status = LiveUtils.anchor_status;
        // 任一认证通过即可发布，否则提示去认证或等待审核
        if("1".equals(anchor_status) || "1".equals(isCertified)){
            // Reached when either anchor_status or isCertified is "1"; the first publish step then
            // opens with no extras.
            Intent intent = new Intent(context, PublishMarriageFirstActivity.class);
            context.startActivity(intent);
        }else{
            String content="为了保证相亲角资料真实性，发布相亲角征婚需要本人认证";
            String confirm="去认证";
            // anchor_status "0" swaps the prompt to the wait-for-review text with a single
            // acknowledge label; any other status keeps the go-certify text.
            if("0".equals(anchor_status)){
                content="认证资料已上传，请耐心等待审核";
                confirm="我知道了";
            }
            // The top context is cast to AppCompatActivity to get its FragmentManager, so it must
            // be an AppCompatActivity or a ClassCastException is thrown.
            LiveUtils.showTipsDialog(
                    ((AppCompatActivity)ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager(),
                    content, confirm, "取消", new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            // With status "0" the sure button only closes the dialog; other
                            // statuses open the real-person certification screen.
                            if(!"0".equals(anchor_status)){
                                UserIntentManager.navToRealPerson(context);
                            }
                        }

                        // Cancel takes no action beyond the dialog's own dismissal.
                        @Override
                        public void onCancel() {

                        }
                    });

        }
    }

    /**
     * Reuses the first publish screen in update mode, prefilling text fields and images; imageList
     * must be an ArrayList because of the cast.
     */
    public static void navToUpdateXOFirstActivity(final Context context, boolean isUpdate, String introduce, String requirement, String marry_time, List<String> imageList) {
        Intent intent = new Intent(context, PublishMarriageFirstActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpdate",isUpdate);
        bundle.putString("introduce",introduce);
        bundle.putString("requirement",requirement);
        bundle.putString("marry_time",marry_time);
        bundle.putStringArrayList("marriage_img", (ArrayList<String>) imageList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Second publish step; each following step forwards the same PersonalInfo under "personalInfo"
     * to its own activity.
     */
    public static void navToPublishXOSecActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, PublishMarriageSecActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Third publish step, same "personalInfo" extra.
     */
    public static void navToPublishXOThrActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, PublishMarriageThrActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Fourth publish step, same "personalInfo" extra.
     */
    public static void navToPublishXOForActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, PublishMarriageForActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Fifth publish step; navToPublishXOGirlFiveActivity is an alternative fifth step with the
     * same extra.
     */
    public static void navToPublishXOFivActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, PublishMarriageFivActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Alternative fifth step using PublishMarriageGirlFivActivity, with the same "personalInfo"
     * extra.
     */
    public static void navToPublishXOGirlFiveActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, PublishMarriageGirlFivActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sixth publish step, same "personalInfo" extra.
     */
    public static void navToPublishXOSixActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, PublishMarriageSixActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Seventh publish step, same "personalInfo" extra.
     */
    public static void navToPublishXOSevActivity(final Context context, PersonalInfo personalInfo) {
        Intent intent = new Intent(context, PublishMarriageSevActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personalInfo",personalInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sends six flat string fields; the overload taking UserlistInfo sends one Parcelable instead,
     * so MarriageInfoActivity receives one of the two forms.
     */
    public static void navToMarriageInfoActivity(final Context context, String user_id, String user_head, String user_name, String sex, String age, String blind_id) {
        Intent intent = new Intent(context, MarriageInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id",user_id);
        bundle.putString("user_head",user_head);
        bundle.putString("user_name",user_name);
        bundle.putString("sex",sex);
        bundle.putString("age",age);
        bundle.putString("blind_id",blind_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens ScreenMarriageActivity with an empty Bundle.
     */
    public static void navToScreenMarriageActivity(final Context context) {
        Intent intent = new Intent(context, ScreenMarriageActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sends the whole UserlistInfo under "userInfo" instead of the separate string fields.
     */
    public static void navToMarriageInfoActivity(final Context context, UserlistInfo userInfo) {
        Intent intent = new Intent(context, MarriageInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo",userInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens MarriageSquareActivity with an empty Bundle.
     */
    public static void navToMarriageSquareActivity(final Context context){
        Intent intent = new Intent(context, MarriageSquareActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens MineMarriageEmptyActivity with an empty Bundle.
     */
    public static void navToEmptyMarriageActivity(final Context context){
        Intent intent = new Intent(context, MineMarriageEmptyActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens TrendNoticeActivity with an empty Bundle.
     */
    public static void navToTrendsNotice(final Context context){
        Intent intent = new Intent(context, TrendNoticeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
