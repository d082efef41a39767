/*
 * Shows the current user's short videos as tabbed pages. initData asks UserService for the user's
 * video categories, and setdata builds one tab and one UserShortVideoFragment per category,
 * keeping the tab and pager selection in step. A null model or a failed request hides the content
 * and shows an error panel whose button re-runs initData. EventBus events for add, delete, like
 * and unlike change videoCount or likeCount, and addOrDeleteNum rewrites the matching tab title.
 * Registration on EventBus happens in onCreate and is undone in onDestroy.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.event.AddShortVideoEvent;
import com.mm.michat.shortvideo.event.OnUserDelOrSetInviteVideoEvent;
import com.mm.michat.shortvideo.ui.fragment.UserShortVideoFragment;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShortVideoActivity extends MichatBaseActivity {

    public static final String BUNDLE_TITLE = "title";
    private UserService userService = new UserService();
    Unbinder unbinder;
    FragmentPagerAdapter fragmentPagerAdapter;
    UserShortVideoModel userShortVideoModel;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_errorcontent)
    RelativeLayout rlErrorcontent;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.rb_reloading)
    RoundButton rbReloading;
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    /**
     * Maps a category type to the same TabEntity object held in tabEntitys, which lets
     * addOrDeleteNum find a tab by type; it is filled only when the server returns categories.
     */
    private Map<String, TabEntity> map = new HashMap<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the "all" category's tab; it stays 0 when no such category is returned.
     */
    private int selfPosition = 0;
    private int videoCount = 0;
    private int likeCount = 0;
    /**
     * Read from the intent and passed to every fragment; it becomes null if the extra is absent.
     */
    String scene = "";
    @Override
    protected void getIntentData() {
        super.getIntentData();
         scene = getIntent().getStringExtra("scene");
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setRightImage(R.drawable.mytrends_addtrends_n_b);
        titleBar.setCenterText("我的视频", R.color.black);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // The reload button re-runs the whole request and setdata path.
        rbReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    /**
     * Posts AddShortVideoEvent, then jumps to the "all" page. Before data has loaded the adapter
     * is null, so only the event is posted.
     */
    @Override
    public void right_1_click() {
        super.right_1_click();
        EventBus.getDefault().post(new AddShortVideoEvent());
        if (viewPager != null && fragmentPagerAdapter!=null &&selfPosition < fragmentPagerAdapter.getCount()) {
            viewPager.setCurrentItem(selfPosition);
        }
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myshortvideo;
    }

    @Override
    protected void initData() {
        userService.get_short_video_list_new(UserSession.getUserid(), new ReqCallback<UserShortVideoModel>() {

            @Override
            public void onSuccess(UserShortVideoModel userShortVideoModel) {
                // A successful call with no model is treated like a failure and shows the error
                // panel.
                if (userShortVideoModel != null) {
                    setdata(userShortVideoModel);
                } else {
                    llContent.setVisibility(View.GONE);
                    rlErrorcontent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errCode, String errString) {
                llContent.setVisibility(View.GONE);
                rlErrorcontent.setVisibility(View.VISIBLE);
                // Error code -1 gets a fixed network-failure message; any other code shows the
                // server's text.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showShortToastCenter(errString + "");
                }
            }
        });
    }


    /**
     * Stores the model, shows the content and builds tabs and fragments in list order, so tab i
     * matches page i. Each tab title is the name, a space and the count, e.g. name "Videos" with
     * count 5 gives "Videos 5"; addOrDeleteNum relies on that space.
     */
    private void setdata(UserShortVideoModel userShortVideoModel) {
        this.userShortVideoModel = userShortVideoModel;
        llContent.setVisibility(View.VISIBLE);
        rlErrorcontent.setVisibility(View.GONE);
        if (userShortVideoModel.shortVideoListBeans != null && userShortVideoModel.shortVideoListBeans.size() > 0) {
            for (UserShortVideoModel.ShortVideoListBean shortVideoListBean : userShortVideoModel.shortVideoListBeans) {
                TabEntity TabEntity = new TabEntity(shortVideoListBean.name + " " + shortVideoListBean.count, 0, 0);
                map.put(shortVideoListBean.type, TabEntity);
                tabEntitys.add(TabEntity);
                fragments.add(UserShortVideoFragment.newInstance(UserSession.getUserid(), shortVideoListBean.type, userShortVideoModel.maxSize, userShortVideoModel.maxTime, userShortVideoModel.compressLevel,scene));
                if (shortVideoListBean.type.equals("all")) {
                    // indexOf returns the first equal element, which is the current one unless the
                    // list holds an earlier equal entry.
                    selfPosition = userShortVideoModel.shortVideoListBeans.indexOf(shortVideoListBean);
                    videoCount = shortVideoListBean.count;
                } else  if (shortVideoListBean.type.equals("like")) {
                    likeCount = shortVideoListBean.count;
                }
            }
        }else{
            // With no categories, two fixed tabs ("all" and "like") are made with fixed limits.
            // map stays empty in this case, so addOrDeleteNum never changes these titles.
            tabEntitys.add(new TabEntity("视频", 0, 0));
            tabEntitys.add(new TabEntity("喜欢", 0, 0));
            fragments.add(UserShortVideoFragment.newInstance(UserSession.getUserid(), "all", 20, 180,2,scene));
            fragments.add(UserShortVideoFragment.newInstance(UserSession.getUserid(), "like", 20, 180,2,scene));
        }
        // The adapter is built only after the fragment list is complete, because it receives that
        // list.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        commonTabLayout.setTabData(tabEntitys);
        // Tab clicks move the pager, and the page listener below moves the tab back, so swipes and
        // taps stay in sync.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
            public void onPageSelected(int i) {
                commonTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Each event handler returns early on API 18 and above when the activity is finishing or
     * destroyed. Each one also wraps its update in a try so an exception is only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnUserDelOrSetInviteVideoEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        try {
            event.getVideoid();
            String type = event.getType();
            // Only a "delete" event changes the count, and the decrement stops at zero.
            if (type.equals("delete")) {
                if (videoCount != 0)
                    videoCount--;
                addOrDeleteNum(videoCount, "all");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AddShortVideoEvent.ShortVideoAddEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        try {
            // Each added video raises the "all" count by one, with no upper limit.
            videoCount++;
            addOrDeleteNum(videoCount, "all");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AddShortVideoEvent.LikeVideoNumEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        try {
            likeCount++;
            addOrDeleteNum(likeCount, "like");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AddShortVideoEvent.UnLikeVideoNumEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        try {
            // Like the delete handler, this keeps likeCount from going below zero.
            if (likeCount != 0)
                likeCount--;
            addOrDeleteNum(likeCount, "like");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the count in the tab title for the given type. Example: map["all"] has title
     * "Videos 5" and count is 4; splitting on a single space keeps "Videos", so the title becomes
     * "Videos 4". Only the text before the first space survives, so "My Videos 5" would become "My
     * 4". Nothing happens when the type is missing from map or the title is empty.
     */
    private void addOrDeleteNum(int count, String type) {
        if (map.containsKey(type)) {
            TabEntity allTabEntity = map.get(type);
            String tabTitle = allTabEntity.getTabTitle();
            if (!StringUtil.isEmpty(tabTitle) ) {
                String[] split = tabTitle.split("[ ]");
                String title = split[0];
                String count1 = " " + count;
                allTabEntity.title = title + count1;
                // Replaces each tab whose first word equals the new title's first word with the
                // updated entity, then re-sends the whole list so CommonTabLayout redraws the
                // titles.
                for (int i = 0; i < tabEntitys.size(); i++) {
                    String[] split1 = tabEntitys.get(i).getTabTitle().split("[ ]");
                    String titleTemp = split1[0];
                    if (titleTemp.equals(title)) {
                        tabEntitys.set(i, allTabEntity);
                    }
                }
                commonTabLayout.setTabData(tabEntitys);
            }
        }
    }

}
