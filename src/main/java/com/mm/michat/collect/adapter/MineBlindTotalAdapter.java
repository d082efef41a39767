/*
 * Binds summary stat cells: a description, a main value with an optional smaller suffix, an
 * optional second value with its divider, and a help icon. The help icon is registered as a child
 * click target, so the host receives taps on it through the adapter's child click listener. Each
 * branch sets both states, so recycled cells never keep values from their last item.
 */
package com.mm.michat.collect.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.bean.MineRoomDataBean;
import com.mm.michat.utils.DimenUtil;

import java.util.List;

public class MineBlindTotalAdapter extends BaseQuickAdapter<MineRoomDataBean.DataDTO.ArrDTO, BaseViewHolder> {

    public MineBlindTotalAdapter(int layoutResId, @Nullable List<MineRoomDataBean.DataDTO.ArrDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRoomDataBean.DataDTO.ArrDTO item) {
        // Registers the help icon so taps on it reach the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_question);
        TextView desc = helper.getView(R.id.tv_desc);
        TextView value1 = helper.getView(R.id.tv_value1);
        desc.setText(item.getDesc());
        // When value_text is present, it is appended to value and only the appended part is sized
        // to 12dp; for value '5' and text '次' the span runs from 1 to 2 and covers just '次'.
        if (!TextUtils.isEmpty(item.getValue_text())) {
            String content = item.getValue()+item.getValue_text();
            SpannableString span = new SpannableString(content);
            span.setSpan(new AbsoluteSizeSpan(DimenUtil.dp2px(mContext,12)),item.getValue().length(),content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            value1.setText(span);
        } else {
            value1.setText(item.getValue());
        }

        TextView value_2 = helper.getView(R.id.tv_value2);
        View view = helper.getView(R.id.view_divider);
        if (!TextUtils.isEmpty(item.getValue_2())) {
            view.setVisibility(View.VISIBLE);
            value_2.setText(item.getValue_2());
        } else {
            view.setVisibility(View.GONE);
            value_2.setText("");
        }
        ImageView view_question = helper.getView(R.id.iv_question);
        // The icon's visibility depends only on whether help is non-null, not on what it contains.
        if (item.getHelp() != null) {
            view_question.setVisibility(View.VISIBLE);
        } else {
            view_question.setVisibility(View.GONE);
        }
    }
}
