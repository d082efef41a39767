/*
 * Shows the friends screen without the base title bar, using a back image, a MagicIndicator title
 * strip and a ViewPager of list pages. initView parses the system parameters cached in shared
 * preferences and picks the "fried" menu entry. It builds titles and pages from that entry's
 * summenu, or three fixed ones, sets up the indicator, then wires and starts the pager; initData
 * does nothing. The indicator's adapter takes its count and texts from tiltelist, and
 * ViewPagerHelper ties it to the pager so titles, pages and underline move together. Page
 * selections are logged to Umeng, with page start and end events on resume and pause.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.fragment.FollowFragment;
import com.mm.michat.home.ui.fragment.FollowerFragment;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.model.SysParamBean.MenuBean;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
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

public class FriendActivityforhuliao extends MichatBaseActivity {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivback)
    ImageView ivBack;
    @BindView(R.id.rank_magic_indicator)
    MagicIndicator rankMagicIndicator;
    Unbinder unbinder;
    /**
     * Empty default, so the summenu check in initView falls through to the fixed titles when no
     * "fried" entry exists or the parser returns null.
     */
    private MenuBean menuBean = new MenuBean();

    public static final String BUNDLE_TITLE = "title";



    /**
     * Titles shown by the indicator; title index i matches fragments index i.
     */
    private List<String> tiltelist = new ArrayList<>();
    /**
     * Gets the same names as tiltelist, but only in the summenu branch of initView.
     */
    private List<String> keylist = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<MenuBean>  rankMenuBean = new ArrayList<>();
    SysParamBean sysParamBean = new SysParamBean();
    /**
     * Page selected at the end of initView.
     */
    int mainTabIndex = 0;



    /**
     * Updated with each page selection.
     */
    private int mCurrentItem = 0;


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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.friend_activityforhuliao;
    }

    @Override
    protected boolean hasTitleBar() {
        // Turns off the base title bar; the back image in this layout closes the screen instead.
        return false;
    }

    @Override
    protected void initView() {
        // A null parse result leaves menuBean at its empty default and the three lists uncleared.
        String cacheValue = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, "");
        sysParamBean = SysParamBean.paseSysPamData(cacheValue);
        if (sysParamBean!=null) {
            tiltelist.clear();
            keylist.clear();
            fragments.clear();
            if (sysParamBean.messagemenu!=null) {
                for (MenuBean menu: sysParamBean.messagemenu) {
                    // There is no break, so the last "fried" entry wins.
                    if (menu.type.equals("fried")) {
                        menuBean = menu;
                    }
                }
            }

        }
        // Only summenu items of the types all, follow and follower add a title and a page.
        // Title index i opens page i when tapped.
        if (menuBean.summenu!=null && menuBean.summenu.size()>0) {
            for (MenuBean.SumMenu item : menuBean.summenu) {
                if (item.type.equals("all")) {
                    fragments.add(TalkFriendFragment.newInstance("all"));
                } else if (item.type.equals("follow")) {
                    fragments.add(FollowFragment.newInstance("follow"));
                } else if (item.type.equals("follower")) {
                    fragments.add(FollowerFragment.newInstance("follower"));
                } else {
                    continue;
                }
                tiltelist.add(item.name);
                keylist.add(item.name);
            }
            // Called only once the titles are in tiltelist, since the navigator's adapter takes
            // its count and texts from that list.
            initMagicIndicator();
        }else {
            // Fixed titles for friends, following and fans, matched to the all, follow and
            // follower pages; keylist stays empty in this branch.
            tiltelist.add("好友");
            tiltelist.add("关注");
            tiltelist.add("粉丝");
            fragments.add(TalkFriendFragment.newInstance("all"));
            fragments.add(FollowFragment.newInstance("follow"));
            fragments.add(FollowerFragment.newInstance("follower"));
            initMagicIndicator();
        }

        // Keeps every page alive as the user moves between them; three pages give a limit of 3. An
        // empty list gives 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Remembers the selected page and logs it with the summenu list, which is null or
                // empty in the fallback case.
                mCurrentItem = i;
                UmengUtils.getInstance().umeng_message_tab_chat_friend_sub_page(menuBean.summenu,i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The new adapter already starts at page 0, so with mainTabIndex 0 no onPageSelected fires
        // and the next line logs page 0 directly.
        viewPager.setCurrentItem(mainTabIndex);
        UmengUtils.getInstance().umeng_message_tab_chat_friend_sub_page(menuBean.summenu,0);
    }



    @Override
    protected void initData() {

    }


    @OnClick(R.id.ivback)
    public void onViewClicked() {
        // Bound to the ivback view through the generated binding.
        this.finish();
    }

    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip instead of letting it scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts tiltelist, so the strip shows as many titles as there are pages.
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(tiltelist.get(index));
                titleView.setTextSize(16);
                titleView.setNormalColor(Color.parseColor("#797979"));
                // The selected colour matches the indicator line below.
                titleView.setSelectedColor(Color.parseColor("#E1387A"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the indicator's fixed width rather than the
                // title's width. The 3 dp y offset is converted to pixels for this screen.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 3));
                linePagerIndicator.setRoundRadius(3);
                linePagerIndicator.setColors(Color.parseColor("#E1387A"));
                return linePagerIndicator;
            }
        });
        rankMagicIndicator.setNavigator(navigator);
        // Forwards pager scrolls and selections to the indicator so the underline and title
        // scaling follow swipes.
        ViewPagerHelper.bind(rankMagicIndicator, viewPager);
    }
}
