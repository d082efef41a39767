/*
 * Fills one row of the level explanation list from a LevelExplainEntity.DataBean. It shows the
 * level text, the upgrade experience, a privilege text and a level logo loaded with Glide.
 * ButterKnife binds the five views in the constructor. The privilege text has three cases, chosen
 * from the friends_num string.
 */
package com.mm.michat.liveroom.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.model.LevelExplainEntity;

public class GradeExplainViewHolder extends BaseViewHolder<LevelExplainEntity.DataBean> {

    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.tv_level_p)
    TextView tv_level_p;

    @BindView(R.id.tv_upgrade_experience)
    TextView tv_upgrade_experience;

    @BindView(R.id.tv_privilege)
    TextView tv_privilege;
    @BindView(R.id.iv_grade_logo)
    ImageView iv_grade_logo;


    public GradeExplainViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(LevelExplainEntity.DataBean data) {
        // Level 3 shows as "LV3".
        tv_level.setText("LV" + data.getLevel());
        tv_upgrade_experience.setText(data.getCredithigher());
        String friends_num = data.getFriends_num();
        // A null, empty or "0" count adds no count line. Only the description is shown, or an
        // empty string, so a reused row drops its old text.
        if (TextUtils.isEmpty(friends_num) || "0".equals(friends_num)) {
            String describe = data.getDescribe();
            if (!TextUtils.isEmpty(describe)) {
                tv_privilege.setText(describe);
            } else {
                tv_privilege.setText("");
            }
        } else if ("-1".equals(friends_num)) {
            tv_privilege.setText("私聊人数无上限");
        } else {
            // Any other value is shown after the label. For example, "5" with description "D"
            // gives the label, "*5", a newline and "D". Without a description the text is just the
            // label and "*5".
            String describe = data.getDescribe();
            if (!TextUtils.isEmpty(describe)) {
                tv_privilege.setText("私聊人数*" + friends_num + "\n" + describe);
            } else {
                tv_privilege.setText("私聊人数*" + friends_num);
            }

        }
        String levelurl;
        try {
            // img_new is preferred over img. tv_level_p shows the level only on this path and is
            // cleared otherwise.
            if (!StringUtil.isEmpty(data.getImg_new())) {
                levelurl = data.getImg_new();
                tv_level_p.setText("" + data.getLevel());
            } else {
                levelurl = data.getImg();
                tv_level_p.setText("");
            }
            // The memory cache is skipped and the disk cache keeps the decoded result. Any
            // exception in choosing or loading the logo is printed and leaves the logo as it was.
            Glide.with(getContext())
                    .load(levelurl)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv_grade_logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
