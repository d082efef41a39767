/*
 * Binds followed users' live-room cards in a RecyclerView list, giving each card a preset height
 * and a live or playback label. The caller calls setHeightList first, so every card's height is
 * ready before setData reads it. Tapping the cover image opens the live room, the playback, or the
 * user's profile. Tapping anywhere else on the row goes to the listener set by setClickListener.
 */
package com.mm.michat.liveroom.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveFollowAdapter extends RecyclerArrayAdapter<LiveListInfo> {
    /**
     * Gets row taps, with the row's adapter position and the header URL that the row bound last.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position, String handpho);
    }


    /**
     * Card heights in pixels, one per data position, filled by setHeightList. setData reads it at
     * getDataPosition(), so when the list is not empty it must have at least as many entries as
     * there are items.
     */
    private List<Integer> heightList = new ArrayList<>();
    /**
     * Two card heights in dp, converted to pixels in setHeightList.
     */
    private int[] heights = {175, 235};
    private Context mContext;
    private OnItemClickListener clickListener;
    private int width;

    public LiveFollowAdapter(Context context) {
        super(context);
        this.mContext = context;
        width = DimenUtil.getScreenWidth(mContext);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent's layout params still apply.
        return new HomeRecommendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_follow_list, parent, false));
    }



    public class HomeRecommendViewHolder extends BaseViewHolder<LiveListInfo> implements View.OnClickListener {
        CardView card_view;
        LinearLayout ll_age;
        ImageView img_cover;
        ImageView img_head;
        ImageView iv_sex;
        TextView tv_age;
        TextView tv_name;
        TextView tv_title;
        RelativeLayout rl_status;
        TextView tv_living;
        TextView tv_live_type;
        TextView tv_pk;
        String handpho;

        public HomeRecommendViewHolder(View itemView) {
            super(itemView);
            // The whole row goes to onClick below. The cover image gets its own listener in
            // setData, so taps on the cover do not reach this one.
            itemView.setOnClickListener(this);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            ll_age = (LinearLayout) itemView.findViewById(R.id.ll_age);
            img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
            iv_sex = (ImageView) itemView.findViewById(R.id.iv_sex);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rl_status = $(R.id.rl_status);
            tv_living = $(R.id.tv_living);
            tv_live_type = $(R.id.tv_live_type);
            tv_pk = $(R.id.tv_pk);
        }

        @Override
        public void setData(final LiveListInfo data) {
            try {
                int h;
                // An empty height list means setHeightList has not run yet. 175 is then used as it
                // is, without dp conversion.
                if (heightList == null || heightList.size() == 0) {
                    h = 175;
                } else {
                    h = heightList.get(getDataPosition());
                }
                // A stored height of zero or less falls back to 175 as well.
                if (h <= 0) {
                    h = 175;
                }
                // The card's existing params are reused when present, so only the height changes
                // between bindings. Fresh params are made only when the card has none.
                ViewGroup.LayoutParams layoutParams = card_view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                }
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = h;
                card_view.setLayoutParams(layoutParams);
                // Only live items show the status block. Type "1" is labelled as playback and
                // keeps rl_status visible. Any other type is labelled as live and hides it.
                if (data.is_live) {
                    if (data.type.equals("1")) {
                        tv_live_type.setText("回放");
                        String censor_pic = data.video_cover_url;
                        rl_status.setVisibility(View.VISIBLE);
                    } else {
                        tv_live_type.setText("直播");
                        String censor_pic = data.cover_img;
                        rl_status.setVisibility(View.GONE);
                    }
                } else {
                    rl_status.setVisibility(View.GONE);
                }

                String httpurl = data.cover_img;
                // The header URL is kept on the holder, so onClick can pass it to the row listener
                // later.
                handpho = data.header;
                if (!TextUtils.isEmpty(data.nick_name)) {
                    String nickName = data.nick_name;
                    tv_name.setText(nickName);
                } else {
                    // The name is cleared when empty, so a recycled row does not show the previous
                    // user's name.
                    tv_name.setText("");
                }
                // The cover loads at high priority and shows bg_head_empty while loading and on
                // error.
                Glide.with(getContext())
                        .load(httpurl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .crossFade()
                        .error(R.drawable.bg_head_empty)
                        .placeholder(R.drawable.bg_head_empty)
                        .into(img_cover);
                // A new listener is set on every bind, so the cover always acts on the data bound
                // last.
                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (data.is_live) {//直播中
                            // Types "0" and "2" open the live room and log an audience-entry
                            // event. Type "1" opens the playback. A live item with any other type
                            // does nothing.
                            if ("0".equals(data.type) || "2".equals(data.type)) {
                                LiveIntentManager.navToStartPublishPlayActivity(getContext(), data, false);
                                UmengUtils.getInstance().umeng_audience_entry_live_room();
                            } else if ("1".equals(data.type)) {//回放
                                LiveIntentManager.navToLivePlaybackActivity(getContext(), data, false);
                            }
                        } else {
                            // Items that are not live open the anchor's profile, with the header
                            // and cover passed along.
                            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                            otherUserInfoReqParam.userid = data.anchor;
                            otherUserInfoReqParam.midleheadpho = data.header;
                            otherUserInfoReqParam.cover_url = data.cover_img;
                            HomeIntentManager.navToOtherUserInfoActivity("", getContext(), otherUserInfoReqParam);
                        }
                    }
                });
            } catch (Exception e) {
                // An exception anywhere in binding is only printed. The row then keeps whatever
                // had been set before the failure.
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            // The row listener is optional, and taps are ignored until one is set.
            if (clickListener != null)
                clickListener.onClick(itemView, getAdapterPosition(), handpho);
        }
    }


    /**
     * Refills the heights, alternating 235dp for even positions and 175dp for odd ones. For
     * example, size 3 on a density-2 screen gives [470, 350, 470] pixels.
     */
    public void setHeightList(int size) {
        heightList.clear();
        for (int i = 0; i < size; i++) {
            if (i % 2 == 0) {
                int pos = 1;
                heightList.add(DimenUtil.dp2px(mContext, heights[pos]));
            } else {
                int pos = 0;
                heightList.add(DimenUtil.dp2px(mContext, heights[pos]));
            }
        }
    }
}
