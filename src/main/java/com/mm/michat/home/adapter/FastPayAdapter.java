/*
 * RecyclerView adapter for a quick-pay list of products with single selection and a trailing
 * "more" entry. Each FastModel's productType picks the row type. "more" rows use
 * FastPayMoreViewHolder and open the VIP or recharge screen depending on moretype. Every other row
 * uses FastPayViewHolder and is highlighted when its position equals mSelectedPos. Callers set the
 * list and click listener before binding, and getSelectedPos reports the current choice.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FastPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<FastModel> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    /**
     * Index of the highlighted product row. It starts at 0, so the first row appears selected
     * before any tap, and it changes only through row clicks.
     */
    private int mSelectedPos = 0;
    /**
     * 0 labels the more row for member privileges and opens the VIP screen. 1 labels it for
     * product details and opens the pay money screen. Any other value shows the product-detail
     * text and navigates nowhere.
     */
    private int moretype;

    public FastPayAdapter(Context context, int moretype) {
        mContext = context;
        this.moretype = moretype;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so callers refresh the
     * adapter themselves.
     */
    public void setDataSource(List<FastModel> list) {
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        FastModel model = mList.get(position);
        // productType must be non-null, or equals throws. Values other than "more" and "product"
        // map to type 0, which still binds as a product row.
        if (model.productType.equals("more")) {
            return 1;
        } else if (model.productType.equals("product")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 share FastPayViewHolder; only type 1 gets the more holder.
        if (viewType == 1) {
            return new FastPayMoreViewHolder(parent, moretype);
        } else {
            return new FastPayViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int itemViewType = holder.getItemViewType();
        final FastModel model = mList.get(position);
        if (itemViewType == 1) {
            final FastPayMoreViewHolder viewHolder = (FastPayMoreViewHolder) holder;
            if (moretype == 0) {
                viewHolder.tv_moreproduct.setText("更多会员特权");
            } else {
                viewHolder.tv_moreproduct.setText("更多商品详情");
            }
            // Clicking the more row first notifies the listener, which must already be set since
            // it is called unconditionally, then navigates by moretype.
            viewHolder.ll_Itemlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //注意要在回调holder
                    onItemClickListener.OnItemClick(v, viewHolder, viewHolder.getAdapterPosition());
                    if (moretype == 1) {
                        UserIntentManager.navToPayMoneyActivity(mContext);
                    } else if (moretype == 0) {
                        UserIntentManager.navToVipActivity(mContext);
                    }
                }
            });

        } else {
            final FastPayViewHolder viewHolder = (FastPayViewHolder) holder;
            // The selected row gets the selected background and white text. Other rows get the
            // unselected background, black name and price, and a red description.
            if(position == mSelectedPos){
                viewHolder.ll_Itemlayout.setBackgroundResource(R.drawable.bg_fastpay_selected);
                viewHolder.tvProductname.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                viewHolder.tvProductprice.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                viewHolder.tvProductfun.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }else{
                viewHolder.ll_Itemlayout.setBackgroundResource(R.drawable.bg_fastpay_unselect);
                viewHolder.tvProductname.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                viewHolder.tvProductprice.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                viewHolder.tvProductfun.setTextColor(Color.parseColor("#f15757"));
            }
            viewHolder.ll_Itemlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //注意要在回调holder
                    onItemClickListener.OnItemClick(v, viewHolder, viewHolder.getAdapterPosition());
                    // The click compares the position captured at bind time. When it differs from
                    // the selection, the selection moves and every row is rebound, so the old row
                    // loses its highlight and the new one gains it.
                    if (mSelectedPos != position && position >= 0) {
                        mSelectedPos = position;
                        notifyDataSetChanged();
                    }
                }
            });

            // An empty label hides the badge image entirely with GONE, while an empty name, price
            // or description uses INVISIBLE so the row keeps its layout.
            if(!StringUtil.isEmpty(model.label)){
                viewHolder.ivPaylabel.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(model.label)
                        .crossFade()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(viewHolder.ivPaylabel);
            }else{
                viewHolder.ivPaylabel.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(model.name)){
                viewHolder.tvProductname.setText(model.name);
                viewHolder.tvProductname.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvProductname.setVisibility(View.INVISIBLE);
            }
            if(!StringUtil.isEmpty(model.price)){
                viewHolder.tvProductprice.setText(model.price);
                viewHolder.tvProductprice.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvProductprice.setVisibility(View.INVISIBLE);
            }
            if(!StringUtil.isEmpty(model.desc)){
                viewHolder.tvProductfun.setText(model.desc);
                viewHolder.tvProductfun.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvProductfun.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    public interface OnItemClickListener {
        public void OnItemClick(View view, RecyclerView.ViewHolder holder, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
