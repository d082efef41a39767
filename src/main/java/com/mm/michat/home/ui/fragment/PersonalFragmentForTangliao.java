/*
 * Builds the "me" page: profile header, menu lists, ad banner, call and chat price settings,
 * balance panel and membership badges. Data comes from a cached JSON string read through SPUtil
 * and then from the SettingService network call. Both paths feed setdata, which redraws every
 * section from one PersonalListBean, and the last received bean is kept for the click handlers.
 * EventBus events reload the page, update price text or sync the call switches, and each handler
 * checks that the view still exists. Toggling a switch calls setCanCall, which sends the change
 * and flips the switch back if the server rejects it.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.CompoundButton;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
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
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class PersonalFragmentForTangliao extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.btn_editdata)
    RoundButton btnEditdata;
    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.tv_charge_hint)
    RoundButton tvChargeHint;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.ll_charpricesetting)
    RelativeLayout llCharpricesetting;
    @BindView(R.id.ll_soundpricesetting)
    RelativeLayout llSoundpricesetting;
    @BindView(R.id.ll_videopricesetting)
    RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;

    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.rl_adbanner)
    RelativeLayout rlAdbanner;
    @BindView(R.id.rl_boxmenu)
    RelativeLayout rlBoxmenu;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
    @BindView(R.id.rl_linemenu2)
    RelativeLayout rlLinemenu2;
    @BindView(R.id.layout_earnedmoney)
    RelativeLayout layoutEarnedmoney;
    @BindView(R.id.ll_yuebiyue)
    RelativeLayout llYuebiyue;
    @BindView(R.id.tv_earnedmoney)
    TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    TextView tvEarnedmoneydesc;
    @BindView(R.id.tv_rechargemoney)
    TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    TextView tvRechargemoneydesc;
    @BindView(R.id.sb_charpricecid)
    SwitchButton sbCharpricecid;
    @BindView(R.id.ll_lady_pricesetting)
    LinearLayout llLadyPricesetting;
    @BindView(R.id.soundhinttext)
    TextView soundhinttext;
    @BindView(R.id.videohinttext)
    TextView videohinttext;
    @BindView(R.id.charhinttext)
    TextView charhinttext;
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    /**
     * Height in pixels of the status bar. It is passed in through newInstance and read back in
     * initView to size the spacer image at the top of the page.
     */
    private int statusBar_Height = 0;

    Unbinder unbinder;


    /**
     * Builds the fragment with the status bar height stored under "STATUS_HIGH". initView reads
     * this key from getArguments(), which is null for an instance made with the bare constructor,
     * so create this fragment only through this method.
     */
    public static PersonalFragmentForTangliao newInstance(int statusBar_Height) {
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS_HIGH", statusBar_Height);
        PersonalFragmentForTangliao fragment = new PersonalFragmentForTangliao();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True from onViewCreated until onDestroyView. Because the fragment stays registered on
     * EventBus from onCreate to onDestroy, event handlers check this flag so they don't write to
     * unbound views.
     */
    boolean isViewPrepare = false;
    SettingService settingService = new SettingService();
    LinemenuAdapter linemenuAdapter;
    LinemenuAdapter linemenuAdapter2;
    BoxmenuAdapter boxmenuAdapter;
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2 = new ArrayList<>();
    /**
     * Last bean shown, from cache or network. onViewClicked reads its exchange, pay and price
     * links, so these clicks do nothing until some data has arrived.
     */
    PersonalListBean personalList;
    /**
     * Pages of the ad banner. The banner click handler indexes this list by page position, so it
     * must match the pages last passed to adbanner.setPages.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();
    /**
     * Last non-empty head photo URL, also written to UserSession in setdata.
     */
    String userheadpho;
    UserService userService = new UserService();

    @Override
    protected void initView() {
        // Throws if the fragment was not built through newInstance, because getArguments() is then
        // null.
        statusBar_Height = getArguments().getInt("STATUS_HIGH");

        // The spacer's height and top padding both equal the status bar height, so page content
        // starts below the system bar. For example, a value of 60 gives a 60 px spacer.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParam);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

        // Vertical scrolling is switched off for this list, so it never scrolls on its own.
        LinearLayoutManagerWrapper linemenulayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        LinearLayoutManagerWrapper linemenulayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        // Four-column grid for the box menu, with its own scrolling switched off in both
        // directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        // Each adapter is built over its own list field. setdata later points these fields at the
        // bean's lists and passes those to addList.
        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, getContext());
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, getContext());
        linemenuAdapter2 = new LinemenuAdapter(linemenuBeanList2, getContext());

        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(linemenulayoutManager);
        rlvLinemenu2.setLayoutManager(linemenulayoutManager2);
        // Light grey 0.5 dp divider with a 12 dp left inset, converted to pixels for the current
        // screen. Each line list gets its own divider instance.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12f), 0);

        DividerDecoration dividerDecoration2 = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12f), 0);

        rlvLinemenu.addItemDecoration(dividerDecoration);
        rlvLinemenu2.addItemDecoration(dividerDecoration2);

        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Listeners are attached only after the adapters above exist, because initEvent calls
        // setClickListener on them.
        initEvent();
    }

    /**
     * Wires click handling for the three menus, the banner and the three price switches. All three
     * menu handlers follow the same steps: ignore negative positions, log the tab name for
     * analytics, clear the item's hint if one is shown, then open the item's URL.
     */
    private void initEvent() {
        BoxmenuAdapter.OnItemClickListener boxmenuclicklistener = new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Skips negative positions such as RecyclerView.NO_POSITION (-1).
                if (position < 0)
                    return;

                PersonalHintTime model = new PersonalHintTime();
                PersonalListBean.BoxmenuBean menuBean = boxmenuAdapter.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(menuBean.name);
                //如果有提示
                if (!StringUtil.isEmpty(menuBean.hint)) {
                    model.type = menuBean.id;
                    // The hint has the form "<text>,<number>", and the part after the first comma
                    // becomes the stored time. For "new,120", indexOf(",") is 3, the substring
                    // starts at 4 and gives "120", so time is 120. With no comma, indexOf returns
                    // -1 and the whole hint is parsed as a number.
                    model.time = Integer.valueOf(menuBean.hint.substring(menuBean.hint.indexOf(",") + 1, menuBean.hint.length()));
                    model.isClick = true;
                    // Saves the click record for this menu id, then hides the hint on screen right
                    // away instead of waiting for a reload.
                    model.update();
                    boxmenuAdapter.hideHint(position);
                }

                String url;
                String name;
                String shareTitle;
                String shareImg;

                // Link data is read from the fragment's list field by the same position, while
                // menuBean above came from the adapter.
                url = boxmenuBeanList.get(position).url;
                name = boxmenuBeanList.get(position).name;
                shareTitle = boxmenuBeanList.get(position).right_name;
                shareImg = boxmenuBeanList.get(position).right_url;

                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));//隐藏有红点
                // CheckValidUtil.isIntermal(url) decides the first argument. The share title and
                // image come from the item's right_name and right_url.
                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, shareTitle, shareImg);

            }
        };

        LinemenuAdapter.OnItemClickListener linnemenuclicklistener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0)
                    return;

                PersonalHintTime model = new PersonalHintTime();
                PersonalListBean.LinemenuBean menuBean = linemenuAdapter.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(menuBean.name);
                //如果有提示
                if (menuBean.isRedDotHint()) {
                    model.type = menuBean.id;
                    // Same "<text>,<number>" rule as the box menu. This path is only taken when
                    // the hint contains "red" and not "text:", so other hints stay visible after a click.
                    model.time = Integer.valueOf(menuBean.hint.substring(menuBean.hint.indexOf(",") + 1, menuBean.hint.length()));
                    model.isClick = true;
                    model.update();
                    linemenuAdapter.hideHint(position);
                }
                String url;
                String name;
                String shareTitle;
                String shareImg;

                url = linemenuBeanList.get(position).url;
                name = linemenuBeanList.get(position).name;
                shareTitle = linemenuBeanList.get(position).right_name;
                shareImg = linemenuBeanList.get(position).right_url;

                // This one URL opens the account-lock dialog in place. Every other URL goes
                // through the normal navigation.
                if ("in://lockaccount".equals(url)) {
                    new LockSelfAccountDialog().show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, shareTitle, shareImg);
                }
                // Here the red-dot event is posted after navigation, while the box menu posts it
                // before.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));//隐藏有红点
            }
        };

        LinemenuAdapter.OnItemClickListener linnemenu2clicklistener2 = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0)
                    return;

                PersonalHintTime model = new PersonalHintTime();
                // Same flow as the first line menu, but it reads from the second adapter and
                // linemenuBeanList2.
                PersonalListBean.LinemenuBean menuBean = linemenuAdapter2.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(menuBean.name);
                //如果有提示
                if (menuBean.isRedDotHint()) {
                    model.type = menuBean.id;
                    model.time = Integer.valueOf(menuBean.hint.substring(menuBean.hint.indexOf(",") + 1, menuBean.hint.length()));
                    model.isClick = true;
                    model.update();
                    linemenuAdapter2.hideHint(position);
                }


                String url;
                String name;
                String shareTitle;
                String shareImg;

                url = linemenuBeanList2.get(position).url;
                name = linemenuBeanList2.get(position).name;
                shareTitle = linemenuBeanList2.get(position).right_name;
                shareImg = linemenuBeanList2.get(position).right_url;

                if ("in://lockaccount".equals(url)) {
                    new LockSelfAccountDialog().show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, shareTitle, shareImg);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));//隐藏有红点
            }
        };

        boxmenuAdapter.setClickListener(boxmenuclicklistener);
        linemenuAdapter.setClickListener(linnemenuclicklistener);
        linemenuAdapter2.setClickListener(linnemenu2clicklistener2);

        // A banner tap hands the tapped page's carouselUrl to PaseJsonData.parseWebViewTag, which
        // decides where it goes.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                PaseJsonData.parseWebViewTag(bannerlist.get(position).carouselUrl, getContext());
            }
        });

        //开关切换监听
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // Renders any cached page data at once, then asks the server for fresh data. When the
        // request succeeds, setdata runs a second time. When it fails, the cached view stays as it
        // is.
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        String myself = spUtil.getString(HttpApi.Setting.GET_MYPAM, "");
        if (!StringUtil.isEmpty(myself)) {
            // A null parse result is skipped, so an unreadable cache only delays the page until
            // the network reply.
            personalList = PersonalListBean.parseJsonData(myself);
            if (personalList != null) {
                setdata(personalList);
            }
        }
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean model) {
                KLog.d("personalFragment", model);
                personalList = model;
                if (personalList != null) {
                    setdata(personalList);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal2;
    }

    @Override
    protected void lazyFetchData() {
        // The base fragment's lazy-load hook does the same full load as initData.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end analytics use the same simple class name, so each onResume is paired
        // with an onPause.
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
        isViewPrepare = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing()
                    || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        if (liveToMainTabEvent.getCurrTab().equals("me")) {  //个人界面
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()) {
                return;
            }
        }
        if (event != null) {
            initData();
        }
    }

    /**
     * Redraws every section from one bean. A null list, an empty string or a flag other than "1"
     * (or "Y" for membership badges) hides or switches off the matching section. Text fields that
     * are empty are mostly left unchanged rather than cleared.
     */
    public void setdata(PersonalListBean entity) {
        if (entity == null || !isViewPrepared) {
            return;
        }
        //显示会员权益等列表
        if (entity.boxmenu != null) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            // The field is pointed at the bean's list, which is also the list the click handlers
            // later index.
            boxmenuBeanList = entity.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }

        //显示liebiao第一行
        if (entity.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            linemenuBeanList = entity.linemenu;
            linemenuAdapter.addList(linemenuBeanList);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }
        //显示liebiao第二行
        if (entity.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            linemenuBeanList2 = entity.linetwo;
            linemenuAdapter2.addList(linemenuBeanList2);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }
        //显示banner
        if (entity.carouselInfo != null) {
            // The banner shows only when there is at least one page and a positive height. The
            // height arrives in dp and is converted to pixels, so 120 becomes 120 dp of screen
            // height.
            if (entity.carouselInfo.carouselContentList != null && entity.carouselInfo.carouselContentList.size() > 0) {
                bannerlist = entity.carouselInfo.carouselContentList;
                if (entity.carouselInfo.height > 0) {
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(MiChatApplication.getContext(), entity.carouselInfo.height));
                    adbanner.setLayoutParams(layoutparams);
                    adbanner.setVisibility(View.VISIBLE);
                    adbanner.setPages(bannerlist, new MZHolderCreator<ViewPagerHolder>() {
                        @Override
                        public ViewPagerHolder createViewHolder() {
                            return new ViewPagerHolder();
                        }
                    });
                    // Autoplay every 3000 ms only when there are at least two pages. A single page
                    // stays still.
                    if (bannerlist.size() > 1 && adbanner != null) {
                        adbanner.setDelayedTime(3000);
                        adbanner.start();
                    }
                } else {
                    adbanner.setVisibility(View.GONE);
                }
            } else {
                adbanner.setVisibility(View.GONE);

            }

        } else {
            adbanner.setVisibility(View.GONE);
        }

        //交友设置
        if (StringUtil.isEmpty(entity.videoprice) || StringUtil.isEmpty(entity.soundprice)) {
            llLadyPricesetting.setVisibility(View.GONE);
        } else {
            llLadyPricesetting.setVisibility(View.VISIBLE);
            // Each price is shown with the app's coin name appended, for example "30" plus the
            // coin name.
            tvVideoprice.setText(entity.videoprice + MiChatApplication.goldName);
            tvSoundprice.setText(entity.soundprice + MiChatApplication.goldName);
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            soundhinttext.setText(entity.voicehinttext);
            videohinttext.setText(entity.videohinttext);
            charhinttext.setText(entity.charhinttext);
            // colorhinttext must be a string Color.parseColor accepts, such as "#ff5a5a", or this
            // line throws. The one color is applied to all three hint texts.
            int colorHintText = Color.parseColor(entity.colorhinttext);
            soundhinttext.setTextColor(colorHintText);
            videohinttext.setTextColor(colorHintText);
            charhinttext.setTextColor(colorHintText);

            // Empty canvideo or canvoice hides all three switches with GONE. Otherwise they are
            // shown, and show_call_switch decides whether the voice and video switches are usable.
            if (StringUtil.isEmpty(entity.canvideo) || StringUtil.isEmpty(entity.canvoice)) {
                sbSoundpricecid.setVisibility(View.GONE);
                sbVideopricecid.setVisibility(View.GONE);
                sbCharpricecid.setVisibility(View.GONE);
            } else {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(entity.show_call_switch) || !entity.show_call_switch.equals("1")) {
                    // INVISIBLE rather than GONE keeps the row layout in place while hiding the
                    // switch. The chat switch below is still shown and set.
                    sbSoundpricecid.setVisibility(View.INVISIBLE);
                    sbVideopricecid.setVisibility(View.INVISIBLE);
                } else {
                    if (StringUtil.isEmpty(entity.canvoice) || !entity.canvoice.equals("1")) {
                        // setCheckedImmediatelyNoEvent is used for every server-driven switch
                        // state, so drawing the data does not trigger onCheckedChanged and send
                        // the setting back to the server.
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }

                    if (StringUtil.isEmpty(entity.canvideo) || !entity.canvideo.equals("1")) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                }

                if (StringUtil.isEmpty(entity.ischarcharge) || !entity.ischarcharge.equals("1")) {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                } else {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                }
            }

        }

        // The chat price row is shown only when show_char_set is exactly "1".
        if (StringUtil.isEmpty(entity.show_char_set) || !entity.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.GONE);
        } else {
            llCharpricesetting.setVisibility(View.VISIBLE);
        }


        //添加自己的余额
        if (!StringUtil.isEmpty(entity.pay_or_exchange) && entity.pay_or_exchange.equals("1")) {
            llYuebiyue.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(entity.earnedmoney);
            tvEarnedmoneydesc.setText(entity.earnedmoneydesc);
        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);
            tvRechargemoney.setText(entity.rechargemoney);
            tvRechargemoneydesc.setText(entity.rechargemoneydesc);
        }

        //后台配置首充提示
        if (tvUsernum == null) {
            return;
        }

        if (entity != null && !StringUtil.isEmpty(entity.usernum)) {
            tvUsernum.setText("ID:" + entity.usernum);
        }
        // For hint lengths above 2, the badge width becomes 65 px per unit of StringUtil.length: 4
        // gives 260 px. Shorter hints keep the layout's width.
        if (!StringUtil.isEmpty(entity.first_pay_hint)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvChargeHint.getLayoutParams();
            int length = StringUtil.length(entity.first_pay_hint);
            if (length > 2) {
                lp.width = length * 65;
            }
            tvChargeHint.setLayoutParams(lp);
            tvChargeHint.setText(entity.first_pay_hint);
        }

        //设置昵称
        if (!StringUtil.isEmpty(entity.nickname)) {
            // An empty nickname falls back to the user number.
            tvNickname.setText(entity.nickname);
        } else {
            tvNickname.setText(entity.usernum);
        }
        //设置认证状态
        StringUtil.replaceVerify(getContext(), entity.verify_name, entity.verify_color, rbLadyverify);
        //保存帮助链接到本地
        if (!StringUtil.isEmpty(entity.helps_url)) {
            // Stores the help link in the system settings preferences under "helps_url" for other
            // screens to read.
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            spUtil.put("helps_url", entity.helps_url);
        }

        //设置头像
        if (!StringUtil.isEmpty(entity.headpho)) {
            // The URL is both saved and set in UserSession, so other screens see the new head
            // photo. An empty value clears both to "" and shows the default image.
            userheadpho = entity.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);
            // Loaded as a bitmap with memory and disk caching and no animation. The default image
            // is used if the load fails.
            Glide.with(getContext()).load(entity.headpho).asBitmap()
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

        //显示会员标志
        if (entity.vipInfo != null) {
            // Each color flag equal to "Y" shows its badge and makes the badge row visible. Any
            // other value hides only that badge.
            if (!StringUtil.isEmpty(entity.vipInfo.yellow) && entity.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivGoldcarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(entity.vipInfo.blue) && entity.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivBluecarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(entity.vipInfo.purple) && entity.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivPurplecarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(entity.vipInfo.red) && entity.vipInfo.red.equals("Y")) {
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
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists. That is why the handlers check isViewPrepare or isDetached.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            Glide.with(getContext()).load(faceAuthOkEvent.temp_midleheadpho).asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .into(civUserhead);

            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改语音或视频价格
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent event) {
        // On API 18+, updates are dropped while detached or hidden. They are also dropped when no
        // view is bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (!isViewPrepare) {
            return;
        }

        // "voice" updates the voice price, and any other type updates the video price. The event's
        // price string is shown as is, without the coin name setdata appends.
        if (event.getPriceType().equals("voice")) {
            tvSoundprice.setText(event.getPrice());
        } else {
            tvVideoprice.setText(event.getPrice());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one banner page. createView makes the ImageView and keeps it in a field, and onBind
     * loads into that same view, so each holder instance serves one page and createView must run
     * first.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            // 返回页面视图
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // 数据绑定
            if (!StringUtil.isEmpty(data.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(adImageView);

            }
        }
    }

    //返回view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. The @BindView fields stay null until the bind call
        // below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and clearing the flag together stops late events from touching released views.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    /**
     * Routes taps on the header, settings and the money and price rows. The money and price routes
     * depend on links from the last loaded bean.
     */
    @OnClick({R.id.civ_userhead, R.id.tv_setting, R.id.ll_videopricesetting, R.id.ll_soundpricesetting, R.id.lluserinfo, R.id.layout_earnedmoney, R.id.ll_yuebiyue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lluserinfo:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            case R.id.civ_userhead:
                UserIntentManager.navToAnchorSetting(getContext());
                break;
            case R.id.tv_setting:
                UserIntentManager.navToSystemSetting(getContext());
                break;
            case R.id.layout_earnedmoney:
                // The exchange page opens only when a goexchange link is present. Its title text
                // means "exchange records", and the log link is passed as well.
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {
                    UserIntentManager.navToWebViewActivity("兑换记录", "", personalList.goexchange, getContext(), personalList.exchangelog);
                }
                break;
            case R.id.ll_yuebiyue:
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                }
                break;
            //语音通话按钮
            case R.id.ll_soundpricesetting:
                // When can_set_price is "1" and a set_price_link exists, a non-cancelable dialog
                // asks the user to verify first. Its commit button opens that link, and the method
                // returns without opening the price editor. In every other case the editor opens
                // with "sound".
                if (personalList != null && !StringUtil.isEmpty(personalList.can_set_price) && personalList.can_set_price.equals("1")) {
                    if (!StringUtil.isEmpty(personalList.set_price_link)) {
                        CustomDialog customDialog = new CustomDialog(getContext());
                        customDialog.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {
                            @Override
                            public void onCommitClick() {
                                PaseJsonData.parseWebViewTag(personalList.set_price_link, getContext());
                            }
                        });
                        customDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                            @Override
                            public void onCancleClick() {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.setHintOnclickListener("", null);
                        customDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                        customDialog.setCancelable(false);
                        customDialog.show();
                        return;
                    }
                }
                UserIntentManager.navToSetUserPrice(getContext(), "sound");
                break;
            case R.id.ll_videopricesetting:
                // Same gate as the voice row, but the editor opens with "video".
                if (personalList != null && !StringUtil.isEmpty(personalList.can_set_price) && personalList.can_set_price.equals("1")) {
                    if (!StringUtil.isEmpty(personalList.set_price_link)) {
                        CustomDialog customDialog = new CustomDialog(getContext());
                        customDialog.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {
                            @Override
                            public void onCommitClick() {
                                PaseJsonData.parseWebViewTag(personalList.set_price_link, getContext());
                            }
                        });
                        customDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                            @Override
                            public void onCancleClick() {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.setHintOnclickListener("", null);
                        customDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                        customDialog.setCancelable(false);
                        customDialog.show();
                        return;
                    }
                }
                UserIntentManager.navToSetUserPrice(getContext(), "video");
                break;
        }
    }


    /**
     * 获取当前分配的最大内存
     */
    public static void getMaxMemoryInfo() {
        long mb = 1024 * 1024;
        //最大分配内存
        long maxMemory = Runtime.getRuntime().maxMemory() / mb;
        Log.e("MaxMemory:", Long.toString(maxMemory));
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);

        Log.e("MemoryClass:", Long.toString(activityManager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(activityManager.getLargeMemoryClass()));
    }

    /**
     * 获取当前可用内存，即自由内存
     */
    public static void getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().
                getSystemService(Context.ACTIVITY_SERVICE);

        int mb = 1024 * 1024;

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Log.e("Memory", "系统总内存:" + memoryInfo.totalMem / mb + "M");
        Log.e("Memory", "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / mb + "M");

        Log.e("Memory", "系统剩余内存:" + (memoryInfo.availMem / mb) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + (memoryInfo.threshold / mb) + "M时为低内存运行");

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.sb_videopricecid:
                if (b) {
                    setCanCall("1", "1");
                } else {
                    setCanCall("1", "0");
                }
                break;
            case R.id.sb_soundpricecid:
                if (b) {
                    setCanCall("0", "1");
                } else {
                    setCanCall("0", "0");
                }
                break;
            case R.id.sb_charpricecid:
                if (b){
                    setCanCall("2", "1");
                }else {
                    setCanCall("2","0");
                }
                default:
                    break;

        }
    }

    /**
     * type:类型 0语音 1视频2聊天
     * isopen:是否开启 1 开 0不开
     */
    private void setCanCall(final String type, final String isopen) {
        if ("1".equals(type)) {
            userService.setCanvideo(isopen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    String toastText;
                    if ("1".equals(isopen)) {
                        toastText = "视频上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        toastText = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(message);
                    ToastUtil.showShortToastCenter(toastText);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    KLog.w(message);

                    if ("1".equals(isopen)) {
                        // The switch already moved when the user tapped it, so a failed request
                        // puts it back to its prior state.
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }

                    // Error code -1 shows a network hint. Any other code shows the server's
                    // message.
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(message);
                    }
                }
            });
        } else if ("0".equals(type)) {
            userService.setCanvoice(isopen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    String toastText;
                    if ("1".equals(isopen)) {
                        toastText = "语音上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        toastText = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));

                    }
                    KLog.w(message);
                    ToastUtil.showShortToastCenter(toastText);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    KLog.w(message);

                    if ("1".equals(isopen)) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }

                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(message);
                    }
                }
            });

        } else {
            userService.setIsCharCharge(isopen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    ToastUtil.showShortToastCenter("1".equals(isopen)?"聊天收费开启":"聊天收费关闭");
                }

                @Override
                public void onFail(int errorCode, String message) {
                    if ("1".equals(isopen)) {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }

                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (errorCode == -11){
                        try {
                            String content = "";
                            String tips = "";
                            String link = "";
                            JsonParser jsonParser = new JsonParser();
                            JsonElement element = jsonParser.parse(message);
                            if (element != null && element.isJsonObject()) {
                                JsonObject jsonObject = jsonParser.parse(message).getAsJsonObject();
                                if (jsonObject.has("content")) {
                                    content = jsonObject.get("content").getAsString();
                                }
                                if (jsonObject.has("tips")) {
                                    tips = jsonObject.get("tips").getAsString();
                                }
                                if (jsonObject.has("link")) {
                                    link = jsonObject.get("link").getAsString();
                                }
                            }
                            openChatChargeDialog("提示", content, tips, link);
                        } catch (Exception e){
                            showShortToast("设置失败，请稍后重试");
                        }

                    }else {
                        showShortToast(message);
                    }
                }
            });
        }
    }


    /**
     * Shows a two-button dialog with content as the body and btnText as the positive button.
     * Confirm dismisses it and opens url through PaseJsonData. Cancel only dismisses.
     */
    void openChatChargeDialog(String title, String content, String btnText, final String url){
        com.mm.michat.CustomDialog closeDialog = new com.mm.michat.CustomDialog(getActivity(), R.style.CustomDialog, content, new com.mm.michat.CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm){
                    dialog.dismiss();
                    PaseJsonData.parseWebViewTag(url, getContext());
                }else {
                    dialog.dismiss();
                }
            }
        }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton(btnText).setNegativeButton("取消").setTitle(title);
        closeDialog.show();
    }

    /**
     * 同步语音、视频开关状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshCanCallEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On API 18+, events are ignored while detached or hidden, and also when no view is
            // bound.
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (event != null && isViewPrepare) {
            if ("1".equals(event.getType())) {
                if ("1".equals(event.getIsopen())) {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                if ("1".equals(event.getIsopen())) {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }

            }
        }
    }
}
