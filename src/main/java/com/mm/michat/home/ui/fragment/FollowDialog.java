/*
 * An activity shown as a full-screen, title-less dialog that offers to follow one user, whose id
 * arrives in the "userid" intent extra. initView reads that user's cached profile from
 * OtherUserInfoDB and uses it to show the avatar and nickname. The follow button sends a follow
 * request through FriendshipService with the current statistics scene. On success, it marks the
 * user as followed in both the in-memory profile and the database, and shows a toast either way.
 * initView and the click handler both use userid, which getIntentData sets.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

public class FollowDialog extends MichatBaseActivity {

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rb_follow)
    RoundButton rbFollow;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.civ_friendhead)
    CircleImageView civFriendhead;
    @BindView(R.id.rl_headpho)
    RelativeLayout rlHeadpho;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    FriendshipService friendshipService = new FriendshipService();

    /**
     * The empty default object is replaced in initView by the database result, which may be null;
     * the success callback checks for null for this reason.
     */
    OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();

    /**
     * May be null if the intent has no "userid" extra; the value is passed unchanged to the
     * database lookup and the follow request.
     */
    String userid;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android accepts requestWindowFeature only before any content is added to the window, so
        // this call has to come before the layout is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.follow_dialog;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initView() {
        super.initView();

        // When no profile is cached the result is null, and the avatar and nickname keep whatever
        // the layout gives them.
        otherUserInfo = OtherUserInfoDB.getOtherUserInfo(userid);

        if (otherUserInfo != null) {
            // With no small avatar URL, no load is started; if the URL fails to load, Glide shows
            // the default head for the user's sex.
            if (!StringUtil.isEmpty(otherUserInfo.smallheadpho)) {
                Glide.with(civFriendhead.getContext())
                        .load(otherUserInfo.smallheadpho)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(ToolsUtils.defaultHead(otherUserInfo.sex))
                        .into(civFriendhead);
            }
            if (!StringUtil.isEmpty(otherUserInfo.nickname)) {
                tvNickname.setText(otherUserInfo.nickname);
            } else {
                // An empty nickname hides the text view instead of showing a blank line.
                tvNickname.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.rb_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rb_follow:
                // finish() runs right after the request is sent, without waiting for its result,
                // so the callbacks only update data and show toasts after the dialog has started
                // closing.
                friendshipService.followUser(StatisticsUtil.getInstance().getScene(), userid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        if (otherUserInfo != null) {
                            // Both the in-memory profile and the stored record are set to "Y", so
                            // later reads of either show the follow.
                            otherUserInfo.isfollow = "Y";
                        }
                        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid,"Y");
                        ToastUtil.showShortToastCenter("关注成功");
                    }

                    @Override
                    public void onFail(int code, String reason) {
                        // On failure, the reason text from the callback is shown as is.
                        ToastUtil.showShortToastCenter(reason);
                    }
                });

                finish();
                break;
        }
    }
}
