/*
 * Renders the signed-in user's own profile tab. It shows a status-bar spacer, the avatar,
 * nickname, counters, VIP badges and up to six server-defined menu lists, all filled from a
 * settings payload. initData loads that payload from a local cache and then from the network,
 * handing each result to setdata. Menu and box taps go to in-app screens or dialogs, with repeat
 * taps filtered per view id and red-dot hints recorded as clicked. Avatar changes run from the
 * picker result (request 103) through upLoadHeadPho and setUserHeadPho to refreshHeadPho, while
 * EventBus events, registered in onCreate and dropped in onDestroy, trigger reloads and avatar
 * refreshes.
 */
package com.mm.michat.collect.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.collect.adapter.BlindBoxmenuAdapter;
import com.mm.michat.collect.utils.CGGLog;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.defense.ReportBlackAppUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.adapter.LinemenuAdapter;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.event.RefreshHeadphotoEvent;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.zego.dialog.UpdateHeadDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the check-change listener for three price switches, whose ids onCheckedChanged
 * maps to the type codes that setCanCall expects.
 */
public class PersonalFragmentXiangqin extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Pixel height of the status bar, passed in through newInstance and read back in initView to
     * size the top spacer image.
     */
    private int statusBar_Height = 0;

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;

    @BindView(R.id.rlv_box)
    RecyclerView rlv_box;
    @BindView(R.id.rlv_menu)
    RecyclerView rlv_menu;
    @BindView(R.id.ll_menu)
    RelativeLayout ll_menu;
    @BindView(R.id.rlv_one)
    RecyclerView rlv_one;
    @BindView(R.id.ll_one)
    RelativeLayout ll_one;
    @BindView(R.id.rlv_two)
    RecyclerView rlv_two;
    @BindView(R.id.ll_two)
    RelativeLayout ll_two;
    @BindView(R.id.rlv_third)
    RecyclerView rlv_third;
    @BindView(R.id.ll_third)
    RelativeLayout ll_third;
    @BindView(R.id.rlv_four)
    RecyclerView rlv_four;
    @BindView(R.id.ll_four)
    RelativeLayout ll_four;

    /**
     * The latest payload rendered by setdata, from cache or network. The box, task-center and
     * other click handlers read links such as gopay, goexchange and topbox from it, so it stays
     * null until the first load succeeds.
     */
    PersonalListBean personalList;
    BlindBoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter lineAdapterMenu;
    LinemenuAdapter lineAdapterOne;
    LinemenuAdapter lineAdapterTwo;
    LinemenuAdapter lineAdapterThird;
    LinemenuAdapter lineAdapterFour;

    /**
     * Set true in onViewCreated and false in onDestroyView, so it marks whether this fragment
     * currently has a view.
     */
    boolean isViewPrepare = false;
    SettingService settingService = new SettingService();

    /**
     * Backing lists for the six adapters. setdata replaces these references with the lists from
     * each payload, and the click listeners index into these fields by position.
     */
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> lineBeanListMenu = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> lineBeanListOne = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> lineBeanListTwo = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> lineBeanListThird = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> lineBeanListFour = new ArrayList<>();

    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();//头部banner

    /**
     * Stores the height under the "STATUS_HIGH" key. initView reads it back with getArguments(),
     * which returns null for an instance created without this factory.
     */
    public static PersonalFragmentXiangqin newInstance(int Height) {
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS_HIGH", Height);
        PersonalFragmentXiangqin personalFragment = new PersonalFragmentXiangqin();
        personalFragment.setArguments(bundle);
        return personalFragment;
    }


    @Override
    protected void initView() {
        // Reads the height that newInstance stored; the default of 0 applies if the key is absent
        // from the bundle.
        statusBar_Height = this.getArguments().getInt("STATUS_HIGH");


        RelativeLayout.LayoutParams linearParams;
        // Gives the spacer a full-width, status-bar-tall frame; the matching top padding pushes
        // any image content below that band.
        linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(linearParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

        // Two-column grid for the box menu with scrolling turned off in both directions, so the
        // grid never scrolls on its own.
        rlv_box.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止水平滑动
                return false;
            }
        });
        // Adds 6dp gaps between the two columns; the final false argument is passed straight to
        // GridSpacingItemDecoration.
        rlv_box.addItemDecoration(new GridSpacingItemDecoration(2, DimenUtil.dp2px(mContext, 6), false));

        // The five line menus get their own vertical manager each, because a RecyclerView cannot
        // share one LayoutManager instance. Each one disables its own scrolling the same way as
        // the grid.
        LinearLayoutManager linearLayoutManagermenu = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止水平滑动
                return false;
            }
        };
        LinearLayoutManager linearLayoutManagerone = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止水平滑动
                return false;
            }
        };
        LinearLayoutManager linearLayoutManagertwo = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止水平滑动
                return false;
            }
        };
        LinearLayoutManager linearLayoutManagerthird = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止水平滑动
                return false;
            }
        };
        LinearLayoutManager linearLayoutManagerfour = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止水平滑动
                return false;
            }
        };


        // Adapters start on the empty field lists; setdata later hands them the payload lists
        // through addList.
        boxmenuAdapter = new BlindBoxmenuAdapter(boxmenuBeanList, getContext());
        lineAdapterMenu = new LinemenuAdapter(lineBeanListMenu, getContext());
        lineAdapterOne = new LinemenuAdapter(lineBeanListOne, getContext());
        lineAdapterTwo = new LinemenuAdapter(lineBeanListTwo, getContext());
        lineAdapterThird = new LinemenuAdapter(lineBeanListThird, getContext());
        lineAdapterFour = new LinemenuAdapter(lineBeanListFour, getContext());
        rlv_box.setAdapter(boxmenuAdapter);
        rlv_menu.setAdapter(lineAdapterMenu);
        rlv_one.setAdapter(lineAdapterOne);
        rlv_two.setAdapter(lineAdapterTwo);
        rlv_third.setAdapter(lineAdapterThird);
        rlv_four.setAdapter(lineAdapterFour);
        // Layout managers are attached after the adapters; RecyclerView accepts either order, and
        // nothing is drawn until both are present.
        rlv_menu.setLayoutManager(linearLayoutManagermenu);
        rlv_one.setLayoutManager(linearLayoutManagerone);
        rlv_two.setLayoutManager(linearLayoutManagertwo);
        rlv_third.setLayoutManager(linearLayoutManagerthird);
        rlv_four.setLayoutManager(linearLayoutManagerfour);

        // Click listeners need the adapters created just above, so this call must stay after their
        // construction.
        initEvent();


        // Login modes "2" and "3" take the same raised position for the certification tip icon as
        // a logout does (80dp bottom margin); every other mode gets 30dp. The mode must be
        // non-null here or equals throws.
        final String userLoginMode = UserSession.getUserLoginMode();
        if (userLoginMode.equals("3") || userLoginMode.equals("2")) {
            dealButtonGravity(true);
        } else {
            dealButtonGravity(false);
        }

    }

    /**
     * Refreshes level data and the anchor/match toggles only when the session flag asks for it,
     * then clears the flag so later calls skip the request. Failures are ignored and leave the
     * flag set, so the next call retries.
     */
    private void initExperience() {
        if (UserSession.isUpdateExp()) {
            new UserService().getUserinfoByself(new PersonalInfo(), new ReqCallback<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo personalInfo) {
                    //经验升级
                    UserSession.saveLiveData(personalInfo.level_info);
                    //更新可开关选项
                    ToolsUtils.initAnchorType(personalInfo.anchor_type, UserSession.getUserSex().equals("2"), llAnchor, tvAnchor, llMatch, tvMatch);
                    CGGLog.cggLog(" initExperience type " + personalInfo.anchor_type);
                    UserSession.setUpdateExpStatus(false);
                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
        }
    }

    /**
     * Same request as initExperience but unconditional. On success it also redraws the sex/age
     * badge and stores the returned anchor type in the session; failures are silently ignored.
     */
    private void setUserExp() {
        new UserService().getUserinfoByself(new PersonalInfo(), new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo) {
                //经验升级
                UserSession.saveLiveData(personalInfo.level_info);
                // Redraws the sex/age badge from the freshly fetched age; initSex chooses the
                // badge from the sex stored in the session.
                initSex(personalInfo.age);
                //更新可开关选项
                ToolsUtils.initAnchorType(personalInfo.anchor_type, UserSession.getUserSex().equals("2"), llAnchor, tvAnchor, llMatch, tvMatch);
                CGGLog.cggLog(" setUserExp type " + personalInfo.anchor_type);
                UserSession.setUpdateExpStatus(false);
                UserSession.saveAnchorType(personalInfo.anchor_type);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Builds one item-click listener per line menu. All five follow the same steps: ignore
     * negative positions and repeat taps, record a red-dot hint as clicked, route the item's url,
     * then ask the home screen to hide its unread dot for the "me" tab.
     */
    private void initEvent() {
        LinemenuAdapter.OnItemClickListener ClickListenerMenu = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // RecyclerView reports NO_POSITION (-1) for a holder that is no longer bound, so
                // such taps are dropped before any list lookup.
                if (position < 0) return;
                // Repeat taps on the same view id are dropped, so a quick second tap cannot open
                // the target twice.
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    return;
                }
                // Holds the clicked state for a red-dot hint; it is only saved when the item
                // carries such a hint.
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = lineAdapterMenu.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                if (!StringUtil.isEmpty(linemenuBean.hint)) {
                    if (linemenuBean.isRedDotHint()) {
                        hintTime.type = linemenuBean.id;
                        // The stored time is the text after the first comma of the hint: a hint
                        // "1,300" stores 300. With no comma, indexOf returns -1, so the whole hint
                        // is parsed.
                        hintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                        hintTime.isClick = true;
                        hintTime.update();
                        lineAdapterMenu.hideHint(position);
                    }
                }
                // Navigation fields are read from the fragment's list at the same position used
                // for the adapter item above.
                String navUrl = lineBeanListMenu.get(position).url;
                String navTitle = lineBeanListMenu.get(position).name;
                String right_name = lineBeanListMenu.get(position).right_name;
                String right_url = lineBeanListMenu.get(position).right_url;
                // The lock-account url opens a local dialog in the child fragment manager instead
                // of navigating; every other url goes to UserIntentManager.
                if ("in://lockaccount".equals(navUrl)) {
                    LockSelfAccountDialog lockAccountDialog = new LockSelfAccountDialog();
                    lockAccountDialog.show(getChildFragmentManager());
                } else {
                    // CheckValidUtil.isIntermal decides from the url whether the target is an
                    // in-app page, and the right-hand title and link are passed along for that
                    // page's header.
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(navUrl), navUrl, navTitle, right_name, right_url);
                }
                // Posted after every handled tap, even when no hint was present, so the home
                // screen hides the "me" tab's unread dot.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, HomeActivity.meLocalIndex));
            }

        };
        // Same flow as the first listener, bound to the first extra section's adapter and list.
        LinemenuAdapter.OnItemClickListener ClickListenerOne = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) return;
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = lineAdapterOne.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                if (!StringUtil.isEmpty(linemenuBean.hint)) {
                    if (linemenuBean.isRedDotHint()) {
                        hintTime.type = linemenuBean.id;
                        hintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                        hintTime.isClick = true;
                        hintTime.update();
                        lineAdapterOne.hideHint(position);
                    }
                }
                String navUrl = lineBeanListOne.get(position).url;
                String navTitle = lineBeanListOne.get(position).name;
                String right_name = lineBeanListOne.get(position).right_name;
                String right_url = lineBeanListOne.get(position).right_url;
                if ("in://lockaccount".equals(navUrl)) {
                    LockSelfAccountDialog lockAccountDialog = new LockSelfAccountDialog();
                    lockAccountDialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(navUrl), navUrl, navTitle, right_name, right_url);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, HomeActivity.meLocalIndex));
            }

        };
        // Same flow as the first listener, bound to the second extra section's adapter and list.
        LinemenuAdapter.OnItemClickListener ClickListenerTwo = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) return;
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = lineAdapterTwo.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                if (!StringUtil.isEmpty(linemenuBean.hint)) {
                    if (linemenuBean.isRedDotHint()) {
                        hintTime.type = linemenuBean.id;
                        hintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                        hintTime.isClick = true;
                        hintTime.update();
                        lineAdapterTwo.hideHint(position);
                    }
                }
                String navUrl = lineBeanListTwo.get(position).url;
                String navTitle = lineBeanListTwo.get(position).name;
                String right_name = lineBeanListTwo.get(position).right_name;
                String right_url = lineBeanListTwo.get(position).right_url;
                if ("in://lockaccount".equals(navUrl)) {
                    LockSelfAccountDialog lockAccountDialog = new LockSelfAccountDialog();
                    lockAccountDialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(navUrl), navUrl, navTitle, right_name, right_url);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, HomeActivity.meLocalIndex));
            }

        };

        // Same flow as the first listener, bound to the third extra section's adapter and list.
        LinemenuAdapter.OnItemClickListener ClickListenerThird = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) return;
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = lineAdapterThird.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                if (!StringUtil.isEmpty(linemenuBean.hint)) {
                    if (linemenuBean.isRedDotHint()) {
                        hintTime.type = linemenuBean.id;
                        hintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                        hintTime.isClick = true;
                        hintTime.update();
                        lineAdapterThird.hideHint(position);
                    }
                }
                String navUrl = lineBeanListThird.get(position).url;
                String navTitle = lineBeanListThird.get(position).name;
                String right_name = lineBeanListThird.get(position).right_name;
                String right_url = lineBeanListThird.get(position).right_url;
                if ("in://lockaccount".equals(navUrl)) {
                    LockSelfAccountDialog lockAccountDialog = new LockSelfAccountDialog();
                    lockAccountDialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(navUrl), navUrl, navTitle, right_name, right_url);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, HomeActivity.meLocalIndex));
            }

        };

        // Same flow as the first listener, bound to the fourth extra section's adapter and list.
        LinemenuAdapter.OnItemClickListener ClickListenerFour = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) return;
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = lineAdapterFour.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                if (!StringUtil.isEmpty(linemenuBean.hint)) {
                    if (linemenuBean.isRedDotHint()) {
                        hintTime.type = linemenuBean.id;
                        hintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                        hintTime.isClick = true;
                        hintTime.update();
                        lineAdapterFour.hideHint(position);
                    }
                }
                String navUrl = lineBeanListFour.get(position).url;
                String navTitle = lineBeanListFour.get(position).name;
                String right_name = lineBeanListFour.get(position).right_name;
                String right_url = lineBeanListFour.get(position).right_url;
                if ("in://lockaccount".equals(navUrl)) {
                    LockSelfAccountDialog lockAccountDialog = new LockSelfAccountDialog();
                    lockAccountDialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(navUrl), navUrl, navTitle, right_name, right_url);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, HomeActivity.meLocalIndex));
            }

        };
        lineAdapterMenu.setClickListener(ClickListenerMenu);
        lineAdapterOne.setClickListener(ClickListenerOne);
        lineAdapterTwo.setClickListener(ClickListenerTwo);
        lineAdapterThird.setClickListener(ClickListenerThird);
        lineAdapterFour.setClickListener(ClickListenerFour);
        boxmenuAdapter.setClickListener(new BlindBoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Any exception in the handler, including a position outside boxmenuBeanList, is
                // caught and ignored, so a bad tap simply does nothing.
                try {
                    if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                        return;
                    }
                    String navUrl = boxmenuBeanList.get(position).url;
                    if ("in://payment".equals(navUrl)) {
                        if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                            PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                        }
                    } else if ("in://mygrade".equals(navUrl)) {
                        UserIntentManager.navToMineGrade(getActivity());
                    } else {
                        if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {
                            UserIntentManager.navToWebViewActivity("兑换记录", "", personalList.goexchange, getContext(), personalList.exchangelog);
                            ReportBlackAppUtils.reqBlackListAndReport();
                        }
                    }

                } catch (Exception e) {

                }
            }

        });
    }

    /**
     * Renders in two passes: a cached JSON copy of the payload first, so the page fills at once,
     * then the network response, which redraws the same views. A network failure leaves the cached
     * rendering in place.
     */
    @Override
    protected void initData() {
        // The cache lives in the settings preferences under the request's own path constant; an
        // empty string means nothing is cached and the first pass is skipped.
        String cacheSetting = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_MYPAM, "");
        if (!StringUtil.isEmpty(cacheSetting)) {
            // parseJsonData may return null for unreadable cache text, in which case only the
            // network pass renders.
            personalList = PersonalListBean.parseJsonData(cacheSetting);
            if (personalList != null) {
                setdata(personalList);
                CGGLog.cggLog(" setdata type 缓存" + UserSession.getAnchorType());
            }
        }
        // Each successful response replaces personalList, so the click handlers use the newest
        // links.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean response) {
                KLog.d("personalFragment", response);
                personalList = response;
                if (personalList != null) {
                    setdata(personalList);
                    CGGLog.cggLog(" setdata type 网络" + UserSession.getAnchorType());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });

    }


    @Override
    protected int getContentView() {
        // Layout inflated by the base fragment; all @BindView ids in this class must exist in it.
        return R.layout.fragment_personalforxiangqin;
    }


    /**
     * Starts Umeng page timing under the simple class name; onPause ends it with the same name, so
     * the two calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    /**
     * Left empty, so the base class's lazy-load hook adds no work; loading happens through
     * initData and the event handlers.
     */
    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag stays true until onDestroyView clears it.
        isViewPrepare = true;

    }

    /**
     * Reloads the page when the main tab switches to "me". It skips the reload when the host
     * activity is finishing or, on API 18 and later, already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }

        if (liveToMainTabEvent == null) return;

        // Only the "me" tab triggers a reload; getCurrTab must be non-null here or equals throws.
        if (liveToMainTabEvent.getCurrTab().equals("me")) {
            initData();
        }

    }

    /**
     * Any profile-change event triggers a full initData, cache pass then network pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        // A detached fragment ignores the event. The check runs only on API 18 and later; on older
        // versions the reload always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && this.isDetached()) {
            return;
        }
        if (refreshMySelfInfoEvent != null) {
            initData();
        }

    }

    @BindView(R.id.lluserinfo)
    LinearLayout lluserinfo;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rb_man)
    RoundButton rbMan;
    @BindView(R.id.rb_lady)
    RoundButton rbLady;
    @BindView(R.id.iv_grade_icon)
    ImageView ivGradeIcon;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_num_friend)
    TextView tvNumFriend;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.tv_num_force)
    TextView tvNumForce;
    @BindView(R.id.ll_force)
    LinearLayout llForce;
    @BindView(R.id.tv_num_fans)
    TextView tvNumFans;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.tv_num_visit)
    TextView tvNumVisit;
    @BindView(R.id.ll_visit)
    LinearLayout llVisit;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedcarmen;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_taskcenter)
    ImageView ivTaskcenter;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;
    //主播
    @BindView(R.id.ll_anchor)
    LinearLayout llAnchor;
    @BindView(R.id.tv_anchor)
    TextView tvAnchor;
    //匹配
    @BindView(R.id.ll_match)
    LinearLayout llMatch;
    @BindView(R.id.tv_match)
    TextView tvMatch;

    @BindView(R.id.ll_level_bg)
    LinearLayout llLevelBg;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;

    @BindView(R.id.ll_upload_head)
    LinearLayout ll_upload_head;

    @BindView(R.id.iv_mask)
    ImageView iv_mask;
    /**
     * Certification tip payload from the last setdata that had tip text; null when the latest
     * payload had none. The tip click handler reads its rightTag link.
     */
    private PersonalListBean.FloatBlind float_blind;
    @BindView(R.id.iv_certified_tips)
    ImageView iv_certified_tips;

    @BindView(R.id.tv_head_checking)
    TextView tv_head_checking;
    /**
     * Latest non-empty avatar url from the payload; setdata also copies it into the session.
     */
    String userheadpho;

    /**
     * Pending avatar value from the payload, passed to the own-info screen. setdata sets it to ""
     * when the payload has none, and setUserHeadPho sets it to "no" after a successful change.
     */
    private String old_headpho;

    /**
     * One handler for the header, counters, VIP, settings, task-center and certification views,
     * dispatched by view id after a per-id repeat-tap filter.
     */
    @OnClick({R.id.civ_userhead, R.id.ll_header, R.id.ll_friend, R.id.ll_force, R.id.ll_fans, R.id.ll_visit,
            R.id.ll_buy, R.id.iv_setting, R.id.iv_taskcenter, R.id.ll_vip, R.id.iv_certified_tips})
    public void onViewClicked(final View view) {
        if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.civ_userhead:
                // The update-head popup needs the activity's fragment manager, so nothing happens
                // once the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                String userLoginMode = UserSession.getUserLoginMode();
                // Offers an upload only when the session has no avatar and the login mode is
                // neither "2" nor "3". Both popup choices open the picker with request code 103,
                // which onActivityResult handles; cancel does nothing.
                if (TextUtils.isEmpty(UserSession.getSelfHeadpho()) && !"2".equals(userLoginMode) && !"3".equals(userLoginMode)) {
                    LiveUtils.showUpdateHeadPop(getActivity().getSupportFragmentManager(), "", new UpdateHeadDialog.OnClickListener() {
                        @Override
                        public void onLocal() {
                            PictureSelectorUtil.selectHeadPho(PersonalFragmentXiangqin.this, 103);
                        }

                        @Override
                        public void onCamera() {
                            PictureSelectorUtil.selectcheckheadPho(PersonalFragmentXiangqin.this, 103);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // With an avatar already set, or in login modes "2" and "3", the avatar tap
                    // opens the own-info screen, like a tap on the header row.
                    HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid(), old_headpho);
                }
                break;
            case R.id.ll_header:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid(), old_headpho);

                break;
            case R.id.ll_friend:
                // Friends, follows and fans share one screen; the second argument 0, 1 or 2
                // selects its starting tab.
                HomeIntentManager.navtoFriendActivity(getContext(), 0);
                break;
            case R.id.ll_force:
                HomeIntentManager.navtoFriendActivity(getContext(), 1);
                break;
            case R.id.ll_fans:
                HomeIntentManager.navtoFriendActivity(getContext(), 2);
                break;
            case R.id.ll_visit:
                UserIntentManager.navToAccessActivit(getActivity());
                break;
            case R.id.ll_buy:
            // The buy row and the VIP badge row both lead to the VIP purchase screen.
            case R.id.ll_vip:
                UserIntentManager.navToVipActivity(getActivity());
                break;
            case R.id.iv_setting:
                UserIntentManager.navToSystemSetting(getContext());
                break;
            case R.id.iv_taskcenter:
                // Uses only the first topbox entry from the payload, and does nothing until a
                // payload with a non-empty topbox has loaded.
                if (personalList != null && personalList.topbox != null && personalList.topbox.size() > 0) {
                    String navUrl = personalList.topbox.get(0).url;
                    String navTitle = personalList.topbox.get(0).name;
                    String right_name = personalList.topbox.get(0).right_name;
                    String right_url = personalList.topbox.get(0).right_url;
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(navUrl), navUrl, navTitle, right_name, right_url);
                }
                break;
            case R.id.iv_certified_tips:
                try {
                    // A tip with a rightTag link opens that link; otherwise the tap falls back to
                    // the anchor center. Exceptions are swallowed.
                    if (float_blind != null && !TextUtils.isEmpty(float_blind.rightTag)) {
                        PaseJsonData.parseWebViewTag(float_blind.rightTag, mContext);
                    } else {
                        UserIntentManager.navToAnchorCenter(getActivity());
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Session sex "2" shows the lady badge and hides the man badge; any other value does the
     * reverse. The chosen badge is then drawn from the age string by RoundButtonLadyMan with the
     * same fixed arguments.
     */
    private void initSex(String age) {
        if (UserSession.getUserSex().equals("2")) {
            rbMan.setVisibility(View.GONE);
            rbLady.setVisibility(View.VISIBLE);
            RoundButtonLadyMan.setSexAndAge(rbLady.getContext(), rbLady, age, 8, 0, 0, 0);
        } else {
            rbLady.setVisibility(View.GONE);
            rbMan.setVisibility(View.VISIBLE);
            RoundButtonLadyMan.setSexAndAge(rbMan.getContext(), rbMan, age, 8, 0, 0, 0);
        }
    }

    /**
     * 获取应用程序最大可用内存
     */
    public static void getMaxMemoryInfo() {
        // 获取最大的运行内存
        long maxMemory = Runtime.getRuntime().maxMemory();
        // maxMemory is in bytes, so dividing by 1024*1024 logs megabytes: 268435456 bytes logs
        // "256". getMemoryClass and getLargeMemoryClass already report megabytes and are logged
        // unchanged.
        Log.e("MaxMemory:", Long.toString(maxMemory / (1024 * 1024)));
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(activityManager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(activityManager.getLargeMemoryClass()));
    }

    /**
     * 获取Android可用内存大小
     */
    public static void getMemoryInfo() {
        // Logs system totals from MemoryInfo and the process heap size, each converted from bytes
        // to megabytes. The heap value uses floating-point division, so it keeps its fraction; the
        // others are truncated.
        ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        Log.e("Memory", "系统总内存:" + (memoryInfo.totalMem / (1024 * 1024)) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024)) + "M");
        Log.e("Memory", "系统剩余内存:" + (memoryInfo.availMem / (1024 * 1024)) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + (memoryInfo.threshold / (1024 * 1024))
                + "M时为低内存运行");
    }

    /**
     * Maps each switch id to a setCanCall type code: video is "1", voice is "0" and chat charge is
     * "2". The checked state becomes "1" or "0".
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
     * Shared service for the call-setting requests and the avatar update in setUserHeadPho.
     */
    UserService userService = new UserService();

    /**
     * Sends one switch change to the server: type "1" sets video, "0" sets voice, and any other
     * value sets chat charging. The video and voice branches post a RefreshCanCallEvent with the
     * same type and state on success; the chat-charge branch only shows a toast.
     */
    private void setCanCall(String type, final String isOpen) {
        if ("1".equals(type)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // isOpen "1" means turned on; any other value is treated as off when choosing
                    // the toast and the posted state.
                    boolean tag = "1".equals(isOpen);
                    String toast;
                    if (tag) {
                        toast = "视频上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        toast = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(response);
                    ToastUtil.showShortToastCenter(toast);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
                    boolean tag = "1".equals(isOpen);
                    // Error code -1 gets a fixed network message; any other code shows the
                    // server's message as is.
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errMsg);
                    }
                }
            });

        } else if ("0".equals(type)) {
            // Mirrors the video branch for voice, posting type "0" on success.
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    boolean tag = "1".equals(isOpen);
                    String toast;
                    if (tag) {
                        toast = "语音上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        toast = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                    }
                    KLog.w(response);
                    ToastUtil.showShortToastCenter(toast);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
                    boolean tag = "1".equals(isOpen);
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errMsg);
                    }
                }
            });
        } else {
            // Chat charging has an extra failure path: code -11 carries a JSON reason shown in a
            // dialog.
            userService.setIsCharCharge(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    boolean tag = "1".equals(isOpen);
                    String toast;
                    if (tag) {
                        toast = "聊天收费开启";
                    } else {
                        toast = "聊天收费关闭";
                    }
                    ToastUtil.showShortToastCenter(toast);

                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    boolean tag = "1".equals(isOpen);
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (errCode == -11) {
                        // errMsg is parsed as JSON with optional "content", "tips" and "link"
                        // fields. The dialog receives them as content, button label and link,
                        // under a fixed title: {"content":"A","tips":"B","link":"C"} gives body A,
                        // button B and link C.
                        try {
                            String content = "";
                            String title = "";
                            String link = "";
                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(errMsg);
                            // A non-object JSON value leaves all three strings empty, and the
                            // dialog still opens with them.
                            if (jsonElement != null && jsonElement.isJsonObject()) {
                                JsonObject jsonObject = jsonParser.parse(errMsg).getAsJsonObject();
                                if (jsonObject.has("content")) {
                                    content = jsonObject.get("content").getAsString();
                                }
                                if (jsonObject.has("tips")) {
                                    title = jsonObject.get("tips").getAsString();
                                }
                                if (jsonObject.has("link")) {
                                    link = jsonObject.get("link").getAsString();
                                }
                            }
                            openChatChargeDialog("提示", content, title, link);
                        } catch (Exception e) {
                            // Text that is not JSON at all makes the parser throw, which lands
                            // here with a generic retry toast.
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(errMsg);
                    }
                }
            });
        }

    }

    /**
     * Confirm dismisses the dialog and then opens the link through PaseJsonData.parseWebViewTag;
     * cancel only dismisses it. The negative button reads "取消" and the positive label comes from
     * the caller.
     */
    void openChatChargeDialog(String title, String content, String positiveString, final String link) {
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.CustomDialog,
                content,
                new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            PaseJsonData.parseWebViewTag(link, getContext());
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton(positiveString).setNegativeButton("取消").setTitle(title);
        customDialog.show();
    }

    /**
     * Banner page holder: createView makes one ImageView per holder and onBind loads the carousel
     * image into it.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        /**
         * Created in createView, so onBind must not run before it.
         */
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // An empty image url skips the load and leaves the view's current content.
            if (!StringUtil.isEmpty(data.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Stretches the image to fill the view and skips the memory cache; the disk cache
                // keeps both source and resized copies.
                Glide.with(getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(adImageView);
            }
        }
    }

    /**
     * Ignores the event while detached or hidden on API 18 and later; otherwise it reads the
     * event's type and state without changing any view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshCanCallEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isDetached() || this.isHidden())) {
            return;
        }
        if (event != null) {
            if ("1".equals(event.getType())) {
                boolean tag = "1".equals(event.getIsopen());
            } else {
                boolean tag = "1".equals(event.getIsopen());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshHeadphotoEvent refreshHeadphotoEvent) {
        // Only events carrying a non-empty new url reach refreshHeadPho.
        if (refreshHeadphotoEvent != null && !StringUtil.isEmpty(refreshHeadphotoEvent.getHeadphourl())) {
            refreshHeadPho(refreshHeadphotoEvent.getOldHead(), refreshHeadphotoEvent.getHeadphourl());
        }
    }

    /**
     * Draws one payload onto the page. Each section is shown or hidden by whether its list has
     * items, the avatar falls back to a sex-based default, and counters default to "0". It is
     * called by both passes of initData, so a second call must redraw everything from the newer
     * payload.
     */
    public void setdata(PersonalListBean personalListBean) {
        // Runs before the null and view-ready check, so the anchor and match toggles reflect the
        // session's anchor type even when nothing else is drawn.
        ToolsUtils.initAnchorType(UserSession.getAnchorType(), UserSession.getUserSex().equals("2"), llAnchor, tvAnchor, llMatch, tvMatch);
        // Returns early for a null payload or when the view is not ready.
        if (personalListBean == null || !isViewPrepared) {
            return;
        }
        // The tip icon is loaded only on the first payload that has tip text. Later payloads with
        // text keep the existing icon and link, while a payload without text hides the icon and
        // clears float_blind so the next one loads again.
        if (personalListBean.float_blind != null && !TextUtils.isEmpty(personalListBean.float_blind.certified_tips)) {
            if (float_blind == null) {
                float_blind = personalListBean.float_blind;
                LiveUtils.showNormalIcon(personalListBean.float_blind.certified_tips, iv_certified_tips);
                iv_certified_tips.setVisibility(View.VISIBLE);
            }
        } else {
            iv_certified_tips.setVisibility(View.GONE);
            float_blind = null;
        }
        // A non-empty old_headpho covers the avatar with the mask and the checking label; an empty
        // one clears both.
        if (!TextUtils.isEmpty(personalListBean.old_headpho)) {
            old_headpho = personalListBean.old_headpho;
            iv_mask.setVisibility(View.VISIBLE);
            tv_head_checking.setVisibility(View.VISIBLE);
        } else {
            old_headpho = "";
            iv_mask.setVisibility(View.GONE);
            tv_head_checking.setVisibility(View.GONE);
        }
        // Each of the six sections follows the same rule: null or empty hides it, otherwise its
        // field list is replaced and the adapter is given the new list.
        if (personalListBean.boxmenu == null || personalListBean.boxmenu.size() == 0) {
            rlv_box.setVisibility(View.GONE);
        } else {
            rlv_box.setVisibility(View.VISIBLE);
            boxmenuBeanList = personalListBean.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        }

        if (personalListBean.linemenu == null || personalListBean.linemenu.size() == 0) {
            ll_menu.setVisibility(View.GONE);
        } else {
            ll_menu.setVisibility(View.VISIBLE);
            lineBeanListMenu = personalListBean.linemenu;
            lineAdapterMenu.addList(lineBeanListMenu);
        }

        if (personalListBean.lineone == null || personalListBean.lineone.size() == 0) {
            ll_one.setVisibility(View.GONE);
        } else {
            ll_one.setVisibility(View.VISIBLE);
            lineBeanListOne = personalListBean.lineone;
            lineAdapterOne.addList(lineBeanListOne);
        }

        if (personalListBean.linetwo == null || personalListBean.linetwo.size() == 0) {
            ll_two.setVisibility(View.GONE);
        } else {
            ll_two.setVisibility(View.VISIBLE);
            lineBeanListTwo = personalListBean.linetwo;
            lineAdapterTwo.addList(lineBeanListTwo);
        }
        if (personalListBean.linethr == null || personalListBean.linethr.size() == 0) {
            ll_third.setVisibility(View.GONE);
        } else {
            ll_third.setVisibility(View.VISIBLE);
            lineBeanListThird = personalListBean.linethr;
            lineAdapterThird.addList(lineBeanListThird);
        }

        if (personalListBean.linefour == null || personalListBean.linefour.size() == 0) {
            ll_four.setVisibility(View.GONE);
        } else {
            ll_four.setVisibility(View.VISIBLE);
            lineBeanListFour = personalListBean.linefour;
            lineAdapterFour.addList(lineBeanListFour);
        }

//        如果有头像取存值，没有取headpho,userhead都显示性别对应默认图
        if (!StringUtil.isEmpty(personalListBean.headpho)) {
            userheadpho = personalListBean.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);
            // Loads the avatar as a bitmap with no fade and shows the sex-based default if the
            // load fails.
            Glide.with(getContext())
                    .load(personalListBean.headpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(ToolsUtils.defaultHead(UserSession.getUserSex()))
                    .into(civUserhead);
            // The mask stays visible only while a checking avatar is pending, so an accepted
            // avatar hides it here.
            if (TextUtils.isEmpty(personalListBean.old_headpho)) {
                iv_mask.setVisibility(View.GONE);
            }
            ll_upload_head.setVisibility(View.GONE);
        } else {
            // With no avatar, the default image is shown and the session avatar is cleared to "".
            // In login modes other than "2" and "3", the mask and upload prompt appear.
            civUserhead.setImageResource(ToolsUtils.defaultHead(UserSession.getUserSex()));
            UserSession.saveSelfHeadpho("");
            UserSession.setSelfHeadpho("");
            final String userLoginMode = UserSession.getUserLoginMode();
            if (!("2".equals(userLoginMode) || "3".equals(userLoginMode))) {
                iv_mask.setVisibility(View.VISIBLE);
                ll_upload_head.setVisibility(View.VISIBLE);
            }

        }
        // Falls back to the user number when the nickname is empty.
        if (!StringUtil.isEmpty(personalListBean.nickname)) {
            tvNickname.setText(personalListBean.nickname);
        } else {
            tvNickname.setText(personalListBean.usernum);
        }
        // Without the user-number view the method stops here, before the counters, VIP badges,
        // level data and help link.
        if (tvUsernum == null) return;
        if (personalListBean != null && !StringUtil.isEmpty(personalListBean.usernum)) {
            tvUsernum.setText("闪恋ID:" + personalListBean.usernum);
        }
        // Each counter shows the payload value or "0" when it is empty.
        if (!StringUtil.isEmpty(personalListBean.friendNum)) {
            tvNumFriend.setText(personalListBean.friendNum);
        } else {
            tvNumFriend.setText("0");
        }
        if (!StringUtil.isEmpty(personalListBean.concernNum)) {
            tvNumForce.setText(personalListBean.concernNum);
        } else {
            tvNumForce.setText("0");
        }
        if (!StringUtil.isEmpty(personalListBean.fansNum)) {
            tvNumFans.setText(personalListBean.fansNum);
        } else {
            tvNumFans.setText("0");
        }
        if (!StringUtil.isEmpty(personalListBean.access)) {
            tvNumVisit.setText(personalListBean.access);
        } else {
            tvNumVisit.setText("0");
        }

        // Counts the colours whose flag is exactly "Y". Yellow "Y", purple "N" and red missing
        // give a count of 1, so only the gold badge shows and the row stays visible. A count of 0,
        // or no vipInfo at all, shows the buy row instead.
        if (personalListBean.vipInfo != null) {
            llCarmen.setVisibility(View.VISIBLE);
            llBuy.setVisibility(View.GONE);
            int typeCarman = 0;
            if (!StringUtil.isEmpty(personalListBean.vipInfo.yellow) && personalListBean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                typeCarman++;
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivGoldcarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalListBean.vipInfo.purple) && personalListBean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                typeCarman++;
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivPurplecarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalListBean.vipInfo.red) && personalListBean.vipInfo.red.equals("Y")) {
                ivRedcarmen.setVisibility(View.VISIBLE);
                typeCarman++;
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivRedcarmen.setVisibility(View.GONE);
            }
            if (typeCarman == 0) {
                llCarmen.setVisibility(View.GONE);
                llBuy.setVisibility(View.VISIBLE);
            }
        } else {
            llCarmen.setVisibility(View.GONE);
            llBuy.setVisibility(View.VISIBLE);
        }
        // Stores experience, progress, level and level image in the session for other screens to
        // read.
        UserSession.saveLiveData(personalListBean.exp, personalListBean.exp_per, personalListBean.level, personalListBean.level_img);
        // The help link is persisted in the system settings preferences only when present, so an
        // empty value keeps the previous link.
        if (!StringUtil.isEmpty(personalListBean.helps_url)) {
            SPUtil systemSP = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            systemSP.put("helps_url", personalListBean.helps_url);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here and unregisters in onDestroy, so each instance subscribes once; EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    /**
     * A login mode of "logout" raises the tip icon to 80dp; any other mode puts it at 30dp.
     * Exceptions, such as a missing activity, are printed and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(UserLoginEvent userLoginEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
                return;
            }
            dealButtonGravity("logout".equals(userLoginEvent.getLoginmode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the bottom margin changes. The cast assumes the icon sits in a RelativeLayout; any
     * failure, including an unbound view, is swallowed.
     */
    private void dealButtonGravity(boolean logout) {
        try {
            RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) iv_certified_tips.getLayoutParams();
            if (logout) {
                ivParams.bottomMargin = DimenUtil.dp2px(mContext, 80);
            } else {
                ivParams.bottomMargin = DimenUtil.dp2px(mContext, 30);
            }
            iv_certified_tips.setLayoutParams(ivParams);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the temporary middle-size avatar from the event, falling back to the sex-based default
     * on load error; exceptions are printed and ignored.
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
                    .error(ToolsUtils.defaultHead(UserSession.getUserSex()))
                    .into(civUserhead);

            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early while detached or hidden on API 18 and later; the event causes no change
     * otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent matchPriceEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isDetached() || this.isHidden())) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates and binds the view; this override only logs the class name and
        // instance.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        KLog.d("onCreateView" + PersonalFragmentXiangqin.this.getClass().getName() + "====" + this.toString());
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before the view is gone, so the fragment no longer reports a prepared view until
        // the next onViewCreated.
        isViewPrepare = false;
        KLog.d("onDestroyView" + PersonalFragmentXiangqin.this.getClass().getName() + "====" + this.toString());
    }

    /**
     * The mask and checking label are always shown after a refresh. old_headpho changes only when
     * a non-empty value is passed, which setUserHeadPho never does.
     */
    private void refreshHeadPho(String oldHeadpho, String url) {
        if (!TextUtils.isEmpty(oldHeadpho)) {
            old_headpho = oldHeadpho;
        }
        // Loads the new url into the avatar, using the sex-based default on load error.
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .priority(Priority.HIGH)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(ToolsUtils.defaultHead(UserSession.getUserSex()))
                .into(civUserhead);
        // Null checks let the method run even if these bound views are absent.
        if (iv_mask != null) {
            iv_mask.setVisibility(View.VISIBLE);
        }
        if (tv_head_checking != null) {
            tv_head_checking.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads the picked image file, then hands the returned urls to setUserHeadPho. A path that
     * yields no file shows the damaged-image toast and sends nothing.
     */
    private void upLoadHeadPho(String url) {
        File uploadFile = FileUtil.getFileByPath(url);
        if (uploadFile != null) {
            new UploadFileService().uploadFile("image", uploadFile, "Y", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean response) {
                    try {
                        dismissLoading();
                        // An update_status of "" or "1" together with a non-empty url counts as
                        // accepted. Any other status leaves the avatar unchanged, and exceptions,
                        // such as a null status, are printed.
                        if ((response.update_status.equals("") || response.update_status.equals("1")) && !StringUtil.isEmpty(response.url)) {
                            setUserHeadPho(response.url, response.smallurl, response.midleurl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
                    // Codes below -101 carry a message meant for the user (-102 shows the server
                    // text); -101 and above, such as -1, get the generic network toast.
                    if (errCode < -101) {
                        ToastUtil.showShortToastCenter(errMsg);
                    } else {
                        ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");
                    }
                    dismissLoading();
                }
            });
        } else {
            ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
        }
    }

    /**
     * Saves the uploaded urls as the avatar on the server. On success it hides the upload prompt,
     * shows the new photo under the checking mask, sets old_headpho to "no", stores the url in the
     * session and posts FaceAuthOkEvent. This fragment's own handler then reloads the avatar from
     * the event's temp_midleheadpho.
     */
    public void setUserHeadPho(final String headpho, final String smallurl, final String midleurl) {
        userService.setUserHeadpho(headpho, smallurl, midleurl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The new photo shows only once the server accepts it.
                ll_upload_head.setVisibility(View.GONE);
                refreshHeadPho("", headpho);
                // Set after refreshHeadPho, which received "" and so left old_headpho unchanged.
                old_headpho = "no";
                UserSession.saveSelfHeadpho(headpho);
                UserSession.setSelfHeadpho(headpho);
                EventBus.getDefault().post(new FaceAuthOkEvent(headpho, smallurl, midleurl));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Code -1 means no connection; other codes show the server message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * Handles only request 103 with RESULT_OK. It takes the first picked item's path in the order
     * compressed, then cropped, then original, and uploads it. An empty result shows the
     * damaged-image toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 103:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String url = "";
                    if (selectList != null && selectList.size() > 0) {
                        // Prefers the compressed file, then the cropped one, and uses the original
                        // path only when neither exists.
                        if (selectList.get(0).isCompressed()) {
                            url = selectList.get(0).getCompressPath();
                        } else {
                            if (selectList.get(0).isCut()) {
                                url = selectList.get(0).getCutPath();
                            } else {
                                url = selectList.get(0).getPath();
                            }
                        }
                    }
                    if (!StringUtil.isEmpty(url)) {
                        upLoadHeadPho(url);
                    } else {
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;
            }
        }
    }


}
