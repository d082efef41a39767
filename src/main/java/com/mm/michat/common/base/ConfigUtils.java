/*
 * Builds ShanYanUIConfig objects that style the one-key phone-number page for login, binding,
 * account recovery and verification, in full-page and dialog forms. Each static method reads the
 * agreement and privacy URLs from the common preference store through SPUtil, loads drawables from
 * the given Context, creates plain Android views with RelativeLayout params sized through
 * AbScreenUtils and DimenUtil, and passes them to the builder through addCustomView along with
 * click callbacks. Those callbacks hand control to HomeIntentManager, the OneKeyLoginUtils
 * singleton or PaseJsonData. The class keeps no state of its own, but the dialog builders read the
 * static MiChatApplication fields privacy_policy_sel and NeedPhoneNumber at build time, so those
 * must hold their final values before a config is built.
 */
package com.mm.michat.common.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.OneKeyLoginUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

/**
 * The class has no fields, so each factory starts from nothing. A result depends only on the
 * Context and arguments passed in, the preference values and static flags read at that moment, and
 * the resources found in the app package. Every call creates fresh view instances tied to the
 * given Context, so a config built for one screen should not be reused with another Context.
 */
public class ConfigUtils {

    /**
     * 一键登录页面自定义配置信息
     */
     public static  ShanYanUIConfig getCJSConfig( Context activity,String sex,String nickname){
          // The two URLs are read from the SPNAME_COMMON store on each call and default to "" when
          // nothing is stored. A URL that changes later reaches the page only through a config
          // built after the change, because the builder receives plain strings and not a live
          // lookup.
          String protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url","");
          String privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url","");
          // The drawables come from the passed Context's resources. The background, login button
          // and the checked and unchecked checkbox images go to the builder, while the logo image
          // is also set but hidden further down by setLogoHidden(true).
          Drawable mBackgroundDrawable = activity.getResources().getDrawable(R.drawable.onekeylogin_bg);
          //LOGO图标
          Drawable mlogoImgPathDrawable = activity.getResources().getDrawable(R.drawable.app_logo);
          //一键登录
          Drawable mloginBtnDrawable = activity.getResources().getDrawable(R.drawable.sysdk_login_bg);
          Drawable mUncheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
          Drawable mCheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_check_image);

         Button buttonCancle = new Button(activity);
         String packeName = activity.getPackageName();
         Resources resources = activity.getResources();
         int id = resources.getIdentifier("close_black","drawable",packeName);
         buttonCancle.setBackgroundResource(id);
         RelativeLayout.LayoutParams layoutParamsButtonCancle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         layoutParamsButtonCancle.setMargins(0,AbScreenUtils.dp2px(activity, 15) ,AbScreenUtils.dp2px(activity, 15), 0);
         layoutParamsButtonCancle.width = (AbScreenUtils.dp2px(activity, 20));  //图片宽dp
         layoutParamsButtonCancle.height = (AbScreenUtils.dp2px(activity, 20));  //图片高dp
         layoutParamsButtonCancle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         buttonCancle.setLayoutParams(layoutParamsButtonCancle);

         TextView skipView = new TextView(activity);
         skipView.setText("跳过");
         skipView.setTextColor(activity.getResources().getColor(R.color.TextColorPrimary3));
         skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
         RelativeLayout.LayoutParams layoutParamsSkip = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         layoutParamsSkip.setMargins(0, AbScreenUtils.dp2px(activity, 15), AbScreenUtils.dp2px(activity, 15), 0);
         layoutParamsSkip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         skipView.setLayoutParams(layoutParamsSkip);

         // The alternate-number entry is a plain TextView that the SDK places through its
         // RelativeLayout params. The top margin is dp2px(366), which puts the entry below the
         // built-in login button, and CENTER_HORIZONTAL centres it. setSingleLine keeps the label
         // from wrapping when the width is narrow.
         TextView loginOtherView = new TextView(activity);
         loginOtherView.setText("其他手机号码登录");
         loginOtherView.setTextColor(0xff999999);
         loginOtherView.setSingleLine();
         loginOtherView.setGravity(Gravity.CENTER);
         loginOtherView.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
         loginOtherView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
         RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         layoutParamsOther.setMargins(0,AbScreenUtils.dp2px(activity,366),0,0);
         // The width is the screen width DimenUtil reports with false, minus dp2px(60). Once
         // centred, that leaves about 30 dp on each side, which matches the built-in button set
         // below to getScreenWidth(true)-60. The width and height assigned here replace the
         // WRAP_CONTENT values given to the constructor, so the entry has a fixed 48 dp height.
         layoutParamsOther.width = DimenUtil.getScreenWidth(activity,false)-DimenUtil.dp2px(activity,60);
         layoutParamsOther.height = AbScreenUtils.dp2px(activity,48);
         layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
         loginOtherView.setLayoutParams(layoutParamsOther);


