/*
 * Shows a two-column grid of exclusive gifts a user has received, loaded page by page from
 * GiftsService, with an empty view that differs between viewing one's own gifts and someone
 * else's. newInstance stores the user ID in the arguments and initView reads it, builds the
 * adapter and wires the clicks. initData, which lazyFetchData also runs, loads page 0, and the
 * adapter then calls onLoadMore for each later page. Both load paths share pagenum and giftsList.
 * Tapping a gift on another user's page opens a dialog for choosing how many to send.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.CornersTransform;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人礼物 -- 专属礼物
 */
public class ExclusiveGiftFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        RecyclerArrayAdapter.OnNoMoreListener {
    /**
     * Filled by the fragment binding before initView uses it, and nulled again on unbind.
     */
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;

    GiftsService giftsService = new GiftsService();
    private RecyclerArrayAdapter<OtherUserInfoGifts> otherGiftsAdapter;
    /**
     * Static, so every fragment instance and every view holder shares it. initView overwrites it
     * from the stored settings, and setData builds tag image URLs from it.
     */
    static String baseurl = "";
    View emptyView, errorView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbEmpty;

    private String userid = "";
    // isself true 表示是自己的礼物
    private boolean isself = false;
    // 获取礼物列表的页码
    private int pagenum = 0;
    /**
     * Sent as "0" on every request, so only pagenum moves the paging forward.
     */
    private String lasttime = "0";

    /**
     * Holds the same items that were added to the adapter. The first load clears it before
     * refilling it, and load-more appends to it.
     */
    private List<OtherUserInfoGifts> giftsList = new ArrayList<>();

