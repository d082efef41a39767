/*
 * Hosts the short-video tab: a ViewPager with one VerticalFragment page per entry of
 * sysParamBean.shortvideolist, plus a MagicIndicator title strip that is shown only when there is
 * more than one entry. newInstance stores the arguments, initView calls initScreen to read them
 * and lay out the bars, and lazyFetchData then builds the pages from the bean that initScreen
 * loaded. Selecting a page, by swipe or by tapping its title, posts
 * AddShortVideoEvent.CurrVideoType with that page's key. Play statistics from VideoPlayInfoEvent
 * collect in videoInfos and are uploaded by upVideoViews when the map grows past 30 entries, on a
 * LiveTakeTwoBackgroundEvent whose background flag is false, or when the main tab changes away
 * from "shortvideo". Gift events add overlay animations to the activity or play SVGA effects in
 * iv_svg.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.FastCallBack;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.VideoPlayInfo;
import com.mm.michat.shortvideo.event.AddShortVideoEvent;
import com.mm.michat.shortvideo.event.VideoPlayInfoEvent;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.reflect.Type;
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

public class ShortVideoFragment extends MichatBaseFragment {
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.video_magic_indicator)
    MagicIndicator videoMagicIndicator;
    FragmentPagerAdapter adapter;

    /**
     * Play statistics for each video id, merged by onEventBus(VideoPlayInfoEvent) and emptied by
     * upVideoViews; ArrayMap supports the index-based keyAt/valueAt loop used there.
     */
    ArrayMap<String, VideoPlayInfo> videoInfos = new ArrayMap<>();


    /**
     * Starts at 20 and is replaced in initScreen by the "STATUS_HIGH" argument; it becomes the
     * title bar's top margin and the height of ivStatusbg.
     */
    private int statusBar_Height = 20;
    @BindView(R.id.fl_shortvideocontent)
    FrameLayout flShortvideocontent;
    @BindView(R.id.rltitlebar)
    RelativeLayout rltitleBar;


    /**
     * Replaced in initScreen by the parcelable argument, which can be null if none was stored, so
     * lazyFetchData checks it before use.
     */
    SysParamBean sysParamBean = new SysParamBean();
    /**
     * Index of the page to open first; it stays 0 unless an entry has in == 1.
     */
    private int defaultPosition = 0;
    /**
     * Updated on every page selection.
     */
    private int mCurrentItem = 0;


    public static final String BUNDLE_TITLE = "title";

    /**
     * Stores the bean under BUNDLE_TITLE and the height under "STATUS_HIGH"; initScreen reads both
     * keys back, so the two sides must use the same keys.
     */
    public static ShortVideoFragment newInstance(SysParamBean sysParamBean,int statusBar_Height) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, sysParamBean);
        bundle.putInt("STATUS_HIGH", statusBar_Height);
        ShortVideoFragment tabFragment = new ShortVideoFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below get
        // events for the fragment's whole lifetime, even while its views are not bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {

        initScreen();

    }

    private  void initScreen(){
        try{
            // Any exception here, such as a null getArguments(), is caught and printed, and the
            // defaults above are kept.
            sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
            statusBar_Height = getArguments().getInt("STATUS_HIGH");
             double screenAspectRatio = DimenUtil.getScreenAspectRatio(getContext());
            // Three layouts by screen aspect ratio. At 1.78 or below, both containers lose their
            // padding. Between 1.78 and 1.96, ivStatusbg takes the status bar height. From 1.96
            // upwards, the content also gets 51dp of bottom padding. Every case puts the 44dp
            // title bar below the status bar.
            if(screenAspectRatio<=1.78){
                ivStatusbg.setPadding(0,0,0,0);
                flShortvideocontent.setPadding(0,0,0,0);
                 FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT ,  DimenUtil.dp2px(getContext(),44));
                 layoutParams1.setMargins(0,statusBar_Height,0,0);
                 rltitleBar.setLayoutParams(layoutParams1);
            }else if(screenAspectRatio>1.78&&screenAspectRatio<1.96){
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT , DimenUtil.dp2px(getContext(),44));
                layoutParams1.setMargins(0,statusBar_Height,0,0);
                rltitleBar.setLayoutParams(layoutParams1);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT , statusBar_Height);
                ivStatusbg.setLayoutParams(layoutParams);

                ivStatusbg.setPadding(0,statusBar_Height,0,0);
                flShortvideocontent.setPadding(0,0,0,0);

            }else{
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT , statusBar_Height);
                ivStatusbg.setLayoutParams(layoutParams);
                ivStatusbg.setPadding(0,statusBar_Height,0,0);
                // Only the tallest screens reserve 51dp at the bottom of the content area.
                flShortvideocontent.setPadding(0,0, 0, DimenUtil.dp2px(getContext(),51));

                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT ,  DimenUtil.dp2px(getContext(),44));
                layoutParams1.setMargins(0,statusBar_Height,0,0);
                rltitleBar.setLayoutParams(layoutParams1);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_shortvideo;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * tiltelist, keylist and fragments are filled in the same loop, so index i in each refers to
     * the same list entry; the page listener and the title click handler depend on that alignment
     * to find a key.
     */
    List<SysParamBean.NearlistBean> shortvidelist = new ArrayList<>();
    private List<String> tiltelist = new ArrayList<>();
    private List<String> keylist = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Last tab name received through LiveToMainTabEvent.
     */
    public String currentTab = "";


    @Override
    protected void lazyFetchData() {

       // With two or more entries, every entry becomes a page and the indicator is shown. With
       // exactly one entry there is one page and the indicator is hidden. With a null bean or an
       // empty list no page is built, and the adapter below is created over an empty list.
       if (sysParamBean != null && sysParamBean.shortvideolist !=null) {
           shortvidelist = sysParamBean.shortvideolist;
           if (shortvidelist.size()!=0&&shortvidelist.size()>1) {
               for (SysParamBean.NearlistBean k :
                       shortvidelist) {
                   tiltelist.add(k.title);
                   keylist.add(k.key);
                   if(k.in == 1){
                       // Each entry with in == 1 overwrites the earlier value, so the last such
                       // entry becomes the default page.
                       defaultPosition = shortvidelist.indexOf(k);
                       KLog.d("VerticalFragment", "title=" + k.title + "---defaultPosition=" + defaultPosition);
                   }
                   fragments.add(VerticalFragment.newInstance(k));
               }

               videoMagicIndicator.setVisibility(View.VISIBLE);
               // Called after tiltelist is filled, because the navigator's getCount and
               // getTitleView read that list.
               initMagicIndicator();

           }
          else if(shortvidelist.size()==1){
               tiltelist.add(shortvidelist.get(0).title);
               keylist.add(shortvidelist.get(0).key);
               fragments.add(VerticalFragment.newInstance(shortvidelist.get(0)));
               videoMagicIndicator.setVisibility(View.GONE);
               defaultPosition = 0;

           }
       }

        adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive instead of recreating it on swipes. For an empty list the limit
        // is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(shortvidelist.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                // The bounds check stops a position beyond keylist from throwing before the key is
                // posted.
                if (keylist!=null&&position!=-1&&position<keylist.size()){
                    EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(position)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        try{
            // Opens the default page and announces its key, because nothing else posts a key for
            // the first page shown.
            if(adapter!=null&&defaultPosition < adapter.getCount()) {
                KLog.d("VerticalFragment", "defaultPosition=" + defaultPosition);
                viewPager.setCurrentItem(defaultPosition);
                if(keylist!=null&&defaultPosition!=-1&&defaultPosition<keylist.size()) {
                    EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(defaultPosition)));
                }
            }else{
                // Reached when defaultPosition is not below the page count, e.g. an empty list:
                // count 0 and defaultPosition 0 fail the check, and keylist.size() is 0, so no
                // event is posted.
                KLog.d("VerticalFragment", "defaultPosition 大于 adapter.getCount()");
                viewPager.setCurrentItem(0);
                if(keylist!=null&&defaultPosition!=-1&&defaultPosition<keylist.size()) {
                    EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(0)));
                }
            }

        }catch (Exception e){
            KLog.d("VerticalFragment", "error=" + e.getMessage());
            KLog.d(e.getMessage());
        }


    }

    /**
     * Builds the tab strip from tiltelist. Adjust mode is off, so titles keep their own width and
     * are not spread across the strip.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

                // 26dp of padding on each side of every title.
                int dp = DimenUtil.dp2px(getContext(),26);
                simplePagerTitleView.setPadding(dp, 0, dp, 0);

                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.whitetransparent));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap switches the page and posts the tapped page's key directly.
                        viewPager.setCurrentItem(index);
                        if (keylist!=null&&index!=-1&&index<keylist.size()){
                            EventBus.getDefault().post(new AddShortVideoEvent.CurrVideoType(keylist.get(index)));
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of its title's text, is 2dp high, sits 2dp from
                // the bottom and has 1dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);
                indicator.setYOffset(UIUtil.dip2px(context, 2));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));


                return indicator;
            }
        });
        videoMagicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager, so scrolling the pager moves the indicator and changes the
        // title colours.
        ViewPagerHelper.bind(videoMagicIndicator, viewPager);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoPlayInfoEvent videoPlayInfoEvent) {
        KLog.d("recordVideoInfo", "播放信息id" + videoPlayInfoEvent);
        // 考虑退栈弹出异常时Activity状态
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        VideoPlayInfo videoPlayInfo = videoPlayInfoEvent.getVideoPlayInfo();
        String videoId = videoPlayInfo.getVideoId();
        KLog.d("recordVideoInfo", "播放信息id" + videoId);
        if (videoInfos.containsKey(videoId)) {
            KLog.d("recordVideoInfo", "更新播放信息");
            VideoPlayInfo videoPlayInfo1 = videoInfos.get(videoId);
            VideoPlayInfo videoPlayInfo2 = new VideoPlayInfo();
            videoPlayInfo2.setVideoCycleCount(videoPlayInfo1.getVideoCycleCount() > videoPlayInfo.getVideoCycleCount() ?
                    videoPlayInfo1.getVideoCycleCount() : videoPlayInfo.getVideoCycleCount());
            videoPlayInfo2.setVideoProgress(videoPlayInfo1.getVideoProgress() + videoPlayInfo.getVideoProgress());
            videoPlayInfo2.setVideoDuration(videoPlayInfo1.getVideoDuration() > videoPlayInfo.getVideoDuration() ?
                    videoPlayInfo1.getVideoDuration() : videoPlayInfo.getVideoDuration());
            videoPlayInfo2.setVideoId(videoId);
            videoInfos.put(videoId, videoPlayInfo2);
        } else {
            KLog.d("recordVideoInfo", "添加播放信息");
            videoInfos.put(videoId, videoPlayInfo);
        }
        // The 31st distinct video id triggers an upload, which also empties the map.
        if (videoInfos.size() > 30) {
            upVideoViews();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent takeTwoBackgroundEvent) {
        if(takeTwoBackgroundEvent!=null){
           try{
                if (!takeTwoBackgroundEvent.background) {
                    KLog.d("recordVideoInfo", "后台 上报=");
                    upVideoViews();
                } else {


                    KLog.d("recordVideoInfo", "前台");
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        // 考虑退栈弹出异常时Activity状态
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }

        // Stores the tab name; any tab other than "shortvideo" flushes the pending statistics.
        this.currentTab = liveToMainTabEvent.getCurrTab();
        if (!currentTab.equals("shortvideo")){
            upVideoViews();
        }


    }

    /**
     * 接收送礼时的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation event) {

        // Shows nothing when the bitmap is null, when className is not HomeActivity's class name,
        // or when animationType is 1.
        int animationType = event.getAnimationType();
        String count = event.getCount();

        Bitmap bitmap = event.getBitmap();
        String className = event.getClassName();
        if (bitmap == null) return;

        // isSend is rewritten on every event: true only for animationType 1, and a true value
        // stops the overlay below.
        if (animationType == 1) {
            isSend = true;
        } else {
            isSend = false;
        }

        if (TextUtils.equals(className, HomeActivity.class.getName())&&!isSend) {
            // An empty count is treated as one gift.
            if (TextUtils.isEmpty(count)) {
                count = "1";
            }

            // One gift plays a single ChatGiftAnimation. A larger count gives GiftAnimationView
            // that count, e.g. "5" passes 5.
            if (Integer.parseInt(count) <= 1) {
                final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(getContext());
                chatGiftAnimation.setGiftResource(event.getBitmap());
                chatGiftAnimation.m_viewCallBack = new FastCallBack() {
                    @Override
                    public void callback(int msg, Object data) {
                    }
                };
                // Copied into a final local because the Runnable runs later, and by then the
                // isSend field may have been changed by another event.
                final boolean send = isSend;
                // Deferred with post so start runs only after addContentView below has attached
                // the view.
                chatGiftAnimation.post(new Runnable() {
                    @Override
                    public void run() {
                        chatGiftAnimation.start(send);
                    }
                });
                // Laid over the activity's whole content area; neither callback removes the view
                // in this method.
                getActivity().addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            } else {
                final GiftAnimationView giftAnimationView = new GiftAnimationView(getContext(), bitmap, Integer.parseInt(count), isSend);
                giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                    @Override
                    public void onAnimationEnd() {

                    }
                });
                giftAnimationView.post(new Runnable() {
                    @Override
                    public void run() {
                        giftAnimationView.start();
                    }
                });
                getActivity().addContentView(giftAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.PlaySpecialGiftAnimation event) {
        // Ignores a null event and any effect whose userid equals the logged-in user's id.
        if (event == null || TextUtils.equals(UserSession.getUserid(), event.getUserid()))
            return;
        try {
            // Creates SvgUtils once, and only when both views are bound; if creation throws,
            // mSvgUtil stays null and the next event tries again.
            if (mSvgUtil == null && iv_svg != null && chat_gift_anim != null) {
                mSvgUtil = new SvgUtils(getContext(), iv_svg, chat_gift_anim);
                mSvgUtil.initAnimator();
            }
        } catch (Exception e) {
            mSvgUtil = null;
        }
        if (mSvgUtil != null && !TextUtils.isEmpty(event.getSvg_url())) {
            iv_svg.setVisibility(View.VISIBLE);
            chat_gift_anim.setVisibility(View.VISIBLE);
            String svg_url = event.getSvg_url();
            // A URL that does not start with "http" is decrypted with AesUtils2 using
            // MiChatApplication.TUSER and the app id before use.
            if (!svg_url.startsWith("http")) {
                svg_url = AesUtils2.decrypt(svg_url, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            }
            // The cache file name is the part after the last '/', e.g. ".../gift/a.svga" gives
            // "a.svga" under LIVE_MOUNTS_PATH. If that file exists it is played; otherwise it is
            // downloaded through GiftBaseActivity.downLoadMounts.
            if (FileUtil.isFileExists(FileUtil.LIVE_MOUNTS_PATH + svg_url.substring(svg_url.lastIndexOf("/") + 1))) {
                mSvgUtil.startAnimatorNoTag(event.getUserid(), svg_url);
            } else if (!TextUtils.isEmpty(svg_url)) {
                GiftBaseActivity.downLoadMounts(mSvgUtil, event.getUserid(), svg_url);
            }
        } else {
            // Without an SvgUtils or a URL, both effect views are hidden.
            iv_svg.setVisibility(View.GONE);
            chat_gift_anim.setVisibility(View.GONE);
            KLog.d("聊天页面特效礼物播放失败");

        }
    }

    /**
     * Built on first use in the special-gift handler.
     */
    private SvgUtils mSvgUtil;
    @BindView(R.id.iv_svg)
    SVGAImageView iv_svg;
    @BindView(R.id.chat_gift_anim)
    ChatGiftAnimation chat_gift_anim;
    boolean isSend = true;




    /**
     * Synchronized on the fragment, so two calls cannot build and clear the map at the same time.
     * It copies the map's values into a list, serializes the list to JSON with Gson and clears the
     * map before posting the JSON with the "views" type. Neither callback puts the entries back.
     * An empty map returns before any request is made.
     */
    public  synchronized void upVideoViews() {
        if (videoInfos.isEmpty()){
            KLog.d("recordVideoInfo", "videoInfos=空");
            return;
        }
            Gson gson = new Gson();
            ArrayList<VideoPlayInfo> videoPlayInfoArrayList = new ArrayList<>();
            for (int i = 0; i < videoInfos.size(); i++) {
                String key = videoInfos.keyAt(i);
                videoPlayInfoArrayList.add(videoInfos.valueAt(i));
            }
            // The TypeToken supplies the full generic type ArrayList<VideoPlayInfo> for
            // serialization.
            Type type = new TypeToken<ArrayList<VideoPlayInfo>>() {
            }.getType();

            String videplayjson = gson.toJson(videoPlayInfoArrayList, type);
            KLog.d("recordVideoInfo", "videplayjson=" + videplayjson);
            videoInfos.clear();

            if (!StringUtil.isEmpty(videplayjson)) {
                KLog.d("上报浏览量ID=" + videplayjson);
                UserService userService = new UserService();
                userService.updata_short_video_list(videplayjson, "views", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        KLog.d(result);
                    }

                    @Override
                    public void onFail(int error, String ex) {
                        KLog.d("error=" + error + "---message" + ex);
                    }
                });
            }
    }

}
