/*
 * Binds one love-rank list row that pairs two members, showing their avatars, nicknames, a guard
 * value and a relationship title, and styles the row by its adapter position. The constructor
 * looks up every view once and converts a 2dp border width to pixels, and setData then fills those
 * views on each bind. Rows 0 to 2 show a medal image and a colored avatar border, while later rows
 * show a two-digit number with no border. For viewers whose session sex is not "2", tapping either
 * avatar asks UserService for guard details and, on a non-null reply, opens a GuardDialog on the
 * stored FragmentManager.
 */
package com.mm.michat.home.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.ui.fragment.GuardDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;

import java.text.DecimalFormat;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class UserLoveRankViewHolderK1 extends BaseViewHolder<LoveRankModel> {
    boolean isFollower = false;
    boolean isSelf;

    /**
     * Set by the constructor and used only to show the GuardDialog from the network callbacks, so
     * it must still be usable when the reply arrives.
     */
    public FragmentManager fragmentManager;
    private UserService userService = new UserService();
    @BindView(R.id.tv_ladynickname)
    TextView tvLadynickname;
    @BindView(R.id.tv_mannickname)
    TextView tvMannickname;
    @BindView(R.id.cirmanheadpho)
    CircleImageView cirmanheadpho;
    @BindView(R.id.cirladyheadpho)
    CircleImageView cirladyheadpho;
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;
    @BindView(R.id.tv_fristrankcharmvalue)
    TextView tv_fristrankcharmvalue;
    @BindView(R.id.tv_relationship)
    TextView tv_relationship;
    private FriendshipService friendshipService = new FriendshipService();
    String datatype;
    /**
     * timetype is passed unchanged to both getGuardInfo and the GuardDialog constructor.
     */
    String timetype;
    /**
     * Pixel width of the avatar border for the top three rows, computed once in the constructor
     * from 2dp.
     */
    private int borderWidth;

    public UserLoveRankViewHolderK1(ViewGroup parent, FragmentManager fm, String datatype, String timetype) {
        super(parent, R.layout.item_loverankcontent_k1);
        fragmentManager = fm;
        this.datatype = datatype;
        this.timetype = timetype;
        // The constructor fills the annotated fields itself with $, so they hold views even when
        // no binder runs.
        tvLadynickname = (TextView) $(R.id.tv_ladynickname);
        tvMannickname = (TextView) $(R.id.tv_mannickname);
        cirmanheadpho = (CircleImageView) $(R.id.cirmanheadpho);
        cirladyheadpho = (CircleImageView) $(R.id.cirladyheadpho);
        iv_ranking = (ImageView) $(R.id.iv_ranking);
        tv_ranking = (TextView) $(R.id.tv_ranking);
        tv_fristrankcharmvalue = (TextView) $(R.id.tv_fristrankcharmvalue);
        tv_relationship = (TextView) $(R.id.tv_relationship);
        borderWidth = UIUtil.dip2px(getContext(), 2);
    }

    @Override
    public void setData(final LoveRankModel data) {

        // Empty nicknames are set to "" explicitly, because a recycled row would otherwise keep
        // the previous member's text.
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
        // getAdapterPosition is zero-based, so position 0 is rank 1.
        int position = getAdapterPosition();

        // Only one of the medal image and the number text is visible at a time, and both are set
        // on every bind so a recycled row switches correctly.
        if (position < 3) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            iv_ranking.setImageResource(R.drawable.rank_first);
            cirladyheadpho.setBorderColor(Color.parseColor("#FCAB1A"));
            cirladyheadpho.setBorderWidth(borderWidth);
            cirmanheadpho.setBorderColor(Color.parseColor("#FCAB1A"));
            cirmanheadpho.setBorderWidth(borderWidth);
        } else if (position == 1) {
            iv_ranking.setImageResource(R.drawable.rank_second);
            cirladyheadpho.setBorderColor(Color.parseColor("#4374F3"));
            cirladyheadpho.setBorderWidth(borderWidth);
            cirmanheadpho.setBorderColor(Color.parseColor("#4374F3"));
            cirmanheadpho.setBorderWidth(borderWidth);
        } else if (position == 2) {
            iv_ranking.setImageResource(R.drawable.rank_third);
            cirladyheadpho.setBorderColor(Color.parseColor("#E4B38F"));
            cirladyheadpho.setBorderWidth(borderWidth);
            cirmanheadpho.setBorderColor(Color.parseColor("#E4B38F"));
            cirmanheadpho.setBorderWidth(borderWidth);
        } else {
            // Converts the zero-based position to a rank, e.g. position 3 gives rank 4, which
            // dealRanking shows as "04".
            int rank = position + 1;
            tv_ranking.setText(dealRanking(rank));
            // A width of 0 removes the border that a recycled top-three row may have left behind.
            cirladyheadpho.setBorderWidth(0);
            cirmanheadpho.setBorderWidth(0);
        }
        // If num_str is null, string concatenation shows the text null after the label.
        tv_fristrankcharmvalue.setText("守护值:" + data.num_str);
        tv_relationship.setText(data.friendtitle);
        // from_headpho goes to the man avatar and headpho to the lady avatar; an empty URL loads
        // the default drawable directly, and a failed load falls back to it through error().
        if (!StringUtil.isEmpty(data.from_headpho)) {
            Glide.with(cirmanheadpho.getContext()).load(data.from_headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default).into(cirmanheadpho);
        } else {
            Glide.with(cirmanheadpho.getContext()).load(R.drawable.shanlian_default).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(cirmanheadpho);
        }

        if (!StringUtil.isEmpty(data.headpho)) {
            Glide.with(cirladyheadpho.getContext()).load(data.headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default).into(cirladyheadpho);
        } else {
            Glide.with(cirladyheadpho.getContext()).load(R.drawable.shanlian_default).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(cirladyheadpho);
        }

        // Click listeners are attached only when the session sex is not "2"; for sex "2" this
        // method attaches none.
        if (!"2".equals(UserSession.getUserSex())) {

            cirmanheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hide == 1 makes the avatar ignore taps, and this check runs before the
                    // double-click guard.
                    if (data.hide == 1) {
                        return;
                    }

                    // NoDoubleClickUtils is keyed by the view id, and a tap it judges to be a
                    // repeat does nothing.
                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                        // No request is sent if either id is empty or if both ids name the same
                        // member.
                        if (StringUtil.isEmpty(data.from_userid) || StringUtil.isEmpty(data.userid) || data.from_userid.equals(data.userid)) {
                            return;
                        }
                        // Arguments go in as from_userid, userid, the literal "ranking" and
                        // timetype, and the dialog receives them as userid, timetype, from_userid.
                        userService.getGuardInfo(data.from_userid, data.userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                            @Override
                            public void onSuccess(GuardDetailInfo guardDetailInfo) {
                                if (guardDetailInfo != null) {
                                    new GuardDialog(guardDetailInfo, data.userid, timetype, data.from_userid).show(fragmentManager);
                                }
                            }

                            // Failures are ignored, so a failed lookup leaves the screen
                            // unchanged.
                            @Override
                            public void onFail(int errCode, String errMsg) {
                            }
                        });
                    }
                }
            });


            // Same flow as the man avatar's listener, with identical request and dialog arguments,
            // so either avatar opens the same guard details.
            cirladyheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (data.hide == 1) {
                        return;
                    }

                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                        if (StringUtil.isEmpty(data.from_userid) || StringUtil.isEmpty(data.userid) || data.from_userid.equals(data.userid)) {
                            return;
                        }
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
            });
        }
    }

    /**
     * Pads to at least two digits: 4 becomes "04", 12 stays "12" and 123 stays "123".
     */
    private String dealRanking(int ranking) {
        DecimalFormat mFormat = new DecimalFormat("00");
        return mFormat.format(ranking);
    }
}
