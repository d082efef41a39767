/*
 * Static helpers for the collect screens. They set up the immersive status bar and measure its
 * height, style host-type badges and default avatars, and send second-level menu keys to screens
 * or network requests. They also reorder list items whose itemtype is "1" or "2", compare filter
 * selections, download a URL into memory, save image bytes as a JPEG in the public gallery, find
 * running activities by reflection, and test UTF-16 chars for emoji. The class keeps no state of
 * its own: it reads flags on MiChatApplication and LiveConstants and cached settings through
 * SPUtil, and reports async results through callbacks, toasts and EventBus posts.
 */
package com.mm.michat.collect.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.chat.event.SendOrReceiveGiftMessageEvent;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.activity.BlinddateLiveVideoActivity;
import com.mm.michat.collect.activity.BlinddateShortVideoActivity;
import com.mm.michat.collect.activity.BlinddateVideoChatActivity;
import com.mm.michat.collect.adapter.LiveAdInfoViewHolder;
import com.mm.michat.collect.bean.BlindDataBean;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.dialog.VipDialog;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static and nothing is cached between calls, so the helpers can be called in any
 * order from any screen that has the right Context or views.
 */
public class ToolsUtils {


    /**
     * 初始化沉浸式
     */
    public static void init(ImmersionBar mImmersionBar, View statusBarView, Activity mActivity) {
        // The ImmersionBar setup is skipped when either the bar or its placeholder view is null,
        // but the dark status-bar icons below are still applied in every case, so mActivity must
        // not be null.
        if (mImmersionBar != null && statusBarView != null) {
            mImmersionBar.statusBarView(statusBarView)
                    .keyboardEnable(true)
                    .init();
        }
        //半透明的适配沉浸式状态栏黑色状态栏时，icon能变黑
        OSStatusBarFontUtils.setStatusBarDarkIcon(mActivity, true);
    }


