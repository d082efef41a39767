/*
 * Shows the signed-in user's personal-centre screen: three server-driven menu lists, an optional
 * image banner, price and call-availability switches, a balance panel, a profile header and VIP
 * badges. initView sets up layout managers and adapters and then calls initEvent to attach click
 * listeners. lazyFetchData runs initData, which first renders a JSON copy cached in shared
 * preferences and then requests fresh data; both paths end in setdata, which also stores the data
 * used later by onViewClicked. EventBus handlers, registered in onCreate and unregistered in
 * onDestroy, either re-run initData or patch single views. The isViewPrepare flag is set in
 * onViewCreated and cleared in onDestroyView, and some handlers check it before touching views.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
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
import android.support.v7.widget.CardView;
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
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.CustomDialog;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:米聊个人中心类
 */

public class PersonalFragmentForMiliao extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ll_lady_pricesetting)
    LinearLayout llLadyPricesetting;
    @BindView(R.id.layout_earnedmoney)
    RelativeLayout layoutEarnedmoney;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.soundhinttext)
    TextView soundhinttext;
    @BindView(R.id.videohinttext)
    TextView videohinttext;
    @BindView(R.id.charhinttext)
    TextView charhinttext;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.rl_adbanner)
    RelativeLayout rlAdbanner;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.ll_videopricesetting)
    RelativeLayout llVideopricesetting;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.ll_soundpricesetting)
    RelativeLayout llSoundpricesetting;
    @BindView(R.id.ll_charpricesetting)
    RelativeLayout llCharpricesetting;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.rl_boxmenu)
    CardView rlBoxmenu;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
    @BindView(R.id.ll_yuebiyue)
    RelativeLayout llYuebiyue;
    @BindView(R.id.tv_rechargemoney)
    TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    TextView tvRechargemoneydesc;
    @BindView(R.id.tv_earnedmoney)
    TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    TextView tvEarnedmoneydesc;
    /**
     * These three switches share onCheckedChanged, which maps them to the type codes "0" (voice),
     * "1" (video) and "2" (chat charge) passed to setCanCall.
     */
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.sb_charpricecid)
    SwitchButton sbCharpricecid;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    @BindView(R.id.rl_linemenu2)
    RelativeLayout rlLinemenu2;


    /**
     * Read from the "STATUS_HIGH" argument in initView and used as both the height and the top
     * padding of ivStatusbg.
     */
    private int statusBar_Height = 0;

    /**
     * Set in onCreateView and unbound in onDestroyView; if onDestroyView ran without a prior bind,
     * unbind would hit a null field.
     */
    Unbinder unbinder;
    /**
     * 标志位，标志已经初始化完成。
     */
    boolean isViewPrepare = false;

    //列表Adapter
    BoxmenuAdapter boxmenuAdapter;
    /**
     * linemenuAdapter drives rlvLinemenu and linemenuAdapter2 drives rlvLinemenu2; each has its
     * own listener in initEvent that reads from the matching bean list.
     */
    LinemenuAdapter linemenuAdapter;
    LinemenuAdapter linemenuAdapter2;

    //刷新List
    PersonalListBean personalList;

    /**
     * Fetches the personal-centre data in initData; the callback result replaces personalList.
     */
    SettingService settingService = new SettingService();

    /**
     * These start empty when the adapters are created in initView; setdata points the fields at
     * the server lists, and the click listeners read rows from these fields by adapter position,
     * so they must stay in the same order as the adapters' items.
     */
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2 = new ArrayList<>();


    /**
     * Replaced by setdata only when the carousel has at least one item; the banner click listener
     * indexes into it by page position.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();
    String userheadpho;
    /**
     * Sends the voice, video and chat-charge switch changes made in setCanCall.
     */
    UserService userService = new UserService();

    /**
     * Stores the status bar height under "STATUS_HIGH". initView reads that key with
     * getArguments(), so an instance made without this factory has no arguments and initView would
     * throw.
     */
    public static PersonalFragmentForMiliao newInstance(int statusHeight) {
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS_HIGH", statusHeight);
        PersonalFragmentForMiliao freshMeFragment = new PersonalFragmentForMiliao();

        freshMeFragment.setArguments(bundle);

        return freshMeFragment;
    }

    /**
     * Called by the base fragment to load data; it only delegates to initData.
     */
    @Override
    protected void lazyFetchData() {
        initData();
    }

    @Override
    protected void initView() {
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        // The status background is given exactly the status bar height, e.g. 48 px wide-matching
        // and 48 px tall, with the same value as top padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

        // Vertical scrolling is turned off so this list never scrolls by itself; its rows move
        // with the surrounding layout instead.
        LinearLayoutManager linemenuLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        LinearLayoutManager linemenuLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Four columns with both scroll directions off, so 6 box items lay out as one row of 4 and
        // one row of 2.
        GridLayoutManager boxmenuLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, getContext());
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, getContext());
        linemenuAdapter2 = new LinemenuAdapter(linemenuBeanList2, getContext());
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);
        rlvBoxmenu.setLayoutManager(boxmenuLayoutManager);
        rlvLinemenu.setLayoutManager(linemenuLayoutManager);
        rlvLinemenu2.setLayoutManager(linemenuLayoutManager2);
        // Each line list gets its own decoration instance, built from the same colour and the same
        // dp sizes converted to pixels with dp2px.
        final DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"),
                DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12),
                0);
        DividerDecoration dividerDecoration2 = new DividerDecoration(Color.parseColor("#e5e5e5"),
                DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12),
                0);
        rlvLinemenu.addItemDecoration(dividerDecoration);
        rlvLinemenu2.addItemDecoration(dividerDecoration2);
        // This decoration only calls the default onDraw and adds no drawing of its own.
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Must run after the adapters above exist, because initEvent calls setClickListener on
        // each of them.
        initEvent();
    }

    private void initEvent() {

        // Handles a box-menu tap: any non-empty hint is recorded as clicked and hidden, the
        // read-dot event is posted, and then the item's url is opened.
        BoxmenuAdapter.OnItemClickListener boxmenuListener = new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored.
                if (position < 0) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.BoxmenuBean boxmenuBean = boxmenuAdapter.getItem(position);
                if (!StringUtil.isEmpty(boxmenuBean.hint)) {
                    hintTime.type = boxmenuBean.id;
                    // The time is the text after the first comma; a hint "x,42" gives 42. Without
                    // a comma indexOf returns -1, so the whole hint is parsed, and any non-numeric
                    // text makes Integer.valueOf throw NumberFormatException, which is not caught
                    // here.
                    hintTime.time = Integer.valueOf(boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",") + 1, boxmenuBean.hint.length()));
                    hintTime.isClick = true;
                    hintTime.update();
                    // The hint record gets the item id, the parsed time and the clicked flag, and
                    // update() is called on it before the row's hint is hidden.
                    boxmenuAdapter.hideHint(position);
                }
                // The item is read again from boxmenuBeanList by the same position, which relies
                // on this field matching the adapter's order.
                String strUrl = boxmenuBeanList.get(position).url;
                String berryName = boxmenuBeanList.get(position).name;
                String right_name = boxmenuBeanList.get(position).right_name;
                String right_url = boxmenuBeanList.get(position).right_url;
                // This HideReadDot event is posted on every box tap, whether or not the item had a
                // hint, and before navigation.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
                // CheckValidUtil.isIntermal(strUrl) decides which kind of target
                // navToIntermalActivity opens; the name and right-hand label and url are passed
                // along.
                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(strUrl), strUrl, berryName, right_name, right_url);
            }
        };

        LinemenuAdapter.OnItemClickListener linemenuListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter.getItem(position);
                // Unlike the box menu, a line-menu click is recorded only when the hint contains
                // "red" and not "text:". Other non-empty hints stay visible after the click.
                if (linemenuBean.isRedDotHint()) {
                    hintTime.type = linemenuBean.id;
                    hintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                    hintTime.isClick = true;
                    hintTime.update();
                    linemenuAdapter.hideHint(position);
                }
                String strUrl = linemenuBeanList.get(position).url;
                String berryName = linemenuBeanList.get(position).name;
                String right_name = linemenuBeanList.get(position).right_name;
                String right_url = linemenuBeanList.get(position).right_url;
                if ("in://lockaccount".equals(strUrl)) {
                    LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                    lockSelfAccountDialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(strUrl), strUrl, berryName, right_name, right_url);
                }
                // Here the read-dot event is posted after the dialog or navigation, unlike the box
                // listener, which posts it first.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
            }
        };
        // Same steps as linemenuListener, but for the second line list, using linemenuAdapter2 and
        // linemenuBeanList2.
        LinemenuAdapter.OnItemClickListener linemenuListener2 = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter2.getItem(position);
                if (linemenuBean.isRedDotHint()) {
                    hintTime.type = linemenuBean.id;
                    hintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                    hintTime.isClick = true;
                    hintTime.update();
                    linemenuAdapter2.hideHint(position);
                }
                String strUrl = linemenuBeanList2.get(position).url;
                String berryName = linemenuBeanList2.get(position).name;
                String right_name = linemenuBeanList2.get(position).right_name;
                String right_url = linemenuBeanList2.get(position).right_url;
                if ("in://lockaccount".equals(strUrl)) {
                    LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                    lockSelfAccountDialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(strUrl), strUrl, berryName, right_name, right_url);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
            }
        };

        boxmenuAdapter.setClickListener(boxmenuListener);
        linemenuAdapter.setClickListener(linemenuListener);
        linemenuAdapter2.setClickListener(linemenuListener2);
        // A banner tap looks up the page in bannerlist and hands its carouselUrl to
        // PaseJsonData.parseWebViewTag to open.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                String url = bannerlist.get(position).carouselUrl;
                PaseJsonData.parseWebViewTag(url, getContext());

            }
        });
        // One listener serves all three switches; onCheckedChanged tells them apart by view id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // The last JSON response saved under the GET_MYPAM key is shown first, so the screen fills
        // before the network replies; nothing is shown from cache if the stored string is empty or
        // fails to parse.
        String jsonData = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_MYPAM, "");

        if (!StringUtil.isEmpty(jsonData)) {
            personalList = PersonalListBean.parseJsonData(jsonData);
            if (personalList != null) {
                setdata(personalList);
            }
        }
        // The request result overwrites personalList and re-renders. On failure nothing changes,
        // so the cached data, or an empty screen, stays.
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
            public void onFail(int errCode, String error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is reported under the simple class name, started here and ended in onPause.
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
        // Set once the view exists; onDestroyView clears it again.
        isViewPrepare = true;
    }

    /**
     * 返回到这个主title的时候需要刷新界面的数据
     *
     * @param liveToMainTabEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        // On API 18 and above the event is dropped while the activity is finishing or destroyed;
        // on older versions only the later checks apply.
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (liveToMainTabEvent == null)
            return;

        // Only a switch to the "me" tab reloads the data; other tabs are ignored.
        if (liveToMainTabEvent.getCurrTab().equals("me")) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        // On API 18 and above a detached fragment ignores the event; otherwise any non-null event
        // reloads the data.
        if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
            return;
        }
        if (refreshMySelfInfoEvent != null) {
            initData();
        }
    }

    /**
     * 给界面添加数据
     *
     * @param personalList
     */

    public void setdata(PersonalListBean personalList) {

        // Nothing is rendered for null data or before the view is ready.
        if (personalList == null || !isViewPrepared) {
            return;
        }
        // Each menu section is shown whenever its list is non-null, so an empty list still shows
        // an empty card; a null list hides the whole section.
        if (personalList.boxmenu != null) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            boxmenuBeanList = personalList.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }


        if (personalList.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            linemenuBeanList = personalList.linemenu;
            linemenuAdapter.addList(linemenuBeanList);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }
        if (personalList.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            linemenuBeanList2 = personalList.linetwo;
            linemenuAdapter2.addList(linemenuBeanList2);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }

