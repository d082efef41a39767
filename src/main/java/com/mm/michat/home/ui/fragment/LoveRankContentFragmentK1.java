/*
 * A variant of the ranking tab page that hosts LoveRankListFragmentK1 pages under the framework
 * CommonTabLayout and keeps the header of its host RankActivityK1 in step with the shown page.
 * initView records each sub-menu type in sumMenuList alongside the tab and page lists. On every
 * page change, and once on opening at page 0, updateHeadData passes the current page's type to the
 * activity. getCurrentTimeType returns the same type on request.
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

public class LoveRankContentFragmentK1 extends MichatBaseFragment {
    public static final String BUNDLE_TITLE = "title";
    /**
     * This key differs from the one LoveRankContentFragment uses, so sub-tab arguments are not
     * shared between the two classes.
     */
    private static final String BUNDLE_SUB_TAB = "sub_tab_name";

    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private FragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    Unbinder unbinder;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private int selectIndex = 0;

    public static LoveRankContentFragmentK1 newInstance(SysParamBean.MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, menuBean);
        LoveRankContentFragmentK1 fragment = new LoveRankContentFragmentK1();
        fragment.setArguments(args);
        return fragment;
    }

    public static LoveRankContentFragmentK1 newInstance(SysParamBean.MenuBean menuBean, String name) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, menuBean);
        args.putString(BUNDLE_SUB_TAB, name);
        LoveRankContentFragmentK1 fragment = new LoveRankContentFragmentK1();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onAttach. The cast means any host other than RankActivityK1 throws
     * ClassCastException.
     */
    private RankActivityK1 mActivity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (RankActivityK1) context;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_rankcontent_k1;
    }

    @Override
    protected void initView() {
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);

        selectIndex = mainTabNameFindId(menuBean, getArguments().getString(BUNDLE_SUB_TAB, ""));

        if (menuBean == null) {
            return;
        }
        if (menuBean.summenu != null && menuBean.summenu.size() != 0) {
            for (SysParamBean.MenuBean.SumMenu summenu : menuBean.summenu) {
                // sumMenuList, tabEntitys and fragments grow together, so index i in each refers
                // to the same sub-menu.
                sumMenuList.add(summenu.type);
                tabEntitys.add(new TabEntity(summenu.name, 0, 0));
                fragments.add(LoveRankListFragmentK1.newInstance(menuBean.type, summenu.type));
            }
        }
    }

    @Override
    protected void lazyFetchData() {
        commonTabLayout.setTabData(tabEntitys);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // mCurrentPosition must be set before updateHeadData reads it.
                mCurrentPosition = position;
                commonTabLayout.setCurrentTab(position);
                updateHeadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onPageSelected fires only if selectIndex differs from the current page, so opening on
        // page 0 updates the header here.
        viewPager.setCurrentItem(selectIndex);
        // The isEmpty check stops updateHeadData from indexing an empty list when there are no
        // sub-menus.
        if (selectIndex == 0 && !sumMenuList.isEmpty()) {
            updateHeadData();
        }
    }

    /**
     * Returns the index of the first sub-menu whose type equals subName, or 0. Null entries or a
     * null menu throw inside the try, are logged and give 0.
     */
    int mainTabNameFindId(SysParamBean.MenuBean mainBean, String subName) {
        int index = 0;
        try {
            for (int i = 0; i < mainBean.summenu.size(); i++) {
                if (mainBean.summenu.get(i).type.equals(subName)) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Each sub-menu's type in page order, read by position in updateHeadData and
     * getCurrentTimeType.
     */
    private List<String> sumMenuList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the tab layout and pager fields once the view is gone.
        unbinder.unbind();
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Index of the shown page; it starts at 0 and changes only in onPageSelected.
     */
    private int mCurrentPosition;

    /**
     * Does nothing before onAttach sets mActivity. Example: with sub-menu types A and B and page 1
     * shown, the activity receives B.
     */
    public void updateHeadData() {
        if (mActivity != null) {
            String timeType = sumMenuList.get(mCurrentPosition);
            mActivity.updateHeadRankByType(timeType);
        }
    }

    /**
     * Unlike updateHeadData there is no guard here, so with no sub-menus get(0) throws
     * IndexOutOfBoundsException.
     */
    public String getCurrentTimeType(){
        String timeType = sumMenuList.get(mCurrentPosition);
        return timeType;
    }

    @Override
    protected void initData() {
    }
}
