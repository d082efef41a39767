/*
 * A bottom dialog that shows ranking lists as swipeable tabs, one child fragment per tab. onCreate
 * reads sysParamBean, room_id, anchor_id and show_anchor from the arguments and registers on
 * EventBus. onCreateView sizes the window, and onViewCreated calls initView, which fills titleList
 * and fragments from sysParamBean.livingmenu before the tab strip and the ViewPager are wired to
 * them. A "click_user_dialog_item" event dismisses the dialog, and onDestroy unregisters from
 * EventBus to match the registration in onCreate.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.mm.michat.zego.fragment.RankAverageFragment;
import com.mm.michat.zego.fragment.RankDialogAnchorFragment;
import com.mm.michat.zego.fragment.RankDialogFragment;
import com.mm.michat.zego.fragment.StarRankDialogFragment;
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
 * 排行榜
 */
public class RankDialog extends BaseDialogFragment{

    /**
     * Supplies livingmenu, the source of every tab's title, key and type. It must be present in
     * the arguments, because initView reads it without a null check.
     */
    private SysParamBean sysParamBean;
    /**
     * room_id and anchor_id are passed unchanged to each tab fragment's newInstance.
     */
    private String room_id;
    private String anchor_id;

    /**
     * fragments and titleList grow together in the same loop iteration, so index i of one matches
     * index i of the other for the tab adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    /**
     * Chooses livingmenu.anchor_ranklist when true and user_ranklist when false. Bundle.getBoolean
     * returns false when the key is missing.
     */
    private boolean show_anchor;

    @BindView(R.id.magic_indicator)
    ScrollIndicatorView magic_indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    protected int getContentLayOut() {
        return R.layout.live_rank_dialog;
    }

    /**
     * Runs on the main thread because dismiss() touches the UI. A null event is ignored, and any
     * exception is printed rather than thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven doSomethingEven){
        if(doSomethingEven == null){
            return;
        }
        try {
            if ("click_user_dialog_item".equals(doSomethingEven.getWhat())){//点击用户弹窗选择项
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Arguments must be read here, before initView runs from onViewCreated, which uses all four
     * values.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            sysParamBean = bundle.getParcelable("sysParamBean");
            room_id = bundle.getString("room_id");
            anchor_id = bundle.getString("anchor_id");
            show_anchor = bundle.getBoolean("show_anchor");
        }

        // Registered once per creation and paired with the unregister in onDestroy, so events
        // reach the dialog for its whole lifetime.
        EventBus.getDefault().register(this);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before the base class supplies the content view, since a window feature cannot
        // be requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            int h = getContext().getResources().getDisplayMetrics().heightPixels;
            // 60% of the screen height, truncated by the int cast. For example, 2000 px gives 1200
            // px.
            lp.height = (int) (h * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            dialogWindow.setAttributes(lp);
            // The second setBackgroundDrawable call replaces this one, so the window ends up with
            // a transparent background.
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
            dialogWindow.setBackgroundDrawable(drawable);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // If livingmenu is null, both lists stay empty, and the indicator and pager are still set
        // up with no tabs.
        SysParamBean.LiveRankListBean livingmenu = sysParamBean.livingmenu;
        if (livingmenu != null){

            if (show_anchor){//主播视图

                List<SysParamBean.LiveRankListBean.AuchorListBean> anchor_ranklist = livingmenu.anchor_ranklist;
                if (anchor_ranklist != null && anchor_ranklist.size() != 0){

                    for (SysParamBean.LiveRankListBean.AuchorListBean item :
                            anchor_ranklist) {
                        titleList.add(item.title);
                        // Only the "zxzb_live" key gets a StarRankDialogFragment. Every other
                        // anchor entry gets a RankDialogAnchorFragment with its own type.
                        if ("zxzb_live".equals(item.key)){//星级排行榜
                            fragments.add(StarRankDialogFragment.newInstance(item.type, anchor_id, room_id));
                        }else {
                            fragments.add(RankDialogAnchorFragment.newInstance(item.type, anchor_id, room_id));
                        }
                    }

                }

            }else {

                List<SysParamBean.LiveRankListBean.UserRankListBean> user_ranklist = livingmenu.user_ranklist;
                if (user_ranklist != null && user_ranklist.size() != 0){
                    for (SysParamBean.LiveRankListBean.UserRankListBean item :
                            user_ranklist) {
                        titleList.add(item.title);
                        String type = item.type;
                        // A null or empty type selects RankAverageFragment, which is given "" as
                        // its type. Any other type goes to RankDialogFragment.
                        if (TextUtils.isEmpty(type)){//平均综合得分
                            fragments.add(RankAverageFragment.newInstance("", anchor_id, room_id));
                        }else {
                            fragments.add(RankDialogFragment.newInstance(type, anchor_id, room_id));
                        }
                    }
                }
            }
        }

        // Called after both lists are filled, because the indicator adapter is built from those
        // same list objects.
        initMagicIndicator();

        // Uses the child fragment manager, so the tab fragments are managed inside this dialog
        // fragment.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);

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
     * Selected and unselected tabs share size 15 and differ only by colour, orange versus grey.
     * Under the selected tab sits a 1 dp orange bar.
     */
    private void initMagicIndicator() {
        magic_indicator.setSplitAuto(true);
        magic_indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(Color.parseColor("#FF7A21"), Color.parseColor("#737373"))
                .setSize(15, 15));
        magic_indicator.setScrollBar(new ColorBar(getContext(),  Color.parseColor("#FF7A21"),
                UIUtil.dip2px(getContext(),1)));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(magic_indicator,viewPager);
        // The cast requires the dialog to be hosted by a FragmentActivity; any other context
        // throws ClassCastException.
        indicatorViewPager.setAdapter(new AutoIndicatorFragmentAdapter(getContext(),
                ((FragmentActivity)getContext()).getSupportFragmentManager(),fragments,titleList));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in onCreate, so the bus no longer holds this
        // dialog after destruction.
        EventBus.getDefault().unregister(this);
    }
}
