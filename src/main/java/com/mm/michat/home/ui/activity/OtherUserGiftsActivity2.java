/*
 * Shows two gift pages for the user id passed in the intent, switched by a tab strip above a
 * ViewPager. getIntentData stores the id. initView creates one fragment per title in matching
 * order and attaches them to the pager. initMagicIndicator builds the tab strip and links it to
 * the pager so taps and swipes stay in step. The screen reports hasTitleBar as false, and among
 * its click targets it acts only on the back button.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.michat.R;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.fragment.ExclusiveGiftFragment;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class OtherUserGiftsActivity2 extends GiftBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.vpgift)
    ViewPager vpgift;
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.gift_magic_indicator)
    MagicIndicator giftMagicIndicator;
    /**
     * Index of the page last selected in the pager, updated by onPageSelected.
     */
    private int mCurrentItem=0;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles in page order, so index i titles fragments.get(i).
     */
    private List<String> tiltelist = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    static String baseurl = "";
    private String userid;
    FragmentPagerAdapter fragmentPagerAdapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otherusergifts2;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // userid must be set here before initView runs, because initView passes it into both gift
        // fragments.
        userid = getIntent().getStringExtra("userid");
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        tiltelist.add("专属礼物");
        tiltelist.add("平台礼物");
        // Both pages get the same userid; the exclusive fragment is page 0 and the platform
        // fragment is page 1.
        fragments.add(ExclusiveGiftFragment.newInstance(userid));
        fragments.add(PlatformGiftFragment.newInstance(userid));
        initMagicIndicator();
        FragmentPagerAdapter adapter = new FragmentPagerAdapter<>(getSupportFragmentManager(),fragments);
        vpgift.setAdapter(adapter);
        vpgift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentItem=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their own widths and the strip can scroll instead of
        // being stretched to fill the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tiltelist, which must stay the same length as fragments
                // so each tab maps to a page.
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                // Tapping a title moves the pager to that index, and the pager's new selection
                // flows back to the strip through ViewPagerHelper.bind.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       vpgift.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline or other indicator is drawn under the selected tab.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // The first tab gets weight 2.0, the second 1.2 and any further tab 1.0. With two
                // titles, only the first two values are used.
                if (index == 0) {
                    return 2.0f;
                } else if (index == 1) {
                    return 1.2f;
                } else {
                    return 1.0f;
                }

            }
        });
        giftMagicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so page scrolls and selections update the tab strip.
        ViewPagerHelper.bind(giftMagicIndicator, vpgift);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Calls GlideUtils.GuideClearMemory on every stop, as OtherUserGiftsActivity does.
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.iv_back, R.id.iv_search, R.id.iv_clean})
    public void onViewClicked(View view) {
        // Only the back id finishes the screen; clicks from the search and clean views reach this
        // method and have no effect.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


}
