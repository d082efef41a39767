/*
 * Binds one RankModel entry to a leaderboard row. The constructor looks up each view by id and
 * converts a 2dp border width to pixels once. setData then fills the row, using the adapter
 * position for the medal or numbered rank, and the datatype and timetype strings given at
 * construction for the sex badge and score title. Only the "nvshen" and "fuhao" datatypes set the
 * age badge and score; any other value leaves those views as a recycled row had them.
 */
package com.mm.michat.home.adapter;

import android.graphics.Color;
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
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.RankModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;

import java.text.DecimalFormat;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class UserRankViewHolderK1 extends BaseViewHolder<RankModel> {

    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho; // 头像
    @BindView(R.id.nickname)
    TextView nickname; // 昵称
    @BindView(R.id.tv_rankcharmtitle)
    TextView tvRankcharmtitle; // 排名名称 如：日魅力值 周魅力值 月魅力值
    @BindView(R.id.tv_rankcharmvalue)
    TextView tvRankcharmvalue; // 排名数值
    @BindView(R.id.iv_rankupdown)
    ImageView ivRankupdown; //排名上下箭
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

    /**
     * Set only when the model has a non-empty userid; otherwise it keeps the value from an earlier
     * bind of this recycled holder.
     */
    boolean isSelf;
    boolean isFollower = false;
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();

    public FragmentManager fragmentManager;
    /**
     * Ranking kind checked by setData against "nvshen" and "fuhao"; it must not be null, because
     * setData calls datatype.equals on it.
     */
    String datatype;
    /**
     * Compared as "day".equals(timetype), so null is allowed; a value other than day, week, month
     * or new leaves the title text unchanged.
     */
    String timetype;

    /**
     * Pixel width of the top-three avatar border, for example 6 px on a 3x density screen.
     */
    private int borderWidth;

    public UserRankViewHolderK1(ViewGroup itemView, FragmentManager fragmentManager, String datatype, String timetype) {
        super(itemView, R.layout.item_rankcontent_k1);
        this.fragmentManager = fragmentManager;
        this.datatype = datatype;
        this.timetype = timetype;
        // These lookups fill the same fields, by the same ids, as the @BindView annotations, so
        // the views are set even if no binder runs.
        cirheadpho = $(R.id.cirheadpho);
        nickname = $(R.id.nickname);
        tvRankcharmtitle = $(R.id.tv_rankcharmtitle);
        tvRankcharmvalue = $(R.id.tv_rankcharmvalue);
        ivRankupdown = $(R.id.iv_rankupdown);
        iv_ranking = $(R.id.iv_ranking);
        tv_ranking = $(R.id.tv_ranking);

        ll_age = $(R.id.ll_age);
        iv_sex = $(R.id.iv_sex);
        tv_age = $(R.id.tv_age);

        borderWidth = UIUtil.dip2px(getContext(), 2);

    }

    @Override
    public void setData(RankModel data) {
        if (!StringUtil.isEmpty(data.userid)) {
            isSelf = data.userid.equals(UserSession.getUserid());
        }

        // The position is zero-based, so positions 0, 1 and 2 are the first three places and get
        // medal images instead of a number.
        int position = getAdapterPosition();
        if (position < 3) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            iv_ranking.setImageResource(R.drawable.rank_first);
            cirheadpho.setBorderColor(Color.parseColor("#FCAB1A"));
            cirheadpho.setBorderWidth(borderWidth);
        } else if (position == 1) {
            iv_ranking.setImageResource(R.drawable.rank_second);
            cirheadpho.setBorderColor(Color.parseColor("#4374F3"));
            cirheadpho.setBorderWidth(borderWidth);
        } else if (position == 2) {
            iv_ranking.setImageResource(R.drawable.rank_third);
            cirheadpho.setBorderColor(Color.parseColor("#E4B38F"));
            cirheadpho.setBorderWidth(borderWidth);
        } else {
            // Rank is position + 1 shown with at least two digits: position 3 gives "04" and
            // position 99 gives "100".
            tv_ranking.setText(dealRanking(position + 1));
            // A zero width removes any colored border left by a top-three row that this holder
            // showed before.
            cirheadpho.setBorderWidth(0);
            cirheadpho.setBorderWidth(0);
        }

        // An empty nickname is set explicitly so that a recycled row does not keep the previous
        // user's name.
        if (!StringUtil.isEmpty(data.nickname)) {
            nickname.setText(data.nickname);
        } else {
            nickname.setText("");
        }

        if (!StringUtil.isEmpty(data.headpho)) {
            // The default drawable is shown if loading the URL fails, and the same drawable is
            // loaded when there is no avatar URL.
            Glide.with(cirheadpho.getContext()).load(data.headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default).into(cirheadpho);
        } else {
            Glide.with(cirheadpho.getContext()).load(R.drawable.shanlian_default).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(cirheadpho);
        }

        //用户年龄
        ll_age.setVisibility(View.VISIBLE);
        if (datatype.equals("nvshen")) {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman);
            iv_sex.setImageResource(R.drawable.home_icon_woman);

            // An age that is empty or "0" shows as unknown ("未知").
            if (StringUtil.isEmpty(data.age) || data.age.equals("0")) {
                tv_age.setText("未知");
            } else {
                tv_age.setText(data.age);
            }
            if ("day".equals(timetype)) {
                tvRankcharmtitle.setText("日魅力值");
            } else if ("week".equals(timetype)) {
                tvRankcharmtitle.setText("周魅力值");
            } else if ("month".equals(timetype)) {
                tvRankcharmtitle.setText("月魅力值");
            } else if ("new".equals(timetype)) {
                tvRankcharmtitle.setText("魅力值");
            }
            tvRankcharmvalue.setText(String.valueOf(data.num_str));

        } else if (datatype.equals("fuhao")) {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man);
            iv_sex.setImageResource(R.drawable.home_icon_man);
            tv_age.setText(data.age);

            if (StringUtil.isEmpty(data.age) || data.age.equals("0")) {
                tv_age.setText("未知");
            } else {
                tv_age.setText(data.age);
            }

            if ("day".equals(timetype)) {
                tvRankcharmtitle.setText("日富豪值");
            } else if ("week".equals(timetype)) {
                tvRankcharmtitle.setText("周富豪值");
            } else if ("month".equals(timetype)) {
                tvRankcharmtitle.setText("月富豪值");
            } else if ("new".equals(timetype)) {
                tvRankcharmtitle.setText("富豪值");
            }
            tvRankcharmvalue.setText(String.valueOf(data.num_str));
        }
    }

    /**
     * DecimalFormat "00" pads to at least two digits without cutting longer values: 4 gives "04",
     * 12 gives "12" and 123 gives "123".
     */
    private String dealRanking(int number) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(number);
    }
}
