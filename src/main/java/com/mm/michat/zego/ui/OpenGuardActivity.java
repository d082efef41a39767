/*
 * Purchase screen for guard products tied to an anchor. It reads room_id, anchor_id and
 * anchor_head from the intent and calls LiveForAllHttpApi.getGuardInfo for the user's current
 * guard and the product list, then rebuilds a pager with one OpenGuardFragment per product and a
 * matching tab strip. Two header rows, gold and silver, show status text and cross-fade as the
 * pager scrolls. A PayGuardSuccessEven sets isPay and refetches; the refresh then shows a
 * CenterTipsDialog with the expiry date, which MyHandler dismisses after DELAY_CANCEL. The
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.mm.michat.zego.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.event.PayGuardSuccessEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.fragment.OpenGuardFragment;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.utils.KKTimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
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

/**
 * 描述: 开通守护
 */
public class OpenGuardActivity extends MichatBaseActivity {

    @BindView(R.id.iv_gold_guard)
    ImageView iv_gold_guard; // 黄金守护

    @BindView(R.id.tv_gold_status)
    TextView tv_gold_status;

    @BindView(R.id.iv_silver_guard)
    ImageView iv_silver_guard; // 白银守护

    @BindView(R.id.tv_silver_status)
    TextView tv_silver_status;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    /**
     * A plain ViewPager whose scroll offset drives the alpha of the header rows.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private Unbinder unbinder;
    /**
     * Delay passed to sendEmptyMessageDelayed; Handler delays are in milliseconds, so the dialog
     * is dismissed 3000 ms after it is shown.
     */
    private long DELAY_CANCEL = 3000;

    /**
     * anchor_id is sent with the guard request, and both anchor_id and anchor_head are passed to
     * each product fragment.
     */
    private String anchor_id;
    private String anchor_head;
    private String room_id;

    /**
     * Updated to the left-hand page index on every scroll callback.
     */
    private int mCurrentSelect;
    /**
     * Parallel lists, cleared and refilled together on each successful fetch; title i belongs to
     * fragment i.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set by the payment event and consumed once by updateGuardTime, which shows the success
     * dialog and resets it.
     */
    private boolean isPay = false;

    private MyHandler myHandler;
    /**
     * The most recently shown success dialog; cancelDialog dismisses it.
     */
    private CenterTipsDialog centerTipsDialog;
    /**
     * Formats expiry times as year/month/day.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PayGuardSuccessEven even) {
        // Skips the refresh when the activity is finishing or destroyed; this state check runs
        // only on API 18 and above.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) return;
        if (even == null) return;
        // The flag is set before getData so that the refreshed expiry time triggers the success
        // dialog.
        isPay = true;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // Subscribes onEventBus; the matching unregister happens in onDestroy.
        EventBus.getDefault().register(this);
        // The handler holds the activity only weakly, so a pending delayed message does not keep a
        // finished activity in memory.
        myHandler = new MyHandler(new WeakReference<>(this));
        // Dark status bar icons so they stay visible on the white status bar set in initView.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("购买守护", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initData() {
        // Missing extras leave the three ids null, and getData still runs with a null anchor_id.
        Intent intent = getIntent();
        if (intent != null) {
            room_id = intent.getStringExtra("room_id");
            anchor_id = intent.getStringExtra("anchor_id");
            anchor_head = intent.getStringExtra("anchor_head");
        }
        getData();
    }


    private void initMagicIndicator() {
        // Each call builds a new adapter over the current lists, which have just been refilled by
        // getData.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page and positionOffset runs from 0 to 1; resting on page 0
                // gives the gold row alpha 0 and the silver row alpha 1, and resting on page 1
                // reverses this.
                mCurrentSelect = position;
                if (position == 0) {
                    iv_gold_guard.setAlpha(positionOffset);
                    tv_gold_status.setAlpha(positionOffset);
                    iv_silver_guard.setAlpha(1 - positionOffset);
                    tv_silver_status.setAlpha(1 - positionOffset);
                } else {
                    iv_gold_guard.setAlpha(1 - positionOffset);
                    tv_gold_status.setAlpha(1 - positionOffset);
                    iv_silver_guard.setAlpha(positionOffset);
                    tv_silver_status.setAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(15);
                // Unselected titles are white, and they blend toward the selected color as a page
                // comes into view.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF7A21"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline has a fixed width of 48dp in MODE_EXACTLY.
                int margin = DimenUtil.dp2px(context, 48);
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(margin);
                indicator.setColors(Color.parseColor("#FF7A21"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * Builds a toast-style CenterTipsDialog showing the expiry text. It is added with
     * commitAllowingStateLoss so the add does not throw after the state has been saved; any
     * exception is printed and the dialog is skipped.
     */
    private void showGuardSuccessDialog(String endTime) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(CenterTipsDialog.TOAST_STYLE, true);
            bundle.putString(CenterTipsDialog.CONTENT_KEY, "到期时间" + endTime);
            centerTipsDialog = new CenterTipsDialog();
            centerTipsDialog.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(centerTipsDialog, "guard_success").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelDialogAtTime() {
        // Posts message 0 after DELAY_CANCEL; MyHandler ignores the message code and always
        // dismisses the dialog.
        myHandler.sendEmptyMessageDelayed(0, DELAY_CANCEL);
    }

