/*
 * Shows the system gifts a user has received in a four-column grid, loaded page by page from
 * GiftsService. newInstance stores the user id in the arguments. initView reads it back, builds
 * the adapter, the empty and error footers and the item click handling. initData, which
 * lazyFetchData also calls, fetches page 0, and onLoadMore fetches each next page, with every
 * request sending lasttime "0", "receive" and "system". When the id matches the logged-in user,
 * the empty state hides the send button and taps do nothing; otherwise a tap opens a gift-count
 * dialog. Each cell holder loads the gift image and an optional tag image whose address is built
 * from the static baseurl read during setup.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PlatformGiftFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {


    public PlatformGiftFragment() {
    }

    /**
     * initView calls equals on the stored id, so the fragment needs these arguments and a non-null
     * userid.
     */
    public static PlatformGiftFragment newInstance(String userid) {
        Bundle args = new Bundle();
        PlatformGiftFragment fragment = new PlatformGiftFragment();
        args.putString("userid", userid);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    GiftsService giftsService = new GiftsService();
    private RecyclerArrayAdapter<OtherUserInfoGifts> otherGiftsAdapter;
    private String userid = "";
    private boolean isself = false;
    /**
     * Page index sent with each request: reset to 0 for the first page, raised before each
     * load-more and lowered again if that load fails.
     */
    private int pagenum = 0;
    private String lasttime = "0";

    View emptyView, errorView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbEmpty;
    /**
     * Holds the fetched gifts: replaced on a non-empty first page and appended to on each later
     * page.
     */
    private List<OtherUserInfoGifts> giftsList = new ArrayList<OtherUserInfoGifts>();
    /**
     * Prefix for tag image addresses, read from system settings in initView; being static, the
     * inner holder can read it and every instance shares the last value read.
     */
    static String baseurl = "";

    @Override
    protected void initView() {
        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");
        userid = getArguments().getString("userid");
        // isself drives only the empty-state setup below; the item click handler compares against
        // the session id again.
        if (userid.equals(UserSession.getUserid())) {
            isself = true;
        }
        otherGiftsAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        // Registers this fragment as the adapter's load-more listener, with view_more as the
        // footer layout.
        otherGiftsAdapter.setMore(R.layout.view_more, this);
        // onLoadMore's failure path sets this error layout again, so these callbacks apply after a
        // failed page; showing or clicking the error footer calls resumeMore.
        otherGiftsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                otherGiftsAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                otherGiftsAdapter.resumeMore();
            }
        });
        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        // The empty view's image, text and button are set once here; showEmpty in initData is what
        // makes the view visible.
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        rbEmpty = (RoundButton) emptyView.findViewById(R.id.rbempty);
        if (isself) {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人给你送礼物哦~");
            rbEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人送礼物给TA,\n送个礼物让TA高兴一下吧~");
            rbEmpty.setVisibility(View.VISIBLE);
            rbEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the gift shop in store mode, aimed at the user whose gifts are shown.
                    HomeIntentManager.navtoGiftShopActivity(getContext(), AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");
                }
            });
        }
        /**
         * 设置item的点击事件
         */
        otherGiftsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (userid.equals(UserSession.getUserid())) {
                    //自己的话就啥都不干
                    return;
                }
                GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                OtherUserInfoGifts data = otherGiftsAdapter.getAllData().get(position);
                // A price of "0" marks the gift as off sale and shows a toast, except for id
                // "1934", which still opens the dialog; e.g. price "0", id "12" gives the toast,
                // and price "0", id "1934" gives the dialog.
                if (TextUtils.equals("0", data.price) && !TextUtils.equals("1934", data.id)) {
                    ToastUtil.showShortToastCenter("该礼物已下架");
                } else {
                    // Only id, name, url and price are copied into the GiftBean passed to
                    // ChooseGiftCountDialog.
                    giftBean.id = data.id;
                    giftBean.name = data.name;
                    giftBean.url = data.url;
                    giftBean.price = data.price;
                    new ChooseGiftCountDialog(getContext(), giftBean, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, getChildFragmentManager())
                            .show(getChildFragmentManager());
                }
            }
        });
        easyrectclerviewGift.setAdapter(otherGiftsAdapter);
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The decoration's first argument, 4, matches the layout manager's span count.
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));//Space
    }

    @Override
    protected void initData() {
        // Resets paging so a reload starts again at page 0.
        pagenum = 0;
        lasttime = "0";
        easyrectclerviewGift.showProgress();
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, "receive", "system", new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> lists) {
                // An empty or null first page shows the empty view and leaves the adapter and
                // giftsList untouched.
                if (lists == null || lists.size() == 0) {
                    easyrectclerviewGift.showEmpty();
                    return;
                }
                giftsList.clear();
                giftsList.addAll(lists);
                otherGiftsAdapter.addAll(lists);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failed first page replaces the grid with the error view; no retry is started
                // here.
                easyrectclerviewGift.showError();
            }
        });
    }

    /**
     * The no-more callbacks are required by the interface and do nothing.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }


    @Override
    protected void lazyFetchData() {
        initData();
    }


    @Override
    public void onLoadMore() {
        // Raised before the request so it asks for the next page; e.g. with pagenum 2 the request
        // asks for page 3, and if it fails pagenum drops back to 2, so the next load asks for page
        // 3 again.
        pagenum++;
        lasttime = "0";
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, "receive", "system", new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> lists) {
                // An empty page means the list is finished, so stopMore ends loading without
                // adding items.
                if (lists == null || lists.size() == 0) {
                    otherGiftsAdapter.stopMore();
                    return;
                }
                giftsList.addAll(lists);
                otherGiftsAdapter.addAll(lists);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                pagenum--;
                otherGiftsAdapter.stopMore();
                otherGiftsAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_otherusergifts;
    }

    /**
     * Binds one grid cell; the fields carry ButterKnife annotations, but the constructor also
     * looks each view up itself with $.
     */
    public class OtherGiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {

        @BindView(R.id.roundimageview)
        ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        TextView rbGiftnum;

        public OtherGiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserplatformgiftlist);
            roundimageview = $(R.id.roundimageview);
            ivNewgift = $(R.id.iv_newgift);
            tvGiftname = $(R.id.tv_giftname);
            rbGiftnum = $(R.id.rb_giftnum);
        }

        @Override
        public void setData(OtherUserInfoGifts infoGift) {
            // A non-empty url loads with no memory cache and result caching; an empty url is still
            // handed to Glide, just without those options.
            if (!StringUtil.isEmpty(infoGift.url)) {
                Glide.with(getContext())
                        .load(infoGift.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(roundimageview);
            } else {
                Glide.with(getContext()).load(infoGift.url).into(roundimageview);
            }
            // A tag image is built as baseurl + mark + ".png", e.g. mark "3" gives baseurl
            // followed by "3.png"; if baseurl is empty the tag stays hidden.
            if (StringUtil.isEmpty(infoGift.mark) || infoGift.mark.equals("0")) {//表示背后没有新出现一个标签就隐藏
                ivNewgift.setVisibility(View.GONE);
            } else {
                String url = "";
                if (!StringUtil.isEmpty(baseurl)) {
                    url = baseurl + infoGift.mark + ".png";
                }
                if (!StringUtil.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }

            }
            // An empty name or count clears that text view.
            if (!StringUtil.isEmpty(infoGift.name)) {
                tvGiftname.setText(infoGift.name);
            } else {
                tvGiftname.setText("");
            }
            if (!StringUtil.isEmpty(infoGift.num)) {
                // The count is shown with a multiplier prefix, e.g. num "5" shows " X 5".
                rbGiftnum.setText(" X " + infoGift.num);
            } else {
                rbGiftnum.setText("");
            }
        }
    }
}
