/*
 * Binds one row of the gift ranking list. setData takes the rank from the adapter position: the
 * first three positions show a medal image, and later ones show a two-digit number. It then fills
 * in the nickname, the Glide-loaded avatar, the gender badge and the gift count. Views are found
 * with $(...) in the field initializers. Any exception during binding is logged and not rethrown.
 */
package com.mm.michat.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.utils.StringUtil;

import java.text.DecimalFormat;

public class GiftWallRankListAdapter extends BaseViewHolder<OtherUserInfoGifts.GiftSendBean> {
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho = $(R.id.cirheadpho);
    @BindView(R.id.nickname)
    TextView nickname = $(R.id.nickname);
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking = $(R.id.iv_ranking);
    @BindView(R.id.tv_ranking)
    TextView tv_ranking = $(R.id.tv_ranking);
    @BindView(R.id.ll_age)
    LinearLayout ll_age = $(R.id.ll_age);
    @BindView(R.id.iv_sex)
    ImageView iv_sex = $(R.id.iv_sex);
    @BindView(R.id.tv_age)
    TextView tv_age = $(R.id.tv_age);
    @BindView(R.id.tv_value)
    TextView tv_value = $(R.id.tv_value);

    public GiftWallRankListAdapter(ViewGroup parent) {
        super(parent, R.layout.item_dialog_rank);
    }

    @Override
    public void setData(OtherUserInfoGifts.GiftSendBean homeRandomBean) {
        try {
            // The rank comes from the row's place in the adapter, not from the bean, so the list
            // order sets the ranking. Position 0 gets the first medal.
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
                // Ranks are one-based: position 3 shows "04", and position 11 shows "12".
                int pos = position + 1;
                String ranking = dealRanking(pos);
                tv_ranking.setText(ranking);
                // Only rows ranked fourth and lower set the avatar border to zero; the medal
                // branches leave the border untouched.
                cirheadpho.setBorderWidth(0);
            }

            if (!StringUtil.isEmpty(homeRandomBean.nickname)) {
                nickname.setText(homeRandomBean.nickname);
            } else {
                nickname.setText("");
            }
            // An empty photo path shows the default head directly. error() covers paths that fail
            // to load.
            if (!StringUtil.isEmpty(homeRandomBean.headpho)) {
                Glide.with(cirheadpho.getContext())
                        .load(homeRandomBean.headpho)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default)
                        .into(cirheadpho);
            } else {
                cirheadpho.setImageResource(R.drawable.head_default);
            }

            ll_age.setVisibility(View.VISIBLE);
            // Only the string "2" selects the female style. Any other value, including null, gets
            // the male style; the constant-first equals avoids a null dereference.
            if ("2".equals(homeRandomBean.gender)) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }

            //赠送个数值
            if (!TextUtils.isEmpty(homeRandomBean.num)) {
                tv_value.setText("赠送 " + homeRandomBean.num + " 个");
                tv_value.setVisibility(View.VISIBLE);
            } else {
                tv_value.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            KLog.e("setData,e：" + e.getMessage());
        }


    }

    /**
     * The "00" pattern pads to at least two digits: 4 becomes "04", and 100 stays "100".
     */
    private String dealRanking(int ranking) {
        String format = "00";
        DecimalFormat df = new DecimalFormat(format);
        return df.format(ranking);
    }

}
