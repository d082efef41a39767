/*
 * Fills one grid cell of a user list from a UserlistInfo: name, age and badges in a lady or man
 * panel chosen by isLady, an online marker and distance, a memo line, and a square avatar. The
 * constructor looks up every view once. setData rewrites each of them on every bind, because the
 * holder is reused for other users, and finally replaces the avatar's click listener. setData
 * keeps the chosen avatar path in finalHandpho. When the avatar is tapped, the listener reads that
 * path and opens the other user's profile with type.
 */
package com.mm.michat.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

/**
 * 描述：个人信息
 */
public class PersonalInfoViewHolder extends BaseViewHolder<UserlistInfo> {
    /**
     * finalHandpho is overwritten by each setData and read by the click listener; type stays empty
     * unless the two-argument constructor sets it.
     */
    String finalHandpho = "",type ="";
    private LinearLayout ll_item_layout,ll_right_total,ll_onlion;
    private TextView tv_distance;
    private ImageView person_face,videoHeadPlay;

    private LinearLayout manInfolayout;
    private TextView manName;
    private TextView tvManAge;
    private TextView tvManfuhao;

    private LinearLayout ladyInfolayout;
    private TextView ladyName;
    private TextView tvLadyAge;
    private TextView tvLadyverify;
    private TextView tvMemotext;

