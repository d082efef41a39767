/*
 * Fills a list of live rooms, each shown as a rounded cover image with the host's nickname and
 * status markers. BaseQuickAdapter inflates the layout passed to the constructor and calls convert
 * for each item. convert fetches the item views through the helper and sets them from LiveListInfo
 * fields. Any exception during a bind is caught and printed, which can leave that row partly
 * filled.
 */
package com.mm.michat.liveroom.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.GlideRoundTransform;
import com.mm.michat.utils.StringUtil;

import java.util.List;

public class LiveDrawerAdapter extends BaseQuickAdapter<LiveListInfo, BaseViewHolder> {
    public LiveDrawerAdapter(int layoutResId, @Nullable List<LiveListInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListInfo item) {
        try {
            RelativeLayout rl_status = helper.getView(R.id.rl_status);
            TextView tv_pk = helper.getView(R.id.tv_pk);
            ImageView iv_rob_envelopes = helper.getView(R.id.iv_rob_envelopes);
            ImageView img_cover = helper.getView(R.id.img_cover);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_living = helper.getView(R.id.tv_living);
            TextView tv_live_type = helper.getView(R.id.tv_live_type);
            // iv_rob_envelopes shows only when gethongbao is 1, and tv_pk only when linkStatus is
            // 1; every other value hides them.
            if (item.gethongbao == 1) {
                iv_rob_envelopes.setVisibility(View.VISIBLE);
            } else {
                iv_rob_envelopes.setVisibility(View.GONE);
            }
            if (item.linkStatus == 1) {
                tv_pk.setVisibility(View.VISIBLE);
            } else {
                tv_pk.setVisibility(View.GONE);
            }
            String url = null;
            // A type of "1" marks a replay: the live marker is hidden, the label reads "回放" and
            // rl_status is shown. Any other type is treated as live. A null type throws here and
            // the catch swallows it, so the row keeps the values from its previous bind.
            if (item.type.equals("1")) {
                tv_living.setVisibility(View.GONE);
                tv_live_type.setText("回放");
                url = item.video_cover_url;
                rl_status.setVisibility(View.VISIBLE);
            } else {
                tv_living.setVisibility(View.VISIBLE);
                tv_live_type.setText("直播");
                url = item.cover_img;
                rl_status.setVisibility(View.GONE);
            }
            // the cover image is always shown, for replays too
            url = item.cover_img;
            //圆角显示网络图片
            Glide.with(mContext).load(url).priority(Priority.HIGH).skipMemoryCache(true).crossFade().transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6)).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.shanlian_default).into(img_cover);
            // An empty nickname clears the text so a recycled row does not show the previous
            // host's name.
            if (!StringUtil.isEmpty(item.nick_name)) {
                tv_name.setText(item.nick_name);
            } else {
                tv_name.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
