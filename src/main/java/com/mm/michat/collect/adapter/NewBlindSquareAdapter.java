/*
 * Shows marriage-profile entries in a RecyclerView, one full card per MarriageSquareBean.DataDTO.
 * The list given to the constructor is kept. addData grows it and remove shrinks it, each followed
 * by the matching RecyclerView notification. onCreateViewHolder inflates the card and records the
 * context, which click listeners and tag views read later. onBindViewHolder then fills in the
 * name, info line, tag cloud, partner preferences, photo strip and latest trend. It sets
 * visibility and listeners in both branches of each optional section, because holders are reused
 * for other entries.
 */
package com.mm.michat.collect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.activity.MarriageSquareActivity;
import com.mm.michat.collect.bean.MarriageSquareBean;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class NewBlindSquareAdapter extends RecyclerView.Adapter<NewBlindSquareAdapter.PicViewHolder> {

    /**
     * The caller's list itself when one was given. Changes made through getData or by the caller
     * show up here without any notification.
     */
    List<MarriageSquareBean.DataDTO> mList;
    /**
     * Null until the first onCreateViewHolder. Listeners and the tag adapter read it when they
     * run, not when they are created.
     */
    Context mContext;
    private OnItemClickListener listener;

    /**
     * A null list becomes an empty one, so the other methods can use mList without null checks.
     */
    public NewBlindSquareAdapter(RecyclerView recyclerview, List<MarriageSquareBean.DataDTO> list) {
        if (list != null) {
            this.mList = list;
        } else {
            this.mList = new ArrayList<>();
        }
        // Turning off change animations makes item-change notifications rebind the card in place,
        // without the item animator's default cross-fade between old and new content.
        RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Appends to the end. Example: with 5 items and 3 added, mList holds 8 and
     * notifyItemRangeInserted(5, 3) is sent. When both sizes are equal after addAll, the adapter
     * was empty before, and a full refresh is sent instead.
     */
    public void addData(List<MarriageSquareBean.DataDTO> list) {
        if (list != null) {
            mList.addAll(list);
            if (list.size() == mList.size()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(mList.size() - list.size(), list.size());
            }
        }
    }


    /**
     * An index outside 0..size-1 is ignored without notifying anything.
     */
    public void remove(int index) {
        if (index >= 0 && index < mList.size()) {
            mList.remove(index);
            notifyItemRemoved(index);
            // Removing the last item also triggers a full refresh on top of the removal notice.
            if (mList.size() == 0) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    @NonNull
    public NewBlindSquareAdapter.PicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every holder is created with the parent's context, and later clicks and tag inflation
        // use whichever value was stored last.
        mContext = viewGroup.getContext();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_new_marriage_info, viewGroup, false);
        NewBlindSquareAdapter.PicViewHolder viewHolder = new NewBlindSquareAdapter.PicViewHolder(inflate);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull PicViewHolder viewholder, int position) {
        // A null entry is skipped before any view is touched.
        final MarriageSquareBean.DataDTO dataDto = mList.get(position);
        if (dataDto == null) {
            return;
        }
        // Falls back to the user number when the nickname is empty.
        String nickName = "";
        if (!TextUtils.isEmpty(dataDto.getNickname())) {
            nickName = dataDto.getNickname();
        } else {
            nickName = dataDto.getUsernum();
        }

        final String user_head = dataDto.getHeadpho();
        String sex = dataDto.getSex();
        String age = dataDto.getAge();
        viewholder.tv_name.setText(nickName);
        LiveUtils.showHeadIcon(user_head, viewholder.iv_head, sex);

        viewholder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(user_head)) {
                    List<String> headList = new ArrayList<>();
                    headList.add(user_head);
                    UserIntentManager.navToHeadphoPreviewActivity(mContext, headList, 0);
                }
            }
        });
        // Only system users see the user number, and only for them does the name row open the
        // profile page. For everyone else the listener is removed, so a recycled holder does not
        // keep one from an earlier bind.
        if (UserSession.isSystemUser()) {
            viewholder.tv_user_num.setText(dataDto.getUsernum());
            viewholder.ll_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeIntentManager.navToOtherUserInfoActivity(mContext, dataDto.getUserid());
                }
            });
        } else {
            viewholder.ll_name.setOnClickListener(null);
        }
        //个人介绍
        if (!TextUtils.isEmpty(dataDto.getIntroduce())) {
            viewholder.tv_introduce.setText(dataDto.getIntroduce());
        } else {
            viewholder.tv_introduce.setText("");
        }
        //个人基本信息
        StringBuilder infoBuilder = new StringBuilder();
        // The info line starts from the age, for example "25" becomes "25岁".
        if (!TextUtils.isEmpty(age)) {
            infoBuilder.append(age);
            infoBuilder.append("岁");
        }
        // The length > 1 test passes only when the age was appended, since that gives at least two
        // characters. Area and height therefore appear only next to an age. With age 25, an area
        // and height 170, the line reads "25岁 | area | 170cm"; with no age it stays empty.
        if (!StringUtil.isEmpty(dataDto.getArea()) && infoBuilder.length() > 1) {
            infoBuilder.append(" | ");
            infoBuilder.append(dataDto.getArea());
        }
        if (!StringUtil.isEmpty(dataDto.getHeight()) && infoBuilder.length() > 1) {
            infoBuilder.append(" | ");
            infoBuilder.append(dataDto.getHeight());
            infoBuilder.append("cm");
        }
        viewholder.tv_info.setText(infoBuilder.toString());
        // Tags are collected in a fixed order: marital status, hometown, income, education, work,
        // house, car and then personality. Only the non-empty values are kept.
        List<String> oLabelList = new ArrayList<>();
        if (!StringUtil.isEmpty(dataDto.getMarital_status())) {
            oLabelList.add(dataDto.getMarital_status());
        }
        if (!TextUtils.isEmpty(dataDto.getHometown())) {
            oLabelList.add("家乡：" + dataDto.getHometown());
        }
        if (!StringUtil.isEmpty(dataDto.getIncome())) {
            oLabelList.add("月收入：" + dataDto.getIncome());
        }
        if (!StringUtil.isEmpty(dataDto.getEducation())) {
            oLabelList.add("学历：" + dataDto.getEducation());
        }
        if (!StringUtil.isEmpty(dataDto.getWork())) {
            oLabelList.add("职业：" + dataDto.getWork());
        }
        // The marriage-time row is handled in the middle of the tag list but is separate from it;
        // it is shown or hidden on its own.
        if (!StringUtil.isEmpty(dataDto.getMarry_time())) {
            viewholder.ll_marry_time.setVisibility(View.VISIBLE);
            viewholder.tv_marry_time.setText(dataDto.getMarry_time());
        } else {
            viewholder.ll_marry_time.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(dataDto.getHave_house())) {
            oLabelList.add(dataDto.getHave_house());
        }
        if (!StringUtil.isEmpty(dataDto.getHave_car())) {
            oLabelList.add(dataDto.getHave_car());
        }
        //性格
        try {
            // The label's last character is dropped, and each "|" becomes "、". For example "a|b|"
            // turns into "a、b". If building this throws, only the personality tag is left out.
            if (!StringUtil.isEmpty(dataDto.getLabel())) {
                oLabelList.add("性格：" + dataDto.getLabel().substring(0, dataDto.getLabel().length() - 1).replace("|", "、"));
            }
        } catch (Exception e) {

        }

        // A new TagAdapter is set on each bind, so the tag cloud always reflects the current
        // entry. With no tags the whole cloud is hidden.
        if (oLabelList.size() > 0) {
            viewholder.flow_layout.setVisibility(View.VISIBLE);
            viewholder.flow_layout.setAdapter(new TagAdapter<String>(oLabelList) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // The root of label_item_blind_angle must be a TextView, or this cast fails.
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.label_item_blind_angle, viewholder.flow_layout, false);
                    tv.setText(o);
                    return tv;
                }
            });
        } else {
            viewholder.flow_layout.setVisibility(View.GONE);
        }

        //梦中情人
        StringBuilder dreamBuiler = new StringBuilder();
        if (!TextUtils.isEmpty(dataDto.getReg_age()) && !isAllCan(dataDto.getReg_age())) {
            dreamBuiler.append("年龄");
            dreamBuiler.append(dataDto.getReg_age());
        }
        if (!TextUtils.isEmpty(dataDto.getReg_height()) && !isAllCan(dataDto.getReg_height())) {
            if(dreamBuiler.length() != 0){
                dreamBuiler.append("；");
            }
            dreamBuiler.append("身高");
            dreamBuiler.append(dataDto.getReg_height());
        }
        if (!TextUtils.isEmpty(dataDto.getReg_area()) && !isAllCan(dataDto.getReg_area())) {
            if(dreamBuiler.length() != 0){
                dreamBuiler.append("；");
            }
            dreamBuiler.append("现居");
            dreamBuiler.append(dataDto.getReg_area());
        }
        if (!TextUtils.isEmpty(dataDto.getReg_car()) && !isAllCan(dataDto.getReg_car())) {
            if(dreamBuiler.length() != 0){
                dreamBuiler.append("；");
            }
            dreamBuiler.append(dataDto.getReg_car());
        }
        if (!TextUtils.isEmpty(dataDto.getReg_house()) && !isAllCan(dataDto.getReg_house())) {
            if(dreamBuiler.length() != 0){
                dreamBuiler.append("；");
            }
            dreamBuiler.append(dataDto.getReg_house());
        }
        if (!TextUtils.isEmpty(dataDto.getReg_income()) && !isAllCan(dataDto.getReg_income())) {
            if(dreamBuiler.length() != 0){
                dreamBuiler.append("；");
            }
            dreamBuiler.append("收入区间");
            dreamBuiler.append(dataDto.getReg_income());
        }
        viewholder.tv_dream_label.setText(dreamBuiler.toString());

        // Any exception in the photo or trend handling, for example a photo count that
        // Integer.parseInt cannot read, is caught below. The catch then hides both sections.
        try {
            List<MarriageSquareBean.DataDTO.PhotosDTO> photos = dataDto.getPhotos();
//      处理我的相册
            if (photos != null && photos.size() != 0) {
                int newCount = Integer.parseInt(dataDto.getPhotosCount());
                viewholder.ll_photo_title.setVisibility(View.VISIBLE);
                viewholder.ll_photo.setVisibility(View.VISIBLE);
                // Counts above 99 are shown as "99+", so the title keeps a bounded width.
                if (newCount > 99) {
                    viewholder.tv_title_photo.setText("我的相册 " + "99+");
                } else {
                    viewholder.tv_title_photo.setText("我的相册 " + newCount);
                }
                //处理图片显示
                final List<String> headList = new ArrayList<>();
                // The number of thumbnails follows newCount, never more than the photo list holds.
                // A count of 1 shows one and 2 shows two. Any other value, 0 or negative
                // included, shows up to three.
                if (newCount == 1 || photos.size() == 1) {
                    viewholder.iv1.setVisibility(View.VISIBLE);
                    viewholder.iv2.setVisibility(View.INVISIBLE);
                    viewholder.iv3.setVisibility(View.INVISIBLE);
                    LiveUtils.showNormalIcon(photos.get(0).getUrl(), viewholder.iv1);
                    headList.add(photos.get(0).getUrl());
                } else if (newCount == 2 || photos.size() == 2) {
                    viewholder.iv1.setVisibility(View.VISIBLE);
                    viewholder.iv2.setVisibility(View.VISIBLE);
                    viewholder.iv3.setVisibility(View.INVISIBLE);
                    LiveUtils.showNormalIcon(photos.get(0).getUrl(), viewholder.iv1);
                    LiveUtils.showNormalIcon(photos.get(1).getUrl(), viewholder.iv2);
                    headList.add(photos.get(0).getUrl());
                    headList.add(photos.get(1).getUrl());
                } else {
                    viewholder.iv1.setVisibility(View.VISIBLE);
                    viewholder.iv2.setVisibility(View.VISIBLE);
                    viewholder.iv3.setVisibility(View.VISIBLE);
                    LiveUtils.showNormalIcon(photos.get(0).getUrl(), viewholder.iv1);
                    LiveUtils.showNormalIcon(photos.get(1).getUrl(), viewholder.iv2);
                    LiveUtils.showNormalIcon(photos.get(2).getUrl(), viewholder.iv3);
                    headList.add(photos.get(0).getUrl());
                    headList.add(photos.get(1).getUrl());
                    headList.add(photos.get(2).getUrl());

                }
                // The photo page opens only when the context is a MarriageSquareActivity and its
                // checkIsShowDialog() returns false. In that case an analytics event is logged
                // first.
                viewholder.ll_photo_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext instanceof MarriageSquareActivity) {
                            if(!((MarriageSquareActivity) mContext).checkIsShowDialog()) {
                                UmengUtils.getInstance().umeng_blind_point("blind_more_phpto","");
                                HomeIntentManager.navToOtherUserInfoPhoto(mContext, dataDto.getUserid());
                            }
                        }

                    }
                });


                viewholder.ll_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserIntentManager.navToHeadphoPreviewActivity(mContext, headList, 0);
                    }
                });

            } else {
                viewholder.ll_photo_title.setOnClickListener(null);
                viewholder.ll_photo.setOnClickListener(null);
                viewholder.ll_photo_title.setVisibility(View.GONE);
                viewholder.ll_photo.setVisibility(View.GONE);
            }
