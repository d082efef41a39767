/*
 * Builds the signed-in user's "me" page from one PersonalListBean: profile header, friend, follow
 * and fan counts, VIP badges, a four-column box menu, two line menus and an image banner. initData
 * first renders a copy of the JSON cached in shared preferences, then asks SettingService for
 * fresh data and renders again through setdata. setdata only touches views while isViewPrepare is
 * true, which onViewCreated sets and onDestroyView clears, because the EventBus registration lasts
 * from onCreate to onDestroy and network callbacks can return after the view is gone. Menu clicks
 * mark a shown hint as clicked through PersonalHintTime, post a HideReadDot event and route by
 * URL, either to the lock-account dialog or to UserIntentManager. A refresh runs on lazy loading,
 * on switching to the "me" tab and on RefreshMySelfInfoEvent.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.framework.widget.RoundButton;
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
import com.mm.michat.personal.adapter.BoxmenuAdapter;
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

public class PersonalFragmentForFengliao extends MichatBaseFragment {
    /**
     * The four badge images are toggled by setdata from the vipInfo flags; llCarmen is the row
     * that holds them.
     */
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.tv_followercount)
    TextView tvFollowercount;
    @BindView(R.id.tv_followcount)
    TextView tvFollowcount;
    @BindView(R.id.tv_friendcount)
    TextView tvFriendcount;
    @BindView(R.id.rl_boxmenu)
    RelativeLayout rlBoxmenu;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.rl_linemenu2)
    RelativeLayout rlLinemenu2;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    @BindView(R.id.rl_adbanner)
    RelativeLayout rlAdbanner;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.btn_editdata)
    RoundButton btnEditdata;
    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    /**
     * Status bar height taken from the arguments in initView; it sizes the top spacer ivStatusbg.
     */
    private int statusBar_Height = 0;
    /**
     * Gate for setdata: true from onViewCreated until onDestroyView, so late callbacks and events
     * never write to unbound views.
     */
    boolean isViewPrepare = false;
    Unbinder unbinder;
    /**
     * Last bean handed to setdata, whether it came from the preference cache or from the server.
     */
    PersonalListBean personalList;
    /**
     * Avatar URL from the last render; kept in step with the copy saved in UserSession.
     */
    String userheadpho;
    SettingService settingService = new SettingService();
    //菜单栏
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2 = new ArrayList<>();
    BoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter linemenuAdapter;
    LinemenuAdapter linemenuAdapter2;
    /**
     * Pages of the banner; the page click listener indexes into it with the clicked position, so
     * it must match the list given to setPages.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();
    UserService userService = new UserService();


    /**
     * Use this factory rather than the constructor: initView calls
     * getArguments().getInt("STATUS_HIGH"), and without the Bundle set here getArguments() returns
     * null.
     */
    public static PersonalFragmentForFengliao newInstance(int StatusHeight) {
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS_HIGH", StatusHeight);
        PersonalFragmentForFengliao fragment = new PersonalFragmentForFengliao();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        // The height becomes both the spacer's layout height and its top padding, so the spacer
        // fills exactly the area under the status bar.
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(linearParams);
        ivStatusbg.setPadding(0,statusBar_Height,0,0);
        // Vertical scrolling is switched off for both line menus, so each list does not scroll on
        // its own inside the page.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper linearLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Box menu items are laid out four per row, with scrolling off in both directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, getContext());
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, getContext());
        linemenuAdapter2 = new LinemenuAdapter(linemenuBeanList2, getContext());
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvLinemenu2.setLayoutManager(linearLayoutManager2);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 40), 0);
        DividerDecoration itemDecoration2 = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 40), 0);
        rlvLinemenu.addItemDecoration(itemDecoration);
        rlvLinemenu2.addItemDecoration(itemDecoration2);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Must run after the adapters above exist, since initEvent sets click listeners on them.
        initEvent();
    }


    private void initEvent() {
        //功能板块点击
        BoxmenuAdapter.OnItemClickListener boxmeneItemClickListener = new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {

                // A negative position, such as RecyclerView's NO_POSITION of -1 for an item that
                // is being removed, is ignored.
                if (position < 0)
                    return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.BoxmenuBean boxmenubean = boxmenuAdapter.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(boxmenubean.name);
                // Any non-empty hint counts here. The part after the first comma must parse as an
                // integer: "red,1500" gives time 1500. A hint with no comma passes the whole
                // string to Integer.valueOf.
                if (!StringUtil.isEmpty(boxmenubean.hint)) {
                    personalHintTime.type = boxmenubean.id;
                    personalHintTime.time = Integer.valueOf(boxmenubean.hint.substring(boxmenubean.hint.indexOf(",") + 1, boxmenubean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    boxmenuAdapter.hideHint(position);
                }
                // These values come from boxmenuBeanList while the bean above came from the
                // adapter; both refer to the same list once setdata has run.
                String url = boxmenuBeanList.get(position).url;
                String name = boxmenuBeanList.get(position).name;
                String rightName = boxmenuBeanList.get(position).right_name;
                String rightUrl = boxmenuBeanList.get(position).right_url;
                // In the box menu the dot event is posted before navigating; the two line menus
                // post it after.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, rightName, rightUrl);

            }
        };
        LinemenuAdapter.OnItemClickListener linemenuItemClickListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {

                if (position < 0)
                    return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenubean = linemenuAdapter.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenubean.name);
                // Unlike the box menu, a line item records its hint only when the hint contains
                // "red" and not "text:". Other non-empty hints are not saved and not hidden.
                if (linemenubean.isRedDotHint()) {
                    personalHintTime.type = linemenubean.id;
                    personalHintTime.time = Integer.valueOf(linemenubean.hint.substring(linemenubean.hint.indexOf(",") + 1, linemenubean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter.hideHint(position);
                }
                String url = linemenuBeanList.get(position).url;
                String name = linemenuBeanList.get(position).name;
                String rightName = linemenuBeanList.get(position).right_name;
                String rightUrl = linemenuBeanList.get(position).right_url;
                // This one URL opens the lock-account dialog in the child fragment manager instead
                // of being routed like the others.
                if ("in://lockaccount".equals(url)) {
                    new LockSelfAccountDialog().show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, rightName, rightUrl);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
            }
        };
        // Same flow as the first line menu, but every lookup uses linemenuAdapter2 and
        // linemenuBeanList2.
        LinemenuAdapter.OnItemClickListener linemenuItemClickListener2 = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (position < 0)
                    return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenubean2 = linemenuAdapter2.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenubean2.name);
                if (linemenubean2.isRedDotHint()) {
                    personalHintTime.type = linemenubean2.id;
                    personalHintTime.time = Integer.valueOf(linemenubean2.hint.substring(linemenubean2.hint.indexOf(",") + 1, linemenubean2.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter2.hideHint(position);
                }
                String url = linemenuBeanList2.get(position).url;
                String name = linemenuBeanList2.get(position).name;
                String rightName = linemenuBeanList2.get(position).right_name;
                String rightUrl = linemenuBeanList2.get(position).right_url;
                if ("in://lockaccount".equals(url)) {
                    new LockSelfAccountDialog().show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, rightName, rightUrl);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
            }
        };

        boxmenuAdapter.setClickListener(boxmeneItemClickListener);
        linemenuAdapter.setClickListener(linemenuItemClickListener);
        linemenuAdapter2.setClickListener(linemenuItemClickListener2);


        // Clicking a banner page hands that page's carouselUrl to PaseJsonData.parseWebViewTag
        // together with this fragment's context.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                PaseJsonData.parseWebViewTag(bannerlist.get(position).carouselUrl, getContext());
            }
        });
    }

    @Override
    protected void initData() {
        // The cached copy is rendered at once so the page is not blank while the request below is
        // in flight; an empty or unparseable cache skips this step.
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        String spPersonalList = spUtil.getString(HttpApi.Setting.GET_MYPAM, "");
        if (!StringUtil.isEmpty(spPersonalList)) {
            personalList = PersonalListBean.parseJsonData(spPersonalList);
            if (personalList != null)
                setdata(personalList);
        }
        // The server result replaces personalList and is rendered over the cached one; setdata
        // returns early if the view has been destroyed by then.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalList) {
                KLog.d("personalFragment", personalList);
                PersonalFragmentForFengliao.this.personalList = personalList;
                if (PersonalFragmentForFengliao.this.personalList != null)
                    setdata(PersonalFragmentForFengliao.this.personalList);
            }

            // On failure nothing changes, so whatever the cache showed stays on screen.
            @Override
            public void onFail(int errid, String errstr) {

            }
        });
    }


    @Override
    protected void lazyFetchData() {
        // The first lazy load uses the same cache-then-network path as the refresh events.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is reported under the simple class name, begun in onResume and ended in
        // onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here setdata may write to the views bound in onCreateView.
        isViewPrepare = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {

        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        // Events arriving while the host activity is finishing or destroyed are dropped.
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }

        if (liveToMainTabEvent == null)
            return;
        // Only a switch to the tab named "me" reloads the data.
        if (liveToMainTabEvent.getCurrTab().equals("me")) {
            initData();
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached()) {
                return;
            }
        }


        if (refreshMySelfInfoEvent == null)
            return;

        initData();
    }


    /**
     * Renders one bean into every section. A null bean or an unprepared view returns before
     * anything is drawn.
     */
    public void setdata(PersonalListBean personalList) {
        if (personalList == null || !isViewPrepare)
            return;
        //功能菜单
        if (personalList.boxmenu != null) {
            // A section is shown whenever its list is non-null, even an empty one, and hidden only
            // when the list is null.
            rlBoxmenu.setVisibility(View.VISIBLE);
            boxmenuBeanList = personalList.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }
        //列表栏
        if (personalList.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            linemenuBeanList = personalList.linemenu;
            linemenuAdapter.addList(linemenuBeanList);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }
        //列表栏2
        if (personalList.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            linemenuBeanList2 = personalList.linetwo;
            linemenuAdapter2.addList(linemenuBeanList2);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }


        // The banner needs a non-empty carousel list and a positive height; otherwise it is
        // hidden.
        if (personalList.carouselInfo != null && personalList.carouselInfo.carouselContentList != null && personalList.carouselInfo.carouselContentList.size() > 0) {

            bannerlist = personalList.carouselInfo.carouselContentList;
            if (personalList.carouselInfo.height > 0) {
                // The server height is in dp and DimenUtil.dp2px converts it to pixels, so a
                // height of 80 gives a banner 80dp tall at full width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(MiChatApplication.getContext(), personalList.carouselInfo.height));
                adbanner.setLayoutParams(params);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(bannerlist, new MZHolderCreator<ViewPagerHolder>() {
                    @Override
                    public ViewPagerHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });

                // Autoplay with a 3000 ms delay only when there is more than one page; a single
                // page stays still.
                if (bannerlist.size() > 1 && adbanner != null){
                    adbanner.setDelayedTime(3000);
                    adbanner.start();
                }

            } else {
                adbanner.setVisibility(View.GONE);
            }

        } else {
            adbanner.setVisibility(View.GONE);
        }


        // A null tvUsernum means the ButterKnife bindings are gone, so the header updates below
        // are skipped.
        if (tvUsernum == null)
            return;

        // Counts and ID are only overwritten when the server sends a non-empty value, so earlier
        // text stays in place otherwise.
        if (personalList != null && !StringUtil.isEmpty(personalList.usernum))
            tvUsernum.setText("ID:" + personalList.usernum);

        if (!StringUtil.isEmpty(personalList.friendNum)) {
            tvFriendcount.setText(personalList.friendNum);
        }

        if (!StringUtil.isEmpty(personalList.concernNum)) {
            tvFollowcount.setText(personalList.concernNum);
        }

        if (!StringUtil.isEmpty(personalList.fansNum)) {
            tvFollowercount.setText(personalList.fansNum);
        }


        // With no nickname the bare usernum is shown, without the "ID:" prefix that tvUsernum
        // uses.
        if (!StringUtil.isEmpty(personalList.nickname)) {
            tvNickname.setText(personalList.nickname);
        } else {
            tvNickname.setText(personalList.usernum);
        }

        StringUtil.replaceVerify(getContext(), personalList.verify_name, personalList.verify_color, rbLadyverify);


        //客服url
        if (!StringUtil.isEmpty(personalList.helps_url)) {
            // Stored under "helps_url" in the system settings preferences; an empty value leaves
            // any stored URL in place.
            SPUtil spUtilSys = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            spUtilSys.put("helps_url", personalList.helps_url);
        }

        // The avatar URL goes to both UserSession.saveSelfHeadpho and UserSession.setSelfHeadpho;
        // an empty URL sets both to "" and shows the default image.
        if (!StringUtil.isEmpty(personalList.headpho)) {
            userheadpho = personalList.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);
            Glide.with(getContext()).load(personalList.headpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.shanlian_default).into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.shanlian_default);
            UserSession.saveSelfHeadpho("");
            UserSession.setSelfHeadpho("");
        }
        // With vipInfo null the badges keep their previous state.
        if (personalList.vipInfo != null) {
            // Each flag that is exactly "Y" shows its badge and the llCarmen row. llCarmen is
            // never hidden in this method, so once shown it stays visible even if every flag later
            // turns off.
            if (!StringUtil.isEmpty(personalList.vipInfo.yellow) && personalList.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivGoldcarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalList.vipInfo.blue) && personalList.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivBluecarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalList.vipInfo.purple) && personalList.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivPurplecarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalList.vipInfo.red) && personalList.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivRedCarmen.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime rather than the view lifetime, which is why
        // the handlers depend on the isViewPrepare and null-view checks.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        // Shows the temporary avatar from the face check right away; the URL is not written to
        // UserSession or userheadpho, so the next setdata draws headpho again. Any exception from
        // the load is printed and ignored.
        try {
            Glide.with(getContext()).load(faceAuthOkEvent.temp_midleheadpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.shanlian_default).into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag after unbinding stops any later setdata call from touching the
        // released views.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }


    @OnClick({R.id.btn_editdata, R.id.civ_userhead, R.id.lluserinfo})
    public void onViewClicked(View view) {
        // btn_editdata and lluserinfo both open the user's own info screen with
        // UserSession.getUserid(); civ_userhead is wired to this method but matches no case, so
        // tapping it does nothing.
        switch (view.getId()) {
            case R.id.btn_editdata:
            case R.id.lluserinfo:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());

                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personalforfengliao;
    }

    /**
     * Banner page holder: createView makes one ImageView per page and onBind loads that page's
     * carouselImg into it.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // A page with an empty carouselImg keeps whatever the ImageView already shows.
            if (!StringUtil.isEmpty(data.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The memory cache is skipped while the disk cache keeps every version, so banner
                // images reload from disk rather than staying in memory.
                Glide.with(PersonalFragmentForFengliao.this.getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(adImageView);
            }
        }
    }


    /**
     * 获取内存中分配的maxMemory
     */
    public static void getMaxMemoryInfo() {
        // maxMemory is in bytes and integer division turns it into whole MB, so 268435456 logs as
        // 256.
        long maxMemory = Runtime.getRuntime().maxMemory();
        Log.e("MaxMemory:", Long.toString(maxMemory / (1024 * 1024)));

        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass and getLargeMemoryClass already return megabytes, so they are logged
        // unchanged.
        int memoryClass = activityManager.getMemoryClass();
        Log.e("MemoryClass:", Long.toString(memoryClass));

        int largeMemoryClass = activityManager.getLargeMemoryClass();
        Log.e("LargeMemoryClass:", Long.toString(largeMemoryClass));
    }

    /**
     * 系统内存
     */
    public static void getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed MemoryInfo object; its fields are read only after this
        // call.
        activityManager.getMemoryInfo(memoryInfo);

        Log.e("Memory", "系统总内存:" + memoryInfo.totalMem / (1024 * 1024) + "M");
        // The 1.0 factor makes this line log fractional megabytes, while the other lines use
        // integer division and drop the remainder.
        Log.e("Memory", "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + (memoryInfo.availMem) / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + memoryInfo.threshold / (1024 * 1024) + "M时为低内存运行");
    }
}
