/*
 * Shows a list of menu entries, each with an icon, a title, a value line and an optional hint
 * badge. The constructor's list is kept by reference, and addList refills that same list in place
 * before redrawing every row. onBindViewHolder takes the icon from a Glide cache file when one
 * exists and otherwise loads it from the image URL. It builds the value text according to the
 * item's url. Row clicks go through the holder to the listener given to setClickListener, together
 * with the adapter position.
 */
package com.mm.michat.collect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.glide.GlideCacheUtils;
import com.mm.michat.utils.glide.GlideX;

import java.io.File;
import java.util.List;

public class BlindBoxmenuAdapter extends RecyclerView.Adapter<BlindBoxmenuAdapter.BoxmenuViewHolder> {

    /**
     * Held by reference, so addList's clear and addAll change the caller's list too.
     */
    private List<PersonalListBean.BoxmenuBean> boxmenuBeanList;
    private Context mContext;
    private OnItemClickListener clickListener;
    /**
     * Reassigned on every bind and used only as the placeholder for the row being bound.
     */
    private Drawable mDraw;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BlindBoxmenuAdapter(List<PersonalListBean.BoxmenuBean> boxmenuBeanList, Context mContext) {
        this.boxmenuBeanList = boxmenuBeanList;
        this.mContext = mContext;
    }


    /**
     * Clear runs before addAll, so passing the adapter's own list object leaves it empty.
     */
    public void addList(List<PersonalListBean.BoxmenuBean> boxmenuBeen) {
        boxmenuBeanList.clear();
        boxmenuBeanList.addAll(boxmenuBeen);
        notifyDataSetChanged();
    }

    @Override
    public BoxmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoxmenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blind_boxmenu, parent, false));
    }

    @Override
    public void onBindViewHolder(BoxmenuViewHolder holder, int position) {

        PersonalListBean.BoxmenuBean itemBean = boxmenuBeanList.get(position);
        // A null result means no cached file, which selects both the default placeholder and the
        // GlideX loading path below.
        File file = GlideX.getCache(itemBean.img, 1);
        mDraw = null;
        if (file == null) {
            mDraw = mContext.getResources().getDrawable(R.drawable.shanlian_default);
        } else {
            mDraw = GlideCacheUtils.getInstance().iconDrawable(file.getPath());
        }

        // A cached file is loaded directly, with a drawable made from that same file as its
        // placeholder.
        if (file != null) {
            Glide.with(mContext)
                    .load(file)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(mDraw)
                    .into(holder.iv_box_menu);
        } else {
            GlideX.with(mContext, itemBean.img,
                    R.drawable.shanlian_default,
                    holder.iv_box_menu);
        }

        String name = itemBean.name;
        String hint = itemBean.hint;

        holder.tv_box_title.setText(name);
        String url = itemBean.url;
        String inherent = itemBean.inherent;
        // Null or empty inherent becomes "0" before str is built, because the span below starts at
        // inherent.length().
        if (TextUtils.isEmpty(inherent)) {
            inherent = "0";
        }
        // The url selects the display: plain number for the grade entry, number plus goldName for
        // payment, and a fixed unit suffix otherwise.
        if ("in://mygrade".equals(url)) {//等级
            holder.tv_box_data.setText(inherent);
        } else {
            String str = "";
            if ("in://payment".equals(url)) {//金币
                str = inherent + MiChatApplication.goldName;

            } else {//元宝
                str = inherent + "元宝";
            }
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            // The span covers only the unit suffix. For inherent "120" and a two-character suffix,
            // str has length 5 and the span runs from 3 to 5, so only the unit is drawn at 12dp.
            style.setSpan(new AbsoluteSizeSpan(DimenUtil.dp2px(mContext, 12)), inherent.length(), str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_box_data.setText(style);
        }

        // Every "text:" marker is removed and the rest is parsed as HTML. A hint without the
        // marker hides the badge.
        if (!TextUtils.isEmpty(hint) && hint.contains("text:")) {
            final String replace = hint.replace("text:", "");
            holder.rb_box_desc.setText(Html.fromHtml(replace));
            if (!TextUtils.isEmpty(itemBean.hint_bg)) {
                // The badge background is cast to GradientDrawable and recoloured in place.
                // hint_bg must be in a form Color.parseColor accepts, such as "#FF8800".
                GradientDrawable gradientDrawable = (GradientDrawable) holder.rb_box_desc.getBackground();
                gradientDrawable.setColor(Color.parseColor(itemBean.hint_bg));
            }
            holder.rb_box_desc.setVisibility(View.VISIBLE);
        } else {
            holder.rb_box_desc.setVisibility(View.GONE);
        }

    }

    /**
     * Only rebinds the row. The hint disappears only if the item's hint no longer contains "text:"
     * by then.
     */
    public void hideHint(int position) {
        notifyItemChanged(position);
    }

    public PersonalListBean.BoxmenuBean getItem(int position) {
        return boxmenuBeanList.get(position);
    }

    @Override
    public int getItemCount() {
        return boxmenuBeanList.size();
    }

    public class BoxmenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_box_menu;
        TextView tv_box_title;
        RoundButton rb_box_desc;
        TextView tv_box_data;

        public BoxmenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iv_box_menu = (ImageView) itemView.findViewById(R.id.iv_box_menu);
            tv_box_title = (TextView) itemView.findViewById(R.id.tv_box_title);
            rb_box_desc = (RoundButton) itemView.findViewById(R.id.rb_box_desc);
            tv_box_data = (TextView) itemView.findViewById(R.id.tv_box_data);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and it is passed on unchanged.
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {

        void onClick(View v, int position);
    }
}
