/*
 * Shows a bottom sheet that lists a live room's guests in tabs, one SingleSbListFragment per entry
 * of the room menu in the cached system settings. onCreate reads the room, anchor, guest count and
 * initial sex filter; initView then builds the titles and pages, the tab indicator and the pager.
 * Hosts get every menu tab plus a filter popup that sends a sex value to the fragment on the
 * visible tab, which currentSelect tracks. The dialog stays registered with EventBus from onCreate
 * to onDestroy and closes itself on a "click_user_dialog_item" event.
 */
package com.mm.michat.collect.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.fragment.SingleSbListFragment;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.utils.AnimUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

//单身狗房
public class SingleDogTeamSBDialog extends BaseDialogFragment {
    /**
     * Pages for the pager. Hosts get one per menu entry; other users get only the entries keyed
     * member_list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * One title per menu entry, in menu order, for every user; the tab navigator reads its size
     * and text.
     */
    private List<String> titleList = new ArrayList<>();
    private String room_id;
    private String anchor_id;
    /**
     * Guest count from the arguments, shown only in the title.
     */
    private int count;
    /**
     * Sex filter: 0 is all guests, 1 male, 2 female, matching the popup rows. It starts from the
     * "sex" argument and is passed to each fragment when that fragment is created.
     */
    private int currentCondition = 0;
    /**
     * Index of the visible page, updated by the pager listener set in initView; the filter popup
     * uses it to pick a fragment.
     */
    private int currentSelect = 0;

    /**
     * Runs on the main thread because it dismisses the dialog; events with any other "what" are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven event) {
        if (event == null) {
            return;
        }
        try {
            // Putting the constant first keeps a null getWhat from throwing.
            if ("click_user_dialog_item".equals(event.getWhat())) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_single_sb_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the strings stay null and the ints keep their field values; a missing
        // int key reads as 0.
        Bundle arg = getArguments();
        if (arg != null) {
            room_id = arg.getString("room_id");
            anchor_id = arg.getString("anchor_id");
            count = arg.getInt("count");
            currentCondition = arg.getInt("sex");
        }
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so the pair must stay in these two callbacks.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Same window setup as a full-width bottom sheet, but at 60% of the display height: a
            // 2000 px tall display gives 1200 px.
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置窗口宽度为充满全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置窗口高度为屏幕高度的60%
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            //将属性设置给窗口
            lp.gravity = Gravity.BOTTOM;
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
        initView();
    }

    private void initView() {
        //主播端展示
        if (LiveConstants.isHost) {
            // Only the host sees the filter button and the tab strip; other users see neither.
            tv_choose.setVisibility(View.VISIBLE);
            tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screen();
                }
            });
            magic_indicator.setVisibility(View.VISIBLE);
        }
        // With a count of 5, the title ends in "(5)".
        tv_title.setText("房间嘉宾(" + count + ")");
        // Parses the system parameters cached in local settings. If parsing gives null, the method
        // returns here, before the pager gets any adapter.
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        if (sysParamBean == null) {
            return;
        }
        List<SysParamBean.RoomMenu> room_menu = sysParamBean.room_menu;
        // A null or empty menu leaves both lists empty, but the indicator and the pager are still
        // set up with no pages.
        if (room_menu != null && room_menu.size() != 0) {
            for (SysParamBean.RoomMenu menu : room_menu) {
                titleList.add(menu.name);
                String key = menu.key;
                // Every page is created with the current filter value.
                if (LiveConstants.isHost) {
                    fragments.add(SingleSbListFragment.newInstance(anchor_id, room_id, key,currentCondition));
                } else {
                    if ("member_list".equals(key)) {
                        fragments.add(SingleSbListFragment.newInstance(anchor_id, room_id, key,currentCondition));
                    }
                }

            }
        }
        // The indicator is set up first. The adapter below then replaces the one it installed,
        // using the child fragment manager, and adds the listener that updates currentSelect.
        initMagicIndicator();

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Kept so the filter popup acts on the page the user is looking at.
                currentSelect = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initMagicIndicator() {
        // The cast requires mContext to be an AppCompatActivity.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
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
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode makes the tabs share the strip's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titleList, not the page list.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF7A21"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to the same index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // An underline 1dp tall, in the same colour as the selected title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FF7A21"));
                indicator.setLineHeight(DimenUtil.dp2px(mContext, 1));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Keeps the tab highlight following swipes on the pager.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    private void screen() {
        // Shown at once, anchored to the filter button, with a transparent background and slide
        // animations from AnimUtils.
        final QuickPopup popup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_change_love)
                .config(new QuickPopupConfig()
                        .withShowAnimation(AnimUtils.getYTranslateAnimation(200, -1, 0))
                        .withDismissAnimation(AnimUtils.getYTranslateAnimation(200, 0, -1))
                        .backgroundColor(Color.parseColor("#00000000")))
                .show(tv_choose);
        popup.setPopupFadeEnable(true);
        // Places the popup below the filter button.
        popup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        LinearLayout ll_who_base = (LinearLayout) popup.findViewById(R.id.ll_who_base);
        // Clears whatever the popup layout already holds, so that exactly the three rows below
        // appear.
        ll_who_base.removeAllViews();
        // Rows 0, 1 and 2 are labelled all guests, male guests and female guests.
        for (int i = 0; i < 3; i++) {
            View child = View.inflate(getContext(), R.layout.popup_change_love_item, null);
            RoundButton rb_who = (RoundButton) child.findViewById(R.id.rb_who);
            if (i == 0) {
                rb_who.setText("全部嘉宾");
            } else if (i == 1) {
                rb_who.setText("男嘉宾");
            } else {
                rb_who.setText("女嘉宾");
            }
            ll_who_base.addView(child);
            // A final copy, so each row's listener keeps its own index.
            final int finalI = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The popup closes first. If the fragment lookup or the cast then fails,
                        // the catch drops the choice without reporting it.
                        popup.dismiss();
                        SingleSbListFragment myAttentionFragment = (SingleSbListFragment) fragments.get(currentSelect);
                        // Row 0 sends an empty string; rows 1 and 2 send "1" and "2". Tapping the
                        // third row calls screenSex("2") and sets currentCondition to 2.
                        String sex = "";
                        if(finalI == 1){
                            sex = "1";
                        }else if(finalI == 2){
                            sex = "2";
                        }
                        myAttentionFragment.screenSex(sex);
                        // Remembered for pages created later; in this class it is read only when
                        // fragments are built.
                        currentCondition = finalI;
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep delivering to, and holding, a destroyed dialog.
        EventBus.getDefault().unregister(this);
    }
}