         // The offsets passed to setNumFieldOffsetY (190), setSloganOffsetY (240) and
         // setLogBtnOffsetY (300) are raw numbers that the builder interprets. The custom views
         // instead carry margins that are already converted by dp2px. Moving a built-in element
         // together with a custom view therefore means changing both kinds of value. The logo size
         // and offsets are recorded but have no visible effect while setLogoHidden(true) stays in
         // the chain.
         ShanYanUIConfig cjs = new ShanYanUIConfig.Builder()
                 .setNavColor(Color.parseColor("#ffffff"))//导航栏颜色
                 .setNavText("")//导航栏文字
                 .setNavTextColor(0xff080808)//导航栏文字颜色
                 .setAuthNavHidden(true)//授权页导航栏隐藏
                 .setAuthBGImgPath(mBackgroundDrawable)//窗体的背景图片
                 .setLogoImgPath(mlogoImgPathDrawable)//logo图片
                 .setLogoWidth(140) //logo的宽度
                 .setLogoHeight(70) //logo的高度
                 .setLogoOffsetY(230) //logo相对导航栏的下边缘的Y偏移
                 .setLogoHidden(true)//是否隐藏logo
                 .setLogoOffsetX(20) // logo居父布局左右边缘的X偏移
                 .setNumberColor(0xff333333)//电话号码字体的颜色
                 .setNumFieldOffsetY(190)//电话号码栏相对导航图下边缘的偏移量
                 .setNumFieldWidth(240)  //电话号码的宽度
                 .setNumberSize(36)      //电话号码字体的大小
                 .setLogBtnText("本机号码一键登录") //登录按钮文字
                 .setLogBtnTextColor(0xffffffff) //登录按钮文字的颜色
                 .setLogBtnImgPath(mloginBtnDrawable) // 登录按钮的背景图片
                 .setLogBtnOffsetY(300) //登录按钮相对导航栏下边缘的Y偏移
                 .setLogBtnTextSize(15)//登录按钮字体大小
                 .setLogBtnHeight(48)// 登录按钮的高度
                 .setLogBtnWidth(DimenUtil.getScreenWidth(activity,true)-60)  //登录按钮的宽度
                 .setAppPrivacyOne("用户协议", protocolUrl) //第一个协议的名字和链接
                 .setAppPrivacyTwo("隐私政策",privacyUrl)//第二个协议的名字和链接
                 .setAppPrivacyColor(0xff999999,0xff0066ff) //协议文本颜色  常规颜色和 协议文字颜色
                 .setPrivacyOffsetBottomY(30) //协议文字据底部的偏移量
                 .setUncheckedImgPath(mUncheckedDrawable)//未勾选时的图片
                 .setCheckedImgPath(mCheckedDrawable) //勾选时的图片
                 .setSloganTextColor(0xff999999)  //slogan字体颜色
                 .setSloganTextSize(12)
                 .setSloganOffsetY(240)//slogan相对导航栏下边缘的Y偏移
                 .addCustomView( loginOtherView, false, false, new ShanYanCustomInterface() {
                     // The SDK supplies the Context here, and it can differ from the activity
                     // argument, so navigation uses that Context. The sex and nickname values
                     // forwarded to navToRegisterUserActivity are the method parameters captured
                     // when the config was built. A later change in the caller does not reach a
                     // config that was already built.
                     @Override
                     public void onClick(Context context, View view) {
                         HomeIntentManager.navToRegisterUserActivity(context,sex,nickname);
                     }
                 })
                 .build();
         // A new config is returned on each call and nothing is cached. A caller that needs the
         // page again, or needs different sex or nickname values, has to call this method again.
         return cjs;
     }

    /**
     * 一键登录页面自定义配置信息（带跳过按钮）
     */
    public static  ShanYanUIConfig getCJSConfigForSkip( Context activity,String sex,String nickname){
        // The preference reads, drawables and page geometry are identical to getCJSConfig. This
        // variant differs only in the custom views passed to the builder: the alternate-number
        // entry and the "跳过" text, with no close button attached.
        String protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url","");
        String privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url","");
        Drawable mBackgroundDrawable = activity.getResources().getDrawable(R.drawable.onekeylogin_bg);
        //LOGO图标
        Drawable mlogoImgPathDrawable = activity.getResources().getDrawable(R.drawable.app_logo);
        //一键登录
        Drawable mloginBtnDrawable = activity.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable mUncheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable mCheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button buttonCancle = new Button(activity);
        String packeName = activity.getPackageName();
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("close_black","drawable",packeName);
        buttonCancle.setBackgroundResource(id);
        RelativeLayout.LayoutParams layoutParamsButtonCancle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsButtonCancle.setMargins(0,AbScreenUtils.dp2px(activity, 15) ,AbScreenUtils.dp2px(activity, 15), 0);
        layoutParamsButtonCancle.width = (AbScreenUtils.dp2px(activity, 20));  //图片宽dp
        layoutParamsButtonCancle.height = (AbScreenUtils.dp2px(activity, 20));  //图片高dp
        layoutParamsButtonCancle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonCancle.setLayoutParams(layoutParamsButtonCancle);

        // The "跳过" label takes its colour from the TextColorPrimary3 resource and is sized at 18
        // sp. Its params anchor it to the parent's right edge with dp2px(15) top and right
        // margins. This is the same corner the close button takes in the close variants, so
        // attaching both to one page would stack them on top of each other.
        TextView skipView = new TextView(activity);
        skipView.setText("跳过");
        skipView.setTextColor(activity.getResources().getColor(R.color.TextColorPrimary3));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        RelativeLayout.LayoutParams layoutParamsSkip = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsSkip.setMargins(0, AbScreenUtils.dp2px(activity, 15), AbScreenUtils.dp2px(activity, 15), 0);
        layoutParamsSkip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipView.setLayoutParams(layoutParamsSkip);

        TextView loginOtherView = new TextView(activity);
        loginOtherView.setText("其他手机号码登录");
        loginOtherView.setTextColor(0xff999999);
        loginOtherView.setSingleLine();
        loginOtherView.setGravity(Gravity.CENTER);
        loginOtherView.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        loginOtherView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0,AbScreenUtils.dp2px(activity,366),0,0);
        layoutParamsOther.width = DimenUtil.getScreenWidth(activity,false)-DimenUtil.dp2px(activity,60);
        layoutParamsOther.height = AbScreenUtils.dp2px(activity,48);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOtherView.setLayoutParams(layoutParamsOther);


        ShanYanUIConfig cjs = new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))//导航栏颜色
                .setNavText("")//导航栏文字
                .setNavTextColor(0xff080808)//导航栏文字颜色
                .setAuthNavHidden(true)//授权页导航栏隐藏
                .setAuthBGImgPath(mBackgroundDrawable)//窗体的背景图片
                .setLogoImgPath(mlogoImgPathDrawable)//logo图片
                .setLogoWidth(140) //logo的宽度
                .setLogoHeight(70) //logo的高度
                .setLogoOffsetY(230) //logo相对导航栏的下边缘的Y偏移
                .setLogoHidden(true)//是否隐藏logo
                .setLogoOffsetX(20) // logo居父布局左右边缘的X偏移
                .setNumberColor(0xff333333)//电话号码字体的颜色
                .setNumFieldOffsetY(190)//电话号码栏相对导航图下边缘的偏移量
                .setNumFieldWidth(240)  //电话号码的宽度
                .setNumberSize(36)      //电话号码字体的大小
                .setLogBtnText("本机号码一键登录") //登录按钮文字
                .setLogBtnTextColor(0xffffffff) //登录按钮文字的颜色
                .setLogBtnImgPath(mloginBtnDrawable) // 登录按钮的背景图片
                .setLogBtnOffsetY(300) //登录按钮相对导航栏下边缘的Y偏移
                .setLogBtnTextSize(15)//登录按钮字体大小
                .setLogBtnHeight(48)// 登录按钮的高度
                .setLogBtnWidth(DimenUtil.getScreenWidth(activity,true)-60)  //登录按钮的宽度
                .setAppPrivacyOne("用户协议", protocolUrl) //第一个协议的名字和链接
                .setAppPrivacyTwo("隐私政策",privacyUrl)//第二个协议的名字和链接
                .setAppPrivacyColor(0xff999999,0xff0066ff) //协议文本颜色  常规颜色和 协议文字颜色
                .setPrivacyOffsetBottomY(30) //协议文字据底部的偏移量
                .setUncheckedImgPath(mUncheckedDrawable)//未勾选时的图片
                .setCheckedImgPath(mCheckedDrawable) //勾选时的图片
                .setSloganTextColor(0xff999999)  //slogan字体颜色
                .setSloganTextSize(12)
                .setSloganOffsetY(240)//slogan相对导航栏下边缘的Y偏移
                .addCustomView( loginOtherView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                    }
                })
                .addCustomView(skipView, false, false, new ShanYanCustomInterface() {
                    // Tapping "跳过" first shows the "加载中" progress dialog on the SDK-supplied
                    // Context and then calls quickLogin with the captured sex. The dialog is
                    // raised before quickLogin starts so it is already visible while that call
                    // runs. nickname is not passed on this path, and this method never dismisses
                    // the dialog.
                    @Override
                    public void onClick(Context context, View view) {
                        ProgressDialogUtils.showProgressDialog(context,"加载中");
                        OneKeyLoginUtils.getInstance().quickLogin(context,sex);
                    }
                })
                .build();
        return cjs;
    }

    /**
     * 一键登录页面自定义配置信息（带关闭按钮）
     */
    public static  ShanYanUIConfig getCJSConfigForClose( Context activity,String sex,String nickname){
        // The shared layout matches getCJSConfig. This variant attaches the close button where
        // getCJSConfigForSkip attaches the skip text, and its alternate-number callback navigates
        // with the captured sex and nickname.
        String protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url","");
        String privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url","");
        Drawable mBackgroundDrawable = activity.getResources().getDrawable(R.drawable.onekeylogin_bg);
        //LOGO图标
        Drawable mlogoImgPathDrawable = activity.getResources().getDrawable(R.drawable.app_logo);
        //一键登录
        Drawable mloginBtnDrawable = activity.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable mUncheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable mCheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button buttonCancle = new Button(activity);
        String packeName = activity.getPackageName();
        Resources resources = activity.getResources();
        // getIdentifier resolves the close_black drawable by name in this app's package at runtime
        // and returns 0 when no drawable has that name. setBackgroundResource(0) then leaves the
        // button with no background. A renamed or removed drawable therefore produces a blank 20
        // dp tap area and no build error.
        int id = resources.getIdentifier("close_black","drawable",packeName);
        buttonCancle.setBackgroundResource(id);
        // The button is a fixed dp2px(20) square, because the width and height assigned after
        // construction override WRAP_CONTENT. ALIGN_PARENT_RIGHT, together with dp2px(15) top and
        // right margins, places it in the top-right corner of the page.
        RelativeLayout.LayoutParams layoutParamsButtonCancle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsButtonCancle.setMargins(0,AbScreenUtils.dp2px(activity, 15) ,AbScreenUtils.dp2px(activity, 15), 0);
        layoutParamsButtonCancle.width = (AbScreenUtils.dp2px(activity, 20));  //图片宽dp
        layoutParamsButtonCancle.height = (AbScreenUtils.dp2px(activity, 20));  //图片高dp
        layoutParamsButtonCancle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonCancle.setLayoutParams(layoutParamsButtonCancle);

        TextView skipView = new TextView(activity);
        skipView.setText("跳过");
        skipView.setTextColor(activity.getResources().getColor(R.color.TextColorPrimary3));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        RelativeLayout.LayoutParams layoutParamsSkip = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsSkip.setMargins(0, AbScreenUtils.dp2px(activity, 15), AbScreenUtils.dp2px(activity, 15), 0);
        layoutParamsSkip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipView.setLayoutParams(layoutParamsSkip);

        TextView loginOtherView = new TextView(activity);
        loginOtherView.setText("其他手机号码登录");
        loginOtherView.setTextColor(0xff999999);
        loginOtherView.setSingleLine();
        loginOtherView.setGravity(Gravity.CENTER);
        loginOtherView.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        loginOtherView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0,AbScreenUtils.dp2px(activity,366),0,0);
        layoutParamsOther.width = DimenUtil.getScreenWidth(activity,false)-DimenUtil.dp2px(activity,60);
        layoutParamsOther.height = AbScreenUtils.dp2px(activity,48);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOtherView.setLayoutParams(layoutParamsOther);


        ShanYanUIConfig cjs = new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))//导航栏颜色
                .setNavText("")//导航栏文字
                .setNavTextColor(0xff080808)//导航栏文字颜色
                .setAuthNavHidden(true)//授权页导航栏隐藏
                .setAuthBGImgPath(mBackgroundDrawable)//窗体的背景图片
                .setLogoImgPath(mlogoImgPathDrawable)//logo图片
                .setLogoWidth(140) //logo的宽度
                .setLogoHeight(70) //logo的高度
                .setLogoOffsetY(230) //logo相对导航栏的下边缘的Y偏移
                .setLogoHidden(true)//是否隐藏logo
                .setLogoOffsetX(20) // logo居父布局左右边缘的X偏移
                .setNumberColor(0xff333333)//电话号码字体的颜色
                .setNumFieldOffsetY(190)//电话号码栏相对导航图下边缘的偏移量
                .setNumFieldWidth(240)  //电话号码的宽度
                .setNumberSize(36)      //电话号码字体的大小
                .setLogBtnText("本机号码一键登录") //登录按钮文字
                .setLogBtnTextColor(0xffffffff) //登录按钮文字的颜色
                .setLogBtnImgPath(mloginBtnDrawable) // 登录按钮的背景图片
                .setLogBtnOffsetY(300) //登录按钮相对导航栏下边缘的Y偏移
                .setLogBtnTextSize(15)//登录按钮字体大小
                .setLogBtnHeight(48)// 登录按钮的高度
                .setLogBtnWidth(DimenUtil.getScreenWidth(activity,true)-60)  //登录按钮的宽度
                .setAppPrivacyOne("用户协议", protocolUrl) //第一个协议的名字和链接
                .setAppPrivacyTwo("隐私政策",privacyUrl)//第二个协议的名字和链接
                .setAppPrivacyColor(0xff999999,0xff0066ff) //协议文本颜色  常规颜色和 协议文字颜色
                .setPrivacyOffsetBottomY(30) //协议文字据底部的偏移量
                .setUncheckedImgPath(mUncheckedDrawable)//未勾选时的图片
                .setCheckedImgPath(mCheckedDrawable) //勾选时的图片
                .setSloganTextColor(0xff999999)  //slogan字体颜色
                .setSloganTextSize(12)
                .setSloganOffsetY(240)//slogan相对导航栏下边缘的Y偏移
                .addCustomView( loginOtherView, false, false, new ShanYanCustomInterface() {
                    // As in getCJSConfig, the alternate-number entry opens registration through
                    // navToRegisterUserActivity with the sex and nickname captured at build time.
                    @Override
                    public void onClick(Context context, View view) {
                        HomeIntentManager.navToRegisterUserActivity(context,sex,nickname);
                    }
                })
                .addCustomView(buttonCancle, false, false, new ShanYanCustomInterface() {
                    // The close tap ignores the Context and View it receives and calls
                    // finishOneKeyPage on the OneKeyLoginUtils singleton. Closing the page
                    // therefore depends on that singleton's current state, not on which page
                    // instance was tapped.
                    @Override
                    public void onClick(Context context, View view) {
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                    }
                })
                .build();
        return cjs;
    }



    /**
     * 本机号码绑定页面自定义配置信息
     */
    public static  ShanYanUIConfig getCJSConfigForBind( Context activity){
        // This builder takes only a Context, because none of its callbacks need user fields. The
        // page geometry matches the full-page login variants, while the button text, the
        // alternate-number label and the callbacks serve binding. It also adds an account-recovery
        // line below the alternate-number entry.
        String protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url","");
        String privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url","");
        Drawable mBackgroundDrawable = activity.getResources().getDrawable(R.drawable.onekeylogin_bg);
        //LOGO图标
        Drawable mlogoImgPathDrawable = activity.getResources().getDrawable(R.drawable.app_logo);
        //一键登录
        Drawable mloginBtnDrawable = activity.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable mUncheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable mCheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button buttonCancle = new Button(activity);
        String packeName = activity.getPackageName();
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("close_black","drawable",packeName);
        buttonCancle.setBackgroundResource(id);
        RelativeLayout.LayoutParams layoutParamsButtonCancle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsButtonCancle.setMargins(0,AbScreenUtils.dp2px(activity, 15) ,AbScreenUtils.dp2px(activity, 15), 0);
        layoutParamsButtonCancle.width = (AbScreenUtils.dp2px(activity, 20));  //设置图片宽dp
        layoutParamsButtonCancle.height = (AbScreenUtils.dp2px(activity, 20));  //设置图片高dp
        layoutParamsButtonCancle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonCancle.setLayoutParams(layoutParamsButtonCancle);

        TextView loginOtherView = new TextView(activity);
        loginOtherView.setText("其他手机号码绑定");
        loginOtherView.setTextColor(0xff999999);
        loginOtherView.setSingleLine();
        loginOtherView.setGravity(Gravity.CENTER);
        loginOtherView.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        loginOtherView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0,AbScreenUtils.dp2px(activity,366),0,0);
        layoutParamsOther.width = DimenUtil.getScreenWidth(activity,false)-DimenUtil.dp2px(activity,60);
        layoutParamsOther.height = AbScreenUtils.dp2px(activity,48);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOtherView.setLayoutParams(layoutParamsOther);

        TextView findBackView = new TextView(activity);
        // Html.fromHtml turns the font tag into a colour span. Only "找回账号" is drawn in #0066ff,
        // and the rest of the line keeps the 0xff999999 colour set next, because a span overrides
        // the base text colour only over its own range. Removing the tag makes the whole line
        // grey.
        findBackView.setText(Html.fromHtml("找回第三方绑定的账号？点击<font color='#0066ff'>找回账号</font>"));
        findBackView.setTextColor(0xff999999);
        findBackView.setSingleLine();
        findBackView.setGravity(Gravity.CENTER);
        findBackView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        RelativeLayout.LayoutParams layoutParamsFindBack = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The recovery line sits at dp2px(436). The alternate-number entry starts at dp2px(366)
        // and is 48 dp tall, so it ends near 414, which leaves roughly 22 dp between the two.
        // Resizing or moving that entry means adjusting this margin to keep the gap.
        layoutParamsFindBack.setMargins(0,AbScreenUtils.dp2px(activity,436),0,0);
        // WRAP_CONTENT lets the single line size itself to its text, and CENTER_HORIZONTAL keeps
        // it centred whatever its length. Unlike the alternate-number entry, this line has no
        // background drawable, so only the text itself is visible.
        layoutParamsFindBack.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParamsFindBack.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParamsFindBack.addRule(RelativeLayout.CENTER_HORIZONTAL);
        findBackView.setLayoutParams(layoutParamsFindBack);

        ShanYanUIConfig cjs = new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))//导航栏颜色
                .setNavText("")//导航栏文字
                .setNavTextColor(0xff080808)//导航栏文字颜色
                .setAuthNavHidden(true)//授权页导航栏隐藏
                .setAuthBGImgPath(mBackgroundDrawable)//窗体的背景图片
                .setLogoImgPath(mlogoImgPathDrawable)//logo图片
                .setLogoWidth(140) //logo的宽度
                .setLogoHeight(70) //logo的高度
                .setLogoOffsetY(230) //logo相对导航栏的下边缘的Y偏移
                .setLogoHidden(true)//是否隐藏logo
                .setLogoOffsetX(20) // logo居父布局左右边缘的X偏移
                .setNumberColor(0xff333333)//电话号码字体的颜色
                .setNumFieldOffsetY(190)//电话号码栏相对导航图下边缘的偏移量
                .setNumFieldWidth(240)  //电话号码的宽度
                .setNumberSize(36)      //电话号码字体的大小
                .setLogBtnText("本机号码一键绑定") //登录按钮文字
                .setLogBtnTextColor(0xffffffff) //登录按钮文字的颜色
                .setLogBtnImgPath(mloginBtnDrawable) // 登录按钮的背景图片
                .setLogBtnOffsetY(300) //登录按钮相对导航栏下边缘的Y偏移
                .setLogBtnTextSize(15)//登录按钮字体大小
                .setLogBtnHeight(48)// 登录按钮的高度
                .setLogBtnWidth(DimenUtil.getScreenWidth(activity,true)-60)  //登录按钮的宽度
                .setAppPrivacyOne("用户协议", protocolUrl) //第一个协议的名字和链接
                .setAppPrivacyTwo("隐私政策",privacyUrl)//第二个协议的名字和链接
                .setAppPrivacyColor(0xff999999,0xff0066ff) //协议文本颜色  常规颜色和 协议文字颜色
                .setPrivacyOffsetBottomY(30) //协议文字据底部的偏移量
                .setUncheckedImgPath(mUncheckedDrawable)//未勾选时的图片
                .setCheckedImgPath(mCheckedDrawable) //勾选时的图片
                .setSloganTextColor(0xff999999)  //slogan字体颜色
                .setSloganTextSize(12)
                .setSloganOffsetY(240)//slogan相对导航栏下边缘的Y偏移
                .addCustomView(loginOtherView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The alternate-number tap opens the phone-binding screen through
                        // navtoBindPhoneActivity with the literal "new" as its second argument.
                        // This callback also uses the SDK-supplied Context rather than the
                        // activity the config was built with.
                        HomeIntentManager.navtoBindPhoneActivity(context,"new");
                    }
                })
                .addCustomView(findBackView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        PaseJsonData.parseWebViewTag("in://findaccount",context);
                    }
                })
                .addCustomView(buttonCancle, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Closing follows the same path as the other variants: finishOneKeyPage on
                        // the OneKeyLoginUtils singleton, with the callback's own arguments
                        // unused.
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                    }
                })
                .build();
        return cjs;
    }

    /**
     * 一键登录/注册弹框自定义配置信息
     */
    public static  ShanYanUIConfig getCJSConfigForLogin3( Context activity,String titlecontent){
        // Unlike the full-page builders, this one turns the page into a dialog through
        // setDialogTheme, takes the login text colour from the ButtonTextColorPrimary resource
        // instead of literal white, and uses the dialog-specific background and button drawables.
        // Its only extra input is the optional subtitle text, titlecontent.
        String protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url","");
        String privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url","");
        int mLoginTextColor = activity.getResources().getColor(R.color.ButtonTextColorPrimary);
        Drawable mBackgroundDrawable = activity.getResources().getDrawable(R.drawable.bg_register_dialog4);
        //LOGO图标
        Drawable mlogoImgPathDrawable = activity.getResources().getDrawable(R.drawable.app_logo);
        //一键登录
        Drawable mloginBtnDrawable = activity.getResources().getDrawable(R.drawable.sysdk_login_bg3);
        Drawable mUncheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable mCheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_check_image);

        // The close control is an ImageView whose icon is set with setImageResource, not with a
        // background. With a dp2px(34) box and dp2px(10) padding on every side, the icon is drawn
        // in the inner 14 dp while the full 34 dp square receives taps. Zero margins put it flush
        // in the dialog's top-right corner.
        ImageView buttonCancle = new ImageView(activity);
        String packeName = activity.getPackageName();
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("close_black","drawable",packeName);
        buttonCancle.setImageResource(id);
        RelativeLayout.LayoutParams layoutParamsButtonCancle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsButtonCancle.setMargins(0,0,0, 0);
        layoutParamsButtonCancle.width =AbScreenUtils.dp2px(activity,34);
        layoutParamsButtonCancle.height = AbScreenUtils.dp2px(activity,34);
        layoutParamsButtonCancle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int btnPadding=  AbScreenUtils.dp2px(activity,10);
        buttonCancle.setPadding(btnPadding,btnPadding,btnPadding,btnPadding);
        buttonCancle.setLayoutParams(layoutParamsButtonCancle);

        // The fixed "登录" heading sits dp2px(30) from the top and is centred horizontally. Its size
        // and position do not depend on titlecontent.
        TextView titleView = new TextView(activity);
        titleView.setText("登录");
        titleView.setTextColor(0xff666646);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTitle.setMargins(0,AbScreenUtils.dp2px(activity,30),0,0);
        layoutParamsTitle.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsTitle.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(layoutParamsTitle);

        String title;
        // The subtitle falls back to "HI~欢迎来到" followed by the app_name string whenever
        // StringUtil.isEmpty reports titlecontent as empty. Any other value is shown unchanged.
        // For example, a passed "欢迎回来" appears as is, while an empty value shows the greeting with
        // the app name.
        if(StringUtil.isEmpty(titlecontent)){
            title="HI~欢迎来到"+ activity.getResources().getString(R.string.app_name);

        }else {
            title=titlecontent;
        }

        TextView titlecontentView = new TextView(activity);
        titlecontentView.setText(title);
        titlecontentView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        titlecontentView.setSingleLine();
        titlecontentView.setGravity(Gravity.CENTER);
        // setFakeBoldText changes the view's own TextPaint, so the subtitle is drawn bold without
        // loading a bold typeface. The 14 sp size set afterwards keeps that flag.
        TextPaint tp =  titlecontentView.getPaint();
        tp.setFakeBoldText(true);
        titlecontentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        RelativeLayout.LayoutParams layoutParamsTitlecontent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTitlecontent.setMargins(AbScreenUtils.dp2px(activity,16),AbScreenUtils.dp2px(activity,84),0,0);
        layoutParamsTitlecontent.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsTitlecontent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsTitlecontent.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titlecontentView.setLayoutParams(layoutParamsTitlecontent);

        TextView phoneView = new TextView(activity);
        phoneView.setText("本机号码:");
        phoneView.setTextColor(0xff000000);
        phoneView.setSingleLine();
        phoneView.setGravity(Gravity.CENTER_VERTICAL);
        phoneView.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
        RelativeLayout.LayoutParams layoutParamsPhoneView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsPhoneView.setMargins(AbScreenUtils.dp2px(activity,16),AbScreenUtils.dp2px(activity,115),0,0);
        layoutParamsPhoneView.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsPhoneView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsPhoneView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phoneView.setLayoutParams(layoutParamsPhoneView);

        // The "其他手机号码登录/注册>>" entry has no background and wraps its text. It sits dp2px(245) from
        // the top, centred, so it lands under the built-in button. Its padding of 10 is in raw
        // pixels, not run through dp2px, so the extra tap area shrinks on denser screens.
        TextView loginOtherView = new TextView(activity);
        loginOtherView.setText("其他手机号码登录/注册>>");
        loginOtherView.setTextColor(0xff585757);
        loginOtherView.setSingleLine();
        loginOtherView.setGravity(Gravity.CENTER);
        loginOtherView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0,AbScreenUtils.dp2px(activity,245),0,0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOtherView.setPadding(10,10,10,10);
        loginOtherView.setLayoutParams(layoutParamsOther);

        TextView loginPhoneResView = new TextView(activity);
        loginPhoneResView.setText("未注册手机号将自动创建账号");
        loginPhoneResView.setTextColor(0xff999999);
        loginPhoneResView.setSingleLine();
        loginPhoneResView.setGravity(Gravity.LEFT);
        loginPhoneResView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        RelativeLayout.LayoutParams layoutParamsResOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsResOther.setMargins(AbScreenUtils.dp2px(activity,20),AbScreenUtils.dp2px(activity,302),0,0);
        layoutParamsResOther.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsResOther.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsResOther.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        loginPhoneResView.setLayoutParams(layoutParamsResOther);

        //privacy_policy_sel 为 0 时显示协议勾选框且默认不勾选
        boolean checked = "0".equals(MiChatApplication.privacy_policy_sel)?false:true;

        // The checked flag follows privacy_policy_sel. With "0", checked is false, so the checkbox
        // is shown and starts unticked, and the custom toast text is configured for taps made
        // without agreeing. With any other value, null included (because "0".equals(null) is
        // false), the checkbox is hidden and the agreement starts selected. The dialog width is
        // the screen width reported with true minus 66. For example, 360 gives 294, and the height
        // argument is 366.
        ShanYanUIConfig cjs = new ShanYanUIConfig.Builder()
                .setDialogTheme(true,AbScreenUtils.getScreenWidth(activity,true)-66,366,0,0,false)
                .setNavColor(Color.parseColor("#ffffff"))//导航栏颜色
                .setNavText("")//导航栏文字
                .setNavTextColor(0xff080808)//导航栏文字颜色
                .setAuthNavHidden(true)//授权页导航栏隐藏
                .setAuthBGImgPath(mBackgroundDrawable)//窗体的背景图片
                .setLogoImgPath(mlogoImgPathDrawable)//logo图片
                .setLogoWidth(140) //logo的宽度
                .setLogoHeight(70) //logo的高度
                .setLogoOffsetY(180) //logo相对导航栏的下边缘的Y偏移
                .setLogoHidden(true)//是否隐藏logo
                .setLogoOffsetX(16) // logo居父布局左右边缘的X偏移
                .setNumberColor(0xff333333)//电话号码字体的颜色
                .setNumFieldOffsetY(112)//电话号码栏相对导航图下边缘的偏移量
                .setNumFieldWidth(230)  //电话号码的宽度
                .setNumberSize(25)      //电话号码字体的大小
                .setLogBtnText("本机号码一键登录/注册") //登录按钮文字
                .setLogBtnTextColor(mLoginTextColor) //登录按钮文字的颜色
                .setLogBtnImgPath(mloginBtnDrawable) // 登录按钮的背景图片
                .setLogBtnOffsetY(180) //登录按钮相对导航栏下边缘的Y偏移
                .setLogBtnTextSize(15)//登录按钮字体大小
                .setLogBtnHeight(48)// 登录按钮的高度
                .setLogBtnWidth(DimenUtil.getScreenWidth(activity,true)-98)  //登录按钮的宽度
                .setAppPrivacyOne("用户协议", protocolUrl) //第一个协议的名字和链接
                .setAppPrivacyTwo("隐私政策",privacyUrl)//第二个协议的名字和链接
                .setAppPrivacyColor(0xff999999,0xff0066ff) //协议文本颜色  常规颜色和 协议文字颜色
                .setPrivacyOffsetBottomY(12) //协议文字据底部的偏移量
                .setUncheckedImgPath(mUncheckedDrawable)//未勾选时的图片
                .setCheckedImgPath(mCheckedDrawable) //勾选时的图片
                .setPrivacyOffsetGravityLeft(false)
                .setCheckBoxHidden(checked) //是否隐藏选择按钮 false显示 true隐藏
                .setPrivacyState(checked)//协议选中状态
                .setPrivacyCustomToastText("请先阅读并勾选注册及隐私协议")
                .setPrivacySmhHidden(false)//协议后加上本机号码提示
                .setPrivacyTextSize(9)
                .setPrivacyText( "登录即同意", "和","","","")
                .setSloganTextColor(0xff999999)  //slogan字体颜色
                .setSloganTextSize(12)
                .setSloganOffsetY(300)//slogan相对导航栏下边缘的Y偏移
                .addCustomView( buttonCancle, false, false, new ShanYanCustomInterface() {
                    // The close icon calls finishOneKeyPage on the singleton, the same path the
                    // full-page variants use.
                    @Override
                    public void onClick(Context context, View view) {
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                    }
                })
                .setShanYanSloganTextColor(0xffffffff)
                .setShanYanSloganHidden(true)
                .addCustomView( titleView, false, false, null)
                .addCustomView( titlecontentView, false, false, null)
                .addCustomView( loginOtherView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The original titlecontent is forwarded to navToRegisterUserActivity3,
                        // not the fallback greeting. An empty value therefore reaches the next
                        // screen as it was given.
                        HomeIntentManager.navToRegisterUserActivity3(context,titlecontent);
                    }
                })
                .build();
        return cjs;
    }

    /**
     * 一键登录/注册弹框自定义配置信息，可附带第三方登录入口
     */
    public static  ShanYanUIConfig getCJSConfigForLogin3( Context activity,String titlecontent, View.OnClickListener mQSLoginClickListener,View.OnClickListener mWXLoginClickListener){
        // This overload accepts two click listeners for the third-party icons. It uses the
        // login_bg4 background, and it keeps the builder open until the dialog size and the
        // optional third-party row have been chosen from the static flags.
        String protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url","");
        String privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url","");
        int mLoginTextColor = activity.getResources().getColor(R.color.ButtonTextColorPrimary);
        Drawable mBackgroundDrawable = activity.getResources().getDrawable(R.drawable.login_bg4);
        Drawable mPhoneLogoImgPathDrawable = activity.getResources().getDrawable(R.drawable.bg_register_dialog4);
        //一键登录
        Drawable mloginBtnDrawable = activity.getResources().getDrawable(R.drawable.sysdk_login_bg3);
        Drawable mUncheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable mCheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_check_image);

        // The close icon is built exactly as in the two-argument overload: a 34 dp square, 10 dp
        // padding, flush in the top-right corner, and resolved by name through getIdentifier,
        // which returns 0 when close_black is missing.
        ImageView buttonCancle = new ImageView(activity);
        String packeName = activity.getPackageName();
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("close_black","drawable",packeName);
        buttonCancle.setImageResource(id);
        RelativeLayout.LayoutParams layoutParamsButtonCancle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsButtonCancle.setMargins(0,0,0, 0);
        layoutParamsButtonCancle.width =AbScreenUtils.dp2px(activity,34);  //设置图片宽dp
        layoutParamsButtonCancle.height = AbScreenUtils.dp2px(activity,34);  //设置图片高dp
        layoutParamsButtonCancle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int btnPadding=  AbScreenUtils.dp2px(activity,10);
        buttonCancle.setPadding(btnPadding,btnPadding,btnPadding,btnPadding);
        buttonCancle.setLayoutParams(layoutParamsButtonCancle);


        // The heading "登录/注册" sits dp2px(38) from the top. The subtitle below it sits at dp2px(66)
        // in 12 sp, so changing the heading size may require moving the subtitle to avoid overlap.
        TextView titleView = new TextView(activity);
        titleView.setText("登录/注册");
        titleView.setTextColor(0xff333333);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTitle.setMargins(0,AbScreenUtils.dp2px(activity,38),0,0);
        layoutParamsTitle.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsTitle.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(layoutParamsTitle);

        String title;
        // The fallback works the same way as in the other overload: an empty titlecontent is
        // replaced by the greeting built from app_name, while the raw value is still what the
        // alternate-number callback forwards.
        if(StringUtil.isEmpty(titlecontent)){
            title="HI~欢迎来到"+ activity.getResources().getString(R.string.app_name);

        }else {
            title=titlecontent;
        }

        TextView titlecontentView = new TextView(activity);
        titlecontentView.setText(title);
        titlecontentView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        titlecontentView.setSingleLine();
        titlecontentView.setGravity(Gravity.CENTER);
        TextPaint tp =  titlecontentView.getPaint();
        tp.setFakeBoldText(true);
        titlecontentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        RelativeLayout.LayoutParams layoutParamsTitlecontent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTitlecontent.setMargins(0,AbScreenUtils.dp2px(activity,66),0,0);
        layoutParamsTitlecontent.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsTitlecontent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsTitlecontent.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titlecontentView.setLayoutParams(layoutParamsTitlecontent);

        TextView loginOtherView = new TextView(activity);
        // setFlags replaces the whole flag set, so underline is OR-ed into the paint's current
        // flags and anti-aliasing and the other default flags stay on.
        loginOtherView.getPaint().setFlags(loginOtherView.getPaint().getFlags() | Paint. UNDERLINE_TEXT_FLAG);
        // The label uses the colorPrimary resource and sits dp2px(252) from the top, centred. As
        // in the other overload, its padding of 10 is in raw pixels and widens the tap area around
        // the underlined text.
        loginOtherView.setText("切换其他手机号码>>");
        loginOtherView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        loginOtherView.setSingleLine();
        loginOtherView.setGravity(Gravity.CENTER);
        loginOtherView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0,AbScreenUtils.dp2px(activity,252),0,0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOtherView.setPadding(10,10,10,10);
        loginOtherView.setLayoutParams(layoutParamsOther);

        // Inflating with a null root discards any layout params declared on the XML root, so the
        // RelativeLayout params set next are the only ones in effect. The cast requires the root
        // of relative_item_thirdlogin to be a RelativeLayout, or inflation ends in a
        // ClassCastException.
        RelativeLayout  mobPhoneView =(RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.relative_item_thirdlogin, null);
        RelativeLayout.LayoutParams mobPhoneViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mobPhoneViewParams.setMargins(0,AbScreenUtils.dp2px(activity,287),0,0);
        mobPhoneViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mobPhoneView.setLayoutParams(mobPhoneViewParams);
        //第三方登录
        ImageView iv_qqregister=  mobPhoneView.findViewById(R.id.iv_qqregister);
        ImageView iv_wxregister= mobPhoneView.findViewById(R.id.iv_wxregister);
        Space spacer_qqandwx=  mobPhoneView.findViewById(R.id.spacer_qqandwx);
        // isLongType records whether the third-party row may appear. The row is shown only when
        // this flag and the agreement flag below are both true.
        boolean isLongType ;


        //判断是否需要手机号，为 1 时不显示第三方登录
        if (MiChatApplication.NeedPhoneNumber.equals("1")) {
            isLongType=false;
        }else {
            isLongType=true;
            //判断可用登录方式
            if (MiChatApplication.NeedPhoneNumber.equals("QQ")) {
                iv_qqregister.setVisibility(View.VISIBLE);
                // Hiding the spacer with GONE removes its width from the row, so the single
                // remaining icon is not pushed off-centre by an empty gap.
                spacer_qqandwx.setVisibility(View.GONE);
                iv_wxregister.setVisibility(View.GONE);
            } else if (MiChatApplication.NeedPhoneNumber.equals("WX")) {
                iv_wxregister.setVisibility(View.VISIBLE);
                spacer_qqandwx.setVisibility(View.GONE);
                iv_qqregister.setVisibility(View.GONE);
            }else {
                // This fallback branch also covers values other than "QQ" and "WX" that are not
                // "1". The spacer is made visible so the two icons keep their gap.
                iv_wxregister.setVisibility(View.VISIBLE);
                spacer_qqandwx.setVisibility(View.VISIBLE);
                iv_qqregister.setVisibility(View.VISIBLE);
            }
        }
        // The listeners are attached in every branch, hidden icons included. They only have an
        // effect when mobPhoneView is actually added to the dialog below.
        iv_qqregister.setOnClickListener(mQSLoginClickListener);
        iv_wxregister.setOnClickListener(mWXLoginClickListener);

        // Integer arithmetic divides before it multiplies, so each result is truncated to a
        // multiple of 8. A screen width of 360 gives dialogSW 288 and btnWidth 224, and 375 gives
        // 296 and 232. The dialog spans about 80% of the screen, and the button about 80% of the
        // dialog.
        int  dialogSW=  AbScreenUtils.getScreenWidth(activity,true) /10*8;
        int btnWidth=dialogSW/10*8;
        //privacy_policy_sel 为 0 时显示协议勾选框且默认不勾选
        boolean isChecked = "0".equals(MiChatApplication.privacy_policy_sel)?false:true;

        // The chain is held as a Builder instead of being built right away, so setDialogTheme and
        // the optional third-party view can be added after the flags are checked. Everything set
        // here applies to both dialog sizes.
        ShanYanUIConfig.Builder cjs = new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))//导航栏颜色
                .setNavText("")//导航栏文字
                .setNavTextColor(0xff080808)//导航栏文字颜色
                .setAuthNavHidden(true)//授权页导航栏隐藏
                .setAuthBGImgPath(mBackgroundDrawable)//窗体的背景图片
                .setLogoHidden(true)//是否隐藏logo
                .setShanYanSloganHidden(true)
                .setSloganTextColor(0xffbfbfbf)  //slogan字体颜色
                .setSloganTextSize(9)
                .setSloganOffsetY(154)//slogan相对导航栏下边缘的Y偏移
                .setNumberColor(0xff333333)//电话号码字体的颜色
                .setNumFieldOffsetY(113)//电话号码栏相对导航图下边缘的偏移量
                .setNumFieldWidth(246)  //电话号码的宽度
                .setNumFieldHeight(40)
                .setNumberSize(27)       //电话号码字体的大小
                .addCustomView( buttonCancle, false, false, new ShanYanCustomInterface() {
                    // The close icon calls finishOneKeyPage on the singleton, as in every other
                    // variant that has a close control.
                    @Override
                    public void onClick(Context context, View view) {
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                    }
                })
                .setLogBtnText("本机号码一键登录/注册") //登录按钮文字
                .setLogBtnTextColor(mLoginTextColor) //登录按钮文字的颜色
                .setLogBtnImgPath(mloginBtnDrawable) // 登录按钮的背景图片
                .setLogBtnOffsetY(190) //登录按钮相对导航栏下边缘的Y偏移
                .setLogBtnTextSize(15)//登录按钮字体大小
                .setLogBtnHeight(44)// 登录按钮的高度
                .setLogBtnWidth(btnWidth)  //登录按钮的宽度
                .setAppPrivacyOne("用户协议", protocolUrl) //第一个协议的名字和链接
                .setAppPrivacyTwo("隐私政策",privacyUrl)//第二个协议的名字和链接
                .setAppPrivacyColor(0xff999999,0xff0066ff) //协议文本颜色  常规颜色和 协议文字颜色
                .setPrivacyOffsetBottomY(12) //协议文字据底部的偏移量
                .setUncheckedImgPath(mUncheckedDrawable)//未勾选时的图片
                .setCheckedImgPath(mCheckedDrawable) //勾选时的图片
                .setPrivacyOffsetGravityLeft(false)
                .setCheckBoxHidden(isChecked) //是否隐藏选择按钮 false显示 true隐藏
                .setPrivacyState(isChecked)//协议选中状态
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyCustomToastText("请先阅读并勾选注册及隐私协议")
                .setPrivacySmhHidden(false)//协议后加上本机号码提示
                .setPrivacyTextSize(9)
                .setPrivacyText( "登录即同意", "和","","","")
                .addCustomView( titleView, false, false, null)
                .addCustomView( titlecontentView, false, false, null)
                .addCustomView( loginOtherView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The raw titlecontent goes to navToRegisterUserActivity3 unchanged, just
                        // as in the two-argument overload.
                        HomeIntentManager.navToRegisterUserActivity3(context,titlecontent);
                    }
                });

        // Both flags must hold. For example, NeedPhoneNumber "QQ" with privacy_policy_sel "1"
        // gives a dialogSW-wide, 430-high dialog that includes the row. The same NeedPhoneNumber
        // with privacy_policy_sel "0" gives the short dialog without the row, even though icon
        // visibility was already set. NeedPhoneNumber "1" always gives the short form.
        if(isLongType&&isChecked){
            //加高弹框并加入第三方登录布局
            cjs.setDialogTheme(true,dialogSW,430,0,0,false);
            cjs.addCustomView( mobPhoneView, false, false, null);
        }else {
            // The short form uses the same size as the two-argument overload, the screen width
            // minus 66 by 366. The dialog width does not depend on dialogSW, although the login
            // button is still sized from it.
            cjs.setDialogTheme(true,AbScreenUtils.getScreenWidth(activity,true)-66,366,0,0,false);
        }

        // build runs last, so the config includes the dialog size and the optional row chosen
        // above.
        return cjs.build();
    }

    /**
     * 重新绑定手机号对话框提示页面自定义配置信息
     */
    public static  ShanYanUIConfig getCJSConfigForBindDialog( Context activity){
        // This builder is a dialog version of the bind page. setDialogTheme makes it the screen
        // width minus 66 by 399, and the number field, slogan and button are moved up (offsets 80,
        // 125 and 170) and made smaller (number size 30, button 40 high with 13 sp text) to fit
        // that height.
        String protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url","");
        String privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url","");
        Drawable mBackgroundDrawable = activity.getResources().getDrawable(R.drawable.onekeylogin_bg);
        //LOGO图标
        Drawable mlogoImgPathDrawable = activity.getResources().getDrawable(R.drawable.app_logo);
        Drawable mloginBtnDrawable = activity.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable mUncheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable mCheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button buttonCancle = new Button(activity);
        String packeName = activity.getPackageName();
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("close_black","drawable",packeName);
        buttonCancle.setBackgroundResource(id);
        RelativeLayout.LayoutParams layoutParamsButtonCancle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsButtonCancle.setMargins(0,AbScreenUtils.dp2px(activity, 15) ,AbScreenUtils.dp2px(activity, 15), 0);
        layoutParamsButtonCancle.width = (AbScreenUtils.dp2px(activity, 20));  //设置图片宽dp
        layoutParamsButtonCancle.height = (AbScreenUtils.dp2px(activity, 20));  //设置图片高dp
        layoutParamsButtonCancle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonCancle.setLayoutParams(layoutParamsButtonCancle);

        TextView loginOtherView = new TextView(activity);
        loginOtherView.setText("其他手机号码绑定");
        loginOtherView.setTextColor(0xff999999);
        loginOtherView.setSingleLine();
        loginOtherView.setGravity(Gravity.CENTER);
        loginOtherView.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        loginOtherView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0,AbScreenUtils.dp2px(activity,226),0,0);
        // The width is the screen width minus dp2px(120), about 60 dp per side. This matches the
        // built-in button width of getScreenWidth(true)-120, so both keep the same inset inside
        // the narrower dialog.
        layoutParamsOther.width = DimenUtil.getScreenWidth(activity,false)-DimenUtil.dp2px(activity,120);
        layoutParamsOther.height = AbScreenUtils.dp2px(activity,40);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOtherView.setLayoutParams(layoutParamsOther);

        TextView findBackView = new TextView(activity);
        findBackView.setText(Html.fromHtml("找回第三方绑定的账号？点击<font color='#0066ff'>找回账号</font>"));
        findBackView.setTextColor(0xff999999);
        findBackView.setSingleLine();
        findBackView.setGravity(Gravity.CENTER);
        findBackView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        RelativeLayout.LayoutParams layoutParamsFindBack = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The recovery line starts at dp2px(280). The alternate-number entry spans roughly 226 to
        // 266, which leaves about 14 dp between them, so moving or resizing that entry requires
        // changing this margin as well.
        layoutParamsFindBack.setMargins(0,AbScreenUtils.dp2px(activity,280),0,0);
        layoutParamsFindBack.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParamsFindBack.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParamsFindBack.addRule(RelativeLayout.CENTER_HORIZONTAL);
        findBackView.setLayoutParams(layoutParamsFindBack);

        ShanYanUIConfig cjs = new ShanYanUIConfig.Builder()
                .setDialogTheme(true,AbScreenUtils.getScreenWidth(activity,true)-66,399,0,0,false)
                .setNavColor(Color.parseColor("#ffffff"))//导航栏颜色
                .setNavText("")//导航栏文字
                .setNavTextColor(0xff080808)//导航栏文字颜色
                .setAuthNavHidden(true)//授权页导航栏隐藏
                .setAuthBGImgPath(mBackgroundDrawable)//窗体的背景图片
                .setLogoImgPath(mlogoImgPathDrawable)//logo图片
                .setLogoWidth(140) //logo的宽度
                .setLogoHeight(70) //logo的高度
                .setLogoOffsetY(230) //logo相对导航栏的下边缘的Y偏移
                .setLogoHidden(true)//是否隐藏logo
                .setLogoOffsetX(20) // logo居父布局左右边缘的X偏移
                .setNumberColor(0xff333333)//电话号码字体的颜色
                .setNumFieldOffsetY(80)//电话号码栏相对导航图下边缘的偏移量
                .setNumFieldWidth(240)  //电话号码的宽度
                .setNumberSize(30)      //电话号码字体的大小
                .setLogBtnText("本机号码一键绑定") //登录按钮文字
                .setLogBtnTextColor(0xffffffff) //登录按钮文字的颜色
                .setLogBtnImgPath(mloginBtnDrawable) // 登录按钮的背景图片
                .setLogBtnOffsetY(170) //登录按钮相对导航栏下边缘的Y偏移
                .setLogBtnTextSize(13)//登录按钮字体大小
                .setLogBtnHeight(40)// 登录按钮的高度
                .setLogBtnWidth(DimenUtil.getScreenWidth(activity,true)-120)  //登录按钮的宽度
                .setAppPrivacyOne("用户协议", protocolUrl) //第一个协议的名字和链接
                .setAppPrivacyTwo("隐私政策",privacyUrl)//第二个协议的名字和链接
                .setAppPrivacyColor(0xff999999,0xff0066ff) //协议文本颜色  常规颜色和 协议文字颜色
                .setPrivacyOffsetBottomY(15) //协议文字据底部的偏移量
                .setUncheckedImgPath(mUncheckedDrawable)//未勾选时的图片
                .setCheckedImgPath(mCheckedDrawable) //勾选时的图片
                .setSloganTextColor(0xff999999)  //slogan字体颜色
                .setSloganTextSize(10)
                .setSloganOffsetY(125)//slogan相对导航栏下边缘的Y偏移
                .addCustomView( loginOtherView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The alternate-number tap opens the binding screen through
                        // navtoBindPhoneActivity with the literal "new", the same call the
                        // full-page bind variant makes.
                        HomeIntentManager.navtoBindPhoneActivity(context,"new");
                    }
                })
                .addCustomView( findBackView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        PaseJsonData.parseWebViewTag("in://findaccount",context);
                    }
                })
                .addCustomView( buttonCancle, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The close icon calls finishOneKeyPage on the singleton; the Context and
                        // View arguments are unused.
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                    }
                })
                .build();
        return cjs;
    }

    /**
     * 本机号码找回页面自定义配置信息
     */
    public static  ShanYanUIConfig getCJSConfigForFind( Context activity){
        // This builder reuses the full-page geometry of the login variants. It changes the button
        // text to "本机号码一键找回" and the alternate-number label to the recovery wording, and it has no
        // user-field parameters because its callbacks need none.
        String protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url","");
        String privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url","");
        Drawable mBackgroundDrawable = activity.getResources().getDrawable(R.drawable.onekeylogin_bg);
        //LOGO图标
        Drawable mlogoImgPathDrawable = activity.getResources().getDrawable(R.drawable.app_logo);
        //一键登录
        Drawable mloginBtnDrawable = activity.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable mUncheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable mCheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button buttonCancle = new Button(activity);
        String packeName = activity.getPackageName();
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("close_black","drawable",packeName);
        buttonCancle.setBackgroundResource(id);
        RelativeLayout.LayoutParams layoutParamsButtonCancle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsButtonCancle.setMargins(0,AbScreenUtils.dp2px(activity, 15) ,AbScreenUtils.dp2px(activity, 15), 0);
        layoutParamsButtonCancle.width = (AbScreenUtils.dp2px(activity, 20));  //设置图片宽dp
        layoutParamsButtonCancle.height = (AbScreenUtils.dp2px(activity, 20));  //设置图片高dp
        layoutParamsButtonCancle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonCancle.setLayoutParams(layoutParamsButtonCancle);

        TextView loginOtherView = new TextView(activity);
        loginOtherView.setText("其他手机号码找回");
        loginOtherView.setTextColor(0xff999999);
        loginOtherView.setSingleLine();
        loginOtherView.setGravity(Gravity.CENTER);
        loginOtherView.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        loginOtherView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0,AbScreenUtils.dp2px(activity,366),0,0);
        layoutParamsOther.width = DimenUtil.getScreenWidth(activity,false)-DimenUtil.dp2px(activity,60);
        layoutParamsOther.height = AbScreenUtils.dp2px(activity,48);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOtherView.setLayoutParams(layoutParamsOther);

        ShanYanUIConfig cjs = new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))//导航栏颜色
                .setNavText("")//导航栏文字
                .setNavTextColor(0xff080808)//导航栏文字颜色
                .setAuthNavHidden(true)//授权页导航栏隐藏
                .setAuthBGImgPath(mBackgroundDrawable)//窗体的背景图片
                .setLogoImgPath(mlogoImgPathDrawable)//logo图片
                .setLogoWidth(140) //logo的宽度
                .setLogoHeight(70) //logo的高度
                .setLogoOffsetY(230) //logo相对导航栏的下边缘的Y偏移
                .setLogoHidden(true)//是否隐藏logo
                .setLogoOffsetX(20) // logo居父布局左右边缘的X偏移
                .setNumberColor(0xff333333)//电话号码字体的颜色
                .setNumFieldOffsetY(190)//电话号码栏相对导航图下边缘的偏移量
                .setNumFieldWidth(240)  //电话号码的宽度
                .setNumberSize(36)      //电话号码字体的大小
                .setLogBtnText("本机号码一键找回") //登录按钮文字
                .setLogBtnTextColor(0xffffffff) //登录按钮文字的颜色
                .setLogBtnImgPath(mloginBtnDrawable) // 登录按钮的背景图片
                .setLogBtnOffsetY(300) //登录按钮相对导航栏下边缘的Y偏移
                .setLogBtnTextSize(15)//登录按钮字体大小
                .setLogBtnHeight(48)// 登录按钮的高度
                .setLogBtnWidth(DimenUtil.getScreenWidth(activity,true)-60)  //登录按钮的宽度
                .setAppPrivacyOne("用户协议", protocolUrl) //第一个协议的名字和链接
                .setAppPrivacyTwo("隐私政策",privacyUrl)//第二个协议的名字和链接
                .setAppPrivacyColor(0xff999999,0xff0066ff) //协议文本颜色  常规颜色和 协议文字颜色
                .setPrivacyOffsetBottomY(30) //协议文字据底部的偏移量
                .setUncheckedImgPath(mUncheckedDrawable)//未勾选时的图片
                .setCheckedImgPath(mCheckedDrawable) //勾选时的图片
                .setSloganTextColor(0xff999999)  //slogan字体颜色
                .setSloganTextSize(12)
                .setSloganOffsetY(240)//slogan相对导航栏下边缘的Y偏移
                .addCustomView( loginOtherView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The alternate-number tap opens phone-based recovery through
                        // navtoPhoneFindActivity with the SDK-supplied Context.
                        HomeIntentManager.navtoPhoneFindActivity(context);
                    }
                })
                .addCustomView( buttonCancle, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The close icon calls finishOneKeyPage on the OneKeyLoginUtils singleton.
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                    }
                })
                .build();
        return cjs;
    }

    /**
     * 本机号码验证页面自定义配置信息
     */
    public static  ShanYanUIConfig getCJSConfigForVerify( Context activity){
        // Apart from text and targets, this builder is the same as the recovery variant. The
        // button reads "本机号码一键验证", and the alternate-number entry leads to phone verification
        // instead of recovery.
        String protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url","");
        String privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url","");
        Drawable mBackgroundDrawable = activity.getResources().getDrawable(R.drawable.onekeylogin_bg);
        //LOGO图标
        Drawable mlogoImgPathDrawable = activity.getResources().getDrawable(R.drawable.app_logo);
        //一键登录
        Drawable mloginBtnDrawable = activity.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable mUncheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable mCheckedDrawable = activity.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button buttonCancle = new Button(activity);
        String packeName = activity.getPackageName();
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("close_black","drawable",packeName);
        buttonCancle.setBackgroundResource(id);
        RelativeLayout.LayoutParams layoutParamsButtonCancle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsButtonCancle.setMargins(0,AbScreenUtils.dp2px(activity, 15) ,AbScreenUtils.dp2px(activity, 15), 0);
        layoutParamsButtonCancle.width = (AbScreenUtils.dp2px(activity, 20));  //设置图片宽dp
        layoutParamsButtonCancle.height = (AbScreenUtils.dp2px(activity, 20));  //设置图片高dp
        layoutParamsButtonCancle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonCancle.setLayoutParams(layoutParamsButtonCancle);

        TextView loginOtherView = new TextView(activity);
        loginOtherView.setText("其他手机号码验证");
        loginOtherView.setTextColor(0xff999999);
        loginOtherView.setSingleLine();
        loginOtherView.setGravity(Gravity.CENTER);
        loginOtherView.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        loginOtherView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0,AbScreenUtils.dp2px(activity,366),0,0);
        layoutParamsOther.width = DimenUtil.getScreenWidth(activity,false)-DimenUtil.dp2px(activity,60);
        layoutParamsOther.height = AbScreenUtils.dp2px(activity,48);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOtherView.setLayoutParams(layoutParamsOther);

        ShanYanUIConfig cjs = new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))//导航栏颜色
                .setNavText("")//导航栏文字
                .setNavTextColor(0xff080808)//导航栏文字颜色
                .setAuthNavHidden(true)//授权页导航栏隐藏
                .setAuthBGImgPath(mBackgroundDrawable)//窗体的背景图片
                .setLogoImgPath(mlogoImgPathDrawable)//logo图片
                .setLogoWidth(140) //logo的宽度
                .setLogoHeight(70) //logo的高度
                .setLogoOffsetY(230) //logo相对导航栏的下边缘的Y偏移
                .setLogoHidden(true)//是否隐藏logo
                .setLogoOffsetX(20) // logo居父布局左右边缘的X偏移
                .setNumberColor(0xff333333)//电话号码字体的颜色
                .setNumFieldOffsetY(190)//电话号码栏相对导航图下边缘的偏移量
                .setNumFieldWidth(240)  //电话号码的宽度
                .setNumberSize(36)      //电话号码字体的大小
                .setLogBtnText("本机号码一键验证") //登录按钮文字
                .setLogBtnTextColor(0xffffffff) //登录按钮文字的颜色
                .setLogBtnImgPath(mloginBtnDrawable) // 登录按钮的背景图片
                .setLogBtnOffsetY(300) //登录按钮相对导航栏下边缘的Y偏移
                .setLogBtnTextSize(15)//登录按钮字体大小
                .setLogBtnHeight(48)// 登录按钮的高度
                .setLogBtnWidth(DimenUtil.getScreenWidth(activity,true)-60)  //登录按钮的宽度
                .setAppPrivacyOne("用户协议", protocolUrl) //第一个协议的名字和链接
                .setAppPrivacyTwo("隐私政策",privacyUrl)//第二个协议的名字和链接
                .setAppPrivacyColor(0xff999999,0xff0066ff) //协议文本颜色  常规颜色和 协议文字颜色
                .setPrivacyOffsetBottomY(30) //协议文字据底部的偏移量
                .setUncheckedImgPath(mUncheckedDrawable)//未勾选时的图片
                .setCheckedImgPath(mCheckedDrawable) //勾选时的图片
                .setSloganTextColor(0xff999999)  //slogan字体颜色
                .setSloganTextSize(12)
                .setSloganOffsetY(240)//slogan相对导航栏下边缘的Y偏移
                .addCustomView( loginOtherView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The alternate-number tap opens phone verification through
                        // navtoPhoneVerifyActivity with the SDK-supplied Context.
                        HomeIntentManager.navtoPhoneVerifyActivity(context);
                    }
                })
                .addCustomView( buttonCancle, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The close icon calls finishOneKeyPage on the OneKeyLoginUtils singleton,
                        // the same as every other variant.
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                    }
                })
                .build();
        return cjs;
    }



}
