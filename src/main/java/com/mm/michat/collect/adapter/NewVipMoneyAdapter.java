/*
 * Binds the VIP price options. Each option shows a daily price, an enlarged current price with its
 * unit, and a struck-through original price. The option whose adapter position equals
 * currentSelect gets the selected background and VIP icon. index picks the color theme: violet
 * when it is 0 and gold otherwise. The host changes the selection with setCurrentSelect, and rows
 * restyle only when they are bound again.
 */
package com.mm.michat.collect.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.bean.NewVipListBean;
import com.mm.michat.utils.DimenUtil;

import java.util.List;

public class NewVipMoneyAdapter extends BaseQuickAdapter<NewVipListBean.DataDTO.PricesDTO, BaseViewHolder> {

    /**
     * 0 gives the violet styling; any other value gives gold.
     */
    private int index = 0;
    /**
     * Adapter position drawn as selected, starting at the first option.
     */
    private int currentSelect = 0;

    public NewVipMoneyAdapter(int layoutResId, @Nullable List<NewVipListBean.DataDTO.PricesDTO> data, int index) {
        super(layoutResId, data);
        this.index = index;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewVipListBean.DataDTO.PricesDTO item) {

        RelativeLayout rl_base = helper.getView(R.id.rl_base);
        ImageView iv_brick = helper.getView(R.id.iv_brick);
        TextView tv_now_price = helper.getView(R.id.tv_now_price);
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        TextView tv_nb_price = helper.getView(R.id.tv_nb_price);

        // Set only when non-empty, so a recycled row with an empty daily price keeps the text it
        // had before.
        if (!TextUtils.isEmpty(item.getDaily_price())) {
            helper.setText(R.id.tv_nb_price, item.getDaily_price());
        }

        String money = item.getMoney();
        String orgin_money = item.getOrgin_money();


        // money must be non-null, because its length places the span. For money '98' and name '月'
        // the text is '¥98/月', and the span from 1 to 3 makes '98' 22dp.
        String new_money = "¥" + money + "/" + item.getNew_name();
        SpannableStringBuilder style = new SpannableStringBuilder(new_money);
        style.setSpan(new AbsoluteSizeSpan(DimenUtil.dp2px(mContext, 22)), 1, money.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_now_price.setText(style);

        //原价¥98
        tv_original_price.setText("原价¥" + orgin_money);
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线


        // The row's current adapter position is compared with currentSelect to pick the selected
        // or plain styling.
        int position = helper.getAdapterPosition();

        if (index == 0) {
            tv_nb_price.setTextColor(Color.parseColor("#E034FF"));
            if (position == currentSelect) {
                rl_base.setBackgroundResource(R.drawable.bg_violet_true);
                //紫色vip
                iv_brick.setImageResource(R.drawable.icon_violet_vip);
                iv_brick.setVisibility(View.VISIBLE);
            } else {
                // Unselected rows use the gold unselected background in both themes.
                rl_base.setBackgroundResource(R.drawable.bg_gold_false);
                iv_brick.setVisibility(View.GONE);
            }
        } else {
            tv_nb_price.setTextColor(Color.parseColor("#C58700"));
            if (position == currentSelect) {
                rl_base.setBackgroundResource(R.drawable.bg_gold_true);
                //金色vip
                iv_brick.setImageResource(R.drawable.icon_gold_vip);
                iv_brick.setVisibility(View.VISIBLE);
            } else {
                rl_base.setBackgroundResource(R.drawable.bg_gold_false);
                iv_brick.setVisibility(View.GONE);
            }
        }

    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    /**
     * Only stores the position; the host must refresh the list for backgrounds and icons to
     * change.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }
}