//        闪聊女广告
        if (personalList.carouselInfo != null && personalList.carouselInfo.carouselContentList != null && personalList.carouselInfo.carouselContentList.size() > 0) {
            bannerlist = personalList.carouselInfo.carouselContentList;
            if (personalList.carouselInfo.height > 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtil.dp2px(MiChatApplication.getContext(), personalList.carouselInfo.height));
                adbanner.setLayoutParams(params);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(bannerlist, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                // Auto-paging starts only with two or more pages, moving every 3000 ms; a single
                // page stays still.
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
//        闪聊女信息
        if (StringUtil.isEmpty(personalList.videoprice) || StringUtil.isEmpty(personalList.soundprice)) {
            llLadyPricesetting.setVisibility(View.GONE);
        } else {
            llLadyPricesetting.setVisibility(View.VISIBLE);
            // Prices are shown with goldName appended, e.g. "30" plus the unit name, and
            // underlined.
            tvVideoprice.setText(personalList.videoprice + MiChatApplication.goldName);
            tvSoundprice.setText(personalList.soundprice + MiChatApplication.goldName);
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            soundhinttext.setText(personalList.voicehinttext);
            videohinttext.setText(personalList.videohinttext);
            charhinttext.setText(personalList.charhinttext);
            // Color.parseColor throws IllegalArgumentException when colorhinttext is not a valid
            // colour string, which would stop the rest of setdata.
            int intColor = Color.parseColor(personalList.colorhinttext);
            soundhinttext.setTextColor(intColor);
            videohinttext.setTextColor(intColor);
            charhinttext.setTextColor(intColor);
            // All three switches are hidden if either canvideo or canvoice is empty, even though
            // the chat switch does not depend on them.
            if (StringUtil.isEmpty(personalList.canvideo) || StringUtil.isEmpty(personalList.canvoice)) {
                sbSoundpricecid.setVisibility(View.GONE);
                sbVideopricecid.setVisibility(View.GONE);
                sbCharpricecid.setVisibility(View.GONE);
            } else {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);
                // With show_call_switch equal to "1", the voice and video switches take their
                // state from canvoice and canvideo, where "1" means on and anything else means
                // off. Otherwise they become INVISIBLE, keeping their space, while the chat switch
                // stays visible.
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

                // The chat-charge switch is on only when ischarcharge is "1".
                if (!StringUtil.isEmpty(personalList.ischarcharge) && personalList.ischarcharge.equals("1")) {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }
        }
//        闪聊聊币设置
        if (!StringUtil.isEmpty(personalList.show_char_set) && personalList.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.VISIBLE);
        } else {
            llCharpricesetting.setVisibility(View.GONE);
        }
//        闪聊 余额 提现余额
        if (!StringUtil.isEmpty(personalList.pay_or_exchange) && personalList.pay_or_exchange.equals("1")) {
            llYuebiyue.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalList.earnedmoney);//提现余额
            tvEarnedmoneydesc.setText(personalList.earnedmoneydesc);
        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);
            tvRechargemoney.setText(personalList.rechargemoney); //余额
            tvRechargemoneydesc.setText(personalList.rechargemoneydesc);
        }
        // A null tvUsernum means the views are not bound, so the header, avatar and VIP parts are
        // skipped.
        if (tvUsernum == null) {
            return;
        }
        if (personalList != null && !StringUtil.isEmpty(personalList.usernum)) {
            tvUsernum.setText("ID:" + personalList.usernum);
        }
        // When nickname is empty, the user number is shown in its place, without the "ID:" prefix.
        if (!StringUtil.isEmpty(personalList.nickname)) {
            tvNickname.setText(personalList.nickname);
        } else {
            tvNickname.setText(personalList.usernum);
        }

        StringUtil.replaceVerify(getContext(), personalList.verify_name, personalList.verify_color, rbLadyverify);
        if (!StringUtil.isEmpty(personalList.helps_url)) {
            // helps_url is kept in the system settings preferences and is only overwritten, never
            // cleared, by later data.
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            spUtil.put("helps_url", personalList.helps_url);
        }
        // A non-empty headpho is saved to UserSession and loaded with disk caching; an empty one
        // shows the default image and stores "" in the session.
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
        // Each colour set to "Y" shows its icon and the llCarmen container. This method never
        // hides llCarmen, so once shown it stays visible even if later data has no "Y" values.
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
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lives from onCreate to onDestroy, longer than the view, so handlers can
        // arrive when no view exists; that is why they check detach, hidden or isViewPrepare.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        // Loads the new avatar from the event into civUserhead; any exception is printed and the
        // old image stays.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent refreshMatchPriceEvent) {
        // Ignored while detached or hidden on API 18 and above, and whenever the view is not
        // ready.
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        if (!isViewPrepare) {
            return;
        }
        // "voice" updates the sound price and any other type updates the video price. The raw
        // price is shown without the goldName suffix that setdata adds.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and ButterKnife binds the fields to it before it is
        // returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first and then clearing isViewPrepare means later event handlers see the flag
        // off and skip view work.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personalformiliao;
    }

    /**
     * Clicks are routed by view id. The two balance panels only act when personalList has loaded a
     * non-empty target url, and the price rows pass "sound" or "video" to the price screen.
     */
    @OnClick({2131299664, 2131296630, 2131298145, 2131297541, 2131298142, 2131298078, 2131298123})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_earnedmoney:
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {
                    // Opens the exchange page at goexchange and passes exchangelog along with it.
                    UserIntentManager.navToWebViewActivity("兑换记录", "", personalList.goexchange, getContext(), personalList.exchangelog);
                }
                break;
            case R.id.ll_yuebiyue:
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                }
                break;
            case R.id.ll_soundpricesetting:
                UserIntentManager.navToSetUserPrice(getContext(), "sound");
                break;
            case R.id.ll_videopricesetting:
                UserIntentManager.navToSetUserPrice(getContext(), "video");
                break;
            case R.id.lluserinfo:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            case R.id.tv_setting:
                UserIntentManager.navToSystemSetting(getContext());
                break;
            default:
                break;
        }
    }


    /**
     * Non-static inner class, so onBind can use the fragment's getContext(). Each banner page is a
     * bare ImageView created in createView; onBind loads the image stretched with FIT_XY, and an
     * empty carouselImg leaves the view as it was.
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
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            if (!StringUtil.isEmpty(data.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The memory cache is skipped while the disk cache keeps all versions, so returning to
            // a page reloads it from disk instead of memory.
            Glide.with(getContext())
                    .load(data.carouselImg)
                    .dontAnimate()
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(adImageView);

            }
        }
    }

    /**
     * Logs the heap limit in megabytes: maxMemory() of 268435456 bytes divided by 1024*1024 gives
     * 256. It also logs the normal and large memory class values reported by ActivityManager.
     */
    public static void getMaxMemoryInfo() {
        long max = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        Log.e("MaxMemory:", Long.toString(max));
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        Log.e("MemoryClass:", Long.toString(memoryClass));
        int largeMemoryClass = activityManager.getLargeMemoryClass();
        Log.e("LargeMemoryClass:", Long.toString(largeMemoryClass));
    }

    /**
     * Fills an ActivityManager.MemoryInfo and logs each value in megabytes by dividing by 1048576;
     * a totalMem of 3221225472 bytes logs as 3072M.
     */
    public static void getMemoryInfo() {
        ActivityManager manager = (ActivityManager) MiChatApplication.getContext().getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
//获取总内存
        long totalMemorySize = info.totalMem;
        long nTotalMemorySize = totalMemorySize / 1048576;
        Log.e("Memory", "系统总内存:" + nTotalMemorySize + "M");
//获取dalvik已分配内存
        double dalvikTotalMemory = Runtime.getRuntime().totalMemory();
        // Kept as a double, so the heap size is logged in fractional megabytes, e.g. 12582912
        // bytes gives 12.0.
        Log.e("Memory", "应用占用dalvik内存:" + dalvikTotalMemory * 1.0 / 1048576 + "M");
//获取当前可用内存
        long availMemorySize = info.availMem;
        long nAvailMemorySize = availMemorySize / 1048576;
        Log.e("Memory", "系统剩余内存:" + nAvailMemorySize + "M");
//获取是否处于低内存运行状态
        boolean lowMemory = info.lowMemory;
        Log.e("Memory", "系统是否处于低内存运行：" + lowMemory);
//低内存运行的触发阈值
        long threshold = info.threshold;
        long nThreshold = threshold / 1048576;
        Log.e("Memory", "系统剩余内存低于" + nThreshold + "M" + "时为低内存运行");

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
        // Maps each switch to setCanCall(type, state): type "0" voice, "1" video, "2" chat charge,
        // with "1" for on and "0" for off; other ids do nothing.
        switch (compoundButton.getId()) {
            case R.id.sb_soundpricecid:
                if (isOpen) {
                    setCanCall("0", "1");
                } else {
                    setCanCall("0", "0");
                }
                break;
            case R.id.sb_videopricecid:
                if (isOpen) {
                    setCanCall("1", "1");
                } else {
                    setCanCall("1", "0");
                }

                break;
            case R.id.sb_charpricecid:
                if (isOpen) {
                    setCanCall("2", "1");
                } else {
                    setCanCall("2", "0");
                }
                break;
        }
    }

    /**
     * Type "1" goes to setCanvideo and "0" to setCanvoice; any other type goes to setIsCharCharge.
     * On success, voice and video post a RefreshCanCallEvent with the same type and state so
     * subscribers, this fragment included, resync; chat charge posts nothing. On failure each
     * branch sets its switch to the opposite of the requested state, e.g. a failed "1" request
     * puts the switch back to off.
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
                public void onFail(int errCode, String error) {
                    KLog.w(error);
                    if ("1".equals(isOpen)) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    // errCode -1 shows a network-check message; other codes show the server's
                    // error text.
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(error);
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
                public void onFail(int errCode, String error) {
                    KLog.w(error);
                    if ("1".equals(isOpen)) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(error);
                    }
                }
            });
        } else {
            userService.setIsCharCharge(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter("1".equals(isOpen) ? "聊天收费开启" : "聊天收费关闭");

                }

                @Override
                public void onFail(int errCode, String error) {
                    if ("1".equals(isOpen)) {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (errCode == -11) {
                        try {
                            String content = "";
                            String tips = "";
                            String positive = "";
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            JsonElement element = parser.parse(error);
                            if (element != null && element.isJsonObject()) {
                                JsonObject object = parser.parse(error).getAsJsonObject();
                                if (object.has("content")) {
                                    content = object.get("content").getAsString();
                                }
                                if (object.has("tips")) {
                                    tips = object.get("tips").getAsString();
                                }
                                if (object.has("link")) {
                                    positive = object.get("link").getAsString();
                                }
                            }
                            // tips becomes the positive button text and link becomes the url that
                            // the confirm button opens. Parse errors fall through to the catch and
                            // show a retry message instead.
                            openChatChargeDialog("提示", content, tips, positive);
                        } catch (Exception e) {
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(error);
                    }
                }
            });
        }

    }

    /**
     * Builds a dialog with title desc, body content and a positive button labelled strPositive.
     * Confirm dismisses it and opens url with parseWebViewTag, while cancel only dismisses it.
     */
    void openChatChargeDialog(String desc, String content, String strPositive, final String url) {
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.CustomDialog, content, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    PaseJsonData.parseWebViewTag(url, getContext());
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21")
                .setPositiveButton(strPositive).setNegativeButton("取消").setTitle(desc).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshCanCallEvent refreshCanCallEvent) {
        // On API 18 and above the event is dropped while detached or hidden, and it also needs a
        // ready view.
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        if (refreshCanCallEvent != null && isViewPrepare) {
            // Type "1" sets the video switch and any other type sets the voice switch; "1" in
            // isopen means on. This also receives the events posted by setCanCall here, which set
            // the switch to the state it already has.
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
