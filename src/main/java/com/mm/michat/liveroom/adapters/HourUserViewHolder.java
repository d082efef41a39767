/*
 * Binds one row of an hourly user ranking: a rank badge or number, nickname, score and avatar,
 * where a tap on the avatar opens that user's profile. The constructor inflates
 * item_dialog_hour_user and caches the views. setData rewrites each view on every bind because
 * rows are recycled, and the adapter position chooses between a medal image and a text rank.
 */
package com.mm.michat.liveroom.adapters;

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
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.bean.HourUserBean;

public class HourUserViewHolder extends BaseViewHolder<HourUserBean.DataBean> {
    public FragmentManager fragmentManager;
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;
    @BindView(R.id.cir_head_user)
    CircleImageView cir_head_user;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_num)
    TextView tv_num;

    public HourUserViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
        super(parent, R.layout.item_dialog_hour_user);
        this.fragmentManager = fragmentManager;

        iv_ranking = (ImageView) $(R.id.iv_ranking);
        tv_ranking = (TextView) $(R.id.tv_ranking);
        cir_head_user = (CircleImageView) $(R.id.cir_head_user);
        tv_user = (TextView) $(R.id.tv_user);
        tv_num = (TextView) $(R.id.tv_num);
    }

    @Override
    public void setData(final HourUserBean.DataBean data) {

        //第几名
        int pos = getAdapterPosition();
        // Positions 0 to 2 show a medal; later rows show the entry's own ranking as text, so
        // position 3 with ranking 4 reads "4".
        if (pos < 3) {
            //设置前三的图片
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);

        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }
        //第几名
        if (pos == 0) {
            iv_ranking.setImageResource(R.drawable.live_list_one);
        } else if (pos == 1) {
            iv_ranking.setImageResource(R.drawable.live_list_two);
        } else if (pos == 2) {
            iv_ranking.setImageResource(R.drawable.live_list_three);
        } else {
            //设置从三名以后的
            tv_ranking.setText(data.getRanking() + "");
        }
        String user_nickname = data.getUser_nickname();
        String user_headpho = data.getUser_headpho();

        // An empty nickname clears the label on a reused row.
        if (!StringUtil.isEmpty(user_nickname)) {
            tv_user.setText(user_nickname);
        } else {
            tv_user.setText("");
        }

        // The score appears as a bare number, with no prefix.
        tv_num.setText(data.getScore() + "");
        // An empty URL sets the fixed head_default drawable directly. The sex-based default is
        // used only as the error image when a download fails.
        if (!StringUtil.isEmpty(user_headpho)) {
            Glide.with(cir_head_user.getContext()).load(user_headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(data.getUser_sex())).into(cir_head_user);
        } else {
            cir_head_user.setImageResource(R.drawable.head_default);
        }


        // Each bind replaces the listener so it targets this entry's user. Navigation errors are
        // caught and printed, so they do not propagate out of the click.
        cir_head_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.getUser_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
