/*
 * Shows another user's profile: a cover-photo banner, avatars, VIP badges, height, ID and age
 * chips, a memo, a follow button and a three-tab pager. setCacheData fills the header quickly from
 * a ShortVideoModel. setData(ShortVideoModel) renders any locally stored OtherUserInfoReqParam for
 * that user id, then requests fresh data, and a successful reply renders again through the private
 * setData. Each full render rebuilds the tabs and pages in initMagicIndicator. groupChange lets
 * the host drive the toolbar icons from scroll state. ButterKnife binds the views in onCreateView
 * and unbinds them in onDestroyView, so the public setters must only be called while the view
 * exists.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.event.UserinfoPosition;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserinfoFragment extends MichatBaseFragment {

    public static final String TAG = "UserinfoFragment";
    @BindView(R.id.headbanner)
    MZBannerView headbanner;
    @BindView(R.id.title_userinfo_nickname)
    TextView titleUserinfoNickname;
    @BindView(R.id.title_userinfo_avater)
    CircleImageView titleUserinfoAvater;
    @BindView(R.id.title_center_layout)
    LinearLayout titleCenterLayout;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.uc_avater)
    CircleImageView ucAvater;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedcarmen;
    @BindView(R.id.rb_heigh)
    RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    RoundButton rbID;
    @BindView(R.id.rb_manage)
    RoundButton rbManage;
    @BindView(R.id.rb_ladyage)
    RoundButton rbLadyage;
    @BindView(R.id.tv_memotext)
    TextView tvMemotext;
    @BindView(R.id.userinfo_tablayout)
    CommonTabLayout userinfoTablayout;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    @BindView(R.id.tv_userinfo_nickname)
    TextView tvUserinfoNickname;
    @BindView(R.id.user_head_container)
    LinearLayout userHeadContainer;
    @BindView(R.id.middle_layout)
    NestedScrollView middleLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.container)
    CoordinatorLayout container;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.tv_followuser)
    TextView tvFollowuser;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private FragmentPagerAdapter fragmentPagerAdapter;
    ShortVideoModel shortVideoModel;
    /**
     * Scroll state from the latest groupChange call; it starts at 1.
     */
    private int lastState = 1;
    UserService userService = new UserService();
    /**
     * Request for the displayed user; a successful fetch replaces it with the reply, and the
     * private setData reads its status for system users.
     */
    OtherUserInfoReqParam infoReqparam;
    /**
     * Pages now in headbanner; a cover click builds its preview URL list from this field, so it is
     * reassigned whenever the banner gets new pages.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Id of the user last passed to setData(ShortVideoModel); a model with the same id returns
     * early, so one user is not loaded twice.
     */
    String currentUserid = "";
    /**
     * True when the profile's sex is "2"; it picks which age chip the full render shows.
     */
    private boolean isLady = false;
    private boolean isFollower = false;
    private boolean isBlack = false;

    /**
     * Tab titles and pager fragments are cleared and refilled together, so tab i always pairs with
     * page i.
     */
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise every
     * render would stack another listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Arguments are an empty Bundle; the user data comes later through setCacheData and setData.
     */
    public static UserinfoFragment newInstance() {
        Bundle args = new Bundle();
        UserinfoFragment fragment = new UserinfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_userinfo;
    }

    /**
     * Only logs; loading starts from setData instead.
     */
    @Override
    protected void lazyFetchData() {
        KLog.d("lazyFetchData");
    }

    /**
     * Fills the header from a preview model before the full profile arrives; the model must not be
     * null, because mockData and the checks below read its fields.
     */
    public void setCacheData(ShortVideoModel shortVideoModel1) {
        KLog.d("setCacheData");
        shortVideoModel = shortVideoModel1;
        bannerlist = mockData(shortVideoModel);
        // An empty smallheadpho gives no pages, and the banner keeps whatever it showed before.
        if (bannerlist.size() > 0) {
            headbanner.setPages(bannerlist, new MZHolderCreator<ViewPagerHolder>() {
                @Override
                public ViewPagerHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
        }
        if (!StringUtil.isEmpty(shortVideoModel.nickname)) {
            tvUserinfoNickname.setText(shortVideoModel.nickname);
        }
        // Here isfollow "Y" hides the follow button; the full render only changes its text.
        if (!StringUtil.isEmpty(shortVideoModel.isfollow) && shortVideoModel.isfollow.equals("Y")) {
            tvFollowuser.setVisibility(View.GONE);
        } else {
            tvFollowuser.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(shortVideoModel.usernum)) {
            rbID.setText("ID:" + shortVideoModel.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(shortVideoModel.smallheadpho)) {
            // The small avatar goes into the large round avatar until the full render supplies
            // midleheadpho.
            Glide.with(getContext()).load(shortVideoModel.smallheadpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).
                    dontAnimate().priority(Priority.HIGH)
                    .into(ucAvater);
        }

        if (!StringUtil.isEmpty(shortVideoModel.sex) && shortVideoModel.sex.equals("2")) {
            rbManage.setVisibility(View.GONE);
            rbLadyage.setVisibility(View.VISIBLE);
        } else {
            rbManage.setVisibility(View.VISIBLE);
            rbLadyage.setVisibility(View.GONE);
        }


    }

    /**
     * 根据网络请求的数据初始换布局
     *
     * @param shortVideoModel1
     */
    public void setData(ShortVideoModel shortVideoModel1) {
        // A null model is ignored.
        if (shortVideoModel1 == null) {
            return;
        }

        // Same user as last time: skip both the stored render and the network request.
        if (currentUserid.equals(shortVideoModel1.userid)) {
            return;
        }

        currentUserid = shortVideoModel1.userid;
        if(!StringUtil.isEmpty(currentUserid)){
            // A stored profile is rendered at once so the screen fills before the reply; with
            // none, an empty request is created.
            infoReqparam = OtherUserInfoDB.getOtherUserInfo(currentUserid);
            if (null != infoReqparam) {
                setData(infoReqparam);
            } else {
                infoReqparam = new OtherUserInfoReqParam();
            }
            // The id is set after the lookup so a newly created request carries it too.
            infoReqparam.userid = currentUserid;
            // Each "Y" asks the server to include one header section: photos, trends, honors,
            // gifts and evaluations.
            infoReqparam.getphotoheader = "Y";
            infoReqparam.getphotoheader = "Y";
            infoReqparam.gettrendheader = "Y";
            infoReqparam.gethonorheader = "Y";
            infoReqparam.getgiftheader = "Y";
            infoReqparam.getevalheader = "Y";
            userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam param) {
                    // Stored before the view check, so the latest reply is kept even when it
                    // cannot be drawn.
                    infoReqparam = param;
                    // The view may be gone when the reply arrives; rendering would touch unbound
                    // views and need a context.
                    if (getView() == null || getContext() == null) {
                        return;
                    }
                    setData(infoReqparam);
                }

                @Override
                public void onFail(int err, String msg) {
                    // Error code -1 shows the fixed connection-failure toast; any other code shows
                    // the server's message.
                    if (err == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查你的网络~");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });
        }

    }

    /**
     * Renders a full profile. isLady is set first because the age chip chosen near the end depends
     * on it; the method ends by rebuilding the tabs, so each render replaces the tab pages.
     */
    private void setData(OtherUserInfoReqParam otherUserInfoReqParam) {
        if (otherUserInfoReqParam.sex != null && otherUserInfoReqParam.sex.equals("2")) {
            isLady = true;
        } else {
            isLady = false;
        }
        // The banner changes only when at least one cover photo is non-empty; otherwise the single
        // avatar page from setCacheData stays.
        List<UserHeadphoBean> coverPages = mockData(otherUserInfoReqParam);
        if (coverPages.size() > 0) {
            bannerlist = coverPages;
            headbanner.setPages(bannerlist, new MZHolderCreator<ViewPagerHolder>() {
                @Override
                public ViewPagerHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
        }
        // midleheadpho feeds the large avatar and smallheadpho the title-bar avatar.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.midleheadpho)) {
            Glide.with(getContext()).load(otherUserInfoReqParam.midleheadpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).
                    dontAnimate().priority(Priority.HIGH).into(ucAvater);
        }
        if (!StringUtil.isEmpty(otherUserInfoReqParam.smallheadpho)) {
            Glide.with(getContext()).load(otherUserInfoReqParam.smallheadpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).
                    dontAnimate().priority(Priority.HIGH).into(titleUserinfoAvater);
        }
        // Each flag equal to "Y" makes its badge visible. All badges are hidden first.
        ivGoldcarmen.setVisibility(View.GONE);
        ivBluecarmen.setVisibility(View.GONE);
        ivPurplecarmen.setVisibility(View.GONE);
        ivRedcarmen.setVisibility(View.GONE);
        if (otherUserInfoReqParam.vipInfo != null) {
            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.yellow) && otherUserInfoReqParam.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.blue) && otherUserInfoReqParam.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.purple) && otherUserInfoReqParam.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.red) && otherUserInfoReqParam.vipInfo.red.equals("Y")) {
                ivRedcarmen.setVisibility(View.VISIBLE);
            }
        }
        // Height "170" shows as "身高:170CM"; an empty height hides the chip.
        if (otherUserInfoReqParam.height != null && !StringUtil.isEmpty(otherUserInfoReqParam.height)) {
            rbHeigh.setText("身高:" + otherUserInfoReqParam.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }
        // Usernum "12345" shows as "ID:12345"; none hides the chip.
        if (otherUserInfoReqParam.usernum != null && !StringUtil.isEmpty(otherUserInfoReqParam.usernum)) {
            rbID.setText("ID:" + otherUserInfoReqParam.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }
        // An empty memo falls back to a fixed placeholder sentence.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.memotext)) {
            tvMemotext.setText(otherUserInfoReqParam.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }

        // A system user's button text depends only on infoReqparam.status, whether followed or
        // not: status "2" gives the unban label, anything else the ban label. Other users see the
        // followed or follow label.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.isfollow) && otherUserInfoReqParam.isfollow.equals("Y")) {
            isFollower = true;
            if (UserSession.isSystemUser()) {
                if (infoReqparam.status.equals("2")) {
                    tvFollowuser.setText("解禁该用户");
                } else {
                    tvFollowuser.setText("禁用该用户");
                }
            } else {
                tvFollowuser.setText("已关注");
            }
        } else {
            isFollower = false;
            if (UserSession.isSystemUser()) {
                if (infoReqparam.status.equals("2")) {
                    tvFollowuser.setText("解禁该用户");
                } else {
                    tvFollowuser.setText("禁用该用户");
                }
            } else {
                tvFollowuser.setText("关注");
            }
        }

        if (!StringUtil.isEmpty(otherUserInfoReqParam.isblack) && otherUserInfoReqParam.isblack.equals("Y")) {
            isBlack = true;
        } else {
            isBlack = false;
        }


        // With no nickname, both name fields show the usernum instead.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.nickname)) {
            tvUserinfoNickname.setText(otherUserInfoReqParam.nickname);
            titleUserinfoNickname.setText(otherUserInfoReqParam.nickname);
        } else {
            tvUserinfoNickname.setText(otherUserInfoReqParam.usernum);
            titleUserinfoNickname.setText(otherUserInfoReqParam.usernum);
        }
      // An age that is null or "0" leaves the chip's earlier text unchanged.
      if (!isLady) {
            rbManage.setVisibility(View.VISIBLE);
            rbLadyage.setVisibility(View.GONE);
            if (otherUserInfoReqParam.age != null && !otherUserInfoReqParam.age.equals("0")) {
                rbManage.setText(otherUserInfoReqParam.age);
            }
        } else {
            rbManage.setVisibility(View.GONE);
            rbLadyage.setVisibility(View.VISIBLE);
            if (otherUserInfoReqParam.age != null && !otherUserInfoReqParam.age.equals("0")) {
                rbLadyage.setText(otherUserInfoReqParam.age);
            }
        }
        initMagicIndicator(otherUserInfoReqParam);
    }

    /**
     * Rebuilds the three tabs and their pages for one profile; a null profile does nothing.
     */
    private void initMagicIndicator(OtherUserInfoReqParam userInfoReqParam) {


        if (userInfoReqParam != null) {
            viewPager.cleanPosition();
            tabEntitys.clear();
            fragments.clear();

            tabEntitys.add(new TabEntity("资料", 0, 0));
            tabEntitys.add(new TabEntity("相册", 0, 0));
            tabEntitys.add(new TabEntity("动态", 0, 0));


            // Each child gets the profile, the pager and its own index, which matches its tab
            // position 0 to 2.
            fragments.add(new OtherUserInfoFormiliao(userInfoReqParam, viewPager, 0));
            fragments.add(new OtherUserInfoPhofoFormiliao(userInfoReqParam, viewPager, 1));
            fragments.add(new OtherUserInfoTrendFormiliao(userInfoReqParam, viewPager, 2));

            userinfoTablayout.setTabData(tabEntitys);
            // Tab clicks move the pager with a smooth scroll, and the page listener below moves
            // the tab back, keeping the two in step.
            userinfoTablayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    System.out.println("---onTabSelect---position=" + position);
                    viewPager.setCurrentItem(position, true);
                }

                @Override
                public void onTabReselect(int position) {
                    System.out.println("---onTabReselect---position=" + position);
                }
            });

            // A new adapter on the child fragment manager replaces the old one on every render.
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(fragmentPagerAdapter);

            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    KLog.d("viewPager setpos = " + position);
                    // On each page change the tab follows, the pager height is reset for that
                    // page, and a UserinfoPosition event carries the index on the default
                    // EventBus.
                    userinfoTablayout.setCurrentTab(position);
                    viewPager.resetHeight(position);
                    EventBus.getDefault().post(new UserinfoPosition(position));

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            // The listener was added after the adapter, so it has not seen page 0; its height is
            // reset here directly.
            viewPager.resetHeight(0);
        }
    }

    /**
     * realCurrent becomes the alpha of the more and back icons, so 0 hides them and 1 shows them
     * fully. States 1 and 2 set the same two drawables; any other value changes alpha only.
     */
    public void groupChange(float realCurrent, int realState) {

        // lastState takes the new value before the switch, so case 0 compares against this call's
        // state.
        lastState = realState;
        ivMore.setAlpha(realCurrent);
        ivBack.setAlpha(realCurrent);
        switch (realState) {
            case 0:

                if(lastState != 0){
                    ivMore.setImageResource(R.drawable.ic_userinfo_more);
                    ivBack.setImageResource(R.drawable.ic_userinfo_return);
                }
                break;
            case 1:
                ivMore.setImageResource(R.drawable.ic_userinfo_more);
                ivBack.setImageResource(R.drawable.ic_userinfo_return);
                break;
            case 2:
                ivMore.setImageResource(R.drawable.ic_userinfo_more);
                ivBack.setImageResource(R.drawable.ic_userinfo_return);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields to the view made by the base class; the Unbinder is released
        // in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields must no longer be used, which is why the fetch
        // callback checks getView.
        unbinder.unbind();
    }


    //banner
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {
        /**
         * Views of one banner page, found once in createView and reused by every onBind; as an
         * inner class the holder reads the fragment's bannerlist and context.
         */
        private ImageView mImageView;
        private ImageView headcover;
        private ImageView startpreview;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            startpreview = (ImageView) view.findViewById(R.id.record_preview);
            headcover = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        /**
         * The cover's tag holds the URL already loaded into it, so rebinding the same URL skips a
         * reload. A new URL uses the current drawable as placeholder to avoid a blank flash. An
         * empty URL loads a default head chosen by sex.
         */
        @Override
        public void onBind(Context context, final int position, final UserHeadphoBean data) {
            // 数据绑定
            mImageView.setVisibility(View.GONE);
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(data.getHeadpho())) {
                if (!data.getHeadpho().equals(headcover.getTag())) {
                    headcover.setTag(null);
                    Glide.with(context).load(data.getHeadpho()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(headcover.getDrawable())
                            .into(headcover);
                    headcover.setTag(data.getHeadpho());
                }
            } else {
                headcover.setTag(null);
                Glide.with(context).load(ToolsUtils.defaultHead(data.getSex())).asBitmap().dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH)
                        .into(headcover);
            }

            // A video page shows the play button, which opens the video player with its video and
            // cover URLs. Other pages hide it and open the photo preview at this position.
            if (data.isIsvideo()) {
                startpreview.setVisibility(View.VISIBLE);
                startpreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserIntentManager.navToVideoPlayerActivity(getContext(), data.getVideourl(), data.getHeadpho());
                    }
                });
            } else {
                startpreview.setVisibility(View.GONE);
                headcover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> selectedPreviewHeadphoUrls = new ArrayList<>();
                        // The URL list is built at click time, so it reflects the latest banner
                        // pages.
                        for (UserHeadphoBean userHeadphoBean : bannerlist) {
                            selectedPreviewHeadphoUrls.add(userHeadphoBean.getHeadpho());
                        }
                        UserIntentManager.navToHeadphoPreviewActivity(getContext(), selectedPreviewHeadphoUrls, position);
                    }
                });
            }


        }
    }


    //banner占位数据
    private List<UserHeadphoBean> mockData(ShortVideoModel shortVideoModel) {

        // Yields zero or one page from smallheadpho, with sex "1" when the model has none.
        List<UserHeadphoBean> models = new ArrayList<UserHeadphoBean>();

        if (!StringUtil.isEmpty(shortVideoModel.smallheadpho)) {
            models.add(new UserHeadphoBean(false, shortVideoModel.smallheadpho, shortVideoModel.sex != null ? shortVideoModel.sex : "1"));
        }

        return models;
    }

    private List<UserHeadphoBean> mockData(OtherUserInfoReqParam otherUserInfoReqParam) {

        // One page per cover with a non-empty URL, in list order; for example three covers with an
        // empty middle one give two pages. A null or empty list gives none.
        List<UserHeadphoBean> models = new ArrayList<UserHeadphoBean>();
        if (otherUserInfoReqParam.coverList == null || otherUserInfoReqParam.coverList.size() == 0) {
            return models;
        }
        for (SelfCoverlInfo.CoverPho coverPho : otherUserInfoReqParam.coverList) {
            if (!StringUtil.isEmpty(coverPho.coverpho)) {
                models.add(new UserHeadphoBean(false, coverPho.coverpho, otherUserInfoReqParam.sex != null ? otherUserInfoReqParam.sex : "1"));
            }
        }

        return models;
    }
}
