/*
 * Bottom dialog, 60% of the screen tall, with two RequestLoveListFragment pages for the room_id
 * and anchor_id taken from its arguments. A tab strip, built from titleList, is bound to the
 * ViewPager so that tabs and pages stay in step. The host calls updateIndicator to show counts in
 * the tab titles and the heading. isOnMicUser and isOnMicGirl read the visibility of views in the
 * hosting BaseLiveActivityK1.
 */
package com.mm.michat.collect.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.fragment.RequestLoveListFragment;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.zego.dialog.BaseDialogFragment;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class RequestLoveListDialog extends BaseDialogFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private CommonNavigatorAdapter mNavigatorAdapter;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private String room_id;
    private String anchor_id;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_request_love;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Either value is null when its argument is absent. Both are passed to the two
            // fragments unchecked.
            room_id = bundle.getString("room_id");
            anchor_id = bundle.getString("anchor_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //去掉dialog的标题，需要在setContentView()之前
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            //去掉dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            //宽度铺满屏幕，高度为屏幕高度的60%
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is 60% of the display height, truncated to an int. For example, 1920 px
            // gives (int) 1152.0, that is 1152 px.
            lp.height = (int) ((getContext().getResources().getDisplayMetrics().heightPixels) * 0.6);
            //设置dialog显示的位置
            lp.gravity = Gravity.BOTTOM;
            //设置dialog进入、退出的动画
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first. The navigator adapter reads titleList for its tab count, and
        // ViewPagerHelper binds to the pager that initView set up.
        initView();
        initMagicIndicator();
    }

    /**
     * titleList and fragments must keep the same count and order, because tab index i selects page
     * i. Both are fields, so they are cleared here before the two entries are added.
     */
    private void initView() {
        titleList.clear();
        fragments.clear();
        titleList.add("男嘉宾");
        titleList.add("女嘉宾");

        // Both pages show the same room and anchor. The first page gets "1" and the second gets
        // "2".
        fragments.add(RequestLoveListFragment.newInstance(room_id, anchor_id, "1"));
        fragments.add(RequestLoveListFragment.newInstance(room_id, anchor_id, "2"));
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

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full width of the strip instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from titleList each time the tabs are built, so after
                // updateIndicator changes a title, notifyDataSetChanged redraws the tab with the
                // new text.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF7A21"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager. Swipes update the tabs through
                        // ViewPagerHelper.bind below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line spans the title's width, drawn 1dp high in the selected text colour.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.parseColor("#ff7a21"));
                indicator.setLineHeight(UIUtil.dip2px(context, 1));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * 更新 上麦用户的数量
     */
    public void updateIndicator(int index, int totalCount, int user_count, int women_count) {
        if (titleList == null || mNavigatorAdapter == null) {
            return;
        }
        if (0 == index) {
            titleList.set(index, "男嘉宾(" + totalCount + ")");
        } else {
            titleList.set(index, "女嘉宾(" + totalCount + ")");
        }
        mNavigatorAdapter.notifyDataSetChanged();
        // The heading uses the sum of user_count and women_count, not totalCount. For example, 2
        // and 3 give "上麦相亲嘉宾(5)".
        tv_title.setText("上麦相亲嘉宾(" + (user_count + women_count) + ")");
    }

    public boolean isOnMicUser() {
        try {
            // Returns true only when the host activity's rl_user_bg is GONE. Any exception, such
            // as a host of another type or a null view, gives false.
            return ((BaseLiveActivityK1) mContext).rl_user_bg.getVisibility() == View.GONE;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isOnMicGirl() {
        try {
            // Returns true only when rl_girl_bg is GONE. As with isOnMicUser, any exception gives
            // false.
            return ((BaseLiveActivityK1) mContext).rl_girl_bg.getVisibility() == View.GONE;
        } catch (Exception e) {
            return false;
        }
    }
}
