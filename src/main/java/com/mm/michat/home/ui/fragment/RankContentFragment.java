/*
 * Shows one ranking menu as a row of tabs over a ViewPager, with one page for each sub-menu entry
 * of the MenuBean passed in the arguments. The factories put the MenuBean, and optionally a
 * sub-tab type, into the argument Bundle. initView reads them, builds a tab entity and a
 * RankListFragment for each sub-menu entry in the same order, and works out which page opens
 * first. lazyFetchData hands those lists to the tab layout and pager, links the two so selecting
 * either moves the other, and jumps to that page. ButterKnife binds the two views in onCreateView
 * and releases them in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.collect.widget.FriendCommonTabLayout;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.CommonTabLayout.MyTabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankContentFragment extends MichatBaseFragment {
    @BindView(R.id.commonTabLayout)
    FriendCommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Replaced in initView by the argument value, which can be null; this empty instance only
     * matters before that.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    /**
     * Parallel to fragments: index i of both lists comes from summenu entry i, so tab positions
     * and pager positions match one for one.
     */
    private ArrayList<MyTabEntity> tabEntitys = new ArrayList<MyTabEntity>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Pager position opened first; stays 0 when no sub-menu type matches the requested sub-tab.
     */
    private int selectIndex = 0;
    /**
     * Argument key of the sub-tab name that picks the page shown first.
     */
    private static final String BUNDLE_SUB_TAB_NAME = "subTabName";

    Unbinder unbinder;

    /**
     * Argument key under which both factories store the MenuBean.
     */
    public static final String BUNDLE_TITLE = "title";

    public static RankContentFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, menuBean);
        RankContentFragment fragment = new RankContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the sub-tab name that picks the page shown first.
     */
    public static RankContentFragment newInstance(SysParamBean.MenuBean menuBean,String _subTabName) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, menuBean);
        bundle.putString(BUNDLE_SUB_TAB_NAME, _subTabName);
        RankContentFragment fragment = new RankContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);
        // Falls back to "" when the one-argument factory stored no sub-tab name. The lookup runs
        // before the null checks below; its own try/catch turns a null bean into index 0.
        selectIndex = mainTabNameFindId(menuBean,getArguments().getString(BUNDLE_SUB_TAB_NAME, ""));
        if (menuBean == null){
            return;
        }
        // With no sub-menu entries both lists stay empty, so lazyFetchData gives the tab layout
        // and pager nothing to show.
        if (menuBean.summenu == null || menuBean.summenu.size() ==0){
            return;
        }
        for (SysParamBean.MenuBean.SumMenu  entity : menuBean.summenu){
             tabEntitys.add(new MyTabEntity(entity.name, entity.name,"","",0,0));
             // Each page gets the menu's type plus this entry's type, which is what tells one
             // ranking list from another.
             fragments.add(RankListFragment.newInstance(menuBean.type,entity.type));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        // Uses the goddess-style selected-tab background only when the menu type equals "nvshen";
        // every other type gets the rich-style one.
        if ("nvshen".equals(menuBean.type)){
            commonTabLayout.setmSelectBackground(getResources().getDrawable(R.drawable.bg_rank_goddess_tab_select));
        }else {
            commonTabLayout.setmSelectBackground(getResources().getDrawable(R.drawable.bg_rank_rich_tab_select));
        }
        commonTabLayout.setTabData(tabEntitys);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position="+position);
                // Smooth-scrolls the pager to the tapped tab; the page listener below then moves
                // the tab indicator, so both stay in step.
                viewPager.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position="+position);
            }
        });
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Non-smooth jump to the page chosen in initView, e.g. index 2 when the third sub-menu
        // entry's type matched the requested sub-tab.
        viewPager.setCurrentItem(selectIndex);
    }

    /**
     * Returns the index of the first sub-menu entry whose type equals subTabName, so types A, B, C
     * with subTabName B give 1. No match gives 0. A null bean, a null list or a null entry type
     * reached before a match throws inside the try, and that also gives 0.
     */
    int mainTabNameFindId(SysParamBean.MenuBean menuBean, String subTabName){
        int moduleIndex =0;
        try {
            for (int i=0;i<menuBean.summenu.size();i++) if (menuBean.summenu.get(i).type.equals(subTabName)) return i;
        }catch (Exception e){e.printStackTrace();}
        return moduleIndex;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_rankcontent;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has built the view; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView"+getClass().getName()+"===="+toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null until the next onCreateView; a second unbind on
        // the same binder throws IllegalStateException.
        unbinder.unbind();
        KLog.d("onDestroyView"+getClass().getName()+"===="+toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
