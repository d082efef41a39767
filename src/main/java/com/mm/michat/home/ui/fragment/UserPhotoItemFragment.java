package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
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
 * Lists one user's album as a three-column grid, fetched from UserService.getOtherPhtotList.
 * A tap opens the photo preview at that photo.
 */
public class UserPhotoItemFragment extends MichatBaseFragment {
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    private RecyclerArrayAdapter<PhotoModel> photoArrayAdapter;
    private List<PhotoModel> photoList = new ArrayList<>();
    private String userid = "";
    UserService userService = new UserService();
    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;

    /** The user id goes in the arguments under "USERID"; initView reads it back. */
    public static UserPhotoItemFragment newInstance(String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("USERID", userid);
        UserPhotoItemFragment fragment = new UserPhotoItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        userid = getArguments().getString("USERID");
        photoArrayAdapter = new RecyclerArrayAdapter<PhotoModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserIntentManager.navToPhotoPreviewActivity2(getContext(), userid, photoList, position,
                        userid.equals(UserSession.getUserid()));
            }
        });

        errorView = easyrectclerview.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("哎呀，这里空空如也~");
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        easyrectclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        easyrectclerview.setAdapterWithProgress(photoArrayAdapter);
        initData();
    }

    /** Loads the whole album; an empty one shows the empty view, a failure the error view. */
    @Override
    protected void initData() {
        easyrectclerview.showProgress();
        userService.getOtherPhtotList(userid, new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> result) {
                if (getActivity() == null || getActivity().isFinishing()) {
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
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                easyrectclerview.showError();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_userphotoitem;
    }

    @Override
    protected void lazyFetchData() {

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
