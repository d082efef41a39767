/*
 * Lays out one online box item: prop image, name and "x<count>". A left margin is computed so that
 * averageSize items of 45dp spread evenly across the screen width minus 100dp. setAverageSize
 * should be called before binding to get that spacing.
 */
package com.mm.michat.liveroom.adapters;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.model.OnlineBoxContentEntity;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class OnLineBoxAdapter extends BaseQuickAdapter<OnlineBoxContentEntity, BaseViewHolder> {

    public OnLineBoxAdapter(int layoutResId, @Nullable List<OnlineBoxContentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineBoxContentEntity item) {
        // mContext must be an Activity, since it is cast to one to read the display width.
        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int itemWidth = DimenUtil.dp2px(mContext, 100);
        int widthPro = screenWidth - itemWidth;
        LinearLayout mAvatarLayout = helper.getView(R.id.ll_base);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        int screenEach = UIUtil.dip2px(mContext,45);
        // Splits the free width into averageSize+1 gaps. Example: a 1080px width at 3x density
        // gives widthPro 1080-300=780 and screenEach 135, so with averageSize 3 the margin is
        // (780-405)/4 = 93px.
        int margin = (widthPro - averageSize * screenEach) / (averageSize+1);
        lp.leftMargin = margin;
        lp.gravity = Gravity.CENTER_VERTICAL;
        mAvatarLayout.setLayoutParams(lp);
        LiveUtils.showNormalIcon(item.getUrl(),(ImageView) helper.getView(R.id.iv_prop));
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_count,"x"+item.getNum());
    }

    /**
     * Stays zero until setAverageSize runs; at zero the formula gives the whole free width to one
     * margin.
     */
    private int averageSize;

    public void setAverageSize(int averageSize) {
        // Zero is replaced by 3 so the item count and divisor keep a usable value.
        this.averageSize = averageSize == 0 ? 3 : averageSize;
    }
}
