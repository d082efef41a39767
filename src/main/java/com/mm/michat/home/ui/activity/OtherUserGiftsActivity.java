/*
 * Shows a user's received gifts in a four-column grid, loaded page by page from GiftsService.
 * initView sets the title, stores the tag-image base URL from system settings in the static
 * baseurl, and builds the adapter with its click, load-more and error handlers. initData then
 * requests page 0 and shows the progress, empty or error view. onLoadMore requests the next page
 * and appends it, stops on an empty page, and restores pagenum on failure. OtherGiftsViewHolder
 * draws each gift and builds its tag URL from baseurl, and tapping an offered gift opens
 * ChooseGiftCountDialog with that gift and the viewed userid.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OtherUserGiftsActivity extends GiftBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {

    GiftsService giftsService = new GiftsService();
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    private RecyclerArrayAdapter<OtherUserInfoGifts> otherGiftsAdapter;
    /**
     * Holds every page loaded so far, but item clicks read from the adapter's own data instead.
     */
    private List<OtherUserInfoGifts> giftsList = new ArrayList<>();
    private String userid;
    /**
     * Zero-based page index sent with each request; initData resets it and onLoadMore advances it.
     */
    private int pagenum = 0;
    /**
     * Sent with every request, and both initData and onLoadMore set it to "0" before each call.
     */
    private String lasttime = "0";
    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Static, so it is shared with OtherGiftsViewHolder; initView fills it before the adapter is
     * attached, and an empty value makes every holder hide its tag image.
     */
    static String baseurl="";
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        userid=getIntent().getStringExtra("userid");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        // Only a non-empty extra equal to the signed-in user's id picks the first title; a null or
        // empty extra, or any other id, falls to the else branch.
        if (!StringUtil.isEmpty(userid) &&userid.equals(UserSession.getUserid())){
            titleBar.setCenterText("我的礼物",R.color.TitleBarTextColorPrimary);
        }else {
            titleBar.setCenterText("TA的礼物",R.color.TitleBarTextColorPrimary);
        }
        titleBar.setTitleBarCall(this);
        baseurl=new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");
        // The anonymous adapter only creates an OtherGiftsViewHolder per item, and the holder's
        // setData does the drawing.
        otherGiftsAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        otherGiftsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean bean = new GiftsListsInfo.GiftBean();
                // position indexes the adapter's data list, which initData and onLoadMore fill.
                OtherUserInfoGifts gifts = otherGiftsAdapter.getAllData().get(position);
                // A price of "0" means the gift is no longer offered, except for gift 1934
                if (TextUtils.equals("0", gifts.price) && !TextUtils.equals("1934", gifts.id)){
                    ToastUtil.showShortToastCenter("该礼物已下架");
                }else {
                    // Only id, name, url and price are copied. For example, price "0" with id
                    // "1934" still reaches this branch and opens the count dialog in gift-shop
                    // mode.
                    bean.id = gifts.id;
                    bean.name = gifts.name;
                    bean.url = gifts.url;
                    bean.price = gifts.price;
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(OtherUserGiftsActivity.this, bean, userid,AppConstants.IMMODE_TYPE_GIFT_SHOP, getSupportFragmentManager());
                    chooseGiftCountDialog.show(getSupportFragmentManager());
                }
            }
        });
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        otherGiftsAdapter.setMore(R.layout.view_more, this);
        // Both the error footer's display and its click resume load-more, which is how a page
        // paused by onFail gets requested again.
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
        // The empty view's image and text are set once here, and initData shows that view when the
        // first page is empty.
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("他暂时还没有送到礼物哦~\n送一个给TA吧");
        easyrectclerviewGift.setAdapter(otherGiftsAdapter);
        // Four columns, matching the span count given to the spacing decoration below.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(this, 4));
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Calls GlideUtils.GuideClearMemory every time the screen stops, not just when it is
        // destroyed.
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected void initData() {
        // userid is read again here, so initData does not depend on initView having stored it.
        userid=getIntent().getStringExtra("userid");
        pagenum = 0;
        lasttime = "0";
        // The progress view stays until the callback shows the empty view, shows the error view or
        // fills the adapter.
        easyrectclerviewGift.showProgress();
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> OtherUserInfoGifts) {
                // A null or empty first page shows the empty view instead of a blank grid.
                if (OtherUserInfoGifts == null || OtherUserInfoGifts.size() == 0) {
                    easyrectclerviewGift.showEmpty();
                } else {
                    giftsList.clear();
                    giftsList.addAll(OtherUserInfoGifts);
                    otherGiftsAdapter.addAll(OtherUserInfoGifts);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failed first page shows the recycler's error view, and pagenum stays 0.
                easyrectclerviewGift.showError();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Example: after page 0, the first load-more asks for page 1. A failure puts pagenum back
        // to 0, so the next attempt asks for page 1 again.
        pagenum++;
        lasttime = "0";
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> OtherUserInfoGifts) {
                if (OtherUserInfoGifts == null || OtherUserInfoGifts.size() == 0) {
                    // A null or empty page is treated as the end, and stopMore is called.
                    otherGiftsAdapter.stopMore();
                } else {
                    giftsList.addAll(OtherUserInfoGifts);
                    otherGiftsAdapter.addAll(OtherUserInfoGifts);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // On failure the page number is restored and the error footer is shown for a retry.
                pagenum--;
                otherGiftsAdapter.pauseMore();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding and EventBus registration happen after super.onCreate, and onDestroy undoes
        // the registration.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    protected void initTopTitleBar() {
    }

    /**
     * The $() lookups in the field initializers work because Java runs instance initializers after
     * the super constructor has inflated the item layout.
     */
    public class OtherGiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview = (ImageView) $(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift = (ImageView) $(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        TextView tvGiftname = (TextView) $(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        TextView rbGiftnum = (TextView) $(R.id.rb_giftnum);

        public OtherGiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogiftlist);
        }

        @Override
        public void setData(OtherUserInfoGifts o) {
            if (!StringUtil.isEmpty(o.url)){
                // A non-empty url is loaded without animation, bypasses the memory cache and
                // caches only the transformed result on disk.
                Glide.with(getContext()).load(o.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(roundimageview);
            }else {
                Glide.with(getContext()).load(o.url).into(roundimageview);
            }
            // An empty mark or a mark of "0" means no tag. Example: mark "3" with baseurl set
            // gives baseurl + "3.png".
            if (!StringUtil.isEmpty(o.mark) && !o.mark.equals("0")) {
                String newurl="";
                if (!StringUtil.isEmpty(baseurl)) {
                    newurl =baseurl+o.mark+".png";
                }
                // Visibility is set in every branch because holders are reused, so a tag shown or
                // hidden for one gift must not carry over to the next.
                if (!StringUtil.isEmpty(newurl)) {
                    Glide.with(ivNewgift.getContext())
                            .load(newurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            // An empty name or num clears the matching text view.
            if (!StringUtil.isEmpty(o.name)) {
                tvGiftname.setText(o.name);
            } else {
                tvGiftname.setText("");
            }
            if (!StringUtil.isEmpty(o.num)) {
                // Example: num "12" is shown as X12.
                rbGiftnum.setText("X" + o.num);
            } else {
                rbGiftnum.setText("");
            }
        }
    }
}
