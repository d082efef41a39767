/*
 * Binds a UserlistInfo into a card cell: a lady or man info panel picked by isLady, an online
 * marker, a distance and a square avatar. It then sets a click on the avatar that opens that
 * user's profile. The constructor caches each view, and setData must reset all of them on every
 * bind because the card is recycled for other users. finalHandpho links setData to the click
 * listener: it holds the image path chosen at the latest bind, and the listener reads it at tap
 * time.
 */
package com.mm.michat.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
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
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

/**
 * 描述：miliao adapter
 */


public class PersonalInfoViewHolderForMiliao extends BaseViewHolder<UserlistInfo> {

    /**
     * type defaults to empty and is set only by the two-argument constructor; it is sent along
     * when the avatar is tapped.
     */
    String finalHandpho = "", type = "";
    private CardView ll_item_layout;
    private ImageView person_face, videoHeadPlay;
    private LinearLayout ll_right_total, ll_onlion;
    private TextView tv_distance;
    private LinearLayout manInfolayout;
    private TextView manName;
    private TextView tvManAge;
    private TextView tvManfuhao;
    private LinearLayout ladyInfolayout;
    private TextView ladyName;
    private TextView tvLadyAge;
    private TextView tvLadyverify;

    public PersonalInfoViewHolderForMiliao(ViewGroup parent) {
        super(parent, R.layout.item_online_infoformiliao);
        ll_item_layout = $(R.id.ll_item_layout);
        person_face = $(R.id.person_face);
        ll_right_total = $(R.id.ll_right_total);
        ll_onlion = $(R.id.ll_onlion);
        tv_distance = $(R.id.tv_distance);
        videoHeadPlay = $(R.id.iv_videoheadplay);
        manInfolayout = $(R.id.man_info_layout);
        manName = $(R.id.man_name);
        tvManAge = $(R.id.tv_manAge);
        tvManfuhao = $(R.id.rb_manfuhao);

        ladyInfolayout = $(R.id.lady_info_layout);
        ladyName = $(R.id.lady_name);
        tvLadyAge = $(R.id.tv_ladyAge);
        tvLadyverify = $(R.id.rb_ladyverify);
    }

    public PersonalInfoViewHolderForMiliao(ViewGroup parent, String type) {
        this(parent);
        this.type = type;

    }

    @Override
    public void setData(final UserlistInfo userlistInfo) {
        Log.i("ViewHolder", "position" + getDataPosition());
        // Showing one panel and hiding the other on each bind keeps a recycled card from showing
        // both.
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
                // Age "0" hides the man's age label, whereas in the lady branch any non-empty age
                // is shown.
                if (userlistInfo.age.equals("0")) {
                    tvManAge.setVisibility(View.GONE);
                } else {
                    tvManAge.setBackgroundResource(R.drawable.bg_verify);
                    // mutate detaches this view's drawable state from other users of bg_verify, so
                    // the color set next stays local to this view.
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

            // Hidden for empty text or the exact string "0.0"; another zero spelling such as "0"
            // still shows.
            if (StringUtil.isEmpty(userlistInfo.plutevalue) || userlistInfo.plutevalue.equals("0.0")) {
                tvManfuhao.setVisibility(View.GONE);
            } else {
                tvManfuhao.setText(userlistInfo.plutevalue);
                tvManfuhao.setVisibility(View.VISIBLE);
            }
        }

        // The online marker shows only when online equals "1".
        if (StringUtil.isEmpty(userlistInfo.online) || !userlistInfo.online.equals("1")) {
            ll_onlion.setVisibility(View.GONE);
        } else {
            ll_onlion.setVisibility(View.VISIBLE);
        }

        // An empty distance and "-1" both hide the label and clear its text.
        if (TextUtils.isEmpty(userlistInfo.distance) || TextUtils.equals("-1", userlistInfo.distance)) {
            tv_distance.setText("");
            tv_distance.setVisibility(View.GONE);
        } else {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(userlistInfo.distance);
        }

        // Depends on the visibilities set just above; the whole right group hides only when
        // neither item is shown.
        if (ll_onlion.getVisibility() == View.GONE && tv_distance.getVisibility() == View.GONE) {
            ll_right_total.setVisibility(View.GONE);
        } else {
            ll_right_total.setVisibility(View.VISIBLE);
            // 调整左边距
            if (tv_distance.getVisibility() == View.VISIBLE && ll_onlion.getVisibility() == View.VISIBLE) {
                // The cast requires tv_distance's parent to be a LinearLayout; the left margin is
                // dropped to 0 when the online marker sits beside it.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_distance.getLayoutParams();
                if (params != null) {
                    params.leftMargin = 0;
                    tv_distance.setLayoutParams(params);
                }
            }
        }

        // 设置宽高为屏幕的1/2
        int adapterWidthHeight = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 6)) / 2;
        // Square avatar side is the screen width minus 6 dp, halved; for example, 720 px minus 12
        // px at density 2 gives 354 px.
        RelativeLayout.LayoutParams personParams = new RelativeLayout.LayoutParams(adapterWidthHeight, adapterWidthHeight);
        person_face.setLayoutParams(personParams);
        // 加载图片
        if (!StringUtil.isEmpty(userlistInfo.midleheadpho)) {
            // midleheadpho wins over headpho; the path is empty when both are missing, which
            // selects the default-head branch below.
            finalHandpho = userlistInfo.midleheadpho;
        } else if (!StringUtil.isEmpty(userlistInfo.headpho)) {
            finalHandpho = userlistInfo.headpho;
        } else {
            finalHandpho = "";
        }
        if (!StringUtil.isEmpty(finalHandpho)) {
            person_face.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // While loading and on failure, the sex-based default head is shown, the same image
            // used when there is no path.
            Glide.with(getContext())
                    .load(finalHandpho)
                    .priority(Priority.HIGH).error(ToolsUtils.defaultHead(userlistInfo.sex))
                    .skipMemoryCache(false)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(ToolsUtils.defaultHead(userlistInfo.sex))
                    .into(person_face);
        } else {
            // This branch sets no scale type, so the view keeps the one from an earlier bind, such
            // as CENTER_CROP if the card last showed a photo.
            Glide.with(getContext())
                    .load(ToolsUtils.defaultHead(userlistInfo.sex))
                    .asBitmap()
                    .dontAnimate()
                    .into(person_face);
        }

        // Replaced on each bind; the listener reads the finalHandpho field when tapped, so it
        // sends the path from the latest bind along with this bind's userid and cover_url.
        person_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = userlistInfo.userid;
                param.midleheadpho = finalHandpho;
                param.cover_url = userlistInfo.cover_url;
                // type + "" sends the text "null" if a null type was passed to the constructor.
                HomeIntentManager.navToOtherUserInfoActivity(type + "", getContext(), param);
            }
        });
    }
}
