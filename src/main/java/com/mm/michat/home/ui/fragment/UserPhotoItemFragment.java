/*
 * Shows one user's photos in a three-column grid. initView reads the user id from the arguments,
 * builds the adapter, wires the error view's reload button and then calls initData. initData shows
 * progress and asks UserService for the list. Its callback hands the result to the adapter or
 * switches to the error view, and does nothing once the activity is gone or finishing.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.ui.widget.UserPhotoAdapter;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;

import java.util.List;

/**
 * Lists one user's album as a three-column grid, fetched from UserService.getOtherPhtotList.
 * A tap opens the photo preview at that photo.
 */
public class UserPhotoItemFragment extends MichatBaseFragment {
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    private UserPhotoAdapter photoArrayAdapter;
    private String userid = "";
    UserService userService = new UserService();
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
        // Assumes the fragment was built through newInstance, since getArguments() is null
        // otherwise; the id is null if the key is absent.
        userid = getArguments().getString("USERID");
        photoArrayAdapter = new UserPhotoAdapter(getContext(), userid);
        // The list's error view must contain a view with id rb_reloading; otherwise the lookup
        // returns null and the next line fails.
        rbReLoad = (RoundButton) easyrectclerview.getErrorView().findViewById(R.id.rb_reloading);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // Attaches the adapter with a three-column grid and the text shown when the list is empty.
        photoArrayAdapter.attach(easyrectclerview, new GridLayoutManager(getContext(), 3), "哎呀，这里空空如也~");
        initData();
    }

    /** Loads the whole album; an empty one shows the empty view, a failure the error view. */
    @Override
    protected void initData() {
        // Progress is shown first, so a reload from the error button also shows progress.
        easyrectclerview.showProgress();
        userService.getOtherPhtotList(userid, new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> result) {
                // The reply can arrive after the user has left the screen, and the views must not
                // be touched then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                photoArrayAdapter.show(easyrectclerview, result);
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
}
