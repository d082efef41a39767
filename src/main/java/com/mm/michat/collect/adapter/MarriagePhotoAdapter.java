/*
 * Adapter for a list of photo URL strings; each one is drawn into the item's iv_head image through
 * LiveUtils.showHeadIcon, together with the adapter's sex value.
 */
package com.mm.michat.collect.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;

import java.util.List;

//相亲详情图片适配器
public class MarriagePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Passed to every showHeadIcon call and null until setSex is called, so set it before items
     * bind.
     */
    private String sex;

    public MarriagePhotoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //显示头像
        LiveUtils.showHeadIcon(item, (ImageView) helper.getView(R.id.iv_head),sex);

    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
