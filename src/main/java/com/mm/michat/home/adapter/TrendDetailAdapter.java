/*
 * Fills each reply row through BaseQuickAdapter's convert callback with an avatar, name,
 * sex-specific age badge, content filtered through the emoticon utility, and a relative timestamp.
 * Taps on the reply button and the avatar are registered as child clicks, so they reach the
 * item-child click listener that the owning screen sets on this adapter.
 */
package com.mm.michat.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.model.TrendDetailEntity;
import com.mm.michat.zego.utils.KKTimeUtils;

import java.util.List;

/**
 * 功能描述:趋势详情
 */

public class TrendDetailAdapter extends BaseQuickAdapter<TrendDetailEntity.DataBean, BaseViewHolder> {
    public TrendDetailAdapter(@LayoutRes int layoutResId, @Nullable List<TrendDetailEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendDetailEntity.DataBean item) {
        helper.addOnClickListener(R.id.rb_reply);
        helper.addOnClickListener(R.id.iv_head);
        RoundButton rb_reply = helper.getView(R.id.rb_reply);
        // Hides the reply button when the row's reply target is the logged-in user; each branch
        // sets visibility explicitly because recycled rows keep their old state.
        if(UserSession.getUserid().equals(item.getReplyto_userid())){
            rb_reply.setVisibility(View.GONE);
        }else {
            rb_reply.setVisibility(View.VISIBLE);
        }

        RoundButton rbLady = helper.getView(R.id.rb_lady);
        RoundButton rbMan = helper.getView(R.id.rb_man);
        // Only sex "2" gets the lady badge; null or any other value falls to the man badge, and
        // the badge not used is hidden.
        if ("2".equals(item.getUser_sex())) {
            rbLady.setVisibility(View.VISIBLE);
            rbMan.setVisibility(View.GONE);
            RoundButtonLadyMan.setSexAndAge(rbLady.getContext(), rbLady, item.getUser_age(), 0, 0, 0, 0);
        } else {
            rbMan.setVisibility(View.VISIBLE);
            rbLady.setVisibility(View.GONE);
            RoundButtonLadyMan.setSexAndAge(rbMan.getContext(), rbMan, item.getUser_age(), 0, 0, 0, 0);
        }



        LiveUtils.showHeadIcon(item.getUser_head(),(ImageView) helper.getView(R.id.iv_head),item.getUser_sex());
        helper.setText(R.id.tv_name,item.getUser_name());
        TextView tvContent = helper.getView(R.id.tv_content);
        QqEmoticonsUtil.spannableEmoticonFilter(tvContent,item.getContent());
        String discussTime = item.getDiscuss_time();
        // A null or empty time clears the label, so a reused row never shows another reply's time.
        if (!TextUtils.isEmpty(discussTime)) {
            helper.setText(R.id.tv_time, KKTimeUtils.getFriendlyTimeSpanByNow(discussTime));
        } else {
            helper.setText(R.id.tv_time, "");
        }

    }
}
