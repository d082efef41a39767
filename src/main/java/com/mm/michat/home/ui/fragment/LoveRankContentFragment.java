/*
 * Shows one ranking menu as a tab strip over a ViewPager with one LoveRankListFragment page per
 * sub-menu. initView reads the MenuBean and optional sub-tab type from the arguments, picks the
 * start index and fills the matching tab and page lists. lazyFetchData later wires the tab layout
 * and pager to each other and opens the chosen page. onCreateView binds the views with Butter
 * Knife, and onDestroyView unbinds them.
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

public class LoveRankContentFragment extends MichatBaseFragment {
    /**
     * Argument key under which the MenuBean parcel is stored.
     */
    public static final String BUNDLE_TITLE = "title";
    /**
     * Optional sub-tab type; when it is absent the first page opens.
     */
    private static final String BUNDLE_SUB_TAB = "subTabName";

    /**
     * Replaced in initView by the parcel from the arguments, which may be null.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * tabEntitys and fragments are filled in the same loop, so tab i and page i come from the same
     * sub-menu.
     */
    private ArrayList<MyTabEntity> tabEntitys = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    Unbinder unbinder;
    @BindView(R.id.commonTabLayout)
    FriendCommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Start page picked by mainTabNameFindId; 0 when no sub-menu matches.
     */
    private int selectIndex = 0;

    public static LoveRankContentFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, menuBean);
        LoveRankContentFragment fragment = new LoveRankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * name is matched against each sub-menu's type, not against its display name.
     */
    public static LoveRankContentFragment newInstance(SysParamBean.MenuBean menuBean, String name) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, menuBean);
        args.putString(BUNDLE_SUB_TAB, name);
        LoveRankContentFragment fragment = new LoveRankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    protected void initView() {
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);

        // Runs before the null check. With a null menuBean the lookup throws inside its own try,
        // and index 0 is used.
        selectIndex = mainTabNameFindId(menuBean, getArguments().getString(BUNDLE_SUB_TAB, ""));

        if (menuBean == null) {
            return;
        }
        // A null or empty summenu leaves both lists empty, which gives a pager with no pages.
        if (menuBean.summenu != null && menuBean.summenu.size() != 0) {
            for (SysParamBean.MenuBean.SumMenu summenu : menuBean.summenu) {
                // The tab shows the sub-menu name, and the page is keyed by the parent menu type
                // plus the sub-menu type.
                tabEntitys.add(new MyTabEntity(summenu.name, summenu.name, "", "", 0, 0));
                fragments.add(LoveRankListFragment.newInstance(menuBean.type, summenu.type));
            }
        }
    }

    @Override
    protected void lazyFetchData() {
        commonTabLayout.setmSelectBackground(getResources().getDrawable(R.drawable.bg_rank_guard_tab_select));
        commonTabLayout.setTabData(tabEntitys);
        // Tab taps move the pager and page changes call setCurrentTab, so the tabs and the pager
        // stay in step whichever one the user moves.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The child fragment manager keeps the pages scoped to this fragment.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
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
        // Example: a sub-tab type equal to summenu[2].type gives selectIndex 2 and opens the third
        // page; no match opens page 0.
        viewPager.setCurrentItem(selectIndex);
    }

    /**
     * Returns the index of the first sub-menu whose type equals subName, or 0 when none does. A
     * null mainBean, a null summenu or a null type reached before a match throws inside the try;
     * the exception is logged and 0 is returned.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release exactly these bindings.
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

    @Override
    protected void initData() {
    }
}
