/*
 * Shows the signed-in user's "me" page: a header with avatar, ID, nickname, verification tag and
 * VIP badges, three server-driven menu lists, an ad carousel, call price rows with availability
 * switches, and an earnings or balance panel. The lifecycle sets it up in order: onCreate
 * registers with EventBus, onCreateView binds views with ButterKnife, initView builds the lists
 * and calls initEvent to attach listeners, and initData loads a PersonalListBean from cached JSON
 * and then from the network. Every load ends in setdata, which maps the bean's string flags onto
 * visibility and text. Bus events reload the data, update prices or the avatar, and keep the call
 * switches in sync. The switches feed onCheckedChanged and setCanCall, which send the new state to
 * the server and roll the switch back on failure.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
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
import com.mm.michat.common.widget.AlxUrlRoundButton;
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
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the OnCheckedChangeListener for its own three call switches, so every toggle arrives in
 * onCheckedChanged.
 */
public class PersonalFragment2 extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.btn_editdata)
    RoundButton btnEditdata;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.tv_charge_hint)
    AlxUrlRoundButton tvChargeHint;
    @BindView(R.id.ll_soundpricesetting)
    RelativeLayout llSoundpricesetting;
    @BindView(R.id.ll_videopricesetting)
    RelativeLayout llVideopricesetting;
    @BindView(R.id.rl_boxmenu)
    RelativeLayout rlBoxmenu;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
    @BindView(R.id.rl_linemenu2)
    RelativeLayout rlLinemenu2;
    @BindView(R.id.tv_earnedmoney)
    TextView tvEarnedmoney;
    @BindView(R.id.tv_rechargemoney)
    TextView tvRechargemoney;
    @BindView(R.id.layout_earnedmoney)
    RelativeLayout layoutEarnedmoney;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.rl_adbanner)
    RelativeLayout rlAdbanner;
    @BindView(R.id.ll_yuebiyue)
    RelativeLayout llYuebiyue;
    @BindView(R.id.ll_earnedandrecharge)
    LinearLayout llEarnedandrecharge;
    @BindView(R.id.tv_earnedmoneydesc)
    TextView tvEarnedmoneydesc;
    @BindView(R.id.tv_rechargemoneydesc)
    TextView tvRechargemoneydesc;
    @BindView(R.id.videohinttext)
    TextView videohinttext;
    @BindView(R.id.soundhinttext)
    TextView soundhinttext;
    @BindView(R.id.charhinttext)
    TextView charhinttext;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.ll_charpricesetting)
    RelativeLayout llCharpricesetting;
    @BindView(R.id.sb_charpricecid)
    SwitchButton sbCharpricecid;
    @BindView(R.id.ll_lady_pricesetting)
    LinearLayout llLadyPricesetting;
    /**
     * Filled from the STATUS_HIGH argument in initView and used as both the height and the top
     * padding of ivStatusbg; it stays 0 until then.
     */
    private int statusBar_Height = 0;

    Unbinder unbinder;
    /**
     * True between onViewCreated and onDestroyView; the price and call-switch event handlers check
     * it so they do not touch views after ButterKnife has unbound them.
     */
    boolean isViewPrepare = false;

    /**
     * settingService loads the page data in initData, while userService further down sends the
     * switch changes in setCanCall.
     */
    SettingService settingService = new SettingService();

    BoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter linemenuAdapter;
    LinemenuAdapter linemenuAdapter2;

    /**
     * These lists start empty and are replaced in setdata by the server's lists; the click
     * listeners read items from these fields by index, so they must stay the lists last handed to
     * the adapters.
     */
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2 = new ArrayList<>();

    /**
     * Latest bean from cache or network, or null before any load; onViewClicked reads its links
     * and flags, so the guarded taps do nothing until data has arrived.
     */
    PersonalListBean personalList;

    /**
     * Pages currently given to the banner; the banner click listener looks up carouselUrl in this
     * list by page position.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();
    String userheadpho;

    UserService userService = new UserService();


    /**
     * Stores the status bar height in the arguments under STATUS_HIGH; initView reads it back
     * through getArguments(), so the fragment is meant to be created here rather than with a bare
     * constructor.
     */
    public static PersonalFragment2 newInstance(int statusHigh) {
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS_HIGH", statusHigh);
        PersonalFragment2 personalFragment = new PersonalFragment2();
        personalFragment.setArguments(bundle);
        return personalFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal2;
    }

    @Override
    protected void initView() {
        statusBar_Height = getArguments().getInt("STATUS_HIGH");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);

        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        // All three layout managers return false from their canScroll methods, so the lists never
        // scroll by themselves.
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
        // The box menu is a four-column grid; for example 6 items fill one row of 4 and a second
        // row of 2.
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

        // The adapters wrap the empty field lists and must exist before initEvent runs, because it
        // attaches click listeners to them.
        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, getContext());
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, getContext());
        linemenuAdapter2 = new LinemenuAdapter(linemenuBeanList2, getContext());
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvLinemenu2.setLayoutManager(linearLayoutManager2);

        // Two separate decoration instances with identical settings: a #e5e5e5 divider 0.5 dp
        // thick, with 12 dp and 0 as the remaining arguments, all converted to pixels with dp2px.
        DividerDecoration itemDecoration1 = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);
        DividerDecoration itemDecoration2 = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);
        rlvLinemenu.addItemDecoration(itemDecoration1);
        rlvLinemenu2.addItemDecoration(itemDecoration2);

        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

        });

        // Runs last, after every adapter it wires up has been created.
        initEvent();
    }

    /**
     * Refreshes the stored level only when UserSession flags an experience change: it fetches the
     * user's own info, saves level_info, calls setUserExp and clears the flag. A failed request is
     * ignored and leaves the flag set, so the next call tries again.
     */
    private void initExperience() {
        if (UserSession.isUpdateExp()) {
            //                        如果土豪等级变化了，刷新本地数据，调用个人页面信息接口
            new UserService().getUserinfoByself(new PersonalInfo(), new ReqCallback<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo personalInfo) {
                    UserSession.saveLiveData(personalInfo.level_info);//更新本地经验等级
                    setUserExp();
                    UserSession.setUpdateExpStatus(false);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });

        }
    }

    /**
     * Page holder for the ad banner: createView makes one bare ImageView per page and onBind loads
     * that page's carouselImg into it.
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
        public void onBind(Context context, int position, PersonalListBean.CarouselContent larlistBean) {
            // Pages with an empty image URL are not loaded. The others are stretched with FIT_XY,
            // bypass Glide's memory cache but use its disk cache, and load at high priority.
            if (!StringUtil.isEmpty(larlistBean.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(larlistBean.carouselImg).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                        .into(adImageView);
            }
        }
    }

    //    初始化点击事件
    private void initEvent() {
//      header头部数据点击事件
        BoxmenuAdapter.OnItemClickListener boxmenuAdapterlistener = new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int photoindex) {
                // Negative positions are ignored before any list access.
                if (photoindex < 0)
                    return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                // A non-empty hint marks the badge as seen: the item's id and the number after the
                // first comma are saved in a PersonalHintTime with isClick set, then the adapter
                // hides the hint. For hint "a,120", indexOf gives 1, the substring starts at 2 and
                // time becomes 120. A hint with no comma gives indexOf -1, so the whole string
                // goes to Integer.valueOf and must then be a plain number.
                PersonalListBean.BoxmenuBean boxmenuBean = boxmenuAdapter.getItem(photoindex);
                UmengUtils.getInstance().umeng_mine_tab_page(boxmenuBean.name);
                if (!StringUtil.isEmpty(boxmenuBean.hint)) {
                    personalHintTime.type = boxmenuBean.id;
                    String time = boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",") + 1, boxmenuBean.hint.length());
                    personalHintTime.time = Integer.valueOf(time);
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    boxmenuAdapter.hideHint(photoindex);
                }
                // The remaining fields come from boxmenuBeanList by the same index; setdata
                // assigns this field the same list it passes to the adapter's addList.
                String url = boxmenuBeanList.get(photoindex).url;
                String name = boxmenuBeanList.get(photoindex).name;
                String rightname = boxmenuBeanList.get(photoindex).right_name;
                String rightbuttonurl = boxmenuBeanList.get(photoindex).right_url;
                // Posts HideReadDot(true, 4) before navigating, then opens the item's url through
                // UserIntentManager, together with whether CheckValidUtil treats it as internal,
                // the title, and the right-button name and url.
                RefreshUnReadEvent.HideReadDot hideReadDot = new RefreshUnReadEvent.HideReadDot(true, 4);
                EventBus.getDefault().post(hideReadDot);
                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, rightname, rightbuttonurl);
            }
        };
//   第一段线性点击事件
        LinemenuAdapter.OnItemClickListener linemenuAdapterlistener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int photoindex) {
                if (photoindex < 0)
                    return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                // Same flow as the box menu, over linemenuAdapter and linemenuBeanList; the hint
                // time is again the number after the first comma.
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter.getItem(photoindex);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                // Line menus reset the hint only when it contains "red" and not "text:". The box menu above resets
                // on any non-empty hint.
                if (linemenuBean.isRedDotHint()) {
                    personalHintTime.type = linemenuBean.id;
                    String time = linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length());
                    personalHintTime.time = Integer.valueOf(time);
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter.hideHint(photoindex);
                }
                String url = linemenuBeanList.get(photoindex).url;
                String name = linemenuBeanList.get(photoindex).name;
                String rightname = linemenuBeanList.get(photoindex).right_name;
                String rightbuttonurl = linemenuBeanList.get(photoindex).right_url;

                if ("in://lockaccount".equals(url)) {
                    new LockSelfAccountDialog().show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, rightname, rightbuttonurl);
                }

                RefreshUnReadEvent.HideReadDot hideReadDot = new RefreshUnReadEvent.HideReadDot(true, 4);
                EventBus.getDefault().post(hideReadDot);

            }
        };
//   第二段线性点击事件
        LinemenuAdapter.OnItemClickListener linemenuAdapterlistener2 = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int photoindex) {
                if (photoindex < 0)
                    return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                // Mirror of the first line-menu listener over linemenuAdapter2 and
                // linemenuBeanList2, including the lock-account case.
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter2.getItem(photoindex);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                if (linemenuBean.isRedDotHint()) {
                    personalHintTime.type = linemenuBean.id;
                    String time = linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length());
                    personalHintTime.time = Integer.valueOf(time);
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter2.hideHint(photoindex);
                }

                String url = linemenuBeanList2.get(photoindex).url;
                String name = linemenuBeanList2.get(photoindex).name;
                String rightname = linemenuBeanList2.get(photoindex).right_name;
                String rightbuttonurl = linemenuBeanList2.get(photoindex).right_url;
                //                锁定账号
                if ("in://lockaccount".equals(url)) {
                    new LockSelfAccountDialog().show(getChildFragmentManager());

                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, rightname, rightbuttonurl);
                }
                RefreshUnReadEvent.HideReadDot hideReadDot = new RefreshUnReadEvent.HideReadDot(true, 4);
                EventBus.getDefault().post(hideReadDot);

            }
        };
        boxmenuAdapter.setClickListener(boxmenuAdapterlistener);
        linemenuAdapter.setClickListener(linemenuAdapterlistener);
        linemenuAdapter2.setClickListener(linemenuAdapterlistener2);
        // A banner tap opens that page's carouselUrl through PaseJsonData; bannerlist is the list
        // passed to setPages, so positions line up.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                PaseJsonData.parseWebViewTag(bannerlist.get(position).carouselUrl, getContext());
            }

        });

        // All three switches report to this fragment's onCheckedChanged.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);


    }


    @Override
    protected void initData() {


        // Shows cached data first: the JSON stored under GET_MYPAM in the settings preferences is
        // parsed and rendered. This happens only the first time initData finds a cache that parses
        // to a non-null bean, because hadSetdata is then set.
        String mypam = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_MYPAM, "");
        if (!StringUtil.isEmpty(mypam)) {
            personalList = PersonalListBean.parseJsonData(mypam);
            if (personalList != null && !hadSetdata) {
                setdata(personalList);
                hadSetdata = true;
            }
        }

        //        个人数据
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean result) {
                KLog.d("personalFragment", result);
                personalList = result;

                if (personalList != null) {
                    setdata(personalList);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Guards only the cached render in initData; once it is true, reloads triggered by events show
     * network data only.
     */
    boolean hadSetdata = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;
    }

    /**
     * Reloads the data when the main tabs switch to "me". On API 18 and up it first returns if the
     * host activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }

        if (liveToMainTabEvent.getCurrTab().equals("me")) {
            initData();
        }
    }

    /**
     * Reloads the page for any non-null RefreshMySelfInfoEvent, except that on API 18 and up it
     * returns when the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent freshMySelfInfoEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached())
                return;
        }
        if (freshMySelfInfoEvent != null) {
            initData();
        }
    }

    /**
     * 比较两个列表内容是否相同
     */
    public boolean compareList(List<PersonalListBean.CarouselContent> list1, List<PersonalListBean.CarouselContent> list2) {
        if (list1 == null) {
            return false;
        }
        if (list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).carouselImg.equals(list2.get(i).carouselImg)) {
                return false;
            }
            if (!list1.get(i).title.equals(list2.get(i).title)) {
                return false;
            }
            if (!list1.get(i).slideImg.equals(list2.get(i).slideImg)) {
                return false;
            }

        }
        return true;
    }


    //    填充数据
    public void setdata(PersonalListBean personalList) {
        if (personalList == null) {
            return;
        }
        if (!isViewPrepared) {
            return;
        }
        //        第一段数据
        if (personalList.boxmenu != null) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            boxmenuBeanList = personalList.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }

        //        第二段数据
        if (personalList.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            linemenuBeanList = personalList.linemenu;
            linemenuAdapter.addList(linemenuBeanList);

        } else {
            rlLinemenu.setVisibility(View.GONE);
        }


        //        第三段数据
        if (personalList.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            linemenuBeanList2 = personalList.linetwo;
            linemenuAdapter2.addList(linemenuBeanList2);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }

        //  轮播图数据
        if (personalList.carouselInfo != null && personalList.carouselInfo.carouselContentList != null && personalList.carouselInfo.carouselContentList.size() > 0) {
            bannerlist = personalList.carouselInfo.carouselContentList;
            boolean iscompare = compareList(adbanner.getmDatas(), bannerlist);
            if (personalList.carouselInfo.height > 0 && !iscompare) {
                // The server's height is taken as dp and converted to pixels for a full-width
                // banner.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(MiChatApplication.getContext(), personalList.carouselInfo.height));
                adbanner.setLayoutParams(layoutParams);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(bannerlist, new MZHolderCreator<ViewPagerHolder>() {
                    @Override
                    public ViewPagerHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                // Autoplay with a 3000 ms delay runs only for two or more pages; a single page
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

        //        女士的设置价格界面
        if (StringUtil.isEmpty(personalList.videoprice) || StringUtil.isEmpty(personalList.soundprice)) {
            llLadyPricesetting.setVisibility(View.GONE);
        } else {
            llLadyPricesetting.setVisibility(View.VISIBLE);
            tvVideoprice.setText(personalList.videoprice + MiChatApplication.goldName);
            tvSoundprice.setText(personalList.soundprice + MiChatApplication.goldName);
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            soundhinttext.setText(personalList.voicehinttext);
            videohinttext.setText(personalList.videohinttext);
            charhinttext.setText(personalList.charhinttext);
            int color = Color.parseColor(personalList.colorhinttext);
            soundhinttext.setTextColor(color);
            videohinttext.setTextColor(color);
            charhinttext.setTextColor(color);

            // If either canvideo or canvoice is empty, all three switches are hidden. Otherwise
            // they are shown: voice and video are set from canvoice and canvideo only when
            // show_call_switch is "1", and become INVISIBLE, keeping their space, when it is not.
            // The chat switch follows ischarcharge. Every change is made through
            // setCheckedImmediatelyNoEvent, the setter this class uses for all programmatic switch
            // changes.
            if (StringUtil.isEmpty(personalList.canvideo) || StringUtil.isEmpty(personalList.canvoice)) {
                sbSoundpricecid.setVisibility(View.GONE);
                sbVideopricecid.setVisibility(View.GONE);
                sbCharpricecid.setVisibility(View.GONE);
            } else {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(personalList.show_call_switch) && personalList.show_call_switch.equals("1")) {
                    if (!StringUtil.isEmpty(personalList.canvoice) && personalList.canvoice.equals("1")) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    }
                    if (!StringUtil.isEmpty(personalList.canvideo) && personalList.canvideo.equals("1")) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    }
                } else {
                    sbSoundpricecid.setVisibility(View.INVISIBLE);
                    sbVideopricecid.setVisibility(View.INVISIBLE);
                }
                if (!StringUtil.isEmpty(personalList.ischarcharge) && personalList.ischarcharge.equals("1")) {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }
        }

//      男士的设置价格
        if (!StringUtil.isEmpty(personalList.show_char_set) && personalList.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.VISIBLE);
        } else {
            llCharpricesetting.setVisibility(View.GONE);
        }

        //        收益和月币余额
        if (!StringUtil.isEmpty(personalList.pay_or_exchange) && personalList.pay_or_exchange.equals("1")) {
            llYuebiyue.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalList.earnedmoney);//总收益
            tvEarnedmoneydesc.setText(personalList.earnedmoneydesc);//今日可兑换
        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);
            tvRechargemoney.setText(personalList.rechargemoney);
            tvRechargemoneydesc.setText(personalList.rechargemoneydesc);
        }

        //        内容填充
        if (tvUsernum == null) {
            return;
        }

        if (personalList != null && !StringUtil.isEmpty(personalList.usernum)) {
            tvUsernum.setText("ID:" + personalList.usernum);
        }