    /**
     * 加粗
     *
     * @param textView
     */
    public static void setFakeBoldText(View textView) {
        if (textView == null) {
            return;
        }
        // A view that is not a TextView throws ClassCastException on the cast; it is caught and
        // printed, so the call then does nothing.
        try {
            TextPaint paint = ((TextView) textView).getPaint();
            paint.setFakeBoldText(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将路径换成uri
     *
     * @param context
     * @param imagePath
     * @return
     */
    public static Uri getMediaUriFromPath(Context context, String imagePath) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The query matches on the image's display name, which is the text after the last '/'. A
        // path with no '/' gives lastIndexOf -1, and -1 + 1 = 0, so the whole string is used. Two
        // images with the same file name in different folders can't be told apart.
        Cursor cursor = context.getContentResolver().query(
                mediaUri, null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[] {imagePath.substring(imagePath.lastIndexOf("/") + 1)},null);

        Uri uri = null;
        // Only the first matching row is used; when nothing matches, uri stays null and null is
        // returned.
        if(cursor.moveToFirst()){
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        cursor.close();
        return uri;
    }

    /**
     * 判断网络状态
     *
     * @param context
     * @return
     */
    public static boolean onNetwork(Context context) {
        // Only Wi-Fi and mobile connections are checked, in that order. Any other network type
        // leaves the result false.
        boolean netstate = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprsInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            netstate = true;
        } else if (gprsInfo != null && gprsInfo.isConnected()) {
            netstate = true;
        }
        return netstate;
    }

    /**
     * 读取缓存的系统参数
     *
     * @return
     */
    public static SysParamBean getSyspamCache() {
        SysParamBean mSysParamBean = new SysParamBean();
        // The current settings store is read first and the old store only when the first value is
        // empty. When both are empty, the bean created above is returned unparsed rather than
        // null.
        String sysParamData = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, "");
        if (!StringUtil.isEmpty(sysParamData)) {
            mSysParamBean = SysParamBean.paseSysPamData(sysParamData);
        } else {
            sysParamData = new SPUtil(UserConstants.OLD_SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, "");
            if (!StringUtil.isEmpty(sysParamData)) {
                mSysParamBean = SysParamBean.paseSysPamData(sysParamData);
            }
        }

        return mSysParamBean;
    }

    /**
     * 主持人类型展示
     *
     * @param usertype
     * @param isFemale
     * @param tvMomServer
     * @param shopkeeper
     * @param momServer
     * @param tvSex
     */
    public static void initAnchorType(String usertype, boolean isFemale, LinearLayout tvMomServer, TextView shopkeeper, LinearLayout momServer, TextView tvSex) {//0--正常用户；1--主播用户；2--婚恋用户；3--主播和婚恋
        // usertype must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise. Numbers other than 0–3 match no case and leave all four
        // views as they were.
        if (!StringUtil.isEmpty(usertype)) {
            switch (Integer.valueOf(usertype)) {
                case 0:
                    tvMomServer.setVisibility(View.GONE);
                    momServer.setVisibility(View.GONE);
                    // Cases 0, 1 and 3 cast tvMomServer's background to GradientDrawable, so that
                    // view's background must be a shape drawable. mutate() keeps the color change
                    // from reaching other views that share the same drawable.
                    GradientDrawable background = (GradientDrawable) tvMomServer.getBackground().mutate();
                    background.setColor(Color.parseColor("#E6E6E6"));
                    tvMomServer.setBackgroundDrawable(background);
                    // Here the tinted drawable set just above is replaced at once by the normal
                    // background resource, so the final look of type 0 comes from
                    // bg_acenter_normal.
                    tvMomServer.setBackgroundResource(R.drawable.bg_acenter_normal);
                    momServer.setBackgroundResource(R.drawable.bg_acenter_normal);
                    break;
                case 1:
                    tvMomServer.setVisibility(View.VISIBLE);
                    momServer.setVisibility(View.GONE);
                    momServer.setBackgroundResource(R.drawable.bg_acenter_normal);
                    shopkeeper.setText("主播");
                    GradientDrawable background1 = (GradientDrawable) tvMomServer.getBackground().mutate();
                    background1.setColor(Color.parseColor("#4DF76A"));
                    tvMomServer.setBackgroundDrawable(background1);
                    break;
                case 2:
                    tvMomServer.setVisibility(View.GONE);
                    momServer.setVisibility(View.VISIBLE);
                    // The label text and background of momServer depend only on isFemale; case 3
                    // repeats this choice and also shows the tvMomServer badge.
                    if (isFemale) {
                        tvSex.setText("红娘");
                        momServer.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker);
                    } else {
                        tvSex.setText("月老");
                        momServer.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker2);
                    }
                    break;
                case 3:
                    tvMomServer.setVisibility(View.VISIBLE);
                    momServer.setVisibility(View.VISIBLE);

                    if (isFemale) {
                        tvSex.setText("红娘");
                        momServer.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker);
                    } else {
                        tvSex.setText("月老");
                        momServer.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker2);
                    }
                    shopkeeper.setText("主播");
                    GradientDrawable background2 = (GradientDrawable) tvMomServer.getBackground().mutate();
                    background2.setColor(Color.parseColor("#4DF76A"));
                    tvMomServer.setBackgroundDrawable(background2);
                    break;
            }
        } else {
            // An empty or null usertype hides both badges without touching their text or
            // backgrounds.
            tvMomServer.setVisibility(View.GONE);
            momServer.setVisibility(View.GONE);
        }
    }

    /**
     * 默认头像
     * @param gender
     */
    public static int defaultHead(String gender) {
        // Only the exact string "2" picks the female drawable; null, empty or any other value
        // falls back to the male one.
        if (!StringUtil.isEmpty(gender) && gender.equals("2")) {//2--女性
            return R.drawable.shanlian_default_woman;
        } else {
            return R.drawable.shanlian_default_man;
        }
    }


    /**
     * 根据二级菜单的key跳转到对应功能
     */
    public static void initSecondMenuLinstener(SysParamBean.MenuBean.SecondMenu mztebean, Context mContext) {
        // Keys are checked in a fixed order with equals, so mztebean.key must not be null. The
        // first match wins; "sayhi" and "randsend" lead to the same request.
        if (mztebean.key.equals("sayhi") || mztebean.key.equals("randsend")) {//随便打招呼
            sayhelloReq(mContext);
        } else if (mztebean.key.equals("secretary")) {
            UserIntentManager.navToAccessActivit(mContext);
        } else if (mztebean.key.equals("check_bill")) {
            String temp = mztebean.temp;
            String intermatype = mztebean.title;
            // check_bill and my_task open the same screen; check_bill passes empty strings for the
            // right-side name and URL that my_task takes from the menu bean.
            UserIntentManager.navToIntermalActivity(mContext, CheckValidUtil.isIntermal(temp), temp, intermatype, "", "");
        } else if (mztebean.key.equals("videochat")) {//随机视频
            mContext.startActivity(new Intent(mContext, BlinddateVideoChatActivity.class));
        } else if (mztebean.key.equals("shortvideo")) {//小视频
            mContext.startActivity(new Intent(mContext, BlinddateShortVideoActivity.class));
        } else if (mztebean.key.equals("my_task")) {//专属任务
            String temp = mztebean.temp;
            String intermatype = mztebean.title;
            String right_name = mztebean.right_name;
            String title_url = mztebean.right_url;
            UserIntentManager.navToIntermalActivity(mContext, CheckValidUtil.isIntermal(temp), temp, intermatype, right_name, title_url);
        }else if (mztebean.key.equals("simulation")) {//请求语音或者视频聊天
            // Any non-zero call_status blocks the match screen, and so does the isLiveTakeTwoing
            // flag. Each shows a toast and returns before navigation.
            if (MiChatApplication.call_status != 0) {
                Toast.makeText(mContext, "视频或者语音通话中，请在通话结束后开启邀请视频功能", Toast.LENGTH_SHORT).show();
                KLog.d("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
                return;
            }
            if (LiveConstants.isLiveTakeTwoing){
                Toast.makeText(mContext, "视频聊坐等中，请先结束视频聊坐等后开启邀请视频功能", Toast.LENGTH_SHORT).show();

                KLog.d("视频聊坐等中");
                return;
            }
            CallIntentManager.NavtoMatchConfigActivity(mContext);
        } else if (mztebean.key.equals("swait")){//视频聊天接单功能
            Intent mIntent = new Intent(mContext, BlinddateLiveVideoActivity.class);
            mContext.startActivity(mIntent);
        }else if (!StringUtil.isEmpty(mztebean.temp)) {//跳转H5
            PaseJsonData.parseWebViewTag(mztebean.temp,mContext);
        }
    }

    /**
     * 内容区域下移一个状态栏高度，并在顶部加一个透明的状态栏占位View
     * @param activity
     */
    public static void disableShakeToastActivity(Activity activity) {
        try {
            // The check is strictly greater than LOLLIPOP, so API 21 and lower are left untouched.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
                // The status-bar height comes from the framework dimen resource. It is used both
                // as top padding on the content view and as the height of the transparent
                // placeholder added to the top of the decor view.
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int heightSB = activity.getResources().getDimensionPixelSize(resourceId);

                contentView.setPadding(0,heightSB,0,0);
                // With these flags the window draws under the status bar, which is why the content
                // padding above is needed to keep it visible. Each call adds one more placeholder
                // view to the decor.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                View statusBarView = new View(activity.getWindow().getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heightSB);
                layoutParams.gravity = Gravity.TOP;
                statusBarView.setLayoutParams(layoutParams);
                statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.Transparent));
                decorView.addView(statusBarView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打招呼
     */
    static void sayhelloReq(final Context mContext) {
        // When the login check returns true, no request is sent.
        if (AppUtil.checkUserLoginStatus(mContext, "")) {
            return;
        }

        // The list is requested with argument 1. On success the result goes straight to the
        // random-send screen with the tag "send_count".
        new FriendshipService().getRandSendUserList(1, new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean result) {
                HomeIntentManager.navToRandSendUser(mContext, result, "send_count");
            }

            @Override
            public void onFail(int errno, String msg) {
                // Error code 103 opens the VIP prompt instead of a toast; any other error shows
                // the server message centered.
                if (errno == 103) {
                    vipDialogTips(mContext);
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    static void vipDialogTips(final Context mContext) {
        try {
            // The dialog is dismissed on both buttons; only the isVip branch also opens the VIP
            // screen. A failure while building or showing the dialog is caught and printed.
            new VipDialog(mContext, R.style.CustomDialog, R.drawable.say_hello_vip, new VipDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isVip) {
                    if (isVip) {
                        dialog.dismiss();
                        UserIntentManager.navToVipActivity(mContext);
                    } else {
                        dialog.dismiss();
                    }
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //对返回List的数据进行相同itemtype的位置排序
    public static List<LiveListInfo> reSetLive(List<LiveListInfo> mlivedata) {
        // The list is changed in place and the same instance is returned. Items with itemtype "1"
        // or "2" are moved earlier one step at a time until the first such item sits at an even
        // index and an even number of other items lies between each pair of them. itemtype is read
        // with equals, so it must be non-null for every item.
        if (mlivedata.size() > 0) {
            List<Integer> ltemptype = new ArrayList<>();
            for (int i = 0; i < mlivedata.size(); i++) {
                if (mlivedata.get(i).itemtype.equals("1") || mlivedata.get(i).itemtype.equals("2")) {
                    ltemptype.add(i);
                }
            }
            for (int i = 0; i < ltemptype.size(); i++) {

                // For the first marked item, an odd index means it is swapped with its left
                // neighbour. That neighbour can't be marked, because this is the first marked
                // item.
                if (i == 0) {
                    if (ltemptype.get(i) % 2 != 0) {
                        exchange(mlivedata, ltemptype.get(i), ltemptype.get(i) - 1);
                        return reSetLive(mlivedata);
                    }
                } else {
                    // The gap is the count of unmarked items between two marked ones. Example with
                    // marks at indexes 0 and 2: gap = 2 - 0 - 1 = 1, which is odd, so index 2
                    // swaps with 1. After one pass the marks are at 0 and 1, the gap is 0, and the
                    // result is accepted.
                    if ((ltemptype.get(i) - ltemptype.get(i - 1) - 1) % 2 != 0) {
                        // A gap of 0 is even, so the item swapped here is always unmarked. Each
                        // swap moves a marked item one place earlier, which is why the recursion
                        // ends.
                        exchange(mlivedata, ltemptype.get(i), ltemptype.get(i) - 1);
                        return reSetLive(mlivedata);
                    }

                }

            }
        }

        return mlivedata;
    }

    //对返回List的数据进行相同itemtype的位置排序
    public static List<BlindDataBean> reSetBlind(List<BlindDataBean> mlivedata) {
        // Same reordering as reSetLive, on BlindDataBean items with the same "1"/"2" itemtype rule
        // and the same in-place change.
        if (mlivedata.size() > 0) {
            List<Integer> ltemptype = new ArrayList<>();
            for (int i = 0; i < mlivedata.size(); i++) {
                if (mlivedata.get(i).itemtype.equals("1") || mlivedata.get(i).itemtype.equals("2")) {
                    ltemptype.add(i);
                }
            }
            for (int i = 0; i < ltemptype.size(); i++) {

                if (i == 0) {
                    if (ltemptype.get(i) % 2 != 0) {
                        exchange(mlivedata, ltemptype.get(i), ltemptype.get(i) - 1);
                        return reSetBlind(mlivedata);
                    }
                } else {
                    // Example with marks at indexes 1 and 4: the first pass swaps 1 with 0. The
                    // next pass sees marks at 0 and 4, gap 3, and swaps 4 with 3. Then the gap is
                    // 2, even, and the list is returned.
                    if ((ltemptype.get(i) - ltemptype.get(i - 1) - 1) % 2 != 0) {
                        exchange(mlivedata, ltemptype.get(i), ltemptype.get(i) - 1);
                        return reSetBlind(mlivedata);
                    }

                }

            }
        }

        return mlivedata;
    }

    /**
     * Swaps two positions in place through set; equal positions leave the list unchanged, and
     * indexes outside the list throw from get or set.
     */
    public static <E> void exchange(List<E> list, int fromPosition, int toPosition) {
        E temp = list.get(fromPosition);
        list.set(fromPosition, list.get(toPosition));
        list.set(toPosition, temp);
    }

    /**
     * 礼物消息刷新
     *
     * @param mGiftMessageInfo
     * @param isSendGift
     */
    public static void updateUserInfo(GiftMessageInfo mGiftMessageInfo, boolean isSendGift) {
        try {
            OtherUserInfoReqParam reqParams = new OtherUserInfoReqParam();
            // When sending a gift, the other user's id is in userid; when receiving, it is in
            // ActionParam.
            if (isSendGift) {
                reqParams.userid = mGiftMessageInfo.userid;
            } else {
                reqParams.userid = mGiftMessageInfo.ActionParam;
            }
            // Photo, trend, honor and gift headers are turned off; only the friendliness data is
            // requested.
            reqParams.getphotoheader = "N";
            reqParams.gettrendheader = "N";
            reqParams.gethonorheader = "N";
            reqParams.getgiftheader = "N";
            reqParams.getfriendly = "Y";
            new UserService().getUserinfo(reqParams, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam result) {
                    // The event carries both the original gift message and the fetched user info.
                    // A failed request posts nothing, so listeners get no event in that case.
                    EventBus.getDefault().post(new SendOrReceiveGiftMessageEvent(mGiftMessageInfo, result));
                }

                @Override
                public void onFail(int errno, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制Liadlayout的刷新
     *
     * @param mAdLayouts
     * @param isstart
     */
    public static void startOrStop(ArrayList<LiveAdInfoViewHolder> mAdLayouts, boolean isstart) {
        try {
            if (mAdLayouts != null && mAdLayouts.size() > 0) {
                for (int i = 0; i < mAdLayouts.size(); i++) {
                    // When starting, a banner runs only if its window is visible and all others
                    // are stopped. When stopping, every banner is stopped. Any exception ends the
                    // loop and is only logged.
                    if (isstart) {
                        if (mAdLayouts.get(i).getAdLayout().getWindowVisibility() == View.VISIBLE) {
                            mAdLayouts.get(i).getAdLayout().controlBanner(true);
                        } else {
                            mAdLayouts.get(i).getAdLayout().controlBanner(false);
                        }
                    } else {
                        mAdLayouts.get(i).getAdLayout().controlBanner(false);
                    }
                }

            }
        } catch (Exception e) {
            KLog.e("???", e.getMessage());
        }
    }

    /**
     * 通过反射，获取所有运行中的activity对象即Activity链表
     */
    public static List<Activity> getActivitiesByApplication(Application context) {
        List<Activity> list = new ArrayList<>();
        try {
            //获取ActivityThread中的所有activity的记录变量
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);

            // Each step reads a private framework field by name: the Application's loaded-apk
            // object, then its activity thread, then that thread's activity map. A rename on some
            // Android version throws, and the catch below handles it.
            Object mLoadedApk = mLoadedApkField.get(context);

            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);

            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);

            Object mActivities = mActivitiesField.get(mActivityThread);

            // If the field is not a Map, the empty list is returned. Any exception during the walk
            // returns null instead, so callers must handle both an empty list and null.
            if (mActivities instanceof Map) {
                Map<Object, Object> mActivityMap = (Map<Object, Object>) mActivities;

                for (Map.Entry<Object, Object> entry : mActivityMap.entrySet()) {
                    Object activityRecord = entry.getValue();
                    Class<?> activityRecordClass = activityRecord.getClass();
                    // The field named "activity" is looked up on each record's own class, and the
                    // value is cast to Activity before it is added.
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    list.add(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 用于对比当前筛选条件的对象和上次选择的对象
     *
     * @param list
     * @param list1
     * @return
     */
    public static boolean compare(List<SearchLabelBean> list, List<SearchLabelBean> list1) {
        // Both lists must be non-null. Two empty lists are equal. Otherwise the sizes must match
        // and each index must have equal value and name, so the same labels in a different order
        // compare as different.
        if(list.size()==0&&list1.size()==0){
            return true;
        }
        if (list.size() != list1.size()) {
            return false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getValue().equals(list1.get(i).getValue())) {
                    if (list.get(i).getName().equals(list1.get(i).getName())) {
                        continue;
                    }
                    return false;
                    }
                return false;
            }
            return true;
        }

    }

    /***
     * 直接通过网络获取数据
     * @param path
     * @return
     * @throws IOException
     */
    public static byte[] getFile(String path) throws IOException {
        // Only a 4-second connect timeout is set. Any IOException from connecting or reading
        // reaches the caller after the stream is closed and the connection is released in the
        // finally block.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(4000);
        InputStream inStream = null;
        try {
            inStream = conn.getInputStream();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = 0;
            // The whole response is copied into memory in chunks of up to 2048 bytes until read
            // returns -1.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } finally {
            if (inStream != null) {
                inStream.close();
            }
            conn.disconnect();
        }
    }

    /**
     * 保存压缩后的图片到SD卡
     */
    public static void saveImageToGallery(Context context,byte[] byteArray, String mPicName) {
        // Bytes that BitmapFactory can't decode give null, and the method returns early with the
        // failure toast.
        Bitmap src = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        if (src == null) {
            ToastUtil.showShortToastCenter("图片保存失败");
            return;
        }
        // 首先保存图片
        String storePath;
        // A device-maker check on the fingerprint, display and manufacturer strings chooses a
        // folder at the root of public storage. All other devices get the Camera folder under
        // DCIM.
        boolean isVivo = Build.FINGERPRINT.contains("vivo") || Pattern.compile("vivo", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
        if (Build.MANUFACTURER.contains("vivo") || Build.MANUFACTURER.contains("Vivo") || isVivo) {
            storePath = Environment.getExternalStoragePublicDirectory("") + File.separator
                    + "相机" + File.separator;
        } else {
            storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator
                    + "Camera" + File.separator;
        }
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last directory level, and its result is not checked; a failed
            // open below is caught as IOException.
            appDir.mkdir();
        }
        File file = new File(appDir, mPicName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess;
            try {
                //通过io流的方式来压缩保存图片
                isSuccess = src.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            //把文件插入到系统图库
            try {
                // Registering the file with MediaStore and sending the scan broadcast are wrapped
                // on their own, so a failure there is printed and does not change the toast chosen
                // by isSuccess.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                //发送广播通知更新图库，这样系统图库可以很快的找到这张图片
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //保存成功
            if (isSuccess) {
                ToastUtil.showShortToastCenter("图片保存成功");
            } else {
                ToastUtil.showShortToastCenter("图片保存失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static int getStatusBarHeight(Context context) {
        try {
            int statusBarHeight = 0;

            //获取status_bar_height资源的ID
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0){
                // The fallback is converted with the application context, not the one passed in.
                statusBarHeight = DimenUtil.dp2px(MiChatApplication.getContext(),30);
            }
            return statusBarHeight;
        } catch (Exception e) {
            KLog.e(e.getMessage());
            return DimenUtil.dp2px(MiChatApplication.getContext(),30);
        }
    }


    /**
     * 是否是livetask页面
     * @param mContext
     */
    public static void isTaskActivity(Context mContext){
        // Only a ZegoLiveActivity context posts the "finish_live" event; null and any other
        // context do nothing.
        if (mContext!=null&&mContext instanceof ZegoLiveActivity){
            EventBus.getDefault().post(new DoSomethingEven("finish_live"));
        }

    }

    /**
     * 判断emoji表情
     * @param c
     * @return
     */
    public static boolean isEmoji(char c){
        // Tests a single BMP char against fixed ranges, with 0x263B excluded. Unlike the two-char
        // version, the whole 0x2100–0x27FF block counts here, and surrogate halves always return
        // false.
        if (c >= 0x2100 && c <= 0x27FF && c != 0x263b){
            return true;
        }else if (c >= 0x2B05 && c <= 0x2B07){
            //⬅⬆⬇
            return true;
        }else if (c >= 0x2934 && c <= 0x2935){
            //⤴⤵
            return true;
        }else if (c >= 0x3297 && c <= 0x3299){
            //㊗ ㊙
            return true;
        }else if (c == 0x00A9 || c == 0x00AE || c == 0x303D || c == 0x3030 || c == 0x2B55|| c == 0x2B1C|| c == 0x2B1B|| c == 0x2B50 || c == 0x231A){ //© ®     ⭕ ⬜ ⬛  ⭐ ⌚
            return true;
        }else return false;
    }

    /**
     * 判断emoji表情
     * @param c
     * @param c1
     * @return
     */
    public static boolean isEmoji(char c,char c1){
        // A high surrogate is joined with c1 using the UTF-16 formula, and c1 is assumed to be the
        // low surrogate that follows it. A joined code outside 0x1D000–0x1F77F returns false.
        if (c >= 0xD800 && c <= 0xDBFF) {
            // Example: c = 0xD83D, c1 = 0xDE00 gives (0x3D * 0x400) + 0x200 + 0x10000 = 0xF400 +
            // 0x200 + 0x10000 = 0x1F600, which is in range, so the result is true.
            int code = ((c - 0xD800) * 0x400) + (c1 - 0xDC00) + 0x10000;
            if (code >= 0x1D000 && code <= 0x1F77F)
                return true;
        } else {
            if (c >= 0x2100 && c <= 0x27FF && c != 0x263b) {
                // 0x278B~0x2792 不算emoji，只在后跟0x20e3时才算
                if (c < 0x278B || c > 0x2792)
                    return true;
            }
            else if (c >= 0x2B05 && c <= 0x2B07)
                //⬅⬆⬇
                return true;
            else if (c >= 0x2934 && c <= 0x2935)
                //⤴⤵
                return true;
            else if (c >= 0x3297 && c <= 0x3299)
                //㊗ ㊙
                return true;
            else if (c == 0x00A9 || c == 0x00AE || c == 0x303D || c == 0x3030 || c == 0x2B55|| c == 0x2B1C|| c == 0x2B1B|| c == 0x2B50 || c == 0x231A) //© ®     ⭕ ⬜ ⬛  ⭐ ⌚
                return true;
            // Any non-surrogate char followed by 0x20E3 counts as emoji. This is how chars that
            // fail the range checks above, such as the excluded 0x278B–0x2792 block, are still
            // accepted.
            if(c1 == 0x20e3)
                return true;
        }
        // Reached by a high surrogate whose code is out of range, and by a BMP char that matches
        // no range and is not followed by 0x20E3.
        return false;
    }

}
