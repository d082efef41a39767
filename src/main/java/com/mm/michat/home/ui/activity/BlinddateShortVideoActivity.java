/*
 * Hosts a full-screen, tabbed short-video screen with one BlinddateVerticalFragment per entry in
 * the system parameters' shortvideolist, paged by a ViewPager and, when there are two or more
 * entries, labelled by a MagicIndicator tab strip. beforeCreate measures the status bar, initView
 * sizes the status strip and title bar from that height and loads system parameters, and onCreate
 * builds the pages and registers with EventBus. Whenever a page is selected or a tab is tapped,
 * and once at start, the key of that entry is posted as a CurrVideoType event. Play statistics
 * arriving as VideoPlayInfoEvent are merged per video id in videoInfos and uploaded as one batch
 * by upVideoViews.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.fragment.BlinddateVerticalFragment;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.VideoPlayInfo;
import com.mm.michat.shortvideo.event.AddShortVideoEvent;
import com.mm.michat.shortvideo.event.VideoPlayInfoEvent;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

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

public class BlinddateShortVideoActivity extends MichatBaseActivity {

    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.fl_shortvideocontent)
    FrameLayout flShortvideocontent;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_back1)
    ImageView iv_back1;
    @BindView(R.id.rltitlebar)
    RelativeLayout rltitleBar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.video_magic_indicator)
    MagicIndicator videoMagicIndicator;

    FragmentPagerAdapter adapter;

    /**
     * Play records not yet uploaded, keyed by video id; upVideoViews reads them by index through
     * keyAt/valueAt and empties the map after each batch.
     */
    ArrayMap<String, VideoPlayInfo> videoInfos = new ArrayMap<>();

    /**
     * Status bar height in pixels, set in beforeCreate and used by initView to size the status
     * strip and offset the title bar.
     */
    private int statusBar_Height = 0;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.blinddate_activity_shortvideo;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // setFlags replaces only the bits in the mask, so this turns translucent status on and
        // turns FLAG_FULLSCREEN off, letting content draw under a visible status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            Resources resources = this.getResources();
            // getIdentifier returns 0 when the system dimension is not found, so the guard below
            // leaves the height at 0 in that case.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = resources.getDimensionPixelSize(resourceId);
            }
            // Falls back to 20dp when the system value is missing or non-positive, e.g. 60px on a
            // density-3 screen.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Pushes this page onto the statistics scene list; onDestroy pops it with clearTopScene.
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_SHORTVIDEO);
        setImmersive(getResources().getColor(R.color.colorPrimary), false);
        // Starts from the cached parameters so onCreate has a tab list without waiting for the
        // network; a missing cache gives an empty bean and therefore no tabs.
        sysParamBean = ToolsUtil.getSyspamCache();
        if (sysParamBean == null) {
            sysParamBean = new SysParamBean();
        }
        // Refreshes parameters in the background; a result that arrives later only replaces the
        // field and does not rebuild pages already created in onCreate.
        new SettingService().getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean result) {
                if (result != null) {
                    sysParamBean = result;
                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {

            }
        });
        // All three ratio branches give the status strip a height of statusBar_Height, clear the
        // content padding and put the 44dp title bar below the status bar through a top margin.
        double ratio = DimenUtil.getScreenAspectRatio(this);
        if (ratio <= 1.78) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
            ivStatusbg.setLayoutParams(layoutParams);
            ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

            flShortvideocontent.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 44));
            layoutParams1.setMargins(0, statusBar_Height, 0, 0);
            rltitleBar.setLayoutParams(layoutParams1);
        } else if (ratio > 1.78 && ratio < 1.96) {
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 44));
            layoutParams1.setMargins(0, statusBar_Height, 0, 0);
            rltitleBar.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
            ivStatusbg.setLayoutParams(layoutParams);
            ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
            flShortvideocontent.setPadding(0, 0, 0, 0);
        } else {
            // 其他比例
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
            ivStatusbg.setLayoutParams(layoutParams);
            ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
            flShortvideocontent.setPadding(0, 0, 0, 0);

            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 44));
            layoutParams1.setMargins(0, statusBar_Height, 0, 0);
            rltitleBar.setLayoutParams(layoutParams1);
        }

    }

    /**
     * Holds the system parameters whose shortvideolist decides the tabs; replaced by initView and
     * by the refresh callback.
     */
    SysParamBean sysParamBean = new SysParamBean();
    /**
     * Index of the page shown first; set from the entry whose in flag is 1, otherwise 0.
     */
    private int defaultPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so play events and background events reach
        // this activity only while it exists.
        EventBus.getDefault().register(this);
        // Builds parallel lists: for each entry, its title, key and fragment are added at the same
        // index, so tab i, page i and key i always match.
        if (sysParamBean != null && sysParamBean.shortvideolist != null) {

            shortvidelist = sysParamBean.shortvideolist;
            // Two or more entries get a visible tab strip, e.g. three entries give three titled
            // tabs.
            if (shortvidelist.size() != 0 && shortvidelist.size() > 1) {
                for (SysParamBean.NearlistBean bean : shortvidelist) {
                    tiltelist.add(bean.title);
                    keylist.add(bean.key);
                    // If several entries have in == 1, the last one visited sets defaultPosition.
                    if (bean.in == 1) {
                        defaultPosition = shortvidelist.indexOf(bean);
                        KLog.d("BlinddateVerticalFragment", "title=" + bean.title + "---defaultPosition=" + defaultPosition);
                    }
                    fragments.add(BlinddateVerticalFragment.newInstance(bean));
                }
                videoMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            } else if (shortvidelist.size() == 1) {
                tiltelist.add(shortvidelist.get(0).title);
                keylist.add(shortvidelist.get(0).key);
                fragments.add(BlinddateVerticalFragment.newInstance(shortvidelist.get(0)));
                videoMagicIndicator.setVisibility(View.GONE);
                defaultPosition = 0;
            }
        }

        // With no shortvideolist the fragment list is empty and the pager has no pages.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive, so switching tabs does not destroy and recreate the video
        // fragments.
        viewPager.setOffscreenPageLimit(shortvidelist.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the page and tells listeners which video list key is now current.
                mCurrentItem = position;
                if (keylist != null && position != -1 && position < keylist.size()) {
                    EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(position)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        try {
            // Falls back to page 0 when defaultPosition is outside the adapter, e.g. an empty list
            // gives count 0, so page 0 is requested and, with keylist empty, nothing is posted.
            if (adapter != null && defaultPosition < adapter.getCount()) {
                KLog.d("BlinddateVerticalFragment", "defaultPosition=" + defaultPosition);

                viewPager.setCurrentItem(defaultPosition);
                if (keylist != null && defaultPosition != -1 && defaultPosition < keylist.size()) {
                    EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(defaultPosition)));
                }
            } else {
                KLog.d("BlinddateVerticalFragment", "defaultPosition 大于 adapter.getCount()");
                viewPager.setCurrentItem(0);
                if (keylist != null && defaultPosition != -1 && defaultPosition < keylist.size()) {
                    EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(0)));
                }
            }
        } catch (Exception e) {
            KLog.d("BlinddateVerticalFragment", "error=" + e.getMessage());
            KLog.d(e.getMessage());
        }
        iv_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pops the scene pushed in initView.
        StatisticsUtil.getInstance().clearTopScene();
        EventBus.getDefault().unregister(this);
        // Sends any remaining play records; runs after unregister, so no further events can add to
        // the map.
        upVideoViews();
    }


    public String currentTab = "";
    List<SysParamBean.NearlistBean> shortvidelist = new ArrayList<>();
    /**
     * Tab titles and list keys, index-aligned with fragments; keylist supplies the CurrVideoType
     * payload for each page.
     */
    private List<String> tiltelist = new ArrayList<>();
    private List<String> keylist = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Titles keep their own width instead of being stretched evenly across the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the title list.
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

                // 26dp side padding spaces the bold 18sp titles apart.
                int padding = DimenUtil.dp2px(BlinddateShortVideoActivity.this, 26);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);

                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.whitetransparent));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the pager and posts the tab's key directly, so the key is sent
                        // even when the tapped tab is already selected and no page change fires.
                        viewPager.setCurrentItem(index);

                        if (keylist != null && index != -1 && index < keylist.size()) {
                            EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(index)));
                        }

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline matches the width of the title text; 2dp thick, 2dp offset, 1dp
                // rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(0xffffffff);
                indicator.setYOffset(UIUtil.dip2px(context, 2));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                return indicator;
            }
        });
        videoMagicIndicator.setNavigator(commonNavigator);
        // Keeps the tab strip and pager in sync in both directions while swiping and tapping.
        ViewPagerHelper.bind(videoMagicIndicator, viewPager);
    }


    private int mCurrentItem = 0;


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoPlayInfoEvent videoPlayInfoEvent) {
        KLog.d("recordVideoInfo", "播放信息id" + videoPlayInfoEvent);
        // On API 18 and up, events that arrive while the activity is finishing or destroyed are
        // dropped so nothing is added after the final upload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }

        VideoPlayInfo mvideoPlayInfo = videoPlayInfoEvent.getVideoPlayInfo();
        String id = mvideoPlayInfo.getVideoId();
        KLog.d("recordVideoInfo", "播放信息id" + id);
        // Repeat plays of one id merge: cycle count and duration keep the larger value and
        // progress is summed, e.g. stored (cycle 1, progress 3000, duration 15000) plus new (cycle
        // 2, progress 2000, duration 15000) becomes (cycle 2, progress 5000, duration 15000).
        if (videoInfos.containsKey(id)) {
            KLog.d("recordVideoInfo", "更新播放信息");
            VideoPlayInfo videoPlayInfo = videoInfos.get(id);
            VideoPlayInfo videoPlayInfo1 = new VideoPlayInfo();
            videoPlayInfo1.setVideoCycleCount(videoPlayInfo.getVideoCycleCount() > mvideoPlayInfo.getVideoCycleCount() ? videoPlayInfo.getVideoCycleCount() : mvideoPlayInfo.getVideoCycleCount());
            videoPlayInfo1.setVideoProgress(videoPlayInfo.getVideoProgress() + mvideoPlayInfo.getVideoProgress());
            videoPlayInfo1.setVideoDuration(videoPlayInfo.getVideoDuration() > mvideoPlayInfo.getVideoDuration() ? videoPlayInfo.getVideoDuration() : mvideoPlayInfo.getVideoDuration());
            videoPlayInfo1.setVideoId(id);
            videoInfos.put(id, videoPlayInfo1);
        } else {
            KLog.d("recordVideoInfo", "添加播放信息");
            videoInfos.put(id, mvideoPlayInfo);
        }
        // Uploads once more than 30 distinct video ids are waiting, which bounds the batch size.
        if (videoInfos.size() > 30) {
            upVideoViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent back) {
        if (back != null) {
            try {
                // Uploads pending records when the event's background flag is false; a true flag
                // only logs.
                if (!back.background) {
                    KLog.d("recordVideoInfo", "后台 上报=");
                    upVideoViews();
                } else {
                    KLog.d("recordVideoInfo", "前台");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Serializes every pending record into one JSON array and sends it as the views update; with
     * an empty map nothing is sent. It is synchronized so two callers cannot copy and clear the
     * map at the same time.
     */
    public synchronized void upVideoViews() {
        if (videoInfos.isEmpty()) {
            KLog.d("recordVideoInfo", "videoInfos=空");
        } else {
            Gson gson = new Gson();
            ArrayList<VideoPlayInfo> arrayList = new ArrayList<VideoPlayInfo>();
            // Copies values in map index order; the id is already inside each record.
            for (int i = 0; i < videoInfos.size(); i++) {
                String key = videoInfos.keyAt(i);
                arrayList.add(videoInfos.valueAt(i));
            }
            // TypeToken carries the generic list type so Gson serializes each element as
            // VideoPlayInfo.
            java.lang.reflect.Type type = new TypeToken<ArrayList<VideoPlayInfo>>() {
            }.getType();
            String videplayjson = gson.toJson(arrayList, type);
            KLog.d("recordVideoInfo", "videplayjson=" + videplayjson);
            // Clears before the request so records are never sent twice; a failed request only
            // logs, and the cleared records are not restored.
            videoInfos.clear();
            if (!StringUtil.isEmpty(videplayjson)) {
                UserService userService = new UserService();
                KLog.d("上报浏览量ID=" + videplayjson);
                userService.updata_short_video_list(videplayjson, "views", "", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        KLog.d(message);
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        KLog.d("error=" + errorNo + "---message" + errorMsg);
                    }
                });
            }
        }
    }

}