//        充值Hint的界面
        if (!StringUtil.isEmpty(personalList.first_pay_hint)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvChargeHint.getLayoutParams();
            int hintwidth = StringUtil.length(personalList.first_pay_hint);
            if (hintwidth > 2) {
                hintwidth = hintwidth * 65;
                layoutParams.width = hintwidth;
            }
            tvChargeHint.setLayoutParams(layoutParams);
            tvChargeHint.setText(personalList.first_pay_hint);
        }

        // The nickname falls back to the user number when empty.
        if (!StringUtil.isEmpty(personalList.nickname)) {
            tvNickname.setText(personalList.nickname);
        } else {
            tvNickname.setText(personalList.usernum);
        }

//        认证
        rbLadyverify.setVisibility(View.VISIBLE);
        GradientDrawable verifyDrawable = (GradientDrawable) rbLadyverify.getBackground();
        if (isAdded()) {
            int color = getResources().getColor(R.color.TextColorbf);
            if (personalList.verify != null && personalList.verify.equals("0")) {
                rbLadyverify.setText("未认证");
                color = getResources().getColor(R.color.TextColorbf);
            } else if (personalList.verify != null && personalList.verify.equals("1")) {
                rbLadyverify.setText("已认证");
                color = getResources().getColor(R.color.bgverify1);
            } else if (personalList.verify != null && personalList.verify.equals("4")) {
                rbLadyverify.setText("官方");
                color = getResources().getColor(R.color.bgverify4);
            } else {
                rbLadyverify.setVisibility(View.GONE);
            }
            verifyDrawable.setColor(color);
        }
        rbLadyverify.setBackgroundDrawable(verifyDrawable);

        // When helps_url is present, it is stored in the system settings preferences under
        // "helps_url".
        if (!StringUtil.isEmpty(personalList.helps_url)) {
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            spUtil.put("helps_url", personalList.helps_url);
        }

        // A non-empty headpho is saved to UserSession and loaded into the avatar, with
        // shanlian_default on error. An empty one shows the default image and stores an empty
        // string in the session.
        if (!StringUtil.isEmpty(personalList.headpho)) {
            userheadpho = personalList.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);

            Glide.with(getContext())
                    .load(personalList.headpho)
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


        // Each VIP color flag equal to "Y" shows its badge and the badge row llCarmen; any other
        // value hides only that badge, and llCarmen is never hidden in this method. A null vipInfo
        // leaves all badges as they were.
        if (personalList.vipInfo != null) {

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

//        审核状态

        if (MiChatApplication.isappcheck.equals("1")) {
            llEarnedandrecharge.setVisibility(View.VISIBLE);
        } else if (MiChatApplication.isappcheck.equals("2")) {
            llEarnedandrecharge.setVisibility(View.GONE);
        } else {
            llEarnedandrecharge.setVisibility(View.VISIBLE);
        }

//        青少年模式下
        if (MiChatApplication.isYoungMode.equals("1")) {
            // This runs after the audit-status branch: young-mode "1" hides the summary row,
            // otherwise it is shown unless the audit flag is "2".
            llEarnedandrecharge.setVisibility(View.GONE);
        } else if (!MiChatApplication.isappcheck.equals("2")) {
            llEarnedandrecharge.setVisibility(View.VISIBLE);
        }

    }

    private void setUserExp() {
    }

    /**
     * Registers with EventBus in onCreate and unregisters in onDestroy, so subscriptions last the
     * whole fragment lifetime, even while no view exists; several handlers therefore check
     * isViewPrepare, isDetached or isHidden before touching views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);     //EventBus 注册
    }

    /**
     * Loads the newly authenticated head photo from temp_midleheadpho into the avatar and logs the
     * URL. Any exception thrown along the way is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates one price label: type "voice" sets the sound price, and any other type sets the
     * video price. The text is the event's price as given, without the goldName suffix that
     * setdata adds. It is skipped when detached or hidden on API 18 and up, or when the view is
     * not ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent refreshMatchPriceEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden())
                return;
        }
        if (!isViewPrepare) {
            return;
        }
        if (refreshMatchPriceEvent.getPriceType().equals("voice")) {
            tvSoundprice.setText(refreshMatchPriceEvent.getPrice());
        } else {
            tvVideoprice.setText(refreshMatchPriceEvent.getPrice());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds ButterKnife to the view the base class creates and keeps the Unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bindingView = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, bindingView);
        KLog.d("onCreateView" + getClass().getName() + "====" + toString());

        return bindingView;
    }

    /**
     * Unbinds the views and clears isViewPrepare, so later bus events stop updating views until a
     * new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * Routes header and panel taps. The user info block opens the user's own profile and the
     * setting text opens system settings. The balance panel opens gopay, and the earnings panel
     * opens goexchange in a web view titled 兑换记录 with exchangelog, each only when personalList and
     * that link are present. Taps on tv_charge_hint reach this method but match no case.
     */
    @OnClick({R.id.lluserinfo, R.id.ll_videopricesetting, R.id.ll_soundpricesetting, R.id.layout_earnedmoney, R.id.ll_yuebiyue, R.id.tv_setting, R.id.tv_charge_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lluserinfo:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            case R.id.tv_setting:
                UserIntentManager.navToSystemSetting(getContext());
                break;
            case R.id.ll_yuebiyue:
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                }
                break;
            case R.id.layout_earnedmoney:
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {
                    UserIntentManager.navToWebViewActivity("兑换记录", "", personalList.goexchange, getContext(), personalList.exchangelog);
                }
                break;
            // When can_set_price is "1" and set_price_link is present, a non-cancelable dialog
            // asks the user to verify first, and its confirm button opens set_price_link.
            // Otherwise, including when personalList is null, the price-setting screen opens for
            // "sound"; the video row below does the same with "video".
            case R.id.ll_soundpricesetting:
                if (personalList != null && !StringUtil.isEmpty(personalList.can_set_price) && personalList.can_set_price.equals("1") && !StringUtil.isEmpty(personalList.set_price_link)) {
                    CustomDialog dialog1 = new CustomDialog(getContext());
                    dialog1.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            PaseJsonData.parseWebViewTag(personalList.set_price_link, getContext());
                        }
                    });
                    dialog1.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                        @Override
                        public void onCancleClick() {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.setHintOnclickListener("", null);
                    dialog1.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    dialog1.setCancelable(false);
                    dialog1.show();
                } else {
                    UserIntentManager.navToSetUserPrice(getContext(), "sound");
                }
                break;
            case R.id.ll_videopricesetting:
                if (personalList != null && !StringUtil.isEmpty(personalList.can_set_price) && personalList.can_set_price.equals("1") && !StringUtil.isEmpty(personalList.set_price_link)) {
                    CustomDialog dialog1 = new CustomDialog(getContext());
                    dialog1.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            PaseJsonData.parseWebViewTag(personalList.set_price_link, getContext());
                        }
                    });
                    dialog1.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                        @Override
                        public void onCancleClick() {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.setHintOnclickListener("", null);
                    dialog1.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    dialog1.setCancelable(false);
                    dialog1.show();
                } else {
                    UserIntentManager.navToSetUserPrice(getContext(), "video");
                }
                break;
        }
    }


    //获取应用最大可用内存
    public static void getMaxMemoryInfo() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
        Log.e("MaxMemory:", Long.toString(maxMemory));
        ActivityManager manager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = manager.getMemoryClass();
        int largeClass = manager.getLargeMemoryClass();
        Log.e("MemoryClass:", Long.toString(memClass));
        Log.e("LargeMemoryClass:", Long.toString(largeClass));
    }

    //获取内存信息
    public static void getMemoryInfo() {
        //获取activitymanager
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        //创建memoryinfo对象
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        //给memoryinfo赋值
        activityManager.getMemoryInfo(memoryInfo);
        //获取系统总内存，单位是M
        long totalMemorySize = memoryInfo.totalMem / (1024 * 1024);
        // Takes one MemoryInfo snapshot and logs total device memory, this process's currently
        // reserved heap, available memory, the low-memory flag and its threshold, each converted
        // from bytes to MB.
        Log.e("Memory", "系统总内存:" + totalMemorySize + "M");
        // Computed as a double, so fractions of a MB are kept, unlike the integer divisions around
        // it.
        double dalvikSize = Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024);
        Log.e("Memory", "应用占用dalvik内存:" + dalvikSize + "M");

        //获取系统剩余内存,单位是M
        long availMemorySize = memoryInfo.availMem / (1024 * 1024);
        Log.e("Memory", "系统剩余内存:" + availMemorySize + "M");
        //获取系统是否处于低内存运行，如果true则是
        boolean lowMemory = memoryInfo.lowMemory;
        Log.e("Memory", "系统是否处于低内存运行：" + lowMemory);
        //返回低内存的阀值
        long threshold = memoryInfo.threshold;
        Log.e("Memory", "系统剩余内存低于" + (threshold / (1024 * 1024)) + "M时为低内存运行");
    }

    /**
     * Turns a switch change into a setCanCall request with a type code ("1" for video, "0" for
     * voice, "2" for chat charge) and "1" for on or "0" for off; for example, switching voice off
     * sends ("0", "0").
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid:
                if (isChecked) {
                    setCanCall("1", "1");
                } else {
                    setCanCall("1", "0");
                }
                break;
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    setCanCall("0", "1");
                } else {
                    setCanCall("0", "0");
                }
                break;
            case R.id.sb_charpricecid:
                if (isChecked) {
                    setCanCall("2", "1");
                } else {
                    setCanCall("2", "0");
                }
                break;
        }
    }

    /**
     * Sends one availability change to the server. The switch has already moved, so on failure the
     * callback sets it to the opposite of isOpen; code -1 shows a network message, and other codes
     * show the server's message. Successful video and voice changes post a RefreshCanCallEvent
     * with the same type and value, which this fragment also receives; chat-charge changes post
     * none.
     */
    private void setCanCall(String type, final String isOpen) {
        if ("1".equals(type)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String toast;
                    if ("1".equals(isOpen)) {
                        toast = "视频上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        toast = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(toast);
                }

                @Override
                public void onFail(int code, String msg) {
                    KLog.w(msg);
                    if ("1".equals(isOpen)) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        } else if ("0".equals(type)) {
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String toast;
                    if ("1".equals(isOpen)) {
                        toast = "语音上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        toast = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(toast);
                }

                @Override
                public void onFail(int code, String msg) {
                    KLog.w(msg);
                    if ("1".equals(isOpen)) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }

                }
            });
        } else {
            userService.setIsCharCharge(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShortToastCenter("1".equals(isOpen) ? "聊天收费开启" : "聊天收费关闭");
                }

                @Override
                public void onFail(int code, String msg) {
                    if ("1".equals(isOpen)) {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (code == -11) {
                        String content = "";
                        String tips = "";
                        String link = "";
                        try {
                            JsonParser jparser = new JsonParser();
                            JsonElement jel = jparser.parse(msg);
                            if (jel != null && jel.isJsonObject()) {
                                JsonObject jobj = jparser.parse(msg).getAsJsonObject();
                                if (jobj.has("content")) {
                                    content = jobj.get("content").getAsString();
                                }
                                if (jobj.has("tips")) {
                                    tips = jobj.get("tips").getAsString();
                                }
                                if (jobj.has("link")) {
                                    link = jobj.get("link").getAsString();
                                }

                            }
                            openChatChargeDialog("提示", content, tips, link);
                        } catch (Exception e) {
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Builds the app's custom dialog with content as the body, the first argument as the title and
     * the third as the positive button label; setCanCall passes the server's tips text into that
     * third slot. Confirm dismisses the dialog and opens link through PaseJsonData, and cancel
     * only dismisses it.
     */
    void openChatChargeDialog(String tips, String content, String gocharge, final String link) {
        com.mm.michat.CustomDialog customDialog = new com.mm.michat.CustomDialog(getActivity(), R.style.CustomDialog, content, new com.mm.michat.CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    PaseJsonData.parseWebViewTag(link, getContext());
                } else {
                    dialog.dismiss();
                }
            }
        });
        customDialog.setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton(gocharge).setNegativeButton("取消").setTitle(tips);
        customDialog.show();
    }

    /**
     * Keeps the voice and video switches in line with changes posted anywhere, including this
     * fragment's own setCanCall. Type "1" targets the video switch and any other type the voice
     * switch; an isopen of "1" checks it, and anything else unchecks it. It is skipped when
     * detached or hidden on API 18 and up, or before the view is ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshCanCallEvent refreshCanCallEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden())
                return;
        }
        if (refreshCanCallEvent != null && isViewPrepare) {
            if ("1".equals(refreshCanCallEvent.getType())) {
                if ("1".equals(refreshCanCallEvent.getIsopen())) {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                if ("1".equals(refreshCanCallEvent.getIsopen())) {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }
        }
    }

}
