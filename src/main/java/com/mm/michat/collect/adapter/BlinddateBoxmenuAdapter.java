/*
 * Shows menu entries as icon-and-name rows and decides for each row whether to show a red dot. It
 * does this by comparing a number carried in the item's hint with a PersonalHintTime record stored
 * through DBFlow. Each bind reads the stored record for the item id, and whenever the dot is shown
 * it saves the new time back with isClick false. hideHint only rebinds one row, so whether the dot
 * then shows depends on what the stored record holds at that moment. Taps go to the
 * OnItemClickListener with the adapter position.
 */
package com.mm.michat.collect.adapter;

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
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.PersonalHintTime_Table;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.utils.StringUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlinddateBoxmenuAdapter extends RecyclerView.Adapter<BlinddateBoxmenuAdapter.BoxmenuViewHolder> {
    private List<PersonalListBean.LinemenuBean> boxmenuBeanList;
    private Context mContext;
    private OnItemClickListener clickListener;
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BlinddateBoxmenuAdapter(List<PersonalListBean.LinemenuBean> boxmenuBeanList, Context mContext) {
        this.boxmenuBeanList = boxmenuBeanList;
        this.mContext = mContext;
    }

    public void addList(List<PersonalListBean.LinemenuBean> list) {
        boxmenuBeanList.clear();
        boxmenuBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BoxmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoxmenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_boxmenu,parent,false));
    }

    @Override
    public void onBindViewHolder(BoxmenuViewHolder holder, int position) {
        final PersonalListBean.LinemenuBean boxmenuBean = boxmenuBeanList.get(position);
        // Reset first because views are recycled; only the branches below turn the dot back on.
        holder.ivNewreddot.setVisibility(View.GONE);
        Glide.with(mContext).load(boxmenuBean.img).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).dontAnimate().into(holder.ivBoximg);
        if(!StringUtil.isEmpty(boxmenuBean.hint)){
            PersonalHintTime warm = null;
            // hint has the form "text,N". Everything after the first comma is parsed as an
            // integer: "a,42" gives time 42, and a non-number gives 0.
            // Without a comma warm stays null and the dot never shows.
            if(boxmenuBean.hint.contains(",")){
                warm = new PersonalHintTime();
                warm.type = boxmenuBean.id;
                warm.time =StringUtil.cInt(boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",")+1,boxmenuBean.hint.length()));
                warm.isClick = false;
            }
            // Looks up the stored record whose type equals this item's id; the result is null when
            // none has been saved yet.
            PersonalHintTime saveTime =  new Select().from(PersonalHintTime.class).where(PersonalHintTime_Table.type.eq(boxmenuBean.id)).querySingle();
            if(saveTime != null){
                // When a record is stored, the dot shows if the new time is larger or the stored
                // record was never clicked. Example: stored time 40 with isClick true and hint
                // "a,42" gives 42 > 40, so the dot shows and the record becomes time 42 with
                // isClick false. On the next bind the stored record is 42 and unclicked, so the
                // dot stays until something marks it clicked.
                if( null != warm && (warm.time > saveTime.time || !saveTime.isClick )){
                    holder.ivNewreddot.setVisibility(View.VISIBLE);
                    // Posts HideReadDot with false for HomeActivity.meLocalIndex; the first-time
                    // branch below shows the dot without posting this event.
                    EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(false,HomeActivity.meLocalIndex));
                    warm.save();

                }else{
                    holder.ivNewreddot.setVisibility(View.GONE);
                }
            }else{
                // With no stored record, any hint that parsed shows the dot and is saved as the
                // record.
                if(null != warm){
                    holder.ivNewreddot.setVisibility(View.VISIBLE);
                    warm.save();
                }
            }
        }
        holder.tvBoxname.setText(boxmenuBean.name);

    }

    public class BoxmenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivBoximg;
        TextView tvBoxname;
        ImageView ivNewreddot;
        public BoxmenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ivBoximg = (ImageView) itemView.findViewById(R.id.iv_boximg);
            tvBoxname = (TextView) itemView.findViewById(R.id.tv_boxname);
            ivNewreddot = (ImageView) itemView.findViewById(R.id.iv_newreddot);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Rebinds the row so onBindViewHolder repeats the stored-record check; it does not change the
     * record itself.
     */
    public void hideHint(int position){
        notifyItemChanged(position);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }


    @Override
    public int getItemCount() {
        return boxmenuBeanList.size();
    }

    public PersonalListBean.LinemenuBean getItem(int position){
        return boxmenuBeanList.get(position);
    }
}
