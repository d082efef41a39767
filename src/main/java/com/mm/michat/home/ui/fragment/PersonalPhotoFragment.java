/*
 * Shows another user's photos in a non-scrolling three-column grid. The user id travels in the
 * argument bundle from newInstance to initView, which builds a UserPhotoAdapter for it and
 * attaches it to the list with its empty text. The list is fetched later, in lazyFetchData,
 * through UserService. Both result paths first check that the activity and the list still exist,
 * then fill or empty the grid and resize OtherUserInfoActivityK1's pager, but only while position
 * 1 is current.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.home.ui.widget.UserPhotoAdapter;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;

import java.util.List;

/**
 * 个人相册: the photo page (position 1) of OtherUserInfoActivityK1. The grid does not scroll by
 * itself; the host pager is sized to it. A tap opens the photo preview.
 */
public class PersonalPhotoFragment extends MichatBaseFragment {
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    /**
     * The root view as returned by the base class, which is handed to the host pager.
     */
    View rootView;
    private UserPhotoAdapter photoArrayAdapter;
    /**
     * Replaced in initView by the value read from the arguments.
     */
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
        // Read from the bundle written by newInstance. A fragment created any other way has no
        // arguments here.
        userid = getArguments().getString("user_id");
        photoArrayAdapter = new UserPhotoAdapter(getActivity(), userid);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                // the host scroll view scrolls
                return false;
            }
        };
        // The adapter attaches itself to the list using the non-scrolling grid and the empty-state
        // text.
        photoArrayAdapter.attach(easyrectclerview, layoutManager, "TA还没有上传照片哦~");
    }

    @Override
    protected void initData() {

    }

    /** The first load is deferred to the lazy hook. */
    @Override
    protected void lazyFetchData() {
        // Shows the progress state until one of the callbacks replaces it.
        easyrectclerview.showProgress();
        userService.getOtherPhtotList(userid, new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> result) {
                // The request may finish after the activity has closed or the view has been torn
                // down. In that case the result is dropped.
                if (getActivity() == null || getActivity().isFinishing() || easyrectclerview == null) {
                    return;
                }
                // The data is shown first, then the pager is resized.
                photoArrayAdapter.show(easyrectclerview, result);
                resetPagerHeight();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing() || easyrectclerview == null) {
                    return;
                }
                // A failed fetch shows as an empty grid, and errCode and errMsg are not used.
                easyrectclerview.showEmpty();
                resetPagerHeight();
            }
        });
    }

    /** Resizes the host pager when this page is the one shown. */
    private void resetPagerHeight() {
        if (getActivity() instanceof OtherUserInfoActivityK1) {
            OtherUserInfoActivityK1 otherUserInfoActivity = (OtherUserInfoActivityK1) getActivity();
            // Position 1 here must match the position given to setObjectForPosition in
            // onCreateView.
            if (otherUserInfoActivity.getViewPager() != null && otherUserInfoActivity.getViewPager().getCurrentItem() == 1) {
                otherUserInfoActivity.getViewPager().resetHeight(1);
            }
        }
    }

    /**
     * Redraws the current photos without fetching again. Before initView there is no adapter, so
     * nothing happens.
     */
    public void notifyDataChanged() {
        if (photoArrayAdapter != null) {
            photoArrayAdapter.notifyDataSetChanged();
        }
    }
}
