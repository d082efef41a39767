/*
 * Binds one group member card: avatar, name, ID, online state, join time and three numeric stats.
 * Below these sits a nested two-column grid of stat cells built by MineGroupItemDataAdapter. The
 * header area is registered for child clicks. Tapping a grid cell that has help opens a tips
 * dialog listing its help lines with numbers. The nested adapter is created fresh on every bind
 * from the item's arr list.
 */
package com.mm.michat.collect.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.bean.MineGroupDataBean;
import com.mm.michat.collect.bean.MineRoomDataBean;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.DimenUtil;

import java.util.List;

public class MineGroupDataAdapter extends BaseQuickAdapter<MineGroupDataBean.DataDTO.ListDTO, BaseViewHolder> {
    public MineGroupDataAdapter(int layoutResId, @Nullable List<MineGroupDataBean.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MineGroupDataBean.DataDTO.ListDTO item) {
        // Lets the host handle taps on the user info area through the child click listener.
        helper.addOnClickListener(R.id.ll_user_info);
        //头像
        LiveUtils.showHeadIcon(item.getHeadpho(), (ImageView) helper.getView(R.id.iv_head), item.getSex());
        //名字
        helper.setText(R.id.tv_name, item.getNickname());
        //id
        helper.setText(R.id.tv_id, "ID：" + item.getUsername());

        LinearLayout ll_state = helper.getView(R.id.ll_state);
        View view_on_line = helper.getView(R.id.view_on_line);
        TextView tv_state = helper.getView(R.id.tv_state);
        // is_online 1 means online and 2 means offline; any other value is shown as disabled,
        // using the same grey drawables as offline.
        if (item.getIs_online() == 1) {
            //在线
            ll_state.setBackgroundResource(R.drawable.bg_group_data_state_true);
            view_on_line.setBackgroundResource(R.drawable.bg_group_data_state_circle_true);
            tv_state.setText("在线");
        } else if(item.getIs_online() == 2) {
            //离线
            ll_state.setBackgroundResource(R.drawable.bg_group_data_state_false);
            view_on_line.setBackgroundResource(R.drawable.bg_group_data_state_circle_false);
            tv_state.setText("离线");
        } else {
            //禁用
            ll_state.setBackgroundResource(R.drawable.bg_group_data_state_false);
            view_on_line.setBackgroundResource(R.drawable.bg_group_data_state_circle_false);
            tv_state.setText("禁用");
        }

        //加入时间
        helper.setText(R.id.tv_join_time, item.getAdd_time());
        //我的战力
        helper.setText(R.id.tv_num_force, "" + item.getRechargemoney());
        //累计送出
        helper.setText(R.id.tv_num_fans, "" + item.getTotal_jifen());
        //访客数
        helper.setText(R.id.tv_num_visit, "" + item.getWeight());
        View view_divider = helper.getView(R.id.view_divider);
        RecyclerView recycle_view_group_item = helper.getView(R.id.recycle_view_group_item);
        List<MineGroupDataBean.DataDTO.ListDTO.ArrDTO> arr = item.getArr();
        // A new inner adapter is built on every bind, even when arr is empty, but it is attached
        // to the RecyclerView only when there are items.
        MineGroupItemDataAdapter adapter = new MineGroupItemDataAdapter(R.layout.item_blind_data_total, arr);

        if (arr != null && arr.size() > 0) {
            recycle_view_group_item.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            // Two columns with vertical scrolling turned off, so the nested grid doesn't scroll
            // inside the outer row.
            recycle_view_group_item.setLayoutManager(new GridLayoutManager(mContext, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recycle_view_group_item.setAdapter(adapter);
            // The listener captures this bind's arr, and the tapped position indexes into it.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any exception while building or showing the dialog, including a context that
                    // isn't a FragmentActivity, is caught and dropped, so the tap does nothing.
                    try {
                        MineRoomDataBean.DataDTO.ArrDTO.HelpDTO help = arr.get(position).getHelp();
                        if (help != null) {
                            List<String> content = help.getContent();
                            StringBuilder sb = new StringBuilder();
                            // Numbers each help line from 1 with newlines between them; ["a", "b"]
                            // becomes "1. a\n2. b", with no newline after the last entry.
                            for (int i = 0; i < content.size(); i++) {
                                sb.append(i + 1);
                                sb.append(". ");
                                sb.append(content.get(i));
                                if (i != content.size() - 1) {
                                    sb.append("\n");
                                }
                            }
                            // Shows the help title and numbered text with a single '我知道了' button.
                            LiveUtils.showCommonTipsDialog(((FragmentActivity) mContext).getSupportFragmentManager(), help.getTitle(), sb.toString(), "我知道了", "", null);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            // With no cells, the nested grid and its divider are hidden.
            recycle_view_group_item.setVisibility(View.GONE);
            adapter.setOnItemClickListener(null);
            view_divider.setVisibility(View.GONE);
        }
    }


    /**
     * Binds one stat cell in the nested grid, the same way MineBlindTotalAdapter does but on the
     * group bean's item type. It registers no child click, so taps reach the item click listener
     * set by the outer adapter.
     */
    public static class MineGroupItemDataAdapter extends BaseQuickAdapter<MineGroupDataBean.DataDTO.ListDTO.ArrDTO, BaseViewHolder> {

        public MineGroupItemDataAdapter(int layoutResId, @Nullable List<MineGroupDataBean.DataDTO.ListDTO.ArrDTO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineGroupDataBean.DataDTO.ListDTO.ArrDTO item) {
            TextView desc = helper.getView(R.id.tv_desc);
            TextView value1 = helper.getView(R.id.tv_value1);
            desc.setText(item.getDesc());
            // The suffix is sized to 12dp from the end of value to the end of the text, so value
            // '3' with suffix '人' shrinks only '人'.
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
            // Both branches set the text and the divider, so recycled cells don't show stale
            // second values.
            if (!TextUtils.isEmpty(item.getValue_2())) {
                view.setVisibility(View.VISIBLE);
                value_2.setText(item.getValue_2());
            } else {
                view.setVisibility(View.GONE);
                value_2.setText("");
            }
            ImageView view_question = helper.getView(R.id.iv_question);
            if (item.getHelp() != null) {
                view_question.setVisibility(View.VISIBLE);
            } else {
                view_question.setVisibility(View.GONE);
            }
        }
    }
}
