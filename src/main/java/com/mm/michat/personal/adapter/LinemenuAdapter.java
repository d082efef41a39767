/*
 * Binds a list of menu rows, each with an icon, a name, an optional hint and extra marker images.
 * Icons come from a cached file when one exists, otherwise from the URL. Red-dot hints are
 * compared with a per-menu record stored through DBFlow in PersonalHintTime. A dot shows when the
 * server time is newer than the stored one or the stored record was never marked as clicked; the
 * new time is then saved and a HideReadDot event is posted. Row clicks go to the
 * OnItemClickListener along with the adapter position.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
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

public class LinemenuAdapter extends RecyclerView.Adapter<LinemenuAdapter.LinemenuViewHolder> {
    private List<PersonalListBean.LinemenuBean> linemenuBeanList;
    private Context mContext;
    private Drawable mDraw;
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public LinemenuAdapter(List<PersonalListBean.LinemenuBean> linemenuBeanList, Context mContext) {
        this.linemenuBeanList = linemenuBeanList;
        this.mContext = mContext;

    }

    /**
     * 替换列表数据
     */
    public void addList(List<PersonalListBean.LinemenuBean> list){
        linemenuBeanList.clear();
        linemenuBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public LinemenuViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_linemenu, parent, false);
        return new LinemenuViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final LinemenuViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool, so visibility set in one row's branches is
        // not carried into another row. Some branches below leave the red dot or hint view
        // untouched.
        holder.setIsRecyclable(false);
        final PersonalListBean.LinemenuBean bean = linemenuBeanList.get(position);
        File icon;
        // Looks for a cached icon file for this URL. When one exists, it is loaded directly with
        // its own drawable as placeholder; otherwise GlideX loads the URL with the default image.
        icon =GlideX.getCache(bean.img,1);
        if (icon == null){
            // mDraw is one field shared by all rows and is overwritten on each bind.
            mDraw = null;
            mDraw = mContext.getResources().getDrawable(R.drawable.default_img);
        }else {
            mDraw = null;
            mDraw = GlideCacheUtils.getInstance().iconDrawable(icon.getPath());
        }
        if (icon != null){
            Glide.with(mContext).load(icon).centerCrop().dontAnimate().placeholder(mDraw).into(holder.ivLinemenuicon);
        }else {
            GlideX.with(mContext,bean.img , R.drawable.default_img ,holder.ivLinemenuicon);
        }
        PersonalHintTime timeHint = null;
        // Hint forms: containing "text:" means an HTML hint. Otherwise, containing "red" means a
        // red dot, with an optional time after the first comma.
        if (!StringUtil.isEmpty(bean.hint)) {
            //判断是否是红点
            if (bean.isRedDotHint()) {
                //判断是否有time
                if (bean.hint.contains(",")) {
                    timeHint = new PersonalHintTime();
                    timeHint.type = bean.id;
                    // The time is the text after the first comma, converted with StringUtil.cInt.
                    // For example, a hint of "red,123" gives a time of 123.
                    timeHint.time = StringUtil.cInt(bean.hint.substring(bean.hint.indexOf(",") + 1, bean.hint.length()));
                    timeHint.isClick = false;
                }
                // Reads the stored hint record whose type equals this menu's id, if one exists.
                PersonalHintTime hintTime = new Select().from(PersonalHintTime.class)
                        .where(PersonalHintTime_Table.type.eq(bean.id))
                        .querySingle();
                if (hintTime!=null && timeHint!=null){
                    //判断红点时间是否不晚于本地的时间，并且是否点击过
                    if (timeHint.time<=hintTime.time&&hintTime.isClick){
                        holder.ivReddot.setVisibility(View.GONE);
                    }else {
                        holder.ivReddot.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(false, HomeActivity.meLocalIndex));
                        timeHint.save();
                    }
                }else {
                    // Without a stored record, a timed hint shows the dot and is saved. A red-dot
                    // hint with no comma leaves the dot view as it is.
                    if (timeHint!=null){
                        holder.ivReddot.setVisibility(View.VISIBLE);
                        timeHint.save();
                    }
                }
                // Red-dot hints never show the text hint.
                holder.tvLinemenuhint.setVisibility(View.GONE);
            } else if (bean.hint.contains("text:")) {
                //替换字符串
                String mString = bean.hint.replace("text:", "");
                // The rest of the hint after removing "text:" is rendered as HTML. For example,
                // "text:<b>3</b>" becomes a bold "3".
                holder.tvLinemenuhint.setText(Html.fromHtml(mString));
                holder.tvLinemenuhint.setTextSize(14);
                holder.tvLinemenuhint.setVisibility(View.VISIBLE);
            }
        }
        // 显示红包图标
        if (!TextUtils.isEmpty(bean.hint_img)) {
            LiveUtils.showNormalIcon(bean.hint_img, holder.iv_rob_envelopes);
            holder.iv_rob_envelopes.setVisibility(View.VISIBLE);
        }else {
            holder.iv_rob_envelopes.setVisibility(View.GONE);
        }

        holder.tvLinemenuname.setText(bean.name);
        //麦圈任务功能
        if ("15".equals(bean.id)){
            if (UserSession.isShowTrendTaskNoticeRed()){
                holder.iv_red_point.setVisibility(View.VISIBLE);
            }else {
                holder.iv_red_point.setVisibility(View.GONE);
            }
        }else {
            holder.iv_red_point.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新指定的item
     */
    public void hideHint(int position){
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return linemenuBeanList.size();
    }

    class LinemenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivLinemenuicon;
        TextView tvLinemenuname;
        ImageView ivMore;
        ImageView ivReddot;
        TextView tvLinemenuhint;
        ImageView iv_rob_envelopes;
        ImageView iv_red_point;

        public LinemenuViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            ivLinemenuicon = (ImageView) view.findViewById(R.id.iv_linemenuicon);
            tvLinemenuname = (TextView) view.findViewById(R.id.tv_linemenuname);
            ivMore = (ImageView) view.findViewById(R.id.iv_more);
            ivReddot = (ImageView) view.findViewById(R.id.iv_reddot);
            tvLinemenuhint = (TextView) view.findViewById(R.id.tv_linemenuhint);
            iv_rob_envelopes = (ImageView) view.findViewById(R.id.iv_rob_envelopes);
            iv_red_point = (ImageView) view.findViewById(R.id.iv_red_point);
        }

        @Override
        public void onClick(View v) {
            // 回调RecyclerView的点击事件
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout update is
                // pending. The listener receives that value unchanged.
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public PersonalListBean.LinemenuBean getItem(int position){
        return linemenuBeanList.get(position);
    }

    public interface OnItemClickListener {
        public void onClick(View view, int position);
    }

}
