/*
 * Binds each PublishPhotoBean row of a photo grid: a row without a photo shows the add
 * placeholder, and a row with one shows the image centre-cropped with rounded corners. The delete
 * button appears only on rows flagged deletable. Presses on it reach the host through the
 * adapter's child-click listener, so the hosting screen decides what removal means.
 */
package com.mm.michat.collect.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.bean.PublishPhotoBean;
import com.mm.michat.liveroom.utils.GlideRoundTransform;

import java.io.File;
import java.util.List;

public class PublishMarriagePhotoAdapter  extends BaseQuickAdapter<PublishPhotoBean, BaseViewHolder> {

    public PublishMarriagePhotoAdapter(int layoutResId, @Nullable List<PublishPhotoBean> data) {
        super(layoutResId, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        return super.onCreateViewHolder(parent, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishPhotoBean item) {
        try{
            // Registering bt_del here lets the host's item-child click listener receive presses on
            // it together with this row's position.
            helper.addOnClickListener(R.id.bt_del);

            LinearLayout llAdd = helper.getView(R.id.ll_add);
            ImageView ivImage = helper.getView(R.id.iv_image);
            ImageButton btDel = helper.getView(R.id.bt_del);
            String photo = item.getPhoto();
            // A null or empty photo marks an empty slot, so the add layout shows and the image
            // view is hidden.
            if(TextUtils.isEmpty(photo)){
                llAdd.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
            }else{
                llAdd.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                // A value containing http is loaded as a URL. Anything else, such as
                // /storage/a.jpg, is wrapped in a File and loaded from disk. CenterCrop runs
                // before GlideRoundTransform, so the corners are rounded on the cropped bitmap.
                if(photo.contains("http")){
                    Glide.with(mContext).load(photo).centerCrop().priority(Priority.HIGH).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)).into(ivImage);

                }else{
                    File file = new File(photo);
                    Glide.with(mContext).load(file).centerCrop().priority(Priority.HIGH).transform(new CenterCrop(mContext),new GlideRoundTransform(mContext, 4)).into(ivImage);

                }
            }

            // Visibility is set in both branches so a recycled row never keeps the previous row's
            // delete button state.
            if(item.isDelete()){
                btDel.setVisibility(View.VISIBLE);
            }else{
                btDel.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
