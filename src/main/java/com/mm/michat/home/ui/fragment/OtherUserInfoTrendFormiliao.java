/*
 * Builds a three-column, non-scrolling grid of one user's trend thumbnails from the
 * OtherUserInfoReqParam passed to the constructor, and shows an empty message when there are none.
 * The MyViewPager and fragmentid come from that same constructor. onCreateView registers the root
 * view for that position, and initView registers it again and then resets the pager's height once
 * the grid is filled. An instance made with the no-argument constructor has all three unset, so
 * the page shows empty, taps do nothing and no pager is told about it.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.widget.MyViewPager;

/**
 * Trends page of a profile: a grid of the user's trend thumbnails (OtherUserInfoReqParam.trendsList).
 * A tap opens the user's trend list. Like the photo page, it hands its root view to the host pager
 * so the pager can size itself to this page.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoTrendFormiliao extends MichatBaseFragment {

    /**
     * Kept from onCreateView so that the pager can be handed this page's view.
     */
    View rootView;
    @BindView(R.id.easyrectclerview_photo)
    EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.rlviewgroup)
    RelativeLayout viewgroup;
    RecyclerArrayAdapter<OtherUserInfoTrends> trendsArrayAdapter;
    Unbinder unbinder;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Held only in fields, not in arguments, so an instance made with the no-argument constructor
     * has null here.
     */
    OtherUserInfoReqParam userInfoReqParam;
    MyViewPager myViewPager;
    /**
     * The pager position this page occupies, used as the key in both pager calls.
     */
    int fragmentid;

    /**
     * Needed so the framework can instantiate the fragment. It leaves every field unset.
     */
    public OtherUserInfoTrendFormiliao() {
    }

    public OtherUserInfoTrendFormiliao(OtherUserInfoReqParam userInfoReqParam, MyViewPager myViewPager, int fragmentid) {
        this.userInfoReqParam = userInfoReqParam;
        this.myViewPager = myViewPager;
        this.fragmentid = fragmentid;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Relies on the layout's list having an empty view, whose icon and text are replaced here
        // for trends.
        emptyView = easyrectclerviewPhoto.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("TA还没有动态哦~");

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                // the outer pager scrolls
                return false;
            }
        };
        easyrectclerviewPhoto.setLayoutManager(layoutManager);
        // The decoration's column count of 3 matches the grid's 3 columns.
        easyrectclerviewPhoto.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        trendsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoTrends>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        trendsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every thumbnail opens the same trend list for this user, whatever position was
                // tapped.
                if (userInfoReqParam != null) {
                    UserIntentManager.navToTrendsActivity(userInfoReqParam.userid, getContext());
                }
            }
        });
        easyrectclerviewPhoto.setAdapter(trendsArrayAdapter);

        // Shows empty when there is no param, no list or an empty list.
        if (userInfoReqParam != null && userInfoReqParam.trendsList != null && userInfoReqParam.trendsList.size() > 0) {
            trendsArrayAdapter.addAll(userInfoReqParam.trendsList);
            easyrectclerviewPhoto.showRecycler();
        } else {
            easyrectclerviewPhoto.showEmpty();
        }
        // Registered again after the grid is filled, then the pager's height is reset for this
        // position.
        if (myViewPager != null) {
            myViewPager.setObjectForPosition(rootView, fragmentid);
            myViewPager.resetHeight(fragmentid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = super.onCreateView(inflater, container, bundle);
        // Binds the @BindView fields to this root and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        if (myViewPager != null) {
            myViewPager.setObjectForPosition(rootView, fragmentid);
        }
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so easyrectclerviewPhoto and viewgroup are null after this.
        unbinder.unbind();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_otheruserinfophoto;
    }

    /**
     * Nothing is fetched here; all the data arrives through the constructor.
     */
    @Override
    protected void lazyFetchData() {

    }

    /** One trend thumbnail: the video cover when there is one, else the picture. */
    protected class TrendsViewHolder extends BaseViewHolder<OtherUserInfoTrends> {
        RoundImageView roundimageview;

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfophoformiliao);
            roundimageview = $(R.id.roundimageview);
        }

        @Override
        public void setData(OtherUserInfoTrends trends) {
            // Uses the cover when converurl is set, otherwise the trend's own url. For example, a
            // trend with an empty converurl loads url.
            String url = !StringUtil.isEmpty(trends.converurl) ? trends.converurl : trends.url;
            // Skips the memory cache but caches everything on disk, loads at high priority and
            // shows the default drawable while loading.
            Glide.with(getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.shanlian_default)
                    .into(roundimageview);
        }
    }
}
