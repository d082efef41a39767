/*
 * Binds box menu entries to a RecyclerView of icon, name and red dot, and decides per entry
 * whether the dot shows. It compares a number carried in the entry's hint with a PersonalHintTime
 * row read through DBFlow. The icon is loaded from a cached file when GlideX.getCache returns one,
 * otherwise GlideX loads the URL. Binding has side effects: it can save a PersonalHintTime record
 * and post a RefreshUnReadEvent on EventBus. Taps report the adapter position to the listener, and
 * getItem resolves that position to the entry.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.PersonalHintTime_Table;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.glide.GlideCacheUtils;
import com.mm.michat.utils.glide.GlideX;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BoxmenuAdapter extends RecyclerView.Adapter<BoxmenuAdapter.BoxmenuViewHolder> {

    private Context mContext;
    private List<PersonalListBean.BoxmenuBean> boxmenuBeanList;
    private OnItemClickListener clickListener;
    /**
     * Shared by all binds and reset on each one; it only holds the placeholder for the bind in
     * progress.
     */
    private Drawable mDraw;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class BoxmenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivBoximg;
        TextView tvBoxname;
        ImageView ivNewreddot;

        public BoxmenuViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            ivBoximg = (ImageView) view.findViewById(R.id.iv_boximg);
            tvBoxname = (TextView) view.findViewById(R.id.tv_boxname);
            ivNewreddot = (ImageView) view.findViewById(R.id.iv_newreddot);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public BoxmenuAdapter(List<PersonalListBean.BoxmenuBean> boxmenuBeanList, Context context) {
        super();
        this.boxmenuBeanList = boxmenuBeanList;
        this.mContext = context;
    }

    public void addList(List<PersonalListBean.BoxmenuBean> boxmenuBeanList) {
        this.boxmenuBeanList.clear();
        this.boxmenuBeanList.addAll(boxmenuBeanList);
        notifyDataSetChanged();
    }

    @Override
    public BoxmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoxmenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_boxmenu, parent, false));
    }

    @Override
    public void onBindViewHolder(BoxmenuViewHolder holder, int position) {
        PersonalListBean.BoxmenuBean boxmenu = boxmenuBeanList.get(position);
        // Hidden first on every bind, so a reused holder never keeps another entry's dot; only the
        // branches below turn it on.
        holder.ivNewreddot.setVisibility(View.GONE);
        PersonalHintTime phttime = null;

        // A non-null file means a cached copy of the icon was found; it then serves as both the
        // placeholder drawable and the load source.
        File file = GlideX.getCache(boxmenu.img, 1);

        mDraw = null;
        if (file == null) {
            mDraw = mContext.getResources().getDrawable(R.drawable.default_img);
        } else {
            mDraw = GlideCacheUtils.getInstance().iconDrawable(file.getPath());
        }

        if (file != null) {
            Glide.with(mContext)
                    .load(file)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(mDraw)
                    .into(holder.ivBoximg);
        } else {
            // Without a cached file, GlideX loads the URL and uses default_img as its fallback
            // image.
            GlideX.with(mContext, boxmenu.img, R.drawable.default_img, holder.ivBoximg);
        }

        if (!StringUtil.isEmpty(boxmenu.hint)) {
            // Only a hint that contains a comma yields a record. The text after the first comma is
            // converted with StringUtil.cInt, so "x,25" gives time 25 for type boxmenu.id.
            if (boxmenu.hint.contains(",")) {
                phttime = new PersonalHintTime();
                phttime.type = boxmenu.id;
                phttime.time = StringUtil.cInt(boxmenu.hint.substring(boxmenu.hint.indexOf(",") + 1, boxmenu.hint.length()));
                phttime.isClick = false;
            }
            // Runs a database query on the binding thread for every non-empty hint, even one
            // without a comma; querySingle gives null when no row has this type.
            PersonalHintTime sqlphttime = new Select().from(PersonalHintTime.class).where(PersonalHintTime_Table.type.eq(boxmenu.id)).querySingle();
            if (phttime != null && sqlphttime != null) {
                // The dot shows when the parsed number is above the stored one or the stored row
                // is not marked clicked. For example, with stored 20 and isClick true, "x,25"
                // shows the dot and "x,20" hides it.
                if (phttime.time > sqlphttime.time || !sqlphttime.isClick) {
                    holder.ivNewreddot.setVisibility(View.VISIBLE);
                    // Posted on every bind that shows the dot against an existing row, with false
                    // and HomeActivity.meLocalIndex as arguments.
                    EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(false, HomeActivity.meLocalIndex));
                    // Saved with isClick false.
                    phttime.save();
                } else {
                    holder.ivNewreddot.setVisibility(View.GONE);
                }
            } else {
                // No stored row yet: a parsed hint always shows the dot and saves the record, but
                // posts no event.
                if (phttime != null) {
                    holder.ivNewreddot.setVisibility(View.VISIBLE);
                    phttime.save();
                }
            }
        }
        holder.tvBoxname.setText(boxmenu.name);
    }

    /**
     * Only rebinds the row, which reruns the database check and may post the event again.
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


}
