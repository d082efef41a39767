/*
 * Binds one TrendsModel to a card. It sizes the cover image to half the screen width with a random
 * height, and loads the first picture's cover URL and the small head photo through Glide. It also
 * fills the nickname, title and evaluation text, and opens the poster's profile when the head
 * photo is tapped. Each branch resets the view it touches, so nothing from an earlier item is left
 * behind.
 */
package com.mm.michat.home.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.util.Random;

public class VideotrendViewHolder extends BaseViewHolder<TrendsModel> {
    /**
     * Head photo URL set by the latest setData call and read by the click listener at click time.
     * It is empty when the item has no small head photo.
     */
    String finalHandpho="";
    private ImageView imgContent = $(R.id.imgcontent);
    private TextView tvContent = $( R.id.tv_content);
    private CircleImageView cirheadpho = $(R.id.cirheadpho);
    private TextView tvNickname = $(R.id.tv_nickname);
    private TextView tvEvaluationcount= $(R.id.tv_evaluationcount);
    public VideotrendViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_videotrend);
    }

    @Override
    public void setData(final TrendsModel data) {

        Log.i("ViewHolder","position" + getDataPosition());
        // Half of the screen width minus a 6 dp gap. With a 1080 px screen and an 18 px gap, the
        // card is 531 px wide.
        int width   = (DimenUtil.getScreenWidth(getContext()) -  DimenUtil.dp2px(getContext(), 6))/2;
        int height  = width*2;
        int minHeight = width/2;//最小高度在半个宽度到一个宽度之间随机

        // nextInt needs a positive bound, so this requires a width of at least 2 px. For 531 the
        // base is 265, and minHeight lands in 265..529.
        minHeight =new Random().nextInt(minHeight)+minHeight;
        //根据产生的随即图片高度设置固定高度

        height  =  minHeight+(int)(Math.random()*(height-minHeight+1));
        // The height drawn above falls between minHeight and twice the width inclusive, for
        // example 400..1062 when minHeight is 400. It is drawn anew on every call.
        RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(width,height);

        imgContent.setLayoutParams(layoutParams);
        // Only the first picture's converurl is shown. A null list, an empty list or a null first
        // entry falls through to the plain background.
        if (data.pictures!=null&&data.pictures.size()!= 0 && data.pictures.get(0) != null) {

            Glide.with(getContext())
                    .load(data.pictures.get(0).converurl)
                    .priority(Priority.HIGH)
                    .error(R.color.background)
                    .skipMemoryCache(false)
                    .transform(new FitCenter(getContext()))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.color.background)
                    .into(imgContent);

        }else {

            Glide.with(getContext()).load(R.color.background).dontAnimate().into(imgContent);
        }

        // Empty text is written as an empty string, so no earlier item's nickname, title or count
        // stays on screen.
        if(!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        } else {
            tvNickname.setText("");
        }

        if(!StringUtil.isEmpty(data.title)) {
            tvContent.setText(data.title);
        } else {
            tvContent.setText("");
        }

        if(!StringUtil.isEmpty(data.evaluationok)) {
            tvEvaluationcount.setText(data.evaluationok);
        } else {
            tvEvaluationcount.setText("");
        }

        if(!StringUtil.isEmpty(data.smallheadpho)) {
            finalHandpho = data.smallheadpho;
            Glide.with(getContext())
                    .load(data.smallheadpho)
                    .priority(Priority.HIGH)
                    .error(R.drawable.shanlian_default)
                    .skipMemoryCache(false)
                    .transform(new FitCenter(getContext()))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.shanlian_default)
                    .into(cirheadpho);


        } else {
            finalHandpho = "";
            cirheadpho.setImageResource(R.drawable.shanlian_default);
        }


        // A new listener is set on each call. It takes data.userid from this call's item and reads
        // finalHandpho from the field when clicked.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = data.userid;
                param.midleheadpho=finalHandpho;
                HomeIntentManager.navToOtherUserInfoActivity("", getContext(), param);
            }
        });
    }
}
