/*
 * Binds one fan-medal row for each watchman entry in a BaseQuickAdapter list. Each row shows the
 * avatar, medal name, anchor nickname, a medal icon and background picked by level band, and the
 * level drawn as one digit image per decimal digit. It also shows a progress bar with "value/max"
 * text and a wear toggle whose look depends on the wear flag. Level drives three separate lookups
 * (digit images, icon band, background band), so changing band edges means editing getMedals and
 * getMedalsBg together.
 */
package com.mm.michat.liveroom.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.MineMedalEntity;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

import java.util.List;

/**
 * 勋章
 */

public class MineMedalAdapter extends BaseQuickAdapter<MineMedalEntity.DataBean.WatchmanBean, BaseViewHolder> {

    /**
     * Digit images indexed by digit value 0 through 9; convert looks up one entry for each
     * character of the level's decimal string.
     */
    private int[] levels = {R.drawable.level0,R.drawable.level1, R.drawable.level2, R.drawable.level3,R.drawable.level4,
            R.drawable.level5,R.drawable.level6,R.drawable.level7,R.drawable.level8,R.drawable.level9};




    public MineMedalAdapter(int layoutResId, @Nullable List<MineMedalEntity.DataBean.WatchmanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineMedalEntity.DataBean.WatchmanBean item) {
        // Registers ll_state as a child-click target so the adapter's item-child click listener
        // receives taps on the wear toggle.
        holder.addOnClickListener(R.id.ll_state);
        LiveUtils.showHeadIcon(item.getLive_headpho(), (ImageView) holder.getView(R.id.civ_head));
        if(!TextUtils.isEmpty(item.getMedal_name())){
            holder.setText(R.id.tv_fans_name,item.getMedal_name());
        }else{
            // A null or empty medal name falls back to the placeholder text "暂无".
            holder.setText(R.id.tv_fans_name,"暂无");
        }

        holder.setText(R.id.tv_anchor_name,item.getLive_nickname());

        int level = item.getLevel();

        holder.setBackgroundRes(R.id.view_medal_bg, getMedalsBg(level));
        holder.setImageResource(R.id.iv_medal,getMedals(level));

        LinearLayout linearLayout = holder.getView(R.id.ll_level);
        // Rows are recycled, so digit images left from the previous item are removed first;
        // without this they would pile up across binds.
        linearLayout.removeAllViews();
        // Example: level 23 gives chars '2' and '3', so levels[2] and then levels[3] are added
        // left to right.
        char[] charArray = String.valueOf(level).toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            char s = charArray[i];
            int l = levels[Integer.parseInt(s + "")];
            ImageView imageBt = new ImageView(mContext);
            imageBt.setImageResource(l);
            linearLayout.addView(imageBt);
        }


        HorizontalProgressBarWithNumber progressBar = holder.getView(R.id.progressNumber);
        int max = item.getMax_value();
        String progress = item.getFan_value();
        progressBar.setMax(max);
        // The bar's progress is the fan value string parsed as a float and passed with the item's
        // progress time, while the text below shows the raw string over max, e.g. "120/500".
        progressBar.setProgressNum(Float.parseFloat(item.getFan_value()),item.getProgress_time());
        holder.setText(R.id.tv_mine_level,"LV"+level);
        holder.setText(R.id.tv_level_progress,progress+"/"+max);
        LinearLayout llState = holder.getView(R.id.ll_state);
        TextView tvState = holder.getView(R.id.tv_state);
        // Flag "0" offers to wear the medal (white "佩戴" on bg_wear_true); any other value,
        // including null, offers to take it off in red on bg_wear_false.
        if("0".equals(item.getWear_medal())){
            tvState.setText("佩戴");
            tvState.setTextColor(noWearColor);
            llState.setBackgroundResource(R.drawable.bg_wear_true);
        }else{
            tvState.setText("取消佩戴");
            tvState.setTextColor(wearColor);
            llState.setBackgroundResource(R.drawable.bg_wear_false);
        }
    }

    /**
     * These are instance initializers, so the colors are set at construction, before any convert
     * call, even though they are declared after convert.
     */
    private final int wearColor = Color.parseColor("#F15757");
    private final int noWearColor = Color.parseColor("#ffffff");

    /**
     * Maps level to an icon in bands of five: below 6 gives medal_1, 6–10 medal_6, and so on up to
     * 26 and above, which gives medal_26. For example, level 23 falls in 21–25 and returns
     * medal_21.
     */
    private int  getMedals(int level){
        if(level < 6){
            return R.drawable.medal_1;
        }else if(level < 11){
            return R.drawable.medal_6;
        }else if(level < 16){
            return R.drawable.medal_11;
        }else if(level < 21){
            return R.drawable.medal_16;
        }else if(level < 26){
            return R.drawable.medal_21;
        }else{
            return R.drawable.medal_26;
        }
    }

    /**
     * Uses the same bands as getMedals and returns bg_medal1 through bg_medal6; level 23 gives
     * bg_medal5.
     */
    private int  getMedalsBg(int level){
        if(level < 6){
            return R.drawable.bg_medal1;
        }else if(level < 11){
            return R.drawable.bg_medal2;
        }else if(level < 16){
            return R.drawable.bg_medal3;
        }else if(level < 21){
            return R.drawable.bg_medal4;
        }else if(level < 26){
            return R.drawable.bg_medal5;
        }else{
            return R.drawable.bg_medal6;
        }
    }
}
