/*
 * Row for one selectable red-envelope amount. It shows the price and, for the selected item, a
 * highlighted background with red text; other items get a plain background with white text. The
 * views are looked up with $ in the constructor, so they work without a ButterKnife.bind call.
 */
package com.mm.michat.liveroom.adapters;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.zego.model.RedEnvelopesPriceEntity;

public class ChooseMoneyViewHolder extends BaseViewHolder<RedEnvelopesPriceEntity> {

    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money_text)
    TextView tv_money_text;

    public ChooseMoneyViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_envelopes_choose_money);
        ll_money = $(R.id.ll_money);
        tv_money = $(R.id.tv_money);
        tv_money_text = $(R.id.tv_money_text);
    }

    @Override
    public void setData(RedEnvelopesPriceEntity object) {
        // Concatenating with "" makes the value a String, so setText shows it as text. If getPrice
        // returns an int, passing it directly would pick the resource-id overload.
        tv_money.setText(""+object.getPrice());
        if(object.isSelect()){//选中
            dealItemBg(true);
        }else{
            dealItemBg(false);
        }
    }

    /**
     * Both branches set all three properties, so a recycled row never keeps the highlight of the
     * item it showed before.
     */
    private void dealItemBg(boolean isSelect){
        if(isSelect){
            ll_money.setBackgroundResource(R.drawable.shape_choose_money_item_true);
            tv_money.setTextColor(Color.parseColor("#FF2A3C"));
            tv_money_text.setTextColor(Color.parseColor("#FF2A3C"));
        }else{
            tv_money.setTextColor(Color.parseColor("#ffffff"));
            tv_money_text.setTextColor(Color.parseColor("#ffffff"));
            ll_money.setBackgroundResource(R.drawable.shape_choose_money_item_false);
        }
    }
}
