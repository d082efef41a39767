/*
 * Binds one row of a room contribution ranking: rank marker, avatar, nickname, sex badge and
 * contribution value. The constructor inflates item_dialog_rank and looks up each view itself with
 * $ instead of ButterKnife.bind. setData branches on adapter position: the first three rows show a
 * rank image and later rows a zero-padded number. The fragment manager and the data and time type
 * strings are stored by the constructor but are not read by setData.
 */
package com.mm.michat.liveroom.adapters;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.text.DecimalFormat;

public class RoomAverageRankViewHolder extends BaseViewHolder<DevoteTopMemberInfo> {


    boolean isSelf;

    boolean isFollower=false;
    public FragmentManager fragmentManager;
    String datatype;
    String timetype;

    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.nickname)
    TextView nickname;

    /**
     * The type argument is stored as timetype.
     */
    public RoomAverageRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String datatype, String type) {
        super(parent, R.layout.item_dialog_rank);
        this.fragmentManager = fragmentManager;
        this.datatype = datatype;
        this.timetype = type;
        cirheadpho = $(R.id.cirheadpho);
        nickname = $(R.id.nickname);
        ivRankupdown = $(R.id.iv_rankupdown);
        iv_ranking = $(R.id.iv_ranking);
        tv_ranking = $(R.id.tv_ranking);
        ll_age = $(R.id.ll_age);
        iv_sex = $(R.id.iv_sex);
        tv_age = $(R.id.tv_age);
        tv_value = $(R.id.tv_value);
        // Converts 2dp to pixels for the current screen density.
        borderWidth = DimenUtil.dp2px(getContext(), 2);
    }

    private int borderWidth;

    @BindView(R.id.iv_rankupdown)
    ImageView ivRankupdown;
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;

    @BindView(R.id.ll_age)
    LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_value)
    TextView tv_value;

    @Override
    public void setData(DevoteTopMemberInfo devoteTopMemberInfo) {
        // Position is zero-based, so positions 0–2 are ranks 1–3.
        int position = getAdapterPosition();
        if (position < 3) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            iv_ranking.setImageResource(R.drawable.live_list_one);
        } else if (position == 1) {
            iv_ranking.setImageResource(R.drawable.live_list_two);
        } else if (position == 2) {
            iv_ranking.setImageResource(R.drawable.live_list_three);
        } else {
            // Rows from rank 4 on show the number text and set the avatar border width to 0;
            // position 3 shows "04".
            tv_ranking.setText(dealRanking(position + 1));
            cirheadpho.setBorderWidth(0);
            cirheadpho.setBorderWidth(0);
        }
        String name = devoteTopMemberInfo.nickname;
        String headpho = devoteTopMemberInfo.headpho;
        String sex = devoteTopMemberInfo.sex;
        String age = devoteTopMemberInfo.age;
        String num = devoteTopMemberInfo.num;
        // An empty name sets the text to "", so a recycled row does not keep the previous name.
        if (!StringUtil.isEmpty(name)) {
            nickname.setText(name);
        } else {
            nickname.setText("");
        }
        if (!StringUtil.isEmpty(headpho)) {
            // Loads the avatar as a bitmap with memory and disk caching; if loading fails, Glide
            // shows the default head chosen for the sex.
            Glide.with(cirheadpho.getContext()).load(headpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(ToolsUtils.defaultHead(sex))
                    .into(cirheadpho);
        } else {
            // With no URL at all, Glide is skipped and the generic default head is used.
            cirheadpho.setImageResource(R.drawable.head_default);
        }
        //来源的性别 1男 2女
        ll_age.setVisibility(View.VISIBLE);
        // Only "2" selects the female badge; "1", null or any other value gets the male one.
        if ("2".equals(sex)) {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
            iv_sex.setImageResource(R.drawable.whit_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
            iv_sex.setImageResource(R.drawable.whit_icon_man);
        }
        // The contribution value is appended after the "贡献值 " label.
        tv_value.setText("贡献值 " + num);
    }

    /**
     * DecimalFormat "00" pads to at least two digits without cutting longer numbers: 4 becomes
     * "04", 12 stays "12" and 123 stays "123".
     */
    private String dealRanking(int ranking) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(ranking);
    }
}
