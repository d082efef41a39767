/*
 * Builds the live-video home tab: a row of scrolling titles above a ViewPager whose pages come
 * from the live menu in the SysParamBean passed to newInstance. initView reads the arguments,
 * creates one child fragment per menu item in the same index order as the titles and keys arrays,
 * then binds the MagicIndicator navigator to the pager. The add button runs LiveOrBlindDialog,
 * which calls oldGetState to fetch anchor settings; toAnchor then either opens the blind-date
 * publish screen, opens the live publish screen through requestPermiss and the permission
 * callback, or shows CertifiedDialog. The static isLock blocks a second fetch while one is
 * pending, and onResume consumes a private call id queued in LiveUtils and the static
 * showDialogTips text.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.event.MatchingCallBackgroundMode;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.collect.dialog.LiveAndTrendDialog;
import com.mm.michat.collect.fragment.BlindDateListFragment;
import com.mm.michat.collect.utils.MagicIndicatorUtils2;
import com.mm.michat.collect.utils.ScaleTransitionPagerTitleView2;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.AnchorSettingModel;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that the add, search and blind-square buttons wired in
 * initView share one onClick switch.
 */
public class LiveVideoListFragment extends MichatBaseFragment implements View.OnClickListener  {

    /**
     * Argument key under which newInstance stores the whole SysParamBean and from which initView
     * reads it back.
     */
    public static final String BUNDLE_TITLE = "title";

