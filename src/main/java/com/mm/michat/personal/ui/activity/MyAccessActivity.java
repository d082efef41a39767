/*
 * Shows who has visited the current user, with a different screen depending on VIP status.
 * onRefresh requests page 0 of type "accessme". A VIP sees the visitors in the EasyRecyclerView,
 * which loads further pages through onLoadMore when a downward scroll nears the end. A non-VIP
 * sees the visitor count, up to three avatars and a prompt that leads to the VIP page. Both
 * requests share accessListReqParam, so the page number and type set by a refresh carry into later
 * pages, and isLoadingMore gates the scroll-triggered loads. The same scroll listener clears
 * Glide's memory cache after long scrolls in either direction.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.easyrecyclerview.swipe.SwipeRefreshLayout;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.model.AccessListReqParam;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyAccessActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    /**
     * Adapter for the VIP list. onRefresh clears it and onLoadMore appends each new page to it.
     */
    private RecyclerArrayAdapter<AllListInfo> AllListInfoAdapter;
    View errorView;
    RoundButton rbReLoad;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.iv_1)
    CircleImageView iv_1;
    @BindView(R.id.iv_2)
    CircleImageView iv_2;
    @BindView(R.id.iv_3)
    CircleImageView iv_3;
    @BindView(R.id.rl_two)
    RelativeLayout rl_two;
    @BindView(R.id.layout_openvip)
    RelativeLayout layoutOpenvip;
    @BindView(R.id.ll_novip)
    LinearLayout ll_novip;

    UserService userService = new UserService();
    AccessListReqParam accessListReqParam = new AccessListReqParam();
    /**
     * Replaced by the first page's list on a VIP refresh, then extended by each later page.
     */
    List<AllListInfo> accessDataList = new ArrayList<>();//数据
    /**
     * Comes from the response's total field rather than from the size of dataList.
     */
    int total;//访客数量
    /**
     * True only when the response's isvip equals "Y". It decides between the full list and the
     * non-VIP summary.
     */
    boolean isVip = false;//是否是vip
    /**
     * Stops onLoadMore from firing on every scroll event near the end. It is cleared only when a
     * page with items arrives, a request fails or the list is refreshed.
     */
    private boolean isLoadingMore;
    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the addToList(PAGE_VISITLIST) call made in initView.
        StatisticsUtil.getInstance().clearTopScene();
    }

    /**
     * Pixels scrolled up and pixels scrolled down since the last cache clear, counted separately;
     * onScrolled updates both.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    @Override
    protected void initView()
    {
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_VISITLIST);

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("访客记录",R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // Every row is an AccessViewHolder; viewType is not consulted, so all rows share one
        // layout.
        AllListInfoAdapter = new RecyclerArrayAdapter<AllListInfo>(this)
        {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
            {
                return new AccessViewHolder(parent);
            }
        };
        //设置错误page
        AllListInfoAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener()
        {
            @Override
            public void onErrorShow()
            {
                // Showing the error view and tapping it both call resumeMore on the adapter.
                AllListInfoAdapter.resumeMore();
            }

            @Override
            public void onErrorClick()
            {
                AllListInfoAdapter.resumeMore();

            }
        });
        // The error and empty views are taken from easyrecyclerview, so their child ids are
        // searched inside those views. The empty view gets this screen's icon and text.
        errorView = easyrecyclerview.getErrorView();
        rbReLoad = (RoundButton) easyrecyclerview.findViewById(R.id.rb_reloading);
        emptyView = easyrecyclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_comment_icom);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有朋友访问您哦~~");
        // The reload button restarts from page 0 through onRefresh; it does not retry only the
        // page that failed.
        rbReLoad.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onRefresh();

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        easyrecyclerview.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#d1d3d3"), DimenUtil.dp2px(this, 0f), DimenUtil.dp2px(this, 12f), DimenUtil.dp2px(this, 12f));
        itemDecoration.setDrawLastItem(false);
        easyrecyclerview.addItemDecoration(itemDecoration);
        easyrecyclerview.setAdapter(AllListInfoAdapter);
        easyrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // This cast holds because initView installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // For example, with 20 rows, a downward scroll that shows position 18 or later
                // triggers a load. The flag is set straight after the call, so later scroll events
                // skip this branch until it is cleared.
                if (lastPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0 && !isLoadingMore)
                {
                    // 向下滑动到倒数第二项附近时加载更多
                    onLoadMore();
                    isLoadingMore = true;
                }

                // Returns early on an empty adapter, before the first child is read for its
                // height.
                int itemCount = recyclerView.getAdapter().getItemCount();
                if (itemCount <= 0) {
                    return;
                }

                // The threshold is five times the height of the first laid-out child. With 200px
                // rows that is 1000px.
                int height = 5* recyclerView.getLayoutManager().getChildAt(0).getHeight();
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                // Each direction is checked on its own. For example, 600px down and then 600px up
                // against a 1000px threshold clears nothing, and only the direction that passes
                // the threshold is reset.
                if (downSlide > (height)) {
                    /* 滑动累计超过5个条目高度时清理图片内存缓存 */
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(MyAccessActivity.this);
                }
                if (upSlide > (height)) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(MyAccessActivity.this);
                }

            }
        });
        // onRefresh shows this banner only to non-VIPs; tapping it opens the VIP page.
        layoutOpenvip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                UserIntentManager.navToVipActivity(MyAccessActivity.this);
            }
        });

        // All three summary avatars share the onClick handler at the end of this class.
        iv_1.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_3.setOnClickListener(this);
    }

    /**
     * The first load goes through onRefresh, so it starts at page 0 with the loading flag cleared.
     */
    @Override
    protected void initData()
    {
        //请求数据
        onRefresh();
    }

    /**
     * Loads url into imageView with shanlian_default as both placeholder and error image. When
     * isBlur is set, it adds the wasabeef BlurTransformation with radius 25 and sampling 3.
     */
    private void addImageView(ImageView imageView, boolean isBlur, String url){
        if (isBlur){
            Glide.with(MyAccessActivity.this)
                    .load(url)
                    .dontAnimate()
                    .placeholder(R.drawable.shanlian_default)
                    .error(R.drawable.shanlian_default)
                    .bitmapTransform(new BlurTransformation(this, 25, 3))
                    .into(imageView);
        }else{
            Glide.with(MyAccessActivity.this)
                    .load(url)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .placeholder(R.drawable.shanlian_default)
                    .into(imageView);
        }
    }

    @Override
    public void onRefresh()
    {
        // Resetting pagemum and latesttime restarts paging. The type "accessme" stays on the
        // shared object, so onLoadMore reuses it.
        accessListReqParam.pagemum = 0;
        isLoadingMore = false;
        accessListReqParam.latesttime = 0;
        accessListReqParam.type = "accessme";
        userService.getAccessList(accessListReqParam, new ReqCallback<AccessListReqParam>()
        {
            @Override
            public void onSuccess(AccessListReqParam accessListReqParam)
            {
                // The response arrives as an AccessListReqParam, and this parameter hides the
                // field of the same name for the rest of the callback.
                isVip = accessListReqParam.isvip.equals("Y");
                total = accessListReqParam.total;
                // Html.fromHtml shows the count in #F5A32D. For example, total 7 reads 有 7 个人来看过你~
                // with the 7 colored.
                tv_number.setText(Html.fromHtml("有 <font color=\"#F5A32D\">" + total + "</font> 个人来看过你~"));
                // Cleared before either branch runs, so a refresh never keeps rows from earlier
                // pages.
                AllListInfoAdapter.clear();
                if (isVip)
                {
                    layoutOpenvip.setVisibility(View.GONE);
                    // A VIP with no visitors gets the summary block with the empty picture instead
                    // of the list.
                    if (accessListReqParam.dataList == null || accessListReqParam.dataList.size() == 0)
                    {
                        ll_novip.setVisibility(View.VISIBLE);
                        easyrecyclerview.setVisibility(View.GONE);
                        iv_null.setVisibility(View.VISIBLE);
                        rl_two.setVisibility(View.GONE);
                        tv_number.setVisibility(View.VISIBLE);
                    } else
                    {
                        ll_novip.setVisibility(View.GONE);
                        easyrecyclerview.setVisibility(View.VISIBLE);
                        // accessDataList now refers to the response's own list, and onLoadMore
                        // appends to it.
                        accessDataList = accessListReqParam.dataList;
                        AllListInfoAdapter.addAll(accessDataList);
                    }
                } else
                {
                    // Non-VIPs never see the list. It stays hidden and only the summary block and
                    // VIP banner are shown.
                    layoutOpenvip.setVisibility(View.VISIBLE);
                    easyrecyclerview.setVisibility(View.GONE);
                    ll_novip.setVisibility(View.VISIBLE);

                    if (accessListReqParam.dataList == null || accessListReqParam.dataList.size() == 0)
                    {
                        iv_null.setVisibility(View.VISIBLE);
                        rl_two.setVisibility(View.GONE);
                        tv_number.setVisibility(View.GONE);
                    } else
                    {
                        iv_null.setVisibility(View.GONE);
                        rl_two.setVisibility(View.VISIBLE);
                        tv_number.setVisibility(View.VISIBLE);
                        // Number of visitors in this response. The branches below show at most
                        // three of them.
                        int index = accessListReqParam.dataList.size();

                        if (index == 1)
                        {
                            iv_1.setVisibility(View.VISIBLE);
                            iv_2.setVisibility(View.GONE);
                            iv_3.setVisibility(View.GONE);
                            addImageView(iv_1,true,accessListReqParam.dataList.get(0).smallheadpho);

                        } else if (index == 2)
                        {
                            iv_1.setVisibility(View.VISIBLE);
                            iv_2.setVisibility(View.VISIBLE);
                            iv_3.setVisibility(View.GONE);
                            // Avatars take the entries in reverse order. With two visitors, iv_1
                            // shows entry 1 and iv_2 shows entry 0, and only iv_1 is blurred.
                            addImageView(iv_1,true,accessListReqParam.dataList.get(1).smallheadpho);
                            addImageView(iv_2,false,accessListReqParam.dataList.get(0).smallheadpho);

                        } else
                        {
                            iv_1.setVisibility(View.VISIBLE);
                            iv_2.setVisibility(View.VISIBLE);
                            iv_3.setVisibility(View.VISIBLE);
                            // With three or more visitors, iv_1, iv_2 and iv_3 show entries 2, 1
                            // and 0. Entries after index 2 are not shown.
                            addImageView(iv_1,true,accessListReqParam.dataList.get(2).smallheadpho);
                            addImageView(iv_2,false,accessListReqParam.dataList.get(1).smallheadpho);
                            addImageView(iv_3,false,accessListReqParam.dataList.get(0).smallheadpho);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg)
            {
                // A failed refresh shows the recycler's error view, whose reload button calls
                // onRefresh again.
                easyrecyclerview.showError();
            }
        });
    }

    /**
     * pagemum is incremented before the request and is restored on failure.
     */
    public void onLoadMore()
    {
        accessListReqParam.pagemum ++;
        userService.getAccessList(accessListReqParam, new ReqCallback<AccessListReqParam>()
        {
            @Override
            public void onSuccess(AccessListReqParam accessListReqParam)
            {
                // Only a non-empty page clears isLoadingMore. An empty page calls stopMore and
                // leaves the flag set, so scrolling sends no more requests until onRefresh runs.
                if (accessListReqParam.dataList != null && accessListReqParam.dataList.size() != 0)
                {
                    accessDataList.addAll(accessListReqParam.dataList);
                    AllListInfoAdapter.addAll(accessListReqParam.dataList);
                    isLoadingMore = false;
                } else
                {
                    AllListInfoAdapter.stopMore();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg)
            {
                // For example, if the request for page 3 fails, pagemum goes back to 2 and the
                // flag is cleared, so the next scroll near the end asks for page 3 again.
                AllListInfoAdapter.stopMore();
                AllListInfoAdapter.setError(R.layout.view_adaptererror);
                accessListReqParam.pagemum --;
                isLoadingMore = false;
            }
        });
    }


    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_myaccess;
    }


    @Override
    protected void initTopTitleBar()
    {

    }

    /**
     * Row view for one visitor, inflated from item_deniallist.
     */
    public class AccessViewHolder extends BaseViewHolder<AllListInfo>
    {
        /**
         * These field initializers run after the super constructor has inflated the row layout,
         * which is why $ can find the child views.
         */
        private CircleImageView iv_head = (CircleImageView) $(R.id.iv_head);
        private TextView tv_nichen = (TextView) $(R.id.tv_nichen);
        private RoundButton rb_lady = (RoundButton) $(R.id.rb_lady);
        private RoundButton rb_man = (RoundButton) $(R.id.rb_man);
        private TextView tv_msg = (TextView) $(R.id.tv_msg);
        private LinearLayout ll_item_layout = (LinearLayout) $(R.id.ll_item_layout);
        private LinearLayout ll_match = (LinearLayout) $(R.id.ll_match);
        private LinearLayout ll_anchor = (LinearLayout) $(R.id.ll_anchor);
        private TextView tv_match = (TextView) $(R.id.tv_match);
        private TextView tv_anchor = (TextView) $(R.id.tv_anchor);
        private TextView tv_date = (TextView) $(R.id.tv_date);

        public AccessViewHolder(ViewGroup parent)
        {
            super(parent, R.layout.item_deniallist);
        }

        @Override
        public void setData(final AllListInfo data)
        {
            super.setData(data);
            // The listener captures this call's data, so rebinding the holder to another row
            // points the click at the new user's id.
            ll_item_layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    HomeIntentManager.navToOtherUserInfoActivity(MyAccessActivity.this, data.userid);
                }
            });
            // When there is a URL, the sex-based default head is used as placeholder and error
            // image. When there is none, shanlian_default is set directly.
            if (!StringUtil.isEmpty(data.smallheadpho))
            {
                Glide.with(MyAccessActivity.this)
                        .load(data.smallheadpho)
                        .dontAnimate()
                        .error(ToolsUtils.defaultHead(data.sex))
                        .placeholder(ToolsUtils.defaultHead(data.sex))
                        .into(iv_head);
            } else
            {
                iv_head.setImageResource(R.drawable.shanlian_default);
            }
            if (!StringUtil.isEmpty(data.nickname))
            {
                tv_nichen.setText(data.nickname);
            } else
            {
                // Falls back to usernum when nickname is empty.
                tv_nichen.setText(data.usernum);
            }
            try
            {
                // dateline is in seconds and is multiplied to milliseconds, so "1700000000"
                // becomes 1700000000000. A value that fails to parse is ignored and tv_date is
                // left empty.
                tv_date.setText("");
                if (!StringUtil.isEmpty(data.dateline))
                {
                    String shanlianTimeSpanByNow = TimeUtil.getShanlianTimeSpanByNow(Long.parseLong(data.dateline)*  1000);
                    tv_date.setText(shanlianTimeSpanByNow);
                }
            } catch (Exception e)
            {

            }
            // The second argument is true only when sex is exactly "2".
            ToolsUtils.initAnchorType(data.anchor_type, "2".equals(data.sex), ll_anchor, tv_anchor, ll_match, tv_match);
            // Only sex "1" shows rb_man. Any other value, including an empty one, shows rb_lady
            // with the same age styling.
            if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1"))
            {
                rb_man.setVisibility(View.VISIBLE);
                rb_lady.setVisibility(View.GONE);
                RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, data.age, 6, 0, 0, 0);
            } else
            {
                rb_lady.setVisibility(View.VISIBLE);
                rb_man.setVisibility(View.GONE);
                RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, data.age, 6, 0, 0, 0);
            }
            if (!StringUtil.isEmpty(data.memotext))
            {
                tv_msg.setText(data.memotext);
            } else
            {
                tv_msg.setText("这家伙有点懒，啥也不说~~");
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the three summary avatars are handled here; any other id does nothing.
        switch (v.getId())
        {
            case R.id.iv_1:
            case R.id.iv_2:
            case R.id.iv_3:
                // A tap on any summary avatar opens a dialog marked non-cancelable. Its positive
                // button opens the VIP page and its negative handler has an empty body.
                AlertDialog dialog = new AlertDialog(MyAccessActivity.this).builder();
                dialog.setMsg("您还不是VIP用户，无法查看访客资料哦~");
                dialog.setPositiveButton("开通VIP", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        UserIntentManager.navToVipActivity(MyAccessActivity.this);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                break;
        }
    }
}
