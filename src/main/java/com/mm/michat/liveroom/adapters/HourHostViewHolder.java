/*
 * Binds one row of an hourly host ranking: rank badge, host and top-contributor nicknames and
 * avatars, a heat score and a live marker, plus click handling. The constructor inflates
 * item_dialog_hour_host and caches each child view. setData then runs on every bind and rewrites
 * every view, because recycled rows would otherwise keep an earlier entry's state. The adapter
 * position picks how the rank is shown. The entry's live flag picks the background and what a tap
 * on the row opens, and a tap on the contributor avatar opens that user's profile.
 */
package com.mm.michat.liveroom.adapters;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.HourHostBean;

public class HourHostViewHolder extends BaseViewHolder<HourHostBean.DataBean> {
    public FragmentManager fragmentManager;
    private boolean isUserRank;
    private boolean isFollower = false;

    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.tv_living)
    TextView tv_living;
    @BindView(R.id.cir_head_user)
    CircleImageView cir_head_user;
    @BindView(R.id.tv_host)
    TextView tv_host;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    private boolean isSelf;


    /**
     * The superclass inflates the layout, so the $ lookups below search the new item view;
     * fragmentManager and isUserRank are only stored here.
     */
    public HourHostViewHolder(ViewGroup parent, FragmentManager fragmentManager, boolean isUserRank) {
        super(parent, R.layout.item_dialog_hour_host);
        this.fragmentManager = fragmentManager;
        this.isUserRank = isUserRank;

        iv_ranking = (ImageView) $(R.id.iv_ranking);
        tv_ranking = (TextView) $(R.id.tv_ranking);
        cir_head = (CircleImageView) $(R.id.cir_head);
        tv_living = (TextView) $(R.id.tv_living);
        cir_head_user = (CircleImageView) $(R.id.cir_head_user);
        tv_host = (TextView) $(R.id.tv_host);
        tv_user = (TextView) $(R.id.tv_user);
        tv_hot = (TextView) $(R.id.tv_hot);
        rl_bg = (RelativeLayout) $(R.id.rl_bg);
    }

    @Override
    public void setData(final HourHostBean.DataBean data) {

        //第几名
        int pos = getAdapterPosition();
        // Positions 0 to 2 show a medal image and hide the text rank, and later positions do the
        // reverse. The tv_living visibility set here is provisional, because the is_living check
        // further down sets it again.
        if (pos < 3) {
            //设置前三的图片
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
            tv_living.setVisibility(View.VISIBLE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
            tv_living.setVisibility(View.GONE);
        }

        //第几名
        if (pos == 0) {
            // The first three positions get the first, second and third place drawables. Any later
            // row shows the entry's own ranking as text, so a row at position 4 with ranking 5
            // reads "5": the number comes from the data, not from the position.
            iv_ranking.setImageResource(R.drawable.live_list_one);
        } else if (pos == 1) {
            iv_ranking.setImageResource(R.drawable.live_list_two);
        } else if (pos == 2) {
            iv_ranking.setImageResource(R.drawable.live_list_three);
        } else {
            //设置从三名以后的
            tv_ranking.setText(data.getRanking() + "");
        }
        String anchor_nickname = data.getAnchor_nickname();
        String user_nickname = data.getUser_nickname();
        String anchor_headpho = data.getAnchor_headpho();
        String user_headpho = data.getUser_headpho();

        // When a nickname is empty the label is cleared, so a reused row does not keep its
        // earlier text.
        if (!StringUtil.isEmpty(anchor_nickname)) {
            tv_host.setText("主播:" + anchor_nickname);
        } else {
            tv_host.setText("");
        }

        if (!StringUtil.isEmpty(user_nickname)) {
            tv_user.setText("最佳贡献:" + user_nickname);
        } else {
            tv_user.setText("");
        }

        // With a URL, the sex-based default head is only the error image. With no URL that default
        // is loaded directly, so the avatar is always replaced on rebind. The memory cache stays
        // on, and DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        if (!StringUtil.isEmpty(anchor_headpho)) {
            Glide.with(cir_head.getContext()).load(anchor_headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(data.getAnchor_sex())).into(cir_head);
        } else {
            Glide.with(cir_head.getContext()).load(ToolsUtils.defaultHead(data.getAnchor_sex())).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(cir_head);
        }
        // The same fallback scheme for the top contributor, keyed on the user's sex instead of the
        // anchor's.
        if (!StringUtil.isEmpty(user_headpho)) {
            Glide.with(cir_head_user.getContext()).load(user_headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(data.getUser_sex())).into(cir_head_user);
        } else {
            Glide.with(cir_head_user.getContext()).load(ToolsUtils.defaultHead(data.getUser_sex())).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(cir_head_user);
        }


        tv_hot.setText("热度值:" + data.getScore());
        // Only is_living == 1 counts as live; any other value gives the white background and hides
        // tv_living. This overrides the rank-based visibility above, so ranks 1 to 3 show the
        // marker only while the host is live.
        if (1 == data.getIs_living()) {
            rl_bg.setBackgroundResource(R.drawable.bg_hourrank);
            tv_living.setVisibility(View.VISIBLE);
        } else {
            rl_bg.setBackgroundResource(R.color.white);
            tv_living.setVisibility(View.GONE);
        }

        //进入主播的直播间
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live host is opened in their room through the hosting activity, which must be
                // a BaseLiveActivity or the cast throws. A host who is not live gets their profile
                // page instead.
                if (1 == data.getIs_living()) {
                    ((BaseLiveActivity) getContext()).toOtherSideAnchor(data.getAnchor_userid());
                } else {
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.getAnchor_userid());
                }
            }
        });
        // Opens the contributor's profile whether or not the host is live.
        cir_head_user.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.getUser_id());
            }
        });
    }
}