    @BindView(R.id.iv_addtrends)
    ImageView iv_addtrends;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.iv_blind_square)
    ImageView iv_blind_square;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Tab titles and menu keys, filled by initView in the same index order as fragments, so index
     * i of each array refers to the same tab; both stay null when the arguments carry no menu.
     */
    private String[] titles;
    private String[] keys;
    private int statusBar_Height=0;
    /**
     * Index of the last page reported through onPageSelected; starts at 0.
     */
    private int mCurrentItem=0;

    /**
     * Child pages handed to the pager adapter; onPageSelected looks them up by position to decide
     * the add button's visibility.
     */
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Replaced in initView by the bean from the arguments, which may be null.
     */
    SysParamBean sysParamBean=new SysParamBean();
    /**
     * Used by oldGetState to request anchor settings for the chosen mode.
     */
    UserService userService = new UserService();

    /**
     * Packs the menu bean and the status bar height in pixels into the arguments, and initView
     * reads both back under the same two keys.
     */
    public static LiveVideoListFragment newInstance(SysParamBean newLiveListBean,int statusBarHeight) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, newLiveListBean);
        bundle.putInt("STATUS_HIGH",statusBarHeight);

        LiveVideoListFragment homeChildThreeFragments = new LiveVideoListFragment();
        homeChildThreeFragments.setArguments(bundle);

        return homeChildThreeFragments;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_livevideo;
    }

    @Override
    protected void initData() {}

    @Override
    protected void lazyFetchData() {}

    @Override
    protected void initView() {
        // Both values come from the bundle built by newInstance.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
       statusBar_Height=getArguments().getInt("STATUS_HIGH");

        // The status bar strip is sized to exactly the status bar height and gets the same top
        // padding, so the title row starts below the system bar; with a height of 0 the strip
        // collapses.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.statusBar_Height);
        ivStatusbg.setLayoutParams(linearParams);

        ivStatusbg.setPadding(0,this.statusBar_Height,0,0);


        // Without a menu the method stops here, so no tabs, pager adapter, page listener or button
        // click listeners are set up.
        if(sysParamBean==null || sysParamBean.new_livemenu==null){
            return;
        }
            int length =sysParamBean.new_livemenu.size();
            titles = new String[length];
            keys = new String[length];
            // Each menu item picks its page class by key: follow uses LiveFollowListFragment,
            // blind_date and exclusive share BlindDateListFragment with the ad data, dating uses
            // RecommendFragment, and any other key becomes a LiveListFragment. For example, a menu
            // of follow, hot and dating gives three pages, and have_live becomes true because of
            // hot.
            for (int i = 0; i < length; i++) {
                SysParamBean.NewLiveListBean item = sysParamBean.new_livemenu.get(i);
                titles[i] = item.title;
                keys[i] = item.key;
                if("follow".equals(item.key)){
                    fragments.add(LiveFollowListFragment.newInstance(item.key, item.type));
                }else if("blind_date".equals(item.key)||"exclusive".equals(item.key)){
                    fragments.add(BlindDateListFragment.newInstance(item.key, item.type,sysParamBean.new_ad));
                }else if("dating".equals(item.key)){
                    fragments.add(RecommendFragment.newInstance(item.key, item.type));
                    // The add button is hidden only when the dating page is the first tab,
                    // matching the hidden state that onPageSelected gives that page later.
                    if(i==0) iv_addtrends.setVisibility(View.GONE);
                }else{
                    fragments.add(LiveListFragment.newInstance(item.key, item.type,sysParamBean.new_ad));
                    // Any generic live tab turns on the live-or-blind choice in LiveOrBlindDialog.
                    have_live = true;
                }
            }


        // The navigator reads titles, so it is built only after the loop has filled them.
        initMagicIndicator();
        FragmentPagerAdapter adapter=new FragmentPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {}
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            // Keeps the add button in step with the page: visible for follow, blind-date and live
            // pages, and hidden for any other page, such as RecommendFragment. The follow page
            // reloads only when getIsAttention reports true.
            public void onPageSelected(int position) {
                Fragment fragment =  fragments.get(position);
                if (fragment instanceof LiveFollowListFragment) {
                    LiveFollowListFragment FollowListFragment = (LiveFollowListFragment) fragment;
                    if (FollowListFragment.getIsAttention()) {
                        FollowListFragment.updateData();
                    }
                    iv_addtrends.setVisibility(View.VISIBLE);
                } else if (fragment instanceof BlindDateListFragment) {
                    iv_addtrends.setVisibility(View.VISIBLE);
                } else if (fragment instanceof LiveListFragment) {
                    iv_addtrends.setVisibility(View.VISIBLE);
                } else {
                    iv_addtrends.setVisibility(View.GONE);
                }
                mCurrentItem = position;

            }
        });

        iv_addtrends.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        iv_blind_square.setOnClickListener(this);

        // new_auth is a static shared by all instances, and it keeps its earlier value when the
        // bean has no config.
        if( sysParamBean.config!=null){
            new_auth = sysParamBean.config.new_auth == 1;
        }

        // Opens on the tab index sent in config; if config is null the exception is swallowed and
        // the pager stays on its first page.
        try {
            viewPager.setCurrentItem(sysParamBean.config.default_dating_select);
        }catch (Exception e){}


    }



    /**
     * On Android 6.0 and later, both camera and microphone must be granted before the live publish
     * screen opens. If either is missing, both are requested together under code 888 and
     * onRequestPermissionsResult continues the flow. Older versions grant at install time, so the
     * method navigates directly. start_status must already hold the anchor status set by toAnchor.
     */
    private void requestPermiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    ) {

                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        }, 888);

            }else{
                LiveIntentManager.navToStartPublishPlayActivity(getActivity(), null, true, start_status);
            }
        }else{
            LiveIntentManager.navToStartPublishPlayActivity(getActivity(), null, true, start_status);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the request made by requestPermiss is handled, and the current permission state is
        // checked again rather than reading grantResults.
        if (requestCode == 888) {
            try {
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    LiveIntentManager.navToStartPublishPlayActivity(getActivity(), null, true, start_status);
                } else {
                    // When neither permission should show a rationale, the system will not show
                    // the prompt again, so the dialog sends the user to this app's settings page
                    // instead.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                            && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        try {
                            // The positive button opens this app's detail page in system settings;
                            // the negative button only dismisses the dialog.
                            final AlertDialog alertDialog = new AlertDialog(mContext).builder();
                            alertDialog.setTitle("获取权限失败");
                            alertDialog.setMsg("请检查手机设置-应用管理中" + getResources().getString(R.string.app_name) + "的摄像头、麦克风权限");
                            alertDialog.setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });
                            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            KLog.e(e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while checking permissions or building the dialog ends in a toast
                // asking the user to check the recording and camera permissions.
                e.printStackTrace();
                ToastUtil.showShortToastCenter("请检查录音和摄像头权限是否开启");
            }
        }
    }

    /**
     * Builds the scrolling title bar from titles and binds it to viewPager, so that taps, swipes
     * and the underline indicator stay in sync.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their natural widths and the row scrolls horizontally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 when initView stopped before filling titles, which leaves the bar
                // empty.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView2(context);
                ((ScaleTransitionPagerTitleView2) simplePagerTitleView).setMinScale(0.73f);

                MagicIndicatorUtils2.setHorizontalSpace(
                        simplePagerTitleView, titles,
                        DimenUtil.dp2px(getActivity(),10),
                        0,
                        DimenUtil.dp2px(getActivity(),10),
                        0);

                // Titles use the same 10 dp horizontal spacing, 22 sp text, and gray or primary
                // text colour for the normal and selected states.
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorGray8));
                simplePagerTitleView.setSelectedColor( getResources().getColor(R.color.TextColorPrimary4));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to that index, which triggers
                        // onPageSelected just as a swipe does.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a fixed 12 dp by 4 dp rounded line; MODE_EXACTLY keeps that width under
                // every title instead of stretching the line to the text.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ff2c55"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                if (titles.length <= 2) {
                    return super.getTitleWeight(context, index);
                } else if (index == 0) {
                    return 2.0f;
                } else if (index == 1){
                    return 1.2f;
                } else {
                    return 1.0f;
                }
            }

        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);

    }



    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to the analytics agent; onPause reports the matching page end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // A private call queued in LiveUtils is placed one second after resume and then cleared,
        // so a later resume does not dial again. The id is read again when the delay ends, not
        // when the task is posted.
        if(!TextUtils.isEmpty(LiveUtils.privateCallUserId)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(activity,1000,LiveUtils.privateCallUserId,AppConstants.Call_SCENARIO_BLIND_LOVE,"");
                    LiveUtils.privateCallUserId=null;
                }
            },1000);

        }
        // The queued tip shows once: it is cleared after this check even when the activity is
        // finishing and no dialog appears.
        if(!TextUtils.isEmpty(showDialogTips)){
            if(activity!=null && !activity.isFinishing()){
                LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), showDialogTips, "我知道了", "", new CenterTipsDialog.OnClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {

                    }
                });
            }
            showDialogTips="";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregistering in onDestroy, so events keep arriving while
        // the view is destroyed and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife then binds the @BindView fields, and
        // onDestroyView releases them through unbinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so the bound view fields must not be used
        // after this point.
        unbinder.unbind();
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());

    }


    /**
     * Runs on the main thread for each RefreshUnReadEvent; on API 18 and later it returns at once
     * when the fragment is detached or hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }

    }



    @Override
    public void onClick(View view) {
        // Repeated fast taps on the same view id are dropped by NoDoubleClickUtils.
        if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_addtrends:
                // Login mode 3 goes to registration instead of the start-broadcast flow.
                if(UserSession.getUserLoginMode().equals("3")){
                    HomeIntentManager.navToRegisterUserActivity3(getContext(),"");
                }else {
                    LiveOrBlindDialog();
                }
                break;
            case R.id.iv_search:
                HomeIntentManager.navtosearchActivity(getContext());
                break;
            case R.id.iv_blind_square:
                HomeIntentManager.navToMarriageSquareActivity(getContext());
                break;
        }
    }

    /**
     * Anchor status saved by toAnchor on the live path and passed on when the publish screen opens
     * after the permission check.
     */
    private String start_status;
    /**
     * Becomes true once initView has built at least one generic live tab.
     */
    private boolean have_live=false;
    /**
     * With a live tab present, the user picks live (left) or blind date (right) in a
     * LiveAndTrendDialog; otherwise the flow goes straight to the blind-date path with no dialog.
     * Both auth values are read once here and passed through to toAnchor.
     */
    void LiveOrBlindDialog() {

        try {
            String realFaceAuth = UserSession.getRealFaceAuth();
            String realNameAuth = UserSession.getIsCertified();
            if (have_live) {
                new LiveAndTrendDialog(getActivity(), new LiveAndTrendDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog2, LiveAndTrendDialog.ENUM_CLICK_TYPE type) {
                        if (type == LiveAndTrendDialog.ENUM_CLICK_TYPE.CLOSE) {
                            dialog2.cancel();
                        } else if (type == LiveAndTrendDialog.ENUM_CLICK_TYPE.LEFT) {
                            //直播
                            oldGetState(dialog2, realFaceAuth, realNameAuth,false);
                        } else if (type == LiveAndTrendDialog.ENUM_CLICK_TYPE.Right) {
                            //相亲
                            oldGetState(dialog2, realFaceAuth, realNameAuth,true);
                        }
                    }
                }).setLeftText("直播")
                        .setRightText("相亲")
                        .show();

            } else {
                oldGetState(null, realFaceAuth, realNameAuth,true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Runs when anchor settings arrive. If AppUtil.checkUserLoginStatus returns true, the dialog
     * closes and nothing else happens. An active match-call queue is left first; then an ongoing
     * call, or a pending two-person video chat, blocks the start, and the second case also posts a
     * forced close event. The remaining branches choose between starting the broadcast and showing
     * CertifiedDialog, based on is_certified and the status for the chosen mode.
     */
    private void toAnchor(Dialog dialog, String realFaceAuth, String realNameAuth, boolean isBlind,AnchorSettingModel anchorSettingModel) {
        if (AppUtil.checkUserLoginStatus(mContext, "openlive")) {
            if(dialog!=null){
                dialog.cancel();
            }
            return;
        }

        if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {//视频速配排队状态
            // Leaving the queue means clearing the flag, stopping the heartbeat, quitting the
            // queue and telling listeners that background matching has ended, in that order.
            MatchCallVideoUtils.getInstance().setInMatchCallMode(false);
            MatchCallVideoUtils.getInstance().stopHeartTimer();
            MatchCallVideoUtils.getInstance().QuitMatchQueue();
            EventBus.getDefault().post(new MatchingCallBackgroundMode(false));
            ToastUtil.showLongToastCenter("退出视频速配");
        }

        //正在通话中不能进入直播
        if (MiChatApplication.call_status != 0) {
            ToastUtil.showLongToastCenter("当前正在通话中，请在结束通话后开启直播");
            return;
        }

        if (LiveConstants.isLiveTakeTwoing) {
            ToastUtil.showLongToastCenter("视频聊等待中，请结束视频聊后开启直播");
            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
            return;
        }

        // Without any settings, the generic certification prompt is shown.
        if(anchorSettingModel==null){
            CertifiedDialog(isBlind, realNameAuth,new BeanTwoButtonWithImgDialog());
        }else {
            // Only an is_certified value of 1 can lead to a direct start; any other value shows
            // the prompt, using server text from live_metadata when present.
            if(TextUtils.equals("1",anchorSettingModel.is_certified)){
                if (isBlind) {//相亲
                    // A blind-date start is allowed when matchmaker_status is 2, or when it is not
                    // 4 and the anchor type is 2 or 3. For example, type 3 with status 0 starts at
                    // once, while type 1 with status 0 falls through to the checks below. The live
                    // timing counters are reset before the screen opens.
                    if((!"4".equals(anchorSettingModel.matchmaker_status)&&("2".equals(UserSession.getAnchorType())||"3".equals(UserSession.getAnchorType())))||"2".equals(anchorSettingModel.matchmaker_status)){
                        LiveConstants.live_join_time = 0;
                        LiveConstants.backstage_time = 0;
                        LiveConstants.backstage_start_time = 0;
                        LiveConstants.ON_MICE_TIME = 0;
                        LiveIntentManager.navToStartXiangqinPlayActivity(getActivity(), null, true, anchorSettingModel.matchmaker_status);
                    } else if (!StringUtil.isEmpty(anchorSettingModel.matchmaker_status)) {
                        // Statuses 0, 1, 3 and 5 show the prompt, status 4 shows the toast that
                        // starting is closed, and any other non-empty value does nothing.
                        if (anchorSettingModel.matchmaker_status.equals("0") || anchorSettingModel.matchmaker_status.equals("1") || anchorSettingModel.matchmaker_status.equals("3") || anchorSettingModel.matchmaker_status.equals("5")) {
                            if (anchorSettingModel.live_metadata != null) {
                                CertifiedDialog(isBlind, realNameAuth,anchorSettingModel.live_metadata);
                            } else {
                                CertifiedDialog(isBlind, realNameAuth,new BeanTwoButtonWithImgDialog());
                            }
                        } else if (anchorSettingModel.matchmaker_status.equals("4")) {
                            ToastUtil.showShortToastCenter("开播权限已关闭");
                        }
                    } else {
                        if (anchorSettingModel.live_metadata != null) {
                            CertifiedDialog(isBlind, realNameAuth,anchorSettingModel.live_metadata);
                        } else {
                            CertifiedDialog(isBlind, realNameAuth,new BeanTwoButtonWithImgDialog());
                        }
                    }
                } else {//直播
                    // Live statuses 0, 1 and 2 go on to the permission check, with the status kept
                    // in start_status and the timers reset first.
                    if (anchorSettingModel.anchor_status.equals("0") || anchorSettingModel.anchor_status.equals("1") || anchorSettingModel.anchor_status.equals("2")) {
                        start_status = anchorSettingModel.anchor_status;
                        LiveConstants.live_join_time = 0;
                        LiveConstants.backstage_time = 0;
                        LiveConstants.backstage_start_time = 0;
                        requestPermiss();
                    } else {
                        // Reached for statuses other than 0, 1 and 2: statuses 3 and 5 show the
                        // prompt, 4 shows the closed toast, an empty status shows the prompt, and
                        // any other value does nothing.
                        if(!StringUtil.isEmpty(anchorSettingModel.anchor_status)) {
                            if (anchorSettingModel.anchor_status.equals("0") || anchorSettingModel.anchor_status.equals("1") || anchorSettingModel.anchor_status.equals("2") || anchorSettingModel.anchor_status.equals("3") || anchorSettingModel.anchor_status.equals("5")) {
                                if (anchorSettingModel.live_metadata != null) {
                                    CertifiedDialog(isBlind, realNameAuth,anchorSettingModel.live_metadata);
                                } else {
                                    CertifiedDialog(isBlind, realNameAuth,new BeanTwoButtonWithImgDialog());
                                }
                            } else if (anchorSettingModel.anchor_status.equals("4")) {
                                ToastUtil.showShortToastCenter("开播权限已关闭");
                            }
                        }else {
                            if (anchorSettingModel.live_metadata != null) {
                                CertifiedDialog(isBlind, realNameAuth,anchorSettingModel.live_metadata);
                            } else {
                                CertifiedDialog(isBlind, realNameAuth,new BeanTwoButtonWithImgDialog());
                            }
                        }
                    }
                }
            }else{
                if (anchorSettingModel.live_metadata != null) {
                    CertifiedDialog(isBlind, realNameAuth,anchorSettingModel.live_metadata);
                } else {
                    CertifiedDialog(isBlind, realNameAuth,new BeanTwoButtonWithImgDialog());
                }
            }
        }

        // Closes the choice dialog once one of the branches above has run.
        if(dialog!=null){
            dialog.cancel();
        }
    }

    /**
     * Asks the user to go through verification, using the server's content and button text when
     * supplied, and otherwise a built-in message that names live or blind date according to
     * isBlind.
     */
    void  CertifiedDialog(boolean isBlind, String realNameAuth, BeanTwoButtonWithImgDialog beanTwoButtonWithImgDialog) {
        try {

            String tips="根据国家相关法规，开启"+(isBlind?"相亲":"直播")+"需要认证审核，是否去认证?";
            CustomDialogSytle1 customDialogSytle1 = new CustomDialogSytle1(getActivity(),
                    R.style.CustomDialog, TextUtils.isEmpty(beanTwoButtonWithImgDialog.content)?tips:beanTwoButtonWithImgDialog.content,
                    new CustomDialogSytle1.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog1, boolean confirm) {
                            if (confirm) {

                                dialog1.dismiss();

                                // The confirm target comes from the bean's rightTag, then from the
                                // url_auth value saved in system settings, then from a fixed
                                // in-app link, and is opened by PaseJsonData.parseWebViewTag.
                                String rightTag=beanTwoButtonWithImgDialog.rightTag;
                                if(TextUtils.isEmpty(rightTag)){
                                    SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                                    rightTag  = spUtil.getString("url_auth","");
                                    if(TextUtils.isEmpty(rightTag)) {
                                        rightTag="in://auth_manage";
                                    }
                                }
                                PaseJsonData.parseWebViewTag(rightTag, getActivity());

                            } else {
                                dialog1.dismiss();
                            }
                        }
                    });
            customDialogSytle1.setLeftText("取消").setRightText(TextUtils.isEmpty(beanTwoButtonWithImgDialog.confirm_button)?"去申请":beanTwoButtonWithImgDialog.confirm_button).setLeftTextColor("#9a9a9a").setRightTextColor("#ff2c55").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches anchor settings for the chosen mode (1 for blind date, 0 for live) and hands them to
     * toAnchor. isLock is set after the request is issued, and while it is set, taps get a loading
     * toast instead of a new request.
     */
    private void oldGetState(Dialog dialog, String realFaceAuth, String realNameAuth,boolean isBlind) {
        try {
            if (isLock) {
                ToastUtil.showShortToastCenter("加载中，请稍候");
                return;
            }

            userService.getAnchorinfo(isBlind ? "1" : "0", new ReqCallback<AnchorSettingModel>() {
                @Override
                public void onSuccess(AnchorSettingModel anchorSettingModel) {
                    toAnchor(dialog, realFaceAuth, realNameAuth,isBlind,anchorSettingModel);
                    // The one-second delay keeps the lock set briefly after toAnchor, so a quick
                    // second tap still gets the loading toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLock = false;
                        }
                    }, 1000);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // On failure the lock is released at once and the choice dialog is closed.
                    isLock = false;
                    if(dialog!=null){
                        dialog.cancel();
                    }
                    // Error code -1 gets a network hint; any other code shows the server's
                    // message.
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("请检查网络后重试");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                }
            });
            isLock = true;
        } catch (Exception e) {
            // If issuing the request throws, the lock is released and the message is written to
            // the log file.
            isLock = false;
            WriteLogFileUtil.writeMessageLogToSD("直播相亲getState", e.getMessage());
        }
    }



    /**
     * Static, so the lock is shared by every instance and survives recreation of the fragment.
     */
    public static boolean isLock = false;
    public static boolean new_auth = false;

    /**
     * Moves the pager to the first tab keyed blind_date; nothing happens before initView has built
     * the tabs or when no such tab exists.
     */
    public void jumpBlind() {
        if(viewPager!=null && keys!=null){
            for (int i = 0; i < keys.length; i++) {
                if("blind_date".equals(keys[i])){
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Tip text set from outside this class and shown once by the next onResume.
     */
    public static  String showDialogTips;
}
