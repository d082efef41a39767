/*
 * Binds one UserlistInfo entry into a card inflated from item_online_infoforyaoyiyao. setData
 * shows either the lady or the man info block according to isLady(), fills in the age, name and
 * verify or wealth badges, sets the memo line, sizes the photo to half the screen width at a 3:4
 * ratio and loads it with Glide. The photo URL chosen during binding is stored in finalHandpho.
 * The click listener later sends it, with the user id and cover URL, to
 * HomeIntentManager.navToOtherUserInfoActivity with an empty type.
 */
package com.mm.michat.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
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
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

public class PersonalInfoViewHolderForYaoyiyao extends BaseViewHolder<UserlistInfo> {
    private CardView ll_item_layout;
    private ImageView person_face,videoHeadPlay;
    private TextView tvLadyverify,tvManfuhao,tvManAge,manName,ladyName,tvLadyAge,tvMemotext;
    private LinearLayout manInfolayout,ladyInfolayout;
    /**
     * URL picked by the latest setData call, read by the click listener when tapped, so it tracks
     * whichever item this holder was last bound to.
     */
    String finalHandpho="";

    /**
     * Inflates the card layout and looks up each child view once, so every later setData only
     * changes content and visibility.
     */
    public PersonalInfoViewHolderForYaoyiyao(ViewGroup parent) {
        super(parent, R.layout.item_online_infoforyaoyiyao);
        ll_item_layout = $(R.id.ll_item_layout);
        person_face = $(R.id.person_face);
        videoHeadPlay = $(R.id.iv_videoheadplay);
        manInfolayout=$(R.id.man_info_layout);
        manName=$(R.id.man_name);
        tvManAge=$(R.id.tv_manAge);
        tvManfuhao=$(R.id.rb_manfuhao);
        ladyInfolayout=$(R.id.lady_info_layout);
        ladyName=$(R.id.lady_name);
        tvLadyAge=$(R.id.tv_ladyAge);
        tvLadyverify=$(R.id.rb_ladyverify);
        tvMemotext=$(R.id.tv_memotext);
    }

    @Override
    public void setData(final UserlistInfo userlistInfo) {
        Log.i("ViewHolder", "position" + getDataPosition());
        // Both info blocks are set on every bind because a recycled holder may still show the
        // block of a previous item.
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
                    ((GradientDrawable) (tvLadyverify.getBackground())).setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    tvManAge.setBackgroundResource(R.drawable.bg_verify);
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
            // The exact-string check hides "0.0" but would still show "0" or "0.00".
            if (!StringUtil.isEmpty(userlistInfo.plutevalue)&&!userlistInfo.plutevalue.equals("0.0")) {
                tvManfuhao.setText(userlistInfo.plutevalue);
                tvManfuhao.setVisibility(View.VISIBLE);
            }else{
                tvManfuhao.setVisibility(View.GONE);
            }

        }

        if(!StringUtil.isEmpty(userlistInfo.memotext)){
            tvMemotext.setText(userlistInfo.memotext);
        }else{
            // A fixed default line stands in when the user has no memo text.
            tvMemotext.setText("这家伙有点懒，啥也不说~~");
        }

        // The width is the screen width minus 6dp, halved, and the height is width/3*4 in integer
        // arithmetic. For example, with a 1080px screen and 6dp = 18px, the width is 1062/2 = 531
        // and the height is 177*4 = 708.
        int photoWidth = DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 2*3);
        photoWidth /= 2;
        int photoHeight = photoWidth / 3*4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoWidth, photoHeight);
        person_face.setLayoutParams(layoutParams);

        // Prefers midleheadpho, then headpho. Resetting to empty keeps a previous item's URL from
        // carrying over.
        if(!StringUtil.isEmpty(userlistInfo.midleheadpho)){
            finalHandpho=userlistInfo.midleheadpho;
        } else if (!StringUtil.isEmpty(userlistInfo.headpho)) {
            finalHandpho=userlistInfo.headpho;
        }else {
            finalHandpho="";
        }


        if(!StringUtil.isEmpty(finalHandpho)){
            person_face.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads with the ImageView's own context at high priority and caches the source data
            // on disk. The default drawable is used on error, and no placeholder or transform is
            // applied here.
            Glide.with(person_face.getContext()).
                    load(finalHandpho).
                    priority(Priority.HIGH).
                    error(R.drawable.shanlian_default).
                    skipMemoryCache(false).crossFade().
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    into(person_face);
        }else {
            // With no URL, the default drawable is loaded as a bitmap without animation and
            // stretched to fill the view.
            person_face.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(person_face.getContext()).
                    load(R.drawable.shanlian_default).
                    asBitmap().
                    dontAnimate().
                    into(person_face);

        }



        // Each bind replaces the listener. userlistInfo is captured for the id and cover URL,
        // while finalHandpho is read from the field at tap time.
        person_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
                reqParam.userid = userlistInfo.userid;
                reqParam.midleheadpho=finalHandpho;
                reqParam.cover_url = userlistInfo.cover_url;
                // This holder has no type field, so navigation always receives an empty type
                // string.
                HomeIntentManager.navToOtherUserInfoActivity("", getContext(), reqParam);
            }
        });


    }
}
