/*
 * Builds a tabbed pager of rank lists for a live room from the livingmenu.user_ranklist entries of
 * a SysParamBean. newInstance packs the bean, room id and anchor id into arguments. initView reads
 * them back, creates one tab title and one page fragment per entry, and then links a
 * ScrollIndicatorView to the ViewPager. Titles and fragments are filled in the same loop, so index
 * i of titleList labels page i of fragments.
 */
package com.mm.michat.zego.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.adapters.AutoIndicatorFragmentAdapter;
import com.mm.michat.personal.model.SysParamBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ContributionListFragment extends RoomBaseFragment {
    /**
     * Filled only in initView; the pager adapter and the indicator adapter both receive these same
     * list instances.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    @BindView(R.id.magic_indicator)
    ScrollIndicatorView magic_indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private SysParamBean sysParamBean;
    private String anchor_id;
    private String room_id;

    /**
     * Arguments are the only way these values reach initView, and sysParamBean must not be null
     * there, because its livingmenu is read without a check.
     */
    public static ContributionListFragment newInstance(SysParamBean sysParamBean, String room_id, String anchor_id) {
        Bundle args = new Bundle();
        args.putParcelable("sysParamBean", sysParamBean);
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        ContributionListFragment fragment = new ContributionListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sysParamBean = bundle.getParcelable("sysParamBean");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }

        // A null livingmenu or an empty user_ranklist leaves both lists empty, which gives a pager
        // with no pages.
        SysParamBean.LiveRankListBean livingmenu = sysParamBean.livingmenu;
        if (livingmenu != null){
            List<SysParamBean.LiveRankListBean.UserRankListBean> user_ranklists = livingmenu.user_ranklist;
            if (user_ranklists != null && user_ranklists.size() != 0){
                for (SysParamBean.LiveRankListBean.UserRankListBean liveRankList : user_ranklists) {
                    String title = liveRankList.title;
                    titleList.add(title);
                    String liveRankType = liveRankList.type;
                    // An entry with an empty type becomes a RankAverageFragment with an empty type
                    // string; any other type goes to a RankDialogFragment.
                    if (TextUtils.isEmpty(liveRankType)){
                        fragments.add(RankAverageFragment.newInstance("", anchor_id, room_id));
                    } else {
                        fragments.add(RankDialogFragment.newInstance(liveRankType, anchor_id, room_id));
                    }
                }

            }
        }

        initMagicIndicator();
        // The pager's adapter uses the child fragment manager, so its pages belong to this
        // fragment.
        viewPager.setAdapter(new FragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Selected tabs are drawn in #FF7A21 and the others in #737373, both at size 15, so only the
     * color changes; the 1 dp bar uses the selected color.
     */
    private void initMagicIndicator() {
        magic_indicator.setSplitAuto(true);
        magic_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(
                Color.parseColor("#FF7A21"), Color.parseColor("#737373"))
                .setSize(15, 15));

        magic_indicator.setScrollBar(new ColorBar(getContext(), Color.parseColor("#FF7A21"), UIUtil.dip2px(getContext(), 1)));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(magic_indicator, viewPager);
        // getContext() is cast to FragmentActivity, so the host must be one or this throws
        // ClassCastException; the indicator adapter gets the activity's fragment manager with the
        // same fragments and titleList.
        indicatorViewPager.setAdapter(new AutoIndicatorFragmentAdapter(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager(), fragments, titleList));
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_contributionlist;
    }

    @Override
    public void onClick(View v) {

    }



}
