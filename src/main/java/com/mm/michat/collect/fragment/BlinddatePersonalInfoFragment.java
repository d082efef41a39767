/*
 * Fragment that renders one user's blind-date profile: gift and honor strips, three 3-column grids
 * (basic info, detail info, partner conditions), a signature line and a tag cloud of personal
 * labels. newInstance stores userid, the profile and isSelf as arguments. initView reads them back
 * and builds the adapters over the fragment's lists. lazyFetchData, a RefreshPersonalInfoEvent or
 * notifyDataChanged then calls refreshData, which empties the lists, lets initInfoFlow refill them
 * and set each section's visibility, and reloads the adapters. Label edits return through
 * onActivityResult, are sent with UserService and redrawn by initLab. The EventBus subscription
 * runs from onCreate to onDestroy.
 */
package com.mm.michat.collect.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.activity.MarriageSquareActivity;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.collect.bean.PersonalInfoBean;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.RefreshPersonalInfoEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.ClipboardManagerUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlinddatePersonalInfoFragment extends MichatBaseFragment {

    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerview_gift;
    @BindView(R.id.tv_gift_title)
    TextView tv_gift_title;
    @BindView(R.id.view_gift)
    View view_gift;

    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.tv_honors_title)
    TextView tv_honors_title;
    @BindView(R.id.view_honor)
    View view_honor;

    @BindView(R.id.easyrectclerview_info)
    EasyRecyclerView easyrectclerview_info;
    @BindView(R.id.tv_personal_info)
    TextView tv_personal_info;
    @BindView(R.id.view_personal_info)
    View view_personal_info;

    @BindView(R.id.easyrectclerview_condition)
    EasyRecyclerView easyrectclerview_condition;

    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_make_friend)
    LinearLayout ll_make_friend;
    @BindView(R.id.view_make_friend)
    View view_make_friend;

    @BindView(R.id.iv_no_perfect)
    ImageView iv_no_perfect;

    @BindView(R.id.easyrectclerview_detail)
    EasyRecyclerView easyrectclerview_detail;
    @BindView(R.id.view_detail_info)
    View view_detail_info;

    @BindView(R.id.rl_no_perfect)
    RelativeLayout rl_no_perfect;

    /**
     * Both the detail grid and the partner-condition grid use DetailInfoViewHolder, so their rows
     * show label and value with no copy button.
     */
    public RecyclerArrayAdapter<PersonalInfoBean> detailInfoAdapter;
    public RecyclerArrayAdapter<PersonalInfoBean> conditionInfoAdapter;

    @BindView(R.id.tv_label_text)
    TextView tvLabelText;
    @BindView(R.id.label_flow_layout)
    TagFlowLayout labelFlowLayout;

    @BindView(R.id.ll_label)
    LinearLayout ll_label;
    @BindView(R.id.ll_add_label)
    LinearLayout llAddLabel;
    @BindView(R.id.layout_gifts)
    LinearLayout layout_gifts;
    @BindView(R.id.layout_honors)
    LinearLayout layoutHonors;
    @BindView(R.id.ll_detail)
    LinearLayout ll_detail;
    @BindView(R.id.ll_condition)
    LinearLayout ll_condition;
    @BindView(R.id.ll_personal_info)
    LinearLayout ll_personal_info;

    @BindView(R.id.view_label)
    View view_label;

    RecyclerArrayAdapter<OtherUserInfoHonors> honorsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoGifts> giftsArrayAdapter;
    /**
     * Basic-info grid adapter; its PersonalInfoViewHolder adds a copy button for rows flagged as
     * copyable, such as the ID row.
     */
    public RecyclerArrayAdapter<PersonalInfoBean> personInfoAdapter;

    /**
     * Profile being shown; it comes from the arguments, then from refresh events or
     * notifyDataChanged. Click handlers read nickname and label from it at click time, and label
     * edits write back into it.
     */
    private OtherUserInfoReqParam data;
    /**
     * Row lists for the three grids. The grid adapters are built over these lists in initView;
     * refreshData clears them and initInfoFlow appends fresh rows on each refresh.
     */
    public List<PersonalInfoBean> personalInfoList = new ArrayList<>();
    public List<PersonalInfoBean> detailInfoList = new ArrayList<>();
    public List<PersonalInfoBean> conditionInfoList = new ArrayList<>();

    /**
     * refreshData replaces this with the profile's own medal list, which may be null; the honors
     * click handlers pass whatever it holds at click time.
     */
    public List<OtherUserInfoHonors> medalsList =new ArrayList<>();
    private List<OtherUserInfoGifts> giftsList =new ArrayList<>();

    public static final String BUNDLE_TITLE = "title";
    /**
     * Base URL for gift badge images, read from system settings on each refresh. It is static, so
     * every instance and every GiftsViewHolder shares the latest value.
     */
    static String baseurl ="";
    /**
     * Passed to the gift list screen; it stays "0" unless a profile carries a non-null
     * isexclusivegift.
     */
    String isexclusivegift = "0";//是否为私密礼物界面
    /**
     * Tags shown in labelFlowLayout. initInfoFlow creates a new list on each refresh and initLab
     * fills it from the '|' separated label string.
     */
    private List<String> labelList;

    private String userid = "";
    /**
     * True when the profile belongs to the viewer. It enables label editing, keeps the ID row and
     * hides an empty signature instead of showing a default one.
     */
    private boolean isSelf = false;

    /**
     * The argument keys "userid", "data" and "isSelf" must match the ones initView reads back.
     */
    public static BlinddatePersonalInfoFragment newInstance(String userid,OtherUserInfoReqParam userinfo,boolean isSelf) {
        Bundle args = new Bundle();
        args.putString("userid",userid);
        args.putParcelable("data",userinfo);
        args.putBoolean("isSelf", isSelf);
        BlinddatePersonalInfoFragment fragment = new BlinddatePersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Delivered on the main thread. It is ignored once the fragment is detached (checked only on
     * API 18 and up) or when the event carries no profile; otherwise the new profile replaces data
     * and everything is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshPersonalInfoEvent event) {
        if (Build.VERSION.SDK_INT >= 18){
            if (isDetached()) return;
        }
        if (event == null) return;

        OtherUserInfoReqParam userinfo = event.getUserInfoReqParam();
        if(userinfo != null){
            data = userinfo;
            refreshData(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent event) {

    }

    /**
     * Besides inflating through the base class, this registers the root view with the host's view
     * pager for position 0. The cast means the host must be MyselfUserInfoforXianqinActivity, and
     * the registration is skipped when that activity or its pager is null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        KLog.d("onCreateView" + getClass().getName() + "====" + toString());
        MyselfUserInfoforXianqinActivity myselfUserInfoforXianqinActivity = (MyselfUserInfoforXianqinActivity) getActivity();
        if (myselfUserInfoforXianqinActivity != null && myselfUserInfoforXianqinActivity.getViewPager() != null) {
            myselfUserInfoforXianqinActivity.getViewPager().setObjectForPosition(view, 0);
        }
        return view;
    }

    @Override
    protected void initData() {

    }
    /**
     * Reads the arguments, then prepares five lists: horizontal strips for gifts and honors, and
     * 3-column grids for basic info, detail info and conditions. Vertical scrolling is turned off
     * on all of them.
     */
    @Override
    protected void initView() {

        Bundle bundle = getArguments();
        if (bundle != null){
            data  = bundle.getParcelable("data");
            userid = bundle.getString("userid");
            isSelf = bundle.getBoolean("isSelf",false);
        }
        // Spacing between strip items, 8dp per side. With three items, position 0 gets 8dp on the
        // right, position 1 gets 8dp on both sides and position 2 gets 8dp on the left, so
        // neighbours end up 16dp apart with no outer margin. With one item, position 0 is also the
        // last, and the first branch gives it only right padding.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                int lastPosition = parent.getAdapter().getItemCount() - 1;
                if (itemPosition == 0){
                    outRect.set(0,0,DimenUtil.dp2px(getContext(),8),0);
                }else if (itemPosition == lastPosition){
                    outRect.set(DimenUtil.dp2px(getContext(),8),0,0,0);
                }else {
                    outRect.set(DimenUtil.dp2px(getContext(),8),0,DimenUtil.dp2px(getContext(),8),0);
                }
            }
        };
        // giftsList is still the empty list from its declaration here, so this setup runs. The
        // adapter is built over that first list object, and later refreshes reload it through
        // clear/addAll rather than by reassigning giftsList.
        if(giftsList != null) {
            easyrectclerview_gift.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.HORIZONTAL,false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The same decoration instance serves both the gift and the honor strip.
            easyrectclerview_gift.addItemDecoration(itemDecoration);
            giftsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(getActivity(), giftsList) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new GiftsViewHolder(parent);
                }
            };
            // Any tap opens the full gift page for this user; the tapped position is not used, and
            // data must be set by the time a tap happens because its nickname is read then.
            giftsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    HomeIntentManager.navToOtherUserInfoGifts(getActivity(), userid, data.nickname, isexclusivegift);
                }
            });
            easyrectclerview_gift.setAdapter(giftsArrayAdapter);
        }

        if(medalsList != null) {
            easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.HORIZONTAL,false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            easyrectclerviewHonors.addItemDecoration(itemDecoration);
            honorsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(getActivity(), medalsList) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new HonorsViewHolder(parent);
                }
            };
            // Any tap opens the honors page with the medalsList current at tap time, which
            // refreshData may have swapped for the profile's list.
            honorsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    HomeIntentManager.navToOtherUserInfoHonors(getActivity(), userid, medalsList);
                }
            });
            easyrectclerviewHonors.setAdapter(honorsArrayAdapter);
        }

        if (personalInfoList != null) {
            // Three columns with vertical scrolling disabled, so the grid does not scroll on its
            // own; the same 8dp grid spacing is used for all three grids.
            easyrectclerview_info.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            easyrectclerview_info.addItemDecoration(new GridSpacingItemDecoration(3,DimenUtil.dp2px(getActivity(),8),true));
            personInfoAdapter = new RecyclerArrayAdapter<PersonalInfoBean>(getActivity(), personalInfoList) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new PersonalInfoViewHolder(parent);
                }
            };
            easyrectclerview_info.setAdapter(personInfoAdapter);
        }

        if (detailInfoList != null) {

            easyrectclerview_detail.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            easyrectclerview_detail.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(getActivity(), 8), true));
            detailInfoAdapter = new RecyclerArrayAdapter<PersonalInfoBean>(getActivity(), detailInfoList) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new DetailInfoViewHolder(parent);
                }
            };
            easyrectclerview_detail.setAdapter(detailInfoAdapter);
        }

        if (conditionInfoList != null) {
            easyrectclerview_condition.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            easyrectclerview_condition.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(getActivity(), 8), true));
            // Condition rows reuse DetailInfoViewHolder, so they look like detail rows and cannot
            // be copied.
            conditionInfoAdapter = new RecyclerArrayAdapter<PersonalInfoBean>(getActivity(), conditionInfoList) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new DetailInfoViewHolder(parent);
                }
            };
            easyrectclerview_condition.setAdapter(conditionInfoAdapter);
        }

    }

    /**
     * Draws the profile from the arguments if one was passed; otherwise the page stays empty until
     * an event or notifyDataChanged supplies one.
     */
    @Override
    protected void lazyFetchData() {
        if (data != null){
            refreshData(data);
        }
    }

    /**
     * 设置数据，处理逻辑
     */
    public void refreshData(OtherUserInfoReqParam userinfo) {


        if (personalInfoList == null){
            return;
        }
        // Clearing first keeps repeated refreshes from stacking duplicate rows, since initInfoFlow
        // only appends.
        personalInfoList.clear();
        detailInfoList.clear();
        conditionInfoList.clear();
        medalsList = userinfo.medalsList;
        giftsList = userinfo.giftsList;
        // Reloaded before the gift adapter is refilled below, so newly bound gift items build
        // their badge URLs from the current setting.
        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");
        if(userinfo.isexclusivegift != null){
            isexclusivegift = userinfo.isexclusivegift;
        }
        // Fills personalInfoList, detailInfoList and conditionInfoList, and also sets the
        // signature and labels.
        initInfoFlow(userinfo);
        // gifthide "1" hides the gift section whatever it contains. Otherwise the section stays
        // visible only when the profile has a gift list and giftscount is not "0". The title is
        // gift_title plus the count in brackets, e.g. title "Gifts" with giftscount "12" gives
        // "Gifts (12)"; without a title the fixed 礼物 prefix is used.
        if (TextUtils.equals("1",userinfo.gifthide)){
            layout_gifts.setVisibility(View.GONE);
        }else {
            layout_gifts.setVisibility(View.VISIBLE);
            if ((userinfo.giftsList != null)&&!userinfo.giftscount.equals("0")){
                if (giftsArrayAdapter != null){
                    giftsArrayAdapter.clear();
                    if(userinfo.giftsList != null)
                        giftsArrayAdapter.addAll(userinfo.giftsList);
                }
                if (!TextUtils.isEmpty(userinfo.gift_title)){
                    if (tv_gift_title!= null){
                        tv_gift_title.setText(userinfo.gift_title + " ("+userinfo.giftscount+")");
                    }
                }else {
                    if(tv_gift_title!= null){
                        tv_gift_title.setText("礼物 ("+userinfo.giftscount+")");
                    }
                }
            }else {
                layout_gifts.setVisibility(View.GONE);
            }
        }
        // Visibility depends on medalscount, while the title shows medalsusercount, e.g.
        // medal_title "Medals" with medalsusercount "3" gives "Medals (3)".
        if (userinfo.medalsList != null  && !userinfo.medalscount.equals("0")){
            layoutHonors.setVisibility(View.VISIBLE);
            if (honorsArrayAdapter!= null){
                honorsArrayAdapter.clear();
                List<OtherUserInfoHonors> honors = userinfo.medalsList;
                honorsArrayAdapter.addAll(userinfo.medalsList);
            }
            if (!TextUtils.isEmpty(userinfo.medal_title)){
                if (tv_honors_title!= null){
                    tv_honors_title.setText(userinfo.medal_title + " ("+userinfo.medalsusercount+")");
                }
            }else {
                tv_honors_title.setText("成就 ("+userinfo.medalsusercount+")");
            }
        }else {
            layoutHonors.setVisibility(View.GONE);
        }
        // verify "4" hides the label area, the tag cloud and the honors section. This runs after
        // initInfoFlow and the honors check, so it overrides what they chose.
        if (userinfo.verify != null && userinfo.verify.equals("4")) {
            ll_label.setVisibility(View.GONE);
            labelFlowLayout.setVisibility(View.GONE);
            layoutHonors.setVisibility(View.GONE);
        }

        // The basic-info grid is always reloaded. The detail and condition adapters are left
        // untouched when their lists are empty, because initInfoFlow has already hidden those
        // sections.
        if (personInfoAdapter != null){
            personInfoAdapter.clear();
            personInfoAdapter.addAll(personalInfoList);
        }
        if (detailInfoAdapter != null && detailInfoList.size() > 0){
            detailInfoAdapter.clear();
            detailInfoAdapter.addAll(detailInfoList);
        }
        if (conditionInfoAdapter != null && conditionInfoList.size() > 0){
            conditionInfoAdapter.clear();
            conditionInfoAdapter.addAll(conditionInfoList);
        }
    }

    /**
     * A new profile is adopted and drawn only when none is held yet or the held one has an empty
     * usernum; otherwise userinfo is ignored. In both cases only the basic-info, honors and gift
     * adapters are notified; the detail and condition grids are not.
     */
    public void notifyDataChanged(OtherUserInfoReqParam userinfo){
        if (data == null || TextUtils.isEmpty(data.usernum)){
            data =userinfo;
            refreshData(data);
        }
        if (personInfoAdapter != null){
            personInfoAdapter.notifyDataSetChanged();
        }
        if (honorsArrayAdapter != null){
            honorsArrayAdapter.notifyDataSetChanged();
        }
        if (giftsArrayAdapter != null){
            giftsArrayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.blinddate_fragment_personal_info;
    }

    /**
     * Page timing is reported under the simple class name; onPageStart here pairs with onPageEnd
     * in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Registration lasts from onCreate until onDestroy, so it spans the fragment's whole life
     * rather than just its view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Views come from $( ) in the field initializers, which Java runs after the super constructor
     * call.
     */
    protected class HonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview= $(R.id.roundimageview);
        @BindView(R.id.tv_honorsname)
        TextView tvHonorsname= $(R.id.tv_honorsname);

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors_k1);
        }

        @Override
        public void setData(OtherUserInfoHonors honors) {
            super.setData(honors);

            // The medal name is always hidden; the text set below is kept but not shown.
            tvHonorsname.setVisibility(View.GONE);
            // is_own ending in "1" selects the owner artwork image_owner, otherwise the plain
            // image. Glide skips the memory cache but keeps everything on disk, so rebinding
            // reloads from disk rather than memory.
            if (!StringUtil.isEmpty(honors.is_own) && honors.is_own.endsWith("1")){
                Glide.with(getContext()).load(honors.image_owner)
                        .dontAnimate()
                        . skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }else {
                Glide.with(getContext()).load(honors.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }
            if (!StringUtil.isEmpty(honors.name)){
                tvHonorsname.setText(honors.name);
            }

        }
    }


    protected class GiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {

        @BindView(R.id.roundimageview)
        ImageView roundimageview= $(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift= $(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        TextView tvGiftname= $(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        RoundButton rbGiftnum= $(R.id.rb_giftnum);


        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);

        }

        /**
         * When url is empty the image view is left as it was. The badge is shown only when mark is
         * non-empty, not "0" and baseurl is set; its URL is baseurl followed by mark and ".png",
         * so mark "3" loads baseurl + "3.png". Name and count are written only when present, the
         * count as "x" plus num, e.g. num "5" shows "x5".
         */
        @Override
        public void setData(OtherUserInfoGifts gifts) {

            if (!StringUtil.isEmpty(gifts.url)){
                Glide.with(getContext()).load(gifts.url)
                        .dontAnimate()
                        . skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }

            if (!StringUtil.isEmpty(gifts.mark) && !gifts.mark.equals("0")) {
                String markurl ="";
               if (!StringUtil.isEmpty(baseurl)){
                   markurl = baseurl+gifts.mark + ".png";
               }
                if (!StringUtil.isEmpty(markurl)) {
                    Glide.with(ivNewgift.getContext()).load(markurl).dontAnimate().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(gifts.name)){
                tvGiftname.setText(gifts.name);
            }
            if (!StringUtil.isEmpty(gifts.num)){
                rbGiftnum.setText("x"+gifts.num);
            }

        }
    }

    /**
     * Views are wired by ButterKnife.bind in the constructor, which goes through
     * PersonalInfoViewHolder_ViewBinder.
     */
    protected class PersonalInfoViewHolder extends BaseViewHolder<PersonalInfoBean> {

        @BindView(R.id.rb_copy)
        RoundButton rb_copy;
        @BindView(R.id.tv_label)
        TextView tv_label;
        @BindView(R.id.tv_info)
        TextView tv_info;

        public PersonalInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_personal_info_collect);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final PersonalInfoBean data) {
            super.setData(data);
            tv_label.setText(data.getLabel());
            tv_info.setText(data.getInfo());

            // Only rows built with the copy flag, such as the ID row from initInfoFlow, show the
            // button. Clearing the listener in the other branch stops a recycled holder from
            // copying an earlier row's value.
            if (data.isCopy()){
                rb_copy.setVisibility(View.VISIBLE);
                rb_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManagerUtils.copy(getContext(),data.getInfo());    //复制id号
                        ToastUtil.showShortToastCenter("复制成功");
                    }
                });
            }else {
                rb_copy.setVisibility(View.GONE);
                rb_copy.setOnClickListener(null);
            }

        }
    }

    protected class DetailInfoViewHolder extends BaseViewHolder<PersonalInfoBean> {

        @BindView(R.id.tv_label)
        TextView tv_label;
        @BindView(R.id.tv_info)
        TextView tv_info;

        /**
         * Inflates the same item layout as the basic-info grid but binds only the label and value
         * views.
         */
        public DetailInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_personal_info_collect);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(PersonalInfoBean data) {
            super.setData(data);
            tv_label.setText(data.getLabel());
            tv_info.setText(data.getInfo());

        }
    }


    /**
     * Builds the three grid lists and decides whether their sections show, then sets the signature
     * and hands the label string to initLab. labelList is recreated on each call before initLab
     * fills it.
     */
    private void initInfoFlow(OtherUserInfoReqParam userinfo){
        labelList  = new ArrayList<>();

        if(userinfo != null){

            // The ID row is the only copyable row.
            if(isNotNullZero(userinfo.usernum)){
                personalInfoList.add(new PersonalInfoBean("ID号",userinfo.usernum,true));
            }

            // Right after it is added, the ID row is removed again when attention is hidden or a
            // copy bean is set, unless the viewer owns the profile or is a system user; this clear
            // only ever removes that row.
            if ((MyselfUserInfoforXianqinActivity.hide_attention || MarriageSquareActivity.copyBean != null) && !isSelf && !UserSession.isSystemUser()) {
                personalInfoList.clear();
            }
            // isNotNullZero drops empty and "0" values, but height and work are checked only for
            // emptiness, so height "0" would still show "0cm". Age "25" becomes "25岁" and height
            // "170" becomes "170cm".
            if(isNotNullZero(userinfo.age)){
                personalInfoList.add(new PersonalInfoBean("年龄",userinfo.age + "岁"));
            }
            if(!StringUtil.isEmpty(userinfo.height)){
                personalInfoList.add(new PersonalInfoBean("身高",userinfo.height + "cm"));
            }
            if(isNotNullZero(userinfo.education)){
                personalInfoList.add(new PersonalInfoBean("学历",userinfo.education));
            }
            if(!StringUtil.isEmpty(userinfo.work)){
                personalInfoList.add(new PersonalInfoBean("职业",userinfo.work));
            }
            if (personalInfoList.size() == 0){
                ll_personal_info.setVisibility(View.GONE);
            }else {
                ll_personal_info.setVisibility(View.VISIBLE);
            }

            //detail info
            if(isNotNullZero(userinfo.income)){
                detailInfoList.add(new PersonalInfoBean("月收入",userinfo.income));
            }

            // An explicit marital_status text wins. Otherwise the married code is mapped: "1" and
            // "3" give the same single text, "2" married and "4" dating; any other code adds no
            // row.
            String condition = "";
            if(!StringUtil.isEmpty(userinfo.marital_status)){
                condition = userinfo.marital_status;
            }else{
                if("1".equals(userinfo.married)){
                    condition = "单身";
                }else if("2".equals(userinfo.married)){
                    condition = "已婚";
                }else if("3".equals(userinfo.married)){
                    condition = "单身";
                }else if("4".equals(userinfo.married)){
                    condition = "恋爱中";
                }
            }
            if(!StringUtil.isEmpty(condition)){
                detailInfoList.add(new PersonalInfoBean("婚姻状况",condition));
            }

            // The area is cut after the first 市, e.g. "广东省深圳市南山区" becomes "广东省深圳市"; an area
            // without 市 is kept whole.
            String area = "";
            if(!StringUtil.isEmpty(userinfo.area)){
                area = userinfo.area;
                if(area.contains("市")){
                    area = area.substring(0,area.indexOf("市")+1);
                }
            }
            if(!StringUtil.isEmpty(area)){
                detailInfoList.add(new PersonalInfoBean("现居",area));
            }
            if(!StringUtil.isEmpty(userinfo.hometown)){
                detailInfoList.add(new PersonalInfoBean("家乡",userinfo.hometown));
            }
            if(isNotNullZero(userinfo.have_house)){
                detailInfoList.add(new PersonalInfoBean("是否购房",userinfo.have_house));
            }
            if(isNotNullZero(userinfo.have_car)){
                detailInfoList.add(new PersonalInfoBean("是否购车",userinfo.have_car));
            }
            if(isNotNullZero(userinfo.marry_time)){
                detailInfoList.add(new PersonalInfoBean("何时结婚",userinfo.marry_time));
            }
            if (detailInfoList.size() > 0){
                easyrectclerview_detail.setVisibility(View.VISIBLE);
                ll_detail.setVisibility(View.VISIBLE);
            }else {
                easyrectclerview_detail.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
            }
            //condition conditionInfoList
            if(isNotNullZero(userinfo.reg_age)){
                conditionInfoList.add(new PersonalInfoBean("年龄",userinfo.reg_age));
            }
            if(isNotNullZero(userinfo.reg_height)){
                conditionInfoList.add(new PersonalInfoBean("身高",userinfo.reg_height));
            }
            if(isNotNullZero(userinfo.reg_area)){
                conditionInfoList.add(new PersonalInfoBean("现居",userinfo.reg_area));
            }
            if(isNotNullZero(userinfo.reg_education)){
                conditionInfoList.add(new PersonalInfoBean("学历",userinfo.reg_education));
            }
            if(isNotNullZero(userinfo.reg_income)){
                conditionInfoList.add(new PersonalInfoBean("月收入",userinfo.reg_income));
            }
            if(isNotNullZero(userinfo.reg_house)){
                conditionInfoList.add(new PersonalInfoBean("是否购房",userinfo.reg_house));
            }
            if(isNotNullZero(userinfo.reg_car)){
                conditionInfoList.add(new PersonalInfoBean("是否购车",userinfo.reg_car));
            }
            // The not-perfected prompt is hidden on every refresh.
            rl_no_perfect.setVisibility(View.GONE);
            if (conditionInfoList.size() > 0){
                easyrectclerview_condition.setVisibility(View.VISIBLE);
                ll_condition.setVisibility(View.VISIBLE);
            }else {
                easyrectclerview_condition.setVisibility(View.GONE);
                ll_condition.setVisibility(View.GONE);
            }

            // Other users without a signature get a default sentence, built around reg_age when it
            // is present. The owner gets no default: the signature line and its container are
            // hidden instead.
            if(!StringUtil.isEmpty(userinfo.memotext)){
                tvSign.setText(""+userinfo.memotext);
            }else{
                if (!isSelf) {
                    if (!TextUtils.isEmpty(userinfo.reg_age)) {
                        tvSign.setText("我想找一位" + userinfo.reg_age + "有缘的异性~");
                    } else {
                        tvSign.setText("我想找一位有缘的异性~");
                    }
                }else {
                    tvSign.setVisibility(View.GONE);
                    ll_make_friend.setVisibility(View.GONE);
                }
            }
            tvLabelText.setText("个人标签");
            initLab(userinfo.label);
        }
    }
    /**
     * The two label areas only act for the profile's owner, opening the label editor with the
     * current label and request code 110. The gift and honor areas open the full lists for userid,
     * and rb_to_perfect opens profile editing.
     */
    @OnClick({R.id.layout_gifts, R.id.layout_honors, R.id.ll_label, R.id.ll_add_label, R.id.rb_to_perfect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_label:
            case R.id.ll_label:
                if (isSelf) {
                    MiChatApplication.setLabelContent("0");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), SetUserLabelActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("labeltext", data.label);
                    bundle.putBoolean("needReturn", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 110);
                }
                break;
            case R.id.layout_gifts:
                HomeIntentManager.navToOtherUserInfoGifts(getContext(), userid, data.nickname, isexclusivegift);
                break;
            case R.id.layout_honors:
                HomeIntentManager.navToOtherUserInfoHonors(getActivity(), userid, medalsList);
                break;
            case R.id.rb_to_perfect:
                UserIntentManager.navToSetUserInfo(getActivity(),true);
                break;
            default:
                break;
        }
    }

    /**
     * This matches on the result code, not the request code: 110 carries labeltext and 111 carries
     * likelabeltext. The new text is stored in the profile and sent to the server, and the tags
     * are redrawn only after the server accepts it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 110) {
            String labelText = data.getStringExtra("labeltext");
            if (!StringUtil.isEmpty(labelText)) {
                this.data.label = labelText;
                setUserLabel(this.data.label);
            }
        }

        if (resultCode == 111) {
            String labelText = data.getStringExtra("likelabeltext");
            if (!StringUtil.isEmpty(labelText)) {
                this.data.likelabel = labelText;
                setUserLikeLabel(this.data.likelabel);
            }
        }
    }

    /**
     * 展示个人标签
     */
    private void initLab(String label) {
        if (labelList != null){
            labelList.clear();
        }
        if (!StringUtil.isEmpty(label)) {
            ll_label.setVisibility(View.VISIBLE);
            tvLabelText.setCompoundDrawables(null, null, null, null);
            labelFlowLayout.setVisibility(View.VISIBLE);
            llAddLabel.setVisibility(View.GONE);
            // The bar sits in a character class because a bare "|" in a regex is alternation
            // between empty patterns. So "a|b|c" splits into three tags.
            String[] split = label.split("[|]");
            if (split.length > 0) {
                List<String> stringList = Arrays.asList(split);
                if (stringList.size() != 0) {
                    labelList.addAll(stringList);
                }
            }

            if (isSelf) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.xiangqin_achievement_right);
                // setCompoundDrawables uses the drawable's own bounds, so they must be set first
                // or the arrow would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLabelText.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            if (isSelf){
                llAddLabel.setVisibility(View.VISIBLE);
                ll_label.setVisibility(View.VISIBLE);
                labelFlowLayout.setVisibility(View.GONE);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.xiangqin_achievement_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLabelText.setCompoundDrawables(null, null, drawable, null);
            }else {
                ll_label.setVisibility(View.GONE);
                labelFlowLayout.setVisibility(View.GONE);
                llAddLabel.setVisibility(View.GONE);
            }
        }

        labelFlowLayout.setAdapter(new TagAdapter<String>(labelList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.blinddate_item_detail_info_label, labelFlowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public int getCount() {
                // At most 15 tags are shown, e.g. 20 labels display the first 15.
                if (labelList.size() < 15){
                    return super.getCount();
                }
                return 15;
            }
        });
    }

    /**
     * Sends the like-labels to the server; on success they are drawn with initLab in the same tag
     * cloud. Error code -1 shows a network hint, and any other failure shows the server's message.
     */
    void setUserLikeLabel(String likelabel) {
        new UserService().setUserLikeLabel(likelabel, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                initLab(data.likelabel);
            }
            @Override
            public void onFail(int errcode, String message) {
                if (errcode == -1) {
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    /**
     * Same flow as setUserLikeLabel but for personal labels; on success the tag cloud is redrawn
     * from data.label.
     */
    void setUserLabel(String label) {
        new UserService().setUserLabel(label, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                initLab(data.label);
            }

            @Override
            public void onFail(int errcode, String message) {
                if (errcode == -1) {
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());
    }
    /**
     * False for null, "" or "0"; any other text counts as a value, so "00" or " " would still
     * produce a row.
     */
    private boolean isNotNullZero(String string){
        if(TextUtils.isEmpty(string) || "0".equals(string)){
            return false;
        }
        return true;
    }

}
