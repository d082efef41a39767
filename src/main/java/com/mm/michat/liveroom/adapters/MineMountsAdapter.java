/*
 * Binds one owned-mount row: name, image, validity text, an optional renew button, and either a
 * wear switch or a delete button depending on expiry. Buy, wear and delete are registered as
 * child-click targets for the host to handle. While binding, the position of a worn mount with no
 * anchor id is recorded and exposed through getCurrentSelect.
 */
package com.mm.michat.liveroom.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.AllMineMountsEntity;

import java.util.List;

/**
 * 坐骑
 */

public class MineMountsAdapter extends BaseQuickAdapter<AllMineMountsEntity, BaseViewHolder> {

    public MineMountsAdapter(int layoutResId, @Nullable List<AllMineMountsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AllMineMountsEntity item) {
        holder.addOnClickListener(R.id.rb_buy);
        holder.addOnClickListener(R.id.ll_wear);
        holder.addOnClickListener(R.id.rb_delete);
        String time = item.getMount_time();
        if(!TextUtils.isEmpty(time)){
            // "有效期" is three characters, so the span starts at index 3 and covers exactly the day
            // count. For time "30" the text is "有效期30天", and characters 3–4 ("30") take timeColor.
            String t = "有效期"+time+"天";
            SpannableStringBuilder style = new SpannableStringBuilder(t);
            style.setSpan(new ForegroundColorSpan(timeColor), 3, 3+time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_time, style);
        }else{
            // A null or empty time means no expiry and shows "永久有效".
            holder.setText(R.id.tv_time,"永久有效");
        }

        SwitchButton sbWear = holder.getView(R.id.sb_wear);
        RoundButton rbDelete = holder.getView(R.id.rb_delete);
        holder.setText(R.id.tv_name, item.getMount_name());
        String anchor_id = item.getAnchor_id();

        RoundButton rbBuy = holder.getView(R.id.rb_buy);
        // The renew button shows only when the flag is exactly "1".
        if("1".equals(item.getRenew_button())){
            rbBuy.setVisibility(View.VISIBLE);
        }else{
            rbBuy.setVisibility(View.GONE);
        }

        LiveUtils.showNormalIcon(item.getMount_img(), (ImageView) holder.getView(R.id.iv_head));

        // This is checked after the shared fields are set. Returning here leaves the wear switch
        // hidden, so an expired mount can only be deleted. Null or empty time does not equal "0"
        // and goes on to the wear branch.
        if("0".equals(time)){
            //0过期,1未过期
            sbWear.setVisibility(View.GONE);
            rbDelete.setVisibility(View.VISIBLE);
            return;
        }

        sbWear.setVisibility(View.VISIBLE);
        rbDelete.setVisibility(View.GONE);

        if("1".equals(item.getIs_wear())){
            sbWear.setChecked(true);
            // Only a worn mount with an empty anchor id updates the selection. This is the only
            // write besides the initializer, so the value stays until another such row is bound.
            if(TextUtils.isEmpty(anchor_id)){
                mCurrentSelect = holder.getAdapterPosition();
            }
        }else{
            sbWear.setChecked(false);
        }
    }

    public int getCurrentSelect() {
        return mCurrentSelect;
    }

    private final int timeColor = Color.parseColor("#B1120F");

    /**
     * Holds -1 until a qualifying row has been bound.
     */
    private int mCurrentSelect = -1;
}