    public PersonalInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_online_info);
        ll_item_layout = $(R.id.ll_item_layout);
        ll_right_total = $(R.id.ll_right_total);
        ll_onlion = $(R.id.ll_onlion);
        tv_distance = $(R.id.tv_distance);
        person_face = $(R.id.person_face);
        videoHeadPlay = $(R.id.iv_videoheadplay);

        manInfolayout = $(R.id.man_info_layout);
        manName = $(R.id.man_name);
        tvManAge = $(R.id.tv_manAge);
        tvManfuhao = $(R.id.rb_manfuhao);

        ladyInfolayout = $(R.id.lady_info_layout);
        ladyName = $(R.id.lady_name);
        tvLadyAge = $(R.id.tv_ladyAge);
        tvLadyverify = $(R.id.rb_ladyverify);

        tvMemotext = $(R.id.tv_memotext);

    }

    public PersonalInfoViewHolder(ViewGroup parent, String type) {
        this(parent);
        this.type = type;
    }

    @Override
    public void setData(final UserlistInfo userlistInfo) {
        // Each branch shows its own panel and hides the other, so a holder that last showed the
        // other sex does not keep both visible.
        if (userlistInfo.isLady()) {
            ladyInfolayout.setVisibility(View.VISIBLE);
            manInfolayout.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(userlistInfo.age)) {
                GradientDrawable gd = (GradientDrawable) tvLadyverify.getBackground();
                gd.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                tvLadyAge.setBackgroundResource(R.drawable.bg_verify);
                tvLadyAge.setText(userlistInfo.age);
                tvLadyAge.setVisibility(View.VISIBLE);
            } else {
                tvLadyAge.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(userlistInfo.nickname)) {
                ladyName.setText(userlistInfo.nickname);
            } else {
                ladyName.setText("");
            }

            StringUtil.replaceVerify(getContext(), userlistInfo.verify_name, userlistInfo.verify_color, tvLadyverify);

        } else {

            manInfolayout.setVisibility(View.VISIBLE);
            ladyInfolayout.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(userlistInfo.age)) {
                // A man's age of "0" is hidden like a missing one, while the lady branch shows any
                // non-empty age.
                if (userlistInfo.age.equals("0")) {
                    tvManAge.setVisibility(View.GONE);
                } else {
                    tvManAge.setBackgroundResource(R.drawable.bg_verify);
                    // mutate gives this view its own copy of the drawable state, so setting the
                    // color does not change other views using bg_verify.
                    GradientDrawable gd = (GradientDrawable) tvManAge.getBackground().mutate();
                    gd.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    tvManAge.setText(userlistInfo.age);
                    tvManAge.setVisibility(View.VISIBLE);
                }
            } else {
                tvManAge.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(userlistInfo.nickname)) {
                manName.setText(userlistInfo.nickname);
            } else {
                manName.setText("");
            }

            // The plutevalue badge is hidden when empty or exactly "0.0"; a value such as "0" is
            // still shown.
            if (StringUtil.isEmpty(userlistInfo.plutevalue) || userlistInfo.plutevalue.equals("0.0")) {
                tvManfuhao.setVisibility(View.GONE);
            } else {
                tvManfuhao.setText(userlistInfo.plutevalue);
                tvManfuhao.setVisibility(View.VISIBLE);
            }
        }


        // Only the exact string "1" counts as online; null, empty or any other value hides the
        // marker.
        if (StringUtil.isEmpty(userlistInfo.online) || !userlistInfo.online.equals("1")) {
            ll_onlion.setVisibility(View.GONE);
        } else {
            ll_onlion.setVisibility(View.VISIBLE);
        }

        // A distance of "-1" is treated like an empty one: the text is cleared and the label
        // hidden.
        if (TextUtils.isEmpty(userlistInfo.distance) || TextUtils.equals("-1", userlistInfo.distance)) {
            tv_distance.setText("");
            tv_distance.setVisibility(View.GONE);
        } else {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(userlistInfo.distance);
        }

        // The right-hand group is decided from the two visibilities just set, so this check must
        // come after both of them.
        if (ll_onlion.getVisibility() == View.GONE && tv_distance.getVisibility() == View.GONE) {
            ll_right_total.setVisibility(View.GONE);
        } else {
            ll_right_total.setVisibility(View.VISIBLE);
            // 调整左边距
            if (tv_distance.getVisibility() == View.VISIBLE && ll_onlion.getVisibility() == View.VISIBLE) {
                // The cast needs tv_distance's parent to be a LinearLayout; the margin is zeroed
                // only when the online marker is shown beside it.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_distance.getLayoutParams();
                if (params != null) {
                    params.leftMargin = 0;
                    tv_distance.setLayoutParams(params);
                }
            }
        }
        // Fallback memo text is set when the user wrote none, so a reused row never keeps another
        // user's memo.
        if (!StringUtil.isEmpty(userlistInfo.memotext)){
            tvMemotext.setText(userlistInfo.memotext);
        }else {
            tvMemotext.setText("这家伙有点懒，啥也不说~~");
        }

        // 设置宽高为屏幕的1/2
        int adapterWidthHeight = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 6)) / 2;
        // Square side in pixels: for example, a 1080 px screen with 6 dp = 18 px gives (1080 - 18)
        // / 2 = 531.
        RelativeLayout.LayoutParams personParams = new RelativeLayout.LayoutParams(adapterWidthHeight, adapterWidthHeight);
        person_face.setLayoutParams(personParams);

        // 加载图片
        if (!StringUtil.isEmpty(userlistInfo.midleheadpho)) {
            // Prefers midleheadpho, then headpho; the choice is stored so the click handler passes
            // the same image.
            finalHandpho = userlistInfo.midleheadpho;
        } else if (!StringUtil.isEmpty(userlistInfo.headpho)) {
            finalHandpho = userlistInfo.headpho;
        } else {
            finalHandpho = "";
        }
        // A failed load shows shanlian_default; with no path at all, the sex-based default head is
        // loaded instead and stretched with FIT_XY.
        if (!StringUtil.isEmpty(finalHandpho)) {
            person_face.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(person_face.getContext())
                    .load(finalHandpho)
                    .priority(Priority.HIGH).error(R.drawable.shanlian_default)
                    .skipMemoryCache(false)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(person_face);
        } else {
            person_face.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(person_face.getContext())
                    .load(ToolsUtils.defaultHead(userlistInfo.sex))
                    .asBitmap()
                    .dontAnimate()
                    .into(person_face);
        }

        // Set on every bind, replacing the previous listener; userlistInfo is captured per bind,
        // while finalHandpho is read from the field when clicked.
        person_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = userlistInfo.userid;
                param.cover_url = userlistInfo.cover_url;
                param.midleheadpho = finalHandpho;
                // type + "" passes the text "null" if the two-argument constructor received null.
                HomeIntentManager.navToOtherUserInfoActivity(type + "", getContext(), param);
            }
        });

    }
}
