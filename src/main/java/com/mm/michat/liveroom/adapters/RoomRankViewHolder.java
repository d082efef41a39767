/*
 * Shows one row of a ranking list. The constructor inflates item_dialog_rank, fetches every child
 * view by id and keeps the value label and the user-rank flag. setData picks a medal image for the
 * first three adapter positions and a padded number for the rest. It then fills in the nickname,
 * avatar and sex badge, and writes the label followed by either the count or the points of the
 * entry.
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
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.text.DecimalFormat;

public class RoomRankViewHolder extends BaseViewHolder<LiveRankReqParam.DataBean> {

    private boolean isSelf;
    private boolean isFollower = false;
    public FragmentManager fragmentManager;
    /**
     * Text placed in front of the number shown in tv_value.
     */
    private String value_describe;
    /**
     * Two dp converted to pixels once, in the constructor.
     */
    private int borderWidth;
    /**
     * True shows data.getNum() in the value line, false shows data.getJifen().
     */
    private boolean isUserRank;
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.nickname)
    TextView nickname;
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

    public RoomRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String value_describe, boolean isUserRank) {
        super(parent, R.layout.item_dialog_rank);
        this.fragmentManager = fragmentManager;
        this.value_describe = value_describe;
        this.isUserRank = isUserRank;
        // The views are assigned here with $ lookups, so the fields are filled as soon as the
        // holder is built, with no separate bind call.
        cirheadpho = ((CircleImageView) $(R.id.cirheadpho));
        nickname = ((TextView) $(R.id.nickname));
        ivRankupdown = ((ImageView) $(R.id.iv_rankupdown));
        iv_ranking = ((ImageView) $(R.id.iv_ranking));
        tv_ranking = ((TextView) $(R.id.tv_ranking));
        ll_age = ((LinearLayout) $(R.id.ll_age));
        iv_sex = ((ImageView) $(R.id.iv_sex));
        tv_age = ((TextView) $(R.id.tv_age));
        tv_value = ((TextView) $(R.id.tv_value));
        borderWidth = DimenUtil.dp2px(getContext(), 2);
    }

    @Override
    public void setData(LiveRankReqParam.DataBean data) {
        int position = getAdapterPosition();
        // Both rank views are switched on every bind because a recycled holder may move between a
        // medal row and a numbered row.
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
            // Positions are zero-based, so position 3 shows rank 4 as "04" and position 11 shows
            // "12".
            tv_ranking.setText(dealRanking(position + 1));
        }
        String nickname = data.getNickname();
        String headpho = data.getHeadpho();
        String sex = data.getSex();
        data.getAge();
        // An empty nickname clears the text from whatever item the recycled holder showed before.
        if (!StringUtil.isEmpty(nickname)) {
            this.nickname.setText(nickname);
        } else {
            this.nickname.setText("");
        }
        // If the URL fails to load, Glide shows the default head for the given sex; an empty URL
        // goes straight to the generic default head.
        if (!StringUtil.isEmpty(headpho)) {
            Glide.with(cirheadpho.getContext())
                    .load(headpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(ToolsUtils.defaultHead(sex))
                    .into(cirheadpho);
        } else {
            cirheadpho.setImageResource(R.drawable.head_default);
        }
        ll_age.setVisibility(View.VISIBLE);//设置年龄控件是否可见
        // Only the exact string "2" selects the woman style; null or any other value falls through
        // to the man style.
        if (("2").equals(sex)) {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
            iv_sex.setImageResource(R.drawable.whit_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
            iv_sex.setImageResource(R.drawable.whit_icon_man);
        }
        // The result is plain string concatenation: a label "Score: " and a count of 15 give
        // "Score: 15", and a null label would print as the text null.
        if (isUserRank) {
            tv_value.setText(value_describe + data.getNum());
        } else {
            tv_value.setText(value_describe + data.getJifen());
        }

    }

    /**
     * The "00" pattern only sets a minimum of two digits, so 4 gives "04", 10 gives "10" and 123
     * gives "123".
     */
    private String dealRanking(int ranking) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(ranking);
    }
}
