/*
 * Builds the user's personal page: a status-bar spacer, a profile header with counts, two fixed
 * menu lists, an ad carousel and VIP badges. initData first renders a cached JSON copy read from
 * shared preferences, then asks SettingService for fresh data and renders it again through
 * setdata. setdata draws only while isViewPrepare is true, which onViewCreated sets and
 * onDestroyView clears, so data that arrives with no view is dropped. The fragment is registered
 * on EventBus from onCreate to onDestroy: tab-switch and refresh events re-run initData, and a
 * face-auth event swaps the avatar image.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.adapter.LinemenuAdapter;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心-我的
 */
public class PersonalFragmentForhuliao extends MichatBaseFragment {
    /**
     * Status-bar height from the "STATUS_HIGH" argument, used as the height of the top spacer
     * image.
     */
    private int statusBar_Height = 0;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.tv_friendcount)
    TextView tvFriendcount;
    @BindView(R.id.tv_followcount)
    TextView tvFollowcount;
    @BindView(R.id.tv_followercount)
    TextView tvFollowercount;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.rl_linemenu2)
    RelativeLayout rlLinemenu2;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    @BindView(R.id.cv_adbanner)
    CardView cvAdbanner;
    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;

    /**
     * Gate for setdata: true from onViewCreated until onDestroyView, so no bound view is touched
     * outside that window.
     */
    boolean isViewPrepare = false;//view是否初始化
    LinemenuAdapter linemenuAdapter;
    LinemenuAdapter linemenuAdapter2;
    SettingService settingService= new SettingService();
    PersonalListBean personalList;
    /**
     * The click handlers read url, name and right-side fields from this list by position. setdata
     * points this field at the server's list and passes that same list to the adapter.
     */
    List<PersonalListBean.LinemenuBean> linemenuBeanList=new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2=new ArrayList<>();
    /**
     * Indexed by the banner click position; setdata replaces it with the server's carousel list.
     */
    private List<PersonalListBean.CarouselContent> bannerlist=new ArrayList<>();
    /**
     * Last non-empty avatar URL that setdata received.
     */
    String userheadpho;
    Unbinder unbinder;
    UserService userService = new UserService();


    @Override
    protected int getContentView() {
        return R.layout.fragment_personalforhuliao;
    }

    /**
     * @param statusHeight 状态栏的高度
     */
    public static PersonalFragmentForhuliao newInstance(int statusHeight) {
        // The height travels in the arguments bundle rather than a field, so it is still there
        // when Android re-creates the fragment from saved state.
        Bundle b = new Bundle();
        b.putInt("STATUS_HIGH", statusHeight);
        PersonalFragmentForhuliao f = new PersonalFragmentForhuliao();
        f.setArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        // A missing key gives 0, which makes the spacer zero pixels high.
        statusBar_Height = getArguments().getInt("STATUS_HIGH", 0);
        // The spacer's height equals the status-bar height; for example, 72 px gives a 72 px tall
        // strip across the full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

        // Turning off vertical scrolling stops each menu list from scrolling inside itself, so its
        // rows stay laid out in place.
        LinearLayoutManagerWrapper linearlayoutManager = new LinearLayoutManagerWrapper(getContext(), OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁用了recycleview 竖直滑动
                return false;
            }
        };

        LinearLayoutManagerWrapper linearlayoutManager2 = new LinearLayoutManagerWrapper(getContext(), OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁用了recycleview 竖直滑动
                return false;
            }
        };

        // Both adapters start out over the still-empty field lists; their rows arrive later
        // through addList in setdata.
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, getContext());
        linemenuAdapter2 = new LinemenuAdapter(linemenuBeanList2, getContext());

        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);


        rlvLinemenu.setLayoutManager(linearlayoutManager);
        rlvLinemenu2.setLayoutManager(linearlayoutManager2);

        // Each list gets its own decoration instance, a 0.5dp divider in #e5e5e5.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);
        DividerDecoration divider2 = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12),  0);

        rlvLinemenu.addItemDecoration(divider);
        rlvLinemenu2.addItemDecoration(divider2);


        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Must run after the adapters exist, because initEvent attaches listeners to them.
        initEvent();
    }

    private void initEvent() {
        // Handles a tap on a row of the first menu list: it clears a red-dot hint if there is one,
        // opens the row's target and posts a read-dot event.
        LinemenuAdapter.OnItemClickListener onItemClickListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Negative positions are ignored before any list or adapter lookup.
                if (position<0){
                    return;
                }
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                // Only a red-dot hint (containing "red" but not "text:") is recorded as clicked and
                // hidden. Other hints stay visible.
                if (linemenuBean.isRedDotHint()) {
                    personalHintTime.type = linemenuBean.id;
                    // The click time is the text after the first comma of the hint, read as an
                    // int: "red,1500" gives 1500. With no comma, indexOf returns -1 and the whole
                    // hint is parsed, so a non-numeric hint throws NumberFormatException out of
                    // this handler.
                    personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    // Hides the row's hint once the click has been recorded, so the dot does not
                    // show again right away.
                    linemenuAdapter.hideHint(position);
                }
                String url = linemenuBeanList.get(position).url;
                String name = linemenuBeanList.get(position).name;
                String rightName = linemenuBeanList.get(position).right_name;
                String rightUrl = linemenuBeanList.get(position).right_url;

                // This one URL opens the lock-account dialog on the child fragment manager; every
                // other URL goes to navToIntermalActivity together with its isIntermal flag.
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                    dialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(),
                            CheckValidUtil.isIntermal(url), url, name, rightName, rightUrl);
                }

                // Posted on every click that gets this far, whether or not the row had a hint.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
            }
        };

        // Same flow as the first listener, but reads from linemenuAdapter2 and linemenuBeanList2.
        LinemenuAdapter.OnItemClickListener onItemClickListener2 = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position<0){
                    return;
                }
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter2.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                if (linemenuBean.isRedDotHint()) {
                    personalHintTime.type = linemenuBean.id;
                    personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter2.hideHint(position);
                }

                String url = linemenuBeanList2.get(position).url;
                String name = linemenuBeanList2.get(position).name;
                String rightName = linemenuBeanList2.get(position).right_name;
                String rightUrl = linemenuBeanList2.get(position).right_url;

                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                    dialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(),
                            CheckValidUtil.isIntermal(url), url, name, rightName, rightUrl);
                }

                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
            }
        };

        linemenuAdapter.setClickListener(onItemClickListener);
        linemenuAdapter2.setClickListener(onItemClickListener2);
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The position indexes the current bannerlist, the same list setdata handed to the
                // banner.
                PersonalListBean.CarouselContent carouselContent = bannerlist.get(position);
                // The carousel URL goes to PaseJsonData.parseWebViewTag, which decides how to open
                // it.
                PaseJsonData.parseWebViewTag(carouselContent.carouselUrl,getContext());
            }
        });
    }


    @Override
    protected void initData() {
        // The cached page JSON sits under the GET_MYPAM key in the SP_SETTING preferences. The
        // empty default skips the cached render.
        String json = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_MYPAM, "");
        if (!StringUtil.isEmpty(json)) {
            // If parsing returns null, nothing is drawn from the cache.
            personalList = PersonalListBean.parseJsonData(json);
            if (personalList != null) {
                setdata(personalList);
            }
        }
        // The network result renders on top of the cached one. onFail does nothing, so whatever
        // the cache drew stays on screen.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                KLog.d("personalFragment", personalListBean);
                personalList = personalListBean;
                if (personalList != null) {
                    setdata(personalList);
                }
            }
            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        // A lazy fetch runs the same cache-then-network load.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end go to analytics as a pair, keyed by the class's simple name; onPause
        // closes what onResume opens.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the setdata gate; before this, setdata returns without touching any view.
        isViewPrepare = true;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {

        KLog.i("onEventBus liveToMainTabEvent  positon  = "+ liveToMainTabEvent.getCurrTab());
        // The finishing or destroyed check runs only on API 18 and above.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        // Reloads only when the event's current tab is "me".
        if (liveToMainTabEvent.getCurrTab().equals("me")) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        // On API 18 and above, a detached fragment ignores the refresh.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (isDetached()){
                return;
            }
        }
        if (refreshMySelfInfoEvent != null) {
            initData();
        }
    }

    /**
     * Renders a parsed page onto the bound views. It returns early on null data or when the view
     * gate is closed. A null menu or carousel hides that section, and an empty text field leaves
     * the old text in place.
     */
    public void setdata(PersonalListBean personalListBean) {
        if (personalListBean==null){
            return;
        }
        if (!isViewPrepare){
            return;
        }
        // A present menu shows its section and goes to the adapter; a null menu hides the section.
        if (personalListBean.linemenu!=null){
            rlLinemenu.setVisibility(View.VISIBLE);
            linemenuBeanList=personalListBean.linemenu;
            linemenuAdapter.addList(linemenuBeanList);
        }else{
            rlLinemenu.setVisibility(View.GONE);
        }

        if (personalListBean.linetwo!=null){
            rlLinemenu2.setVisibility(View.VISIBLE);
            linemenuBeanList2=personalListBean.linetwo;
            linemenuAdapter2.addList(linemenuBeanList2);
        }else {
            rlLinemenu2.setVisibility(View.GONE);
        }

        // The banner needs a non-empty carousel list and a positive height in dp, for example
        // height 120 becomes dp2px(120) pixels. Otherwise the banner is hidden.
        if (personalListBean.carouselInfo!=null&&personalListBean.carouselInfo.carouselContentList!=null&&personalListBean.carouselInfo.carouselContentList.size()>0){
            bannerlist=personalListBean.carouselInfo.carouselContentList;
            if (personalListBean.carouselInfo.height>0){
                FrameLayout.LayoutParams layoutParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(MiChatApplication.getContext(),personalListBean.carouselInfo.height));
                adbanner.setLayoutParams(layoutParams);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(bannerlist, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                // Autoplay starts only with at least two pages, turning every 3000 ms; a single
                // page stays still.
                if (bannerlist.size()>1&&adbanner!=null){
                    adbanner.setDelayedTime(3000);
                    adbanner.start();
                }
            }else{
                adbanner.setVisibility(View.GONE);
            }

        }else{
            adbanner.setVisibility(View.GONE);
        }


        // A null TextView means the views are not bound, so the header is left alone.
        if (tvUsernum==null){
            return;
        }


        if (personalListBean!=null&&!StringUtil.isEmpty(personalListBean.usernum)){
            tvUsernum.setText("ID:" + personalListBean.usernum);
        }
        if (!StringUtil.isEmpty(personalListBean.friendNum)) {
            tvFriendcount.setText(personalListBean.friendNum);
        }

        if (!StringUtil.isEmpty(personalListBean.concernNum)) {
            tvFollowcount.setText(personalListBean.concernNum);
        }

        if (!StringUtil.isEmpty(personalListBean.fansNum)) {
            tvFollowercount.setText(personalListBean.fansNum);
        }

        // An empty nickname falls back to showing the raw user number.
        if (!StringUtil.isEmpty(personalListBean.nickname)) {
            tvNickname.setText(personalListBean.nickname);
        } else {
            tvNickname.setText(personalListBean.usernum);
        }

        // StringUtil.replaceVerify applies the verify name and color to the badge TextView.
        StringUtil.replaceVerify(getContext(), personalListBean.verify_name, personalListBean.verify_color, rbLadyverify);


        // A non-empty help URL is stored under "helps_url" in the system-settings preferences.
        if (!StringUtil.isEmpty(personalListBean.helps_url)) {
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            spUtil.put("helps_url", personalListBean.helps_url);
        }

        // A non-empty avatar URL is passed to both UserSession.saveSelfHeadpho and
        // UserSession.setSelfHeadpho, then loaded into the view. An empty one resets both to ""
        // and shows the default image.
        if (!StringUtil.isEmpty(personalListBean.headpho)) {
            userheadpho = personalListBean.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);

            // The avatar loads as a bitmap through the memory and disk caches, with the default
            // drawable shown on error.
            Glide.with(getContext())
                    .load(personalListBean.headpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.shanlian_default);
            UserSession.saveSelfHeadpho("");
            UserSession.setSelfHeadpho("");
        }

        // Each flag shows its badge, and the badge row, only when it equals "Y". Other values hide
        // just that badge, never the row. A null vipInfo leaves every badge as it was.
        if (personalListBean.vipInfo!=null) {
            if (!StringUtil.isEmpty(personalListBean.vipInfo.yellow)&&personalListBean.vipInfo.yellow.equals("Y")){
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }else{
                ivGoldcarmen.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(personalListBean.vipInfo.blue)&&personalListBean.vipInfo.blue.equals("Y")){
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }else{
                ivBluecarmen.setVisibility(View.GONE);
            }


            if (!StringUtil.isEmpty(personalListBean.vipInfo.purple)&&personalListBean.vipInfo.purple.equals("Y")){
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }else{
                ivPurplecarmen.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(personalListBean.vipInfo.red)&&personalListBean.vipInfo.red.equals("Y")){
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }else{
                ivRedCarmen.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Creates one full-size ImageView per carousel page. Images load through the fragment's
     * context.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent adBean) {
            // An empty image URL leaves the page's ImageView unloaded.
            if (!StringUtil.isEmpty(adBean.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Unlike the avatar, banner images skip the memory cache but still use the disk
                // cache.
                Glide.with(getContext())
                        .load(adBean.carouselImg)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(adImageView);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view itself, which is why
        // the event handlers and setdata check the fragment's state.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try{
            // Replaces the avatar view with temp_midleheadpho from the event. UserSession is not
            // updated, so the next setdata decides the avatar again. Any exception is caught and
            // printed.
            Glide.with(getContext())
                    .load(faceAuthOkEvent.temp_midleheadpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .into(civUserhead);

            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the base class's inflated view; the Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Closes the setdata gate once the views are unbound.
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());
    }


    @OnClick({R.id.civ_userhead, R.id.iv_setting})
    public void onViewClicked(View view) {
        // The avatar opens the user's own info page for UserSession's user id; the settings icon
        // opens system settings.
        switch (view.getId()) {
            case R.id.civ_userhead:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            case R.id.iv_setting:
                UserIntentManager.navToSystemSetting(getContext());
                break;
        }
    }

    public static void getMaxMemoryInfo(){
        // Converts bytes to whole MiB: 268435456 / 1048576 = 256.
        long maxMemory = java.lang.Runtime.getRuntime().maxMemory() / 1048576;
        Log.e("MaxMemory:", Long.toString(maxMemory));
        ActivityManager manager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(manager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(manager.getLargeMemoryClass()));
    }

    public static void getMemoryInfo(){
        ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);


        Log.e("Memory", "系统总内存:" + memoryInfo.totalMem/1048576L + "M");
        // The 1.0 factor makes this a double, so the heap size logs with a fraction, unlike the
        // whole-MiB system figures.
        Log.e("Memory", "应用占用dalvik内存:" + 1.0*Runtime.getRuntime().totalMemory()/1048576l + "M");
        Log.e("Memory", "系统剩余内存:" + memoryInfo.availMem/1048576L + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + memoryInfo.threshold/1048576L + "M时为低内存运行");
    }
}