    /**
     * Example: newInstance("42") gives a fragment whose arguments hold userid "42", which initView
     * reads back.
     */
    public static ExclusiveGiftFragment newInstance(String userid) {

        Bundle bundle = new Bundle();
        ExclusiveGiftFragment fragment = new ExclusiveGiftFragment();
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    protected void initView() {
        // Read on every view setup. When it comes back empty, setData hides every tag badge.
        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");
        userid = getArguments().getString("userid");
        // Viewing your own gifts hides the send button in the empty view. The item click handler
        // checks ownership again on its own.
        if (userid.equals(UserSession.getUserid())) {
            isself = true;
        }
        // The adapter must exist before the click listener is attached and before it is set on the
        // recycler view below.
        initAdapter();
        // The empty and error views are the recycler view's own layouts, so their children are
        // looked up by ID inside them.
        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        rbEmpty = (RoundButton) emptyView.findViewById(R.id.rbempty);
        if (isself) {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人给你送专属礼物哦~");
            rbEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人送专属礼物给TA,\n送个专属礼物，来表达我的爱~");
            rbEmpty.setVisibility(View.VISIBLE);
            // Opens the gift shop in store mode, aimed at the viewed user.
            rbEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeIntentManager.navtoGiftShopActivity(getContext(), AppConstants.GIFTMODE_TYPE_STORE,
                            AppConstants.IMMODE_TYPE_GIFT_SHOP,userid, "","","");
                }
            });
        }

        otherGiftsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Compares the user IDs again instead of reading isself. Either way, tapping a
                // gift on your own page does nothing.
                if (userid.equals(UserSession.getUserid())) {
                    return;
                }
                GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                OtherUserInfoGifts giftBeanNew2 = otherGiftsAdapter.getAllData().get(position);
                // A price of "0" marks a gift that is no longer sold and only shows a toast. ID
                // "1934" is let through even at price 0.
                if (TextUtils.equals("0", giftBeanNew2.price) && !TextUtils.equals("1934", giftBeanNew2.id)) {
                    ToastUtil.showShortToastCenter("该礼物已下架");
                } else {
                    // Copies only id, name, url and price into a fresh GiftBean for the dialog.
                    giftBean.id = giftBeanNew2.id;
                    giftBean.name = giftBeanNew2.name;
                    giftBean.url = giftBeanNew2.url;
                    giftBean.price = giftBeanNew2.price;

                    // The dialog targets the viewed user and is shown on the child fragment
                    // manager.
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(), giftBean,
                            userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, 1, getChildFragmentManager());
                    chooseGiftCountDialog.show(getChildFragmentManager());
                }
            }
        });
        easyrectclerviewGift.setAdapter(otherGiftsAdapter);
        // The grid has two columns. The item decoration below is also built for 2 columns with
        // spacing 20, so both span counts must match.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
    }

    @Override
    protected void initData() {
        // Resets paging so that every reload starts again from page 0.
        pagenum = 0;
        lasttime = "0";
        easyrectclerviewGift.showProgress();
        // Asks for received gifts with the filter "custom". onLoadMore sends the same two filter
        // strings.
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, "receive", "custom", new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> giftList) {
                // A null or empty first page switches to the empty view that initView set up.
                if (giftList == null || giftList.size() == 0) {
                    easyrectclerviewGift.showEmpty();
                } else {
                    // giftsList is rebuilt from this page, and the adapter receives the same
                    // items.
                    giftsList.clear();
                    giftsList.addAll(giftList);
                    otherGiftsAdapter.addAll(giftList);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // Any failure on the first page shows the recycler view's error view.
                easyrectclerviewGift.showError();
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        // Lazy loading simply runs the full first-page load.
        initData();
    }

    private void initAdapter() {
        // Every row uses an OtherGiftsViewHolder, whatever the viewType.
        otherGiftsAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        otherGiftsAdapter.setMore(R.layout.view_more, this);
        // Both showing and tapping the error footer resume load-more, so paging tries again.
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
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request, and onFail steps back so a retry asks for the
        // same page. Example: with pages 0 and 1 loaded, pagenum goes from 1 to 2, and a failure
        // returns it to 1.
        pagenum = pagenum + 1;
        lasttime = "0";
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, "receive", "custom", new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> giftList) {
                // An empty page means there is nothing more to load, so load-more stops.
                if (giftList == null || giftList.size() == 0) {
                    otherGiftsAdapter.stopMore();
                } else {
                    giftsList.addAll(giftList);
                    otherGiftsAdapter.addAll(giftList);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                pagenum = pagenum - 1;
                // Stops the load-more footer and swaps in the error footer. The listener set in
                // initAdapter resumes loading from that footer.
                otherGiftsAdapter.stopMore();
                otherGiftsAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    /**
     * The no-more footer needs no action, so both of its callbacks are empty.
     */
    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
    }

    /**
     * One grid cell: the gift image, an optional tag badge, the gift name and count, and the
     * avatars of the viewed user and the current user.
     */
    public class OtherGiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {
        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift;
        @BindView(R.id.txt1)
        TextView txt1;
        @BindView(R.id.img_head1)
        CircleImageView imgHead1;
        @BindView(R.id.img_head2)
        CircleImageView imgHead2;
        @BindView(R.id.layout1)
        RelativeLayout layout1;
        @BindView(R.id.tv_giftname)
        TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        TextView rbGiftnum;

        public OtherGiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserexclusivegiftlist);
            // Fills six of the bound fields by looking them up directly in the item layout.
            ivGift = (ImageView) $(R.id.iv_gift);
            ivNewgift = (ImageView) $(R.id.iv_newgift);
            tvGiftname = (TextView) $(R.id.tv_giftname);
            rbGiftnum = (TextView) $(R.id.rb_giftnum);
            imgHead1 = (CircleImageView) $(R.id.img_head1);
            imgHead2 = (CircleImageView) $(R.id.img_head2);
        }

        @Override
        public void setData(OtherUserInfoGifts itemBean) {
            // 标签
            if (!StringUtil.isEmpty(itemBean.mark) && !itemBean.mark.equals("0")) {
                // A mark that is empty or "0" hides the badge. Otherwise the URL is baseurl + mark
                // + ".png", so mark "3" gives baseurl + "3.png". If baseurl is empty, imgpath
                // stays empty and the badge is hidden as well.
                String imgpath = "";
                if (!StringUtil.isEmpty(baseurl)) {
                    imgpath = baseurl + itemBean.mark + ".png";
                }
                if (!StringUtil.isEmpty(imgpath)) {
                    // Skips the memory cache but keeps every version on disk, and gives the badge
                    // load high priority.
                    Glide.with(ivNewgift.getContext())
                            .load(imgpath)
                            .skipMemoryCache(true) // 跳过内存缓存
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
            // 礼物名字
            if (!StringUtil.isEmpty(itemBean.name)) {
                // An empty name or count clears the text a reused holder showed before.
                tvGiftname.setText(itemBean.name);
            } else {
                tvGiftname.setText("");
            }
            // 礼物数量
            if (!StringUtil.isEmpty(itemBean.num)) {
                // For num "5" the count reads " X 5".
                rbGiftnum.setText(" X " + itemBean.num);
            } else {
                rbGiftnum.setText("");
            }

            // 礼物图片
            if (!StringUtil.isEmpty(itemBean.url)) {
                // The image is scaled to 500x500, center-cropped, then fitted and given 6dp
                // rounded corners. The empty-gift picture is shown if loading fails. With no url,
                // no load is started.
                Glide.with(getContext())
                        .load(itemBean.url)
                        .override(500, 500)
                        .centerCrop()
                        .transform(new FitCenter(getContext()), new CornersTransform(getContext(), DimenUtil.dp2px(getContext(), 6)))
                        .skipMemoryCache(true) // 跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.mipmap.recycleview_giftsenpty)
                        .into(ivGift);
            }
            // 主页用户头像
            ChatPersonHead.getPersonHeadIcon(userid, imgHead1);
            // 自己头像
            ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), imgHead2);
        }
    }
}
