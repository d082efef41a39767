/*
 * Shows a swipeable set of trend-list pages and their tab strip, built from the hall menu in a
 * SysParamBean passed through the arguments. newInstance stores the bean and the status-bar
 * height, initView reads them back and sets up the red dots and the first-time tip, and
 * lazyFetchData builds the titles, pages and titleMap from which the pager and indicator are
 * wired. titleMap, tiltelist and fragments share tab indices, and unRedCount drives the badge on
 * the "follow" tab. A handler loop replays a wave animation every 5 s, and EventBus events plus
 * the visibility flags start, pause or clear the animations. Picked short videos are uploaded from
 * onActivityResult.
 */
package com.mm.michat.home.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.dialog.LiveAndTrendDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.fragment.ShortVideoListFragment;
import com.mm.michat.collect.utils.MagicIndicatorUtils2;
import com.mm.michat.collect.utils.ScaleTransitionPagerTitleView2;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqProgressCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.ToTypeAppointEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大厅frag
 */

public class HallFragment extends MichatBaseFragment {
    /**
     * The argument under this key is a SysParamBean, not a title string.
     */
    public static final String BUNDLE_TITLE = "title";
    /**
     * onActivityResult handles a result only when it comes back with this request code.
     */
    public static final int REQUEST_SHORTVIDEO = 0x3e1;
    private String mTitle = "DefaultValue";
    /**
     * Index of the selected page, written only in onPageSelected and read by isFollowIndex.
     */
    private int mCurrentItem = 0;
    /**
     * Height in pixels from the arguments. It sets both the spacer height and its top padding.
     */
    private int statusBar_Height = 0;//statusBar的高度
    /**
     * Tab titles. Entry i names fragments entry i, and the indicator's tab count is this list's
     * size.
     */
    private List<String> tiltelist = new ArrayList<>();
    private List<String> typelist = new ArrayList<>();
    private AnimatorSet animatorSet;
    private CommonNavigator commonNavigator;
    private ObjectAnimator translationYAnim;
    /**
     * Task entry from the config. rl_task is shown and clickable only when its url is non-empty.
     */
    private SysParamBean.TaskData have_task;
    /**
     * Pager pages, in the same order as tiltelist and the index values in titleMap.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> hallMenuBean = new ArrayList<>();
    SysParamBean sysParamBean = new SysParamBean();
    private String adurl;
    private CommonNavigatorAdapter indicatorAdapter;
    private boolean haveAdWeb = false;
    private int adheight = 0;
    /**
     * Null until initWaveAnim runs. repeatAnim and clearWaveAnim check for null, so calling them
     * earlier does nothing.
     */
    private MyHandler myHandler;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.hall_magic_indicator)
    MagicIndicator hallMagicIndicator;
    @BindView(R.id.iv_addtrends)
    ImageView iv_addtrends;
    @BindView(R.id.iv_trend_tips)
    ImageView iv_trend_tips;
    @BindView(R.id.view_red_notice)
    View view_red_notice;
    @BindView(R.id.view_red_task)
    View view_red_task;
    @BindView(R.id.rl_task)
    RelativeLayout rl_task;
    @BindView(R.id.rl_trend)
    RelativeLayout rl_trend;
    @BindView(R.id.rl_send_trend)
    RelativeLayout rl_send_trend;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_wave)
    ImageView iv_wave;
    /**
     * Set from setUserVisibleHint. Together with isCurrentTab it decides whether the animations
     * run.
     */
    private boolean isVisible;//是否是首页显示的fragment
    /**
     * Set only by LiveToMainTabEvent, true when that event's current tab is "trends".
     */
    private boolean isCurrentTab;//主播当前tab 是否是动态tab
    private boolean adIsError;
    Unbinder unbinder1;

    /**
     * Puts the bean under BUNDLE_TITLE and the height under "STATUS_HIGH". initView reads both
     * from getArguments, so a fragment built without this factory has no arguments to read.
     */
    public static HallFragment newInstance(SysParamBean mTitle, int statusBar_Height) {

        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, mTitle);
        args.putInt("STATUS_HIGH", statusBar_Height);
        HallFragment fragment = new HallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("???", "onResume");
        try {
            // The tip animation and the wave loop resume only when this fragment is both the
            // visible page and on the trends tab. Any exception is ignored.
            if (isCurrentTab && isVisible) {
                startTrendTipsAnim();
                repeatAnim();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 暂停震动动画
     */
    @Override
    public void onPause() {
        super.onPause();
        KLog.e("???", "onPause");
        try {
            // This uses the same visibility guard as startTrendTipsAnim. pause keeps the animator
            // started, so a later start call resumes it instead of restarting it. clearWaveAnim
            // drops the pending wave message so the loop stays stopped until repeatAnim is called
            // again.
            if (translationYAnim != null && iv_trend_tips != null && iv_trend_tips.getVisibility() == View.VISIBLE) {
                translationYAnim.pause();
            }
            clearWaveAnim();
        } catch (Exception e) {

        }
    }

    @Override
    protected void initView() {
        iv_addtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveOrTrendDialog();
            }
        });
        // sysParamBean and statusBar_Height must be set here before lazyFetchData uses them.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        // The spacer is exactly as tall as the status bar. For example, 72 px gives a 72 px view
        // with 72 px top padding.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(linearParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        if (UserSession.isShowTrendNoticeRed()) {
            view_red_notice.setVisibility(View.VISIBLE);
        }
        if (UserSession.isShowTrendTaskNoticeRed()) {
            view_red_task.setVisibility(View.VISIBLE);
        }
        // The first-time tip needs a config and the first-tip flag. The image is shown only for a
        // non-empty float_img, but floatAnim runs either way, and startTrendTipsAnim later starts
        // it only if the tip is visible.
        if (sysParamBean != null && sysParamBean.config != null && UserSession.isFirstTrendTip()) {
            String float_img = sysParamBean.config.float_img;
            if (!TextUtils.isEmpty(float_img)) {
                LiveUtils.showNormalIcon(float_img, iv_trend_tips);
                iv_trend_tips.setVisibility(View.VISIBLE);
            }
            floatAnim();
            UserSession.refreshTrendTip();
        }
        // Seeding the count before the indicator is built lets the "follow" badge show on the
        // first build.
        unRedCount = UserSession.getFollowTrendRedCount();

        // Login modes "3" and "2" get the 80 dp bottom margin, the same one a "logout" login event
        // sets. Every other mode gets 30 dp.
        String user_login_mode = UserSession.getUserLoginMode();
        if (user_login_mode.equals("3") || user_login_mode.equals("2")) {
            dealButtonGravity(true);
        } else {
            dealButtonGravity(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        // A null hallmenu returns before the adapter, the page listener, the task entry and the
        // wave animation are set up.
        if (sysParamBean != null) {
            if (sysParamBean.hallmenu == null) {
                return;
            }
            hallMenuBean = sysParamBean.hallmenu;

            // With several menus, each "trends" menu that has sub-menus clears and refills the
            // lists, so the last one wins. Here every page is a TrendsListFragment. The indicator
            // is shown even if no menu matched.
            if (hallMenuBean.size() != 0 && hallMenuBean.size() > 1) {
                for (SysParamBean.MenuBean data : hallMenuBean) {
                    if (data.type.equals("trends") && data.summenu != null &&data.summenu.size()> 0) {
                        tiltelist.clear();
                        fragments.clear();
                        for (int i = 0;i<data.summenu.size();i++) {
                            tiltelist.add(data.summenu.get(i).name);
                            fragments.add(TrendsListFragment.newInstance(data.summenu.get(i).type));
                            // Maps a sub-menu type to its tab index. If a type repeats, the later
                            // index overwrites the earlier one.
                            titleMap.put(data.summenu.get(i).type,i);
                        }
                    }
                }
                hallMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            }else if (hallMenuBean.size() == 1) {
                // The single-menu case differs from the branch above in one way: a "shortvideo"
                // sub-type gets a ShortVideoListFragment page.
                if (hallMenuBean.get(0).type.equals("trends") && hallMenuBean.get(0).summenu != null&& hallMenuBean.get(0).summenu.size() > 0) {
                    tiltelist.clear();
                    fragments.clear();
                    for (int i = 0;i < hallMenuBean.get(0).summenu.size(); i++) {
                        tiltelist.add(hallMenuBean.get(0).summenu.get(i).name);
                        if (hallMenuBean.get(0).summenu.get(i).type.equals("shortvideo")){
                            fragments.add(ShortVideoListFragment.newInstance(hallMenuBean.get(0).summenu.get(i).type));
                        }else {
                            fragments.add(TrendsListFragment.newInstance(hallMenuBean.get(0).summenu.get(i).type));
                        }
                        titleMap.put(hallMenuBean.get(0).summenu.get(i).type,i);
                    }
                }
                hallMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            }
        }
        // An adapter is set even when fragments is empty, for example when hall menus exist but
        // none is "trends".
        viewPager.setAdapter(new FragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // keep it blank
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                // The "follow" tab is checked with containsKey first, because getCurrLocal returns
                // 0 for a missing type, which would match the first tab. Opening the tab resets
                // the stored count, the home activity's dot and the badge.
                if (titleMap.containsKey("follow") && mCurrentItem ==  getCurrLocal("follow")){
                    UserSession.saveFollowTrendRedCount(0);
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).clearFollowTrendRed();
                    }
                    showFollowRedCount(0);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // keep it blank
            }
        });
        // With two or more pages the pager opens on "recomm". If there is no such type,
        // getCurrLocal gives 0, the first tab.
        if (fragments.size() > 1) {
            viewPager.setCurrentItem(getCurrLocal("recomm"));
        }
        // have_task stays null without a config, which keeps rl_task hidden and its click inert.
        have_task = sysParamBean != null && sysParamBean.config != null ? sysParamBean.config.have_task : null;
        if (have_task != null && !TextUtils.isEmpty(have_task.url)) {
            rl_task.setVisibility(View.VISIBLE);
        }
        // This first schedules the wave 5 s out. After that, MyHandler keeps rescheduling it.
        initWaveAnim();
    }

    private void initMagicIndicator() {
        // Adjust mode is off, so each tab title takes its own width plus the horizontal padding
        // set below.
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tiltelist, so titles and pages only line up while both
                // lists are filled in step.
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView2(context);
                ((ScaleTransitionPagerTitleView2) simplePagerTitleView).setMinScale(0.73f);
                // Adds 10 dp of padding to the left and right of each title.
                MagicIndicatorUtils2.setHorizontalSpace(simplePagerTitleView, tiltelist, DimenUtil.dp2px(getActivity(), 10), 0, DimenUtil.dp2px(getActivity(), 10), 0);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorGray8));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TextColorPrimary4));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);
                //关注
                if (titleMap.containsKey("follow") && index == getCurrLocal("follow") && unRedCount != 0) {
                    // A badge is attached only to the "follow" tab, and only while unRedCount is
                    // non-zero.
                    TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    // The count is capped at 99. For example, 7 shows "7" and 150 shows "99".
                    badgeTextView.setText((unRedCount <= 99 ? unRedCount : 99) + "");
                    //显示
                    badgeTitleView.setBadgeView(badgeTextView);
                    badgeTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 6)));
                    badgeTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                }
                // The badge is not removed when its tab is selected. It goes away when
                // showFollowRedCount(0) rebuilds the titles.
                badgeTitleView.setAutoCancelBadge(false);
                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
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
                // Weights are by position only: 2.0 for the first tab, 1.2 for the second and 1.0
                // for the rest.
                if (index == 0) {
                    return 2.0f;
                } else if (index == 1) {
                    return 1.2f;
                }
                return 1.0f;

            }

        };
        commonNavigator.setAdapter(indicatorAdapter);
        hallMagicIndicator.setNavigator(commonNavigator);
        // Binding makes the tab strip follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(hallMagicIndicator, viewPager);
    }

    void LiveOrTrendDialog() {
        // Offers a choice between posting a trend and posting a video. Either choice opens its
        // page, closes the dialog and hides the first-time tip. Close only cancels the dialog.
        // Exceptions are printed, not rethrown.
        try {
            LiveAndTrendDialog liveAndTrendDialog = new LiveAndTrendDialog(getActivity(), new LiveAndTrendDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, LiveAndTrendDialog.ENUM_CLICK_TYPE type) {
                    if (type == LiveAndTrendDialog.ENUM_CLICK_TYPE.CLOSE) {
                        dialog.cancel();
                    } else if (type == LiveAndTrendDialog.ENUM_CLICK_TYPE.LEFT) {
                        // getContext is cast to Activity here, so this path needs an activity
                        // host.
                        UserIntentManager.navToAddTrendsActivity(((Activity) getContext()), 1);// 去发动态
                        dialog.cancel();
                        if (iv_trend_tips != null) {
                            iv_trend_tips.setVisibility(View.GONE);
                        }
                    } else if (type == LiveAndTrendDialog.ENUM_CLICK_TYPE.Right) {
                        UserIntentManager.navToAddShortVideo(getContext(), "shortvideo");// 去发视频
                        dialog.cancel();
                        if (iv_trend_tips != null) {
                            iv_trend_tips.setVisibility(View.GONE);
                        }
                    }
                }
            });
            liveAndTrendDialog.setLeftText("动态").setRightText("视频").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hall;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view that the base class inflates is bound here. unbinder1 is released in
        // onDestroyView, after which the bound fields are null.
        unbinder1 = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + toString());
        return view;
    }

    /**
     * True from onViewCreated until onDestroyView.
     */
    boolean isViewPrepare = false;
    public int maxSize = 20;
    public int maxTime = 180;
    public int compressLevel = 2;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view's life.
        // Subscribers can therefore run while the bound views are unbound, which is why several of
        // them null-check views or catch exceptions.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewPrepare = false;
        unbinder1.unbind();
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());
    }

    /**
     * 发布视频
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_SHORTVIDEO is handled, and only the first picked
        // item is used. A missing path or cover shows a toast instead of uploading.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SHORTVIDEO) {
                List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                if (null == resultList || resultList.size() == 0) return;
                String videopath = resultList.get(0).getPath();
                String video_imgurl = resultList.get(0).getCoverPath();
                long videotime = resultList.get(0).getDuration();
                if (!StringUtil.isEmpty(videopath) && !StringUtil.isEmpty(video_imgurl)) {
                    // isUpLoad stays true until an upload callback or an exception clears it.
                    isUpLoad = true;
                    ShortVideoModel videoModel = new ShortVideoModel();
                    videoModel.videourl = videopath;
                    videoModel.videoimgurl = video_imgurl;
                    videoModel.setUpload(true);
                    upLoadShortVideo(videopath, video_imgurl);
                } else {
                    ToastUtil.showShortToastCenter("文件异常,请重新选择上传");
                }
            }
        }
    }

    private UploadFileService uploadFile = new UploadFileService();
    private boolean isUpLoad = false;

    /**
     * 上传视频 动态
     *
     * @param videoPath
     * @param thumbUrl
     */
    protected void upLoadShortVideo(String videoPath, String thumbUrl) {
        try {
            // If either file can't be resolved, the flag is reset and a toast is shown before any
            // upload starts.
            final File video = FileUtil.getFileByPath(videoPath);
            final File cover = FileUtil.getFileByPath(thumbUrl);
            if (video == null || cover == null) {
                isUpLoad = false;
                ToastUtil.showShortToastCenter("视频文件异常");
                return;
            }
            // Uploads the video and its cover with "hall" and "video" as parameters. Success and
            // failure both clear isUpLoad. Error code -1 shows a network message, and any other
            // code shows the server's message.
            uploadFile.upload_shortvideo("hall", "video", video, cover, new ReqProgressCallback<UpCoverBean>() {
                @Override
                public void onSuccess(UpCoverBean result) {
                    KLog.d(result.toString());
                    isUpLoad = false;
                    ToastUtil.showShortToastCenter("视频上传成功");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.d(errCode + errMsg);
                    isUpLoad = false;
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("视频上传失败，请检查网络后重试");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                }

                @Override
                public void inProgress(float progress, long total, long byId) {
                    // Each progress report sets the flag again. The early return leaves nothing
                    // else to skip.
                    isUpLoad = true;
                    KLog.d(progress + total + byId);
                    try {
                        if (getActivity() == null || isDetached() || isHidden()) return;
                    } catch (Exception e) {
                        KLog.e(e.getMessage());
                    }

                }
            });
        } catch (Exception e) {
            // Setup exceptions clear the flag so it doesn't stay set with no callback to come.
            isUpLoad = false;
            KLog.d(e.getMessage());
        }

    }

    /**
     * 处理登录事件
     *
     * @param event
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEventBus(UserLoginEvent event) {
        try {
            // The finishing or destroyed check runs only on API 18 and up. A null activity throws
            // into the catch.
            if (Build.VERSION.SDK_INT >= 18) {
                if (getActivity().isFinishing()
                        || getActivity().isDestroyed()) {
                    return;
                }
            }
            // Only "logout" counts as tourist and gets the 80 dp margin. Any other mode gets 30
            // dp.
            boolean isTouristLogin = "logout".equals(event.getLoginmode()) ? true : false;
            dealButtonGravity(isTouristLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealButtonGravity(boolean isTouristLogin) {
        try {
            // Moves rl_send_trend by changing its bottom margin. Any exception, such as one from
            // an unbound view, is ignored.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_send_trend.getLayoutParams();
            if (isTouristLogin) {
                layoutParams.bottomMargin = DimenUtil.dp2px(mContext, 80);
            } else {
                layoutParams.bottomMargin = DimenUtil.dp2px(mContext, 30);
            }
            rl_send_trend.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }
    /**
     * ToTypeAppointEvent
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToTypeAppointEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing()
                    || getActivity().isDestroyed()) {
                return;
            }
        }
        // An event with no type is ignored. So is one that arrives after the view is unbound and
        // viewPager is null.
        if (event != null && !StringUtil.isEmpty(event.getType())) {//跳转到类型参数对应的页面
            if (viewPager == null) return;
            try {
                // The indicator is told first, then the pager moves. A type that isn't in titleMap
                // maps to index 0, the first tab.
                hallMagicIndicator.onPageSelected(getCurrLocal(event.getType()));
                viewPager.setCurrentItem(getCurrLocal(event.getType()));
            } catch (Exception e) {
                KLog.e(e.getMessage());
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= 18) {
                // Only isDetached is checked here, not the activity state as the other subscribers
                // do.
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) return;
            KLog.e("???", "LiveToMainTabEvent" );
            // currTab "trends" marks this tab as current and anything else clears it. A null
            // currTab throws into the catch.
            if (event.getCurrTab().equals("trends")) {
                isCurrentTab = true;
            } else {
                isCurrentTab = false;
            }
            if (isCurrentTab && isVisible) {
                startTrendTipsAnim();
                // The wave is rescheduled only once animatorSet exists, which means lazyFetchData
                // has reached initWaveAnim.
                if (animatorSet != null) {
                    repeatAnim();
                }
            } else {
                // When the tab is left or hidden, the tip is paused, not ended, and the wave loop
                // is cleared.
                if (translationYAnim != null && iv_trend_tips != null && iv_trend_tips.getVisibility() == View.VISIBLE) {
                    translationYAnim.pause();
                }
                clearWaveAnim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTrendTipsAnim() {
        // Nothing runs if the animator hasn't been built or the tip is hidden. An animator that is
        // already started, for example after a pause, is resumed. Otherwise it starts from the
        // beginning.
        if (translationYAnim != null && iv_trend_tips != null && iv_trend_tips.getVisibility() == View.VISIBLE) {
            if (translationYAnim.isStarted()){
                translationYAnim.resume();
            }else {
                translationYAnim.start();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BlindDateSomeEven even) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing()
                    || getActivity().isDestroyed()) {
                return;
            }
        }
        if (even != null) {// 显示动态红点通知
            // Showing the notice dot also saves true in the session. Hiding it leaves the session
            // flag as it is, because only the rl_trend click clears it. The task dot saves both
            // states.
            if ("trend_notice_red".equals(even.getWhat())) {
                if (view_red_notice != null) {
                    if (even.isShowTrendNoticeRed()) {
                        view_red_notice.setVisibility(View.VISIBLE);
                        UserSession.setTrendNoticeRed(true);
                    } else {
                        view_red_notice.setVisibility(View.GONE);
                    }
                }
            } else if ("trend_task_notice_red".equals(even.getWhat())) {
                if (view_red_task != null) {
                    if (even.isShowTrendTaskNoticeRed()) {
                        view_red_task.setVisibility(View.VISIBLE);
                        UserSession.dealTrendTaskNoticeRed(true);
                    } else {
                        view_red_task.setVisibility(View.GONE);
                        UserSession.dealTrendTaskNoticeRed(false);
                    }
                }
            }

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before super runs, so onResume and the tab event see the latest
        // value.
        isVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Maps sub-menu type to tab index. lazyFetchData fills it, and getCurrLocal reads it.
     */
    private Map<String, Integer> titleMap = new HashMap<>();

    /**
     * 返回需要跳转的子table位置
     *
     * @param type
     * @return
     */
    private int getCurrLocal(String type) {
        // A linear scan over the entries. A missing or null type falls through to 0, which can't
        // be told apart from the first tab.
        for (Map.Entry<String, Integer> map : titleMap.entrySet()) {
            if (map.getKey().equals(type)) {
                return map.getValue();
            }
        }
        return 0;
    }

    @OnClick(value = {R.id.rl_task, R.id.rl_trend, R.id.iv_add_trend})
    public void onViewClick(View view) {
        // The add button opens the same dialog as iv_addtrends. The trend entry opens its notice
        // page and clears both the dot and the session flag. The task entry navigates only when a
        // task url exists.
        switch (view.getId()) {
            case R.id.iv_add_trend:
                LiveOrTrendDialog();
                break;
            case R.id.rl_trend:
                HomeIntentManager.navToTrendsNotice(mContext);
                view_red_notice.setVisibility(View.GONE);
                UserSession.setTrendNoticeRed(false);
                break;
            //任务
            case R.id.rl_task:
                if (have_task != null && !TextUtils.isEmpty(have_task.url)) {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(have_task.url),
                            have_task.url, have_task.name, have_task.right_name, have_task.right_url);
                }
                break;
        }
    }


    /**
     * Builds, but doesn't start, a translationY loop of -3 to 3 to -3 px that restarts every 1000
     * ms forever. startTrendTipsAnim starts or resumes it, and pausing happens in onPause and the
     * tab event.
     */
    private void floatAnim() {
        translationYAnim = ObjectAnimator.ofFloat(iv_trend_tips, "translationY", -3, 3, -3);
        translationYAnim.setDuration(1000);
        translationYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        translationYAnim.setRepeatMode(ObjectAnimator.RESTART);
    }

    private void initWaveAnim() {
        // The handler holds the fragment weakly, so pending delayed messages don't keep a
        // destroyed fragment alive.
        myHandler = new MyHandler(new WeakReference<>(this));
        animatorSet = new AnimatorSet();
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(iv_wave, "scaleX",
                1.0f, 1.4f);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(iv_wave, "scaleY",
                1.0f, 1.4f);
        ObjectAnimator animatora = ObjectAnimator.ofFloat(iv_wave, "alpha",
                1.0f, 0.0f);
        animatorx.setDuration(800);
        animatory.setDuration(800);
        // AnimatorSet.setDuration applies to every child, so 2000 ms replaces the 800 ms set
        // above. The scale from 1.0 to 1.4 and the fade from 1 to 0 all run 2000 ms together.
        animatorSet.setDuration(2000);
        animatorSet.playTogether(animatorx, animatory, animatora);
        repeatAnim();
    }

    /**
     * Replaces any pending message 0 with one posted after 5000 ms. Before initWaveAnim creates
     * the handler, this does nothing.
     */
    public void repeatAnim() {
        if (myHandler != null) {
            // Removing before sending keeps at most one message pending, so calls from onResume,
            // the tab event and the handler don't stack.
            myHandler.removeMessages(0);
            myHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }


    /**
     * Drops message 0 and every other pending message or callback, which stops the loop. end()
     * jumps the set to its final values, scale 1.4 and alpha 0, so the wave stays invisible until
     * the next start.
     */
    public void clearWaveAnim() {
        if (myHandler != null) {
            myHandler.removeMessages(0);
            myHandler.removeCallbacksAndMessages(null);
        }
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    /**
     * Each message 0 plays the wave set and schedules the next message 5 s later. The set starts
     * at t, t+5 s, t+10 s, and so on, with 2 s of wave and 3 s of gap.
     */
    private static class MyHandler extends Handler {
        private WeakReference<HallFragment> mWeakReference;

        private MyHandler(WeakReference<HallFragment> weakReference) {
            this.mWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // If the fragment has been collected, get() returns null and the exception is
                // swallowed. Because repeatAnim is not reached, no further message is scheduled
                // and the loop ends.
                mWeakReference.get().animatorSet.start();
                mWeakReference.get().repeatAnim();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Unread count for the "follow" badge. getTitleView reads it each time the titles are rebuilt.
     */
    private int unRedCount = 0;

    public void showFollowRedCount(int count) {
        try {
            // The count is stored before the adapter is touched. So if the indicator isn't built
            // yet and the null adapter throws into the catch, the value still shows once the
            // indicator is built.
            unRedCount = count;
            indicatorAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike onPageSelected, this does not first check that a "follow" tab exists, so an unknown
     * "follow" type compares against index 0.
     */
    public boolean isFollowIndex() {
        try {
            // mCurrentItem starts at 0 and changes only through onPageSelected.
            if (mCurrentItem == getCurrLocal("follow")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }
}
