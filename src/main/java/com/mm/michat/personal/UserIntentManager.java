/*
 * Static helpers that build explicit or implicit Intents, fill them with extras and start the
 * matching screen, so callers launch each screen through one place instead of assembling extra
 * keys themselves. Most methods are a single build-and-start step, and the extra keys they write
 * are the contract the target screens read back, so renaming a key here means renaming it in the
 * target too. A few methods do more: one reads a stored system user id from shared preferences,
 * two reset an application-wide label value before opening label pickers, navToIntermalActivity
 * dispatches on an open type and may post a ChargeResultEvent, and the last helpers show a
 * fragment or dialog instead of starting an Activity. No fields are kept; the only shared state is
 * in those outside stores.
 */
package com.mm.michat.personal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.faceunity.ui.BeautySettingActivity;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.event.ChargeResultEvent;
import com.mm.michat.collect.activity.MineBlindDataActivity;
import com.mm.michat.collect.activity.NewVipActivity;
import com.mm.michat.collect.activity.OldAnchorCenterActivity;
import com.mm.michat.collect.activity.RealPersonVerifyActivity;
import com.mm.michat.collect.activity.ServiceAgreementActivity;
import com.mm.michat.common.activity.CommonButtonWithXiaoMiShu;
import com.mm.michat.common.activity.VideoPlayer3;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.dialog.CommonTwoButtonWithImgDiaolog;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.home.ui.activity.HonorsDetailByIdActivity;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;
import com.mm.michat.home.ui.activity.PlayShortVideoActivity;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.home.ui.activity.TrendsPhoPreViewActivity;
import com.mm.michat.home.ui.fragment.CommonBottomGiftDialog;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.AddIdentityVerifyActivity;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;
import com.mm.michat.personal.ui.activity.AnchorSettingActivity;
import com.mm.michat.personal.ui.activity.AnchorVerifyActivity;
import com.mm.michat.personal.ui.activity.AnchorVerifyTruthPersonActivity;
import com.mm.michat.personal.ui.activity.AnchorVideoAuthActivity;
import com.mm.michat.personal.ui.activity.CommonSettingListActivity;
import com.mm.michat.personal.ui.activity.DenialListActivity;
import com.mm.michat.personal.ui.activity.FeedbackActivity;
import com.mm.michat.personal.ui.activity.ForgetYoungPwdActivity;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.MineFootMarkActivity;
import com.mm.michat.personal.ui.activity.MyAccessActivity;
import com.mm.michat.personal.ui.activity.MyKnapsack;
import com.mm.michat.personal.ui.activity.MyPhotoActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfo2Activity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.michat.personal.ui.activity.SeSelfMemosoundActivity;
import com.mm.michat.personal.ui.activity.SetCoverPhoActivity;
import com.mm.michat.personal.ui.activity.SetCoverVideoActivity;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity4;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;
import com.mm.michat.personal.ui.activity.TimeCountDownWebActivity;
import com.mm.michat.personal.ui.activity.TopicTrendListActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;
import com.mm.michat.personal.ui.activity.VipPayActivity;
import com.mm.michat.personal.ui.activity.YoungDetailActivity;
import com.mm.michat.personal.ui.activity.YoungPwdActivity;
import com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity;
import com.mm.michat.personal.ui.activity.verifynew.AnchorAuthedActivity;
import com.mm.michat.personal.ui.activity.verifynew.AnchorCenterActivity;
import com.mm.michat.personal.ui.activity.verifynew.AnchorHeadImageActivity;
import com.mm.michat.personal.ui.activity.verifynew.tencentverify.FaceVerifyActivity;
import com.mm.michat.personal.ui.activity.verifynew.tencentverify.NameAndCardVerifyActivity;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;
import com.mm.michat.shortvideo.ui.activity.RecommendedVideoCasesActivity;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.ui.MineMedalActivity;
import com.mm.michat.zego.ui.MyGradeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 跳转到目标层
 */

public class UserIntentManager {

    /**
     * Generic launcher for any screen that needs no extras; the class must be a registered
     * Activity, otherwise startActivity throws ActivityNotFoundException, which is not caught
     * here.
     */
    public static void navToActivity(Context context, Class<?> tClass) {
        Intent intent = new Intent(context, tClass);
        context.startActivity(intent);
    }

