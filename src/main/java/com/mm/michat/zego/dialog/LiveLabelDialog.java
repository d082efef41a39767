/*
 * Shows a bottom-anchored dialog with two tabs, each backed by a LiveLabelFragment built from the
 * LiveLabelBean passed in the arguments. onCreate reads the arguments. onCreateView sizes the
 * window from how many label groups the bean holds. onViewCreated links the tab bar and the
 * ViewPager in both directions, opens on the second page and runs the entry animation, in which
 * the root slides up while a handler staggers each visible child's rise. Cancelling starts a
 * downward slide of the root and posts a "show_notice_live_label" DoSomethingEven on the EventBus.
 */
package com.mm.michat.zego.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.fragment.LiveLabelFragment;
import com.mm.michat.zego.utils.KickBackAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间标签选择对话框
 */
public class LiveLabelDialog extends BaseDialogFragment implements View.OnClickListener{

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    private boolean isAnchor;
    private MyHandler mHandler;
    /**
     * Duration in ms of each child's 600-pixel rise in showAnimation.
     */
    private int openDuration = 450;
    /**
     * Duration in ms of the root slide in rootAnimation, used for both the slide in and the slide
     * out.
     */
    private int hideDuration = 350;
    /**
     * Duration handed to the KickBackAnimator evaluator of each child's rise.
     */
    private int kitDuration = 150;

    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Label data from the "label" argument, shared by both tab fragments; it stays null when no
     * arguments were given.
     */
    private LiveLabelBean bean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isAnchor keeps false and bean stays null, which later gives the
        // window only the tab bar height.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAnchor = bundle.getBoolean("isAnchor");
            bean = (LiveLabelBean) bundle.getSerializable("label");
        }
        LiveUtils.clearLastClickTime();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, so this runs
        // ahead of the super call that returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // tab bar height, plus one row for each non-empty label group
            int height =  DimenUtil.dp2px(getContext(), 40.5f);
            // Worked example: if both the img and img_text lists are non-empty, the height is 40.5
            // + 76 + 76 = 192.5 dp; with only one it is 116.5 dp; with a null bean it stays 40.5
            // dp.
            if (bean != null ){
                if (bean.getData().getImg() != null && bean.getData().getImg().size() > 0 ){
                    int textHeight = DimenUtil.dp2px(getContext(), 76);
                    height += textHeight;
                }
                if (bean.getData().getImg_text() != null && bean.getData().getImg_text().size() > 0 ){
                    int textHeight = DimenUtil.dp2px(getContext(), 76);
                    height += textHeight;
                }
            }
            lp.height =height;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandler = new MyHandler(new WeakReference<LiveLabelDialog>(this));
        tabEntitys.add(new TabEntity("最近使用", 0, 0));
        tabEntitys.add(new TabEntity("全部标签", 0, 0));
        // Fragment order must match the tabEntitys order, because the two listeners below treat
        // tab position and page position as the same number.
        fragments.add(LiveLabelFragment.newInstance("recent", bean));
        fragments.add(LiveLabelFragment.newInstance("all", bean));
        commonTabLayout.setTabData(tabEntitys);
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the tab count, 2, so both label fragments stay alive while the user
        // switches pages.
        viewPager.setOffscreenPageLimit(tabEntitys.size());
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap drives the pager with a smooth scroll, and onPageSelected then calls
                // setCurrentTab with the same position, so the two stay in sync.
                viewPager.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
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

        // Opens on the second page. The page listener is already registered, so the tab bar moves
        // to the same tab.
        viewPager.setCurrentItem(1);
        showAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    private void showAnimation() {
        // If ll_root was not bound, no animation runs and the children keep their current
        // visibility.
        if (ll_root == null) {
            return;
        }
        // Slides the whole root up from one own-height below into place while the children rise
        // separately.
        rootAnimation(1, 0);
        for (int i = 0; i < ll_root.getChildCount(); i++) {
            final View child = ll_root.getChildAt(i);
            // GONE children are skipped, but the delay still uses the child index: the third child
            // starts at 180 ms even if an earlier one was skipped.
            if (child.getVisibility() == View.GONE) continue;
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator transY = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    transY.setDuration(openDuration);
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(kitDuration);
                    transY.setEvaluator(kickBackAnimator);
                    transY.start();
                }
            }, i * 90);
        }
    }
    /**
     * fs and ts are fractions of the root's own height on the Y axis: (1, 0) slides the root in
     * from below and (0, 1) slides it out downward; X never moves.
     */
    private void rootAnimation(float fs, float ts) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fs,
                Animation.RELATIVE_TO_SELF, ts);
        animation.setDuration(hideDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ll_root.startAnimation(animation);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The slide starts after the base cancel handling, and the event is posted at once, not
        // when the slide ends.
        rootAnimation(0, 1);
        EventBus.getDefault().post(new DoSomethingEven("show_notice_live_label"));
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_dialog_label;
    }


    /**
     * Holds the dialog only through a WeakReference and handles messages with the default Handler
     * behavior; in this class it runs the delayed runnables that showAnimation posts.
     */
    private static class MyHandler extends Handler {

        private WeakReference<LiveLabelDialog> weakReference;

        public MyHandler(WeakReference<LiveLabelDialog> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    }

}
