/*
 * Shows a friends screen as a ViewPager of list pages under a FriendCommonTabLayout, with the
 * title bar set up first. initView reads the start page from the "position" extra and picks the
 * "fried" entry from the cached system menu. initData then turns that entry's summenu into
 * parallel lists of tab entries and pages, falling back to three fixed tabs when the summenu is
 * absent or empty. Tab taps move the pager and pager swipes move the tab. Each selected page is
 * logged to Umeng, and page start and end events are sent on resume and pause.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.FriendCommonTabLayout;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.CommonTabLayout.MyTabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.fragment.FollowFragment;
import com.mm.michat.home.ui.fragment.FollowerFragment;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.model.SysParamBean.MenuBean;
import com.mm.michat.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends MichatBaseActivity {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.commonTabLayout)
    FriendCommonTabLayout commonTabLayout;
    FragmentPagerAdapter fragmentPagerAdapter;
    private int position;
    /**
     * Starts as an empty MenuBean so that initData can read summenu without a null check when no
     * "fried" entry is found.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();

    public static final String BUNDLE_TITLE = "title";



    /**
     * tabEntitys and fragments are filled in step in both branches of initData, so tab i always
     * shows page i.
     */
    private ArrayList<MyTabEntity> tabEntitys = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();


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
        return R.layout.friend_activity;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("",R.color.TitleBarTextColorPrimary);//设置主标题
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        if (getIntent() != null) {
            // A missing extra gives 0, the first page.
            position = getIntent().getIntExtra("position",0);
        }
        SysParamBean sysParamBean = ToolsUtils.getSyspamCache();
        if (sysParamBean!=null) {
            // Cleared only when cached params exist. The messagemenu check below may return early
            // and leave menuBean empty, which sends initData to the fixed tabs.
            fragments.clear();
            if (sysParamBean.messagemenu==null) {
                return;
            }
            // The loop does not stop at a match, so with several "fried" entries the last one
            // wins.
            for (MenuBean menu: sysParamBean.messagemenu) {
                if (menu.type.equals("fried")) {
                    menuBean = menu;
                }
            }

        }
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {
        // For example, a summenu of [all, follower] gives two tabs in that order, while a null or
        // empty summenu falls to the three fixed tabs below.
        if (menuBean.summenu!=null && menuBean.summenu.size()>0) {
            // Each summenu item of type all, follow or follower adds one tab and one page, in
            // menu order.
            for (MenuBean.SumMenu item : menuBean.summenu) {
                if (item.type.equals("all")) {
                    fragments.add(TalkFriendFragment.newInstance("all"));
                } else if (item.type.equals("follow")) {
                    fragments.add(FollowFragment.newInstance("follow"));
                } else if (item.type.equals("follower")) {
                    fragments.add(FollowerFragment.newInstance("follower"));
                } else {
                    // An unknown type skips the tab as well as the page, keeping both lists the
                    // same length; [all, other, follow] yields tabs all and follow at indices 0
                    // and 1.
                    continue;
                }
                tabEntitys.add(new MyTabEntity(item.type, item.name, "", "", 0, 0, "", ""));
            }
        }else {
            // Fixed titles for friends, following and fans, matched to the all, follow and
            // follower pages added below.
            tabEntitys.add(new MyTabEntity("", "好友", "", "", 0, 0, "", ""));
            tabEntitys.add(new MyTabEntity("", "关注", "", "", 0, 0, "", ""));
            tabEntitys.add(new MyTabEntity("", "粉丝", "", "", 0, 0, "", ""));
            fragments.add(TalkFriendFragment.newInstance("all"));
            fragments.add(FollowFragment.newInstance("follow"));
            fragments.add(FollowerFragment.newInstance("follower"));
        }
        commonTabLayout.setTabData(tabEntitys);

        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Here position is the tapped tab's index and shadows the field; passing true
                // makes the move animate.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step with swipes. Umeng gets the summenu list, which is
                // null or empty in the fallback case, together with the page index.
                commonTabLayout.setCurrentTab(i);
                UmengUtils.getInstance().umeng_message_tab_chat_friend_sub_page(menuBean.summenu,i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // ViewPager clamps an out-of-range index to the last page. onPageSelected does not fire
        // when the index is already current, so only then is the start page logged directly.
        int startItem = viewPager.getCurrentItem();
        viewPager.setCurrentItem(position);
        if (viewPager.getCurrentItem() == startItem) {
            UmengUtils.getInstance().umeng_message_tab_chat_friend_sub_page(menuBean.summenu,position);
        }
    }



}