    public static void navToChatWithXiaoMiShu(Context context) {
        // The id is read from the common preferences file under the key "systemuser"; a missing
        // key yields the empty default.
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        String systemuser = spUtil.getString("systemuser", "");
        if (!StringUtil.isEmpty(systemuser)) {
            PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemuser, context);
        } else {
            PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + "3515265", context);
        }
    }

    /**
     * Starts the hint screen with the bean under the extra key "CommonHintBean"; any exception
     * while building or starting the Intent is swallowed, so on failure the caller simply stays on
     * the current screen.
     */
    public static void navToDialogActivityWithXiaoMiShu(Context context, CommonHintBean bean) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, CommonButtonWithXiaoMiShu.class);
            intent.putExtra("CommonHintBean", bean);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void navToAccessActivit(Context context) {
        Intent intent = new Intent(context, MyAccessActivity.class);
        context.startActivity(intent);
    }

    public static void navToFeedBackActivit(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void navToDenialList(Context context) {
        Intent intent = new Intent(context, DenialListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The type travels in a Bundle under "type"; putExtras merges the bundle into the Intent's
     * extras, so the target reads it the same way as a direct putExtra.
     */
    public static void navToIdCardVerify(Context context, String type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtras(bundle);
        intent.setClass(context, AddIdentityVerifyActivity.class);
        context.startActivity(intent);
    }

    public static void navToAnchorSetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both values are merged into the extras under "index" and "type", the keys
     * CommonSettingListActivity must read.
     */
    public static void navToCommonSettingListActivity(Context context, int index, String type) {
        Intent intent = new Intent();
        intent.setClass(context, CommonSettingListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Refers to the faceunity BeautySettingActivity by its full name; it is the same class as the
     * import above.
     */
    public static void navToBeautySetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, com.faceunity.ui.BeautySettingActivity.class);
        context.startActivity(intent);
    }

    public static void navToSetSelfCover(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SetCoverPhoActivity.class);
        context.startActivity(intent);
    }

    public static void navToSetSelfCoverVideo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SetCoverVideoActivity.class);
        context.startActivity(intent);
    }


    /**
     * The scene string is forwarded under "scene"; a null scene is stored as a null value and left
     * to MyShortVideoActivity to handle.
     */
    public static void navToAddShortVideo(Context context, String scene) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("scene", scene);
        intent.putExtras(bundle);
        intent.setClass(context, MyShortVideoActivity.class);
        context.startActivity(intent);
    }

    public static void navToRecommendedVideoCases(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RecommendedVideoCasesActivity.class);
        context.startActivity(intent);
    }

    public static void navToSelfMemosound(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SeSelfMemosoundActivity.class);
        context.startActivity(intent);
    }

    public static void navToMineGrade(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyGradeActivity.class);
        context.startActivity(intent);
    }

    public static void navToFansMedal(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineMedalActivity.class);
        context.startActivity(intent);
    }

    public static void navToOneMedal(Context context, String userid, String honorid) {
        Intent intent = new Intent();
        intent.setClass(context, HonorsDetailByIdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString("honorid", honorid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Three launchers open AnchorVerifyActivity: this one with no extras,
     * navServiceToAnchorAuthinfo with a "hide_face" flag, and the overload below with "type" and
     * "state"; the extras each sets are the only difference between them here.
     */
    public static void navToAnchorAuthinfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorVerifyActivity.class);
        context.startActivity(intent);
    }

    public static void navServiceToAnchorAuthinfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorVerifyActivity.class);
        // Only this path sets "hide_face", and always to true; on the other AnchorVerifyActivity
        // paths the extra is absent.
        intent.putExtra("hide_face",true);
        context.startActivity(intent);
    }

    public static void navToAnchorAuthinfo(Context context, String type,String state) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, AnchorVerifyActivity.class);
        bundle.putString("type", type);
        bundle.putString("state",state);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The Bundle stays empty, so putExtras adds nothing and RealPersonVerifyActivity starts with
     * no extras.
     */
    public static void navToRealPerson(Context context) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, RealPersonVerifyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * truthMan is passed as a boolean under "truthMan", the same key navToTencentAuthinfo uses for
     * FaceVerifyActivity.
     */
    public static void navToAnchorHead(Context context, boolean truthMan) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorHeadImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("truthMan", truthMan);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToNameAndCardVerify(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NameAndCardVerifyActivity.class);
        context.startActivity(intent);
    }

    public static void navToNewTruthPerson(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorVerifyTruthPersonActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the current anchor center; navToOldAnchorCenter below opens the separate older screen,
     * and the caller chooses which one.
     */
    public static void navToAnchorCenter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorCenterActivity.class);
        context.startActivity(intent);
    }
    public static void navToOldAnchorCenter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OldAnchorCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * The bean goes through Intent.putExtra, so for this call to compile
     * SettingListBean.SettingMenuBean must be Serializable or Parcelable; the target reads it back
     * under "listBean".
     */
    public static void navToAnchorAuthed(Context context, SettingListBean.SettingMenuBean listBean) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorAuthedActivity.class);
        intent.putExtra("listBean", listBean);
        context.startActivity(intent);
    }

    /**
     * Passes seven extras to the countdown web screen, with countTime as an int and the rest as
     * strings; the keys must match those TimeCountDownWebActivity reads.
     */
    public static void navToTimeCountWebActivity(Context context, String title,String url, String btnText, String tag,int countTime,String showIntro,String agreeIntro) {
        Intent intent = new Intent();
        intent.setClass(context, TimeCountDownWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("btnText", btnText);
        intent.putExtra("tag", tag);
        intent.putExtra("countTime", countTime);
        intent.putExtra("showIntro",showIntro);
        intent.putExtra("agreeIntro",agreeIntro);
        context.startActivity(intent);
    }
    /**
     * Shorter overload that forwards an empty agreeIntro, so the target always finds the
     * "agreeIntro" key, holding "" rather than being absent.
     */
    public static void navToTimeCountWebActivity(Context context, String title,String url, String btnText, String tag,int countTime,String showIntro) {
        navToTimeCountWebActivity(context,title,url,btnText,tag,countTime,showIntro,"");
    }

    public static void navToTencentAuthinfo(Context context, boolean truthMan) {
        Intent intent = new Intent();
        intent.setClass(context, FaceVerifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("truthMan", truthMan);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToTencentAuthResult(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorAuthResultActivity.class);
        context.startActivity(intent);
    }

    public static void navToAnchorVideoAuthinfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorVideoAuthActivity.class);
        context.startActivity(intent);
    }

    public static void navToMyKnapsack(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyKnapsack.class);
        context.startActivity(intent);
    }

    /**
     * Sets only "needreturn"; the overload below also sets "old_headpho", so on this path that key
     * is absent from the extras.
     */
    public static void navToSetUserInfo(Context context, boolean needreturn) {
        Intent intent = new Intent(context, SetUserInfoActivity4.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("needreturn", needreturn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same screen and flag as the overload above, plus the previous head photo string under
     * "old_headpho".
     */
    public static void navToSetUserInfo(Context context, boolean needreturn, String old_headpho) {
        Intent intent = new Intent(context, SetUserInfoActivity4.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("needreturn", needreturn);
        bundle.putString("old_headpho", old_headpho);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 快速完善信息
     */
    public static void navToQuickSetUserInfo(Context context, boolean needreturn) {
        // Uses the same "needreturn" key as navToSetUserInfo, but opens the quick profile screen
        // instead.
        Intent intent = new Intent(context, QuickSetUserInfoBySelfActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("needreturn", needreturn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Resets the application-wide label content to "0" before opening the picker, so the picker
     * does not start from a value an earlier label session left behind; "needReturn" (capital R,
     * unlike the "needreturn" key of the profile screens) is always false here.
     */
    public static void navToLikeLabelSelect(Context context, String likelabeltext) {
        MiChatApplication.setLabelContent("0");
        Intent intent = new Intent(context, SetUserLikeLabelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("likelabeltext", likelabeltext);
        bundle.putBoolean("needReturn", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same reset and same needReturn of false as navToLikeLabelSelect, but the current labels go
     * under "labeltext" to SetUserLabelActivity.
     */
    public static void navToLabelSelect(Context context, String labeltext) {
        MiChatApplication.setLabelContent("0");
        Intent intent = new Intent(context, SetUserLabelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("labeltext", labeltext);
        bundle.putBoolean("needReturn", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToAdolescentModelActivity(Context context) {
        Intent intent = new Intent(context, YoungDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Carries the mode flag, phone number and password as plain string and boolean extras under
     * "isYoungModel", "phonenumber" and "pwd".
     */
    public static void navToYoungPwdActivity(Context context, boolean isYoungModel, String phonenumber, String pwd) {
        Intent intent = new Intent(context, com.mm.michat.personal.ui.activity.YoungPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isYoungModel", isYoungModel);
        bundle.putString("phonenumber", phonenumber);
        bundle.putString("pwd", pwd);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only the phone number is passed, under "phonenumber", the same key YoungPwdActivity
     * receives.
     */
    public static void navToForgetYoungPwdActivity(Context context, String phonenumber) {
        Intent intent = new Intent(context, ForgetYoungPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phonenumber", phonenumber);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The price type goes under "type"; SetUserPriceActivity decides what each type value means.
     */
    public static void navToSetUserPrice(Context context, String type) {
        Intent intent = new Intent(context, SetUserPriceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToSystemSetting(Context context) {
        Intent intent = new Intent(context, SystemSettingActivity2.class);
        context.startActivity(intent);
    }

    /**
     * The bean goes through putParcelable, so UserConfigInfo.NewListparamBean must be Parcelable;
     * it is read back under "lists".
     */
    public static void navToSystemSettingItem(Context context, UserConfigInfo.NewListparamBean lists) {
        Intent intent = new Intent(context, SystemSettingItemActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("lists",lists);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToMyPhotoActivity(Context context) {
        Intent intent = new Intent(context, MyPhotoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Activity overload: passes the photo list, start index, ownership flag and a show value of
     * "1", then on Lollipop and later plays the scale_in enter animation with no exit animation.
     */
    public static void navToTrendPhoPrevierActivity(Activity activity, List<TrendsModel.PicturesBean> photoList, int currentItem, boolean isSelf) {
        Intent intent = new Intent(activity, TrendsPhoPreViewActivity.class);
        Bundle bundle = new Bundle();
        // The List is cast to Serializable, so the list actually passed in must implement
        // Serializable, as ArrayList does, or a ClassCastException is thrown before anything
        // starts.
        bundle.putSerializable("TRENDSPHOTO_INFO", (Serializable) photoList);
        bundle.putInt("CURRENT_ITEM", currentItem);
        bundle.putBoolean("IS_SELF", isSelf);
        bundle.putString("show", "1");
        intent.putExtras(bundle);
        // Both branches start the screen; only the transition override depends on the version, and
        // it must come right after startActivity to apply to this launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.scale_in, 0);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Context overload with the same extras but no transition, because a plain Context has no
     * overridePendingTransition; callers whose static type is Activity get the animated overload
     * above.
     */
    public static void navToTrendPhoPrevierActivity(Context activity, List<TrendsModel.PicturesBean> photoList, int currentItem, boolean isSelf) {
        Intent intent = new Intent(activity, TrendsPhoPreViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TRENDSPHOTO_INFO", (Serializable) photoList);
        bundle.putInt("CURRENT_ITEM", currentItem);
        bundle.putBoolean("IS_SELF", isSelf);
        bundle.putString("show", "1");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Same as the first overload except the caller chooses the "show" value instead of the fixed
     * "1".
     */
    public static void navToTrendPhoPrevierActivity(Activity activity, List<TrendsModel.PicturesBean> photoList, int currentItem, boolean isSelf, String show) {
        Intent intent = new Intent(activity, TrendsPhoPreViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TRENDSPHOTO_INFO", (Serializable) photoList);
        bundle.putInt("CURRENT_ITEM", currentItem);
        bundle.putBoolean("IS_SELF", isSelf);
        bundle.putString("show", show);
        intent.putExtras(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.scale_in, 0);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * PhotoPreViewActivity2 gets the photo list, start index, ownership flag and the owner's
     * userid; the list must be Serializable, as in the trend preview helpers.
     */
    public static void navToPhotoPreviewActivity2(Context context, String userid, List<PhotoModel> photoList, int currentItem, boolean isSelf) {
        Intent intent = new Intent(context, PhotoPreViewActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PHOTO_INFO", (Serializable) photoList);
        bundle.putInt("CURRENT_ITEM", currentItem);
        bundle.putBoolean("IS_SELF", isSelf);
        bundle.putString("userid", userid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds the source rectangle (LEFT, TOP, WIDTH, HEIGHT) and a FROM value to the usual preview
     * extras, and then plays a zoom_in enter animation.
     */
    public static void navToPhotoPreviewActivity3(Context context, String userid, List<PhotoModel> photoList, int currentItem, boolean isSelf,int left,int top,int width,int height,int from) {
        Intent intent = new Intent(context, PhotoPreViewActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PHOTO_INFO", (Serializable) photoList);
        bundle.putInt("CURRENT_ITEM", currentItem);
        bundle.putBoolean("IS_SELF", isSelf);
        bundle.putString("userid", userid);
        bundle.putInt("LEFT",left);
        bundle.putInt("TOP",top);
        bundle.putInt("WIDTH",width);
        bundle.putInt("HEIGHT",height);
        bundle.putInt("FROM",from);
        intent.putExtras(bundle);
        // The cast to Activity comes after startActivity, so a Context that is not an Activity
        // throws ClassCastException after the preview has already been launched.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.zoom_in, 0);
    }

    /**
     * The list is cast to ArrayList<String>, so it must be an ArrayList at runtime; currentItem
     * selects the start page.
     */
    public static void navToHeadphoPreviewActivity(Context context, List<String> userHeadphoUrl, int currentItem) {
        Intent intent = new Intent(context, com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity.class);
        intent.putStringArrayListExtra("userHeadphoUrl", (ArrayList<String>) userHeadphoUrl);
        intent.putExtra("currentItem", currentItem);
        context.startActivity(intent);
    }

    /**
     * Single-photo variant that passes one URL string under the same "userHeadphoUrl" key the list
     * variant uses.
     */
    public static void navToSingleHeadphoPreviewActivity(Context context, String userHeadphoUrl) {
        Intent intent = new Intent(context, com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity.class);
        intent.putExtra("userHeadphoUrl", userHeadphoUrl);
        context.startActivity(intent);
    }

    /**
     * The profile owner's id goes under "userid"; note the argument order, with the id before the
     * context.
     */
    public static void navToTrendsActivity(String userId, Context context) {
        Intent intent = new Intent(context, TrendsActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    /**
     * The video list is cast to ArrayList, so it must be an ArrayList at runtime; "position"
     * selects the video to play first.
     */
    public static void navToShortVideoActivity(Context context, List<TrendsModel> videoList, int position) {
        Intent intent = new Intent(context, PlayShortVideoActivity.class);
        intent.putParcelableArrayListExtra("TrendsModelList", (ArrayList<? extends Parcelable>) videoList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Activity overload that applies the scale_in enter animation on Lollipop and later, like the
     * trend photo preview.
     */
    public static void navToVideoPlayerActivity(Activity context, String playurl,String playcover) {
        Intent intent = new Intent(context, VideoPlayer3.class);
        intent.putExtra("url", playurl);
        intent.putExtra("cover", playcover);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.scale_in, 0);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Context overload with the same "url" and "cover" extras and no transition.
     */
    public static void navToVideoPlayerActivity(Context context, String playurl,String playcover) {
        Intent intent = new Intent(context, VideoPlayer3.class);
        intent.putExtra("url", playurl);
        intent.putExtra("cover", playcover);
        context.startActivity(intent);
    }


    /**
     * Dispatches on opentype: 1 starts an implicit Intent whose action comes from the uri, 2
     * starts the web screen by its action string, 3 opens the uri with ACTION_VIEW, and 4 hands
     * the uri to parseWebViewTag; any other value launches nothing. Types 1 and 2 fall back to
     * parseWebViewTag when no Activity matches; type 3 has no fallback.
     */
    public static void navToIntermalActivity(Context context, int opentype, String uri, String msgTitle, String righttitle, String righturl) {
        if (opentype == 1) {
            Intent intent = new Intent();
            // The session is initialised before its id is read; a null id is sent as an empty
            // string rather than left out.
            UserSession.initSession();
            String userid = UserSession.getUserid();
            intent.putExtra("userid", userid == null ? "" : userid);
            intent.putExtra("title", msgTitle);
            // The action is whatever CheckValidUtil.getNavUrl returns for the uri; if no Activity
            // handles that action, the ActivityNotFoundException below routes the uri through
            // parseWebViewTag.
            intent.setAction(CheckValidUtil.getNavUrl(uri));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                PaseJsonData.parseWebViewTag(uri, context);
            }
        } else if (opentype == 2) {
            Intent intent = new Intent();
            // The action is the app package name plus ".intent.action.webActivity"; for a package
            // "a.b" that is "a.b.intent.action.webActivity".
            intent.setAction(MiChatApplication.getContext().getPackageName() + ".intent.action.webActivity");
            Bundle bundle = new Bundle();
            bundle.putString("URI", uri);
            bundle.putString("title", msgTitle);
            // righttitle and righturl go straight on the Intent while URI and title go through the
            // bundle; putExtras merges both into the same extras, so the target sees all four
            // keys.
            intent.putExtra("righttitle", righttitle);
            intent.putExtra("righturl", righturl);
            intent.putExtras(bundle);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                PaseJsonData.parseWebViewTag(uri, context);
            }
        } else if (opentype == 3) {

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri1 = Uri.parse(uri.replace("goto://", ""));
            intent.setData(uri1);

            // Any exception, including ActivityNotFoundException, is swallowed here, so an
            // unhandled uri of type 3 does nothing.
            try {
                context.startActivity(intent);
            } catch (Exception e) {


            }
        } else if (opentype == 4) {
            PaseJsonData.parseWebViewTag(uri, context);
        }
        // Runs after every branch, including unknown types that launched nothing;
        // TextUtils.isEmpty is false for both null and "", so indexOf is only reached on a
        // non-empty uri.
        if (!TextUtils.isEmpty(uri)) {
            // Matches the text anywhere in the uri, so a uri containing "jifen_shop" posts a
            // ChargeResultEvent whether or not a screen was started.
            if (uri.indexOf("jifen_shop") > -1) {
                EventBus.getDefault().post(new ChargeResultEvent());
            }
        }
    }



    public static void navToTrendByTopicActivity(Context context, String topicId, String topicImg, String topicName,String topicDesc) {
        // Returns early when NoDoubleClickUtils.isDoubleClick, called with its fixed argument,
        // reports a repeat click, so rapid taps do not open the topic list twice.
        if (NoDoubleClickUtils.isDoubleClick(7878)) {
            return;
        }
        Intent intent = new Intent(context, TopicTrendListActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_img", topicImg);
        intent.putExtra("topic_name", topicName);
        intent.putExtra("topic_desc",topicDesc);
        context.startActivity(intent);
    }


    /**
     * Uses startActivityForResult, so the outcome comes back to the caller's onActivityResult with
     * this requestCode; the topic variant below uses startActivity and returns no result.
     */
    public static void navToAddTrendsActivity(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, AddTrendsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Prefills the new post with a topic through "topic_id" and "topic_name", the same keys
     * navToTrendByTopicActivity uses.
     */
    public static void navToAddTrendsActivityByTopic(Activity activity, String topicId, String topicName) {
        Intent intent = new Intent(activity, AddTrendsActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_name", topicName);
        activity.startActivity(intent);
    }

    /**
     * Both pay order screens use the key constants defined on PayOrderInfoActivity, so
     * PayOrderInfo2Activity must read the same constants; info must be Parcelable.
     */
    public static void navToPayOrderInfoActivity(String moneyDesc,PayProductsInfo info, Context context) {
        Intent intent = new Intent(context, PayOrderInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PayOrderInfoActivity.PAYPRODUCTS_DATA, info);
        bundle.putString(PayOrderInfoActivity.MONEY_DESC,moneyDesc);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras and keys as navToPayOrderInfoActivity; only the target screen differs.
     */
    public static void navToPayOrderInfo2Activity(String moneyDesc, PayProductsInfo info, Context context) {
        Intent intent = new Intent(context, PayOrderInfo2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PayOrderInfoActivity.PAYPRODUCTS_DATA, info);
        bundle.putString(PayOrderInfoActivity.MONEY_DESC,moneyDesc);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToPayMoneyActivity(Context context) {
        Intent intent = new Intent(context, PayMoneyActivity.class);
        context.startActivity(intent);
    }

    public static void navToVipActivity(Context context) {
        Intent intent = new Intent(context, NewVipActivity.class);
        context.startActivity(intent);
    }

    /**
     * The VIP product is passed under the key constant VipChooseTimeActivity.VIPPRODUCTS, which
     * the target screen defines.
     */
    public static void navToChooseVipTimeActivity(VipProductsBean vipProductsBean,Context context) {
        Intent intent = new Intent(context, VipChooseTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(VipChooseTimeActivity.VIPPRODUCTS,vipProductsBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Both beans go through putParcelable under keys that VipPayActivity defines, so both must be
     * Parcelable.
     */
    public static void navToVipPayActivity(VipProductsBean vipProductsBean,VipPricesBean vipPricesBean, Context context) {
        Intent intent = new Intent(context, VipPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(VipPayActivity.VIP_PRODUCTS,vipProductsBean);
        bundle.putParcelable(VipPayActivity.VIP_PRICES,vipPricesBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Starts WebActivity directly with the same four keys as opentype 2 of navToIntermalActivity;
     * mind the argument order, with righttitle first and uri third.
     */
    public static void navToWebViewActivity(String righttitle,String msgTitle,String uri, Context context,String righturl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URI", uri);
        intent.putExtra("title", msgTitle);
        intent.putExtra("righttitle", righttitle);
        intent.putExtra("righturl", righturl);
        context.startActivity(intent);
    }

    /**
     * type and is_certified are passed as plain string extras under their own names.
     */
    public static void navToServiceAgreement(Context context, String type,String is_certified) {
        Intent intent = new Intent(context, ServiceAgreementActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("is_certified", is_certified);
        context.startActivity(intent);
    }

    /**
     * Shows the gift bottom sheet only when LiveUtils.isAllowClick permits; arguments are set
     * before show so the fragment can read them when it is created, and any exception is only
     * printed, so a failed show does not reach the caller.
     */
    public static void nabToBottomGiftDialog(FragmentActivity activity, String to_eachotherid,String otherid,String giftMode,int fromIndex) {
        try {
            if (LiveUtils.isAllowClick()) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", to_eachotherid);
                bundle.putString("gift_mode", giftMode);
                bundle.putString("otherid",otherid);
                bundle.putInt("fromindex", fromIndex);
                CommonBottomGiftDialog bottomGiftDialog = new CommonBottomGiftDialog();
                bottomGiftDialog.setArguments(bundle);
                // The tag "BottomGiftDialog" registers the fragment in the activity's support
                // FragmentManager, where it can be found again by that tag.
                bottomGiftDialog.show(activity.getSupportFragmentManager(), "BottomGiftDialog");
            }
        } catch (Exception e){
            try {
                e.printStackTrace();
            } catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds the dialog, sets its bean and commit listener before show so both are in place when
     * it appears, and returns it so the caller can dismiss or update it later.
     */
    public static CommonTwoButtonWithImgDiaolog nabToTwoButtonWithImgDialog(Context context, BeanTwoButtonWithImgDialog dialogBean, CommonTwoButtonWithImgDiaolog.onCommitOnclickListener commitOnclickListener) {
        CommonTwoButtonWithImgDiaolog dialog = new CommonTwoButtonWithImgDiaolog(context);
        dialog.setDialogBean(dialogBean);
        dialog.setCommitOnclickListener(commitOnclickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Opens the footprint list screen with no extras.
     */
    public static void navToFootMark(Context context) {
      Intent intent=new Intent(context,MineFootMarkActivity.class);
      context.startActivity(intent);
    }

    /**
     * The isGroup flag goes under "isGroup"; MineBlindDataActivity decides what each value shows.
     */
    public static void navToBlindInfo(Context context,boolean isGroup) {
        Intent intent = new Intent(context, MineBlindDataActivity.class);
        intent.putExtra("isGroup",isGroup);
        context.startActivity(intent);
    }
}
