/*
 * initView sets up the title bar, reads the user id from the intent and wires the adapter and the
 * retry button. initData then fetches the album through UserService and hands the result to the
 * adapter. initData depends on userid, the adapter and the bound list view that initView sets up,
 * and the retry button simply calls initData again.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.ui.widget.UserPhotoAdapter;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;

import java.util.List;

/**
 * Shows the album of the user in the "userid" intent extra, three to a row. A tap opens the photo
 * preview at that photo.
 */
public class OtherUserPhotoActivity extends MichatBaseActivity {

    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    private UserPhotoAdapter photoArrayAdapter;
    private String userid;
    UserService userService = new UserService();
    RoundButton rbReLoad;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserphoto;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        userid = getIntent().getStringExtra("userid");
        // The empty check comes first so a missing extra never reaches equals. A null, empty or
        // other user's id gives the "TA的相册" title, and the current user's id gives "我的相册".
        if (!StringUtil.isEmpty(userid) && userid.equals(UserSession.getUserid())) {
            titleBar.setCenterText("我的相册", R.color.TitleBarTextColorPrimary);
        } else {
            titleBar.setCenterText("TA的相册", R.color.TitleBarTextColorPrimary);
        }
        titleBar.setTitleBarCall(this);

        photoArrayAdapter = new UserPhotoAdapter(this, userid);
        // The retry button lives in the list's error view, which showError in the fail callback
        // reveals.
        rbReLoad = (RoundButton) easyrectclerview.getErrorView().findViewById(R.id.rb_reloading);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // Grid of 3 columns; the string is the empty-view text.
        photoArrayAdapter.attach(easyrectclerview, new GridLayoutManager(this, 3), "TA还没有上传照片哦~");
    }

    /** Loads the whole album; an empty one shows the empty view, a failure the error view. */
    @Override
    protected void initData() {
        // Shows progress first, so a retry replaces the error view while the request runs.
        easyrectclerview.showProgress();
        userService.getOtherPhtotList(userid, new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> result) {
                // Results that arrive after the activity has started finishing are dropped rather
                // than drawn.
                if (isFinishing()) {
                    return;
                }
                // The whole list is handed over at once, with no paging.
                photoArrayAdapter.show(easyrectclerview, result);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing()) {
                    return;
                }
                easyrectclerview.showError();
            }
        });
    }
}
