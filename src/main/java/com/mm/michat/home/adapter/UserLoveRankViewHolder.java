/*
 * Binds one ranking row that pairs two users, each with a nickname and a circular avatar, plus a
 * rank number and a value label. The constructor finds the views and saves rl_content's layout
 * params, so rows can be restored after the first row's special styling. When the logged-in user's
 * sex is not "2", a tap on either avatar asks UserService for guard details. On a non-null result
 * it shows a GuardDialog through the FragmentManager passed in.
 */
package com.mm.michat.home.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.AutofitTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.ui.fragment.GuardDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;

public class UserLoveRankViewHolder extends BaseViewHolder<LoveRankModel> {
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.rb_kaitong)
    AutofitTextView rb_kaitong;

    @BindView(R.id.tv_ladynickname)
    TextView tvLadynickname;
    @BindView(R.id.tv_mannickname)
    TextView tvMannickname;
    @BindView(R.id.cirmanheadpho)
    CircleImageView cirmanheadpho;
    @BindView(R.id.cirladyheadpho)
    CircleImageView cirladyheadpho;

    @BindView(R.id.tv_fristrankcharmvalue)
    TextView tvFristrankcharmvalue;
    boolean isSelf;
    String datatype;
    String timetype;
    /**
     * Read from the inflated layout in the constructor; rows other than position 0 restore these
     * params, undoing the 76dp height and -8dp margin that position 0 applies.
     */
    private ViewGroup.LayoutParams defaultContentParams;

    /**
     * The view fields are assigned here by $ lookups; rl_content must be found before its layout
     * params can be saved.
     */
    public UserLoveRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String datatype, String timetype) {
        super(parent, R.layout.item_loverankcontent);
        this.fragmentManager = fragmentManager;
        this.datatype = datatype;
        this.timetype = timetype;
        rl_content = (RelativeLayout) $(R.id.rl_content);
        defaultContentParams = rl_content.getLayoutParams();
        rb_kaitong = (AutofitTextView) $(R.id.rb_kaitong);
        tvLadynickname = (TextView) $(R.id.tv_ladynickname);
        tvMannickname = (TextView) $(R.id.tv_mannickname);
        cirmanheadpho = (CircleImageView) $(R.id.cirmanheadpho);
        cirladyheadpho = (CircleImageView) $(R.id.cirladyheadpho);
        tvFristrankcharmvalue = (TextView) $(R.id.tv_fristrankcharmvalue);

    }

    /**
     * Used only to show GuardDialog after a guard request succeeds.
     */
    public FragmentManager fragmentManager;
    boolean isFollower = false;
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();

    /**
     * Context.getDrawable(int) exists from API 21, which this annotation records for setData.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setData(final LoveRankModel data) {
        // Position 0 gets its own background, a fixed 76dp height and an 8dp upward overlap. Every
        // other row resets both the background and the params because holders are recycled between
        // positions.
        if (getDataPosition() == 0) {
            // mutate() gives this row its own drawable state, so changes to it do not carry over
            // to other users of the same resource.
            rl_content.setBackground(getContext().getDrawable(R.drawable.bg_rank_four_b).mutate());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getContext(), 76));
            lp.setMargins(0, DimenUtil.dp2px(getContext(), -8), 0, 0);
            rl_content.setLayoutParams(lp);
        } else {
            rl_content.setBackground(getContext().getDrawable(R.drawable.shuibowen).mutate());
            rl_content.setLayoutParams(defaultContentParams);
        }
        // Empty nicknames are cleared rather than skipped, so a recycled row never shows the
        // previous user's name.
        if (!StringUtil.isEmpty(data.nickname)) {
            tvLadynickname.setText(data.nickname);
        } else {
            tvLadynickname.setText("");
        }
        if (!StringUtil.isEmpty(data.from_nickname)) {
            tvMannickname.setText(data.from_nickname);
        } else {
            tvMannickname.setText("");
        }

        // A missing avatar shows the default man image directly, and a failed load shows the same
        // image through error(); Glide caches both the source and the result on disk.
        if (!StringUtil.isEmpty(data.from_headpho)) {
            Glide.with(cirmanheadpho.getContext()).load(data.from_headpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.shanlian_default_man)
                    .into(cirmanheadpho);
        } else {
            cirmanheadpho.setImageResource(R.drawable.shanlian_default_man);
        }

        // Same rule for the second avatar, with the default woman image.
        if (!StringUtil.isEmpty(data.headpho)) {
            Glide.with(cirladyheadpho.getContext()).load(data.headpho).asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.shanlian_default_woman)
                    .into(cirladyheadpho);
        } else {
            cirladyheadpho.setImageResource(R.drawable.shanlian_default_woman);
        }

        // The rank label is getPosition() plus 3, so position 0 reads 3 and position 4 reads 7.
        rb_kaitong.setText(String.valueOf(getPosition() + 3));
        // num_str is joined to the fixed label as it is; a null value would print the word null
        // before the label.
        tvFristrankcharmvalue.setText(data.num_str + "守护值");

        if (StringUtil.isEmpty(data.userid)) {
            isSelf = false;
        } else {
            isSelf = false;
        }
        // Avatar listeners are attached only when the current user's sex is not "2"; otherwise
        // this method attaches no listener to either avatar.
        if (!"2".equals(UserSession.getUserSex())) {
            cirmanheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries with hide == 1 ignore taps entirely.
                    if (data.hide == 1) {
                        return;
                    }
                    // Repeated taps on the same view id are dropped by NoDoubleClickUtils. The
                    // request also needs both user ids present and different from each other.
                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                        if (!StringUtil.isEmpty(data.from_userid)) {
                            if (!StringUtil.isEmpty(data.userid)) {
                                if (!data.from_userid.equals(data.userid)) {
                                    // The request is tagged "ranking" with the holder's timetype;
                                    // a null result or any failure is ignored, so the user sees
                                    // nothing.
                                    userService.getGuardInfo(data.from_userid, data.userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                                        @Override
                                        public void onSuccess(GuardDetailInfo guardDetailInfo) {
                                            if (guardDetailInfo != null) {
                                                new GuardDialog(guardDetailInfo, data.userid, timetype, data.from_userid).show(fragmentManager);
                                            }
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                        }
                                    });
                                }
                            }
                        }
                    }

                }
            });
            // Same checks and the same request as the other avatar, with from_userid first and
            // userid second, so either avatar opens the same guard details.
            cirladyheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.hide == 1) {
                        return;
                    }
                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                        if (!StringUtil.isEmpty(data.from_userid)) {
                            if (!StringUtil.isEmpty(data.userid)) {
                                if (!data.from_userid.equals(data.userid)) {
                                    userService.getGuardInfo(data.from_userid, data.userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                                        @Override
                                        public void onSuccess(GuardDetailInfo guardDetailInfo) {
                                            if (guardDetailInfo != null) {
                                                new GuardDialog(guardDetailInfo, data.userid, timetype, data.from_userid).show(fragmentManager);
                                            }
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });


        }

    }

}
