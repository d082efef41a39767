/*
 * Shows a rotating ad banner: it fetches an ad list through UserService using mode and url,
 * inflates one page view per recognised ad type into a BannerViewPager, and adds one dot per ad. A
 * Handler-posted runnable advances the pages using each ad's own delay. A once-per-second Timer
 * counts down remainingTime and, on reaching zero, sends message 1 to the Handler, which fetches
 * the list again. A successful fetch builds the adapter and page listener the first time and
 * afterwards reuses the adapter; either way it restarts the countdown from the full total. Drags
 * pause both the page loop and the countdown, and the end of the drag resumes them; timer fields
 * and remainingTime are shared with the Timer thread under this object's lock.
 */
package com.mm.michat.ad_notice.widets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.ad_notice.adapter.MyPageAdapter;
import com.mm.michat.ad_notice.bean.AdListBean;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewAdLayout extends RelativeLayout {
    /**
     * Read from the mode styleable attribute (default 0) and sent with every list request; setMode
     * changes only later fetches.
     */
    private int mode = 0;
    private BannerViewPager pager;
    private LinearLayout ll_indicator;
    private ImageView iv_bg;
    /**
     * Index of the dot that is currently enabled; onPageSelected disables this dot before enabling
     * the new one.
     */
    private int adCurrentItem = 0;// 轮播条目位置编号
    private int mCurrentItem = 0;// 实时轮播条目位置编号，主要用于停留跳转使用
    private AdListBean adListBean;// 轮播数据的封装
    private List<View> viewList;// 轮播条目数据封装
    private MyPageAdapter adapter;
    private MyHandler mHandler;
    private Timer updateTimer;
    private TimerTask timeUpdateTask;
    /**
     * Milliseconds left before the list is fetched again; each Timer tick takes 1000 off, but only
     * while auto-play is on.
     */
    private long remainingTime = 10 * 1000L;
    /**
     * Also cleared by pause(), which freezes the countdown, and turns a loop run into a plain 3000
     * ms poll.
     */
    private boolean mIsAutoPlay = true;//是否自动播放
    private String url = "";

    private static final long mLoopTime = 5 * 1000L;//轮播间隔时间
    /**
     * Also drives the threshold in resumeAfterDrag: mRefreshTime + 1000 = 4000 ms.
     */
    private static final long mRefreshTime = 3 * 1000L;//刷新间隔时间
    private long mDelayedTime = mLoopTime;//间隔时间

    /**
     * Taken from the pager by reflection in initViewPage; if that fails they stay null and
     * disableEdgeSliding does nothing.
     */
    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;

    public NewAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private boolean isFirst = true;

    private void init(Context context, AttributeSet attrs) {
        // MyHandler uses Handler's no-argument constructor, so it is tied to the looper of the
        // thread that builds this view; Timer ticks reach the UI through it.
        mHandler = new MyHandler(new WeakReference<>(this));
        LayoutInflater.from(context).inflate(R.layout.layout_new_ad, this);
        pager = (BannerViewPager) this.findViewById(R.id.pager);
        ll_indicator = (LinearLayout) this.findViewById(R.id.ll_indicator);
        iv_bg= (ImageView) this.findViewById(R.id.iv_bg);
        // If the inflated layout has no pager, no attributes are read and no fetch happens.
        if (pager == null) {
            return;
        }
        initViewPage();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewAdLayout);
        mode = a.getInt(R.styleable.NewAdLayout_mode, 0);
        // -1 marks an absent attribute, so the margin set in the layout XML is kept for that side.
        int pagerTop = a.getDimensionPixelSize(R.styleable.NewAdLayout_pager_top, -1);
        int pagerBottom = a.getDimensionPixelSize(R.styleable.NewAdLayout_pager_bottom, -1);
        int pagerRight = a.getDimensionPixelSize(R.styleable.NewAdLayout_pager_right, -1);
        int pagerLeft = a.getDimensionPixelSize(R.styleable.NewAdLayout_pager_left, -1);
        ViewGroup.LayoutParams pagerLayoutParams = pager.getLayoutParams();
        if (pagerLayoutParams instanceof RelativeLayout.LayoutParams) {
            if (pagerTop != -1)
                ((LayoutParams) pagerLayoutParams).topMargin = pagerTop;
            if (pagerBottom != -1)
                ((LayoutParams) pagerLayoutParams).bottomMargin = pagerBottom;
            if (pagerRight != -1)
                ((LayoutParams) pagerLayoutParams).rightMargin = pagerRight;
            if (pagerLeft != -1)
                ((LayoutParams) pagerLayoutParams).leftMargin = pagerLeft;
        }
        pager.setLayoutParams(pagerLayoutParams);
        a.recycle();
        // A view that starts hidden does not fetch here; setVisibility fetches later when it
        // changes from GONE to VISIBLE.
        if (getVisibility() == View.VISIBLE) {
            reFreshAdList();
        }
    }

    /**
     * 轮播数据请求
     */
    synchronized void reFreshAdList() {
        // The synchronized modifier covers only issuing the request; onSuccess and onFail run
        // later, outside that lock.
        new UserService().get_ad_list(mode, url, new ReqCallback<String>() {
            @Override
            public void onSuccess(String dataJson) {
                try {
                    AdListBean adListBean = GsonUtil.parseJsonWithGson(dataJson, AdListBean.class);
                    // An empty list leaves the current data, pages and timers as they are; a null
                    // data list throws here and is logged by the catch.
                    if (adListBean.getData().size() > 0) {
                        NewAdLayout.this.adListBean = adListBean;
                        // Reuse path: rebuild the page views, jump to page 0, clear the old dots
                        // before setIndicator adds new ones, and restart the loop and the full
                        // countdown.
                        if (adapter != null) {
                            loadMoreLayout(adListBean);
                            adapter.updateData(adListBean);
                            adapter.notifyDataSetChanged();
                            pager.setCurrentItem(0, false);
                            ll_indicator.removeAllViews();
                            setIndicator();
                            startAutoPlay();
                            startUpdateTimer(true);
                        } else {
                            // First load: initAdBanner builds the adapter and page listener, and
                            // the placeholder image is hidden.
                            initAdBanner();
                            setBackground(false);
                            startUpdateTimer(true);
                        }
                    }
                } catch (Exception e) {
                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "广告数据异常：" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Only code -1 shows a toast; other failures are silent.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络失败，请稍后再试");
                }
            }
        });
    }

    /**
     * 初始化ViewPager，及控件的一些主要变量
     */
    private void initAdBanner() {
        try {
            // loadMoreLayout adds to viewList without a null check, so the list must exist first;
            // the same list is then passed to the adapter.
            if (viewList == null)
                viewList = new ArrayList<>();
            if (adListBean == null || adListBean.getData().size() <= 0) {
                return;
            }
            loadMoreLayout(adListBean);
            adapter = new MyPageAdapter(getContext(), adListBean, viewList);
            pager.setAdapter(adapter);
            // The listener is added once, because initAdBanner runs only while the adapter is
            // still null.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Runs on every scroll frame, so the edge glow is cleared as soon as it would
                    // start.
                    disableEdgeSliding();
                }


                @Override
                public void onPageSelected(int position) {
                    mCurrentItem = position;
                    if (ll_indicator == null)
                        return;
                    // Positions past the data, or dots that don't exist (a single ad gets none),
                    // leave the indicator untouched.
                    if (position >= adListBean.getData().size())
                        return;
                    if (ll_indicator.getChildAt(adCurrentItem) == null)
                        return;
                    if (ll_indicator.getChildAt(position) == null)
                        return;
                    ll_indicator.getChildAt(adCurrentItem).setEnabled(false);// 上一个指示点设置为未选中
                    ll_indicator.getChildAt(position).setEnabled(true);// 当前指示点设置为选中
                    adCurrentItem = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    KLog.d("ADTEST", "onPageScrollStateChanged = " + state);
                    // A drag (1) pauses the loop and the countdown. Settling (2) resumes them.
                    // Idle (0) resumes only when both timer fields are null, which is the state a
                    // drag leaves. resumeAfterDrag does nothing when auto-play is already on, so
                    // settling followed by idle resumes once.
                    switch (state) {
                        case 0://SCROLL_STATE_IDLE 空闲状态
                            if (updateTimer == null && timeUpdateTask == null) {
                                resumeAfterDrag();
                            }
                            break;

                        case 1://SCROLL_STATE_DRAGGING 拖着状态
                            pause();
                            stopUpdateTimer();
                            break;

                        case 2://SCROLL_STATE_SETTLING
                            resumeAfterDrag();
                            break;
                    }
                }
            });
            setIndicator();// 添加所有的指示点
            startAutoPlay();
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "initAdBanner异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 设置多种布局条目显示数据
     */
    private boolean loadMoreLayout(AdListBean infoList) {
        if (getContext() == null)
            return false;
        if (infoList == null)
            return false;
        if (infoList.getData() == null)
            return false;
        if (infoList.getData().size() == 0)
            return false;
        if (viewList != null)
            viewList.clear();
        // Ads whose type matches none of the four layout types get no view, so viewList can be
        // shorter than the data; for example, three ads with one unknown type give two pages.
        for (int i = 0; i < infoList.getData().size(); i++) {
            if (infoList.getData().get(i).getType().equals(MyPageAdapter.LAYOUT_TYPE_PK)) {
                View view = View.inflate(getContext(), R.layout.ad_layout1, null);
                viewList.add(view);
            } else if (infoList.getData().get(i).getType().equals(MyPageAdapter.LAYOUT_TYPE_DOUBLE_HEAD)) {
                View view = View.inflate(getContext(), R.layout.ad_layout2, null);
                viewList.add(view);
            } else if (infoList.getData().get(i).getType().equals(MyPageAdapter.LAYOUT_TYPE_SINGLE_HEAD)) {
                View view = View.inflate(getContext(), R.layout.ad_layout3, null);
                viewList.add(view);
            } else if (infoList.getData().get(i).getType().equals(MyPageAdapter.LAYOUT_TYPE_AD)) {
                View view = View.inflate(getContext(), R.layout.ad_layout4, null);
                viewList.add(view);
            }
        }
        return true;
    }

    /**
     * 设置指示器
     */
    private void setIndicator() {
        try {
            // One ad shows no dots. Dots are appended without clearing, so callers that rebuild
            // must call removeAllViews first.
            if (adListBean.getData().size() <= 1)
                return;
            // 1,循环创建指示点
            for (int i = 0; i < adListBean.getData().size(); i++) {
                View view = new View(getContext());
                view.setBackgroundResource(R.drawable.ad_indicator);// 设置背景
                view.setEnabled(false);// 设置是否选中(true:选中;false:未选中)
                // 2,设置小圆点大小及间距
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(getContext(), 3), DimenUtil.dp2px(getContext(), 3));
                params.gravity = Gravity.END | Gravity.BOTTOM;
                if (i != 0) {
                    params.leftMargin = DimenUtil.dp2px(getContext(), 3);
                }
                // 3,将参数带入view中
                view.setLayoutParams(params);
                // 4,添加到线性布局中
                ll_indicator.addView(view);
            }
            // The first dot starts selected, to match page 0.
            ll_indicator.getChildAt(0).setEnabled(true);// 将第一个点设置为选中
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "setIndicator异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * keep_time is read as milliseconds. Values under 3000, positions outside the list and
     * unparsable strings all give 5000. For example "8000" gives 8000 and "2000" gives 5000.
     */
    public long getSingleBannerDelayedTime(int position) {
        long delayed = mLoopTime;
        try {
            if (adListBean != null && adListBean.getData().size() > 0) {
                if (position < adListBean.getData().size()) {
                    String keepTimer = adListBean.getData().get(position).getKeep_time();
                    long tempData = Long.parseLong(keepTimer);
                    KLog.d("ADTEST", "单个广告停留时间getSingleBannerDelayedTime = " + keepTimer);
                    if (tempData >= 3000L) {
                        delayed = tempData;
                    }
                }
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "getSingleBannerDelayedTime异常：" + e.getMessage());
            return mLoopTime;
        }
        return delayed;
    }

    /**
     * Each run posts itself again, so one chain stays alive until pause() removes it. An exception
     * ends the chain, because the catch does not repost.
     */
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                KLog.d("ADTEST", "mLoopRunnable.run  mIsAutoPlay " + mIsAutoPlay);
                if (mIsAutoPlay) {
                    mCurrentItem = pager.getCurrentItem();
                    KLog.d("ADTEST", "单个广告自动播放 现在的position " + mCurrentItem);
                    KLog.d("ADTEST", "单个广告自动播放 总共数量 " + adapter.getCount());
                    mCurrentItem++;
                    // Past the last page it jumps to page 0 without animation. Example with three
                    // pages: from page 2 the index becomes 3, wraps to 0, and waits page 0's
                    // delay.
                    if (mCurrentItem >= adapter.getCount()) {
                        mCurrentItem = 0;
                        mDelayedTime = getSingleBannerDelayedTime(mCurrentItem);
                        pager.setCurrentItem(mCurrentItem, false);
                        mHandler.postDelayed(this, mDelayedTime);
                    } else {
                        mDelayedTime = getSingleBannerDelayedTime(mCurrentItem);
                        // The last page waits 1000 ms longer; for example, keep_time 6000 on page
                        // 2 of 3 gives a 7000 ms wait.
                        if (mCurrentItem == adapter.getCount() - 1) {
                            mDelayedTime = mDelayedTime + 1000;
                        }
                        pager.setCurrentItem(mCurrentItem);
                        mHandler.postDelayed(this, mDelayedTime);
                    }
                    KLog.d("ADTEST", "mLoopRunnable.run 单个广告自动播放 mDelayedTime " + mDelayedTime + " mCurrentItem " + mCurrentItem);
                } else {
                    // With auto-play off it only keeps polling every 3000 ms, without moving the
                    // page.
                    mDelayedTime = mRefreshTime;
                    mHandler.postDelayed(this, mDelayedTime);
                }
            } catch (Exception e) {
                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "mLoopRunnable异常：" + e.getMessage());
                e.printStackTrace();
                KLog.d("ADTEST", "mLoopRunnable.run  Exception " + e.getMessage());
            }
        }
    };

    /**
     * Static and holding a WeakReference, so a queued message does not keep the view strongly
     * reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<NewAdLayout> mWeakReference;

        private MyHandler(WeakReference<NewAdLayout> weakReference) {
            this.mWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Message 1 is sent only by the countdown reaching zero; the refetch then runs on
                // this Handler's looper thread.
                if (msg.what == 1) {
                    KLog.d("ADTEST", "handleMessage == 1");
                    mWeakReference.get().reFreshAdList();
                }
            } catch (Exception e) {
                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "handleMessage异常：" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始轮播图切换
     */
    private void startAutoPlay() {
        KLog.d("ADTEST", "开始轮播");
        // Nothing to rotate before the first successful fetch.
        if (adListBean == null) {
            return;
        }
        // Removing the pending runnable first keeps restarts from stacking two loop chains.
        pause();
        mIsAutoPlay = true;
        // The first wait always uses ad 0's delay, whatever page is showing.
        mDelayedTime = getSingleBannerDelayedTime(0);
        KLog.d("ADTEST", " startAutoPlay mDelayedTime " + mDelayedTime);
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    /**
     * 停止轮播图切换
     */
    public void pause() {
        KLog.d("ADTEST", "停止轮播");
        // Besides stopping page changes, this freezes the countdown, since Timer ticks subtract
        // only while auto-play is on.
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /**
     * @param isAutoPlay 是否启用自动播放
     */
    public void controlBanner(boolean isAutoPlay) {
        KLog.d("ADTEST", "controlBanner" + isAutoPlay);
        // Ignored while the view is not VISIBLE. Resuming passes false, so the countdown continues
        // from what was left instead of restarting.
        if (getVisibility() == View.VISIBLE) {
            if (isAutoPlay) {
                startAutoPlay();
                startUpdateTimer(false);
            } else {
                pause();
                stopUpdateTimer();
            }
        }
    }

    /**
     * Auto play, stopped by a drag, starts again. With 4000 ms or less left, the countdown is
     * raised to 5000 so the list doesn't refetch right after the user lets go, e.g. 3000 left →
     * 5000; false keeps the remaining count instead of starting over from the total.
     */
    private void resumeAfterDrag() {
        // Auto-play is already on after the first resume, so a second resume call does nothing.
        if (!mIsAutoPlay) {
            startAutoPlay();
            // The lock is needed because the Timer thread changes remainingTime under the same
            // monitor.
            synchronized (this) {
                if (remainingTime <= (mRefreshTime + 1000)) {
                    remainingTime = mLoopTime;
                }
            }
            startUpdateTimer(false);
        }
    }

    /**
     * 倒计时管理
     */
    private synchronized void startUpdateTimer(boolean isRefreshCount) {
        // Cancels any running Timer first, so only one timer thread ticks; a cancelled Timer can't
        // be scheduled again, so fresh objects are built below.
        stopUpdateTimer();
        // Used only when isRefreshCount is true; otherwise the current remainingTime carries on.
        final long finalRemainingTime = getTotalShowTime();
        if (isRefreshCount) {
            remainingTime = finalRemainingTime;
        }
        if (updateTimer == null) {
            updateTimer = new Timer();
        }
        if (timeUpdateTask == null) {
            timeUpdateTask = new TimerTask() {
                @Override
                public void run() {
                    KLog.d("ADTEST", "startUpdateTimer--finalRemainingTime= " + finalRemainingTime + " mIsAutoPlay " + mIsAutoPlay);
                    synchronized (NewAdLayout.this) {
                        // A replaced task that still gets a tick in flight returns here, instead
                        // of counting down for the new one.
                        if (timeUpdateTask != this) {
                            return;
                        }
                        if (mIsAutoPlay) {
                            remainingTime = remainingTime - 1000L;
                        }
                        KLog.d("ADTEST", "startUpdateTimer--remainingTime= " + remainingTime);
                        // Example: three ads of 6000 ms give 18000, so the refetch message is sent
                        // on the 18th tick after the timer stops itself. A successful fetch then
                        // starts a new countdown.
                        if (remainingTime <= 0) {
                            stopUpdateTimer();
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
            };
        }

        if (updateTimer != null && timeUpdateTask != null) {
            // First tick one second after scheduling, then one every second.
            updateTimer.schedule(timeUpdateTask, 1000L, 1000L);
        }
    }

    /**
     * 停止倒计时
     */
    private synchronized void stopUpdateTimer() {
        try {
            KLog.d("ADTEST", "stopUpdateTimer");
            if (updateTimer != null) {
                KLog.d("ADTEST", "stopUpdateTimer--updateTimer.cancel");
                updateTimer.cancel();
                updateTimer = null;
            }

            if (timeUpdateTask != null) {
                timeUpdateTask.cancel();
                timeUpdateTask = null;
            }
            // Also drops a refetch message that has been queued but not yet handled.
            mHandler.removeMessages(1);
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "stopUpdateTimer异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取广告最大计时
     */
    private long getTotalShowTime() {
        // 10000 is returned for an empty list, a null bean or a parse failure before the value is
        // assigned.
        long tempTime = 10 * 1000L;
        try {
            if (adListBean.getData().size() == 1) {
                // One ad uses the list's req_interval instead of its own keep_time.
                tempTime = Long.parseLong(adListBean.getReq_interval());
            } else if (adListBean.getData().size() > 1) {
                long totalTimer = 0L;
                for (int i = 0; i < adListBean.getData().size(); i++) {
                    String keepTimer = adListBean.getData().get(i).getKeep_time();
                    long tempData = Long.parseLong(keepTimer);
                    KLog.d("ADTEST", "keepTimer = " + keepTimer);
                    // Short keep times count as 4000 here, even though the page loop itself waits
                    // 5000 for them; for example, 5000, 1000 and 6000 sum to 15000.
                    if (tempData <= 2000) {
                        tempData = 4000L;
                    }
                    totalTimer = totalTimer + tempData;
                }
                tempTime = totalTimer;
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "getTotalShowTime异常：" + e.getMessage());
            e.printStackTrace();
        }
        return tempTime;
    }

    @Override
    public void setVisibility(int visibility) {
        // Checked before super, so getVisibility still gives the old value. Only a GONE to VISIBLE
        // change with no data fetches; a change from INVISIBLE does not.
        if (visibility == View.VISIBLE && getVisibility() == View.GONE && adListBean == null) {
            reFreshAdList();
        }
        super.setVisibility(visibility);
    }

    void initViewPage() {
        try {
            // Reads private fields by name from the pager's runtime class; any failure is logged
            // and the edges stay null.
            Field field1 = pager.getClass().getDeclaredField("mLeftEdge");
            Field field2 = pager.getClass().getDeclaredField("mRightEdge");

            if (field1 != null && field2 != null) {
                field1.setAccessible(true);
                field2.setAccessible(true);

                leftEdge = (EdgeEffectCompat) field1.get(pager);
                rightEdge = (EdgeEffectCompat) field2.get(pager);
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "initViewPage异常：" + e.getMessage());
            e.printStackTrace();
            KLog.i(NewAdLayout.class.getSimpleName() + " ", e.toString());
        }
    }

    void disableEdgeSliding() {
        if (leftEdge == null || rightEdge == null)
            return;
        // finish stops any glow in progress, and size 0 leaves nothing to draw.
        leftEdge.finish();
        rightEdge.finish();
        leftEdge.setSize(0, 0);
        rightEdge.setSize(0, 0);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Toggles the placeholder image behind the pager; the first successful load hides it.
     */
    public void setBackground(boolean is_show) {
        if (is_show) {
            iv_bg.setVisibility(VISIBLE);
        } else {
            iv_bg.setVisibility(GONE);
        }
    }

    /**
     * Optional; when it is null, visibility changes are not reported.
     */
    onWindowVisibilityChangedListener listener;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        KLog.d("ADTEST", "visibility : " + visibility);
        if (listener != null) {
            // Only VISIBLE and GONE are reported; INVISIBLE is not passed on.
            if (visibility == VISIBLE) {
                listener.VisibilityChanged(true);
            } else if (visibility == GONE) {
                listener.VisibilityChanged(false);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    public void setWindowVisibilityChangedListener(onWindowVisibilityChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives true when the window becomes VISIBLE and false when it becomes GONE.
     */
    public interface onWindowVisibilityChangedListener {
        public void VisibilityChanged(boolean isVisibility);
    }


}
