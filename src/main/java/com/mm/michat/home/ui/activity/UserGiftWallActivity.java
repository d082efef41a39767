/*
 * Shows a user's gift wall as a row of category tabs above a ViewPager of three-column gift grids.
 * getData asks GiftsService for a JSON object whose "title" array lists the categories. Each
 * category with a name and a key yields a tab title, a money text and a GiftGridFragment built
 * from the array stored under that key, and initViewPager then rebuilds the pager and tab
 * navigator from those three lists. Taps inside the grids come back to the activity through one
 * CommonClickCallback keyed by position: 1 reloads, 2 opens a gift count dialog and 3 opens the
 * list of senders. A RefreshTailorGiftEvent posted on EventBus while the activity is registered,
 * from onCreate to onDestroy, also reloads.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.AbScreenUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.event.RefreshTailorGiftEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.ScreenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能:礼物墙
 */
public class UserGiftWallActivity extends MichatBaseActivity {

    /**
     * Holds the tab titles built in initViewPager, where it is bound to viewPager so the selected
     * title follows swipes.
     */
    @BindView(R.id.conver_magic_indicator)
    MagicIndicator conver_magic_indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Replaced by a new instance on every initViewPager call, that is, after each successful load.
     */
    FragmentPagerAdapter pageradapter;
    /**
     * Pages in tab order; getData clears and refills it on every load, so a reload rebuilds all
     * grids.
     */
    List<Fragment> fragments = new ArrayList<>();
    String userid = "";//传过来的用户id(要查看礼物墙的)
    String fromuserid = "";//传过来的用户id(分享出去的)
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_moneyinfo)
    LinearLayout ll_moneyinfo;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Used in the title as username + "的礼物墙" only when the wall belongs to someone else and this
     * is non-empty.
     */
    String username = "";

    /**
     * Tab titles, one per accepted entry of the response's "title" array; its size sets both the
     * tab count and the width of each tab.
     */
    private List<String> tiltelist = new ArrayList<String>();//标题头部
    /**
     * Raw HTML money text per tab, at the same index as tiltelist; tvMoney shows it when that tab
     * is selected.
     */
    private List<String> numlist = new ArrayList<String>();

    @Override
    protected void onResume() {
        super.onResume();

        // Page timing for analytics, keyed by the simple class name; onPause closes the same page
        // with onPageEnd.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here is undone in onDestroy; between the two, RefreshTailorGiftEvent
        // reaches refreshTailorGift.
        EventBus.getDefault().register(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, false);//设置状态栏白色
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_usergiftwall;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Any of these extras may be absent, leaving the field null; TextUtils.equals and isEmpty
        // below accept null without throwing.
        userid = getIntent().getStringExtra("userid");
        fromuserid = getIntent().getStringExtra("fromuserid");
        username = getIntent().getStringExtra("username");
    }

    @Override
    protected void initView() {
        AbScreenUtils.setWindowDecor(this);//充满屏

        // Own wall, where the viewer's id equals userid: the title is fixed and the money row is
        // shown. Another user's wall: username "abc" gives "abc的礼物墙", and the money row is hidden.
        if (tv_title != null) {
            if (TextUtils.equals(UserSession.getUserid(), userid)) {
                tv_title.setText("我的礼物墙");
                if (ll_moneyinfo != null) {
                    ll_moneyinfo.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(username)) {
                    tv_title.setText(username + "的礼物墙");
                } else {
                    tv_title.setText("礼物墙");
                }
                if (ll_moneyinfo != null) {
                    ll_moneyinfo.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    protected void initData() {
        // Every call, including reloads from the click callback and from RefreshTailorGiftEvent,
        // fetches the whole wall again.
        getData();
    }

    //获取礼物墙数据
    private void getData() {
        // Requests the wall of userid; onSuccess gets the raw response string, and onFail does
        // nothing, so the page keeps what it last showed.
        new GiftsService().getOtherGiftWallList(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String multipartStr) {
                // A body that is empty or has no "title" array changes nothing; a JSON parse
                // failure ends in the outer catch.
                if (!TextUtils.isEmpty(multipartStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(multipartStr);
                        if (jsonObject != null) {
                            JSONArray jsonArrayTitle = jsonObject.optJSONArray("title");
                            if (jsonArrayTitle != null) {
                                if (fragments != null){
                                    // All three lists are emptied together, so a reload starts
                                    // from nothing instead of appending to the previous tabs.
                                    fragments.clear();
                                }
                                if (tiltelist != null){
                                    tiltelist.clear();
                                }
                                if (numlist != null){
                                    numlist.clear();
                                }
                                // Tabs come from tiltelist, money texts from numlist and pages
                                // from fragments, matched by index. An entry is used only when it
                                // has both a name and a key.
                                for (int i = 0; i < jsonArrayTitle.length(); i++) {
                                    JSONObject jsonObjectiii = (JSONObject) jsonArrayTitle.get(i);
                                    if (jsonObjectiii != null) {

                                        String name = jsonObjectiii.optString("name");
                                        String key = jsonObjectiii.optString("key");
                                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                                            continue;
                                        }
                                        tiltelist.add(name);

                                        // optString gives an empty string when "content" is
                                        // missing; that empty value is stored, but onSelected
                                        // never shows it.
                                        String content = jsonObjectiii.optString("content");
                                        numlist.add(content);

                                        try {
                                            // A tab's gifts sit in the top-level object under the
                                            // entry's key, not inside the entry:
                                            // {"title":[{"name":"…","key":"k1"}],"k1":[…]} gives
                                            // that tab the list under "k1".
                                            JSONArray jsonArrayGiftlist = jsonObject.optJSONArray(key);
                                            String giftliststr = jsonArrayGiftlist.toString();
                                            if (!TextUtils.isEmpty(giftliststr)) {
                                                // The anonymous TypeToken keeps the generic List
                                                // type so Gson builds OtherUserInfoGifts objects;
                                                // malformed JSON throws JsonSyntaxException, caught
                                                // just below.
                                                List<OtherUserInfoGifts> giftlist = new Gson().fromJson(giftliststr, new TypeToken<List<OtherUserInfoGifts>>() {
                                                }.getType());
                                                // A null result still produces a page, which then
                                                // shows its empty view.
                                                if (giftlist == null) {
                                                    giftlist = new ArrayList<>();
                                                }
                                                // The first two arguments are empty strings; the
                                                // list and the owner's userid go into the fragment's
                                                // arguments.
                                                GiftGridFragment giftgrid = GiftGridFragment.newInstance("", "", giftlist, userid);
                                                // Must happen before the grid creates its view
                                                // holders, or taps in that grid are dropped by the
                                                // null checks there.
                                                giftgrid.setCallback(callback);
                                                if (fragments != null) {
                                                    fragments.add(giftgrid);
                                                }
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                try {
                                    // Runs once per parse, after all pages exist, because the
                                    // adapter and navigator read fragments and tiltelist as they
                                    // stand at this point.
                                    initViewPager();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int code, String failMsg) {

            }
        });
    }

    /**
     * Single click router shared by every grid and cell: position 1 carries null, and positions 2
     * and 3 carry the OtherUserInfoGifts that was tapped.
     */
    private CommonClickCallback callback = new CommonClickCallback() {
        @Override
        public void onclick(int position, Object object) {
            if (position == 1) {//空白地方点击
                // Reloads the whole wall, not only the grid that was tapped.
                initData();
            } else if (position == 2) {//点击了礼物
                try {
                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    // The cast and the dialog creation sit inside the try, so an object of another
                    // type only logs a stack trace.
                    OtherUserInfoGifts giftInfo = (OtherUserInfoGifts) object;
                    // Price is compared as a string: price "0" with id "12" shows the withdrawn
                    // toast, price "0" with id "1934" still opens the dialog, and a price of
                    // "0.00" does not match "0".
                    if (TextUtils.equals("0", giftInfo.price) && !TextUtils.equals("1934", giftInfo.id)) {
                        ToastUtil.showShortToastCenter("该礼物已下架");
                    } else {
                        // Only id, name, url and price are copied into the GiftBean handed to the
                        // dialog.
                        giftBean.id = giftInfo.id;
                        giftBean.name = giftInfo.name;
                        giftBean.url = giftInfo.url;
                        giftBean.price = giftInfo.price;
                        // The dialog gets this activity, the wall owner's userid, the gift wall
                        // mode constant and the fragment manager.
                        ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(UserGiftWallActivity.this, giftBean, userid, AppConstants.IMMODE_TYPE_GIFTWALL,getSupportFragmentManager());
                        chooseGiftCountDialog.show(getSupportFragmentManager());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (position == 3){//点击头像
                try {
                    OtherUserInfoGifts giftInfo = (OtherUserInfoGifts) object;
                    // Passes the owner's userid, the gift name and that gift's sendUserList to the
                    // senders dialog.
                    HomeIntentManager.showUserGiftWallHeadListDialog(getSupportFragmentManager(),userid,giftInfo.name,giftInfo.sendUserList);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };


    //初始化viewpager
    private void initViewPager() {
        // A fresh adapter over the current fragments list; setting it replaces the pages of the
        // previous load.
        pageradapter = new FragmentPagerAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageradapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // getCount reads tiltelist live, so its size must equal the size of fragments for titles
        // to line up with pages.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {

                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // The inflated layout must contain a TextView with id my_title whose parent is a
                // LinearLayout, because its layout params are cast to LinearLayout.LayoutParams.
                commonPagerTitleView.setContentView(R.layout.view_title_usergiftwall);

                final TextView tvTitle = (TextView) commonPagerTitleView.findViewById(R.id.my_title);
                int screenwith = ScreenUtil.getScreenWidth();
                int marge = DimenUtil.dp2px(UserGiftWallActivity.this, 14);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                if (tiltelist != null && tiltelist.size() > 0) {
                    // Titles share the screen width minus 14dp on each side: on a 1080 px screen
                    // at density 3 each margin is 42 px, so three titles each get (1080 - 84) / 3
                    // = 332 px. The division by 3 is only the fallback for an empty list.
                    layoutParams.width = (screenwith - (marge * 2)) / tiltelist.size();
                } else {
                    layoutParams.width = (screenwith - (marge * 2)) / 3;
                }

                tvTitle.setLayoutParams(layoutParams);

                // index stays below getCount, so it is always within tiltelist.
                tvTitle.setText(tiltelist.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int currIndex, int totalCount) {

                        // Selection shows only through this background and its removal in
                        // onDeselected, since getIndicator supplies no indicator.
                        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_usergiftwall_btn);
                        tvTitle.setBackground(drawable);

                        try {
                            // Bounds are checked against numlist, so a page with no money text
                            // leaves tvMoney unchanged, and an empty text keeps the previous one
                            // as well.
                            if (numlist != null) {
                                if (currIndex >= 0 && currIndex < numlist.size()) {
                                    String money = numlist.get(currIndex);
                                    if (!TextUtils.isEmpty(money)) {
                                        if (tvMoney != null){
                                            // Html.fromHtml renders the markup in the server's
                                            // content instead of showing the tags.
                                            tvMoney.setText(Html.fromHtml(money));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setBackgroundColor(context.getResources().getColor(R.color.transparent0));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Tapping a title switches the page; the selection callbacks above then fire
                // through the ViewPagerHelper binding.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            viewPager.setCurrentItem(index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles.
                return null;
            }
        });

        conver_magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so onSelected and
        // onDeselected fire on swipes as well as on taps.
        ViewPagerHelper.bind(conver_magic_indicator, viewPager);
    }


    @OnClick(R.id.iv_title_goback)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback://返回
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread, so it can touch views and start a reload directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTailorGift(RefreshTailorGiftEvent event) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); below that the guard is skipped
        // and a late event still reloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 判断是否已经销毁
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        initData();
    }

    /**
     * 礼物墙的fragment
     */
    public static class GiftGridFragment extends MichatBaseFragment {

        /**
         * All data comes from the arguments written in newInstance; the callback is not among them
         * and has to be set through setCallback after construction.
         */
        @BindView(R.id.recyclerView)
        EasyRecyclerView recyclerView;
        private RecyclerArrayAdapter<OtherUserInfoGifts> giftlistAdapter;
        private CommonClickCallback callback;
        private List<OtherUserInfoGifts> giftlist;

        private String userid;

        /**
         * The list goes in through putParcelableArrayList after a cast to ArrayList, so callers
         * must pass an ArrayList; getData passes either a Gson-built list or a new ArrayList.
         */
        public static GiftGridFragment newInstance(String timetype, String immode, List<OtherUserInfoGifts> giftlist, String userid) {
            Bundle bundle = new Bundle();
            GiftGridFragment gifgrid = new GiftGridFragment();
            bundle.putString("timetype", timetype);
            bundle.putString("immode", immode);
            bundle.putString("userid", userid);
            bundle.putParcelableArrayList("giftlist", (ArrayList) giftlist);
            gifgrid.setArguments(bundle);
            return gifgrid;
        }

        @Override
        protected int getContentView() {
            return R.layout.fragment_giftwall_list;
        }

        public void setCallback(CommonClickCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void initView() {

            // Read back from the arguments on every initView, so a recreated view gets the same
            // gifts as the first one.
            userid = getArguments().getString("userid");
            giftlist = getArguments().getParcelableArrayList("giftlist");

            giftlistAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(getActivity()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    // callback is read when each holder is created, so a holder built before
                    // setCallback keeps a null callback.
                    GiftInfoViewHolder giftInfoViewHolder = new GiftInfoViewHolder(parent);
                    giftInfoViewHolder.setCallback(callback);
                    return giftInfoViewHolder;
                }
            };

            // A null or empty list leaves the adapter empty, and the empty view is shown below.
            if (giftlist != null && giftlist.size() > 0) {
                giftlistAdapter.addAll(giftlist);
            }
            recyclerView.setAdapter(giftlistAdapter);
            // The 3 passed to the decoration matches the grid's span count of 3.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
            giftlistAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // This adapter item is what position 2 hands to the activity, which casts it
                    // back to OtherUserInfoGifts.
                    OtherUserInfoGifts giftBean = giftlistAdapter.getItem(position);
                    if (callback != null) {
                        //点击了礼物
                        callback.onclick(2, giftBean);
                    }
                }
            });

            if (giftlist != null && giftlist.size() > 0) {
                recyclerView.showRecycler();
            } else {
                recyclerView.showEmpty();
            }

            // The empty and error views get their listeners here whether or not they are showing
            // at the moment.
            View emptyView = recyclerView.getEmptyView();
            if (emptyView != null) {
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            //空白地方被点击
                            callback.onclick(1, null);
                        }
                    }
                });
                RoundButton roundButton = (RoundButton) emptyView.findViewById(R.id.rb_button);
                if (roundButton != null) {
                    // On the viewer's own wall the button is hidden; otherwise it calls
                    // UserIntentManager.nabToBottomGiftDialog for userid in gift wall mode.
                    if (TextUtils.equals(UserSession.getUserid(), userid)) {
                        roundButton.setVisibility(View.GONE);
                    } else {
                        roundButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserIntentManager.nabToBottomGiftDialog(getActivity(), userid, "", AppConstants.IMMODE_TYPE_GIFTWALL, 0);
                            }
                        });
                    }
                }
            }
            View errorView = recyclerView.getErrorView();
            if (errorView != null) {
                // As with the empty view, a tap reloads the whole wall through position 1.
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            //错误的地方被点击
                            callback.onclick(1, null);
                        }
                    }
                });
            }

        }

        /**
         * The activity does all the loading, so neither hook fetches anything here.
         */
        @Override
        protected void initData() {

        }

        @Override
        protected void lazyFetchData() {

        }

        public static class GiftInfoViewHolder extends BaseViewHolder<OtherUserInfoGifts> {
            //礼物图片
            @BindView(R.id.iv_gift)
            ImageView ivGift = $(R.id.iv_gift);
            //礼物名字
            @BindView(R.id.tv_giftname)
            TextView tvGiftname = $(R.id.tv_giftname);
            //礼物数量
            @BindView(R.id.tv_giftnum)
            TextView tv_giftnum = $(R.id.tv_giftnum);
            //包含3个头像的layout
            @BindView(R.id.layout_head)
            RelativeLayout layout_head = $(R.id.layout_head);
            //送礼人的头像
            @BindView(R.id.iv_gift_head1)
            CircleImageView iv_gift_head1 = $(R.id.iv_gift_head1);
            //送礼人的头像
            @BindView(R.id.iv_gift_head2)
            CircleImageView iv_gift_head2 = $(R.id.iv_gift_head2);
            //送礼人的头像
            @BindView(R.id.iv_gift_head3)
            CircleImageView iv_gift_head3 = $(R.id.iv_gift_head3);
            /**
             * Set by the fragment's adapter right after construction; while it is null, avatar
             * taps do nothing.
             */
            private CommonClickCallback callback;

            public void setCallback(CommonClickCallback callback) {
                this.callback = callback;
            }

            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_usergiftwall);
            }

            /**
             * A caller-supplied layout must contain the same view ids the fields look up at
             * construction.
             */
            public GiftInfoViewHolder(ViewGroup parent, int layoutId) {
                super(parent, layoutId);
            }

            @Override
            public void setData(OtherUserInfoGifts item) {
                super.setData(item);
                if (item == null) {
                    return;
                }

                // Name and count are set only when non-empty; otherwise the view keeps its current
                // text.
                if (!StringUtil.isEmpty(item.name)) {
                    tvGiftname.setText(item.name);
                }

                if (!StringUtil.isEmpty(item.num)) {
                    tv_giftnum.setText(item.num);
                }

                List<OtherUserInfoGifts.GiftSendBean> sendUserList = item.sendUserList;
                // All three avatars are hidden first because holders are reused; a gift with fewer
                // senders then shows only what the steps below turn back on.
                iv_gift_head1.setVisibility(View.GONE);
                iv_gift_head2.setVisibility(View.GONE);
                iv_gift_head3.setVisibility(View.GONE);
                if (sendUserList != null) {
                    int size = sendUserList.size();
                    if (size > 0) {
                        // Only the first three senders get an avatar; null entries are skipped but
                        // still count toward size.
                        for (int i = 0; i < size; i++) {
                            OtherUserInfoGifts.GiftSendBean giftSendBean = sendUserList.get(i);
                            if (giftSendBean == null) {
                                continue;
                            }
                            if (i == 0) {
                                if (iv_gift_head1 != null) {
                                    setImage(iv_gift_head1, giftSendBean.headpho);
                                    setOnClickListener(iv_gift_head1,item);
                                }
                            } else if (i == 1) {
                                if (iv_gift_head2 != null) {
                                    setImage(iv_gift_head2, giftSendBean.headpho);
                                    setOnClickListener(iv_gift_head2,item);
                                }
                            } else if (i == 2){
                                if (iv_gift_head3 != null) {
                                    setImage(iv_gift_head3, giftSendBean.headpho);
                                    setOnClickListener(iv_gift_head3,item);
                                }
                            }

                        }
                        // Visibility and width follow size: 1 sender shows head1 in a 25dp-wide
                        // box; 2 show head1 and head2 with head3 INVISIBLE, so it keeps its space,
                        // in a 40dp box; 3 or more show all three in 40dp.
                        iv_gift_head1.setVisibility(View.VISIBLE);
                        int margin = DisplayUtil.dip2px(getContext(), 3);
                        // New params with 3dp left and top margins replace the layout's own params
                        // on every bind, sized for the avatars that show.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = margin;
                        params.topMargin = margin;
                        if (size == 1){
                            iv_gift_head2.setVisibility(View.GONE);
                            iv_gift_head3.setVisibility(View.GONE);
                            params.width = DisplayUtil.dip2px(getContext(), 25);
                        }else {
                            iv_gift_head2.setVisibility(View.VISIBLE);
                            if (size == 2){
                                iv_gift_head3.setVisibility(View.INVISIBLE);
                            }else {
                                iv_gift_head3.setVisibility(View.VISIBLE);
                            }

                            params.width = DisplayUtil.dip2px(getContext(), 40);
                        }
                        layout_head.setLayoutParams(params);
                    }
                }

                if (!StringUtil.isEmpty(item.url)) {
                    // The gift image skips the memory cache but keeps the source download on disk;
                    // a failed load shows the empty-gift placeholder, and a missing url leaves the
                    // image as it was.
                    Glide.with(getContext())                             //配置上下文
                            .load(item.url)        //设置图片路径
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存
                            .dontAnimate()
                            .error(R.mipmap.recycleview_giftsenpty)
                            .into(ivGift);
                }
            }

            /**
             * Every avatar sends the whole gift item, not its own sender, so the activity receives
             * the full sendUserList of that gift.
             */
            private void setOnClickListener(CircleImageView tv,final OtherUserInfoGifts temp){
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null){
                            callback.onclick(3,temp);
                        }
                    }
                });
            }

            /**
             * Avatars may come from the memory cache; a failed load falls back to the small-head
             * placeholder.
             */
            private void setImage(ImageView imageView,String path){
                Glide.with(getContext())//配置上下文
                        .load(path)
                        .skipMemoryCache(false)//设置缓存
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.bg_usergiftwall_smallhead)
                        .into(imageView);
            }
        }
    }


}
