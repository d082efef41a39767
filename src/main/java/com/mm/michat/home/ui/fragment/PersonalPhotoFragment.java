package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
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
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册: the photo page (position 1) of OtherUserInfoActivityK1. The grid does not scroll by
 * itself; the host pager is sized to it. A tap opens the photo preview.
 */
public class PersonalPhotoFragment extends MichatBaseFragment {
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    View rootView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    private RecyclerArrayAdapter<PhotoModel> photoArrayAdapter;
    private List<PhotoModel> photoList = new ArrayList<>();
    private String userid = "";
    UserService userService = new UserService();

    /** The argument key "user_id" must match the key initView reads back. */
    public static PersonalPhotoFragment newInstance(String userid) {
        Bundle bundle = new Bundle();
        PersonalPhotoFragment fragment = new PersonalPhotoFragment();
        bundle.putString("user_id", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        // Hands this page's root view to the host pager as the object for position 1.
        if (getActivity() instanceof OtherUserInfoActivityK1) {
            OtherUserInfoActivityK1 otherUserInfoActivity = (OtherUserInfoActivityK1) getActivity();
            if (otherUserInfoActivity.getViewPager() != null) {
                otherUserInfoActivity.getViewPager().setObjectForPosition(rootView, 1);
            }
        }
        return rootView;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_photo;
    }

    @Override
    protected void initView() {
        userid = getArguments().getString("user_id");
        photoArrayAdapter = new RecyclerArrayAdapter<PhotoModel>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserIntentManager.navToPhotoPreviewActivity2(getActivity(), userid, photoList, position,
                        userid.equals(UserSession.getUserid()));
            }
        });

        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("TA还没有上传照片哦~");

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                // the host scroll view scrolls
                return false;
            }
        };
        easyrectclerview.setLayoutManager(layoutManager);
        easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        easyrectclerview.setAdapterWithProgress(photoArrayAdapter);
    }

    @Override
    protected void initData() {

    }

    /** The first load is deferred to the lazy hook. */
    @Override
    protected void lazyFetchData() {
        easyrectclerview.showProgress();
        userService.getOtherPhtotList(userid, new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> result) {
                if (getActivity() == null || getActivity().isFinishing() || easyrectclerview == null) {
                    return;
                }
                photoArrayAdapter.clear();
                photoList.clear();
                easyrectclerview.showRecycler();
                if (result == null || result.size() == 0) {
                    easyrectclerview.showEmpty();
                } else {
                    photoList.addAll(result);
                    photoArrayAdapter.addAll(photoList);
                }
                resetPagerHeight();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing() || easyrectclerview == null) {
                    return;
                }
                easyrectclerview.showEmpty();
                resetPagerHeight();
            }
        });
    }

    /** Resizes the host pager when this page is the one shown. */
    private void resetPagerHeight() {
        if (getActivity() instanceof OtherUserInfoActivityK1) {
            OtherUserInfoActivityK1 otherUserInfoActivity = (OtherUserInfoActivityK1) getActivity();
            if (otherUserInfoActivity.getViewPager() != null && otherUserInfoActivity.getViewPager().getCurrentItem() == 1) {
                otherUserInfoActivity.getViewPager().resetHeight(1);
            }
        }
    }

    public void notifyDataChanged() {
        if (photoArrayAdapter != null) {
            photoArrayAdapter.notifyDataSetChanged();
        }
    }

    /** One thumbnail: the cover url when there is one, else the photo url. */
    protected class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        RoundImageView roundimageview;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfophoformiliao);
            roundimageview = $(R.id.roundimageview);
        }

        @Override
        public void setData(PhotoModel model) {
            String url = !StringUtil.isEmpty(model.converurl) ? model.converurl : model.url;
            Glide.with(getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.shanlian_default)
                    .into(roundimageview);
        }
    }
}
