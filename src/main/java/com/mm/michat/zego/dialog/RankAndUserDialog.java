/*
 * Shows a bottom sheet holding up to two tab pages: a contribution rank page, added only when
 * system params arrive in the arguments, and an online user page whose title carries the member
 * count when one is given. Arguments are read in onCreate, the window is sized before the content
 * view is created, and tabs and pages are built once the view exists. The dialog listens on
 * EventBus from onCreate to onDestroy and closes itself when a user card item is tapped.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.adapters.AutoIndicatorFragmentAdapter;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.fragment.ContributionListFragment;
import com.mm.michat.zego.fragment.OnlineUserFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贡献榜和在线用户: two tabs, the user rank lists (ContributionListFragment) and the room's online
 * members (OnlineUserFragment), opened from the online count of the room.
 */
public class RankAndUserDialog extends BaseDialogFragment {

    @BindView(R.id.magic_indicator)
    ScrollIndicatorView magic_indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Filled from the arguments in onCreate; all four stay null when no arguments were set, which
     * leaves only the online tab.
     */
    private SysParamBean sysParamBean;
    private String anchor_id;
    private String room_id;
    private String total_online_member;

    /**
     * Pages and titles are kept index for index: in initView, each add to one list is matched by
     * an add to the other.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int getContentLayOut() {
        return R.layout.live_rank_and_user_dialog;
    }

    /** A tap on an item of a user card closes the dialog, as in RankDialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DoSomethingEven doSomethingEven) {
        if (doSomethingEven == null) {
            return;
        }
        // The constant-first equals keeps a null event name from throwing; any other event name is
        // ignored.
        if ("click_user_dialog_item".equals(doSomethingEven.getWhat())) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sysParamBean = bundle.getParcelable("sysParamBean");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
            total_online_member = bundle.getString("total_online_member");
        }
        // Registered here and released in onDestroy, so events reach the dialog for its whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Zero decor padding lets the full-width window reach both screen edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 60% of the screen, truncated: a display 1920 px tall gives 1152 px.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            dialogWindow.setAttributes(lp);
            // A transparent background leaves only the layout's own drawing visible.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The rank tab needs the system params for its lists; without them only the online tab shows.
        if (sysParamBean != null) {
            titleList.add("贡献榜");
            fragments.add(ContributionListFragment.newInstance(sysParamBean, room_id, anchor_id));
        }
        // For example, total_online_member "35" gives 在线用户(35), while null or empty gives 在线用户.
        titleList.add(TextUtils.isEmpty(total_online_member) ? "在线用户" : "在线用户(" + total_online_member + ")");
        // The online page is added on every path, so the pager has at least one page.
        fragments.add(OnlineUserFragment.newInstance(room_id));

        // As in RankDialog, the pages' adapter (child fragment manager) comes after the tabs' one: that one, on the
        // activity's manager, would otherwise put the pages in the activity, outside this dialog's views.
        initMagicIndicator();
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragments));
    }

    /** Orange selected tab, grey others, a 1 dp underline: the look of RankDialog. */
    private void initMagicIndicator() {
        magic_indicator.setSplitAuto(true);
        // Equal selected and unselected sizes mean only the colour changes on selection.
        magic_indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(Color.parseColor("#FF7A21"), Color.parseColor("#737373"))
                .setSize(15, 15));
        // dip2px turns 1 dp into pixels for the bar thickness, e.g. 3 px at density 3.0.
        magic_indicator.setScrollBar(new ColorBar(getContext(), Color.parseColor("#FF7A21"),
                UIUtil.dip2px(getContext(), 1)));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(magic_indicator, viewPager);
        // The cast requires the dialog to be shown from a FragmentActivity; any other context
        // throws ClassCastException here.
        indicatorViewPager.setAdapter(new AutoIndicatorFragmentAdapter(getContext(),
                ((FragmentActivity) getContext()).getSupportFragmentManager(), fragments, titleList));
    }

    @Override
    public boolean isEasyCancel() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; EventBus rejects a second register of the same
        // subscriber, so each call must run once per instance.
        EventBus.getDefault().unregister(this);
    }
}
