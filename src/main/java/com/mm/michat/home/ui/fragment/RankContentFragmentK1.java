/*
 * Shows one ranking menu as tabs over a ViewPager and keeps the host RankActivityK1's header in
 * step with the selected page. initView reads the MenuBean argument and fills three parallel lists
 * in summenu order: sub-menu types, tab entities and RankListFragmentK1 pages. lazyFetchData links
 * the tab layout and pager to each other. On every page selection it records the position and
 * calls updateHeadData, which passes that page's sub-menu type to the activity. The sub-tab to
 * open first is held in a static field rather than in the arguments, so every instance shares it.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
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
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.activity.RankActivityK1;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankContentFragmentK1 extends MichatBaseFragment {
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<CustomTabEntity>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentPagerAdapter fragmentPagerAdapter;
    private int selectIndex = 0;
    /**
     * Static, so the value from the latest two-argument newInstance call is what every instance's
     * initView looks up; the one-argument factory leaves it unchanged.
     */
    private static String subTabName = "";
    /**
     * Set in onAttach; updateHeadData skips the activity call while it is null.
     */
    private RankActivityK1 mActivity;
    /**
     * Index into sumMenuList for the page last reported by onPageSelected; 0 before any selection.
     */
    private int mCurrentPosition;
    Unbinder unbinder;

    public static final String BUNDLE_TITLE = "title";
    /**
     * Sub-menu types in summenu order, indexed by pager position; read by updateHeadData and
     * getCurrentTimeType.
     */
    private List<String> sumMenuList = new ArrayList<>();

    public static RankContentFragmentK1 newInstance(SysParamBean.MenuBean menuBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, menuBean);
        RankContentFragmentK1 fragment = new RankContentFragmentK1();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RankContentFragmentK1 newInstance(SysParamBean.MenuBean menuBean, String _subTabName) {
        subTabName = _subTabName;
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, menuBean);
        RankContentFragmentK1 fragment = new RankContentFragmentK1();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, so this fragment can only be
        // attached to RankActivityK1.
        mActivity = (RankActivityK1) context;
    }

    @Override
    protected void initView() {
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);
        // First sub-menu whose type equals the shared static subTabName, otherwise 0.
        selectIndex = mainTabNameFindId(menuBean,subTabName);
        if (menuBean == null){
            return;
        }
        // Missing or empty sub-menus leave all three lists empty; lazyFetchData then shows no tabs
        // and skips the first header update.
        if (menuBean.summenu == null || menuBean.summenu.size() ==0){
            return;
        }
        for (SysParamBean.MenuBean.SumMenu  entity : menuBean.summenu){
            sumMenuList.add(entity.type);
            tabEntitys.add(new TabEntity(entity.name, 0,0));
            fragments.add(RankListFragmentK1.newInstance(menuBean.type,entity.type));
        }
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void lazyFetchData() {
        commonTabLayout.setTabData(tabEntitys);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position="+position);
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
                // Stored before updateHeadData, which reads it to pick the sub-menu type.
                mCurrentPosition = position;
                commonTabLayout.setCurrentTab(position);
                updateHeadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // For a non-zero index this jump fires onPageSelected, which updates the header.
        viewPager.setCurrentItem(selectIndex);
        // Page 0 is already current, so no page-selected callback comes; sync the header here.
        if (selectIndex == 0 && !sumMenuList.isEmpty()) {
            updateHeadData();
        }
    }

    /**
     * Returns the first matching index, e.g. 1 when the second entry's type is the first to equal
     * subTabName. No match, a null bean or list, or a null entry type before a match gives 0, the
     * last three through the catch.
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
        return R.layout.fragment_rankcontent_k1;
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
        // Sets the bound view fields back to null until the next onCreateView.
        unbinder.unbind();
        KLog.d("onDestroyView"+getClass().getName()+"===="+toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the current page's sub-menu type to the activity's header. When an activity is
     * attached, sumMenuList must hold an entry at mCurrentPosition, or get throws
     * IndexOutOfBoundsException.
     */
    public void updateHeadData(){
        if (mActivity != null){
            String timeType = sumMenuList.get(mCurrentPosition);
            mActivity.updateHeadRankByType(timeType);
        }
    }

    /**
     * Same lookup without the activity call; with no sub-menus it throws IndexOutOfBoundsException
     * even at the starting position 0.
     */
    public String getCurrentTimeType(){
        return sumMenuList.get(mCurrentPosition);
    }
}
