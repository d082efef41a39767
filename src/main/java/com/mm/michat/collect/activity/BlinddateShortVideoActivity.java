/*
 * Hosts the blind-date short-video screen: a ViewPager with one BlinddateVerticalFragment per
 * entry of the system parameters' shortvideolist, with a MagicIndicator tab strip shown only when
 * there are two or more entries. Page changes, tab clicks and the initial selection post the
 * chosen entry's key as an AddShortVideoEvent.CurrVideoType event. Playback reports arriving over
 * EventBus are merged per video id into videoInfos. upVideoViews sends them to the server when
 * more than 30 ids are held, when a LiveTakeTwoBackgroundEvent with background false arrives, or
 * on destroy.
 */
package com.mm.michat.collect.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.collect.fragment.BlinddateVerticalFragment;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.VideoPlayInfo;
import com.mm.michat.shortvideo.event.AddShortVideoEvent;
import com.mm.michat.shortvideo.event.VideoPlayInfoEvent;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlinddateShortVideoActivity extends GiftBaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.video_magic_indicator)
    MagicIndicator videoMagicIndicator;
    @BindView(R.id.rltitlebar)
    RelativeLayout rltitleBar;
    @BindView(R.id.fl_shortvideocontent)
    FrameLayout flShortvideocontent;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.chat_gift_anim)
    ChatGiftAnimation chat_gift_anim;
    @BindView(R.id.iv_svg)
    SVGAImageView iv_svg;

    private final String TAG = getClass().getSimpleName();

    FragmentPagerAdapter adapter;
    /**
     * Playback records keyed by video id, filled by the VideoPlayInfoEvent handler and emptied by
     * every upVideoViews call that finds it non-empty.
     */
    ArrayMap<String, VideoPlayInfo> videoInfos = new ArrayMap<>();
    /**
     * Status bar height in pixels, set in beforeCreate and used as the top margin of the title bar
     * and back button; stays 0 if the lookup throws.
     */
    private int statusBar_Height = 0;
    SysParamBean sysParamBean = new SysParamBean();

    /**
     * Index of the tab to open first: the last shortvideolist entry with in == 1, otherwise 0.
     */
    private int defaultPosition = 0;
    /**
     * Index of the page last reported by onPageSelected.
     */
    private int mCurrentItem = 0;
    public String currentTab = "";

    /**
     * Entries backing the tabs; stays an empty list when the parameters carry no shortvideolist.
     */
    List<SysParamBean.NearlistBean> shortvidelist = new ArrayList<SysParamBean.NearlistBean>();

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Requests a translucent status bar; FLAG_FULLSCREEN is in the mask but not in the flags,
        // so that flag is cleared while the translucent one is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // Looks up the platform's status_bar_height dimen by name; an id of 0 means it was not
            // found, and the 20dp fallback below applies, e.g. 60px at density 3.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.blinddate_activity_shortvideo;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_SHORTVIDEO);
        // Starts from the cached system parameters so tabs can be built without waiting for the
        // network; falls back to an empty bean.
        sysParamBean = ToolsUtils.getSyspamCache();
        if (sysParamBean == null) {
            sysParamBean = new SysParamBean();
        }
        SettingService setService = new SettingService() ;
        // A reply only replaces sysParamBean: tabs already built from an earlier value are not
        // rebuilt, and a failure leaves the current value in place.
        setService.getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                if (data != null){
                    sysParamBean = data;
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
        // Ratios up to and including 1.78, and those between 1.78 and 1.96, give the title bar a
        // 44dp height with a status-bar top margin; a ratio of 1.96 or more, e.g. 2.0, keeps the
        // title bar's existing height.
        double aspectRatio = DimenUtil.getScreenAspectRatio(this);
        if (aspectRatio <= 1.78) {
            flShortvideocontent.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams layoutParamsRltitleBar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 44));
            layoutParamsRltitleBar.setMargins(0, statusBar_Height, 0, 0);
            rltitleBar.setLayoutParams(layoutParamsRltitleBar);
        } else if (aspectRatio > 1.78 && aspectRatio < 1.96) {
            FrameLayout.LayoutParams layoutParamsRltitleBar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 44));
            layoutParamsRltitleBar.setMargins(0, statusBar_Height, 0, 0);
            rltitleBar.setLayoutParams(layoutParamsRltitleBar);
            flShortvideocontent.setPadding(0, 0, 0, 0);
        } else {
            flShortvideocontent.setPadding(0, 0, 0, 0);
        }
        // Applied in every case, so the title bar always clears the status bar; the cast needs the
        // title bar to carry FrameLayout.LayoutParams, otherwise it throws ClassCastException.
        FrameLayout.LayoutParams rlLayoutParams = (FrameLayout.LayoutParams) rltitleBar.getLayoutParams();
        rlLayoutParams.topMargin = statusBar_Height;
        rltitleBar.setLayoutParams(rlLayoutParams);

        FrameLayout.LayoutParams rlLayoutParamsBack = (FrameLayout.LayoutParams) iv_back.getLayoutParams();
        // The back button sits 8dp below the status bar, e.g. 60 + 24 = 84px at density 3.
        rlLayoutParamsBack.topMargin = statusBar_Height + DimenUtil.dp2px(this, 8);
        iv_back.setLayoutParams(rlLayoutParamsBack);

        // Hands the bound gift views to the same-named fields of GiftBaseActivity, which this
        // class's own fields shadow.
        super.iv_svg = iv_svg;
        super.chat_gift_anim = chat_gift_anim;

    }


    /**
     * Parallel lists: index i of titles, keys and fragments comes from the same shortvideolist
     * entry, and page i of the ViewPager shows fragments[i].
     */
    private List<String> tiltelist = new ArrayList<>();
    private List<String> keylist = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two onEventBus handlers receive
        // events only in between.
        EventBus.getDefault().register(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, false);
        // Tabs are built from sysParamBean as it stands at this point; a null or empty list leaves
        // all three lists empty and the ViewPager with no pages.
        if (sysParamBean == null || sysParamBean.shortvideolist == null) {
        } else {
            shortvidelist = sysParamBean.shortvideolist;
            if (shortvidelist.size() == 0) {
            } else if (shortvidelist.size() > 1) {
                for (SysParamBean.NearlistBean nearlistBean : shortvidelist) {
                    tiltelist.add(nearlistBean.title);
                    keylist.add(nearlistBean.key);
                    //获取默认选中条目
                    if (nearlistBean.in == 1) {
                        // If several entries have in == 1, the last one wins, since each match
                        // overwrites defaultPosition.
                        defaultPosition = shortvidelist.indexOf(nearlistBean);
                        KLog.d("BlinddateVerticalFragment", "title=" + nearlistBean.title + "---defaultPosition=" + defaultPosition);
                    }
                    fragments.add(BlinddateVerticalFragment.newInstance(nearlistBean));
                }
                // The tab strip is shown only for two or more entries.
                videoMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            } else if (shortvidelist.size() == 1) {
                tiltelist.add(shortvidelist.get(0).title);
                keylist.add(shortvidelist.get(0).key);
                fragments.add(BlinddateVerticalFragment.newInstance(shortvidelist.get(0)));
                // A single entry needs no tab strip, so the indicator is hidden and the only page
                // is the default.
                videoMagicIndicator.setVisibility(View.GONE);
                defaultPosition = 0;
            }
        }
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive; ViewPager raises values below 1 to 1, so an empty list still
        // yields a limit of 1.
        viewPager.setOffscreenPageLimit(shortvidelist.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                // Posts the newly selected entry's key; the bounds check skips the post for any
                // position that has no key.
                if (keylist!=null&&position!=-1&&position<keylist.size())
                    EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(position)));

            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        try {
            // Opens the default tab when it exists. Example: with three entries and in == 1 on the
            // second, defaultPosition 1 is below the count 3, so page 1 is selected and its key
            // posted.
            if (adapter != null && defaultPosition < adapter.getCount()) {
                KLog.d("BlinddateVerticalFragment", "defaultPosition=" + defaultPosition);
                viewPager.setCurrentItem(defaultPosition);
                if (keylist!=null&&defaultPosition!=-1&&defaultPosition<keylist.size())
                    EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(defaultPosition)));

            } else {
                KLog.d("BlinddateVerticalFragment", "defaultPosition 大于 adapter.getCount()");
                viewPager.setCurrentItem(0);
                if (keylist!=null&&defaultPosition!=-1&&defaultPosition<keylist.size())
                    EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(0)));
            }
        } catch (Exception error) {
            KLog.d("BlinddateVerticalFragment", "error=" + error.getMessage());
            KLog.d(error.getMessage());
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Sends any playback records still pending when the screen closes.
        upVideoViews();
        StatisticsUtil.getInstance().clearTopScene();
    }

    /**
     * Builds the scrollable tab strip from tiltelist and binds it to the ViewPager; called only
     * when there are two or more entries.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own widths and the strip scrolls instead of
        // splitting the width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title shifts between the whitetransparent and white colours as the pager
                // moves, with 26dp padding on each side.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                int leftPadding = DimenUtil.dp2px(BlinddateShortVideoActivity.this, 26);
                simplePagerTitleView.setPadding(leftPadding, 0, leftPadding, 0);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.whitetransparent));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The direct post also covers a click on the already selected tab, for
                        // which ViewPager fires no onPageSelected; on a real change the key is
                        // posted twice.
                        viewPager.setCurrentItem(index);
                        if (keylist!=null&&index!=-1&&index<keylist.size())
                            EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(index)));

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a line under the selected title: as wide as its text, 2dp thick, 2dp above
                // the bottom, with 1dp rounded ends.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);//设置颜色
                indicator.setYOffset(UIUtil.dip2px(context, 2));//设置距底部的距离
                indicator.setLineHeight(UIUtil.dip2px(context, 2)); //设置高度
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                return indicator;  //返回一个指示器
            }

        });
        videoMagicIndicator.setNavigator(commonNavigator);
        // Keeps the strip's highlight and scroll in step with the pager's swipes.
        ViewPagerHelper.bind(videoMagicIndicator, viewPager);
    }


    /**
     * Merges one playback report into videoInfos on the main thread and starts an upload once more
     * than 30 distinct ids are held, e.g. on the 31st.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoPlayInfoEvent event) {
        //把因该记录的信息添加到列表
        KLog.d("recordVideoInfo", "播放信息id" + event);
        // Reports arriving while the activity is finishing or destroyed are dropped; the check
        // runs only on API 18 and up, so older devices accept them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isFinishing() || this.isDestroyed())) {
            return;
        }
        // The event must carry a VideoPlayInfo; a null one fails at getVideoId.
        final VideoPlayInfo videoPlayInfo = event.getVideoPlayInfo();
        String key = videoPlayInfo.getVideoId();
        KLog.d("recordVideoInfo", "播放信息id" + key);

        if (videoInfos.containsKey(key)) {
            KLog.d("recordVideoInfo", "更新播放信息");
            VideoPlayInfo oldInfo = videoInfos.get(key);
            // Merges into a new object: cycle count and duration take the larger value and
            // progress is summed. Example: old (cycles 1, progress 3000, duration 15000) plus new
            // (2, 2000, 15000) gives (2, 5000, 15000).
            VideoPlayInfo newCacheInfo = new VideoPlayInfo();
            newCacheInfo.setVideoCycleCount((oldInfo.getVideoCycleCount() > videoPlayInfo.getVideoCycleCount()) ? oldInfo.getVideoCycleCount() : videoPlayInfo.getVideoCycleCount());
            newCacheInfo.setVideoProgress(oldInfo.getVideoProgress() + videoPlayInfo.getVideoProgress());
            newCacheInfo.setVideoDuration((oldInfo.getVideoDuration() > videoPlayInfo.getVideoDuration()) ? oldInfo.getVideoDuration() : videoPlayInfo.getVideoDuration());
            newCacheInfo.setVideoId(key);
            videoInfos.put(key, newCacheInfo);
        } else {
            KLog.d("recordVideoInfo", "添加播放信息");
            // The first report for an id is stored as the event's own object.
            videoInfos.put(key, videoPlayInfo);
        }
        //超过30个就上传
        if (videoInfos.size() > 30) {
            upVideoViews();
        }
    }

    /**
     * Sends the pending playback records when the event's background flag is false; a true flag
     * only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent event) {
        if (event == null) return;
        try {
            if (!event.background) {
                KLog.d("recordVideoInfo", "后台 上报=");
                upVideoViews();
            } else {
                KLog.d("recordVideoInfo", "前台");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报浏览信息
     */
    public synchronized void upVideoViews() {
        if (videoInfos.isEmpty()) {
            KLog.d("recordVideoInfo", "videoInfos=空");
            return;
        }
        //把videoInfos转成json上报
        Gson gson = new Gson();
        ArrayList<VideoPlayInfo> playergsonList = new ArrayList<>();
        // Copies the values in map order; each record already holds its id as videoId.
        for (int i = 0; i < videoInfos.size(); i++) {
            String key = videoInfos.keyAt(i);
            playergsonList.add(videoInfos.valueAt(i));
        }
        // The TypeToken keeps the element type, so Gson writes the list as a JSON array of
        // VideoPlayInfo objects.
        java.lang.reflect.Type type = new TypeToken<ArrayList<VideoPlayInfo>>() {
        }.getType();
        String videplayjson = gson.toJson(playergsonList, type);
        KLog.d("recordVideoInfo", "videplayjson=" + videplayjson);
        // The map is cleared before the request goes out, so a failed upload only logs and those
        // records are not sent again.
        videoInfos.clear();
        if (!StringUtil.isEmpty(videplayjson)) {
            KLog.d("上报浏览量ID=" + videplayjson);
            UserService userService = new UserService();
            // Sends the JSON array with the "views" type and an empty third argument; the reply is
            // only logged.
            userService.updata_short_video_list(videplayjson, "views", "", new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    KLog.d(data);
                }

                @Override
                public void onFail(int code, String msg) {
                    KLog.d("error=" + code + "---message" + msg);
                }
            });
        }
    }


}
