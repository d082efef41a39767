/*
 * Feeds the home recommendation grid of users. Each row shows a photo at half the screen width,
 * with a height looked up by data position, plus the nickname, a memo, a gender badge and the age.
 * setHeightList fills the per-position heights in dp. A click goes to the optional
 * OnItemClickListener with the row position and the photo path chosen when the row was bound.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeRecommendAdapter extends RecyclerArrayAdapter<UserlistInfo> {

    private Context mContext;
    /**
     * Indexed by data position. When it is non-empty, it must hold an entry for every bound
     * position, because setData reads it without a bounds check.
     */
    private List<Integer> heightList = new ArrayList<>();
    /**
     * Heights in dp. Index 1 goes to even positions and index 0 to odd ones.
     */
    private int[] heights = new int[]{175, 235};
    private int width;
    private OnItemClickListener clickListener;
    private String finalHandpho = "";

    public HomeRecommendAdapter(Context context) {
        super(context);
        mContext = context;
        width = DimenUtil.getScreenWidth(mContext);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeRecommendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend, parent, false));
    }

    public void setHeightList(int count) {
        heightList.clear();
        for (int i = 0; i < count; i++) {
            // For count 4 the list becomes [235, 175, 235, 175], so even positions get the taller
            // photo.
            if (i % 2 == 0) {
                heightList.add(heights[1]);
            } else {
                heightList.add(heights[0]);
            }
        }
    }

    public class HomeRecommendViewHolder extends BaseViewHolder<UserlistInfo> implements View.OnClickListener {

        LinearLayout ll_recommend_base;
        ImageView iv_head_pic;

        ImageView iv_sex;
        LinearLayout ll_age;
        TextView tv_age;
        TextView tv_name;
        TextView tv_remark;
        String finalHandpho = "";

        public HomeRecommendViewHolder(View itemView) {
            super(itemView);
            int px3 = DimenUtil.dp2px(mContext, 3);
            int px5 = DimenUtil.dp2px(mContext, 5);
            itemView.setOnClickListener(this);

            ll_recommend_base = itemView.findViewById(R.id.ll_recommend_base);
            ll_age = itemView.findViewById(R.id.ll_age);
            iv_head_pic = itemView.findViewById(R.id.iv_head_pic);

            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_remark = itemView.findViewById(R.id.tv_remark);
        }

        @Override
        public void setData(UserlistInfo item) {
            // Two columns with a 3 dp gap on each side: on a 1080 px screen at density 3, (1080 −
            // 18) / 2 = 531 px per photo.
            int width = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 3 * 2)) / 2;
            int range = width / 2;

            new Random().nextInt(range);
            Math.random();

            int rh = 175;
            // Falls back to 175 dp when no heights were set or the stored height is zero or
            // negative.
            if (heightList != null && heightList.size() != 0) {
                rh = heightList.get(getDataPosition());
            }
            if (rh <= 0) {
                rh = 175;
            }
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DimenUtil.dp2px(mContext, rh));
            iv_head_pic.setLayoutParams(layoutParams);

            // Prefers midleheadpho, then headpho, and otherwise uses an empty path; in every case
            // the error image comes from item.sex.
            if (!StringUtil.isEmpty(item.midleheadpho)) {
                // finalHandpho belongs to this holder. It holds the path of the row bound to it,
                // and onClick passes that value.
                finalHandpho = item.midleheadpho;
            } else if (!StringUtil.isEmpty(item.headpho)) {
                finalHandpho = item.headpho;
            } else {
                finalHandpho = "";
            }

            iv_head_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(iv_head_pic.getContext())
                    .load(finalHandpho)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .error(ToolsUtils.defaultHead(item.sex))
                    .skipMemoryCache(false)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE) //硬盘缓存源图
                    .into(iv_head_pic);


            if (!TextUtils.isEmpty(item.nickname)) {
                tv_name.setText(item.nickname);
            } else {
                tv_name.setText("");
            }
            if (!TextUtils.isEmpty(item.memotext)) {
                tv_remark.setText(item.memotext);
            } else {
                // Rows without a memo show this fixed placeholder text.
                tv_remark.setText("这家伙有点懒，啥也不说~~");
            }

            if (item.isLady()) {
                ll_age.setBackgroundResource(R.drawable.bg_square_age_woman);
                iv_sex.setImageResource(R.drawable.home_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_square_age_man);
                iv_sex.setImageResource(R.drawable.home_icon_man);
            }

            tv_age.setText(item.age);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // -1 is RecyclerView's NO_POSITION, seen while a row is being removed or laid out.
                // The click is dropped so no invalid position reaches the listener.
                if (getAdapterPosition() == -1) {
                    return;
                }
                // Passes the path stored by this holder's most recent setData, so it matches the
                // row that was tapped.
                clickListener.onClick(itemView, getAdapterPosition(), finalHandpho);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * path is the photo URL the row loaded, either midleheadpho or headpho, or "".
         */
        void onClick(View view, int position, String path);
    }


}