//     处理我的动态
            final MarriageSquareBean.DataDTO.TrendsDTO trends = dataDto.getTrends();
            if (trends != null) {
                // The trend count is already an int and is capped at "99+" in the title in the
                // same way as the photo count.
                int trendsCount = dataDto.getTrendsCount();
                if (trendsCount > 99) {
                    viewholder.tv_title_trend.setText("我的动态 " + "99+");
                } else {
                    viewholder.tv_title_trend.setText("我的动态 " + trendsCount);
                }
                if (!TextUtils.isEmpty(trends.getContent())) {
                    viewholder.tv_trend_content.setText(trends.getContent());
                } else {
                    viewholder.tv_trend_content.setText("");
                }
                List<String> images = trends.getImages();
                if (images != null && images.size() > 0) {
                    viewholder.ll_trend_photo.setVisibility(View.VISIBLE);

                    // Thumbnails follow the image list size: one, two, or the first three of a
                    // longer list. Unused slots are made INVISIBLE rather than GONE, so the filled
                    // slots keep their positions.
                    if (images.size() == 1) {
                        viewholder.iv_trend1.setVisibility(View.VISIBLE);
                        viewholder.iv_trend2.setVisibility(View.INVISIBLE);
                        viewholder.iv_trend3.setVisibility(View.INVISIBLE);
                        LiveUtils.showNormalIcon(images.get(0), viewholder.iv_trend1);
                    } else if (images.size() == 2) {
                        viewholder.iv_trend1.setVisibility(View.VISIBLE);
                        viewholder.iv_trend2.setVisibility(View.VISIBLE);
                        viewholder.iv_trend3.setVisibility(View.INVISIBLE);
                        LiveUtils.showNormalIcon(images.get(0), viewholder.iv_trend1);
                        LiveUtils.showNormalIcon(images.get(1), viewholder.iv_trend2);
                    } else {
                        viewholder.iv_trend1.setVisibility(View.VISIBLE);
                        viewholder.iv_trend2.setVisibility(View.VISIBLE);
                        viewholder.iv_trend3.setVisibility(View.VISIBLE);
                        LiveUtils.showNormalIcon(images.get(0), viewholder.iv_trend1);
                        LiveUtils.showNormalIcon(images.get(1), viewholder.iv_trend2);
                        LiveUtils.showNormalIcon(images.get(2), viewholder.iv_trend3);
                    }
                } else {
                    viewholder.ll_trend_photo.setVisibility(View.GONE);
                }

                viewholder.ll_trend_title.setVisibility(View.VISIBLE);
                viewholder.ll_trend_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext instanceof MarriageSquareActivity) {
                            if(!((MarriageSquareActivity) mContext).checkIsShowDialog()) {
                                UmengUtils.getInstance().umeng_blind_point("blind_more_trends","");
                                UserIntentManager.navToTrendsActivity(dataDto.getUserid(), mContext);
                            }
                        }

                    }
                });
                // Opens the trend's detail page when it has an id. Without one, it opens the
                // user's trend list instead.
                viewholder.ll_trend_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String trend_id = trends.getTrend_id();
                        if(!TextUtils.isEmpty(trend_id)){
                            HomeIntentManager.navtoTrendDetailActivity(mContext,trend_id,0,"","","");
                        }else{
                            UserIntentManager.navToTrendsActivity(dataDto.getUserid(), mContext);
                        }

                    }
                });
            } else {
                viewholder.ll_trend_title.setOnClickListener(null);
                viewholder.ll_trend_photo.setOnClickListener(null);
                viewholder.ll_trend_photo.setVisibility(View.GONE);
                viewholder.ll_trend_title.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            KLog.e("????", e.getMessage());
            viewholder.ll_photo_title.setOnClickListener(null);
            viewholder.ll_photo.setOnClickListener(null);
            viewholder.ll_photo_title.setVisibility(View.GONE);
            viewholder.ll_photo.setVisibility(View.GONE);
            viewholder.ll_trend_title.setOnClickListener(null);
            viewholder.ll_trend_photo.setOnClickListener(null);
            viewholder.ll_trend_photo.setVisibility(View.GONE);
            viewholder.ll_trend_title.setVisibility(View.GONE);
        }
        // Each card scrolls internally, and a reused holder would keep the previous entry's scroll
        // offset without this reset.
        viewholder.myScrollview.scrollTo(0, 0);
    }


    @Override
    public int getItemCount() {
        // The null check is defensive; the constructor always assigns a list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns the live list, not a copy. Changing it directly needs a matching notify call to keep
     * the RecyclerView in step.
     */
    public List<MarriageSquareBean.DataDTO> getData() {
        return mList;
    }

    /**
     * Each field is filled by ButterKnife.bind in the constructor from item_new_marriage_info.
     * Every id listed must exist in that layout with the declared view class, or creating the
     * holder throws.
     */
    static class PicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.myScrollview)
        ScrollView myScrollview;
        @BindView(R.id.ll_marry_time)
        LinearLayout ll_marry_time;
        @BindView(R.id.tv_marry_time)
        TextView tv_marry_time;
        @BindView(R.id.iv_head)
        ImageView iv_head;//头像
        @BindView(R.id.ll_name)
        LinearLayout ll_name;
        @BindView(R.id.tv_user_num)
        TextView tv_user_num;
        @BindView(R.id.iv_checking)
        ImageView iv_checking;
        @BindView(R.id.ll_update)
        LinearLayout ll_update;
        @BindView(R.id.tv_hello)
        TextView tv_hello;
        @BindView(R.id.tv_sub_desc)
        TextView tv_sub_desc;
        @BindView(R.id.iv_left)
        ImageView iv_left;
        @BindView(R.id.ll_trend_title)
        LinearLayout ll_trend_title;
        @BindView(R.id.ll_photo_title)
        LinearLayout ll_photo_title;
        @BindView(R.id.ll_photo)
        LinearLayout ll_photo;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.iv3)
        ImageView iv3;
        @BindView(R.id.ll_header)
        LinearLayout ll_header;
        @BindView(R.id.tv_introduce)
        TextView tv_introduce;
        @BindView(R.id.tv_dream_label)
        TextView tv_dream_label;
        @BindView(R.id.flow_layout)
        TagFlowLayout flow_layout;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_info)
        TextView tv_info;
        @BindView(R.id.tv_title_photo)
        TextView tv_title_photo;
        @BindView(R.id.tv_title_trend)
        TextView tv_title_trend;
        @BindView(R.id.tv_trend_content)
        TextView tv_trend_content;
        @BindView(R.id.ll_trend_photo)
        LinearLayout ll_trend_photo;
        @BindView(R.id.iv_trend1)
        ImageView iv_trend1;
        @BindView(R.id.iv_trend2)
        ImageView iv_trend2;
        @BindView(R.id.iv_trend3)
        ImageView iv_trend3;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * True only for the two exact "no limit" answers. null and any other text give false, so that
     * preference is shown.
     */
    private boolean isAllCan(String content) {
        if ("不限".equals(content) || "都可以".equals(content)) {
            return true;
        } else {
            return false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void updatePosition(TextView textView, int position) {

    }

}
