/*
 * Fragment that shows another user's photos as a three-column grid inside a MyViewPager page, or
 * an empty view when there are none. The photos come from the OtherUserInfoReqParam passed to the
 * constructor, and initView fills the adapter once from photosList. Butter Knife binds the
 * recycler view in onCreateView and clears it in onDestroyView. Vertical scrolling is turned off
 * in the grid, and after the list or empty view is shown the fragment registers its root view with
 * the pager under fragmentid and asks the pager to reset that page's height. Tapping a photo opens
 * a preview of the whole list at the tapped index.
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
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression is needed because the class has a constructor with arguments. When Android
 * recreates the fragment it uses the no-argument constructor, which leaves userInfoReqParam and
 * myViewPager null; the null checks below cover that case.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoPhofoFormiliao extends MichatBaseFragment {

    View rootView;
    @BindView(R.id.easyrectclerview_photo)
    EasyRecyclerView easyrectclerviewPhoto;
    RecyclerArrayAdapter<PhotoModel> photoArrayAdapter;
    Unbinder unbinder;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    private List<PhotoModel> photoInfos = new ArrayList<>();
    @BindView(R.id.rlviewgroup)
    RelativeLayout viewgroup;
    OtherUserInfoReqParam userInfoReqParam;
    MyViewPager myViewPager;
    /**
     * Position of this page in myViewPager, used as the key when registering the root view and
     * resetting the page height.
     */
    int fragmentid;

    public OtherUserInfoPhofoFormiliao() {
    }

    public OtherUserInfoPhofoFormiliao(OtherUserInfoReqParam userInfoReqParam, MyViewPager myViewPager, int fragmentid) {
        this.userInfoReqParam = userInfoReqParam;
        this.myViewPager = myViewPager;
        this.fragmentid = fragmentid;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The empty view is set up here with its own image and text, so showEmpty later displays
        // this message when there are no photos.
        emptyView = easyrectclerviewPhoto.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("哎呀，这里空空如也~");

        // The span count of 3 here must match the first argument of the item decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                // 由外层 ViewPager 负责滚动
                return false;
            }
        };
        easyrectclerviewPhoto.setLayoutManager(layoutManager);
        easyrectclerviewPhoto.addItemDecoration(
                new GridSpacingItemDecoration(3, 20, true));
        // Every item uses PhotoViewHolder, whatever the view type.
        photoArrayAdapter = new RecyclerArrayAdapter<PhotoModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


                // The adapter only receives items when photosList is non-empty, and it receives
                // them in list order, so any click position indexes the same photo in photosList.
                // It also means userInfoReqParam is non-null whenever a click can happen.
                UserIntentManager.navToPhotoPreviewActivity2(getContext(), userInfoReqParam.userid, userInfoReqParam.photosList, position, false);

            }
        });

        easyrectclerviewPhoto.setAdapter(photoArrayAdapter);
        // A null param, a null list and an empty list all lead to the empty view. In both branches
        // the pager is told about the page afterwards, so it measures whichever view is showing.
        if (userInfoReqParam != null && userInfoReqParam.photosList != null && userInfoReqParam.photosList.size() > 0) {
            photoArrayAdapter.addAll(userInfoReqParam.photosList);
            easyrectclerviewPhoto.showRecycler();
            if (myViewPager != null) {
                myViewPager.setObjectForPosition(rootView, fragmentid);
                myViewPager.resetHeight(fragmentid);
            }
        } else {
            easyrectclerviewPhoto.showEmpty();
            if (myViewPager != null) {
                myViewPager.setObjectForPosition(rootView, fragmentid);
                myViewPager.resetHeight(fragmentid);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The base class builds the root view; the @BindView fields are filled from it right
        // after.
        rootView = super.onCreateView(inflater, container, bundle);
        unbinder = ButterKnife.bind(this, rootView);
        // This registers the root view early so the pager has it before initView resets the
        // height.
        if (myViewPager != null) {
            myViewPager.setObjectForPosition(rootView, fragmentid);
        }
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; unbinding twice would throw, so this relies on each onCreateView
        // being paired with one onDestroyView.
        unbinder.unbind();
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_otheruserinfophoto;

    }

    @Override
    protected void lazyFetchData() {

    }


    /**
     * Grid cell that loads one photo into a rounded image view.
     */
    protected class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        @BindView(R.id.roundimageview)
        RoundImageView roundimageview;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfophoformiliao);
            // The field is looked up by id through the base holder, not through a Butter Knife
            // binding.
            roundimageview = $(R.id.roundimageview);
        }

        @Override
        public void setData(PhotoModel model) {
            // model.url is dereferenced first, so it must be non-null. A "more" value in either
            // url or converurl marks the add-more tile, which shows a local drawable instead of a
            // remote image.
            if (model.url.equals("more") || "more".equals(model.converurl)) {
                // All three loads skip Glide's memory cache but use the disk cache, run at high
                // priority and show the same placeholder until the image arrives.
                Glide.with(getContext()).load(R.drawable.ic_add_more).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.shanlian_default)
                        .into(roundimageview);

            } else {
                // A non-null converurl wins over url; for example, with converurl set and url set,
                // only converurl is loaded.
                if (model.converurl != null) {
                    Glide.with(getContext()).load(model.converurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(model.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                }

            }

        }

    }

}
