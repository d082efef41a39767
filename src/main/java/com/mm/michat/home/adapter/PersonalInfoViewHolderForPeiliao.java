/*
 * Binds one UserlistInfo entry into a row inflated from item_online_info. setData shows either the
 * lady or the man info block according to isLady(), fills in the age, name and verify or wealth
 * badges, shows the online and distance markers, sizes the photo to almost the full screen width
 * and loads it with Glide. The chosen photo URL is kept in finalHandpho. The click listener set at
 * the end of setData reads it from there and passes it, with the user id and cover URL, to
 * HomeIntentManager.navToOtherUserInfoActivity along with the type given to the second
 * constructor.
 */
package com.mm.michat.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

public class PersonalInfoViewHolderForPeiliao extends BaseViewHolder<UserlistInfo> {
    private LinearLayout ll_item_layout;
    private ImageView person_face,videoHeadPlay;
    private TextView tvLadyverify,tvManfuhao,tvManAge,manName,ladyName,tvLadyAge,tvMemotext;
    private LinearLayout manInfolayout,ladyInfolayout,ll_right_total,ll_onlion;
    /**
     * Photo URL picked by the latest setData call. The click listener reads this field when tapped
     * rather than a copy taken at bind time, so it always reflects this holder's most recent bind.
     */
    String finalHandpho="";
    private TextView tv_distance;

    /**
     * Stays empty when the one-argument constructor is used; it is concatenated with "" before
     * being handed to navigation.
     */
    String type="";

    /**
     * Inflates the layout through the base class and looks up each child view once, so every later
     * setData only changes content and visibility.
     */
    public PersonalInfoViewHolderForPeiliao(ViewGroup parent) {
        super(parent, R.layout.item_online_info);
        ll_item_layout = $(R.id.ll_item_layout);
        person_face = $(R.id.person_face);
        videoHeadPlay = $(R.id.iv_videoheadplay);
        manInfolayout=$(R.id.man_info_layout);
        ll_right_total = $(R.id.ll_right_total);
        ll_onlion = $(R.id.ll_onlion);
        tv_distance = $(R.id.tv_distance);
        manName=$(R.id.man_name);
        tvManAge=$(R.id.tv_manAge);
        tvManfuhao=$(R.id.rb_manfuhao);
        ladyInfolayout=$(R.id.lady_info_layout);
        ladyName=$(R.id.lady_name);
        tvLadyAge=$(R.id.tv_ladyAge);
        tvLadyverify=$(R.id.rb_ladyverify);
        tvMemotext=$(R.id.tv_memotext);
    }

    /**
     * Runs the one-argument constructor's view lookups first, then stores type for the click
     * navigation.
     */
    public PersonalInfoViewHolderForPeiliao(ViewGroup parent,String type) {
        this(parent);
        this.type=type;
    }

    @Override
    public void setData(final UserlistInfo userlistInfo) {
        Log.i("ViewHolder", "position" + getDataPosition());
        // Both blocks are set explicitly on every bind because a recycled holder may still show
        // the other block from a previous item.
        if(userlistInfo.isLady()){
            ladyInfolayout.setVisibility(View.VISIBLE);
            manInfolayout.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(userlistInfo.age)) {
                ((GradientDrawable)(tvLadyverify.getBackground())).setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                tvLadyAge.setBackgroundResource(R.drawable.bg_verify);
                tvLadyAge.setText(userlistInfo.age);
                tvLadyAge.setVisibility(View.VISIBLE);
            }else{
                tvLadyAge.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userlistInfo.nickname)) {
                ladyName.setText(userlistInfo.nickname);
            } else {
                ladyName.setText("");
            }