    private void cancelDialog() {
        // Null when no dialog has been shown yet, in which case nothing is dismissed.
        if (centerTipsDialog != null) {
            centerTipsDialog.dismissAllowingStateLoss();
        }
    }

    public void getData() {
        // The request combines the session user's id with the anchor taken from the intent.
        String user_id = UserSession.getUserid();
        LiveForAllHttpApi.getInstance().getGuardInfo(anchor_id, user_id, new ReqCallback<OpenGuardEntity>() {
            @Override
            public void onSuccess(OpenGuardEntity openGuardEntity) {
                // A null response or null data leaves the current pages untouched. onFail likewise
                // changes nothing. Views are null once unbound in onDestroy.
                if (viewPager == null) {
                    return;
                }
                if (openGuardEntity == null) {
                    return;
                }
                OpenGuardEntity.DataBean dataBeans = openGuardEntity.getData();
                if (dataBeans == null) {
                    return;
                }
                // The lists are cleared first so a repeat fetch, such as the one after a payment,
                // replaces the tabs instead of appending to them; both lists must be filled before
                // initMagicIndicator builds the adapter.
                fragments.clear();
                titleList.clear();
                initUserInfo(dataBeans.getUser_guard_product());
                initOtherInfo(dataBeans.getProduct_guard_info());
                initMagicIndicator();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });

    }

    private void initOtherInfo(List<OpenGuardEntity.DataBean.ProductGuardInfoBean> product_guard_info) {
        // A null or empty product list leaves both lists empty, so the pager and the tab strip get
        // zero pages.
        if (product_guard_info == null || product_guard_info.size() == 0) return;
        for (OpenGuardEntity.DataBean.ProductGuardInfoBean productGuardInfosBeans : product_guard_info) {
            titleList.add(productGuardInfosBeans.getName());
            // Each product becomes one tab title and one fragment, at the same index in both
            // lists.
            fragments.add(OpenGuardFragment.newInstance(anchor_id, anchor_head, productGuardInfosBeans));
        }
    }

    private void initUserInfo(OpenGuardEntity.DataBean.UserGuardProductBean user_guard_product) {
        // With no current guard product, this falls back to validity "0", which shows the
        // not-a-guard text in both rows.
        if (user_guard_product != null) {
            updateGuardTime(user_guard_product.getProduct_id(), user_guard_product.getValidity());
        } else {
            updateGuardTime("", "0");
        }
    }

    private void updateGuardTime(String product_id, String time) {
        // A validity of "0" shows both not-a-guard messages; no date is formatted and the success
        // dialog is not shown.
        if ("0".equals(time)) {
            tv_gold_status.setText("您还不是黄金守护");
            tv_silver_status.setText("您还不是白银守护");
        } else {
            // Validity is treated as seconds: "86400" becomes 86400000 ms before being formatted
            // as yyyy/MM/dd.
            String millis2String = KKTimeUtils.millis2String(Long.parseLong(time) * 1000L, simpleDateFormat);

            // Product id "16" sets only the silver row to the expiry date; any other id sets both
            // rows to the same expiry date.
            if ("16".equals(product_id)) {
                tv_gold_status.setText("您还不是黄金守护");
                tv_silver_status.setText("到期时间" + millis2String);
            } else {
                tv_gold_status.setText("到期时间" + millis2String);
                tv_silver_status.setText("到期时间" + millis2String);
            }

            // The dialog appears only on the refresh that follows a payment event, and the flag is
            // reset so later refreshes stay silent.
            if (isPay) {
                showGuardSuccessDialog(millis2String);
                cancelDialogAtTime();
                isPay = false;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_guard;
    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Static, so the handler holds no implicit reference to the activity; it reaches the activity
     * only through the weak reference.
     */
    static class MyHandler extends android.os.Handler {
        private WeakReference<OpenGuardActivity> mWeakReference;

        private MyHandler(WeakReference<OpenGuardActivity> weakReference) {
            mWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // The reference is null once the activity has been collected, and then the message is
            // simply dropped.
            OpenGuardActivity openGuardActivity = mWeakReference.get();
            if (openGuardActivity != null) {
                openGuardActivity.cancelDialog();
            }
        }
    }
}
