/*
 * Binds line menu entries to a RecyclerView of icon, name and red dot. Glide loads each icon URL
 * directly. The dot is decided by comparing the number after the comma in the entry's hint with a
 * PersonalHintTime row read through DBFlow. Showing the dot against an existing row saves the new
 * record and posts a HideReadDot event with index 4, while a hint seen for the first time shows
 * the dot and saves it with no event. addList replaces the entries and addList2 appends to them;
 * both change the list passed to the constructor.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.PersonalHintTime_Table;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.utils.StringUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BoxmenuAdapterForYaoyiyao extends RecyclerView.Adapter<BoxmenuAdapterForYaoyiyao.BoxmenuViewHolder> {

    private Context mContext;
    /**
     * Kept by reference and changed in place by addList and addList2.
     */
    private List<PersonalListBean.LinemenuBean> linemenuBeanList;
    private OnItemClickListener clickListener;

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

    public BoxmenuAdapterForYaoyiyao(List<PersonalListBean.LinemenuBean> linemenuBeanList, Context context) {
        super();
        this.linemenuBeanList = linemenuBeanList;
        this.mContext = context;
    }

    public void addList(List<PersonalListBean.LinemenuBean> linemenuBeanList) {
        this.linemenuBeanList.clear();
        this.linemenuBeanList.addAll(linemenuBeanList);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so duplicate entries are kept; notifyDataSetChanged rebinds every
     * row, which reruns the database check for each one.
     */
    public void addList2(List<PersonalListBean.LinemenuBean> linemenuBeanList) {
        this.linemenuBeanList.addAll(linemenuBeanList);
        notifyDataSetChanged();
    }

    @Override
    public BoxmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoxmenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_boxmenu, parent, false));
    }

    @Override
    public void onBindViewHolder(BoxmenuViewHolder holder, int position) {
        PersonalListBean.LinemenuBean boxmenu = linemenuBeanList.get(position);

        // Reset on each bind so a reused holder does not keep a dot from an earlier entry.
        holder.ivNewreddot.setVisibility(View.GONE);

        // Loaded at high priority, with the transformed image cached on disk
        // (DiskCacheStrategy.RESULT); unlike hint, img gets no emptiness check.
        Glide.with(mContext).load(boxmenu.img).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).into(holder.ivBoximg);

        if (!StringUtil.isEmpty(boxmenu.hint)) {
            PersonalHintTime phttime = null;
            // Only a hint with a comma produces a record; for example, "x,8" gives time 8 for type
            // boxmenu.id.
            if (boxmenu.hint.contains(",")) {
                phttime = new PersonalHintTime();
                phttime.type = boxmenu.id;
                phttime.time = StringUtil.cInt(boxmenu.hint.substring(boxmenu.hint.indexOf(",") + 1, boxmenu.hint.length()));
                phttime.isClick=false;
            }
            // Queried for every non-empty hint, even one without a comma; this gives null when no
            // row has this type.
            PersonalHintTime sqlphttime = new Select().from(PersonalHintTime.class).where(PersonalHintTime_Table.type.eq(boxmenu.id)).querySingle();
            if (phttime != null && sqlphttime != null) {
                // The dot shows when the new number beats the stored one or the stored row is not
                // marked clicked; with stored 8 and isClick true, "x,9" shows it and "x,8" does
                // not.
                if (phttime.time > sqlphttime.time|| !sqlphttime.isClick) {
                    holder.ivNewreddot.setVisibility(View.VISIBLE);
                    // Posts on each bind that shows the dot against an existing row, always with
                    // the fixed index 4.
                    EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(false, 4));
                    phttime.save();
                }else{
                    holder.ivNewreddot.setVisibility(View.GONE);
                }
            } else {
                // First sighting of this type: the dot shows and the record is saved with isClick
                // false.
                if (phttime != null) {
                    holder.ivNewreddot.setVisibility(View.VISIBLE);
                    phttime.save();
                }
            }
        }
        holder.tvBoxname.setText(boxmenu.name);
    }

    public void hideHint(int position) {
        notifyItemChanged(position);
    }

    public PersonalListBean.LinemenuBean getItem(int position) {
        return linemenuBeanList.get(position);
    }

    @Override
    public int getItemCount() {
        return linemenuBeanList.size();
    }
}