            StringUtil.replaceVerify(getContext(), userlistInfo.verify_name, userlistInfo.verify_color, tvLadyverify);

        }else{
            manInfolayout.setVisibility(View.VISIBLE);
            ladyInfolayout.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(userlistInfo.age)) {
                // An age of exactly "0" is hidden, the same as an empty age.
                if(userlistInfo.age.equals("0")) {
                    tvManAge.setVisibility(View.GONE);
                }else{
                    tvManAge.setBackgroundResource(R.drawable.bg_verify);
                    ((GradientDrawable) (tvManAge.getBackground().mutate())).setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    tvManAge.setText(userlistInfo.age);
                    tvManAge.setVisibility(View.VISIBLE);
                }

             }else{
                tvManAge.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userlistInfo.nickname)) {
                manName.setText(userlistInfo.nickname);
            } else {
                manName.setText("");
            }
            // The match is on the exact string, so "0.0" hides the badge but "0" or "0.00" would
            // still show it.
            if (!StringUtil.isEmpty(userlistInfo.plutevalue)&&!userlistInfo.plutevalue.equals("0.0")) {
                tvManfuhao.setText(userlistInfo.plutevalue);
                tvManfuhao.setVisibility(View.VISIBLE);
            }else{
                tvManfuhao.setVisibility(View.GONE);
            }

        }
        // The online marker shows only for the exact string "1".
        if (!StringUtil.isEmpty(userlistInfo.online) && userlistInfo.online.equals("1")){
            ll_onlion.setVisibility(View.VISIBLE);
        }else{
            ll_onlion.setVisibility(View.GONE);
        }
        // A distance of "-1" counts as absent. The text is cleared as well, so a recycled row
        // keeps nothing stale.
        if (!TextUtils.isEmpty(userlistInfo.distance)&&!TextUtils.equals(userlistInfo.distance,"-1")){
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(userlistInfo.distance);
        }else {
            tv_distance.setText("");
            tv_distance.setVisibility(View.GONE);
        }
        //两个子控件都隐藏，父容器也隐藏
        if (ll_onlion.getVisibility() == View.GONE&&tv_distance.getVisibility() == View.GONE){
            ll_right_total.setVisibility(View.GONE);
        }else {
            //否则父容器显示
            ll_right_total.setVisibility(View.VISIBLE);
            //显示距离和在线
            if (tv_distance.getVisibility() == View.VISIBLE && ll_onlion.getVisibility() == View.VISIBLE){
                // The cast relies on tv_distance's parent being a LinearLayout; any other parent
                // would make this throw ClassCastException.
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) tv_distance.getLayoutParams();
                if (layoutParams != null){
                    layoutParams.leftMargin = 0;
                    tv_distance.setLayoutParams(layoutParams);
                }
            }
        }

        if(!StringUtil.isEmpty(userlistInfo.memotext)){
            tvMemotext.setText(userlistInfo.memotext);
        }else{
            // A fixed default line is shown when the user has no memo text.
            tvMemotext.setText("这家伙有点懒，啥也不说~~");
        }

        // The width is the screen width minus 12dp, and the height keeps a 4:3 ratio using integer
        // division before multiplying. For example, with a 1080px screen and 12dp = 36px, the
        // width is 1044 and the height is 1044/4*3 = 783.
        int photoWidth = DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 6+6);
        int photoHeight = photoWidth / 4*3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoWidth, photoHeight);
        person_face.setLayoutParams(layoutParams);

        // Prefers midleheadpho and falls back to headpho. It resets to empty so that a previous
        // item's URL is never reused.
        if(!StringUtil.isEmpty(userlistInfo.midleheadpho)){
            finalHandpho=userlistInfo.midleheadpho;
        } else if (!StringUtil.isEmpty(userlistInfo.headpho)) {
            finalHandpho=userlistInfo.headpho;
        }else {
            finalHandpho="";
        }


        //头像
        if(!StringUtil.isEmpty(finalHandpho)){
            // Loads at high priority and caches the source data on disk, with the default drawable
            // as both placeholder and error image. FitCenter runs before CornersTransform, which
            // is given 6dp converted to pixels.
            person_face.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).
                    load(finalHandpho).
                    priority(Priority.HIGH).
                    error(R.drawable.shanlian_default).
                    skipMemoryCache(false).
                    transform(new FitCenter(getContext()),new CornersTransform(getContext(),DimenUtil.dp2px(getContext(),6))).
                    crossFade().
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    placeholder(R.drawable.shanlian_default).
                    into(person_face);
        }else {
            // With no URL, the default drawable is loaded as a bitmap without animation and
            // stretched to fill the view.
            person_face.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getContext()).
                    load(R.drawable.shanlian_default).
                    asBitmap().
                    dontAnimate().
            into(person_face);

        }



        // Each bind replaces the previous listener. userlistInfo is captured for the id and cover
        // URL, while finalHandpho is read from the field at tap time.
        person_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
                reqParam.userid = userlistInfo.userid;
                reqParam.midleheadpho=finalHandpho;
                reqParam.cover_url   =userlistInfo.cover_url;
                HomeIntentManager.navToOtherUserInfoActivity("" + type, getContext(), reqParam);
            }
        });


    }
}
