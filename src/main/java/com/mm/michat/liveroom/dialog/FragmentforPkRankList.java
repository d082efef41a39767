/*
 * Shows a centered dialog with two tabs, each page a FragmentforPkRankListSubPage for the same
 * anchor and room with index 0 or 1. onCreate reads anchor_id, room_id and pageIndex from the
 * arguments and registers with EventBus. onCreateView sizes the window and binds the views, and
 * onViewCreated then builds the tabs and the pager. The tab and pager listeners keep each other
 * and mCurrentPage in step, and onDestroyView unbinds the views and unregisters from EventBus.
 */
package com.mm.michat.liveroom.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentforPkRankList extends BaseDialogFragment implements View.OnClickListener {


    private Unbinder unbinder;
    /**
     * Selected page; it starts from the pageIndex argument and follows tab taps and swipes.
     */
    private int mCurrentPage = 0;

    private FragmentPagerAdapter adapter;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String room_id = "";
    private String anchor_id = "";

    private void initView() {
        initTopTab();
    }


    /**
     * Tab order must match fragment order: tab 0 is our side's list with sub-page index 0, and tab
     * 1 is the other side's list with index 1.
     */
    private void initTopTab() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("我方榜单", R.drawable.ic_live_pk_ranklist_tab_triangle, R.drawable.ic_live_pk_ranklist_tab_triangle_null));
        mTabEntities.add(new TabEntity("对方榜单", R.drawable.ic_live_pk_ranklist_tab_triangle, R.drawable.ic_live_pk_ranklist_tab_triangle_null));
        commonTabLayout.setTabData(mTabEntities);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(FragmentforPkRankListSubPage.newInstance(anchor_id, room_id, 0));
        fragmentList.add(FragmentforPkRankListSubPage.newInstance(anchor_id, room_id, 1));
        adapter = new FragmentPagerAdapter<>(getChildFragmentManager(), fragmentList);
        // With only two pages, a limit of 1 keeps the other page alive while one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mCurrentPage = position;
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
            public void onPageSelected(int position) {
                mCurrentPage = position;
                // commonTabLayout becomes null once unbind runs in onDestroyView, hence the check.
                if (commonTabLayout != null)
                    commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the page from the arguments; if pageIndex is absent, getInt returns 0.
        viewPager.setCurrentItem(mCurrentPage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; both ids pass unchanged to the
        // sub-pages.
        anchor_id = getArguments().getString("anchor_id");
        room_id = getArguments().getString("room_id");
        mCurrentPage = getArguments().getInt("pageIndex");
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the dialog content is set, as Android requires.
        // The window is then sized, and ButterKnife binds the annotated fields to the returned
        // view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setDialog();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Makes the window a fixed 270 by 280 dp, centered, with the decor padding removed and a
     * transparent background so only the layout's own shape shows. Nothing changes if the dialog
     * has no window.
     */
    private void setDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            //去掉padding
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtil.dip2px(getContext(), 270);
            params.height = DisplayUtil.dip2px(getContext(), 280);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            //背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and the EventBus registration made in onCreate is
        // removed here.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshOtherUserInfoEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
    }

    @Override
    protected int getContentLayOut() {
        // Layout for the dialog body; it must contain commonTabLayout and viewPager for the
        // bindings made in onCreateView.
        return R.layout.fragment_live_pk_ranklist;
    }
}
