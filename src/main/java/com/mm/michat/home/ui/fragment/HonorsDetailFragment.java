/*
 * Shows the detail page of one honor (medal) for a given user. initView reads the user and honor
 * ids from the arguments, onRefresh fetches the detail through UserService, and setData fills the
 * medal image, texts, gift progress row and contributor list from the result. The gift row uses
 * HonorsGiftInfoViewHolder, which colors or grays each gift by comparing usercount with needcount.
 * When a gift is sent, onEventBus adds the sent amounts to the cached otherUserInfoHonors, posts a
 * RefreshHonoreEvent and redraws through setData. Once every gift is complete, it also shows the
 * earned-honor dialog and schedules a delayed onRefresh. EventBus registration lasts from onCreate
 * to onDestroy, while view bindings last from onCreateView to onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.event.RefreshHonoreEvent;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.sendgift.LiveSendGift;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HonorsDetailFragment extends MichatBaseFragment {

    @BindView(R.id.iv_honors)
    ImageView ivHonors;
    @BindView(R.id.tv_honorsname)
    TextView tvHonorsname;
    @BindView(R.id.tv_award)
    TextView tvAward;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_expirytime)
    TextView tv_expirytime;
    @BindView(R.id.easyrectclerview_honorsGiftinfo)
    EasyRecyclerView easyrectclerviewHonorsGiftinfo;
    /**
     * Latest honor detail. It starts as the parcelable argument, is replaced by each successful
     * onRefresh result, and is changed in place by onEventBus.
     */
    private OtherUserInfoHonors otherUserInfoHonors;
    /**
     * Id of the user whose honor is shown; comparing it with UserSession.getUserid() decides
     * whether this is the viewer's own page.
     */
    private String userid;
    /**
     * Honor id sent with the detail request; it comes from the arguments, falling back to
     * otherUserInfoHonors.id.
     */
    private String honorid;
    @BindView(R.id.ll_honorsinfos)
    LinearLayout llHonorsinfos;
    @BindView(R.id.tv_onceget)
    TextView tv_onceget;
    @BindView(R.id.tv_geted_num)
    TextView tv_geted_num;
    @BindView(R.id.tv_gift_update)
    TextView tv_gift_update;//立即升级
    @BindView(R.id.ll_honorsinfos_down)
    LinearLayout ll_honorsinfos_down;//底部
    @BindView(R.id.ll_honorsinfos_head)
    RelativeLayout ll_honorsinfos_head;

    @BindView(R.id.layout_honors_list_total)
    LinearLayout layout_honors_list_total;
    @BindView(R.id.layout_honors_list_top)
    LinearLayout layout_honors_list_top;

    @BindView(R.id.tv_honors_list_name)
    TextView tv_honors_list_name;
    @BindView(R.id.layout_honors_list)
    LinearLayout layout_honors_list;
    @BindView(R.id.layout_honors_list_null)
    LinearLayout layout_honors_list_null;

    @BindView(R.id.iv_honors_smallhead1)
    RoundImageView iv_honors_smallhead1;
    @BindView(R.id.iv_honors_small_name1)
    TextView iv_honors_small_name1;
    @BindView(R.id.honors_small_process1)
    ProgressBar honors_small_process1;
    @BindView(R.id.iv_honors_smallhead2)
    RoundImageView iv_honors_smallhead2;
    @BindView(R.id.iv_honors_small_name2)
    TextView iv_honors_small_name2;
    @BindView(R.id.honors_small_process2)
    ProgressBar honors_small_process2;
    @BindView(R.id.iv_honors_smallhead3)
    RoundImageView iv_honors_smallhead3;
    @BindView(R.id.iv_honors_small_name3)
    TextView iv_honors_small_name3;
    @BindView(R.id.honors_small_process3)
    ProgressBar honors_small_process3;

    @BindView(R.id.layout_honors_smallhead1)
    LinearLayout layout_honors_smallhead1;
    @BindView(R.id.layout_honors_smallhead2)
    LinearLayout layout_honors_smallhead2;
    @BindView(R.id.layout_honors_smallhead3)
    LinearLayout layout_honors_smallhead3;

    @BindView(R.id.tv_honors_line2)
    TextView tv_honors_line2;
    @BindView(R.id.tv_honors_line3)
    TextView tv_honors_line3;


    /**
     * Binding created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Stores the honor, user id and honor id under the keys that initView reads back. initView
     * accepts a null honor as long as an honor id is given.
     */
    public static HonorsDetailFragment newInstance(OtherUserInfoHonors HonorsBean, String UserId, String honorid) {
        Bundle args = new Bundle();
        args.putParcelable("HonorsDetail", HonorsBean);
        args.putString("userid", UserId);
        args.putString("honorid", honorid);
        HonorsDetailFragment fragment = new HonorsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created on the first setData call and reused afterwards, so the layout manager and spacing
     * decoration are added only once.
     */
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftinfoBeanRecyclerArrayAdapter;

    @Override
    protected void initView() {
        // Without a target user the page cannot load anything, so it shows a toast and closes the
        // host activity.
        userid = getArguments().getString("userid");
        if (TextUtils.isEmpty(userid)){
            ToastUtil.showLongToastCenter("用户数据为空(1)");
            getActivity().finish();
            return;
        }
        // hideInfo must be set here, before onRefresh leads to setData, because setData reads it
        // to show or hide the bottom section.
        if (TextUtils.equals(UserSession.getUserid(),userid)){
            hideInfo=false;
        }
        honorid = getArguments().getString("honorid");
        otherUserInfoHonors = getArguments().getParcelable("HonorsDetail");
        // A missing honorid argument falls back to the id carried by the parcelable honor.
        if (otherUserInfoHonors != null && TextUtils.isEmpty(honorid)) {
            honorid = otherUserInfoHonors.id;
        }
        if (TextUtils.isEmpty(honorid)){
            ToastUtil.showLongToastCenter("勋章数据为空");
            getActivity().finish();
        }else {
            // The detail loads asynchronously, and setData runs from the request callback.
            onRefresh();
        }

        // Sets the header's top margin from the raw screen height in pixels. For example, a height
        // of 1920 gets 90dp and 2400 gets 130dp; heights from 2030 to 2339 keep the margin from
        // the layout.
        RelativeLayout.LayoutParams ll_honorsinfos_headParams = (RelativeLayout.LayoutParams) ll_honorsinfos_head.getLayoutParams();
        int screenHeight = DimenUtil.getScreenHeight(getContext());
        if (screenHeight < 2030) {
            ll_honorsinfos_headParams.topMargin = DisplayUtil.dip2px(getContext(), 90f);
        } else if (screenHeight>=2340) {
            ll_honorsinfos_headParams.topMargin = DisplayUtil.dip2px(getContext(), 130f);
        }
        ll_honorsinfos_head.setLayoutParams(ll_honorsinfos_headParams);


    }

    /**
     * Whether the contributor list is expanded; the header click set up in setData flips it.
     */
    private boolean isShowingList = false;
    /**
     * True hides the bottom info section; initView clears it only when the page belongs to the
     * current user.
     */
    private boolean hideInfo=true;

    /**
     * Fills every view from one honor detail. It runs after each fetch and after each gift event,
     * so each setOnClickListener call replaces the earlier listener rather than stacking. The
     * listeners capture this parameter, so they act on the data of the latest call. Any exception
     * is printed and swallowed, and views after the failing step keep their old state.
     */
    public void setData(final OtherUserInfoHonors otherUserInfoHonors) {
        if (otherUserInfoHonors != null) {
            try {
                if (null != getActivity()) {
                    //已获得
                    if (!TextUtils.equals("1", otherUserInfoHonors.ishide) && !StringUtil.isEmpty(otherUserInfoHonors.is_own) && otherUserInfoHonors.is_own.endsWith("1")) {
                        Glide.with(getActivity()).load(otherUserInfoHonors.image_owner).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.default_img).into(ivHonors);
                    } else {
                        //未获得
                        Glide.with(getActivity()).load(otherUserInfoHonors.image).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.default_img).into(ivHonors);
                    }

                }
                if (hideInfo){
                    ll_honorsinfos_down.setVisibility(View.GONE);
                }else {
                    ll_honorsinfos_down.setVisibility(View.VISIBLE);
                }
                //有多个人获得,就显示获得人数
                if (!TextUtils.equals("1", otherUserInfoHonors.ishide) && !TextUtils.isEmpty(otherUserInfoHonors.usercount) && StringUtil.cInt(otherUserInfoHonors.usercount, 0) > 1) {
                    tv_geted_num.setVisibility(View.VISIBLE);
                    tv_geted_num.setText(otherUserInfoHonors.usercount);
                    // Tapping the count opens the earned-honors list only on the viewer's own
                    // page.
                    if (TextUtils.equals(UserSession.getUserid(), userid)) {
                        //查看我的已获得
                        tv_geted_num.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //查看我的已获得勋章列表
                                HomeIntentManager.navToMyHonorsListDetail(getContext(), userid,honorid);
                            }
                        });
                    }
                }
                //下面的显示
                if (TextUtils.equals(UserSession.getUserid(), userid)) {
                    //--勋章点击跳转
                    if (null != ivHonors && !TextUtils.equals("1", otherUserInfoHonors.ishide) &&
                            TextUtils.equals("1", otherUserInfoHonors.is_own)) {
                        // On the owner's page, an owned and visible medal image opens the same
                        // earned-honors list.
                        ivHonors.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //查看我的已获得勋章列表
                                HomeIntentManager.navToMyHonorsListDetail(getContext(), userid,honorid);
                            }
                        });
                    }
                    //查看自己,只看自己(已获得+没获得)
                    if (otherUserInfoHonors.field == 1) {
                        tv_onceget.setVisibility(View.INVISIBLE);
                    } else {
                        //1已亮2未亮3未设置
                        tv_onceget.setVisibility(View.VISIBLE);
                        tv_onceget.setText("让Ta点亮");

                        tv_onceget.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //让Ta点亮
                                ShareHororInfo shareHororInfo = new ShareHororInfo();
                                shareHororInfo.userid = userid;
                                shareHororInfo.honorid = otherUserInfoHonors.id;
                                shareHororInfo.honorname = otherUserInfoHonors.name;
                                // The owner image is passed so the share list shows the lit
                                // version of the medal.
                                shareHororInfo.honorurl = otherUserInfoHonors.image_owner;
                                HomeIntentManager.navToHonorsShareList(getContext(), shareHororInfo);
                            }
                        });
                    }

                    // When gifts are hidden for the owner, the earned count gives way to the
                    // upgrade button. That button first loads the user's settings.
                    if (null != tv_gift_update && 1 == otherUserInfoHonors.gift_hidden) {//自己查看只看自己的空间时，顶部显示立即升级
                        tv_geted_num.setVisibility(View.GONE);
                        tv_gift_update.setVisibility(View.VISIBLE);

                        tv_gift_update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUserSetting();
                            }
                        });
                    }


                } else {
                    //查看别人(1已亮2未亮3未设置)
                    //只有未点亮的才可以点
                    if (otherUserInfoHonors.field == 2 || otherUserInfoHonors.field == 3) {
                        //设置了礼物,并且可以点亮
                        tv_onceget.setVisibility(View.VISIBLE);
                        // Visitors see this one-tap button only for field values 2 and 3.
                        tv_onceget.setText("一键点亮");
                        tv_onceget.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!LiveUtils.isAllowClick() ) {
                                    return;
                                }
                                //让他点亮 点击出现可以赠送的礼物
                                if (otherUserInfoHonors != null && otherUserInfoHonors.giftinfo != null) {
                                    int size = otherUserInfoHonors.giftinfo.size();
                                    if (size > 0) {
                                        List<GiftsListsInfo.GiftBean> mulitgiftList = new ArrayList<>();

                                        // Only gifts still short of their target go to the sheet.
                                        // For example, 3 of 5 is kept while 5 of 5 is dropped.
                                        for (int i = 0; i < size; i++) {
                                            GiftsListsInfo.GiftBean giftBean = otherUserInfoHonors.giftinfo.get(i);
                                            if (giftBean != null) {
                                                if (giftBean.usercount < giftBean.needcount) {
                                                    mulitgiftList.add(giftBean);
                                                }
                                            }
                                        }
                                        // The bottom sheet receives the target user, this honor
                                        // and the unfinished gifts.
                                        HonorsDetailOnceGetBottomFragment onceGetBottomFragment = new HonorsDetailOnceGetBottomFragment(userid, honorid, mulitgiftList);
                                        onceGetBottomFragment.show(getActivity().getSupportFragmentManager());
                                    }
                                }else {
                                    ToastUtil.showLongToastCenter("礼物信息获取失败");
                                }

                            }
                        });
                    } else {//未设置礼物 1已亮2未亮3未设置
                        tv_onceget.setVisibility(View.INVISIBLE);
                    }
                }

                // An empty name keeps the previous text. An empty reward or expiry collapses with
                // GONE, while an empty description uses INVISIBLE so its space remains.
                if (!StringUtil.isEmpty(otherUserInfoHonors.name)) {
                    tvHonorsname.setText(otherUserInfoHonors.name);
                }

                if (!StringUtil.isEmpty(otherUserInfoHonors.reward)) {
                    tvAward.setText(otherUserInfoHonors.reward);
                    tvAward.setVisibility(View.VISIBLE);
                } else {
                    tvAward.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(otherUserInfoHonors.desc)) {
                    tvHint.setText(otherUserInfoHonors.desc);
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    tvHint.setVisibility(View.INVISIBLE);
                }


                if (!StringUtil.isEmpty(otherUserInfoHonors.expirytime)) {
                    tv_expirytime.setText(otherUserInfoHonors.expirytime);
                    tv_expirytime.setVisibility(View.VISIBLE);
                } else {
                    tv_expirytime.setVisibility(View.GONE);
                }

                if (null == giftinfoBeanRecyclerArrayAdapter) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    easyrectclerviewHonorsGiftinfo.setLayoutManager(linearLayoutManager);
                    SpaceDecoration spaceDecoration = new SpaceDecoration(DimenUtil.dp2px(getContext(), 10f));
                    easyrectclerviewHonorsGiftinfo.addItemDecoration(spaceDecoration);
                    // Each row is an HonorsGiftInfoViewHolder, which reads the fragment's
                    // otherUserInfoHonors field when coloring.
                    giftinfoBeanRecyclerArrayAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getContext()) {
                        @Override
                        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                            return new HonorsGiftInfoViewHolder(parent);
                        }
                    };
                    giftinfoBeanRecyclerArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final int position) {
                            // Tapping a gift opens a count picker for sending that gift to the
                            // shown user.
                            final GiftsListsInfo.GiftBean giftBean = giftinfoBeanRecyclerArrayAdapter.getAllData().get(position);
                            ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(), giftBean, userid, "", getFragmentManager());
                            chooseGiftCountDialog.show(getFragmentManager());
                        }
                    });
                    if (otherUserInfoHonors.giftinfo != null && otherUserInfoHonors.giftinfo.size() > 0) {
                        giftinfoBeanRecyclerArrayAdapter.addAll(otherUserInfoHonors.giftinfo);
                    }
                    easyrectclerviewHonorsGiftinfo.setAdapter(giftinfoBeanRecyclerArrayAdapter);
                } else {
                    // A null or empty new list keeps the previous items, and only a redraw is
                    // requested.
                    if (otherUserInfoHonors.giftinfo != null && otherUserInfoHonors.giftinfo.size() > 0) {
                        giftinfoBeanRecyclerArrayAdapter.clear();
                        giftinfoBeanRecyclerArrayAdapter.addAll(otherUserInfoHonors.giftinfo);
                    }
                    giftinfoBeanRecyclerArrayAdapter.notifyDataSetChanged();
                }

                if (1 == otherUserInfoHonors.gift_hidden || TextUtils.equals("1", otherUserInfoHonors.ishide)) {//隐藏礼物或隐藏勋章时不显示贡献榜
                    layout_honors_list_total.setVisibility(View.GONE);
                } else {
                    layout_honors_list_total.setVisibility(View.VISIBLE);
                    // This header listener is set on every call, so expanding the list always uses
                    // the honorList of the latest data.
                    layout_honors_list_top.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Collapsing hides both the rows and the empty placeholder and swaps
                            // the arrow icon to down. Expanding swaps it to up and rebuilds the
                            // rows.
                            if (isShowingList) {
                                isShowingList = false;
                                layout_honors_list.setVisibility(View.GONE);
                                layout_honors_list_null.setVisibility(View.GONE);
                                tv_honors_list_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_honor_detail_top_gift, 0, R.drawable.icon_honor_detail_down, 0);
                            } else {
                                isShowingList = true;
                                tv_honors_list_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_honor_detail_top_gift, 0, R.drawable.icon_honor_detail_up, 0);
                                showHonorList(otherUserInfoHonors.honorList);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fills up to three fixed contributor rows, each with an avatar, a nickname and a progress bar
     * set to percent. A null list hides the rows, and an empty list shows the placeholder. Sizes
     * 1, 2 and 3 show that many rows together with their separators, and a null entry leaves its
     * row as it was.
     */
    private void showHonorList(List<OtherUserInfoHonors.GiftContributeBean> honorList) {
        if (honorList != null) {
            int size = honorList.size();
            if (size == 0) {
                layout_honors_list.setVisibility(View.GONE);
                layout_honors_list_null.setVisibility(View.VISIBLE);
            } else {
                layout_honors_list.setVisibility(View.VISIBLE);
                layout_honors_list_null.setVisibility(View.GONE);
                // The first row is visible whenever the list is non-empty, so its click is set
                // before the size check.
                clickToContributionList(layout_honors_smallhead1);
                //1人 1-2显示第一个
                if (size == 1) {
                    tv_honors_line2.setVisibility(View.GONE);
                    layout_honors_smallhead2.setVisibility(View.GONE);
                    tv_honors_line3.setVisibility(View.GONE);
                    layout_honors_smallhead3.setVisibility(View.GONE);
                    OtherUserInfoHonors.GiftContributeBean giftContributeBean1 = honorList.get(0);
                    if (giftContributeBean1 != null) {
                        loadImage(iv_honors_smallhead1, giftContributeBean1.headpho);
                        iv_honors_small_name1.setText(giftContributeBean1.nickname);
                        honors_small_process1.setProgress(giftContributeBean1.percent);
                    }
                } else if (size == 2) {//显示2个
                    tv_honors_line2.setVisibility(View.VISIBLE);
                    layout_honors_smallhead2.setVisibility(View.VISIBLE);
                    tv_honors_line3.setVisibility(View.GONE);
                    layout_honors_smallhead3.setVisibility(View.GONE);
                    OtherUserInfoHonors.GiftContributeBean giftContributeBean1 = honorList.get(0);
                    if (giftContributeBean1 != null) {
                        loadImage(iv_honors_smallhead1, giftContributeBean1.headpho);
                        iv_honors_small_name1.setText(giftContributeBean1.nickname);
                        honors_small_process1.setProgress(giftContributeBean1.percent);
                    }
                    OtherUserInfoHonors.GiftContributeBean giftContributeBean2 = honorList.get(1);
                    if (giftContributeBean2 != null) {
                        loadImage(iv_honors_smallhead2, giftContributeBean2.headpho);
                        iv_honors_small_name2.setText(giftContributeBean2.nickname);
                        honors_small_process2.setProgress(giftContributeBean2.percent);
                        // Rows two and three become clickable only when their entry is non-null.
                        clickToContributionList(layout_honors_smallhead2);
                    }
                } else if (size == 3) {//显示3个
                    tv_honors_line2.setVisibility(View.VISIBLE);
                    layout_honors_smallhead2.setVisibility(View.VISIBLE);
                    tv_honors_line3.setVisibility(View.VISIBLE);
                    layout_honors_smallhead3.setVisibility(View.VISIBLE);
                    OtherUserInfoHonors.GiftContributeBean giftContributeBean1 = honorList.get(0);
                    if (giftContributeBean1 != null) {
                        loadImage(iv_honors_smallhead1, giftContributeBean1.headpho);
                        iv_honors_small_name1.setText(giftContributeBean1.nickname);
                        honors_small_process1.setProgress(giftContributeBean1.percent);
                    }
                    OtherUserInfoHonors.GiftContributeBean giftContributeBean2 = honorList.get(1);
                    if (giftContributeBean2 != null) {
                        loadImage(iv_honors_smallhead2, giftContributeBean2.headpho);
                        iv_honors_small_name2.setText(giftContributeBean2.nickname);
                        honors_small_process2.setProgress(giftContributeBean2.percent);
                        clickToContributionList(layout_honors_smallhead2);
                    }
                    OtherUserInfoHonors.GiftContributeBean giftContributeBean3 = honorList.get(2);
                    if (giftContributeBean3 != null) {
                        loadImage(iv_honors_smallhead3, giftContributeBean3.headpho);
                        iv_honors_small_name3.setText(giftContributeBean3.nickname);
                        honors_small_process3.setProgress(giftContributeBean3.percent);
                        clickToContributionList(layout_honors_smallhead3);
                    }
                }
            }

        } else {
            layout_honors_list.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an avatar, using the default head image on error; all three contributor rows share
     * this method.
     */
    private void loadImage(ImageView headpho, String imageurl) {
        Glide.with(getContext()).load(imageurl).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.head_default).into(headpho);
    }

    /**
     * Shows a loading dialog and fetches the user config. On success, getSettingBottom closes the
     * dialog; on failure, the error is logged and the dialog is closed here.
     */
    private void getUserSetting() {
        ProgressDialogUtils.showProgressDialog(getContext(), "加载中...");
        UserService userService = new UserService();
        userService.getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo result) {
                getSettingBottom(result);

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(errMsg);
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }

    /**
     * Settings group that holds the system_gift_hidden option. getSettingBottom sets it, and the
     * upgrade dialog reads it when confirmed.
     */
    private UserConfigInfo.NewListparamBean beanData = null;

    /**
     * Scans each settings group's lists for an entry keyed system_gift_hidden and keeps the
     * enclosing group, not the entry. The inner break ends the entry scan, and the check after it
     * ends the group scan. With no match, a toast says the honor needs no upgrade and no dialog
     * opens.
     */
    private void getSettingBottom(final UserConfigInfo response) {
        ProgressDialogUtils.closeProgressDialog();
        if (null != response.newlistparam && response.newlistparam.size() > 0) {
            for (int i = 0; i < response.newlistparam.size(); i++) {
                UserConfigInfo.NewListparamBean data = response.newlistparam.get(i);
                if (null != data) {
                    List<UserConfigInfo.NewListparamBean> lists = data.lists;
                    if (null != lists) {
                        for (int j = 0; j < lists.size(); j++) {
                            UserConfigInfo.NewListparamBean listsBean = lists.get(j);
                            if (null != listsBean) {
                                if (TextUtils.equals("system_gift_hidden", listsBean.key)) {
                                    beanData = data;
                                    break;
                                }
                            }
                        }
                        if (null != beanData) {
                            break;
                        }
                    }
                }
            }
        }
        if (null == beanData) {
            KLog.e("没有勋章升级选项");
            ToastUtil.showLongToastCenter("勋章不需要升级");
            return;
        }
        showHonorUpdate();
    }

    /**
     * Opens the honor-earned dialog with the lit image and the honor name.
     */
    private void showHonorLighted(String istItem, String newItem) {
        HomeIntentManager.navToGotHonorDialog(getContext(), istItem, newItem);
    }

    /**
     * Asks the user to turn off the profile option that limits medals to those shared with the
     * other user. Confirming opens the settings item for beanData; only a confirm dismisses the
     * dialog in this listener.
     */
    private void showHonorUpdate() {

        new CustomDialog(getContext(), R.style.CustomDialog, "开通勋章升级,需要关闭资料页[只显示我与Ta相关的勋章]权限", new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (null != beanData) {
                        UserIntentManager.navToSystemSettingItem(getContext(), beanData);
                    }
                    dialog.dismiss();
                }
            }
        }).setNegativeCloseHide().setLeftTextColor("#313131").setRightTextColor("#313131").setRightTextSize(15).setLeftTextSize(15)
                .setPositiveButton("去设置").setNegativeButton("取消").show();
    }

    /**
     * Makes a contributor row open the full contribution list for this honor, but only on the
     * viewer's own page; on any other page no listener is set.
     */
    private void clickToContributionList(View layout_honors_smallhead1) {
        if (null != layout_honors_smallhead1) {
            if (TextUtils.equals(UserSession.getUserid(), userid)) {
                layout_honors_smallhead1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeIntentManager.navToMyHonorsDevoteList(getContext(), userid, honorid);
                    }
                });
            }
        }
    }

    /**
     * Fetches the detail for userid and honorid, stores a non-null result in the field and redraws
     * it with setData. A null result is ignored, and a failure shows the server message when there
     * is one. It runs from initView and again after a delay once an honor is completed.
     */
    public void onRefresh() {
        try {
            UserService userService = new UserService();
            //userid 目标用户id
            userService.getMedalsMainDetail(userid, honorid, new ReqCallback<OtherUserInfoHonors>() {
                @Override
                public void onSuccess(OtherUserInfoHonors result) {
                    if (result != null) {
                        otherUserInfoHonors = result;
                        setData(otherUserInfoHonors);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showLongToastCenter(errMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Row for one gift in the horizontal list. Its views are looked up with $ when the holder is
     * built. As an inner class, it can read the fragment's otherUserInfoHonors and resources.
     */
    protected class HonorsGiftInfoViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {
        @BindView(R.id.tv_giftname)
        TextView tvGiftname = $(R.id.tv_giftname);
        @BindView(R.id.tv_giftcount)
        TextView tvGiftcount = $(R.id.tv_giftcount);
        @BindView(R.id.civ_gift)
        CircleImageView civGift = $(R.id.civ_gift);


        public HonorsGiftInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_honorsgiftinfo);
        }

        @Override
        public void setData(final GiftsListsInfo.GiftBean giftBean) {
            super.setData(giftBean);


            if (!StringUtil.isEmpty(giftBean.name)) {
                tvGiftname.setText(giftBean.name);
            }
            // A needcount of 0 leaves the text and badge as they were. Otherwise the text reads
            // usercount/needcount, such as 3/5, and the badge turns bgverify4 once the gift is
            // complete on a visible honor, or honorback in every other case.
            if (0 != giftBean.needcount) {
                tvGiftcount.setText(giftBean.usercount + "/" + giftBean.needcount);
                if (otherUserInfoHonors != null && !TextUtils.equals("1", otherUserInfoHonors.ishide) && giftBean.usercount != 0 && giftBean.usercount >= giftBean.needcount) {
                    // mutate gives this badge its own drawable state, so setting its color does
                    // not recolor other views that share the drawable.
                    tvGiftcount.setBackgroundResource(R.drawable.bg_honorsgiftcount);
                    ((GradientDrawable) tvGiftcount.getBackground().mutate()).setColor(getResources().getColor(R.color.bgverify4));
                } else {
                    tvGiftcount.setBackgroundResource(R.drawable.bg_honorsgiftcount);
                    ((GradientDrawable) tvGiftcount.getBackground().mutate()).setColor(getResources().getColor(R.color.honorback));
                }
            }

            // Complete gifts on a visible honor load in color, and every other gift loads through
            // GrayscaleTransformation.
            if (!StringUtil.isEmpty(giftBean.url)) {
                if (otherUserInfoHonors != null && !TextUtils.equals("1", otherUserInfoHonors.ishide) && giftBean.usercount != 0 && giftBean.usercount >= giftBean.needcount) {
                    Glide.with(getContext()).load(giftBean.url).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).error(R.drawable.default_img).into(civGift);
                    //非灰色
                } else {
                    Glide.with(getContext()).load(giftBean.url).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).error(R.drawable.default_img).bitmapTransform(new GrayscaleTransformation(civGift.getContext())).into(civGift);
                    //灰色
                }
            }
        }
    }

    /**
     * 1单个礼物  2多个礼物(multi_gift)
     */
    private int sendType = 1;

    /**
     * Reacts to a sent gift by updating the cached progress locally and redrawing. It runs on the
     * main thread and returns without changes when the fragment is detached or hidden, or is not
     * the visible ViewPager page. It also does nothing when no gift was sent or the honor has no
     * gifts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshOtherUserInfoEvent event) {
        // isDetached and isHidden are checked only on API 18 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            //判断当前fragment是否真实可见(viewPager检测)
            if (getUserVisibleHint()) {
                int refreshType = 1;
                if (null != event && null != otherUserInfoHonors && null != otherUserInfoHonors.giftinfo) {
                    int size = otherUserInfoHonors.giftinfo.size();
                    if (size > 0 && null != event.getSendGiftBean()) {
                        // A non-empty multi_gift JSON means several gifts were sent at once. It is
                        // parsed into MulitGift entries, and each entry is credited to the first
                        // gift with the same id.
                        if (!TextUtils.isEmpty(event.getSendGiftBean().multi_gift)) {//多填
                            sendType = 2;
                            try {

                                List<HonorsDetailOnceGetBottomFragment.MulitGift> lists = new Gson().fromJson(event.getSendGiftBean().multi_gift,
                                        new TypeToken<List<HonorsDetailOnceGetBottomFragment.MulitGift>>() {
                                        }.getType());
                                if (null != lists && lists.size() > 0) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        HonorsDetailOnceGetBottomFragment.MulitGift multiGift = lists.get(i);
                                        if (null != multiGift) {
                                            for (int j = 0; j < size; j++) {
                                                GiftsListsInfo.GiftBean giftBean = otherUserInfoHonors.giftinfo.get(j);
                                                if (null != giftBean && TextUtils.equals(giftBean.id, multiGift.giftid)) {
                                                    // For example, usercount 3 plus num 2 gives 5. A
                                                    // custom IM message of type 3 is sent for each
                                                    // credited gift.
                                                    giftBean.usercount = giftBean.usercount + multiGift.num;
                                                    // type 3: 勋章礼物
                                                    LiveSendGift.getInstance().serverSendCustomIM(getContext(), giftBean.url, multiGift.num, giftBean.id, giftBean.name, userid, 3, giftBean.anim_type, "0");
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // The honor counts as complete only when no non-null gift is
                                    // still below needcount.
                                    boolean finishShowt = true;
                                    for (int i = 0; i < size; i++) {
                                        GiftsListsInfo.GiftBean giftBean = otherUserInfoHonors.giftinfo.get(i);
                                        if (null != giftBean && giftBean.usercount < giftBean.needcount) {//有一个不满足就不是长亮全部的
                                            finishShowt = false;
                                            break;
                                        }
                                    }
                                    if (finishShowt) {
                                        refreshType = 2;//是否置灰
                                        otherUserInfoHonors.is_own = "1";
                                        //全部达成了-刷新进度
                                        //加个获取勋章提示回调
                                        EventBus.getDefault().post(new RefreshHonoreEvent(otherUserInfoHonors, refreshType));
                                        showHonorLighted(otherUserInfoHonors.image_owner, otherUserInfoHonors.name);
                                        onRefreshDelay();
                                    } else {
                                        // The multi-gift path posts refresh type 2 whether or not
                                        // the honor is complete.
                                        EventBus.getDefault().post(new RefreshHonoreEvent(otherUserInfoHonors, 2));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Credits the parsed count, with 1 as the fallback passed to
                            // StringUtil.cInt, and stores what is still missing in defaultnum. For
                            // example, needcount 10, usercount 7 and count 2 give usercount 9 and
                            // defaultnum 1. The completion check runs in the same pass over all
                            // gifts.
                            sendType = 1;
                            boolean finishShowt = true;
                            for (int i = 0; i < size; i++) {
                                GiftsListsInfo.GiftBean giftBean = otherUserInfoHonors.giftinfo.get(i);
                                if (null != giftBean) {
                                    if (TextUtils.equals(giftBean.id, event.getSendGiftBean().giftid)) {
                                        giftBean.usercount = giftBean.usercount + StringUtil.cInt(event.getSendGiftBean().count, 1);
                                        giftBean.defaultnum = String.valueOf(giftBean.needcount - giftBean.usercount);
                                        otherUserInfoHonors.giftinfo.set(i, giftBean);
                                    }
                                    if (giftBean.usercount < giftBean.needcount) {//有一个不满足就不是长亮全部的
                                        finishShowt = false;
                                    }
                                }
                            }
                            if (finishShowt) {//全部都满足
                                refreshType = 2;//是否置灰
                                // Setting is_own to 1 makes setData show the lit image. The earned
                                // dialog then opens and a delayed server refresh is queued.
                                otherUserInfoHonors.is_own = "1";
                                //加个获取勋章提示回调
                                //全部达成了-刷新进度
                                EventBus.getDefault().post(new RefreshHonoreEvent(otherUserInfoHonors, refreshType));
                                showHonorLighted(otherUserInfoHonors.image_owner, otherUserInfoHonors.name);
                                onRefreshDelay();
                            } else {
                                // An incomplete honor posts the refresh event with type 1.
                                EventBus.getDefault().post(new RefreshHonoreEvent(otherUserInfoHonors, refreshType));
                            }

                        }
                        //刷新ui
                        setData(otherUserInfoHonors);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits before refetching: refresh_max after a multi-gift send, refresh_mini after a single
     * one, and 5000 ms when no detail is cached. postDelayed reads the value as milliseconds. The
     * Handler uses the looper of the calling thread, which is the main thread when called from
     * onEventBus.
     */
    private void onRefreshDelay() {
        long deplayTime = 5000;
        if (null != otherUserInfoHonors) {
            if (sendType == 2) {
                deplayTime = otherUserInfoHonors.refresh_max;
            } else {
                deplayTime = otherUserInfoHonors.refresh_mini;
            }
        }
        KLog.e("延时请求勋章列表-详情页面" + ",delayTime:" + deplayTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KLog.e("延时请求勋章列表-详情页面");
                onRefresh();
            }
        }, deplayTime);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, which is longer than the view bindings made in
        // onCreateView.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        // Layout inflated by the base class; the @BindView ids above refer to views in it.
        return R.layout.view_honorsdetail;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void lazyFetchData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view inflated by the base class; onDestroyView unbinds
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is gone.
        unbinder.unbind();
    }


}
